// Stand-in for the Titanium Mobile runtime: an open database. execute(sql, args...) binds the
// arguments (given one by one or as one array) with their types; a statement that yields rows gives
// a result set, any other gives null and sets lastInsertRowId and rowsAffected.
package ti.modules.titanium.database;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Undefined;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class DBProxy extends KrollProxy
{
	private final SQLiteDatabase db;

	public DBProxy(TiContext tiContext, SQLiteDatabase db)
	{
		super(tiContext);
		this.db = db;
	}

	public Object execute(Object[] args)
	{
		String sql = Context.toString(args[0]);
		final List<Object> values = new ArrayList<Object>();
		for (int i = 1; i < args.length; i++) {
			if (args[i] instanceof NativeArray) {
				NativeArray a = (NativeArray) args[i];
				for (int j = 0; j < a.getLength(); j++) {
					values.add(value(a.get(j, a)));
				}
			} else {
				values.add(value(args[i]));
			}
		}
		String head = sql.trim().toUpperCase();
		if (head.startsWith("SELECT") || head.startsWith("PRAGMA") || head.startsWith("WITH")) {
			Cursor c = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
				public Cursor newCursor(SQLiteDatabase d, SQLiteCursorDriver driver, String table, SQLiteQuery query) {
					for (int i = 0; i < values.size(); i++) {
						Object v = values.get(i);
						if (v == null) {
							query.bindNull(i + 1);
						} else if (v instanceof Long) {
							query.bindLong(i + 1, (Long) v);
						} else if (v instanceof Double) {
							query.bindDouble(i + 1, (Double) v);
						} else {
							query.bindString(i + 1, v.toString());
						}
					}
					return new SQLiteCursor(driver, table, query);
				}
			}, sql, null, null);
			return new ResultSetProxy(tiContext, c);
		}
		db.execSQL(sql, values.toArray());
		put("lastInsertRowId", this, number(db, "SELECT last_insert_rowid()"));
		put("rowsAffected", this, number(db, "SELECT changes()"));
		return null;
	}

	private static double number(SQLiteDatabase db, String sql)
	{
		Cursor c = db.rawQuery(sql, null);
		try {
			return c.moveToFirst() ? c.getLong(0) : 0;
		} finally {
			c.close();
		}
	}

	/** A script value as SQLite takes it: whole numbers as integers, booleans as 0/1. */
	private static Object value(Object v)
	{
		if (v == null || v instanceof Undefined) {
			return null;
		}
		if (v instanceof Boolean) {
			return ((Boolean) v) ? 1L : 0L;
		}
		if (v instanceof Number) {
			double d = ((Number) v).doubleValue();
			return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
		}
		return Context.toString(v);
	}

	/**
	 * Titanium's DB also has remove, which deletes the database file; this stub has no such
	 * method.
	 */
	public Object close(Object[] args)
	{
		db.close();
		return UNDEFINED;
	}

	@Override
	public String getClassName() { return "DB"; }

}
