// Stand-in for the Titanium Mobile runtime: Titanium.JSON.
package ti.modules.titanium.json;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

/**
 * Unlike Titanium.JSON, this stub has no parse or stringify.
 */
public class JSONModule extends KrollModule
{
	public JSONModule(TiContext tiContext)
	{
		super(tiContext);
	}
}
