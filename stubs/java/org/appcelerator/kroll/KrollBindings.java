// Stand-in for the Titanium Mobile runtime: the table of methods and properties a binding offers.
package org.appcelerator.kroll;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;

public abstract class KrollBindings
{
	protected final Map<String, Object> bindings = new HashMap<String, Object>();

	public Object getBinding(String name)
	{
		return bindings.get(name);
	}

	public abstract void bindContextSpecific(KrollBridge krollBridge, KrollProxy proxy);
	public abstract String getAPIName();
	public abstract String getShortAPIName();
	public abstract String getId();
	public abstract KrollModule newInstance(TiContext context);
	public abstract Class<? extends KrollProxy> getProxyClass();
	public abstract boolean isModule();
}
