// Stand-in for the Titanium Mobile runtime: helpers the generated bindings call.
package org.appcelerator.kroll.util;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * A createX method builds the proxy in the invoked proxy's context and copies the options' keys
 * onto it, string values as Java strings.
 */
public class KrollBindingUtils
{
	public interface KrollProxyCreator
	{
		KrollProxy create(TiContext context);
	}

	/** A createX method: makes the proxy in the caller's context and hands it the options object. */
	public static KrollMethod createCreateMethod(String name, final KrollProxyCreator creator)
	{
		return new KrollMethod(name) {
			public Object invoke(KrollInvocation invocation, Object[] args) throws Exception {
				KrollProxy proxy = creator.create(invocation.getTiContext());
				KrollDict options = new KrollDict();
				if (args.length > 0 && args[0] instanceof Scriptable) {
					Scriptable o = (Scriptable) args[0];
					for (Object id : o.getIds()) {
						Object v = o.get(String.valueOf(id), o);
						options.put(String.valueOf(id), v instanceof CharSequence ? v.toString() : v);
					}
				}
				proxy.handleCreationDict(options);
				return proxy;
			}
		};
	}

	public static void assertRequiredArgs(Object[] args, int count, String name)
	{
		if (args.length < count) {
			throw Context.reportRuntimeError(name + ": requires " + count + " argument(s)");
		}
	}
}
