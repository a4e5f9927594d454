/*
 * Empty root activity subclass; all launch behavior comes from the inherited TiRootActivity.
 */
package org.melvimex.europace2011;

import org.appcelerator.titanium.TiRootActivity;

public final class Ehra2011Activity extends TiRootActivity
{
}
