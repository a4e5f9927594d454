// Stand-in for the Titanium Mobile runtime: Titanium.Platform of an Android phone (320x480, medium
// density).
package ti.modules.titanium.platform;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;

public class PlatformModule extends KrollModule
{
	public PlatformModule(TiContext tiContext)
	{
		super(tiContext);
		put("osname", this, "android");
		put("name", this, "android");
		put("version", this, android.os.Build.VERSION.RELEASE);
		// The screen size and density are fixed here, whereas Titanium reports the device's own.
		Scriptable caps = newObject();
		caps.put("platformWidth", caps, 320);
		caps.put("platformHeight", caps, 480);
		caps.put("density", caps, "medium");
		caps.put("dpi", caps, 160);
		put("displayCaps", this, caps);
	}

	@Override
	public Object get(String name, Scriptable start)
	{
		if ("availableMemory".equals(name)) {
			return (double) Runtime.getRuntime().freeMemory();
		}
		return super.get(name, start);
	}
}
