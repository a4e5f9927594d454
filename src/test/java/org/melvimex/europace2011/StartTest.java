/*
 * Starts the app against the data server and checks installation. A first start opens an Update
 * window that fills its progress bars, closes and leaves the main menu; a failed download offers
 * Retry; a later start with the data in place skips Update. firstWindowTitled searches every
 * window that has been on top, so a closed window can still be inspected, and it returns null when
 * none matches.
 */
package org.melvimex.europace2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import ti.modules.titanium.ui.TiViewProxy;
import ti.modules.titanium.ui.WindowProxy;

/** The start: the first start installs the conference data, then the main menu opens. */
public class StartTest extends AppTestCase
{
	private WindowProxy firstWindowTitled(String title)
	{
		for (WindowProxy w : device.ui().topHistory) {
			if (title.equals(w.getString("title"))) {
				return w;
			}
		}
		return null;
	}

	private void assertMainMenu()
	{
		assertEquals("SAMPLE CONGRESS 2011", title());
		for (String item : new String[] { "Days", "Topics", "Types and tracks", "My programme", "General info", "Industry" }) {
			assertShows(item);
		}
	}

	@Test
	public void firstStartInstallsTheDataAndOpensTheMainMenu()
	{
		start();
		// A NullPointerException on the next line means no Update window ever reached the top.
		WindowProxy update = firstWindowTitled("Update");
		assertFalse("the update window closes", update.isOpened());
		for (TiViewProxy v : update.getChildren()) {
			if ("ProgressBar".equals(v.type)) {
				assertEquals(v.getString("message") + " reaches its end", "1", v.getString("value"));
			}
		}
		assertMainMenu();
		assertEquals("6", query("SELECT count(*) FROM Sessions WHERE conferenceID = 11"));
		assertEquals("4", query("SELECT count(*) FROM Places"));
	}

	@Test
	public void aFailedDownloadShowsTheErrorAndRetryInstallsTheData() throws Exception
	{
		// Serving an empty folder makes the download fail, and pointing the server back at the
		// data folder lets Retry succeed.
		server.setRoot(Files.createTempDirectory("empty").toFile());
		start();
		assertEquals("Update", title());
		assertShows("Update failed!");
		server.setRoot(new File("stubs/data"));
		assertTrue(device.tap("Retry"));
		assertMainMenu();
		assertEquals("8", query("SELECT count(*) FROM Presentations"));
	}

	@Test
	public void aSecondStartWithTheDataInPlaceOpensTheMenuWithoutDownloading()
	{
		start();
		// With the server stopped and the window history cleared, the second start can only reach
		// the menu from the data already installed, and any Update window it opened would be
		// found.
		server.stop();
		device.ui().topHistory.clear();
		start();
		assertEquals(null, firstWindowTitled("Update"));
		assertMainMenu();
	}

	@Test
	public void aWindowRunsTheScreenOfItsUrlAndIncludesResolveFromItsFolder()
	{
		start();
		open("Days");
		assertEquals("Scientific Programme", title());
		assertShows("Sunday | 26/06/2011");
	}
}
