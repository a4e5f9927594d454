/*
 * Checks the detail screens by tapping through the app from its main menu, comparing titles and
 * visible text, and cross-checking the app's database with query and execute. Each test gets a
 * fresh app over the sample data, since device is set anew by the first open. Later open calls
 * continue from the current screen, and device.back steps back one screen.
 */
package org.melvimex.europace2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The detail screens: session, presentation, person, institution, with favourites, notes, tags. */
public class DetailScreensTest extends AppTestCase
{
	/**
	 * Stops at the first text that is missing, naming it and the screen.
	 */
	private void assertShowsAll(String... texts)
	{
		for (String t : texts) {
			assertShows(t);
		}
	}

	@Test
	public void aSessionShowsItsDetailsAndOpensWhatItsRowsName()
	{
		open("Days", "Sunday", "Opening plenary: rhythm in 2011");
		assertEquals("Session", title());
		assertShowsAll("Keynote lectures", "Sunday, 26/06/2011", "09:00 - 10:30", "Plenary session", "Hall A",
			"Chairs: A. Kestrel, M. Valdeni", "Ten years of catheter ablation", "Plenary sessions", "Add tag");
		open("Hall A");
		assertEquals("Floor Plan", title());
		device.back();
		open("Information");
		// The Information screen must put exactly the info column of session 1 into its web view
		// as HTML.
		assertEquals(query("SELECT info FROM Sessions WHERE ID = 1"), webView().getString("html"));
		device.back();
		open("Plenary session");
		assertEquals("Session type", title());
		assertShowsAll("Plenary session", "Opening plenary: rhythm in 2011", "Basic science plenary");
	}

	@Test
	public void aPresentationShowsItsSessionAuthorsAndTopics()
	{
		open("Topics", "Ion channels", "Where rhythm meets failure");
		assertEquals("Presentation", title());
		assertShowsAll("Opening plenary: rhythm in 2011 | Keynote lectures", "09:45 - 10:30", "Invited lecture",
			"M. Valdeni (Lindqvist Heart Institute)", "Marco Valdeni", "Elise Moreaux", "Ion channels");
		open("Ion channels");
		assertEquals("Topic", title());
		device.back();
		open("Elise Moreaux");
		assertEquals("Person", title());
		assertShowsAll("Elise Moreaux", "Lindqvist Heart Institute", "Where rhythm meets failure");
	}

	@Test
	public void anInstitutionShowsItsPersonsAttachmentsAndSponsoredSessions()
	{
		open("Industry", "Veltrona Medical");
		assertEquals("Institution", title());
		assertShowsAll("http://www.veltrona.example", "Exhibition Area", "Tomas Brenwick", "Product brochure");
		open("Product brochure");
		assertEquals("Product brochure", title());
		// The stored url only has to be the tail of the url the web view loaded.
		assertTrue(webView().getString("url").endsWith(
			query("SELECT url FROM Attachments WHERE name = 'Product brochure'")));
		device.back();
		// Two backs lead from the attachment to the institution, then to the Industry list, where
		// Halbrook Pharma can be tapped.
		device.back();
		// Session 99 belongs to conference 12 and sponsor 3. It is inserted before the institution
		// screen is opened, so the screen reads it. The check below expects it left out, because
		// its conference differs.
		execute("INSERT INTO Sessions (ID, conferenceID, timeframeID, sponsorID, name) VALUES (99, 12, 2, 3, 'Next year symposium')");
		open("Halbrook Pharma");
		assertShows("Industry symposium: mapping beyond the atrium");
		assertFalse("a session of another conference", device.screen().contains("Next year symposium"));
		open("Industry symposium: mapping beyond the atrium");
		assertEquals("Session", title());
	}

	@Test
	public void aFavouriteTogglesInTheDatabaseAndStaysOnComingBack()
	{
		open("Days", "Sunday", "Opening plenary: rhythm in 2011", "Add to favorites");
		assertEquals("1", query("SELECT isFavorite FROM Sessions WHERE ID = 1"));
		// Going to a presentation and back checks that the favourite icon and the opposite label
		// are still shown when the session screen returns.
		open("Ten years of catheter ablation");
		device.back();
		// Screen text shows images as {name} and joins the parts of a row with " | ".
		assertShows("{small_isFavorite.png} | Remove from favorites");
		open("Remove from favorites");
		assertEquals("0", query("SELECT isFavorite FROM Sessions WHERE ID = 1"));
		device.back();
		device.back();
		open("Industry", "Corvane Systems", "Add to favorites");
		assertEquals("1", query("SELECT isFavorite FROM Institutions WHERE name = 'Corvane Systems'"));
		assertShows("{small_isFavorite.png} | Remove from favorites");
	}

	@Test
	public void aNoteIsAddedOnTheScreenAndEditedInEditNote()
	{
		open("Days", "Sunday", "Opening plenary: rhythm in 2011");
		// An empty text followed by the add button must leave the Notes table with no rows.
		device.type(null, "");
		open("{small_add.png}");
		assertEquals("an empty note adds nothing", "0", query("SELECT count(*) FROM Notes"));
		device.type(null, "Bring slides");
		open("{small_add.png}");
		assertShows("Bring slides");
		// The note must be stored against object 1, the session, with exactly this class value.
		assertEquals("3", query("SELECT objectClassID FROM Notes WHERE objectID = 1 AND text = 'Bring slides'"));
		open("Bring slides");
		assertEquals("Edit Note", title());
		device.type(null, "Bring two slides");
		open("save");
		assertEquals("Session", title());
		assertShows("Bring two slides");
		// With no WHERE clause the first row is read, which after the single add is the edited
		// note.
		assertEquals("Bring two slides", query("SELECT text FROM Notes"));
	}

	@Test
	public void tagsAreAddedNewOrExistingAndRenamedInEditTag()
	{
		open("Days", "Sunday", "Opening plenary: rhythm in 2011", "Add tag");
		assertEquals("Add Tag", title());
		// Typing into the field labelled "New tag" returns straight to the session, with no
		// separate save tap.
		device.type("New tag", "Slides");
		assertEquals("Session", title());
		assertShows("Slides");
		// On the presentation's Add Tag screen the existing "Slides" entry is tapped, so the count
		// below expects two links to tags of that name.
		open("Ten years of catheter ablation", "Add tag", "Slides");
		assertEquals("Presentation", title());
		assertShows("Slides");
		assertEquals("2", query("SELECT count(*) FROM TagObjects t JOIN Tags g ON g.ID = t.tagID WHERE g.name = 'Slides'"));
		open("Slides");
		assertEquals("Edit Tag", title());
		// Renaming returns to the presentation. Going back to the session then checks that it
		// shows the new name too.
		device.type(null, "Talks");
		assertEquals("Presentation", title());
		assertShows("Talks");
		device.back();
		assertShows("Talks");
	}
}
