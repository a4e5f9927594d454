/*
 * Walks the app's screens as a user would. It checks their titles, the items they show and what
 * their web views receive, with the expected values read from the app's own database. Items are
 * reached by their visible text or, for image buttons, by the image file name in braces. The
 * shortcut bar's selected image tells which screen the bar marks as current. pointTo rebuilds the
 * exact script the floor plan should run for a place, so the tests compare strings.
 */
package org.melvimex.europace2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.mozilla.javascript.ScriptRuntime;


/** General info, help, the floor plan, the shortcut bar, the Back and Search keys, the welcome. */
public class ScreensTest extends AppTestCase
{
	@Test
	public void generalInfoAndHelpShowTheConferencesHtml()
	{
		open("General info");
		assertEquals("General Info", title());
		// The page must carry the Conferences row's HTML exactly, since the test compares the two
		// strings for equality.
		assertEquals(query("SELECT info FROM Conferences WHERE id = 11"), webView().getString("html"));
		open("{bot_help.png}");
		assertEquals("Help", title());
		assertShows("{bot_help_selected.png}");
		assertEquals(query("SELECT help FROM Conferences WHERE id = 11"), webView().getString("html"));
	}

	/**
	 * Rebuilds the floor-plan call for a place from its stored position, scaled in SQL by 1607 and
	 * 2240 and written the way JavaScript writes numbers. Positions 0.5 and 0.25 give
	 * "pointTo(803.5 , 560)", where Java's own formatting would print 560.0 and fail the
	 * comparison.
	 */
	private String pointTo(String place)
	{
		String x = query("SELECT positionX * 1607 FROM Places WHERE name = ?", place);
		String y = query("SELECT positionY * 2240 FROM Places WHERE name = ?", place);
		return "pointTo(" + ScriptRuntime.numberToString(Double.parseDouble(x), 10) + " , "
			+ ScriptRuntime.numberToString(Double.parseDouble(y), 10) + ")";
	}

	@Test
	public void theFloorPlanPointsToAPlaceChosenFromTheFilteredList() throws Exception
	{
		open("{bot_floorplan.png}");
		assertEquals("Floor Plan", title());
		assertShows("{bot_floorplan_selected.png}");
		assertShows("Search for place...");
		// The page file itself must define pointTo, and no script may have run yet, so the later
		// evaluated call is known to come from choosing a place.
		File page = webView().localFile(webView().getString("url"));
		assertTrue(new String(Files.readAllBytes(page.toPath()), "UTF-8").contains("function pointTo(x, y)"));
		assertTrue(webView().evaluated.isEmpty());

		String places = open("Search for place...");
		assertEquals("Places", title());
		assertTrue(places, places.contains("Hall B") && places.contains("Room 1.01") && places.contains("Corvane Systems"));
		// Typing into the first field filters the list: "hall" keeps both halls and drops the room
		// and the institution.
		assertTrue(device.type(null, "hall"));
		String filtered = device.screen();
		assertTrue(filtered, filtered.contains("Hall A") && filtered.contains("Hall B"));
		assertFalse(filtered, filtered.contains("Room 1.01") || filtered.contains("Corvane Systems"));

		open("Hall B");
		assertEquals("Floor Plan", title());
		assertShows("Hall B");
		assertEquals(pointTo("Hall B"), webView().evaluated.get(0));

		// Choosing an institution points at the place its stand is in, whose name the join reads
		// through Institutions.placeID.
		open("Hall B", "Corvane Systems");
		String stand = query("SELECT pl.name FROM Places pl JOIN Institutions i ON i.placeID = pl.ID WHERE i.name = 'Corvane Systems'");
		assertShows(stand);
		assertEquals(pointTo(stand), webView().evaluated.get(0));
	}

	@Test
	public void theShortcutBarHighlightsTheScreenAndOpensHomeHelpAndFloorPlan()
	{
		open();
		assertShows("{bot_home_selected.png}");
		open("Days", "{bot_floorplan.png}");
		assertEquals("Floor Plan", title());
		open("{bot_home.png}");
		assertEquals("SAMPLE CONGRESS 2011", title());
		assertShows("{bot_home_selected.png}");
	}

	@Test
	public void backClosesTheTopScreenAndSearchOpensTheSearchScreen()
	{
		open("Days", "Sunday");
		device.back();
		assertEquals("Scientific Programme", title());
		device.back();
		assertEquals("SAMPLE CONGRESS 2011", title());
		device.back();
		assertEquals("Back on the main menu stays there", "SAMPLE CONGRESS 2011", title());
		device.search();
		assertEquals("Search", title());
		assertShows("{bot_search_selected.png}");
	}

	@Test
	public void comingBackFromTheBackgroundShowsTheWelcomeUntilTapBackOrFiveSeconds()
	{
		open("Days");
		device.background();
		// The welcome lasts five seconds: it is still shown after 4 and gone after 4 + 1, and the
		// screen under it comes back. Back or a tap ends it early, and the later five-second waits
		// show that no timer brings it back.
		device.waitFor(Duration.ofSeconds(4));
		assertShows("Tap to enter.");
		device.waitFor(Duration.ofSeconds(1));
		assertEquals("Scientific Programme", title());
		device.background();
		assertShows("Tap to enter.");
		device.back();
		assertEquals("Scientific Programme", title());
		device.waitFor(Duration.ofSeconds(5));
		assertEquals("Scientific Programme", title());
		device.background();
		open("Tap to enter.");
		assertEquals("Scientific Programme", title());
		device.waitFor(Duration.ofSeconds(5));
		assertEquals("Scientific Programme", title());
	}
}
