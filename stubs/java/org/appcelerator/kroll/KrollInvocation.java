// Stand-in for the Titanium Mobile runtime: one call from a script into a proxy's binding.
package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.TiContext;

public class KrollInvocation
{
	private final KrollProxy proxy;
	private final List<KrollArgument> arguments = new ArrayList<KrollArgument>();

	public KrollInvocation(KrollProxy proxy) { this.proxy = proxy; }
	public KrollProxy getProxy() { return proxy; }
	public TiContext getTiContext() { return proxy.getTiContext(); }
	public void addArgument(KrollArgument argument) { arguments.add(argument); }
}
