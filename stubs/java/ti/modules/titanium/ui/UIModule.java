// Stand-in for the Titanium Mobile runtime: Titanium.UI. createX gives view proxies; it keeps the
// list of open windows, `currentWindow`, and the constants that Android paths read
// (Ti.UI.iPhone.*, Ti.UI.Android.SOFT_INPUT_ADJUST_PAN).
package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;

public class UIModule extends KrollModule
{
	final List<WindowProxy> windows = new ArrayList<WindowProxy>();
	/** Each window in the order it became the top. */
	public final List<WindowProxy> topHistory = new ArrayList<WindowProxy>();
	private WindowProxy top;

	public UIModule(TiContext tiContext)
	{
		super(tiContext);
		put("PORTRAIT", this, 1);
		put("LANDSCAPE_LEFT", this, 4);
		put("INPUT_BORDERSTYLE_ROUNDED", this, 3);
		put("currentWindow", this, UNDEFINED);
		Scriptable iPhone = newObject();
		iPhone.put("TableViewCellSelectionStyle", iPhone, constants("NONE", 0, "BLUE", 1, "GRAY", 2));
		iPhone.put("ProgressBarStyle", iPhone, constants("PLAIN", 0, "BAR", 1, "DEFAULT", 2));
		iPhone.put("ActivityIndicatorStyle", iPhone, constants("PLAIN", 0, "BIG", 1, "DARK", 2));
		iPhone.put("SystemButtonStyle", iPhone, constants("PLAIN", 0, "BORDERED", 1, "DONE", 2, "BAR", 3));
		// Only SAVE is defined here, while Titanium defines many more system buttons, so other
		// names read as undefined.
		iPhone.put("SystemButton", iPhone, constants("SAVE", 3));
		put("iPhone", this, iPhone);
		put("Android", this, constants("SOFT_INPUT_ADJUST_PAN", 32, "SOFT_INPUT_ADJUST_RESIZE", 16));
	}

	private Scriptable constants(Object... pairs)
	{
		Scriptable o = newObject();
		for (int i = 0; i < pairs.length; i += 2) {
			o.put((String) pairs[i], o, pairs[i + 1]);
		}
		return o;
	}

	private <T extends KrollProxy> T create(T proxy, Object[] args)
	{
		proxy.handleCreationDict(options(args));
		return proxy;
	}

	private TiViewProxy view(String type, Object[] args)
	{
		return create(new TiViewProxy(tiContext, type), args);
	}

	public Object createWindow(Object[] args) { return create(new WindowProxy(tiContext, this), args); }
	public Object createTableView(Object[] args) { return create(new TableViewProxy(tiContext), args); }
	public Object createView(Object[] args) { return view("View", args); }
	public Object createLabel(Object[] args) { return view("Label", args); }
	public Object createButton(Object[] args) { return view("Button", args); }
	public Object createImageView(Object[] args) { return view("ImageView", args); }
	public Object createTextField(Object[] args) { return view("TextField", args); }
	public Object createTextArea(Object[] args) { return view("TextArea", args); }
	public Object createSearchBar(Object[] args) { return view("SearchBar", args); }
	public Object createProgressBar(Object[] args) { return view("ProgressBar", args); }
	public Object createActivityIndicator(Object[] args) { return view("ActivityIndicator", args); }
	public Object createScrollView(Object[] args) { return view("ScrollView", args); }
	public Object createTabbedBar(Object[] args) { return view("TabbedBar", args); }
	public Object createTableViewRow(Object[] args) { return view("TableViewRow", args); }

	public Object createWebView(Object[] args)
	{
		TiContext caller = callerScope == null ? null : TiContext.of(callerScope);
		return create(new WebViewProxy(tiContext, caller == null ? "" : caller.getHomeDir()), args);
	}

	public Object setBackgroundColor(Object[] args)
	{
		// The color is only stored here, whereas Titanium paints the app's root background with
		// it.
		put("backgroundColor", this, args[0]);
		return UNDEFINED;
	}

	/** The window on top: the last opened that is open and visible. */
	public WindowProxy getTopWindow()
	{
		for (int i = windows.size() - 1; i >= 0; i--) {
			if (windows.get(i).isVisible()) {
				return windows.get(i);
			}
		}
		return null;
	}

	public List<WindowProxy> getOpenWindows() { return windows; }

	/** Fires "blur" on the window that stops being the top and "focus" on the new top. */
	void updateTop()
	{
		WindowProxy now = getTopWindow();
		if (now != top) {
			WindowProxy before = top;
			top = now;
			if (before != null) {
				before.fireEvent("blur", null);
			}
			if (now != null) {
				topHistory.add(now);
				now.fireEvent("focus", null);
			}
		}
	}
}
