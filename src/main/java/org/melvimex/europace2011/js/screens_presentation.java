/*
 * Runs the presentation detail screen: one class stands for the script body and every function
 * inside it, and functionId decides which body call() runs. The script body sets globals, includes
 * the libraries and builds tableView from getRows(), then registers a focus handler that calls
 * getRows() again and swaps the table data. Each getRows() call pushes rows into a fresh array and
 * hangs click handlers on them. Those handlers take that call's activation as their parent scope,
 * so they read the presentation, place, extra and favoriteRow of the build that made them. The
 * count and name methods near the end describe the locals the bodies bind and must agree with
 * them.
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
 * screens/presentation.js, the presentation detail screen (payload conferenceID,
 * presentationID). Function ids: 0 the script, 1 getRows(), 2 getTimeText(startTime, endTime), 3
 * the favourite row click, 4 session, 5 type, 6 place, 7 information, 8 author, 9 topic, 10
 * attachment row clicks, 11 window focus.
 */
public class screens_presentation
		extends NativeFunction
		implements Script
{
	/**
	 * The script object (id 0) that every nested function is tied to; the id-0 instance leaves it
	 * unset and runScript receives the script object as its own argument instead.
	 */
	private screens_presentation parent;
	private Object reserved[];
	/**
	 * Chooses the body run by call() and the answers of the name and count methods; 0 and any id
	 * without a case run the script body.
	 */
	private int functionId;

	/**
	 * Reads the payload, builds the header, includes the libraries, then creates the global
	 * tableView from getRows() and rebuilds it on every window focus.
	 */
	private static Object runScript(screens_presentation parent, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		// Declares the script's variables, the names getParamOrVarName lists for id 0, on scope
		// before any statement runs, so later bind calls find them there.
		ScriptRuntime.initScript(parent, thisObj, cx, scope, false);
		// Function declarations are bound before any statement runs.
		screens_presentation getRowsFunction = new screens_presentation(scope, cx, 1);
		getRowsFunction.parent = parent;
		// Type 1 binds the function into scope under getFunctionName(), which is why only ids 1
		// and 2 return a name; the handlers stay anonymous.
		OptRuntime.initFunction(getRowsFunction, 1, scope, cx);
		screens_presentation getTimeTextFunction = new screens_presentation(scope, cx, 2);
		getTimeTextFunction.parent = parent;
		OptRuntime.initFunction(getTimeTextFunction, 1, scope, cx);
		// ScriptRuntime.eq is the loose == comparison, so a value that converts to the same string
		// also matches.
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"Platform", cx, scope),"osname", cx, scope),"android"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"),"../",cx, scope, "ROOTDIR");
		}
		// Both platform branches store the same prefix, so on either platform every include path
		// below resolves from the parent folder.
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"Platform", cx, scope),"name", cx, scope),"iPhone OS"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"),"../",cx, scope, "ROOTDIR");
		}
		// In each call line Java evaluates left to right, so lastStoredScriptable reads and clears
		// the this-object stored by getPropFunctionAndThis before the argument expression can make
		// calls of its own and overwrite it.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/style.js"),cx, scope);
		// Both texts live in the script scope, where the favourite row builder and the favourite
		// click handler read them through the scope chain.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccAddFavoriteText"),"Add to favorites", cx, scope, "ccAddFavoriteText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccRemoveFavoriteText"),"Remove from favorites", cx, scope, "ccRemoveFavoriteText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"UI", cx, scope),"currentWindow", cx, scope), cx, scope, "win");
		// The two IDs are read once, when the script starts; every later rebuild on focus reuses
		// them, so this screen always shows the same presentation.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"conferenceID", cx, scope), cx, scope, "conferenceID");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "presentationID"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"presentationID", cx, scope), cx, scope, "presentationID");
		// windowHeader builds the title bar from win.title, so the title is set first.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"),"title","Presentation", cx);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/windowHeader.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataTools.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataPresentation.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataPresentationFavorite.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataPlace.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factorySectionTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryTitleTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryFavoriteTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factorySessionTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryDaytimeTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factorySessiontypeTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryPlaceTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryTextTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryOneLineTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryPersonTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryTopicTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryPDFAttachmentTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/detailNotesTags.js"),cx, scope);
		// getRows runs while the literal is built; everything above must be in place by then.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableView"),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"UI", cx, scope),"createTableView", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[] {"data","backgroundColor","top","left","height","width"}, new Object[] {OptRuntime.callName0("getRows", cx, scope),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"),"UI", cx, scope),"STYLE", cx, scope),"content_bgcolor", cx, scope),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentTop", cx, scope),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentLeft", cx, scope),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentHeight", cx, scope),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentWidth", cx, scope)}, new int[] {0,0,0,0,0,0}, cx, scope),cx, scope), cx, scope, "tableView");
		// tableView is already bound by the assignment above, so the global name resolves here to
		// the new table.
		OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, scope, "tableView")},"animateRowSelection", cx, scope);
		// The table only becomes visible once it is added; its rows were built while the table was
		// being created.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"),"add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "tableView"),cx, scope);
		// The function and its target are captured before the handler is created, because the
		// stored this-object must be read straight after getPropFunctionAndThis.
		Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"),"addEventListener", cx, scope);
		Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
		// On focus (e.g. back from editNote or addTag) the whole table is rebuilt.
		screens_presentation focusHandler = new screens_presentation(scope, cx, 11);
		// Created with the script scope, so its getParentScope() resolves tableView and getRows
		// there and not in any getRows activation.
		focusHandler.parent = parent;
		OptRuntime.call2(addListener,listenerTarget,"focus",focusHandler, cx, scope);
		// The script body's value is always undefined.
		return Undefined.instance;
	}

	/**
	 * getRows(): title, favourite, session, day, time, type, place, speaker, information, then the
	 * sections Authors, Topics and Attachments, then notes and tags. Empty or missing data adds no
	 * row or section.
	 */
	private static Object getRows(screens_presentation fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The activation carries the 17 local names from getParamOrVarName and has the script
		// scope as parent, so conferenceID, presentationID and the library functions resolve
		// through it.
		Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
		// Each enter is matched by exitActivationFunction in the finally block, on the early
		// return, the normal return and any exception alike.
		ScriptRuntime.enterActivationFunction(cx, activation);
		try
		{
			// A new array on every call, so a rebuild on focus never appends to the rows of an
			// earlier build.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rows"),OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx, activation, "rows");
			// Every name passed to callName is resolved by name at call time, so the included
			// libraries must already have defined it.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "presentation"),OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, activation, "conferenceID"),ScriptRuntime.name(cx, activation, "presentationID")},"getPresentationGeneralInformation", cx, activation), cx, activation, "presentation");
			// An unknown presentation (or one without a session) gives only a title row.
			if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "presentation")))
			{
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name","icon"}, new Object[] {"Unknown presentation","../images/small_presentation_section.png"}, new int[] {0,0}, cx, activation)},"createTitleTableRow", cx, activation),cx, activation);
				// This early return also skips the favourite row and the notes and tags.
				return ScriptRuntime.name(cx, activation, "rows");
			}
			// The title row is always first whenever the presentation is found.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name","icon"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "presentation"),"name", cx, activation),"../images/small_presentation_section.png"}, new int[] {0,0}, cx, activation)},"createTitleTableRow", cx, activation),cx, activation);
			// Favourite: star plus text; the click handler toggles it.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "isFavorite"),OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, activation, "presentationID")},"getPresentationFavorite", cx, activation), cx, activation, "isFavorite");
			// The text follows the same truthiness as the star: a truthy flag gives
			// ccRemoveFavoriteText, anything falsy (false, 0, undefined) gives ccAddFavoriteText.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "favoriteRow"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"isFavorite","text"}, new Object[] {ScriptRuntime.name(cx, activation, "isFavorite"),ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "isFavorite")) ? ScriptRuntime.name(cx, activation, "ccRemoveFavoriteText") : ScriptRuntime.name(cx, activation, "ccAddFavoriteText")}, new int[] {0,0}, cx, activation)},"createFavoriteTableRow", cx, activation), cx, activation, "favoriteRow");
			// Handler id 3 gets this activation as its scope, so favoriteRow inside it is this
			// very row and not a row from another build.
			addClickListener(fn, ScriptRuntime.name(cx, activation, "favoriteRow"), 3, cx, activation);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "favoriteRow"),cx, activation);
			// The session the presentation belongs to.
			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "presentation"),"sessionName", cx, activation)))
			{
				// A falsy subtitle, such as undefined or an empty string, is replaced by "" before
				// it reaches the row factory.
				Object subtitle = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "presentation"),"sessionSubtitle", cx, activation);
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sessionRow"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name","subtitle"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "presentation"),"sessionName", cx, activation),ScriptRuntime.toBoolean(subtitle) ? subtitle : ""}, new int[] {0,0}, cx, activation)},"createSessionTableRow", cx, activation), cx, activation, "sessionRow");
				// The session handler reads presentation.sessionID from this activation when
				// clicked, not from the row.
				addClickListener(fn, ScriptRuntime.name(cx, activation, "sessionRow"), 4, cx, activation);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "sessionRow"),cx, activation);
			}
			// Day: "name, date" (date only when set).
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "day"),OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, activation, "conferenceID"),ScriptRuntime.name(cx, activation, "presentationID")},"getPresentationDay", cx, activation), cx, activation, "day");
			// Both the day object and its name must be truthy; a day without a name adds no row,
			// even if it has a date.
			if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "day")) && ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "day"),"name", cx, activation)))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "dayText"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "day"),"name", cx, activation), cx, activation, "dayText");
				if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "day"),"date", cx, activation)))
				{
					// For a name "Day 1" and a date d, dayText becomes "Day 1, d"; with an empty
					// date it stays "Day 1".
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "dayText"),ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(cx, activation, "dayText"),", "),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "day"),"date", cx, activation), cx), cx, activation, "dayText");
				}
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name"}, new Object[] {ScriptRuntime.name(cx, activation, "dayText")}, new int[] {0}, cx, activation)},"createDaytimeTableRow", cx, activation),cx, activation);
			}
			// Time: "startTime - endTime".
			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "presentation"),"startTime", cx, activation)))
			{
				// getTimeText is resolved by name and called with the start and end times: start
				// "09:00" and end "10:30" give "09:00 - 10:30", and a missing end gives "09:00".
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name"}, new Object[] {OptRuntime.callName(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "presentation"),"startTime", cx, activation),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "presentation"),"endTime", cx, activation)},"getTimeText", cx, activation)}, new int[] {0}, cx, activation)},"createDaytimeTableRow", cx, activation),cx, activation);
			}
			// Session type, opening the sessions of that type.
			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "presentation"),"sessionTypeName", cx, activation)))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "typeRow"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name","logo"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "presentation"),"sessionTypeName", cx, activation),"../images/small_type.png"}, new int[] {0,0}, cx, activation)},"createSessiontypeTableRow", cx, activation), cx, activation, "typeRow");
				// The type handler reads presentation.sessionTypeID from this activation when
				// clicked.
				addClickListener(fn, ScriptRuntime.name(cx, activation, "typeRow"), 5, cx, activation);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "typeRow"),cx, activation);
			}
			// Place (the session's), opening the floor plan at it.
			if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "presentation"),"placeID", cx, activation),null))
			{
				// The surrounding check is the loose != null, so undefined also skips the place,
				// while a placeID of 0 still passes and is looked up.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "place"),OptRuntime.callName(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "presentation"),"placeID", cx, activation)},"getPlace", cx, activation), cx, activation, "place");
				// If getPlace finds nothing, no place row is added; place stays in the activation
				// for the click handler.
				if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "place")))
				{
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "placeRow"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "place"),"name", cx, activation)}, new int[] {0}, cx, activation)},"createPlaceTableRow", cx, activation), cx, activation, "placeRow");
					// The place handler reads place.placeID, the looked-up object's ID, not
					// presentation.placeID.
					addClickListener(fn, ScriptRuntime.name(cx, activation, "placeRow"), 6, cx, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "placeRow"),cx, activation);
				}
			}
			// The speaker text is a plain row with normal weight and has no click handler.
			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "presentation"),"speakerText", cx, activation)))
			{
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"text","fontWeight"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "presentation"),"speakerText", cx, activation),"normal"}, new int[] {0,0}, cx, activation)},"createTextTableRow", cx, activation),cx, activation);
			}
			// Information: the presentation's info HTML in a web view.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "extra"),OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, activation, "conferenceID"),ScriptRuntime.name(cx, activation, "presentationID")},"getPresentationExtraInformation", cx, activation), cx, activation, "extra");
			// Both the extra object and its info must be truthy before the row is added.
			if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "extra")) && ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "extra"),"info", cx, activation)))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "infoRow"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name"}, new Object[] {"Information"}, new int[] {0}, cx, activation)},"createOneLineTableRow", cx, activation), cx, activation, "infoRow");
				// The information handler later sends extra.info from this activation as the web
				// view HTML.
				addClickListener(fn, ScriptRuntime.name(cx, activation, "infoRow"), 7, cx, activation);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "infoRow"),cx, activation);
			}
			// Authors; each row keeps its personID.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "authors"),OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, activation, "presentationID")},"getPresentationAuthors", cx, activation), cx, activation, "authors");
			// Reads as 0 < authors.length; an empty list adds neither the section header nor rows.
			// With length 2 the header is pushed, then rows for i = 0 and 1.
			if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj,ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "authors"),"length", cx, activation)))
			{
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"text","logo"}, new Object[] {"Authors","../images/small_person_section.png"}, new int[] {0,0}, cx, activation)},"createSectionTableRow", cx, activation),cx, activation);
				// The single local i is shared by all three loops, so each loop resets it to 0
				// before starting.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"),OptRuntime.zeroObj, cx, activation, "i");
				// The length is read again on each pass; the step adds one to i in the activation.
				for ( ; ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "authors"),"length", cx, activation)); ScriptRuntime.nameIncrDecr(activation, "i", cx, 2) )
				{
					// The element is held in a Java local, so each of the five property reads
					// below uses the same author object.
					Object author = ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "authors"),ScriptRuntime.name(cx, activation, "i"), cx, activation);
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "itemRow"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name","affiliation","picture","isFavorite"}, new Object[] {ScriptRuntime.getObjectProp(author,"fullname", cx, activation),ScriptRuntime.getObjectProp(author,"affiliationName", cx, activation),ScriptRuntime.getObjectProp(author,"picture", cx, activation),ScriptRuntime.getObjectProp(author,"isFavorite", cx, activation)}, new int[] {0,0,0,0}, cx, activation)},"createPersonTableRow", cx, activation), cx, activation, "itemRow");
					// The ID is stored on the row itself, because itemRow in the activation ends
					// up holding only the last row built.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "itemRow"),"personID",ScriptRuntime.getObjectProp(author,"authorID", cx, activation), cx);
					// The author handler reads e.row.personID, the clicked row, never itemRow.
					addClickListener(fn, ScriptRuntime.name(cx, activation, "itemRow"), 8, cx, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "itemRow"),cx, activation);
				}
			}
			// Topics; each row keeps its topicID.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "topics"),OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, activation, "presentationID")},"getPresentationTopics", cx, activation), cx, activation, "topics");
			// Same rule as for authors: only a non-empty list adds the Topics header and its rows.
			if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj,ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "topics"),"length", cx, activation)))
			{
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"text","logo"}, new Object[] {"Topics","../images/small_topic_section.png"}, new int[] {0,0}, cx, activation)},"createSectionTableRow", cx, activation),cx, activation);
				// i is reset to 0, whatever value the authors loop left in it.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"),OptRuntime.zeroObj, cx, activation, "i");
				for ( ; ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "topics"),"length", cx, activation)); ScriptRuntime.nameIncrDecr(activation, "i", cx, 2) )
				{
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "itemRow"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "topics"),ScriptRuntime.name(cx, activation, "i"), cx, activation),"topicName", cx, activation)}, new int[] {0}, cx, activation)},"createTopicTableRow", cx, activation), cx, activation, "itemRow");
					// The topic handler reads this ID from the clicked row for the same reason as
					// the author rows.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "itemRow"),"topicID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "topics"),ScriptRuntime.name(cx, activation, "i"), cx, activation),"topicID", cx, activation), cx);
					addClickListener(fn, ScriptRuntime.name(cx, activation, "itemRow"), 9, cx, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "itemRow"),cx, activation);
				}
			}
			// Attachments; each row keeps its url and name for the web view.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "attachments"),OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, activation, "conferenceID"),ScriptRuntime.name(cx, activation, "presentationID")},"getPresentationAttachments", cx, activation), cx, activation, "attachments");
			// Attachments follow the same rule: no header and no rows unless the list has at least
			// one entry.
			if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj,ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "attachments"),"length", cx, activation)))
			{
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"text","logo"}, new Object[] {"Attachments","../images/small_attachment_section.png"}, new int[] {0,0}, cx, activation)},"createSectionTableRow", cx, activation),cx, activation);
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"),OptRuntime.zeroObj, cx, activation, "i");
				for ( ; ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "attachments"),"length", cx, activation)); ScriptRuntime.nameIncrDecr(activation, "i", cx, 2) )
				{
					Object attachment = ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "attachments"),ScriptRuntime.name(cx, activation, "i"), cx, activation);
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "itemRow"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name"}, new Object[] {ScriptRuntime.getObjectProp(attachment,"name", cx, activation)}, new int[] {0}, cx, activation)},"createPDFAttachmentTableRow", cx, activation), cx, activation, "itemRow");
					// URL and name stay on the row so that the click handler, reading e.row, opens
					// the right file under the right title.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "itemRow"),"attachmentUrl",ScriptRuntime.getObjectProp(attachment,"url", cx, activation), cx);
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "itemRow"),"attachmentName",ScriptRuntime.getObjectProp(attachment,"name", cx, activation), cx);
					addClickListener(fn, ScriptRuntime.name(cx, activation, "itemRow"), 10, cx, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "itemRow"),cx, activation);
				}
			}
			// Gets the same rows array and the kind "presentation" last, so whatever it adds comes
			// after the attachments.
			OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, activation, "rows"),"presentation",ScriptRuntime.name(cx, activation, "presentationID")},"appendNotesAndTags", cx, activation);
			// The value returned is the activation's rows array, which becomes the table data, or
			// the argument to setData on focus.
			return ScriptRuntime.name(cx, activation, "rows");
		}
		finally
		{
			// Leaves the activation on every exit path, so the Context's current activation is
			// always restored.
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * row.addEventListener("click", handler) with a new handler of the given id whose scope is
	 * the getRows activation.
	 */
	private static void addClickListener(screens_presentation fn, Object row, int handlerId, Context cx, Scriptable activation)
	{
		// The target is read right after getPropFunctionAndThis, before the handler is built.
		Callable addListener = ScriptRuntime.getPropFunctionAndThis(row,"addEventListener", cx, activation);
		Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
		// The handler's scope is the activation passed in, which every caller passes as the
		// getRows activation; the click bodies use it as parentScope.
		screens_presentation clickHandler = new screens_presentation(activation, cx, handlerId);
		// fn is the getRows function, so the handler is tied to the same script object as getRows
		// itself.
		clickHandler.parent = fn.parent;
		OptRuntime.call2(addListener,listenerTarget,"click",clickHandler, cx, activation);
	}

	/**
	 * getTimeText(startTime, endTime): "startTime - endTime", or startTime alone when endTime is
	 * empty, or "" when startTime is empty.
	 */
	private static Object getTimeText(screens_presentation fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Missing arguments are padded with undefined, so getTimeText() with no arguments reaches
		// the first check and returns "".
		Object[] params = args.length < 2 ? ScriptRuntime.padArguments(args, 2) : args;
		Object startTime = params[0];
		Object endTime = params[1];
		// Any falsy start, such as "", undefined or 0, gives "" no matter what the end is.
		if (!ScriptRuntime.toBoolean(startTime))
		{
			return "";
		}
		if (!ScriptRuntime.toBoolean(endTime))
		{
			// Start "09:00" with an empty end returns "09:00" as given, with no separator.
			return startTime;
		}
		// The + operator follows JavaScript rules, so numbers are joined as text here: 9 and 10
		// give "9 - 10".
		return ScriptRuntime.add(ScriptRuntime.add(startTime," - "),endTime, cx);
	}

	/**
	 * Favourite click: stores the opposite of the current flag, reads it back and updates the
	 * row's star and text.
	 */
	private static Object onFavoriteClick(screens_presentation fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The parent scope is the getRows activation that built this row, and presentationID
		// resolves through it to the script scope.
		Scriptable parentScope = fn.getParentScope();
		Object isFavorite = OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, parentScope, "presentationID")},"getPresentationFavorite", cx, parentScope);
		// Stores the negation of the stored flag's truthiness: a stored false becomes true, and a
		// stored true becomes false.
		OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, parentScope, "presentationID"),ScriptRuntime.toBoolean(isFavorite) ? Boolean.FALSE : Boolean.TRUE},"setPresentationFavorite", cx, parentScope);
		// The flag is read back instead of reusing the value just written, so the row shows
		// whatever storage now holds.
		isFavorite = OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, parentScope, "presentationID")},"getPresentationFavorite", cx, parentScope);
		Object text = ScriptRuntime.toBoolean(isFavorite) ? ScriptRuntime.name(cx, parentScope, "ccRemoveFavoriteText") : ScriptRuntime.name(cx, parentScope, "ccAddFavoriteText");
		// favoriteRow comes from the same activation, so the star and text that change are those
		// of the row that was clicked.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "favoriteRow"),"update", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),isFavorite,text, cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Session click: loadScreen session {conferenceID, sessionID}.
	 */
	private static Object onSessionClick(screens_presentation fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = fn.getParentScope();
		// presentation comes from the activation that built the row; its sessionID was not checked
		// when the row was added.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),"App", cx, parentScope),"fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[] {"screen","conferenceID","sessionID"}, new Object[] {"session",ScriptRuntime.name(cx, parentScope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "presentation"),"sessionID", cx, parentScope)}, new int[] {0,0,0}, cx, parentScope),cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Type click: loadScreen programme_bysessiontype {conferenceID, sessiontypeID}.
	 */
	private static Object onTypeClick(screens_presentation fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = fn.getParentScope();
		// Opens the screen listing the sessions of this session type, passing
		// presentation.sessionTypeID.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),"App", cx, parentScope),"fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[] {"screen","conferenceID","sessiontypeID"}, new Object[] {"programme_bysessiontype",ScriptRuntime.name(cx, parentScope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "presentation"),"sessionTypeID", cx, parentScope)}, new int[] {0,0,0}, cx, parentScope),cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Place click: loadScreen map {conferenceID, placeID}.
	 */
	private static Object onPlaceClick(screens_presentation fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = fn.getParentScope();
		// place holds the object getPlace returned when the row was built, so its placeID is sent,
		// not the presentation's.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),"App", cx, parentScope),"fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[] {"screen","conferenceID","placeID"}, new Object[] {"map",ScriptRuntime.name(cx, parentScope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "place"),"placeID", cx, parentScope)}, new int[] {0,0,0}, cx, parentScope),cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Information click: loadScreen webview {conferenceID, webviewHTML, title "Information"}.
	 */
	private static Object onInformationClick(screens_presentation fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = fn.getParentScope();
		// The HTML is extra.info, checked as truthy when the row was added; the title is the fixed
		// "Information".
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),"App", cx, parentScope),"fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[] {"screen","conferenceID","webviewHTML","title"}, new Object[] {"webview",ScriptRuntime.name(cx, parentScope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "extra"),"info", cx, parentScope),"Information"}, new int[] {0,0,0,0}, cx, parentScope),cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Author click: loadScreen person {conferenceID, personID: e.row.personID}.
	 */
	private static Object onAuthorClick(screens_presentation fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = fn.getParentScope();
		// e is the click event; with no argument it is undefined.
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// personID comes from the clicked row, set when the row was built.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),"App", cx, parentScope),"fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[] {"screen","conferenceID","personID"}, new Object[] {"person",ScriptRuntime.name(cx, parentScope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row", cx, parentScope),"personID", cx, parentScope)}, new int[] {0,0,0}, cx, parentScope),cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Topic click: loadScreen programme_bytopic {conferenceID, topicID: e.row.topicID}.
	 */
	private static Object onTopicClick(screens_presentation fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = fn.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// topicID comes from the clicked row, as set in the topics loop.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),"App", cx, parentScope),"fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[] {"screen","conferenceID","topicID"}, new Object[] {"programme_bytopic",ScriptRuntime.name(cx, parentScope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row", cx, parentScope),"topicID", cx, parentScope)}, new int[] {0,0,0}, cx, parentScope),cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Attachment click: loadScreen webview {conferenceID, webviewUrl, title} from the row.
	 */
	private static Object onAttachmentClick(screens_presentation fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = fn.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// Both the URL and the title come from the clicked row, so every attachment opens its own
		// file under its own name.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),"App", cx, parentScope),"fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[] {"screen","conferenceID","webviewUrl","title"}, new Object[] {"webview",ScriptRuntime.name(cx, parentScope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row", cx, parentScope),"attachmentUrl", cx, parentScope),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row", cx, parentScope),"attachmentName", cx, parentScope)}, new int[] {0,0,0,0}, cx, parentScope),cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Window focus: tableView.setData(getRows()).
	 */
	private static Object onWindowFocus(screens_presentation fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = fn.getParentScope();
		// getRows builds a new rows array and a new activation, and every row gets new click
		// handlers; setData replaces the old rows.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "tableView"),"setData", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName0("getRows", cx, parentScope),cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * The script entry instance: functionId 0 runs runScript, and no scope is set until it is
	 * executed.
	 */
	public screens_presentation()
	{
		this.functionId = 0;
	}

	public screens_presentation(Scriptable scope, Context cx, int functionId)
	{
		this.functionId = functionId;
		// The scope given here becomes getParentScope(): the script scope for getRows, getTimeText
		// and the focus handler, and the getRows activation for click handlers.
		initScriptFunction(cx, scope);
	}

	public static void main(String[] args)
	{
		// Hands a new script instance (id 0) and the arguments to TiScriptRunner.main.
		TiScriptRunner.main(new screens_presentation(), args);
	}

	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object ret;
		// The first entry with no script call active goes through doTopCall, which sets one up and
		// calls back into call(); that second pass reaches the switch.
		if (!ScriptRuntime.hasTopCall(cx))
			ret = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		else
		{
			// Dispatches on functionId; ids 3 to 11 are the event handlers and take the event as
			// their first argument.
			switch (functionId)
			{
				case 1 : {
					ret = getRows(this, cx, scope, thisObj, args);
					break;
				}
				case 2 : {
					ret = getTimeText(this, cx, scope, thisObj, args);
					break;
				}
				case 3 : {
					ret = onFavoriteClick(this, cx, scope, thisObj, args);
					break;
				}
				case 4 : {
					ret = onSessionClick(this, cx, scope, thisObj, args);
					break;
				}
				case 5 : {
					ret = onTypeClick(this, cx, scope, thisObj, args);
					break;
				}
				case 6 : {
					ret = onPlaceClick(this, cx, scope, thisObj, args);
					break;
				}
				case 7 : {
					ret = onInformationClick(this, cx, scope, thisObj, args);
					break;
				}
				case 8 : {
					ret = onAuthorClick(this, cx, scope, thisObj, args);
					break;
				}
				case 9 : {
					ret = onTopicClick(this, cx, scope, thisObj, args);
					break;
				}
				case 10 : {
					ret = onAttachmentClick(this, cx, scope, thisObj, args);
					break;
				}
				case 11 : {
					ret = onWindowFocus(this, cx, scope, thisObj, args);
					break;
				}
				default : {
					// Id 0 and any id without its own case run the script body.
					ret = runScript(this, cx, scope, thisObj, args);
				}
			}
		}
		return ret;
	}

	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs the script with scope as both scope and this, and null arguments, which runScript
		// never reads.
		return call(cx, scope, scope, null);
	}

	public String getFunctionName()
	{
		// Only the two declared functions have names, used when they are bound into the script
		// scope; the handlers return "".
		switch (functionId)
		{
			case 1 : {
				return "getRows";
			}
			case 2 : {
				return "getTimeText";
			}
			default : {
				return "";
			}
		}
	}

	public int getLanguageVersion()
	{
		// 0 is Rhino's default language version.
		return 0;
	}

	/**
	 * Must match getParamOrVarName: 9 script names, 17 getRows locals, getTimeText's 2
	 * parameters, e (and isFavorite, text for the favourite handler) for the handlers.
	 */
	public int getParamAndVarCount()
	{
		switch (functionId)
		{
			case 1 : {
				return 17;
			}
			case 2 : {
				return 2;
			}
			case 3 : {
				return 3;
			}
			case 4 : case 5 : case 6 : case 7 : case 8 : case 9 : case 10 : case 11 : {
				return 1;
			}
			default : {
				return 9;
			}
		}
	}

	public int getParamCount()
	{
		// Only getTimeText declares two parameters; getRows declares none, and every handler
		// declares just e.
		switch (functionId)
		{
			case 1 : {
				return 0;
			}
			case 2 : {
				return 2;
			}
			case 3 : case 4 : case 5 : case 6 : case 7 : case 8 : case 9 : case 10 : case 11 : {
				return 1;
			}
			default : {
				return 0;
			}
		}
	}

	public boolean getParamOrVarConst(int index)
	{
		// No parameter or variable is declared const.
		return false;
	}

	public String getParamOrVarName(int index)
	{
		// Index 0 always falls to default in each inner switch: "rows", "startTime", "e" and
		// "ROOTDIR". A new local needs a case here and a matching count in getParamAndVarCount.
		switch (functionId)
		{
			// These names become slots on the getRows activation, which is why bind finds rows, i
			// and itemRow locally and each call keeps its own.
			case 1 : {
				switch (index)
				{
					case 1 : {
						return "presentation";
					}
					case 2 : {
						return "isFavorite";
					}
					case 3 : {
						return "favoriteRow";
					}
					case 4 : {
						return "sessionRow";
					}
					case 5 : {
						return "day";
					}
					case 6 : {
						return "dayText";
					}
					case 7 : {
						return "typeRow";
					}
					case 8 : {
						return "place";
					}
					case 9 : {
						return "placeRow";
					}
					case 10 : {
						return "extra";
					}
					case 11 : {
						return "infoRow";
					}
					case 12 : {
						return "authors";
					}
					case 13 : {
						return "topics";
					}
					case 14 : {
						return "attachments";
					}
					case 15 : {
						return "i";
					}
					case 16 : {
						return "itemRow";
					}
					default : {
						return "rows";
					}
				}
			}
			case 2 : {
				switch (index)
				{
					case 1 : {
						return "endTime";
					}
					default : {
						return "startTime";
					}
				}
			}
			case 3 : {
				switch (index)
				{
					case 1 : {
						return "isFavorite";
					}
					case 2 : {
						return "text";
					}
					default : {
						return "e";
					}
				}
			}
			case 4 : case 5 : case 6 : case 7 : case 8 : case 9 : case 10 : case 11 : {
				return "e";
			}
			// The script's own variable names, which initScript declares on the script scope;
			// indices 0 to 8 match the count of 9.
			default : {
				switch (index)
				{
					case 1 : {
						return "ccAddFavoriteText";
					}
					case 2 : {
						return "ccRemoveFavoriteText";
					}
					case 3 : {
						return "win";
					}
					case 4 : {
						return "conferenceID";
					}
					case 5 : {
						return "presentationID";
					}
					case 6 : {
						return "getRows";
					}
					case 7 : {
						return "getTimeText";
					}
					case 8 : {
						return "tableView";
					}
					default : {
						return "ROOTDIR";
					}
				}
			}
		}
	}

}
