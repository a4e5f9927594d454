// Stand-in for the Titanium Mobile runtime: the bridge between a context and its script scope.
package org.appcelerator.titanium.kroll;

import org.appcelerator.titanium.TiContext;

public class KrollBridge
{
	private final TiContext tiContext;

	public KrollBridge(TiContext tiContext) { this.tiContext = tiContext; }
	public TiContext getTiContext() { return tiContext; }
}
