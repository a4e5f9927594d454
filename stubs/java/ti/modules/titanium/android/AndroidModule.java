// Stand-in for the Titanium Mobile runtime: Titanium.Android.
package ti.modules.titanium.android;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class AndroidModule extends KrollModule
{
	public AndroidModule(TiContext tiContext)
	{
		super(tiContext);
	}
}
