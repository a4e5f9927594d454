// Stand-in for the Titanium Mobile runtime: Titanium.Facebook.
package ti.modules.titanium.facebook;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class FacebookModule extends KrollModule
{
	/**
	 * No methods here; Titanium's Facebook module has authorize and Graph requests.
	 */
	public FacebookModule(TiContext tiContext)
	{
		super(tiContext);
	}
}
