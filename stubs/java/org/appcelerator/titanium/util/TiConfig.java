// Stand-in for the Titanium Mobile runtime: build-time logging switches.
package org.appcelerator.titanium.util;

public class TiConfig
{
	public static boolean LOGD = false;
}
