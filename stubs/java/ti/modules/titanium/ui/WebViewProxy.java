// Stand-in for the Titanium Mobile runtime: a web view. Nothing is drawn: it records its url or
// html and each evalJS call, and after each change fires "beforeload" and "load" on the main looper
// ("error" where a local url names no file that the app ships).
package ti.modules.titanium.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

import android.os.Handler;
import android.os.Looper;

public class WebViewProxy extends TiViewProxy
{
	public final List<String> evaluated = new ArrayList<String>();
	private final String homeDir;

	public WebViewProxy(TiContext tiContext, String homeDir)
	{
		super(tiContext, "WebView");
		this.homeDir = homeDir;
	}

	@Override
	public void put(String name, Scriptable start, Object value)
	{
		super.put(name, start, value);
		if ("url".equals(name) || "html".equals(name) || "data".equals(name)) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					load();
				}
			});
		}
	}

	private void load()
	{
		String url = getString("url");
		java.util.Map<String, Object> data = new java.util.HashMap<String, Object>();
		data.put("url", url);
		fireEvent("beforeload", data);
		if (url != null && !url.matches("^[a-z]+:.*") && !localFile(url).isFile()) {
			data.put("message", "Not found: " + url);
			fireEvent("error", data);
		} else {
			fireEvent("load", data);
		}
	}

	/** The shipped file that a local url names, resolved against the creating script's folder. */
	public File localFile(String url)
	{
		return new File(tiContext.getTiApp().getResourcesDir(), tiContext.resolveFrom(homeDir, url));
	}

	public Object evalJS(Object[] args)
	{
		evaluated.add(Context.toString(args[0]));
		// This stub always returns an empty string, unlike Titanium, which runs the code in the
		// page and returns its result as a string.
		return "";
	}
}
