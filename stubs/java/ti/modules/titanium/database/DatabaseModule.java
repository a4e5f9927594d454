// Stand-in for the Titanium Mobile runtime: Titanium.Database on Android's SQLite.
package ti.modules.titanium.database;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseModule extends KrollModule
{
	public DatabaseModule(TiContext tiContext)
	{
		super(tiContext);
	}

	/**
	 * Titanium's Database module also has install, which this stub lacks.
	 */
	public Object open(Object[] args)
	{
		SQLiteDatabase db = tiContext.getAndroidContext().openOrCreateDatabase(Context.toString(args[0]), 0, null);
		return new DBProxy(tiContext, db);
	}
}
