// Stand-in for the Titanium Mobile runtime: a view (View, Label, Button, ImageView, TextField,
// TextArea, SearchBar, ProgressBar, ActivityIndicator, ScrollView, TabbedBar, TableViewRow). Nothing
// is drawn: it is a property bag with children, visibility and clicks that bubble to its parents.
package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;

public class TiViewProxy extends KrollProxy
{
	public final String type;
	protected final List<TiViewProxy> children = new ArrayList<TiViewProxy>();
	protected TiViewProxy parent;

	public TiViewProxy(TiContext tiContext, String type)
	{
		super(tiContext);
		this.type = type;
	}

	public List<TiViewProxy> getChildren() { return children; }
	public TiViewProxy getParentView() { return parent; }

	@Override
	public Object get(String name, Scriptable start)
	{
		if ("children".equals(name)) {
			return newArray(children);
		}
		return super.get(name, start);
	}

	public Object add(Object[] args)
	{
		if (args.length > 0 && args[0] instanceof TiViewProxy) {
			TiViewProxy child = (TiViewProxy) args[0];
			child.parent = this;
			children.add(child);
		}
		return UNDEFINED;
	}

	public Object remove(Object[] args)
	{
		if (args.length > 0 && children.remove(args[0])) {
			((TiViewProxy) args[0]).parent = null;
		}
		return UNDEFINED;
	}

	public Object show(Object[] args)
	{
		put("visible", this, Boolean.TRUE);
		return UNDEFINED;
	}

	public Object hide(Object[] args)
	{
		put("visible", this, Boolean.FALSE);
		return UNDEFINED;
	}

	/**
	 * Here focus and blur do nothing, whereas Titanium moves input focus and fires focus and blur
	 * events on fields.
	 */
	public Object focus(Object[] args) { return UNDEFINED; }
	public Object blur(Object[] args) { return UNDEFINED; }

	public boolean isVisible()
	{
		return getBoolean("visible", true);
	}

	/** A tap: "click" on this view, then on each parent; a row adds index, row and rowData. */
	public void click()
	{
		// Click events here carry no x or y, which Titanium's do.
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("source", this);
		for (TiViewProxy node = this; node != null; node = node.parent) {
			if (node.parent instanceof TableViewProxy && "TableViewRow".equals(node.type)) {
				data.put("row", node);
				data.put("rowData", node);
				data.put("index", ((TableViewProxy) node.parent).indexOf(node));
			}
			node.fireEvent("click", data);
		}
	}

	/** Typing into a field: sets its value and fires "change" (and "return" when asked). */
	public void type(String text, boolean enter)
	{
		put("value", this, text);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("value", text);
		fireEvent("change", data);
		if (enter) {
			fireEvent("return", data);
		}
	}

	@Override
	public String getClassName() { return type; }

	@Override
	public String toString() { return "[object " + type + "]"; }
}
