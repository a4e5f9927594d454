/*
 * Describes the JavaScript binding for ExampleProxy under the name Data.Example, with the single
 * method printMessage. getBinding builds that method on first lookup, caches it in the bindings
 * map, and passes any other name to the superclass. The method requires one argument, converts it
 * to a String, records it on the invocation and calls printMessage on the invocation's proxy.
 * newInstance returns null and isModule returns false, so this binding describes a proxy type
 * rather than a module.
 */
package com.raldetra.compass.app.data;

import org.appcelerator.kroll.KrollArgument;
import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyBindingGen;
import org.appcelerator.kroll.util.KrollBindingUtils;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;

public class ExampleProxyBindingGen extends KrollProxyBindingGen
{
	private static final String TAG = "ExampleProxyBindingGen";
	private static final String FULL_API_NAME = "Data.Example";
	private static final String METHOD_printMessage = "printMessage";
	private static final String SHORT_API_NAME  = "Example";
	private static final String ID = "com.raldetra.compass.app.data.ExampleProxy";

	public ExampleProxyBindingGen() {
		// Null placeholder; the real method is created lazily in getBinding.
		bindings.put(METHOD_printMessage, null);
	}


	public void bindContextSpecific(KrollBridge krollBridge, KrollProxy proxy) {}

	public Object getBinding(String name)
	{
		Object value = bindings.get(name);
		if (value == null) {
			if (name.equals(METHOD_printMessage)) {
				KrollMethod __printMessage_method = new KrollMethod(METHOD_printMessage) {
					@Override
					public Object invoke(KrollInvocation __om_invocation, Object[] __om_args) throws Exception {
						// Checks that at least one argument is present before index 0 is read; any
						// extra arguments are ignored.
						KrollBindingUtils.assertRequiredArgs(__om_args, 1, METHOD_printMessage);
						KrollArgument __message_argument = new KrollArgument("message");
						__message_argument.setOptional(false);

						// Only the first argument is used, converted to a String.
						java.lang.String message = (java.lang.String) KrollConverter.getInstance().convertJavascript(__om_invocation, __om_args[0], java.lang.String.class);
						__message_argument.setValue(message);
						__om_invocation.addArgument(__message_argument);
						((ExampleProxy) __om_invocation.getProxy()).printMessage(message);
						// JavaScript callers receive undefined because printMessage returns
						// nothing.
						return KrollProxy.UNDEFINED;
					}
				};
				bindings.put(METHOD_printMessage, __printMessage_method);
				return __printMessage_method;
			} else {
				return super.getBinding(name);
			}
		} else {
			return value;
		}
	}	
	public String getAPIName() { return FULL_API_NAME; }
	public String getShortAPIName() { return SHORT_API_NAME; }
	public String getId() { return ID; }
	
	public KrollModule newInstance(TiContext context)
	{
		return null;
	}
	
	public Class<? extends KrollProxy> getProxyClass() {
		return ExampleProxy.class;
	}
	
	public boolean isModule() { return false; }
}
