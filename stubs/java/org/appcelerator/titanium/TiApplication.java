// Stand-in for the Titanium Mobile runtime: the application. postOnCreate enters Rhino on the main
// thread, makes the app's scope and lets the subclass register its modules (bootModules).
package org.appcelerator.titanium;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollBindings;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.mozilla.javascript.Context;

import android.app.Activity;
import android.app.Application;

public class TiApplication extends Application
{
	private static TiApplication instance;

	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;
	protected final List<KrollModule> modules = new ArrayList<KrollModule>();
	private final TiProperties systemProperties = new TiProperties();
	private TiContext rootContext;
	private Activity currentActivity;

	public static TiApplication getInstance() { return instance; }

	/** The Rhino context of the calling thread, entered once and kept. */
	public static Context enterContext()
	{
		Context cx = Context.getCurrentContext();
		return cx != null ? cx : Context.enter();
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
	}

	public TiProperties getSystemProperties() { return systemProperties; }

	protected void postAppInfo()
	{
	}

	protected void postOnCreate()
	{
		rootContext = new TiContext(this);
		bootModules(rootContext);
		rootContext.bindGlobals();
	}

	protected void bootModules(TiContext tiContext)
	{
	}

	/** The registered module whose binding has the info's id, or null. */
	public KrollModule requireModule(TiContext tiContext, KrollModuleInfo info)
	{
		for (KrollModule m : modules) {
			try {
				KrollBindings gen = (KrollBindings) Class.forName(m.getClass().getName() + "BindingGen").newInstance();
				if (info.getId().equals(gen.getId())) {
					return m;
				}
			} catch (ReflectiveOperationException e) {
				// a framework module: no binding
			}
		}
		return null;
	}

	/** The app's Resources folder: the shipped assets (system property ti.resources overrides it). */
	public java.io.File getResourcesDir()
	{
		return new java.io.File(System.getProperty("ti.resources", "src/main/assets/Resources"));
	}

	public ITiAppInfo getAppInfo() { return appInfo; }
	public TiStylesheet getStylesheet() { return stylesheet; }
	public List<KrollModule> getModules() { return modules; }
	public TiContext getRootContext() { return rootContext; }
	public Activity getCurrentActivity() { return currentActivity; }
	public void setCurrentActivity(Activity activity) { currentActivity = activity; }

	/** The registered module of the given class. */
	public <T extends KrollModule> T getModule(Class<T> type)
	{
		for (KrollModule m : modules) {
			if (type.isInstance(m)) {
				return type.cast(m);
			}
		}
		return null;
	}
}
