// Stand-in for the Titanium Mobile runtime: Titanium.Analytics; feature events are only recorded.
package ti.modules.titanium.analytics;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;

public class AnalyticsModule extends KrollModule
{
	public final List<String> featureEvents = new ArrayList<String>();

	public AnalyticsModule(TiContext tiContext)
	{
		super(tiContext);
	}

	public Object featureEvent(Object[] args)
	{
		// The data argument that Titanium's featureEvent takes is ignored here.
		featureEvents.add(Context.toString(args[0]));
		return UNDEFINED;
	}
}
