// Stand-in for the Titanium Mobile runtime: a result set over an Android cursor. Column names are
// matched without regard to case; numbers come back as script numbers.
package ti.modules.titanium.database;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

import android.database.Cursor;

public class ResultSetProxy extends KrollProxy
{
	private final Cursor cursor;

	public ResultSetProxy(TiContext tiContext, Cursor cursor)
	{
		super(tiContext);
		this.cursor = cursor;
		cursor.moveToFirst();
	}

	@Override
	public Object get(String name, Scriptable start)
	{
		if ("rowCount".equals(name)) {
			return cursor.isClosed() ? 0 : cursor.getCount();
		}
		if ("fieldCount".equals(name)) {
			return cursor.isClosed() ? 0 : cursor.getColumnCount();
		}
		return super.get(name, start);
	}

	public Object isValidRow(Object[] args)
	{
		return !cursor.isClosed() && !cursor.isAfterLast() && cursor.getCount() > 0;
	}

	/**
	 * Returns undefined here, while Titanium's next returns whether a row remains after the move.
	 */
	public Object next(Object[] args)
	{
		cursor.moveToNext();
		return UNDEFINED;
	}

	public Object close(Object[] args)
	{
		cursor.close();
		return UNDEFINED;
	}

	public Object fieldName(Object[] args)
	{
		return cursor.getColumnName((int) Context.toNumber(args[0]));
	}

	public Object field(Object[] args)
	{
		return value((int) Context.toNumber(args[0]));
	}

	public Object fieldByName(Object[] args)
	{
		String name = Context.toString(args[0]);
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			if (cursor.getColumnName(i).equalsIgnoreCase(name)) {
				return value(i);
			}
		}
		throw Context.reportRuntimeError("No column " + name);
	}

	private Object value(int i)
	{
		switch (cursor.getType(i)) {
			case Cursor.FIELD_TYPE_NULL:
				return null;
			case Cursor.FIELD_TYPE_INTEGER:
				return (double) cursor.getLong(i);
			case Cursor.FIELD_TYPE_FLOAT:
				return cursor.getDouble(i);
			default:
				return cursor.getString(i);
		}
	}

	@Override
	public String getClassName() { return "ResultSet"; }
}
