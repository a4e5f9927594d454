// Stand-in for the Titanium Mobile runtime: a method that a binding hands to scripts.
package org.appcelerator.kroll;

public abstract class KrollMethod
{
	protected final String name;

	public KrollMethod(String name) { this.name = name; }
	public String getName() { return name; }
	public abstract Object invoke(KrollInvocation invocation, Object[] args) throws Exception;
}
