// Stand-in for the Titanium Mobile runtime: a table view. Its rows are views; `data`/`setData`
// replace them, `appendRow` adds one, and a `search` bar with `filterAttribute` filters them.
package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class TableViewProxy extends TiViewProxy
{
	public TableViewProxy(TiContext tiContext)
	{
		super(tiContext, "TableView");
	}

	@Override
	public Object get(String name, Scriptable start)
	{
		return "data".equals(name) ? newArray(children) : super.get(name, start);
	}

	@Override
	public void put(String name, Scriptable start, Object value)
	{
		if ("data".equals(name)) {
			setRows(value);
		} else {
			super.put(name, start, value);
		}
	}

	public Object setData(Object[] args)
	{
		setRows(args.length > 0 ? args[0] : null);
		return UNDEFINED;
	}

	/**
	 * The animation argument is ignored here, while Titanium accepts it to animate the insert.
	 */
	public Object appendRow(Object[] args)
	{
		add(new Object[] { toRow(args[0]) });
		return UNDEFINED;
	}

	private void setRows(Object value)
	{
		for (TiViewProxy row : children) {
			row.parent = null;
		}
		children.clear();
		if (value instanceof Scriptable) {
			Scriptable list = (Scriptable) value;
			long n = (long) Context.toNumber(list.get("length", list));
			for (int i = 0; i < n; i++) {
				add(new Object[] { toRow(list.get(i, list)) });
			}
		}
	}

	/** A row given as a plain object becomes a row view with those properties. */
	private TiViewProxy toRow(Object o)
	{
		if (o instanceof TiViewProxy) {
			return (TiViewProxy) o;
		}
		TiViewProxy row = new TiViewProxy(tiContext, "TableViewRow");
		row.handleCreationDict(options(new Object[] { o }));
		return row;
	}

	public int indexOf(TiViewProxy row)
	{
		return children.indexOf(row);
	}

	/** The rows left by the search bar's text, matched on the filter attribute. */
	public List<TiViewProxy> visibleRows()
	{
		Object bar = getProperty("search");
		String text = bar instanceof TiViewProxy ? ((TiViewProxy) bar).getString("value") : null;
		String attribute = getString("filterAttribute");
		if (text == null || text.isEmpty() || attribute == null) {
			return children;
		}
		List<TiViewProxy> rows = new ArrayList<TiViewProxy>();
		for (TiViewProxy row : children) {
			String v = row.getString(attribute);
			if (v != null && v.toLowerCase().contains(text.toLowerCase())) {
				rows.add(row);
			}
		}
		return rows;
	}
}
