// Stand-in for the Titanium Mobile runtime: Titanium.App.
package ti.modules.titanium.app;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class AppModule extends KrollModule
{
	public AppModule(TiContext tiContext)
	{
		super(tiContext);
	}
}
