// Stand-in for the Titanium Mobile runtime (no registry serves it). A proxy is what a script holds:
// a property bag (a Rhino ScriptableObject) whose methods are its binding's KrollMethods, its own
// public `Object name(Object[] args)` methods, and generic setX/getX accessors; it keeps event
// listeners for addEventListener/fireEvent.
package org.appcelerator.kroll;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/**
 * Resolves a script's property reads in a fixed order: own properties, then the binding of the
 * class named after this one plus "BindingGen" (looked up once and cached, none on any load
 * failure), then a public method taking Object[], then a made-up setX/getX accessor for property
 * x; each such function call records its caller's scope. Events go to listeners in the order they
 * were added, over a copy of the list, so a listener added during a firing runs only from the next
 * one.
 */
public class KrollProxy extends ScriptableObject
{
	public static final Object UNDEFINED = Undefined.instance;

	/** The scope of the script that made the latest call into a proxy. */
	protected static Scriptable callerScope;

	protected final TiContext tiContext;
	private final Map<String, List<Function>> listeners = new LinkedHashMap<String, List<Function>>();
	private KrollBindings bindingGen;
	private boolean bindingLooked;

	public KrollProxy(TiContext tiContext)
	{
		this.tiContext = tiContext;
		if (tiContext != null && tiContext.getScope() != null) {
			setParentScope(tiContext.getScope());
			setPrototype(ScriptableObject.getObjectPrototype(tiContext.getScope()));
		}
	}

	public TiContext getTiContext() { return tiContext; }

	@Override
	public String getClassName() { return "TiProxy"; }

	/** Copies the creation options onto the proxy. */
	public void handleCreationDict(KrollDict options)
	{
		for (Map.Entry<String, Object> e : options.entrySet()) {
			put(e.getKey(), this, e.getValue());
		}
	}

	/** The creation options of a createX call: the first argument's keys. */
	public static KrollDict options(Object[] args)
	{
		KrollDict d = new KrollDict();
		if (args.length > 0 && args[0] instanceof Scriptable) {
			Scriptable o = (Scriptable) args[0];
			for (Object id : o.getIds()) {
				d.put(String.valueOf(id), o.get(String.valueOf(id), o));
			}
		}
		return d;
	}

	/** A new script object of this proxy's scope. */
	public Scriptable newObject()
	{
		return Context.getCurrentContext().newObject(ScriptableObject.getTopLevelScope(getParentScope()));
	}

	/** A new script array of this proxy's scope. */
	public Scriptable newArray(List<?> items)
	{
		return Context.getCurrentContext().newArray(ScriptableObject.getTopLevelScope(getParentScope()), items.toArray());
	}

	/** Reads a property, or null when unset. */
	public Object getProperty(String name)
	{
		Object v = super.get(name, this);
		return v == NOT_FOUND || v instanceof Undefined ? null : v;
	}

	public String getString(String name)
	{
		Object v = getProperty(name);
		return v == null ? null : Context.toString(v);
	}

	public boolean getBoolean(String name, boolean fallback)
	{
		Object v = getProperty(name);
		return v == null ? fallback : Context.toBoolean(v);
	}

	@Override
	public Object get(String name, Scriptable start)
	{
		Object v = super.get(name, start);
		if (v != NOT_FOUND) {
			return v;
		}
		Object b = fromBinding(name);
		if (b != null) {
			return b;
		}
		final Method m = findMethod(name);
		if (m != null) {
			return new ProxyFunction(name) {
				Object run(Object[] args) throws Exception {
					try {
						return m.invoke(KrollProxy.this, new Object[] { args });
					} catch (InvocationTargetException e) {
						throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
					}
				}
			};
		}
		if (name.length() > 3 && (name.startsWith("set") || name.startsWith("get")) && Character.isUpperCase(name.charAt(3))) {
			final String prop = Character.toLowerCase(name.charAt(3)) + name.substring(4);
			final boolean setter = name.startsWith("set");
			return new ProxyFunction(name) {
				Object run(Object[] args) {
					if (setter) {
						put(prop, KrollProxy.this, args.length > 0 ? args[0] : UNDEFINED);
						return UNDEFINED;
					}
					return KrollProxy.this.get(prop, KrollProxy.this);
				}
			};
		}
		return NOT_FOUND;
	}

	@Override
	public boolean has(String name, Scriptable start)
	{
		return super.has(name, start) || fromBinding(name) != null || findMethod(name) != null;
	}

	private Object fromBinding(String name)
	{
		if (!bindingLooked) {
			bindingLooked = true;
			try {
				bindingGen = (KrollBindings) Class.forName(getClass().getName() + "BindingGen").newInstance();
			} catch (Exception e) {
				bindingGen = null;
			}
		}
		if (bindingGen == null || !bindingGen.bindings.containsKey(name)) {
			return null;
		}
		final Object binding = bindingGen.getBinding(name);
		if (binding instanceof KrollMethod) {
			return new ProxyFunction(name) {
				Object run(Object[] args) throws Exception {
					return ((KrollMethod) binding).invoke(new KrollInvocation(KrollProxy.this), args);
				}
			};
		}
		if (binding instanceof KrollDynamicProperty) {
			return ((KrollDynamicProperty) binding).dynamicGet(new KrollInvocation(this));
		}
		return binding;
	}

	private Method findMethod(String name)
	{
		try {
			Method m = getClass().getMethod(name, Object[].class);
			return m.getDeclaringClass() == ScriptableObject.class ? null : m;
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	/** A script-callable function that runs Java code on this proxy. */
	abstract class ProxyFunction extends BaseFunction
	{
		private final String fname;

		ProxyFunction(String fname)
		{
			this.fname = fname;
			setParentScope(KrollProxy.this.getParentScope());
		}

		abstract Object run(Object[] args) throws Exception;

		@Override
		public String getFunctionName() { return fname; }

		@Override
		public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
		{
			callerScope = scope;
			try {
				Object r = run(args);
				return r;
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw Context.throwAsScriptRuntimeEx(e);
			}
		}
	}

	// --- events ---

	public Object addEventListener(Object[] args)
	{
		if (args.length > 1 && args[1] instanceof Function) {
			String name = Context.toString(args[0]);
			List<Function> list = listeners.get(name);
			if (list == null) {
				listeners.put(name, list = new ArrayList<Function>());
			}
			list.add((Function) args[1]);
		}
		return UNDEFINED;
	}

	public Object removeEventListener(Object[] args)
	{
		List<Function> list = listeners.get(Context.toString(args[0]));
		if (list != null && args.length > 1) {
			list.remove(args[1]);
		}
		return UNDEFINED;
	}

	public Object fireEvent(Object[] args)
	{
		fireEvent(Context.toString(args[0]), args.length > 1 ? args[1] : null);
		return UNDEFINED;
	}

	public boolean hasListeners(String name)
	{
		List<Function> list = listeners.get(name);
		return list != null && !list.isEmpty();
	}

	/** Calls each listener of the event with an event object holding the data, type and source. */
	public void fireEvent(String name, Object data)
	{
		List<Function> list = listeners.get(name);
		if (list == null || list.isEmpty()) {
			return;
		}
		Context cx = Context.getCurrentContext();
		Scriptable event = newEvent(name, data);
		for (Function f : new ArrayList<Function>(list)) {
			f.call(cx, f.getParentScope(), this, new Object[] { event });
		}
	}

	/** The event object: a copy of the data's keys, with type and source added where absent. */
	public Scriptable newEvent(String name, Object data)
	{
		Scriptable scope = ScriptableObject.getTopLevelScope(getParentScope() != null ? getParentScope() : this);
		NativeObject event = new NativeObject();
		event.setParentScope(scope);
		event.setPrototype(ScriptableObject.getObjectPrototype(scope));
		if (data instanceof Scriptable) {
			Scriptable d = (Scriptable) data;
			for (Object id : d.getIds()) {
				if (id instanceof String) {
					event.put((String) id, event, d.get((String) id, d));
				}
			}
		} else if (data instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) {
				event.put(String.valueOf(e.getKey()), event, e.getValue());
			}
		}
		event.put("type", event, name);
		if (!event.has("source", event)) {
			event.put("source", event, this);
		}
		return event;
	}
}
