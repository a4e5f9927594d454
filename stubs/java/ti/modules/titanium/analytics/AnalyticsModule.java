// Stand-in for the Titanium Mobile runtime: Titanium.Analytics.
package ti.modules.titanium.analytics;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class AnalyticsModule extends KrollModule
{
	public AnalyticsModule(TiContext tiContext)
	{
		super(tiContext);
	}
}
