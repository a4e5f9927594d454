/*
 * Builds a person's detail screen inside the current Titanium window, for the conference and
 * person ids carried on that window, and runs under Rhino's ScriptRuntime. One class serves as the
 * top-level script and as each of its nested JavaScript functions: every instance carries a
 * functionId, and call() dispatches on it to runScript, getRows or one of the click and focus
 * handlers. runScript includes the shared libraries, binds the window and label globals, then
 * builds the table from getRows. getRows fills a fresh rows array and attaches click handlers
 * whose parent scope is its own activation. The focus handler calls getRows again, so one window
 * may build its rows many times.
 */
package org.melvimex.europace2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * The person screen (screens/person.js), payload conferenceID and personID. functionId 0 is the
 * script, 1 is getRows, 2 the favourite row click, 3 a presentation row click, 4 a session row
 * click and 5 the window focus handler.
 */
public class screens_person extends NativeFunction implements Script
{
	/**
	 * Every nested function gets the top-level script's instance: runScript passes its own self,
	 * and getRows passes on the enclosing it was given.
	 */
	private screens_person enclosing;
	/**
	 * Selects both the body call() runs and the metadata the overrides below report; 0 (the no-arg
	 * constructor) is the top-level script.
	 */
	private int functionId;

	/**
	 * Runs the top-level script: binds globals on scope in a fixed order, builds and shows the
	 * table, registers the focus handler and returns whatever the analytics call returns as the
	 * script's value.
	 */
	private static Object runScript(screens_person self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Declares the script's top-level vars and functions in scope before any statement runs,
		// so later lookups by name find bindings instead of failing.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		// getRows is hoisted: declared before any statement runs.
		screens_person function = new screens_person(scope, cx, 1);
		function.enclosing = self;
		// Binds the getRows instance into scope as a declared function; this is what lets
		// callName0("getRows") further down resolve, both here and from the focus handler.
		OptRuntime.initFunction(function, 1, scope, cx);
		// Every include path below is ROOTDIR plus a library path, so ROOTDIR must be bound before
		// the first include; both platform checks bind the same value, e.g. "../" +
		// "library/style.js" gives "../library/style.js".
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "osname", cx, scope), "android"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "../", cx, scope, "ROOTDIR");
		}
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "../", cx, scope, "ROOTDIR");
		}
		// Titanium.include runs each file in turn, so a file may rely on anything an earlier one
		// defined; the style file comes first.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/style.js"), cx, scope);
		// win is the window this script runs in; the ids the opener set on it become globals that
		// getRows and every handler read by name.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "conferenceID", cx, scope), cx, scope, "conferenceID");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "personID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "personID", cx, scope), cx, scope, "personID");
		// The header reads win.title, so the title is set before it is included.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "title", "Person", cx);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/windowHeader.js"), cx, scope);
		// The row factories and data functions that getRows calls by name (createTitleTableRow,
		// getPersonGeneralInformation, getPersonFavorite and the rest) come from these includes,
		// so all of them must run before the table is built below.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/factorySectionTableRow.js"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/factoryTitleTableRow.js"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/factoryTextTableRow.js"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/factoryFavoriteTableRow.js"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/factoryPresentationTableRow.js"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/factorySessionTableRow.js"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/dataTools.js"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/dataPerson.js"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/dataPersonFavorite.js"), cx, scope);
		// Defines appendNotesAndTags(rows, objectClass, objectID), which reads tableView and getRows.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/detailNotesTags.js"), cx, scope);
		// These labels are globals so that getRows and the favourite click handler read the same
		// texts; ccFavoriteText is shown when the person already is a favourite, ccNotFavoriteText
		// when not.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccSpeakerSectionText"), "Presentations as speaker", cx, scope, "ccSpeakerSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccAuthorSectionText"), "Presentations as author", cx, scope, "ccAuthorSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccChairSectionText"), "Sessions chaired", cx, scope, "ccChairSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccFavoriteText"), "Remove from favorites", cx, scope, "ccFavoriteText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccNotFavoriteText"), "Add to favorites", cx, scope, "ccNotFavoriteText");
		// getRows runs while the literal is built, so everything it reads is set above.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "data", "backgroundColor", "top", "left", "height", "width" }, new Object[] { OptRuntime.callName0("getRows", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "content_bgcolor", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentTop", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentLeft", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentHeight", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentWidth", cx, scope) }, new int[] { 0, 0, 0, 0, 0, 0 }, cx, scope), cx, scope), cx, scope, "tableView");
		// animateRowSelection is called by name with the table, after the table exists and before
		// it is added to the window.
		OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, scope, "tableView") }, "animateRowSelection", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tableView"), cx, scope);
		// The method and its receiver are fetched before the listener is built, because
		// lastStoredScriptable only holds the receiver of the latest getPropFunctionAndThis call.
		Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "addEventListener", cx, scope);
		Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
		// Rebuilding on focus picks up favourites, notes and tags changed on other screens.
		function = new screens_person(scope, cx, 5);
		function.enclosing = self;
		OptRuntime.call2(addListener, listenerThis, "focus", function, cx, scope);
		// The feature name joins "person." with the id, e.g. personID 42 gives "person.42";
		// featureEvent's return value becomes the script's result.
		return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Analytics", cx, scope), "featureEvent", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("person.", ScriptRuntime.name(cx, scope, "personID")), cx, scope);
	}

	/**
	 * getRows(): title, job, affiliation, email and favourite rows, then the speaker, author and
	 * chair sections (each left out when empty), then the notes and tags rows. Returns the array.
	 */
	private static Object getRows(screens_person self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Each call gets a fresh activation whose parent is the scope getRows was created in, so
		// rows, row and the loop variables are local to this call while conferenceID, personID,
		// tableView and the labels resolve outward to the script's globals.
		Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		// Paired with exitActivationFunction in the finally block, so the activation is popped
		// even when a data call or row factory throws.
		ScriptRuntime.enterActivationFunction(cx, activation);
		try
		{
			// rows starts empty on every call, so a refresh builds a whole new list instead of
			// appending to the old one.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx, activation, "rows");
			// Both ids are read from the globals each time, so a refresh reloads the person from
			// the data layer rather than reusing an earlier result.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "person"), OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, activation, "conferenceID"), ScriptRuntime.name(cx, activation, "personID") }, "getPersonGeneralInformation", cx, activation), cx, activation, "person");
			// An unknown person gives undefined: no title, details or favourite row.
			if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "person")))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "name", "icon" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "person"), "fullname", cx, activation), "../images/small_person_section.png" }, new int[] { 0, 0 }, cx, activation) }, "createTitleTableRow", cx, activation), cx, activation, "row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
				// Optional fields are read without warnings and tested for truth, so a missing,
				// null or empty field adds no row; e.g. job "" and email "a@b" give an email row
				// only.
				if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "person"), "job", cx)))
				{
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "text" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "person"), "job", cx, activation) }, new int[] { 0 }, cx, activation) }, "createTextTableRow", cx, activation), cx, activation, "row");
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
				}
				if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "person"), "affiliationName", cx)))
				{
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "text" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "person"), "affiliationName", cx, activation) }, new int[] { 0 }, cx, activation) }, "createTextTableRow", cx, activation), cx, activation, "row");
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
				}
				if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "person"), "email", cx)))
				{
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "text" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "person"), "email", cx, activation) }, new int[] { 0 }, cx, activation) }, "createTextTableRow", cx, activation), cx, activation, "row");
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
				}
				// The favourite flag is read once per build and feeds both the row's isFavorite
				// and the choice of label text.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "isFavorite"), OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, activation, "personID") }, "getPersonFavorite", cx, activation), cx, activation, "isFavorite");
				// The ternary picks the label from the flag's truth value: a truthy flag shows
				// ccFavoriteText, any falsy one (false, undefined) shows ccNotFavoriteText.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "favoriteRow"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "isFavorite", "text" }, new Object[] { ScriptRuntime.name(cx, activation, "isFavorite"), ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "isFavorite")) ? ScriptRuntime.name(cx, activation, "ccFavoriteText") : ScriptRuntime.name(cx, activation, "ccNotFavoriteText") }, new int[] { 0, 0 }, cx, activation) }, "createFavoriteTableRow", cx, activation), cx, activation, "favoriteRow");
				// The handler's scope is this activation, so it reaches this call's favoriteRow.
				Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "favoriteRow"), "addEventListener", cx, activation);
				Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
				// Handler 2 is created with this activation as its parent scope, so clickFavorite
				// later resolves favoriteRow, personID and the labels through it.
				screens_person listener = new screens_person(activation, cx, 2);
				listener.enclosing = self.enclosing;
				OptRuntime.call2(addListener, listenerThis, "click", listener, cx, activation);
				// The favourite row is pushed only after its listener is attached, and only inside
				// the person branch, so an unknown person has no favourite row at all.
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "favoriteRow"), cx, activation);
			}
			// Presentations the person speaks at.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "presentations"), OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, activation, "conferenceID"), ScriptRuntime.name(cx, activation, "personID") }, "getPresentationsPersonIsSpeakerOf", cx, activation), cx, activation, "presentations");
			// cmp_LT(0, length) builds the section only when length is above zero; e.g. 0 skips
			// the header and loop entirely, 3 gives one header followed by three rows.
			if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "presentations"), "length", cx, activation)))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "text", "logo" }, new Object[] { ScriptRuntime.name(cx, activation, "ccSpeakerSectionText"), "../images/small_presentation_section.png" }, new int[] { 0, 0 }, cx, activation) }, "createSectionTableRow", cx, activation), cx, activation, "row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.zeroObj, cx, activation, "i");
				// n is read once before the loop, so the loop runs exactly the length seen here.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "presentations"), "length", cx, activation), cx, activation, "n");
				while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"), ScriptRuntime.name(cx, activation, "n")))
				{
					// p is a variable of the shared activation, so each iteration overwrites the
					// previous one's p.
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "p"), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "presentations"), ScriptRuntime.name(cx, activation, "i"), cx, activation), cx, activation, "p");
					// Time text as on the other lists: "day, startTime - endTime".
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "time", "title", "speaker", "isFavorite" }, new Object[] { ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "p"), "day", cx, activation), ", "), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "p"), "startTime", cx, activation), cx), " - "), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "p"), "endTime", cx, activation), cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "p"), "presName", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "p"), "speakerText", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "p"), "isFavorite", cx, activation) }, new int[] { 0, 0, 0, 0 }, cx, activation) }, "createPresentationTableRow", cx, activation), cx, activation, "row");
					// The id is stored on the row itself because every handler in this loop shares
					// one activation, where p and row keep only the last iteration's values by the
					// time a click comes; the handler reads it back from event.row.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "row"), "presentationID", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "p"), "presID", cx, activation), cx);
					Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "addEventListener", cx, activation);
					Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
					// Every row gets its own handler instance, but all share this activation as
					// parent scope.
					screens_person listener = new screens_person(activation, cx, 3);
					listener.enclosing = self.enclosing;
					OptRuntime.call2(addListener, listenerThis, "click", listener, cx, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
					// Flag 2 is Rhino's post-increment, so this is i++: i goes 0, 1, … until it
					// reaches n.
					ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);
				}
			}
			// Presentations the person is an author of (same rows).
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "presentations"), OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, activation, "conferenceID"), ScriptRuntime.name(cx, activation, "personID") }, "getPresentationsPersonIsAuthorOf", cx, activation), cx, activation, "presentations");
			if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "presentations"), "length", cx, activation)))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "text", "logo" }, new Object[] { ScriptRuntime.name(cx, activation, "ccAuthorSectionText"), "../images/small_presentation_section.png" }, new int[] { 0, 0 }, cx, activation) }, "createSectionTableRow", cx, activation), cx, activation, "row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.zeroObj, cx, activation, "i");
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "presentations"), "length", cx, activation), cx, activation, "n");
				while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"), ScriptRuntime.name(cx, activation, "n")))
				{
					// Author rows are built exactly like speaker rows, with the same time text,
					// fields and click handler.
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "p"), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "presentations"), ScriptRuntime.name(cx, activation, "i"), cx, activation), cx, activation, "p");
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "time", "title", "speaker", "isFavorite" }, new Object[] { ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "p"), "day", cx, activation), ", "), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "p"), "startTime", cx, activation), cx), " - "), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "p"), "endTime", cx, activation), cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "p"), "presName", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "p"), "speakerText", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "p"), "isFavorite", cx, activation) }, new int[] { 0, 0, 0, 0 }, cx, activation) }, "createPresentationTableRow", cx, activation), cx, activation, "row");
					// As above, the id travels on the row, because p will be overwritten before
					// any click.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "row"), "presentationID", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "p"), "presID", cx, activation), cx);
					Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "addEventListener", cx, activation);
					Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
					// The same handler kind as the speaker rows, so both sections open the
					// presentation screen the same way.
					screens_person listener = new screens_person(activation, cx, 3);
					listener.enclosing = self.enclosing;
					OptRuntime.call2(addListener, listenerThis, "click", listener, cx, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
					ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);
				}
			}
			// Sessions the person chairs or co-chairs.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sessions"), OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, activation, "conferenceID"), ScriptRuntime.name(cx, activation, "personID") }, "getSessionsPersonIsChairOf", cx, activation), cx, activation, "sessions");
			// Same length test as the presentation sections: sessions with length 0 add no header
			// and no rows.
			if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "sessions"), "length", cx, activation)))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "text", "logo" }, new Object[] { ScriptRuntime.name(cx, activation, "ccChairSectionText"), "../images/small_session_section.png" }, new int[] { 0, 0 }, cx, activation) }, "createSectionTableRow", cx, activation), cx, activation, "row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.zeroObj, cx, activation, "i");
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "sessions"), "length", cx, activation), cx, activation, "n");
				while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"), ScriptRuntime.name(cx, activation, "n")))
				{
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "s"), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "sessions"), ScriptRuntime.name(cx, activation, "i"), cx, activation), cx, activation, "s");
					// Session rows take name, subtitle and logo straight from the session object,
					// with no time text.
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "name", "subtitle", "logo" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "s"), "sessionName", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "s"), "sessionSubtitle", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "s"), "sessionLogo", cx, activation) }, new int[] { 0, 0, 0 }, cx, activation) }, "createSessionTableRow", cx, activation), cx, activation, "row");
					// sessionID is stored on the row for the same reason presentationID is: s and
					// row in the shared activation hold only the last session by click time.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "row"), "sessionID", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "s"), "sessionID", cx, activation), cx);
					Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "addEventListener", cx, activation);
					Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
					// Handler 4 reads event.row.sessionID, so the row must carry that property
					// before it is clicked.
					screens_person listener = new screens_person(activation, cx, 4);
					listener.enclosing = self.enclosing;
					OptRuntime.call2(addListener, listenerThis, "click", listener, cx, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
					ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);
				}
			}
			// appendNotesAndTags gets the same rows array with the class "person" and this
			// person's id, and its result is ignored, so notes and tags are only added by changing
			// rows in place.
			OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, activation, "rows"), "person", ScriptRuntime.name(cx, activation, "personID") }, "appendNotesAndTags", cx, activation);
			// The caller receives the filled rows array: the table literal at first build, setData
			// on every focus.
			return ScriptRuntime.name(cx, activation, "rows");
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Favourite row click: flips the stored flag and redraws the row with the matching text.
	 */
	private static Object clickFavorite(screens_person self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The getRows activation that created this handler.
		Scriptable parentScope = self.getParentScope();
		Object isFavorite = ScriptRuntime.wrapBoolean(!ScriptRuntime.toBoolean(OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, parentScope, "personID") }, "getPersonFavorite", cx, parentScope)));
		// The new flag is stored before the row is redrawn, so the row shows what was saved.
		OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, parentScope, "personID"), isFavorite }, "setPersonFavorite", cx, parentScope);
		// favoriteRow resolves in the activation of the getRows call that made this handler, so
		// after a focus refresh each handler updates its own row, never a newer one.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "favoriteRow"), "update", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), isFavorite, ScriptRuntime.toBoolean(isFavorite) ? ScriptRuntime.name(cx, parentScope, "ccFavoriteText") : ScriptRuntime.name(cx, parentScope, "ccNotFavoriteText"), cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Asks the app to load the presentation screen by firing loadScreen with screen
	 * "presentation", the global conferenceID and the clicked row's presentationID.
	 */
	private static Object clickPresentation(screens_person self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		// padArguments fills missing arguments with undefined, so index 0 exists even when the
		// handler is called with no arguments.
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// The id comes from event.row, not from the loop's p, because p holds only the last
		// presentation by the time a row is clicked.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screen", "conferenceID", "presentationID" }, new Object[] { "presentation", ScriptRuntime.name(cx, parentScope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "row", cx, parentScope), "presentationID", cx, parentScope) }, new int[] { 0, 0, 0 }, cx, parentScope), cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Same as the presentation handler, but fires loadScreen with screen "session" and the clicked
	 * row's sessionID.
	 */
	private static Object clickSession(screens_person self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		// As in clickPresentation, index 0 always exists after padding.
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screen", "conferenceID", "sessionID" }, new Object[] { "session", ScriptRuntime.name(cx, parentScope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "row", cx, parentScope), "sessionID", cx, parentScope) }, new int[] { 0, 0, 0 }, cx, parentScope), cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Focus handler: builds a completely new set of rows and handlers through getRows and hands
	 * them to the table with setData.
	 */
	private static Object refreshTable(screens_person self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		// This handler's parent is the script scope, so getRows and tableView resolve to the
		// globals bound by runScript.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "tableView"), "setData", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callName0("getRows", cx, parentScope), cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Only the top-level script is built this way; it is not put into a scope as a function
	 * object, so no initScriptFunction call is needed.
	 */
	public screens_person()
	{
		functionId = 0;
	}

	/**
	 * Used for getRows and the handlers: initScriptFunction sets the given scope as the parent,
	 * which the handlers later read through getParentScope.
	 */
	public screens_person(Scriptable scope, Context cx, int id)
	{
		functionId = id;
		initScriptFunction(cx, scope);
	}

	/**
	 * Hands a new top-level instance and the command-line arguments to TiScriptRunner.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new screens_person(), args);
	}

	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// With no top-level call in progress, doTopCall sets one up and calls back into call,
		// which then reaches the switch.
		if (!ScriptRuntime.hasTopCall(cx))
		{
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		// Any id not listed, including 0, runs the top-level script.
		switch (functionId)
		{
			case 1:
				return getRows(this, cx, scope, thisObj, args);
			case 2:
				return clickFavorite(this, cx, scope, thisObj, args);
			case 3:
				return clickPresentation(this, cx, scope, thisObj, args);
			case 4:
				return clickSession(this, cx, scope, thisObj, args);
			case 5:
				return refreshTable(this, cx, scope, thisObj, args);
			default:
				return runScript(this, cx, scope, thisObj, args);
		}
	}

	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs the script with scope as both scope and this, and null args; runScript never reads
		// args.
		return call(cx, scope, scope, null);
	}

	@Override
	public String getFunctionName()
	{
		// Only getRows has a name; the script and the handlers are anonymous, so they report "".
		switch (functionId)
		{
			case 1:
				return "getRows";
			default:
				return "";
		}
	}

	@Override
	public int getLanguageVersion()
	{
		// 0 is Rhino's default language version.
		return 0;
	}

	@Override
	public int getParamAndVarCount()
	{
		// Number of parameters plus declared vars for each function; getParamOrVarName answers
		// every index below this count.
		switch (functionId)
		{
			case 1:
				// rows, person, isFavorite, favoriteRow, presentations, sessions, i, n, p, s, row
				return 11;
			case 2:
				// e, isFavorite
				return 2;
			case 3:
			case 4:
			case 5:
				// The handlers' only name is their event parameter e.
				return 1;
			default:
				// ROOTDIR through tableView
				return 11;
		}
	}

	@Override
	public int getParamCount()
	{
		// Parameters come first in the name order, so for each handler index 0 is "e"; getRows and
		// the script take none.
		switch (functionId)
		{
			case 2:
			case 3:
			case 4:
			case 5:
				return 1;
			default:
				return 0;
		}
	}

	@Override
	public boolean getParamOrVarConst(int index)
	{
		// No parameter or var of any function is constant.
		return false;
	}

	@Override
	public String getParamOrVarName(int index)
	{
		// Names are given by index within the current function, with the default branch supplying
		// index 0; e.g. functionId 2 gives "e" for index 0 and "isFavorite" for 1, and functionId
		// 1 gives "rows" for 0 and "row" for 10.
		switch (functionId)
		{
			case 1:
				switch (index)
				{
					case 1: return "person";
					case 2: return "isFavorite";
					case 3: return "favoriteRow";
					case 4: return "presentations";
					case 5: return "sessions";
					case 6: return "i";
					case 7: return "n";
					case 8: return "p";
					case 9: return "s";
					case 10: return "row";
					default: return "rows";
				}
			case 2:
				switch (index)
				{
					case 1: return "isFavorite";
					default: return "e";
				}
			case 3:
			case 4:
			case 5:
				return "e";
			default:
				switch (index)
				{
					case 1: return "win";
					case 2: return "conferenceID";
					case 3: return "personID";
					case 4: return "ccSpeakerSectionText";
					case 5: return "ccAuthorSectionText";
					case 6: return "ccChairSectionText";
					case 7: return "ccFavoriteText";
					case 8: return "ccNotFavoriteText";
					case 9: return "getRows";
					case 10: return "tableView";
					default: return "ROOTDIR";
				}
		}
	}
}
