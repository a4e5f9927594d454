/*
 * The tests reach My Programme and Search through tab icons, which are named by their image in
 * braces. Each test checks the screen text and, where the app writes data, the rows in its
 * database. The two My Programme tests share noteAndTagTheOpeningPlenary. That helper leaves one
 * note, and one tag named Slides on both the opening plenary and one of its presentations. Order
 * on screen is checked by comparing indexOf positions in the screen text.
 */
package org.melvimex.europace2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** My programme (notes and tags), Industry and Search. */
public class BriefcaseIndustrySearchTest extends AppTestCase
{
	/** A note and a tag on the opening plenary, and the tag on one of its presentations. */
	private void noteAndTagTheOpeningPlenary()
	{
		open("Days", "Sunday", "Opening plenary: rhythm in 2011");
		device.type(null, "Bring slides");
		// The note is added before the tag is made; typing into New tag creates Slides.
		open("{small_add.png}", "Add tag");
		device.type("New tag", "Slides");
		// Here Slides is tapped in the list of existing tags.
		open("Ten years of catheter ablation", "Add tag", "Slides");
	}

	@Test
	public void myProgrammeShowsTheNotesAndTagsMadeOnDetailScreensAndOpensThem()
	{
		noteAndTagTheOpeningPlenary();
		open("{bot_myprogramme.png}");
		assertEquals("My Programme", title());
		open("Sessions");
		assertEquals("My Notes", title());
		open("Opening plenary: rhythm in 2011");
		assertEquals("Session", title());
		// Two steps back, from Session and from My Notes, return to My Programme.
		device.back();
		device.back();
		String tags = open("Tags");
		int tag = tags.indexOf("Slides");
		int session = tags.indexOf("Opening plenary: rhythm in 2011");
		int presentation = tags.indexOf("Ten years of catheter ablation");
		// 0 < tag needs the tag to be found, and not at the very start. Since tag is then
		// positive, session and presentation must also be found, after the tag heading.
		assertTrue(tags, 0 < tag && tag < session && tag < presentation);
		open("Ten years of catheter ablation");
		assertEquals("Presentation", title());
	}

	@Test
	public void aTagIsRenamedAndDeletedInMyProgramme()
	{
		noteAndTagTheOpeningPlenary();
		open("{bot_myprogramme.png}", "Tags");
		device.type(null, "Talks");
		// The new name must show after the section icon is tapped, and must be stored in the one
		// live Tags row.
		open("{small_tag_section.png}");
		assertShows("Talks");
		assertEquals("Talks", query("SELECT name FROM Tags WHERE deleted = 0"));
		open("Delete");
		assertShows("You have not created any tags yet.");
		// Deleting the tag leaves no live TagObjects rows, neither for the session nor for the
		// presentation.
		assertEquals("0", query("SELECT count(*) FROM TagObjects WHERE deleted = 0"));
	}

	@Test
	public void industryListsTheExhibitorsAndSponsorsAndOpensOne()
	{
		String screen = open("Industry");
		assertEquals("Industry", title());
		int exhibitors = screen.indexOf("Exhibitors");
		int sponsors = screen.indexOf("Sponsors");
		// Both exhibitors must sit between the Exhibitors heading and the Sponsors heading.
		assertTrue(screen, exhibitors < screen.indexOf("Corvane Systems") && screen.indexOf("Veltrona Medical") < sponsors);
		assertTrue(screen, sponsors < screen.indexOf("Halbrook Pharma") && sponsors < screen.indexOf("Meridian Rhythm Labs"));
		// An institution that is only an affiliation must not be listed.
		assertFalse("affiliations only stay out", screen.contains("Lindqvist Heart Institute"));
		open("Meridian Rhythm Labs");
		assertEquals("Institution", title());
		assertShows("Industry symposium: remote monitoring");
	}

	@Test
	public void aSearchFindsEachKindAndOpensOneAndAnEmptySearchListsNothing()
	{
		open("{bot_search.png}");
		assertEquals("Search", title());
		// A single letter must bring up a heading for every kind of result.
		device.type(null, "m");
		String hits = device.screen();
		for (String kind : new String[] { "Presentations", "Sessions", "Persons", "Exhibitors", "Sponsors" }) {
			assertTrue(kind + " in\n" + hits, hits.contains(kind));
		}
		device.type(null, "valdeni");
		String person = device.screen();
		// The narrower query keeps the person and drops the exhibitor.
		assertTrue(person, person.contains("Marco Valdeni") && !person.contains("Corvane"));
		open("Marco Valdeni");
		assertEquals("Person", title());
		device.back();
		device.type(null, "");
		// Clearing the query must leave no row 0 on screen.
		assertFalse(device.screen().contains("row 0"));
	}
}
