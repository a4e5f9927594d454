// Stand-in for the Titanium Mobile runtime: the app stylesheet (this app's adds nothing).
package org.appcelerator.titanium;

public class TiStylesheet
{
}
