// Stand-in for the Titanium Mobile runtime: Titanium.API.
package ti.modules.titanium.api;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class APIModule extends KrollModule
{
	public APIModule(TiContext tiContext)
	{
		super(tiContext);
	}
}
