/*
 * Proxy whose single method logs the given message at debug level under the ExampleProxy tag; the
 * context argument is only handed on to KrollProxy.
 */
package com.raldetra.compass.app.data;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.util.Log;

/**
 * The module's example proxy: printMessage writes its message to the log.
 */
public class ExampleProxy extends KrollProxy
{
	private static final String LCAT = "ExampleProxy";

	public ExampleProxy(TiContext tiContext) {
		super(tiContext);
	}

	public void printMessage(String message) {
		Log.d(LCAT, "printing message: " + message);
	}
}
