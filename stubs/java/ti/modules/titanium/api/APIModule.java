// Stand-in for the Titanium Mobile runtime: Titanium.API, logging handed on to android.util.Log.
package ti.modules.titanium.api;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.util.Log;
import org.mozilla.javascript.Context;

public class APIModule extends KrollModule
{
	private static final String TAG = "TiAPI";

	public APIModule(TiContext tiContext)
	{
		super(tiContext);
	}

	private static String text(Object[] args)
	{
		return args.length > 0 ? Context.toString(args[0]) : "";
	}

	public Object info(Object[] args) { Log.i(TAG, text(args)); return UNDEFINED; }
	public Object debug(Object[] args) { Log.d(TAG, text(args)); return UNDEFINED; }
	public Object warn(Object[] args) { Log.w(TAG, text(args)); return UNDEFINED; }
	public Object error(Object[] args) { Log.e(TAG, text(args)); return UNDEFINED; }
	/**
	 * Titanium's log takes a level first and the message second; here args[0] is logged at info.
	 */
	public Object log(Object[] args) { Log.i(TAG, text(args)); return UNDEFINED; }
}
