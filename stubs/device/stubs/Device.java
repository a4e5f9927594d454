// Stand-in for the device's screen and touch (nothing is drawn): reads the top window's views as
// text and acts on them as a user would: tap an item by its number or visible text, type into a
// field, the Back and Search keys, background and back, and waiting for timers.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.TiApplication;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.os.Looper;
import ti.modules.titanium.network.HTTPClientProxy;
import ti.modules.titanium.ui.TableViewProxy;
import ti.modules.titanium.ui.TiViewProxy;
import ti.modules.titanium.ui.UIModule;
import ti.modules.titanium.ui.WebViewProxy;
import ti.modules.titanium.ui.WindowProxy;

public class Device
{
	private final ActivityController<? extends Activity> controller;
	private final List<TiViewProxy> items = new ArrayList<TiViewProxy>();
	private final List<String> labels = new ArrayList<String>();

	public Device(ActivityController<? extends Activity> controller)
	{
		this.controller = controller;
	}

	public UIModule ui()
	{
		return TiApplication.getInstance().getModule(UIModule.class);
	}

	public WindowProxy top()
	{
		return ui().getTopWindow();
	}

	/** Runs what is due on the main looper, waiting for the downloads under way. */
	public void settle()
	{
		shadowOf(Looper.getMainLooper()).idle();
		while (HTTPClientProxy.pending() > 0) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The top window as text: its title, then one numbered line an item. */
	public String screen()
	{
		return screen(top());
	}

	/** The windows that became the top since the given count, each as text, the top last. */
	public String screensSince(int count)
	{
		StringBuilder out = new StringBuilder();
		List<WindowProxy> history = ui().topHistory;
		for (int i = count; i < history.size(); i++) {
			if (history.get(i) != top() && (i + 1 == history.size() || history.get(i + 1) != history.get(i))) {
				out.append(screen(history.get(i)));
			}
		}
		return out.append(screen()).toString();
	}

	public String screen(WindowProxy w)
	{
		items.clear();
		labels.clear();
		if (w == null) {
			return "(no window)\n";
		}
		StringBuilder out = new StringBuilder("== " + nz(w.getString("title")) + " ==\n");
		for (TiViewProxy child : w.getChildren()) {
			walk(child, out, "");
		}
		return out.toString();
	}

	private void walk(TiViewProxy v, StringBuilder out, String indent)
	{
		boolean shown = "ActivityIndicator".equals(v.type) ? v.getBoolean("visible", false) : v.isVisible();
		if (!shown) {
			return;
		}
		if ("TableView".equals(v.type)) {
			Object bar = v.getProperty("search");
			if (bar instanceof TiViewProxy && ((TiViewProxy) bar).isVisible()) {
				item((TiViewProxy) bar, text((TiViewProxy) bar), out, indent);
			}
			List<TiViewProxy> rows = ((TableViewProxy) v).visibleRows();
			for (TiViewProxy row : rows) {
				item(row, "row " + ((TableViewProxy) v).indexOf(row) + ": " + rowText(row), out, indent);
				controls(row, out, indent + "  ");
			}
			return;
		}
		String t = text(v);
		if (t != null) {
			item(v, t, out, indent);
		}
		for (TiViewProxy child : v.getChildren()) {
			walk(child, out, indent + "  ");
		}
	}

	/** The fields and buttons inside a row, each an item of its own. */
	private void controls(TiViewProxy v, StringBuilder out, String indent)
	{
		for (TiViewProxy child : v.getChildren()) {
			if (child.isVisible()) {
				if (isField(child) || "Button".equals(child.type)) {
					item(child, text(child), out, indent);
				}
				controls(child, out, indent);
			}
		}
	}

	private static boolean isField(TiViewProxy v)
	{
		return "TextField".equals(v.type) || "TextArea".equals(v.type) || "SearchBar".equals(v.type);
	}

	private void item(TiViewProxy v, String text, StringBuilder out, String indent)
	{
		items.add(v);
		labels.add(text);
		out.append(indent).append('[').append(items.size()).append("] ").append(text).append('\n');
	}

	/** What a view shows by itself, or null for a plain container. */
	private static String text(TiViewProxy v)
	{
		String type = v.type;
		if ("Label".equals(type)) {
			return nz(v.getString("text"));
		}
		if ("Button".equals(type)) {
			String title = v.getString("title");
			return "<" + (title == null || title.isEmpty() ? image(v.getString("backgroundImage")) : title) + ">";
		}
		if ("ImageView".equals(type)) {
			return image(v.getString("image"));
		}
		if (isField(v)) {
			String value = v.getString("value");
			return "[" + (value == null || value.isEmpty() ? "(" + nz(v.getString("hintText")) + ")" : value) + "]";
		}
		if ("ProgressBar".equals(type)) {
			return nz(v.getString("message")) + " " + nz(v.getString("value"));
		}
		if ("ActivityIndicator".equals(type)) {
			return nz(v.getString("message"));
		}
		if (v instanceof WebViewProxy) {
			StringBuilder s = new StringBuilder("web: ");
			s.append(v.getString("url") != null ? "url=" + v.getString("url") : "html=" + nz(v.getString("html")));
			for (String js : ((WebViewProxy) v).evaluated) {
				s.append(" | evalJS: ").append(js);
			}
			return s.toString();
		}
		if (v.getString("title") != null) {
			return v.getString("title");
		}
		if (v.getChildren().isEmpty() && v.getString("backgroundImage") != null) {
			return image(v.getString("backgroundImage"));
		}
		return null;
	}

	private static String rowText(TiViewProxy row)
	{
		StringBuilder s = new StringBuilder();
		collect(row, s);
		return s.toString();
	}

	private static void collect(TiViewProxy v, StringBuilder s)
	{
		if (!v.isVisible()) {
			return;
		}
		String t = "TableViewRow".equals(v.type) ? v.getString("title") : text(v);
		if (t != null && !t.isEmpty()) {
			s.append(s.length() > 0 ? " | " : "").append(t);
		}
		for (TiViewProxy child : v.getChildren()) {
			collect(child, s);
		}
	}

	private static String image(String path)
	{
		return path == null ? "" : "{" + path.substring(path.lastIndexOf('/') + 1) + "}";
	}

	private static String nz(String s)
	{
		return s == null ? "" : s;
	}

	/** The item with this number, or the first whose text is this (exactly, else in part). */
	public TiViewProxy find(String what)
	{
		screen();
		if (what.matches("\\d+")) {
			int n = Integer.parseInt(what);
			return n >= 1 && n <= items.size() ? items.get(n - 1) : null;
		}
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < items.size(); i++) {
				String l = labels.get(i).toLowerCase().replaceFirst("^row \\d+: ", "");
				String w = what.toLowerCase();
				boolean exact = l.equals("<" + w + ">");
				for (String part : l.split(" \\| ")) {
					exact |= part.equals(w);
				}
				if (pass == 0 ? exact : l.contains(w)) {
					return items.get(i);
				}
			}
		}
		return null;
	}

	public boolean tap(String what)
	{
		TiViewProxy v = find(what);
		if (v != null) {
			v.click();
			settle();
		}
		return v != null;
	}

	/** Types into the field with this number or text (the first field shown when null), then return. */
	public boolean type(String field, String text)
	{
		screen();
		for (int i = 0; i < items.size(); i++) {
			TiViewProxy v = items.get(i);
			if (isField(v) && (field == null || field.equals(String.valueOf(i + 1)) || labels.get(i).contains(field))) {
				v.type(text, true);
				settle();
				return true;
			}
		}
		return false;
	}

	public void back()
	{
		controller.get().onBackPressed();
		settle();
	}

	public void search()
	{
		controller.get().onSearchRequested();
		settle();
	}

	/** The app goes to the background and comes back. */
	public void background()
	{
		controller.pause().stop();
		settle();
		controller.restart().start().resume();
		settle();
	}

	/** Lets time pass, running the timers that fall due. */
	public void waitFor(Duration d)
	{
		shadowOf(Looper.getMainLooper()).idleFor(d);
	}
}
