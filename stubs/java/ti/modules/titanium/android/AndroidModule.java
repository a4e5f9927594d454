// Stand-in for the Titanium Mobile runtime: Titanium.Android; `currentActivity` gets the
// activity's "pause" and "resume" events.
package ti.modules.titanium.android;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;

public class AndroidModule extends KrollModule
{
	private final KrollProxy currentActivity;

	public AndroidModule(TiContext tiContext)
	{
		super(tiContext);
		// A bare proxy here; Titanium's Activity has methods such as finish.
		currentActivity = new KrollProxy(tiContext);
		put("currentActivity", this, currentActivity);
	}

	public KrollProxy getCurrentActivity() { return currentActivity; }
}
