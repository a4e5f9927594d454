// Stand-in for the Titanium Mobile runtime: Titanium.UI.
package ti.modules.titanium.ui;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class UIModule extends KrollModule
{
	public UIModule(TiContext tiContext)
	{
		super(tiContext);
	}
}
