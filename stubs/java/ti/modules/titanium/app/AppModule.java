// Stand-in for the Titanium Mobile runtime: Titanium.App. One object serves every scope, so its
// events reach the listeners of all scripts; the activity fires "pause" and "resume" on it.
package ti.modules.titanium.app;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class AppModule extends KrollModule
{
	public AppModule(TiContext tiContext)
	{
		super(tiContext);
		// Fixed here; Titanium reads the id from tiapp.xml.
		put("id", this, "org.melvimex.europace2011");
	}
}
