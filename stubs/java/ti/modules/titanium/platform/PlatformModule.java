// Stand-in for the Titanium Mobile runtime: Titanium.Platform.
package ti.modules.titanium.platform;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class PlatformModule extends KrollModule
{
	public PlatformModule(TiContext tiContext)
	{
		super(tiContext);
	}
}
