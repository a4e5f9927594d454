/*
 * Base for the app's end-to-end tests: before each test a DataServer is started over stubs/data,
 * and after it the server is stopped. start builds Ehra2011Activity through Robolectric and wraps
 * it in a Device. open starts the app lazily, then taps labels in turn. The other helpers read the
 * top view's title, find its web view, or run SQL on conferenceCompass.db, and so need device set
 * by start or open first.
 */
package org.melvimex.europace2011;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.appcelerator.titanium.TiApplication;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import stubs.DataServer;
import stubs.Device;
import ti.modules.titanium.ui.TiViewProxy;
import ti.modules.titanium.ui.WebViewProxy;

/** Starts the app as a user does, with the data server serving the sample data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Ehra2011Application.class)
public abstract class AppTestCase
{
	/**
	 * Replaced for each test by startServer, so a test can call setRoot on it before its first
	 * open to serve other data.
	 */
	protected DataServer server;
	/**
	 * Stays null until start or the first open; assertShows, webView and title throw on a null
	 * device.
	 */
	protected Device device;

	@Before
	public void startServer() throws Exception
	{
		server = DataServer.start(new File("stubs/data"));
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	protected Device start()
	{
		// setup() takes the activity through its create, start and resume lifecycle before the
		// Device wraps it.
		device = new Device(Robolectric.buildActivity(Ehra2011Activity.class).setup());
		device.settle();
		return device;
	}

	/** Starts the app and taps through the given items, checking each is there. */
	protected String open(String... taps)
	{
		// Only the first call launches the app; later calls keep tapping from whatever screen is
		// showing.
		if (device == null) {
			start();
		}
		for (String t : taps) {
			// The message carries the whole screen text, so a failed tap shows what was visible
			// instead.
			assertTrue("no item " + t + " in\n" + device.screen(), device.tap(t));
		}
		return device.screen();
	}

	protected void assertShows(String text)
	{
		String screen = device.screen();
		assertTrue("missing " + text + " in\n" + screen, screen.contains(text));
	}

	protected WebViewProxy webView()
	{
		// Only the direct children of the top view are searched, and the first web view found is
		// returned.
		for (TiViewProxy v : device.top().getChildren()) {
			if (v instanceof WebViewProxy) {
				return (WebViewProxy) v;
			}
		}
		throw new AssertionError("no web view in\n" + device.screen());
	}

	protected String title()
	{
		return device.top().getString("title");
	}

	/** The first column of the first row of a query on the app's database. */
	protected String query(String sql, String... args)
	{
		// Each call opens and closes its own handle on the app's database file, in private mode 0.
		SQLiteDatabase db = TiApplication.getInstance().openOrCreateDatabase("conferenceCompass.db", 0, null);
		Cursor c = db.rawQuery(sql, args);
		try {
			// An empty result gives null, so an assertEquals against an expected value fails
			// rather than throwing.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
			db.close();
		}
	}

	protected void execute(String sql)
	{
		SQLiteDatabase db = TiApplication.getInstance().openOrCreateDatabase("conferenceCompass.db", 0, null);
		// Changes the data underneath the running app; nothing is returned.
		db.execSQL(sql);
		db.close();
	}
}
