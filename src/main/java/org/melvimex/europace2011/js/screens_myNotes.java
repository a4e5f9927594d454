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

// Each instance stands for one function of the compiled script, selected by functionId.
public class screens_myNotes extends NativeFunction implements Script
{
	/**
	 * Set on every nested function right after it is built, to the top-level script instance;
	 * getRows copies its own value to the click handlers it creates, so all of them point at the
	 * same root.
	 */
	private screens_myNotes enclosing;
	private Object[] regExps;
	/**
	 * Chooses the body in call and the answers of the metadata methods; the no-argument
	 * constructor leaves it at 0, which selects the top-level script.
	 */
	private int functionId;

	/**
	 * Body of the top-level script. The order of steps matters: getRows must be bound before the
	 * table view is created, ROOTDIR must be set before the includes that prefix it, and win must
	 * be assigned before anything reads its properties. Its return value is the result of the
	 * final analytics call.
	 */
	private static Object runScript(
		screens_myNotes self,
		Context context,
		Scriptable scope,
		Scriptable thisObj,
		Object[] args
	)
	{
		// Declares the script's top-level names in scope before any of them is assigned, so the
		// later bind and setName calls find existing slots.
		ScriptRuntime.initScript(self, thisObj, context, scope, false);
		Object function;
		// Creates the getRows function object; initFunction with type 1 binds it by name in scope,
		// which lets the name lookups for getRows on this screen and in refreshTable resolve.
		function = new screens_myNotes(scope, context, 1);
		((screens_myNotes)function).enclosing = self;
		OptRuntime.initFunction((NativeFunction)function, 1, scope, context);
		// ROOTDIR is set to "../" only when Platform.osname equals "android" or Platform.name
		// equals "iPhone OS"; both checks assign the same value, and on any other platform this
		// code does not assign it.
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Platform", context, scope), "osname", context, scope), "android"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ROOTDIR"), "../", context, scope, "ROOTDIR");
		}
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Platform", context, scope), "name", context, scope), "iPhone OS"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ROOTDIR"), "../", context, scope, "ROOTDIR");
		}
		// Each include path is ROOTDIR plus a relative path, so with ROOTDIR "../" the first
		// becomes "../library/style.js". The data libraries loaded here supply the
		// getPresentationsWithNote and similar lookups, and the row factories that getRows calls
		// by name.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/style.js"), context, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/factorySectionTableRow.js"), context, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/factoryPresentationTableRow.js"), context, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/factorySessionTableRow.js"), context, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/factoryPersonTableRow.js"), context, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/factoryExhibitorTableRow.js"), context, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/dataTools.js"), context, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/dataNote.js"), context, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/dataMyNotes.js"), context, scope);
		// The section header texts are global names that getRows reads through its scope chain
		// when it builds the header row.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ccPresentationsSectionText"), "Presentations", context, scope, "ccPresentationsSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ccSessionsSectionText"), "Sessions", context, scope, "ccSessionsSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ccPersonsSectionText"), "Persons", context, scope, "ccPersonsSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ccExhibitorsSectionText"), "Exhibitors", context, scope, "ccExhibitorsSectionText");
		// win is the window this script runs in; the code that opened the window must have placed
		// conferenceID, objectClass and the content* layout values on it, because they are read
		// from win below and by getRows.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "currentWindow", context, scope), context, scope, "win");
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "title", "My Notes", context);
		// Copied into script-scope names so that getRows and the click handlers can read them by
		// name.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "conferenceID", context, scope), context, scope, "conferenceID");
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "objectClass"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "objectClass", context, scope), context, scope, "objectClass");
		// windowHeader.js is included only after win exists and has its title, so any code in it
		// that reads win sees them.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/windowHeader.js"), context, scope);
		// getRows runs once here to supply the initial data; the table's top, left, height and
		// width come straight from win's contentTop, contentLeft, contentHeight and contentWidth.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "tableView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createTableView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "data", "top", "left", "height", "width" }, new Object[] { OptRuntime.callName0("getRows", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentTop", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentLeft", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentHeight", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentWidth", context, scope) }, new int[] { 0, 0, 0, 0, 0 }, context, scope), context, scope), context, scope, "tableView");
		// animateRowSelection is looked up by name in scope and receives the new table view.
		OptRuntime.callName(new Object[] { ScriptRuntime.name(context, scope, "tableView") }, "animateRowSelection", context, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "tableView"), context, scope);
		// The addEventListener function and its this object are captured before the handler object
		// is built, because building it can overwrite the runtime's stored last-scriptable value.
		Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "addEventListener", context, scope);
		Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(context);
		// The focus handler (id 6) has the script scope as its parent, so its lookups of tableView
		// and getRows resolve there.
		function = new screens_myNotes(scope, context, 6);
		((screens_myNotes)function).enclosing = self;
		// Registering on "focus" means the row list is rebuilt every time the window gains focus,
		// not only when it is first shown.
		OptRuntime.call2(addListener, listenerThis, "focus", function, context, scope);
		// Reports a "myNotes" feature event with an empty object literal as its data.
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Analytics", context, scope), "featureEvent", context, scope), ScriptRuntime.lastStoredScriptable(context), "myNotes", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[] { }, context, scope), context, scope);
	}

	/**
	 * Returns a JavaScript array of table rows for the current objectClass: a section header row
	 * followed by one row per item with a note. The four checks are not chained with else, but
	 * they compare against distinct strings, so a string objectClass matches at most one; any
	 * other value yields an empty array. Rows keep the item ID in a row property that the click
	 * handlers read back.
	 */
	private static Object getRows(
		screens_myNotes self,
		Context context,
		Scriptable scope,
		Scriptable thisObj,
		Object[] args
	)
	{
		// Local names such as rows, i and n are kept in an activation object whose parent is this
		// function's parent scope, so lookups of objectClass, conferenceID and the factory
		// functions fall through to the script scope.
		Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(context, activation);
		// The finally block exits the activation even when a lookup or factory call throws, so the
		// context is never left inside this function's activation.
		try
		{
			// rows starts empty and is returned as is when no branch matches.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, activation), context, activation, "rows");
			// The comparison uses JavaScript loose equality against the literal "presentation".
			if (ScriptRuntime.eq(ScriptRuntime.name(context, activation, "objectClass"), "presentation"))
			{
				// The section header row is pushed first, so it sits at index 0 ahead of every
				// item row.
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "text", "logo" }, new Object[] { ScriptRuntime.name(context, activation, "ccPresentationsSectionText"), "../images/small_presentation_section.png" }, new int[] { 0, 0 }, context, activation) }, "createSectionTableRow", context, activation), context, activation, "row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rows"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "row"), context, activation);
				// The presentations array is fetched for the conference ID read from win in the
				// script.
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "presentations"), OptRuntime.callName(new Object[] { ScriptRuntime.name(context, activation, "conferenceID") }, "getPresentationsWithNote", context, activation), context, activation, "presentations");
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "i"), OptRuntime.zeroObj, context, activation, "i");
				// n is read once before the loop; the loop body does not change the presentations
				// array, so the bound stays valid.
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "presentations"), "length", context, activation), context, activation, "n");
				while (ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "i"), ScriptRuntime.name(context, activation, "n")))
				{
					// The time text joins day, startTime and endTime; with day "D", startTime "S"
					// and endTime "E" it becomes "D, S - E". Title, speaker text and favourite
					// flag are passed through unchanged.
					ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "time", "title", "speaker", "isFavorite" }, new Object[] { ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "presentations"), ScriptRuntime.name(context, activation, "i"), context, activation), "day", context, activation), ", "), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "presentations"), ScriptRuntime.name(context, activation, "i"), context, activation), "startTime", context, activation), context), " - "), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "presentations"), ScriptRuntime.name(context, activation, "i"), context, activation), "endTime", context, activation), context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "presentations"), ScriptRuntime.name(context, activation, "i"), context, activation), "presName", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "presentations"), ScriptRuntime.name(context, activation, "i"), context, activation), "speakerText", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "presentations"), ScriptRuntime.name(context, activation, "i"), context, activation), "isFavorite", context, activation) }, new int[] { 0, 0, 0, 0 }, context, activation) }, "createPresentationTableRow", context, activation), context, activation, "row");
					// The presentation's presID is stored on the row as presentationID, where
					// clickPresentation reads it back through the click event.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "row"), "presentationID", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "presentations"), ScriptRuntime.name(context, activation, "i"), context, activation), "presID", context, activation), context);
					Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "row"), "addEventListener", context, activation);
					Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(context);
					// Every click handler shares this one activation as its parent scope, so once
					// the loop ends they would all see i equal to n; they read the ID from
					// event.row instead of from i.
					Object listener = new screens_myNotes(activation, context, 2);
					((screens_myNotes)listener).enclosing = self.enclosing;
					OptRuntime.call2(addListener, listenerThis, "click", listener, context, activation);
					// Only presentation rows are given a className; Titanium table views use this
					// value to group rows of the same layout.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "row"), "className", "presentationRow", context);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rows"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "row"), context, activation);
					// nameIncrDecr with flag 2 is the post-increment form, i++, which advances the
					// index by one.
					ScriptRuntime.nameIncrDecr(activation, "i", context, 2);
				}
			}
			// The session branch has its own counter j and bound Nsessions instead of i and n.
			if (ScriptRuntime.eq(ScriptRuntime.name(context, activation, "objectClass"), "session"))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "text", "logo" }, new Object[] { ScriptRuntime.name(context, activation, "ccSessionsSectionText"), "../images/small_session_section.png" }, new int[] { 0, 0 }, context, activation) }, "createSectionTableRow", context, activation), context, activation, "row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rows"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "row"), context, activation);
				// Sessions come from getSessionsWithNote with the same conference ID.
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "sessions"), OptRuntime.callName(new Object[] { ScriptRuntime.name(context, activation, "conferenceID") }, "getSessionsWithNote", context, activation), context, activation, "sessions");
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "Nsessions"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "sessions"), "length", context, activation), context, activation, "Nsessions");
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "j"), OptRuntime.zeroObj, context, activation, "j");
				while (ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "j"), ScriptRuntime.name(context, activation, "Nsessions")))
				{
					// A session row shows sessionName and sessionSubtitle, and its ID is stored as
					// sessionID for clickSession.
					ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "name", "subtitle" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "sessions"), ScriptRuntime.name(context, activation, "j"), context, activation), "sessionName", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "sessions"), ScriptRuntime.name(context, activation, "j"), context, activation), "sessionSubtitle", context, activation) }, new int[] { 0, 0 }, context, activation) }, "createSessionTableRow", context, activation), context, activation, "row");
					ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "row"), "sessionID", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "sessions"), ScriptRuntime.name(context, activation, "j"), context, activation), "sessionID", context, activation), context);
					Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "row"), "addEventListener", context, activation);
					Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(context);
					Object listener = new screens_myNotes(activation, context, 3);
					((screens_myNotes)listener).enclosing = self.enclosing;
					OptRuntime.call2(addListener, listenerThis, "click", listener, context, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rows"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "row"), context, activation);
					ScriptRuntime.nameIncrDecr(activation, "j", context, 2);
				}
			}
			// The person branch reuses i and n, which is harmless because at most one branch runs
			// per call.
			if (ScriptRuntime.eq(ScriptRuntime.name(context, activation, "objectClass"), "person"))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "text", "logo" }, new Object[] { ScriptRuntime.name(context, activation, "ccPersonsSectionText"), "../images/small_person_section.png" }, new int[] { 0, 0 }, context, activation) }, "createSectionTableRow", context, activation), context, activation, "row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rows"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "row"), context, activation);
				// Persons come from getPersonsWithNote for the conference ID.
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "persons"), OptRuntime.callName(new Object[] { ScriptRuntime.name(context, activation, "conferenceID") }, "getPersonsWithNote", context, activation), context, activation, "persons");
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "i"), OptRuntime.zeroObj, context, activation, "i");
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "persons"), "length", context, activation), context, activation, "n");
				while (ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "i"), ScriptRuntime.name(context, activation, "n")))
				{
					// A person row shows fullname and affiliationName; personID is stored on the
					// row for clickPerson.
					ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "name", "affiliation" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "persons"), ScriptRuntime.name(context, activation, "i"), context, activation), "fullname", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "persons"), ScriptRuntime.name(context, activation, "i"), context, activation), "affiliationName", context, activation) }, new int[] { 0, 0 }, context, activation) }, "createPersonTableRow", context, activation), context, activation, "row");
					ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "row"), "personID", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "persons"), ScriptRuntime.name(context, activation, "i"), context, activation), "personID", context, activation), context);
					Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "row"), "addEventListener", context, activation);
					Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(context);
					Object listener = new screens_myNotes(activation, context, 4);
					((screens_myNotes)listener).enclosing = self.enclosing;
					OptRuntime.call2(addListener, listenerThis, "click", listener, context, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rows"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "row"), context, activation);
					ScriptRuntime.nameIncrDecr(activation, "i", context, 2);
				}
			}
			// The exhibitor branch follows the same pattern, with logo passed both to the header
			// row and to each item row.
			if (ScriptRuntime.eq(ScriptRuntime.name(context, activation, "objectClass"), "exhibitor"))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "text", "logo" }, new Object[] { ScriptRuntime.name(context, activation, "ccExhibitorsSectionText"), "../images/small_exhibitor_section.png" }, new int[] { 0, 0 }, context, activation) }, "createSectionTableRow", context, activation), context, activation, "row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rows"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "row"), context, activation);
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "exhibitors"), OptRuntime.callName(new Object[] { ScriptRuntime.name(context, activation, "conferenceID") }, "getExhibitorsWithNote", context, activation), context, activation, "exhibitors");
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "i"), OptRuntime.zeroObj, context, activation, "i");
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "exhibitors"), "length", context, activation), context, activation, "n");
				while (ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "i"), ScriptRuntime.name(context, activation, "n")))
				{
					ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "name", "logo" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "exhibitors"), ScriptRuntime.name(context, activation, "i"), context, activation), "name", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "exhibitors"), ScriptRuntime.name(context, activation, "i"), context, activation), "logo", context, activation) }, new int[] { 0, 0 }, context, activation) }, "createExhibitorTableRow", context, activation), context, activation, "row");
					// exhibitorID is stored on the row; clickExhibitor forwards it under a
					// different key.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "row"), "exhibitorID", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "exhibitors"), ScriptRuntime.name(context, activation, "i"), context, activation), "exhibitorID", context, activation), context);
					Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "row"), "addEventListener", context, activation);
					Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(context);
					Object listener = new screens_myNotes(activation, context, 5);
					((screens_myNotes)listener).enclosing = self.enclosing;
					OptRuntime.call2(addListener, listenerThis, "click", listener, context, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rows"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "row"), context, activation);
					ScriptRuntime.nameIncrDecr(activation, "i", context, 2);
				}
			}
			// The array built through the activation is read back by name so that the result is
			// the same array that received every push.
			Object rows = ScriptRuntime.name(context, activation, "rows");
			return rows;
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(context);
		}
	}

	/**
	 * Click handler for presentation rows. It fires a "loadScreen" app event asking for the
	 * "presentation" screen with the conference ID and the clicked row's presentationID, then
	 * returns undefined.
	 */
	private static Object clickPresentation(
		screens_myNotes self,
		Context context,
		Scriptable scope,
		Scriptable thisObj,
		Object[] args
	)
	{
		// The parent scope is the getRows activation that created this handler, so Titanium and
		// conferenceID are found further up the chain.
		Scriptable parentScope = self.getParentScope();
		// padArguments makes args[0] exist when the event arrives with no arguments; event is then
		// undefined, and reading its row property throws.
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "App", context, parentScope), "fireEvent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screen", "conferenceID", "presentationID" }, new Object[] { "presentation", ScriptRuntime.name(context, parentScope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "row", context, parentScope), "presentationID", context, parentScope) }, new int[] { 0, 0, 0 }, context, parentScope), context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Click handler for session rows: same pattern, requesting the "session" screen with
	 * event.row.sessionID.
	 */
	private static Object clickSession(
		screens_myNotes self,
		Context context,
		Scriptable scope,
		Scriptable thisObj,
		Object[] args
	)
	{
		Scriptable parentScope = self.getParentScope();
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "App", context, parentScope), "fireEvent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screen", "conferenceID", "sessionID" }, new Object[] { "session", ScriptRuntime.name(context, parentScope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "row", context, parentScope), "sessionID", context, parentScope) }, new int[] { 0, 0, 0 }, context, parentScope), context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Click handler for person rows: requests the "person" screen with event.row.personID.
	 */
	private static Object clickPerson(
		screens_myNotes self,
		Context context,
		Scriptable scope,
		Scriptable thisObj,
		Object[] args
	)
	{
		Scriptable parentScope = self.getParentScope();
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "App", context, parentScope), "fireEvent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screen", "conferenceID", "personID" }, new Object[] { "person", ScriptRuntime.name(context, parentScope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "row", context, parentScope), "personID", context, parentScope) }, new int[] { 0, 0, 0 }, context, parentScope), context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Click handler for exhibitor rows. It requests the "institution" screen and sends the row's
	 * exhibitorID under the key institutionID.
	 */
	private static Object clickExhibitor(
		screens_myNotes self,
		Context context,
		Scriptable scope,
		Scriptable thisObj,
		Object[] args
	)
	{
		Scriptable parentScope = self.getParentScope();
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// The key sent is institutionID while the value comes from the row's exhibitorID property,
		// so the two names differ between this event and the row.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "App", context, parentScope), "fireEvent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screen", "conferenceID", "institutionID" }, new Object[] { "institution", ScriptRuntime.name(context, parentScope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "row", context, parentScope), "exhibitorID", context, parentScope) }, new int[] { 0, 0, 0 }, context, parentScope), context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Focus handler. It rebuilds the rows by calling getRows again and replaces the table view's
	 * data, so items whose notes changed while the window was hidden appear or disappear.
	 */
	private static Object refreshTable(
		screens_myNotes self,
		Context context,
		Scriptable scope,
		Scriptable thisObj,
		Object[] args
	)
	{
		// The parent scope here is the script scope, because the handler is created in runScript,
		// so tableView and getRows resolve directly.
		Scriptable parentScope = self.getParentScope();
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// getRows is called by name with no arguments and its fresh array replaces the table's
		// data through setData.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "tableView"), "setData", context, parentScope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.callName0("getRows", context, parentScope), context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Creates the top-level script object; it skips initScriptFunction and keeps functionId 0, so
	 * call routes it to runScript.
	 */
	public screens_myNotes()
	{
		functionId = 0;
	}

	/**
	 * Any id outside 2 to 6, including 1, goes through initGetRows; all the init methods perform the
	 * same initialization.
	 */
	public screens_myNotes(
		Scriptable scope,
		Context context,
		int id
	)
	{
		// functionId is set before initialization so that the metadata methods already answer for
		// the right function if the runtime queries them during init.
		functionId = id;
		switch ( id )
		{
			case 2:
				initClickPresentation(context, scope);
				break;
			case 3:
				initClickSession(context, scope);
				break;
			case 4:
				initClickPerson(context, scope);
				break;
			case 5:
				initClickExhibitor(context, scope);
				break;
			case 6:
				initRefreshTable(context, scope);
				break;

			// Id 1, used for getRows, takes this default path together with any other unlisted id.
			default:
				initGetRows(context, scope);
		}
	}

	/**
	 * Each init method only calls initScriptFunction, which sets the parent scope used by
	 * getParentScope in the bodies above, together with the function's prototype.
	 */
	private final void initGetRows(
		Context context,
		Scriptable scope
	)
	{
		initScriptFunction(context, scope);
	}

	private final void initClickPresentation(
		Context context,
		Scriptable scope
	)
	{
		initScriptFunction(context, scope);
	}

	private final void initClickSession(
		Context context,
		Scriptable scope
	)
	{
		initScriptFunction(context, scope);
	}

	private final void initClickPerson(
		Context context,
		Scriptable scope
	)
	{
		initScriptFunction(context, scope);
	}

	private final void initClickExhibitor(
		Context context,
		Scriptable scope
	)
	{
		initScriptFunction(context, scope);
	}

	private final void initRefreshTable(
		Context context,
		Scriptable scope
	)
	{
		initScriptFunction(context, scope);
	}

	/**
	 * Hands a fresh top-level script object to TiScriptRunner.main with the command-line
	 * arguments.
	 */
	public static void main(
		String[] args
	)
	{
		TiScriptRunner.main(new screens_myNotes(), args);
	}

	/**
	 * Entry point for every function in this class: it routes to the static body chosen by
	 * functionId, passing this as self so the body can read its parent scope and enclosing.
	 */
	@Override
	public final Object call(
		Context context,
		Scriptable scope,
		Scriptable thisObj,
		Object[] args
	)
	{
		// Without a top-level call in progress, ScriptRuntime.doTopCall sets one up and invokes
		// call again, and that second pass reaches the switch.
		if (!ScriptRuntime.hasTopCall(context))
		{
			return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
		}
		Object result;
		switch (this.functionId)
		{
			case 1:
				result = getRows(this, context, scope, thisObj, args);
				break;
			case 2:
				result = clickPresentation(this, context, scope, thisObj, args);
				break;
			case 3:
				result = clickSession(this, context, scope, thisObj, args);
				break;
			case 4:
				result = clickPerson(this, context, scope, thisObj, args);
				break;
			case 5:
				result = clickExhibitor(this, context, scope, thisObj, args);
				break;
			case 6:
				result = refreshTable(this, context, scope, thisObj, args);
				break;
			// Id 0 and any id outside 1 to 6 run the top-level script.
			default:
				result = runScript(this, context, scope, thisObj, args);
		}
		return result;
	}

	/**
	 * Runs the script with scope as both the scope and the this object; args is null, which
	 * runScript never reads.
	 */
	@Override
	public final Object exec(
		Context context,
		Scriptable scope
	)
	{
		return call(context, scope, scope, null);
	}

	/**
	 * Only id 1 reports a name, getRows; every other id, the handlers and the top-level script
	 * alike, returns the same value.
	 */
	@Override
	public String getFunctionName(
		)
	{
		String name;
		switch (this.functionId)
		{
			case 1:
				name = "getRows";
				break;
			case 2:
				name = "";
				break;
			case 3:
				name = "";
				break;
			case 4:
				name = "";
				break;
			case 5:
				name = "";
				break;
			case 6:
				name = "";
				break;
			default:
				name = "";
		}
		return name;
	}

	/**
	 * 0 is the runtime's default language version.
	 */
	@Override
	public int getLanguageVersion(
		)
	{
		return 0;
	}

	/**
	 * Each count must match the names returned by getParamOrVarName for the same id.
	 */
	@Override
	public int getParamAndVarCount(
		)
	{
		int count;
		switch (this.functionId)
		{
			// Nine slots for getRows: rows, presentations, i, n, sessions, Nsessions, j, persons
			// and exhibitors, at indexes 0 to 8.
			case 1:
				count = 9;
				break;
			// Each handler has one slot, its parameter e.
			case 2:
				count = 1;
				break;
			case 3:
				count = 1;
				break;
			case 4:
				count = 1;
				break;
			case 5:
				count = 1;
				break;
			case 6:
				count = 1;
				break;
			// Ten top-level names, ROOTDIR through tableView, at indexes 0 to 9.
			default:
				count = 10;
		}
		return count;
	}

	/**
	 * The handlers each declare one parameter; getRows and the top-level script declare none.
	 */
	@Override
	public int getParamCount(
		)
	{
		int count;
		switch (this.functionId)
		{
			case 1:
				count = 0;
				break;
			case 2:
				count = 1;
				break;
			case 3:
				count = 1;
				break;
			case 4:
				count = 1;
				break;
			case 5:
				count = 1;
				break;
			case 6:
				count = 1;
				break;
			default:
				count = 0;
		}
		return count;
	}

	/**
	 * Returns false for every id and index, so no parameter or variable is reported as const.
	 */
	@Override
	public boolean getParamOrVarConst(
		int index
	)
	{
		switch (this.functionId)
		{
			case 1:
				switch (index)
				{
				}
				break;
			case 2:case 3:case 4:case 5:case 6:
				break;
			default:
				switch (index)
				{
				}
		}
		return false;
	}

	/**
	 * Maps a slot index to its name for the chosen function; index 0 and any index not listed fall
	 * to the default name of each group.
	 */
	@Override
	public String getParamOrVarName(
		int index
	)
	{
		String name;
		switch (this.functionId)
		{
			case 1:
				switch (index)
				{
					case 1:
						name = "presentations";
						break;
					case 2:
						name = "i";
						break;
					case 3:
						name = "n";
						break;
					case 4:
						name = "sessions";
						break;
					case 5:
						name = "Nsessions";
						break;
					case 6:
						name = "j";
						break;
					case 7:
						name = "persons";
						break;
					case 8:
						name = "exhibitors";
						break;
					// Index 0 for getRows is rows.
					default:
						name = "rows";
				}
				break;
			// All five handlers name their single parameter e, although their bodies read it as
			// args[0].
			case 2:case 3:case 4:case 5:case 6:
				name = "e";
				break;
			default:
				switch (index)
				{
					case 1:
						name = "ccPresentationsSectionText";
						break;
					case 2:
						name = "ccSessionsSectionText";
						break;
					case 3:
						name = "ccPersonsSectionText";
						break;
					case 4:
						name = "ccExhibitorsSectionText";
						break;
					case 5:
						name = "win";
						break;
					case 6:
						name = "conferenceID";
						break;
					case 7:
						name = "objectClass";
						break;
					case 8:
						name = "getRows";
						break;
					case 9:
						name = "tableView";
						break;
					// Index 0 for the top-level script is ROOTDIR.
					default:
						name = "ROOTDIR";
				}
		}
		return name;
	}
}
