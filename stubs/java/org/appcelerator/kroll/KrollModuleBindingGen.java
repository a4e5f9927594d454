// Stand-in for the Titanium Mobile runtime: base of a native module's generated binding.
package org.appcelerator.kroll;

public abstract class KrollModuleBindingGen extends KrollBindings
{
}
