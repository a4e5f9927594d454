/*
 * Checks the Scientific Programme screens: the tabs opened from the main menu, a day's timeframes,
 * a topic's lists, types and tracks, and the Now screen. Order on screen is checked by comparing
 * the indexOf positions of texts in the screen string. For the Now screen, one test serves a
 * rewritten copy of the sample data whose dates and times are moved to the current clock.
 */
package org.melvimex.europace2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** The Scientific Programme: by day, by topic, by type and track, and what is on now. */
public class ProgrammeTest extends AppTestCase
{
	@Test
	public void theMainMenuOpensTheProgrammeOnItsTabAndEachTabShowsItsList()
	{
		open("Topics");
		assertEquals("Scientific Programme", title());
		assertShows("Programme by Topic");
		assertShows("Ion channels");
		// The parent's background colour is recorded while By Topic is selected, then compared
		// after tapping that tab again.
		Object selected = device.find("By Topic").getParentView().getProperty("backgroundColor");
		open("By Topic");
		assertEquals("The current tab stays highlighted", selected, device.find("By Topic").getParentView().getProperty("backgroundColor"));
		open("Types & Tracks");
		assertShows("Abstract sessions");
		open("By Day");
		assertShows("Monday | 27/06/2011");
		device.back();
		// Back returns to the main menu, whose "Types and tracks" entry opens the programme on
		// that tab.
		open("Types and tracks");
		assertShows("Programme by Type and Track");
	}

	@Test
	public void aDayListsItsTimeframesWithTheirSessionsInOrder()
	{
		String screen = open("Days", "Sunday");
		assertEquals("Sunday", title());
		// Each position must be above 0 and rise in screen order; a missing text gives -1 and
		// breaks the chain.
		int morning = screen.indexOf("09:00 - 10:30 | Morning");
		int opening = screen.indexOf("Opening plenary: rhythm in 2011");
		int midday = screen.indexOf("11:00 - 12:30 | Midday");
		int ablation = screen.indexOf("Atrial fibrillation ablation I");
		int afternoon = screen.indexOf("14:00 - 15:30 | Afternoon");
		assertTrue(screen, 0 < morning && morning < opening && opening < midday && midday < ablation && ablation < afternoon);
		assertFalse("Monday's sessions stay out", screen.contains("Basic science plenary"));
	}

	@Test
	public void aTopicListsItsPresentationsSessionsAndInstitutionsAndRereadsStarsOnFocus()
	{
		String screen = open("Topics", "Atrial fibrillation");
		assertEquals("Topic", title());
		assertTrue(screen, screen.contains("Presentations") && screen.contains("Contact force and lesion durability"));
		assertTrue(screen, screen.contains("Sessions") && screen.contains("Atrial fibrillation ablation I"));
		assertTrue(screen, screen.contains("Industries") && screen.contains("Veltrona Medical"));
		assertTrue(screen, screen.contains("Contact force and lesion durability | H. Tanabe (Eastbridge University Hospital) | {small_isNotFavorite.png}"));
		// The favourite is set behind the app's back. Visiting the session and coming back must
		// make the topic screen read it again and swap the icon.
		execute("UPDATE Presentations SET isFavorite = 1 WHERE ID = 3");
		open("Atrial fibrillation ablation I");
		device.back();
		assertShows("Contact force and lesion durability | H. Tanabe (Eastbridge University Hospital) | {small_isFavorite.png}");
	}

	@Test
	public void aTypeOrTrackOpensItsSessionTypeTopic()
	{
		open("Types and tracks", "Industry symposia");
		assertEquals("Session Type", title());
		assertShows("Industry symposium: mapping beyond the atrium");
		assertShows("Industry symposium: remote monitoring");
	}

	@Test
	public void nowListsTodaysFavouritesFirstThenTheOthersInTheirWindowsOfTime() throws Exception
	{
		// An in-memory SQLite database gives today as dd/mm/yyyy and a local time fifteen minutes
		// ahead, e.g. 14:30:05 becomes 14:45:05.
		SQLiteDatabase clock = SQLiteDatabase.create(null);
		Cursor c = clock.rawQuery("SELECT strftime('%d/%m/%Y', 'now', 'localtime'), time('now', 'localtime', '+15 minutes')", null);
		c.moveToFirst();
		String today = c.getString(0);
		String soon = c.getString(1);
		c.close();
		// The copy keeps the same relative path as stubs/data, so setRoot can point the server at
		// it before open first starts the app.
		Path dir = Files.createTempDirectory("today");
		Path file = dir.resolve("data/2011-06-event/initialData/eventDataAndroid.txt");
		Files.createDirectories(file.getParent());
		StringBuilder data = new StringBuilder();
		for (String line : Files.readAllLines(new File("stubs/data").toPath().resolve("data/2011-06-event/initialData/eventDataAndroid.txt"))) {
			// Lines of Days take today's date in place of 26/06/2011, so that day's sessions fall
			// on today.
			if (line.contains("\"Days\"")) {
				line = line.replace("26/06/2011", today);
			}
			// Session 1 and presentations 1 and 2 run from 00:00 to 23:59:59, so they are running
			// whenever the test runs.
			if (line.matches(".*\"Sessions\", \"row\": \\{\"ID\": 1, .*") || line.matches(".*\"Presentations\", \"row\": \\{\"ID\": [12], .*")) {
				line = line.replaceAll("\"startTime\": \"[^\"]*\", \"endTime\": \"[^\"]*\"", "\"startTime\": \"00:00\", \"endTime\": \"23:59:59\"");
			} else if (line.contains("\"sessionID\": 2,") || line.matches(".*\"Sessions\", \"row\": \\{\"ID\": 2, .*")) {
				line = line.replaceAll("\"startTime\": \"[^\"]*\"", "\"startTime\": \"" + soon + "\"");
			}
			// Presentation 2 becomes a favourite, which Running must list before the others.
			if (line.matches(".*\"Presentations\", \"row\": \\{\"ID\": 2, .*")) {
				line = line.replace("\"isFavorite\": 0", "\"isFavorite\": 1");
			}
			data.append(line).append('\n');
		}
		Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
		server.setRoot(dir.toFile());

		// The upcoming session must come before its presentation, and the running opening plenary
		// must not appear here.
		String coming = open("Days", "Presentations and Sessions currently running or coming up");
		assertEquals("Now", title());
		int session = coming.indexOf("Atrial fibrillation ablation I");
		int presentation = coming.indexOf("Contact force and lesion durability");
		assertTrue(coming, 0 < session && session < presentation);
		assertFalse(coming, coming.contains("Opening plenary"));
		// Running lists the favourite first, then the session, then the other presentation. The
		// later presentation stays out.
		String running = open("Running");
		int favourite = running.indexOf("Where rhythm meets failure");
		int plenary = running.indexOf("Opening plenary: rhythm in 2011");
		int other = running.indexOf("Ten years of catheter ablation");
		assertTrue(running, 0 < favourite && favourite < plenary && plenary < other);
		assertFalse(running, running.contains("Contact force"));
	}

	@Test
	public void nowSaysSoWhenNothingIsGoingOn()
	{
		// The sample data's 2011 dates never match today, so both tabs show the empty message.
		open("Days", "Presentations and Sessions currently running or coming up");
		assertShows("There is nothing going on right now.");
		open("Running");
		assertShows("There is nothing going on right now.");
	}
}
