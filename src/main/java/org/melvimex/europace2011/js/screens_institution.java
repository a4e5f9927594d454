/*
 * Builds and runs the detail screen for one institution on the Rhino JavaScript runtime. One Java
 * class stands for every JavaScript function of the screen, and each instance picks its body
 * through functionId in call. Running the script reads conferenceID and institutionID from the
 * current window, pulls in the shared library scripts, then builds a table whose rows come from
 * getRows and adds it to the window. getRows makes one row per data item and gives each clickable
 * row its own handler instance, scoped to that call's activation so it reads the institution,
 * extra and favoriteRow of the build that made it. A focus handler calls getRows again and swaps
 * the new rows into the same tableView, and every click handler except the favourite one fires a
 * loadScreen app event carrying the target screen and ids.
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
 * The institution screen (screens/institution.js), payload conferenceID and institutionID.
 * functionId 0 is the script, 1 is getRows, 2 the favourite row click, 3 the website row click,
 * 4 the place row click, 5 the information row click, 6 a person row click, 7 an attachment row
 * click, 8 a session row click and 9 the window focus handler.
 */
public class screens_institution extends NativeFunction implements Script
{
	/**
	 * Set on every handler and on getRows to the top-level script instance, the one with
	 * functionId 0; handlers copy it from the getRows instance that made them.
	 */
	private screens_institution enclosing;
	/**
	 * Chooses which body call runs and which name, parameter count and variable list the runtime
	 * sees; it is fixed once the constructor has run.
	 */
	private int functionId;

	/**
	 * Body of the top-level script. It runs once per exec and leaves win, the ids, the section
	 * texts, getRows and tableView as variables on scope, where getRows, the focus handler and the
	 * included libraries look them up by name.
	 */
	private static Object runScript(screens_institution script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Declares the script's variables on scope, from the names getParamOrVarName lists for
		// functionId 0, so the name lookups and assignments below find them there.
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		// getRows is hoisted: declared before any statement runs.
		screens_institution function = new screens_institution(scope, cx, 1);
		function.enclosing = script;
		// Defines getRows on scope as a function declaration, so the call inside the table literal
		// can find it by name even though its body sits further down the script.
		OptRuntime.initFunction(function, 1, scope, cx);
		// Titanium.Platform.osname compared with loose JavaScript equality; on a match the library
		// paths below resolve one directory up.
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "osname", cx, scope), "android"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "../", cx, scope, "ROOTDIR");
		}
		// The same prefix for devices whose platform name is "iPhone OS"; each check alone decides
		// ROOTDIR, so either one matching is enough.
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "../", cx, scope, "ROOTDIR");
		}
		// Each include passes ROOTDIR plus a relative path, for example "../" + "library/style.js"
		// gives "../library/style.js". The this for every call1 here is read with
		// lastStoredScriptable right after getPropFunctionAndThis, before the argument is built,
		// so it is Titanium.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/style.js"), cx, scope);
		// The window this screen draws into; the two ids below come off it, so whoever opens the
		// screen must set conferenceID and institutionID on the window first.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win");
		// Read once here and later looked up by name from getRows and the handlers, so a change to
		// the window property after this line is not seen by them.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "conferenceID", cx, scope), cx, scope, "conferenceID");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "institutionID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "institutionID", cx, scope), cx, scope, "institutionID");
		// The header reads win.title, so the title is set before it is included.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "title", "Institution", cx);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/windowHeader.js"), cx, scope);
		// getRows calls createTitleTableRow, createFavoriteTableRow and the other row makers by
		// name, so these includes have to run before the tableView is built at the statement that
		// calls getRows.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/factorySectionTableRow.js"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/factoryTitleTableRow.js"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/factoryFavoriteTableRow.js"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/factoryOneLineTableRow.js"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/factoryPlaceTableRow.js"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/factoryPersonTableRow.js"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/factoryPDFAttachmentTableRow.js"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/factorySessionTableRow.js"), cx, scope);
		// The getInstitution... and setInstitutionFavorite lookups in getRows and the favourite
		// handler must also be in scope by the time the table is built.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/dataTools.js"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/dataInstitution.js"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/dataInstitutionFavorite.js"), cx, scope);
		// Defines appendNotesAndTags(rows, objectClass, objectID), which reads tableView and getRows.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/detailNotesTags.js"), cx, scope);
		// Labels read by getRows and the handlers through the scope chain; they have to be
		// assigned before getRows first runs, which happens while the table literal is built.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccPersonsSectionText"), "Persons", cx, scope, "ccPersonsSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccAttachmentsSectionText"), "Attachments", cx, scope, "ccAttachmentsSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccSponsoredSectionText"), "Sponsored Sessions", cx, scope, "ccSponsoredSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccInformationText"), "Information", cx, scope, "ccInformationText");
		// Shown on the favourite row while the institution is a favourite, the next one while it
		// is not; the favourite handler swaps between the two on each click.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccFavoriteText"), "Remove from favorites", cx, scope, "ccFavoriteText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccNotFavoriteText"), "Add to favorites", cx, scope, "ccNotFavoriteText");
		// getRows runs while the literal is built, so everything it reads is set above.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "data", "backgroundColor", "top", "left", "height", "width" }, new Object[] { OptRuntime.callName0("getRows", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "content_bgcolor", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentTop", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentLeft", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentHeight", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentWidth", cx, scope) }, new int[] { 0, 0, 0, 0, 0, 0 }, cx, scope), cx, scope), cx, scope, "tableView");
		// Passes the freshly made tableView to animateRowSelection, looked up by name in scope.
		OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, scope, "tableView") }, "animateRowSelection", cx, scope);
		// Adds the table to the current window; until then the rows exist but are not on screen.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tableView"), cx, scope);
		// The function and its this (win) are taken into locals before the handler is built, so
		// nothing done in between can overwrite the this that lastStoredScriptable returns.
		Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "addEventListener", cx, scope);
		Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
		// Rebuilding on focus picks up favourites, notes and tags changed on other screens.
		function = new screens_institution(scope, cx, 9);
		// The focus handler is made with the script scope as parent, so refreshTable finds
		// tableView and getRows there.
		function.enclosing = script;
		// Registers the handler for the window's "focus" event; each focus replaces all rows and
		// their click handlers with a fresh set.
		OptRuntime.call2(addListener, listenerThis, "focus", function, cx, scope);
		// Reports an analytics feature event named from the id, for example institutionID 42 gives
		// "institution.42"; the result of that call is what the script returns.
		return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Analytics", cx, scope), "featureEvent", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("institution.", ScriptRuntime.name(cx, scope, "institutionID")), cx, scope);
	}

	/**
	 * getRows(): title, favourite, website, place and information rows, then the persons,
	 * attachments and sponsored sessions sections (each left out when empty), then the notes and
	 * tags rows. Returns the array.
	 */
	private static Object getRows(screens_institution function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Each call gets a fresh activation whose parent is the scope getRows was defined in,
		// holding the twelve names getParamOrVarName lists for functionId 1.
		Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
		// Paired with the exit in the finally block; leaving either one out leaves the Context's
		// activation stack out of step after a return or a thrown error.
		ScriptRuntime.enterActivationFunction(cx, activation);
		try
		{
			// A new empty array per call, so rows never carry over from an earlier build.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx, activation, "rows");
			// Looked up with both ids; the result stays in the activation for the website and
			// place handlers to read on click.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "institution"), OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, activation, "conferenceID"), ScriptRuntime.name(cx, activation, "institutionID") }, "getInstitutionGeneralInformation", cx, activation), cx, activation, "institution");
			// An unknown institution gives undefined: no title, favourite, website or place row.
			if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "institution")))
			{
				// Title row shows the institution's name with the section icon; it is always the
				// first row when the institution exists.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "name", "icon" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "institution"), "name", cx, activation), "../images/small_exhibitor_section.png" }, new int[] { 0, 0 }, cx, activation) }, "createTitleTableRow", cx, activation), cx, activation, "row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
				// The stored favourite flag for this institution, read once per build.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "isFavorite"), OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, activation, "institutionID") }, "getInstitutionFavorite", cx, activation), cx, activation, "isFavorite");
				// A truthy flag picks ccFavoriteText, anything else ccNotFavoriteText; for example
				// false gives the row text "Add to favorites".
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "favoriteRow"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "isFavorite", "text" }, new Object[] { ScriptRuntime.name(cx, activation, "isFavorite"), ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "isFavorite")) ? ScriptRuntime.name(cx, activation, "ccFavoriteText") : ScriptRuntime.name(cx, activation, "ccNotFavoriteText") }, new int[] { 0, 0 }, cx, activation) }, "createFavoriteTableRow", cx, activation), cx, activation, "favoriteRow");
				// The handlers made here get this activation as scope, so they reach this call's
				// favoriteRow, institution and extra.
				Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "favoriteRow"), "addEventListener", cx, activation);
				// Read straight after getPropFunctionAndThis, before any other runtime call can
				// replace it; it is favoriteRow, the this for addEventListener.
				Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
				// Handler parented to this activation, so at click time it reads this build's
				// favoriteRow, not one from a later refresh.
				screens_institution listener = new screens_institution(activation, cx, 2);
				listener.enclosing = function.enclosing;
				// Binds the handler to the favourite row's "click" event before the row is pushed.
				OptRuntime.call2(addListener, listenerThis, "click", listener, cx, activation);
				// Pushed after the title row, so the favourite row is second in the list.
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "favoriteRow"), cx, activation);
				// getObjectPropNoWarn reads the property without a missing-property warning; an
				// empty, null or undefined website gives no row.
				if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "institution"), "website", cx)))
				{
					// The one-line row shows the website text itself; the click handler reads the
					// same institution.website to open it.
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "name" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "institution"), "website", cx, activation) }, new int[] { 0 }, cx, activation) }, "createOneLineTableRow", cx, activation), cx, activation, "row");
					addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "addEventListener", cx, activation);
					listenerThis = ScriptRuntime.lastStoredScriptable(cx);
					// Each row gets its own handler instance, all sharing this activation as
					// scope.
					listener = new screens_institution(activation, cx, 3);
					listener.enclosing = function.enclosing;
					OptRuntime.call2(addListener, listenerThis, "click", listener, cx, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
				}
				// Same test for placeName; a falsy placeName means no place row and so no way to
				// reach the map from here.
				if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "institution"), "placeName", cx)))
				{
					// The place row shows placeName, while its handler sends institution.placeID,
					// so the two fields have to describe the same place.
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "name" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "institution"), "placeName", cx, activation) }, new int[] { 0 }, cx, activation) }, "createPlaceTableRow", cx, activation), cx, activation, "row");
					addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "addEventListener", cx, activation);
					listenerThis = ScriptRuntime.lastStoredScriptable(cx);
					listener = new screens_institution(activation, cx, 4);
					listener.enclosing = function.enclosing;
					OptRuntime.call2(addListener, listenerThis, "click", listener, cx, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
				}
			}
			// The information row only when there is some HTML to show.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "extra"), OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, activation, "conferenceID"), ScriptRuntime.name(cx, activation, "institutionID") }, "getInstitutionExtraInformation", cx, activation), cx, activation, "extra");
			// Both tests are needed: extra itself may be falsy, and a truthy extra can still carry
			// an empty info.
			if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "extra")) && ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "extra"), "info", cx)))
			{
				// The row text is the fixed "Information" label; the HTML itself is read only on
				// click, from this activation's extra.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "name" }, new Object[] { ScriptRuntime.name(cx, activation, "ccInformationText") }, new int[] { 0 }, cx, activation) }, "createOneLineTableRow", cx, activation), cx, activation, "row");
				Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "addEventListener", cx, activation);
				Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
				// The information handler reads extra.info and ccInformationText through this
				// activation when clicked.
				screens_institution listener = new screens_institution(activation, cx, 5);
				listener.enclosing = function.enclosing;
				OptRuntime.call2(addListener, listenerThis, "click", listener, cx, activation);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
			}
			// People affiliated with the institution.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "persons"), OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, activation, "conferenceID"), ScriptRuntime.name(cx, activation, "institutionID") }, "getInstitutionPersons", cx, activation), cx, activation, "persons");
			// 0 < length: an empty list skips the whole section, header included; for example
			// length 3 gives one header row and three person rows.
			if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "persons"), "length", cx, activation)))
			{
				// Section header row with the person section icon, pushed before the person rows.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "text", "logo" }, new Object[] { ScriptRuntime.name(cx, activation, "ccPersonsSectionText"), "../images/small_person_section.png" }, new int[] { 0, 0 }, cx, activation) }, "createSectionTableRow", cx, activation), cx, activation, "row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
				// i, n, item and row are single activation variables reused by all three loops, so
				// each loop resets i to 0 and reloads n before starting.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.zeroObj, cx, activation, "i");
				// n is read once, so the loop runs over the list length seen at this point.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "persons"), "length", cx, activation), cx, activation, "n");
				// Runs i from 0 to n - 1 using JavaScript's less-than comparison.
				while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"), ScriptRuntime.name(cx, activation, "n")))
				{
					// getObjectElem reads persons[i] with the current number in i.
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "item"), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "persons"), ScriptRuntime.name(cx, activation, "i"), cx, activation), cx, activation, "item");
					// The row is built from fullname, affiliationName, picture and isFavorite of
					// the item.
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "name", "affiliation", "picture", "isFavorite" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "item"), "fullname", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "item"), "affiliationName", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "item"), "picture", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "item"), "isFavorite", cx, activation) }, new int[] { 0, 0, 0, 0 }, cx, activation) }, "createPersonTableRow", cx, activation), cx, activation, "row");
					// The id rides on the row object, since every person row shares the same
					// handler code and clickPerson reads it back from e.row.personID.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "row"), "personID", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "item"), "personID", cx, activation), cx);
					Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "addEventListener", cx, activation);
					Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
					// A new handler per person row, though all of them run the same body, told
					// apart only by the row in the event.
					screens_institution listener = new screens_institution(activation, cx, 6);
					listener.enclosing = function.enclosing;
					OptRuntime.call2(addListener, listenerThis, "click", listener, cx, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
					// Flag 2 makes this a post-increment, the same as i++.
					ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);
				}
			}
			// Attachments open in the web view; the url and name ride on the row.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "attachments"), OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, activation, "conferenceID"), ScriptRuntime.name(cx, activation, "institutionID") }, "getInstitutionAttachments", cx, activation), cx, activation, "attachments");
			// Same 0 < length test; no attachments means no header and no rows.
			if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "attachments"), "length", cx, activation)))
			{
				// Unlike the other two section headers this one passes no logo.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "text" }, new Object[] { ScriptRuntime.name(cx, activation, "ccAttachmentsSectionText") }, new int[] { 0 }, cx, activation) }, "createSectionTableRow", cx, activation), cx, activation, "row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
				// Resets the shared counter, which still holds the persons count after the loop
				// above.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.zeroObj, cx, activation, "i");
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "attachments"), "length", cx, activation), cx, activation, "n");
				while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"), ScriptRuntime.name(cx, activation, "n")))
				{
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "item"), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "attachments"), ScriptRuntime.name(cx, activation, "i"), cx, activation), cx, activation, "item");
					// The displayed name and the attachmentName set next both come from item.name.
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "name" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "item"), "name", cx, activation) }, new int[] { 0 }, cx, activation) }, "createPDFAttachmentTableRow", cx, activation), cx, activation, "row");
					// clickAttachment uses attachmentName as the web view title and attachmentUrl
					// as the page to load.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "row"), "attachmentName", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "item"), "name", cx, activation), cx);
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "row"), "attachmentUrl", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "item"), "url", cx, activation), cx);
					Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "addEventListener", cx, activation);
					Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
					// One attachment handler per row; the url and name it opens come from the
					// clicked row, not from the activation.
					screens_institution listener = new screens_institution(activation, cx, 7);
					listener.enclosing = function.enclosing;
					OptRuntime.call2(addListener, listenerThis, "click", listener, cx, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
					// Post-increment, as in the persons loop.
					ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);
				}
			}
			// Sessions the institution sponsors in this conference (the query reads conferenceID from scope).
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sessions"), OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, activation, "institutionID") }, "getInstitutionSponsoredSessions", cx, activation), cx, activation, "sessions");
			// Sponsored sessions use the same empty-skip rule; for example length 0 adds nothing,
			// length 2 adds a header and two session rows.
			if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "sessions"), "length", cx, activation)))
			{
				// Header with the session section icon and the sponsored sessions label.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "text", "logo" }, new Object[] { ScriptRuntime.name(cx, activation, "ccSponsoredSectionText"), "../images/small_session_section.png" }, new int[] { 0, 0 }, cx, activation) }, "createSectionTableRow", cx, activation), cx, activation, "row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.zeroObj, cx, activation, "i");
				// n is reloaded from sessions; it still held the attachments count until now.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "sessions"), "length", cx, activation), cx, activation, "n");
				while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"), ScriptRuntime.name(cx, activation, "n")))
				{
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "item"), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "sessions"), ScriptRuntime.name(cx, activation, "i"), cx, activation), cx, activation, "item");
					// Session rows show the session's name, subtitle and logo.
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "name", "subtitle", "logo" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "item"), "sessionName", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "item"), "sessionSubtitle", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "item"), "sessionLogo", cx, activation) }, new int[] { 0, 0, 0 }, cx, activation) }, "createSessionTableRow", cx, activation), cx, activation, "row");
					// clickSession reads this back from e.row.sessionID to open the session
					// screen.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "row"), "sessionID", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "item"), "sessionID", cx, activation), cx);
					Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "addEventListener", cx, activation);
					Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
					screens_institution listener = new screens_institution(activation, cx, 8);
					listener.enclosing = function.enclosing;
					OptRuntime.call2(addListener, listenerThis, "click", listener, cx, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
					// Post-increment, as in the loops above.
					ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);
				}
			}
			// Runs last, after every section, with "institution" as the object class and the id;
			// rows it adds to the same array come after the sessions.
			OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, activation, "rows"), "institution", ScriptRuntime.name(cx, activation, "institutionID") }, "appendNotesAndTags", cx, activation);
			// The same array that went into appendNotesAndTags, so whatever that call added to it
			// is returned too.
			return ScriptRuntime.name(cx, activation, "rows");
		}
		finally
		{
			// Runs on both the normal return and a thrown error, undoing enterActivationFunction.
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Favourite row click: flips the stored flag and redraws the row with the matching text.
	 */
	private static Object clickFavorite(screens_institution function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The getRows activation that created this handler.
		Scriptable parentScope = function.getParentScope();
		// Reads the stored flag and negates it: stored true gives false and stored false gives
		// true; wrapBoolean turns the Java boolean back into a script value.
		Object isFavorite = ScriptRuntime.wrapBoolean(!ScriptRuntime.toBoolean(OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, parentScope, "institutionID") }, "getInstitutionFavorite", cx, parentScope)));
		// Writes the new flag under this institution's id before the row is redrawn, so the
		// display follows what was stored.
		OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, parentScope, "institutionID"), isFavorite }, "setInstitutionFavorite", cx, parentScope);
		// favoriteRow.update gets the new flag and the matching text, for example true with
		// "Remove from favorites"; the this is favoriteRow, read right after
		// getPropFunctionAndThis.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "favoriteRow"), "update", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), isFavorite, ScriptRuntime.toBoolean(isFavorite) ? ScriptRuntime.name(cx, parentScope, "ccFavoriteText") : ScriptRuntime.name(cx, parentScope, "ccNotFavoriteText"), cx, parentScope);
		// Click handlers return undefined.
		return Undefined.instance;
	}

	/**
	 * Website row click: the site in the web view, titled with the institution's name.
	 */
	private static Object clickWebsite(screens_institution function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The getRows activation; institution here is the object from the build that made this
		// row.
		Scriptable parentScope = function.getParentScope();
		// Asks the app to load the "webview" screen with the conference id, the website as url and
		// the institution's name as title.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screen", "conferenceID", "webviewUrl", "title" }, new Object[] { "webview", ScriptRuntime.name(cx, parentScope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "institution"), "website", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "institution"), "name", cx, parentScope) }, new int[] { 0, 0, 0, 0 }, cx, parentScope), cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Place row click: sends the app to the "map" screen with the conference id and the
	 * institution's placeID.
	 */
	private static Object clickPlace(screens_institution function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The getRows activation, holding the same institution object the place row was made from.
		Scriptable parentScope = function.getParentScope();
		// placeID is read from institution at click time, while the row only showed placeName.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screen", "conferenceID", "placeID" }, new Object[] { "map", ScriptRuntime.name(cx, parentScope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "institution"), "placeID", cx, parentScope) }, new int[] { 0, 0, 0 }, cx, parentScope), cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Information row click: shows the stored HTML in the web view with "Information" as title.
	 */
	private static Object clickInformation(screens_institution function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = function.getParentScope();
		// Passes extra.info as webviewHTML rather than as a url.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screen", "conferenceID", "webviewHTML", "title" }, new Object[] { "webview", ScriptRuntime.name(cx, parentScope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "extra"), "info", cx, parentScope), ScriptRuntime.name(cx, parentScope, "ccInformationText") }, new int[] { 0, 0, 0, 0 }, cx, parentScope), cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Person row click: opens the "person" screen for the clicked row.
	 */
	private static Object clickPerson(screens_institution function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = function.getParentScope();
		// padArguments fills in undefined when the handler is called with no argument, so the
		// first element can always be read.
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// The person id comes from the event's row, the row object getRows tagged with personID.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screen", "conferenceID", "personID" }, new Object[] { "person", ScriptRuntime.name(cx, parentScope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "row", cx, parentScope), "personID", cx, parentScope) }, new int[] { 0, 0, 0 }, cx, parentScope), cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Attachment row click: opens the clicked row's attachment in the web view.
	 */
	private static Object clickAttachment(screens_institution function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = function.getParentScope();
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// Both values come from the clicked row: attachmentUrl as the page and attachmentName as
		// the title.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screen", "conferenceID", "webviewUrl", "title" }, new Object[] { "webview", ScriptRuntime.name(cx, parentScope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "row", cx, parentScope), "attachmentUrl", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "row", cx, parentScope), "attachmentName", cx, parentScope) }, new int[] { 0, 0, 0, 0 }, cx, parentScope), cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Session row click: opens the "session" screen for the clicked row.
	 */
	private static Object clickSession(screens_institution function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = function.getParentScope();
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// sessionID is read from e.row, the value set on the row when it was built.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screen", "conferenceID", "sessionID" }, new Object[] { "session", ScriptRuntime.name(cx, parentScope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "row", cx, parentScope), "sessionID", cx, parentScope) }, new int[] { 0, 0, 0 }, cx, parentScope), cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Window focus handler: rebuilds all rows and replaces the table's data.
	 */
	private static Object refreshTable(screens_institution function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The script scope, since this handler was made there; tableView and getRows are found in
		// it.
		Scriptable parentScope = function.getParentScope();
		// A full rebuild: getRows makes a new activation and new handlers, and setData replaces
		// every row, so changes made elsewhere show up.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "tableView"), "setData", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callName0("getRows", cx, parentScope), cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Used for the top-level script; unlike the other constructor it does not call
	 * initScriptFunction.
	 */
	public screens_institution()
	{
		functionId = 0;
	}

	/**
	 * Used for getRows and every handler; id selects the body and scope becomes the parent scope
	 * the body reads names from.
	 */
	public screens_institution(Scriptable scope, Context cx, int id)
	{
		functionId = id;
		// Sets this function's parent scope, which is what getParentScope returns in the handler
		// bodies.
		initScriptFunction(cx, scope);
	}

	public static void main(String[] args)
	{
		// Hands a new top-level script instance and the command-line arguments to
		// TiScriptRunner.main.
		TiScriptRunner.main(new screens_institution(), args);
	}

	/**
	 * Single entry point for every function this class stands for.
	 */
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// When no script call is active on this Context, doTopCall sets one up and calls back into
		// this method, so the switch below always runs inside a top call.
		if (!ScriptRuntime.hasTopCall(cx))
		{
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		// functionId picks the body; the numbers must match the ids passed to the constructor in
		// runScript and getRows.
		switch (functionId)
		{
			case 1:
				return getRows(this, cx, scope, thisObj, args);
			case 2:
				return clickFavorite(this, cx, scope, thisObj, args);
			case 3:
				return clickWebsite(this, cx, scope, thisObj, args);
			case 4:
				return clickPlace(this, cx, scope, thisObj, args);
			case 5:
				return clickInformation(this, cx, scope, thisObj, args);
			case 6:
				return clickPerson(this, cx, scope, thisObj, args);
			case 7:
				return clickAttachment(this, cx, scope, thisObj, args);
			case 8:
				return clickSession(this, cx, scope, thisObj, args);
			case 9:
				return refreshTable(this, cx, scope, thisObj, args);
			default:
				// functionId 0, and any id not listed above, runs the top-level script.
				return runScript(this, cx, scope, thisObj, args);
		}
	}

	/**
	 * Running this as a Script goes through call with scope as this and no arguments.
	 */
	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		// runScript never reads args, so passing null is harmless there.
		return call(cx, scope, scope, null);
	}

	/**
	 * Only getRows has a name; the script and every handler report an empty name.
	 */
	@Override
	public String getFunctionName()
	{
		switch (functionId)
		{
			case 1:
				return "getRows";
			// Handlers are anonymous functions, and the script itself has no name.
			default:
				return "";
		}
	}

	/**
	 * 0 is Rhino's default language version.
	 */
	@Override
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * Number of parameters and variables the runtime declares for each function; it has to stay in
	 * step with getParamOrVarName.
	 */
	@Override
	public int getParamAndVarCount()
	{
		switch (functionId)
		{
			case 1:
				// rows, institution, extra, isFavorite, favoriteRow, persons, attachments,
				// sessions, i, n, item, row
				return 12;
			case 2:
				// e, isFavorite
				return 2;
			// Each of these handlers declares one name, the event parameter e, and no variables of
			// its own.
			case 3: case 4: case 5: case 6: case 7: case 8: case 9:
				return 1;
			// The script's twelve names, from index 0 to 11 in getParamOrVarName.
			default:
				// ROOTDIR through tableView
				return 12;
		}
	}

	/**
	 * Parameters come first in the name list, so this count tells the runtime how many leading
	 * names bind to arguments.
	 */
	@Override
	public int getParamCount()
	{
		switch (functionId)
		{
			// The script and getRows take no arguments.
			case 0:
			case 1:
				return 0;
			// Every handler takes one argument, the event.
			default:
				return 1;
		}
	}

	/**
	 * No declared name in any of these functions is a constant.
	 */
	@Override
	public boolean getParamOrVarConst(int index)
	{
		return false;
	}

	/**
	 * Names that initScript and createFunctionActivation declare; adding a variable means adding a
	 * name here and raising the count in getParamAndVarCount.
	 */
	@Override
	public String getParamOrVarName(int index)
	{
		// Each branch maps indexes 0 to getParamAndVarCount - 1 to names, index 0 through the
		// default.
		switch (functionId)
		{
			case 1:
				switch (index)
				{
					case 1: return "institution";
					case 2: return "extra";
					case 3: return "isFavorite";
					case 4: return "favoriteRow";
					case 5: return "persons";
					case 6: return "attachments";
					case 7: return "sessions";
					case 8: return "i";
					case 9: return "n";
					case 10: return "item";
					case 11: return "row";
					// Index 0 of getRows' list.
					default: return "rows";
				}
			case 2:
				switch (index)
				{
					case 1: return "isFavorite";
					// Index 0, the event parameter, comes before the local isFavorite.
					default: return "e";
				}
			// The handlers' only name, the event parameter.
			case 3: case 4: case 5: case 6: case 7: case 8: case 9:
				return "e";
			// Names of the top-level script, declared on scope by initScript.
			default:
				switch (index)
				{
					case 1: return "win";
					case 2: return "conferenceID";
					case 3: return "institutionID";
					case 4: return "ccPersonsSectionText";
					case 5: return "ccAttachmentsSectionText";
					case 6: return "ccSponsoredSectionText";
					case 7: return "ccInformationText";
					case 8: return "ccFavoriteText";
					case 9: return "ccNotFavoriteText";
					case 10: return "getRows";
					case 11: return "tableView";
					// Index 0 of the script's list.
					default: return "ROOTDIR";
				}
		}
	}
}
