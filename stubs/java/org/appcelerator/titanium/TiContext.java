// Stand-in for the Titanium Mobile runtime: one script scope (the app's, or a window's) with its
// `Titanium`/`Ti` object, `require`, `setTimeout`/`clearTimeout`, and the folder that relative
// `Titanium.include` paths resolve against. Its timers are its own: release() cancels those still
// pending, as a window's closing ends the context its script ran in. Script "dir/name.js" is class
// <app id>.js.dir_name.
package org.appcelerator.titanium;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollProxy;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import android.os.Handler;
import android.os.Looper;

public class TiContext
{
	private static final String KEY = "TiContext";
	private static int lastTimer;

	private final Map<Integer, Runnable> timers = new HashMap<Integer, Runnable>();
	private final Handler timerHandler = new Handler(Looper.getMainLooper());

	private final TiApplication app;
	private final ScriptableObject scope;
	private String baseDir = "";
	private String homeDir = "";

	public TiContext(TiApplication app)
	{
		this.app = app;
		Context cx = TiApplication.enterContext();
		scope = cx.initStandardObjects();
		scope.associateValue(KEY, this);
	}

	public TiApplication getTiApp() { return app; }
	public android.content.Context getAndroidContext() { return app; }
	public Scriptable getScope() { return scope; }

	/** The folder of the script this context was opened with ("screens/" for a window's). */
	public String getHomeDir() { return homeDir; }

	/** Runs a window's script (a path from the app's root) as this context's main script. */
	public void runMain(String url)
	{
		String path = resolveFrom("", url);
		homeDir = baseDir = path.contains("/") ? path.substring(0, path.lastIndexOf('/') + 1) : "";
		include("/" + path);
	}

	/** The context of the scope a script function runs in. */
	public static TiContext of(Scriptable scope)
	{
		return (TiContext) ScriptableObject.getTopScopeValue(scope, KEY);
	}

	/** Puts Titanium, Ti, require, setTimeout and clearTimeout in this scope. */
	public void bindGlobals()
	{
		NativeObject titanium = new NativeObject();
		titanium.setParentScope(scope);
		titanium.setPrototype(ScriptableObject.getObjectPrototype(scope));
		for (KrollModule m : app.getModules()) {
			if (m.getClass().getName().startsWith("ti.modules.")) {
				titanium.put(m.getModuleName(), titanium, m);
			}
		}
		titanium.put("include", titanium, new Global("include") {
			Object run(Object[] args) {
				for (Object a : args) {
					include(Context.toString(a));
				}
				return null;
			}
		});
		scope.put("Titanium", scope, titanium);
		scope.put("Ti", scope, titanium);
		scope.put("require", scope, new Global("require") {
			Object run(Object[] args) {
				KrollModuleInfo info = KrollModule.getModuleInfo(Context.toString(args[0]));
				KrollModule m = info == null ? null : app.requireModule(TiContext.this, info);
				if (m == null) {
					throw Context.reportRuntimeError("Requested module not found: " + Context.toString(args[0]));
				}
				return m;
			}
		});
		scope.put("setTimeout", scope, new Global("setTimeout") {
			Object run(Object[] args) {
				final Function f = (Function) args[0];
				final int id = ++lastTimer;
				Runnable r = new Runnable() {
					public void run() {
						timers.remove(id);
						f.call(Context.getCurrentContext(), f.getParentScope(), f.getParentScope(), new Object[0]);
					}
				};
				timers.put(id, r);
				long ms = args.length > 1 ? (long) Context.toNumber(args[1]) : 0;
				timerHandler.postDelayed(r, ms);
				return id;
			}
		});
		scope.put("clearTimeout", scope, new Global("clearTimeout") {
			Object run(Object[] args) {
				Runnable r = args.length > 0 ? timers.remove((int) Context.toNumber(args[0])) : null;
				if (r != null) {
					timerHandler.removeCallbacks(r);
				}
				return null;
			}
		});
	}

	/** Ends this context: the timers its scripts set that have not run yet never will. */
	public void release()
	{
		timers.clear();
		timerHandler.removeCallbacksAndMessages(null);
	}

	/** Runs a script in this scope; relative paths resolve against the running script's folder. */
	public void include(String path)
	{
		String resolved = resolve(path);
		String outer = baseDir;
		baseDir = resolved.contains("/") ? resolved.substring(0, resolved.lastIndexOf('/') + 1) : "";
		try {
			Script script = (Script) Class.forName(className(resolved)).newInstance();
			script.exec(TiApplication.enterContext(), scope);
		} catch (ReflectiveOperationException e) {
			throw Context.reportRuntimeError("No script for " + path + " (" + resolved + ")");
		} finally {
			baseDir = outer;
		}
	}

	/** A path as the app's resources name it, "screens/x.js", resolved against the current folder. */
	public String resolve(String path)
	{
		return resolveFrom(baseDir, path);
	}

	/** A path resolved against a folder; "/x" is from the app's root, ".." goes up. */
	public String resolveFrom(String dir, String path)
	{
		String full = path.startsWith("/") ? path.substring(1) : dir + path;
		StringBuilder out = new StringBuilder();
		for (String part : full.split("/")) {
			if (part.equals("..")) {
				int cut = out.lastIndexOf("/", out.length() - 2);
				out.setLength(cut < 0 ? 0 : cut + 1);
			} else if (!part.isEmpty() && !part.equals(".")) {
				out.append(part).append('/');
			}
		}
		return out.length() == 0 ? "" : out.substring(0, out.length() - 1);
	}

	private String className(String resolved)
	{
		String name = resolved.endsWith(".js") ? resolved.substring(0, resolved.length() - 3) : resolved;
		return app.getAppInfo().getId() + ".js." + name.replace('/', '_');
	}

	/** A global function of this scope. */
	abstract class Global extends BaseFunction
	{
		private final String fname;

		Global(String fname)
		{
			this.fname = fname;
			setParentScope(scope);
			setPrototype(ScriptableObject.getFunctionPrototype(scope));
		}

		abstract Object run(Object[] args);

		@Override
		public String getFunctionName() { return fname; }

		@Override
		public Object call(Context cx, Scriptable s, Scriptable thisObj, Object[] args)
		{
			Object r = run(args);
			return r == null ? KrollProxy.UNDEFINED : r;
		}
	}
}
