/*
 * Empty Titanium stylesheet subclass that Ehra2011Application installs as the app stylesheet.
 */
package org.melvimex.europace2011;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet
{
}
