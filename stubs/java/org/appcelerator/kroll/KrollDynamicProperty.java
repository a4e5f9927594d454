// Stand-in for the Titanium Mobile runtime: a property whose get and set run Java code.
package org.appcelerator.kroll;

public abstract class KrollDynamicProperty
{
	protected final String name;

	public KrollDynamicProperty(String name, boolean get, boolean set, boolean configurable) { this.name = name; }
	public abstract Object dynamicGet(KrollInvocation invocation);
	public abstract void dynamicSet(KrollInvocation invocation, Object value);
}
