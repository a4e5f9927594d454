// Stand-in for the Titanium Mobile runtime: base of a proxy's generated binding.
package org.appcelerator.kroll;

public abstract class KrollProxyBindingGen extends KrollBindings
{
}
