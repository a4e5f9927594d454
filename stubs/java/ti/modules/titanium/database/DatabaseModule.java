// Stand-in for the Titanium Mobile runtime: Titanium.Database.
package ti.modules.titanium.database;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class DatabaseModule extends KrollModule
{
	public DatabaseModule(TiContext tiContext)
	{
		super(tiContext);
	}
}
