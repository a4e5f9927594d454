/*
 * Runs the session detail screen inside Rhino. One class stands for the top-level script and for
 * every function and event handler in it, and functionId picks which body call runs. The script
 * body binds the window payload and label texts as globals, includes the shared libraries, and
 * builds tableView from getRows. getRows registers click handlers whose parent scope is its own
 * activation, so each handler later reads that call's session, place, extra and favoriteRow. The
 * focus handler calls getRows again and passes the new rows to tableView.setData.
 * getParamAndVarCount, getParamCount and getParamOrVarName describe each id's variables to the
 * runtime and have to agree with one another.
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
 * screens/session.js, the session detail screen (payload conferenceID, sessionID). Function ids:
 * 0 the script, 1 getRows(), 2 getTimeText(startTime, endTime), 3 the favourite row click, 4 type,
 * 5 place, 6 information, 7 presentation, 8 topic, 9 attachment row clicks, 10 window focus.
 */
public class screens_session
		extends NativeFunction
		implements Script
{
	/**
	 * The top-level script instance. runScript sets it on getRows, getTimeText and the focus
	 * handler, and addClickListener copies it from the getRows function, so on every nested
	 * function it points at the same script object.
	 */
	private screens_session parent;
	private Object reserved[];
	/**
	 * Fixed by the constructor and never changed. call, getFunctionName, getParamAndVarCount,
	 * getParamCount and getParamOrVarName all switch on it, and any value outside 1 to 10 falls
	 * through to the script branch.
	 */
	private int functionId;

	/**
	 * Reads the payload, builds the header, includes the libraries, then creates the global
	 * tableView from getRows() and rebuilds it on every window focus.
	 */
	private static Object runScript(screens_session script, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		// Declares the script's variables in scope from getParamAndVarCount and getParamOrVarName
		// for id 0, so those tables must name every top-level variable the script binds below.
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		// Function declarations are bound before any statement runs.
		screens_session getRowsFunction = new screens_session(scope, cx, 1);
		// Only addClickListener reads parent, copying it onto each click handler getRows creates.
		getRowsFunction.parent = script;
		// Type 1 is a function statement: initFunction defines the function in scope under
		// getFunctionName's "getRows". callName0("getRows") at table creation and in onWindowFocus
		// finds it that way.
		OptRuntime.initFunction(getRowsFunction, 1, scope, cx);
		screens_session getTimeTextFunction = new screens_session(scope, cx, 2);
		getTimeTextFunction.parent = script;
		// Same for "getTimeText". Because it is defined in the script scope, getRows reaches it
		// from its activation through the parent-scope chain.
		OptRuntime.initFunction(getTimeTextFunction, 1, scope, cx);
		// ROOTDIR is set only when Titanium.Platform.osname is "android" or Titanium.Platform.name
		// is "iPhone OS". Both branches use "../", so every include below becomes a path such as
		// "../library/style.js".
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"Platform", cx, scope),"osname", cx, scope),"android"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"),"../",cx, scope, "ROOTDIR");
		}
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"Platform", cx, scope),"name", cx, scope),"iPhone OS"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"),"../",cx, scope, "ROOTDIR");
		}
		// style.js is included before anything reads CC. CC.UI.STYLE.content_bgcolor is looked up
		// by name when tableView is built, and nothing in this file defines CC.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/style.js"),cx, scope);
		// getRows and onFavoriteClick look these two labels up by name at the moment they run.
		// Changing them here changes the initial favourite row and every later toggle alike.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccAddFavoriteText"),"Add to favorites", cx, scope, "ccAddFavoriteText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccRemoveFavoriteText"),"Remove from favorites", cx, scope, "ccRemoveFavoriteText");
		// win is the window this script runs in. Its conferenceID and sessionID properties are the
		// payload set by whoever opened it.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"UI", cx, scope),"currentWindow", cx, scope), cx, scope, "win");
		// Read once at start-up. getRows, every click handler and each focus rebuild resolve
		// conferenceID and sessionID to these globals, so the screen never switches to another
		// session.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"conferenceID", cx, scope), cx, scope, "conferenceID");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "sessionID"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"sessionID", cx, scope), cx, scope, "sessionID");
		// windowHeader builds the title bar from win.title, so the title is set first.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"),"title","Session", cx);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/windowHeader.js"),cx, scope);
		// getRows calls getSessionGeneralInformation, getSessionFavorite, getSessionDay, getPlace,
		// getSessionExtraInformation, getPresentations, getSessionTopics, getSessionAttachments,
		// the create...TableRow factories and appendNotesAndTags by bare name. All these includes
		// must therefore have run before getRows is first called while tableView is built.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataTools.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataSession.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataSessionFavorite.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataPlace.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factorySectionTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryTitleTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryFavoriteTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryDaytimeTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factorySessiontypeTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryPlaceTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryTextTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryOneLineTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryPresentationTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryTopicTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryPDFAttachmentTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/detailNotesTags.js"),cx, scope);
		// getRows runs while the literal is built; everything above must be in place by then.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableView"),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"UI", cx, scope),"createTableView", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[] {"data","backgroundColor","top","left","height","width"}, new Object[] {OptRuntime.callName0("getRows", cx, scope),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"),"UI", cx, scope),"STYLE", cx, scope),"content_bgcolor", cx, scope),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentTop", cx, scope),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentLeft", cx, scope),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentHeight", cx, scope),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentWidth", cx, scope)}, new int[] {0,0,0,0,0,0}, cx, scope),cx, scope), cx, scope, "tableView");
		// Called once on the initial table. onWindowFocus only replaces the data of this same
		// tableView object, so it is not repeated there.
		OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, scope, "tableView")},"animateRowSelection", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"),"add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "tableView"),cx, scope);
		// getPropFunctionAndThis leaves the receiver in the Context for lastStoredScriptable to
		// pick up. The receiver is read into its own local straight away, before the handler is
		// constructed, rather than left for later.
		Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"),"addEventListener", cx, scope);
		Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
		// On focus (e.g. back from editNote or addTag) the whole table is rebuilt.
		screens_session focusHandler = new screens_session(scope, cx, 10);
		focusHandler.parent = script;
		// The focus handler's parent scope is the script scope, so onWindowFocus resolves
		// tableView and getRows as globals whenever the window regains focus.
		OptRuntime.call2(addListener,listenerTarget,"focus",focusHandler, cx, scope);
		// The script's value is undefined; exec and main get nothing back but the side effects on
		// win.
		return Undefined.instance;
	}

	/**
	 * getRows(): title, subtitle, favourite, day, time, type, place, chair, information, then the
	 * sections Presentations, Topics and Attachments, then notes and tags. Empty or missing data
	 * adds no row or section.
	 */
	private static Object getRows(screens_session fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The activation's parent is the script scope set by initScriptFunction. The 16 locals
		// named in getParamOrVarName for id 1 live here, so rows, session, place, extra and
		// favoriteRow belong to this call alone. Click handlers created below keep this activation
		// as their parent scope and see exactly these values.
		Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
		// Paired with exitActivationFunction in the finally block, so the Context is restored on
		// the early return, the normal return and any thrown error.
		ScriptRuntime.enterActivationFunction(cx, activation);
		try
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rows"),OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx, activation, "rows");
			// A falsy result means the session is unknown. In that case only the title row below
			// is built.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "session"),OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, activation, "conferenceID"),ScriptRuntime.name(cx, activation, "sessionID")},"getSessionGeneralInformation", cx, activation), cx, activation, "session");
			// An unknown session gives only a title row.
			if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "session")))
			{
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name","icon"}, new Object[] {"Unknown session","../images/small_session_section.png"}, new int[] {0,0}, cx, activation)},"createTitleTableRow", cx, activation),cx, activation);
				// Returns before appendNotesAndTags, so an unknown session shows no notes or tags
				// either.
				return ScriptRuntime.name(cx, activation, "rows");
			}
			// The title row always comes first, named by sessionName.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name","icon"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "session"),"sessionName", cx, activation),"../images/small_session_section.png"}, new int[] {0,0}, cx, activation)},"createTitleTableRow", cx, activation),cx, activation);
			// A subtitle row is added only when sessionSubtitle is truthy. An empty string, null
			// or undefined adds nothing.
			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "session"),"sessionSubtitle", cx, activation)))
			{
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"text","fontWeight"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "session"),"sessionSubtitle", cx, activation),"normal"}, new int[] {0,0}, cx, activation)},"createTextTableRow", cx, activation),cx, activation);
			}
			// Favourite: star plus text; the click handler toggles it.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "isFavorite"),OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, activation, "sessionID")},"getSessionFavorite", cx, activation), cx, activation, "isFavorite");
			// The label follows the stored flag. A truthy getSessionFavorite result shows "Remove
			// from favorites" (ccRemoveFavoriteText); a falsy one shows "Add to favorites".
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "favoriteRow"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"isFavorite","text"}, new Object[] {ScriptRuntime.name(cx, activation, "isFavorite"),ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "isFavorite")) ? ScriptRuntime.name(cx, activation, "ccRemoveFavoriteText") : ScriptRuntime.name(cx, activation, "ccAddFavoriteText")}, new int[] {0,0}, cx, activation)},"createFavoriteTableRow", cx, activation), cx, activation, "favoriteRow");
			// Handler 3 reads favoriteRow from this activation when clicked, so the row it updates
			// is the one pushed on the next line.
			addClickListener(fn, ScriptRuntime.name(cx, activation, "favoriteRow"), 3, cx, activation);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "favoriteRow"),cx, activation);
			// Day: "name, date" (date only when set).
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "day"),OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, activation, "conferenceID"),ScriptRuntime.name(cx, activation, "sessionID")},"getSessionDay", cx, activation), cx, activation, "day");
			// A day row needs both a day record and a truthy name. The date part is optional.
			if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "day")) && ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "day"),"name", cx, activation)))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "dayText"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "day"),"name", cx, activation), cx, activation, "dayText");
				if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "day"),"date", cx, activation)))
				{
					// With name "Day 1" and date X the text is "Day 1, X". Without a date it stays
					// "Day 1".
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "dayText"),ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(cx, activation, "dayText"),", "),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "day"),"date", cx, activation), cx), cx, activation, "dayText");
				}
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name"}, new Object[] {ScriptRuntime.name(cx, activation, "dayText")}, new int[] {0}, cx, activation)},"createDaytimeTableRow", cx, activation),cx, activation);
			}
			// Time: "startTime - endTime".
			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "session"),"startTime", cx, activation)))
			{
				// Only startTime is tested. endTime may be empty, and getTimeText then returns the
				// start time alone, for example "09:00".
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name"}, new Object[] {OptRuntime.callName(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "session"),"startTime", cx, activation),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "session"),"endTime", cx, activation)},"getTimeText", cx, activation)}, new int[] {0}, cx, activation)},"createDaytimeTableRow", cx, activation),cx, activation);
			}
			// Session type, opening the sessions of that type.
			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "session"),"sessionTypeName", cx, activation)))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "typeRow"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name","logo"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "session"),"sessionTypeName", cx, activation),"../images/small_type.png"}, new int[] {0,0}, cx, activation)},"createSessiontypeTableRow", cx, activation), cx, activation, "typeRow");
				// Handler 4 reads session.sessionTypeID from this activation. The row exists only
				// when sessionTypeName is truthy.
				addClickListener(fn, ScriptRuntime.name(cx, activation, "typeRow"), 4, cx, activation);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "typeRow"),cx, activation);
			}
			// Place, opening the floor plan at it.
			if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "session"),"placeID", cx, activation),null))
			{
				// The eq test against null is loose, so both null and undefined placeIDs skip this
				// block. getPlace may still return nothing, which the next test catches.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "place"),OptRuntime.callName(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "session"),"placeID", cx, activation)},"getPlace", cx, activation), cx, activation, "place");
				if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "place")))
				{
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "placeRow"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "place"),"name", cx, activation)}, new int[] {0}, cx, activation)},"createPlaceTableRow", cx, activation), cx, activation, "placeRow");
					// Handler 5 reads place.placeID from this activation. place is bound only
					// inside this block, and the row exists only when place was found.
					addClickListener(fn, ScriptRuntime.name(cx, activation, "placeRow"), 5, cx, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "placeRow"),cx, activation);
				}
			}
			// The chair text is shown as a plain text row in normal weight, like the subtitle.
			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "session"),"chairText", cx, activation)))
			{
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"text","fontWeight"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "session"),"chairText", cx, activation),"normal"}, new int[] {0,0}, cx, activation)},"createTextTableRow", cx, activation),cx, activation);
			}
			// Information: the session's info HTML in a web view.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "extra"),OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, activation, "conferenceID"),ScriptRuntime.name(cx, activation, "sessionID")},"getSessionExtraInformation", cx, activation), cx, activation, "extra");
			// The row needs both an extra record and truthy info HTML. Handler 6 passes extra.info
			// to the web view screen as is.
			if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "extra")) && ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "extra"),"info", cx, activation)))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "infoRow"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name"}, new Object[] {"Information"}, new int[] {0}, cx, activation)},"createOneLineTableRow", cx, activation), cx, activation, "infoRow");
				addClickListener(fn, ScriptRuntime.name(cx, activation, "infoRow"), 6, cx, activation);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "infoRow"),cx, activation);
			}
			// Presentations of the session; each row keeps its presentationID.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "presentations"),OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, activation, "conferenceID"),ScriptRuntime.name(cx, activation, "sessionID")},"getPresentations", cx, activation), cx, activation, "presentations");
			// The section header and rows appear only when length is above 0. Reading length from
			// null or undefined throws, so getPresentations has to return an array, possibly
			// empty; the same holds for topics and attachments below.
			if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj,ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "presentations"),"length", cx, activation)))
			{
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"text","logo"}, new Object[] {"Presentations","../images/small_presentation_section.png"}, new int[] {0,0}, cx, activation)},"createSectionTableRow", cx, activation),cx, activation);
				// i and itemRow are shared by all three section loops in this activation, so i is
				// reset to 0 before each loop.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"),OptRuntime.zeroObj, cx, activation, "i");
				// The bound re-reads presentations.length on every pass, and the update step
				// advances i by one.
				for ( ; ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "presentations"),"length", cx, activation)); ScriptRuntime.nameIncrDecr(activation, "i", cx, 2) )
				{
					// presentation, speaker and attachment are Java locals, not script variables,
					// so they have no entry in getParamOrVarName.
					Object presentation = ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "presentations"),ScriptRuntime.name(cx, activation, "i"), cx, activation);
					// speaker: speakerText || speakerFullname
					Object speaker = ScriptRuntime.getObjectProp(presentation,"speakerText", cx, activation);
					// Any falsy speakerText, such as an empty string, falls back to
					// speakerFullname.
					if (!ScriptRuntime.toBoolean(speaker))
					{
						speaker = ScriptRuntime.getObjectProp(presentation,"speakerFullname", cx, activation);
					}
					// The time column uses getTimeText, so a presentation without startTime shows
					// "". isFavorite is taken from the presentation record, not from
					// getSessionFavorite.
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "itemRow"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"time","title","speaker","affiliation","isFavorite"}, new Object[] {OptRuntime.callName(new Object[] {ScriptRuntime.getObjectProp(presentation,"startTime", cx, activation),ScriptRuntime.getObjectProp(presentation,"endTime", cx, activation)},"getTimeText", cx, activation),ScriptRuntime.getObjectProp(presentation,"presName", cx, activation),speaker,ScriptRuntime.getObjectProp(presentation,"affiliationName", cx, activation),ScriptRuntime.getObjectProp(presentation,"isFavorite", cx, activation)}, new int[] {0,0,0,0,0}, cx, activation)},"createPresentationTableRow", cx, activation), cx, activation, "itemRow");
					// presentationID is set on the row after it is created. Handlers 7 to 9 read
					// it and the other row properties from e.row, because itemRow in the shared
					// activation holds only the last row built.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "itemRow"),"presentationID",ScriptRuntime.getObjectProp(presentation,"presID", cx, activation), cx);
					addClickListener(fn, ScriptRuntime.name(cx, activation, "itemRow"), 7, cx, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "itemRow"),cx, activation);
				}
			}
			// Topics; each row keeps its topicID.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "topics"),OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, activation, "sessionID")},"getSessionTopics", cx, activation), cx, activation, "topics");
			if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj,ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "topics"),"length", cx, activation)))
			{
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"text","logo"}, new Object[] {"Topics","../images/small_topic_section.png"}, new int[] {0,0}, cx, activation)},"createSectionTableRow", cx, activation),cx, activation);
				// Restarting i at 0 is needed because the presentation loop left it at
				// presentations.length.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"),OptRuntime.zeroObj, cx, activation, "i");
				for ( ; ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "topics"),"length", cx, activation)); ScriptRuntime.nameIncrDecr(activation, "i", cx, 2) )
				{
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "itemRow"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "topics"),ScriptRuntime.name(cx, activation, "i"), cx, activation),"topicName", cx, activation)}, new int[] {0}, cx, activation)},"createTopicTableRow", cx, activation), cx, activation, "itemRow");
					// topicID is copied onto the row so that onTopicClick can read it from e.row.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "itemRow"),"topicID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "topics"),ScriptRuntime.name(cx, activation, "i"), cx, activation),"topicID", cx, activation), cx);
					addClickListener(fn, ScriptRuntime.name(cx, activation, "itemRow"), 8, cx, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "itemRow"),cx, activation);
				}
			}
			// Attachments; each row keeps its url and name for the web view.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "attachments"),OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, activation, "conferenceID"),ScriptRuntime.name(cx, activation, "sessionID")},"getSessionAttachments", cx, activation), cx, activation, "attachments");
			if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj,ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "attachments"),"length", cx, activation)))
			{
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"text","logo"}, new Object[] {"Attachments","../images/small_attachment_section.png"}, new int[] {0,0}, cx, activation)},"createSectionTableRow", cx, activation),cx, activation);
				// i is reset again because the topic loop left it at topics.length.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"),OptRuntime.zeroObj, cx, activation, "i");
				for ( ; ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "attachments"),"length", cx, activation)); ScriptRuntime.nameIncrDecr(activation, "i", cx, 2) )
				{
					Object attachment = ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "attachments"),ScriptRuntime.name(cx, activation, "i"), cx, activation);
					ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "itemRow"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name"}, new Object[] {ScriptRuntime.getObjectProp(attachment,"name", cx, activation)}, new int[] {0}, cx, activation)},"createPDFAttachmentTableRow", cx, activation), cx, activation, "itemRow");
					// attachmentUrl and attachmentName travel on the row. onAttachmentClick sends
					// the url to the web view and uses the name as its title.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "itemRow"),"attachmentUrl",ScriptRuntime.getObjectProp(attachment,"url", cx, activation), cx);
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "itemRow"),"attachmentName",ScriptRuntime.getObjectProp(attachment,"name", cx, activation), cx);
					addClickListener(fn, ScriptRuntime.name(cx, activation, "itemRow"), 9, cx, activation);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "itemRow"),cx, activation);
				}
			}
			// Runs last, so notes and tags always follow the attachments. Its return value is
			// ignored, so any rows it contributes have to be added to rows in place.
			OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, activation, "rows"),"session",ScriptRuntime.name(cx, activation, "sessionID")},"appendNotesAndTags", cx, activation);
			// Returns the same array the factories' rows were pushed into. Both the initial
			// tableView and onWindowFocus use it as table data.
			return ScriptRuntime.name(cx, activation, "rows");
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * row.addEventListener("click", handler) with a new handler of the given id whose scope is
	 * the getRows activation.
	 */
	private static void addClickListener(screens_session fn, Object row, int handlerId, Context cx, Scriptable activation)
	{
		// The receiver is captured right after the lookup, before the handler is constructed.
		Callable addListener = ScriptRuntime.getPropFunctionAndThis(row,"addEventListener", cx, activation);
		Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
		// The handler's parent scope is the getRows activation, not the script scope. This is how
		// handlers 3 to 6 reach favoriteRow, session, place and extra for the call that built
		// their row.
		screens_session clickHandler = new screens_session(activation, cx, handlerId);
		// fn is the getRows function, whose parent is the script instance, so every handler's
		// parent is the top-level script.
		clickHandler.parent = fn.parent;
		OptRuntime.call2(addListener,listenerTarget,"click",clickHandler, cx, activation);
	}

	/**
	 * getTimeText(startTime, endTime): "startTime - endTime", or startTime alone when endTime is
	 * empty, or "" when startTime is empty.
	 */
	private static Object getTimeText(screens_session fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// padArguments fills missing arguments with undefined. getTimeText("09:00") therefore sees
		// endTime as undefined and returns "09:00".
		Object[] params = args.length < 2 ? ScriptRuntime.padArguments(args, 2) : args;
		Object startTime = params[0];
		Object endTime = params[1];
		// Any falsy start, including "", null, undefined or the number 0, gives "" whatever
		// endTime is.
		if (!ScriptRuntime.toBoolean(startTime))
		{
			return "";
		}
		if (!ScriptRuntime.toBoolean(endTime))
		{
			return startTime;
		}
		// With "09:00" and "10:30" the two additions give "09:00 - 10:30".
		return ScriptRuntime.add(ScriptRuntime.add(startTime," - "),endTime, cx);
	}

	/**
	 * Favourite click: stores the opposite of the current flag, reads it back and updates the
	 * row's star and text.
	 */
	private static Object onFavoriteClick(screens_session fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The parent scope is the activation of the getRows call that created the row. sessionID
		// and the label texts resolve through it to the script's globals, and favoriteRow resolves
		// to that call's row.
		Scriptable parentScope = fn.getParentScope();
		// The stored flag is read instead of the row's state, so a toggle always flips what is
		// stored even if the row shows something older.
		Object isFavorite = OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, parentScope, "sessionID")},"getSessionFavorite", cx, parentScope);
		// Any truthy flag is stored as false and any falsy one as true, so the stored value is
		// always a Boolean after a click.
		OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, parentScope, "sessionID"),ScriptRuntime.toBoolean(isFavorite) ? Boolean.FALSE : Boolean.TRUE},"setSessionFavorite", cx, parentScope);
		// Reading the flag back makes the row show whatever setSessionFavorite actually kept.
		isFavorite = OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, parentScope, "sessionID")},"getSessionFavorite", cx, parentScope);
		Object text = ScriptRuntime.toBoolean(isFavorite) ? ScriptRuntime.name(cx, parentScope, "ccRemoveFavoriteText") : ScriptRuntime.name(cx, parentScope, "ccAddFavoriteText");
		// update gets the flag and the matching label. A flag stored as true shows "Remove from
		// favorites".
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "favoriteRow"),"update", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),isFavorite,text, cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Type click: loadScreen programme_bysessiontype {conferenceID, sessiontypeID}.
	 */
	private static Object onTypeClick(screens_session fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = fn.getParentScope();
		// sessionTypeID comes from the session record of the getRows call that built the type row,
		// together with the global conferenceID.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),"App", cx, parentScope),"fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[] {"screen","conferenceID","sessiontypeID"}, new Object[] {"programme_bysessiontype",ScriptRuntime.name(cx, parentScope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "session"),"sessionTypeID", cx, parentScope)}, new int[] {0,0,0}, cx, parentScope),cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Place click: loadScreen map {conferenceID, placeID}.
	 */
	private static Object onPlaceClick(screens_session fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = fn.getParentScope();
		// place is the record getRows found for session.placeID, so placeID here is the found
		// place's own field.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),"App", cx, parentScope),"fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[] {"screen","conferenceID","placeID"}, new Object[] {"map",ScriptRuntime.name(cx, parentScope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "place"),"placeID", cx, parentScope)}, new int[] {0,0,0}, cx, parentScope),cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Information click: loadScreen webview {conferenceID, webviewHTML, title "Information"}.
	 */
	private static Object onInformationClick(screens_session fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = fn.getParentScope();
		// The HTML passes straight through from getSessionExtraInformation. The title is the fixed
		// text "Information", the same as the row label.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),"App", cx, parentScope),"fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[] {"screen","conferenceID","webviewHTML","title"}, new Object[] {"webview",ScriptRuntime.name(cx, parentScope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "extra"),"info", cx, parentScope),"Information"}, new int[] {0,0,0,0}, cx, parentScope),cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Presentation click: loadScreen presentation {conferenceID, presentationID: e.row.presentationID}.
	 */
	private static Object onPresentationClick(screens_session fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = fn.getParentScope();
		// Titanium passes the click event as the first argument. padArguments makes e undefined
		// when the handler is called with none.
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// The ID comes from the clicked row, not from the activation, because itemRow there holds
		// only the last row getRows built.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),"App", cx, parentScope),"fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[] {"screen","conferenceID","presentationID"}, new Object[] {"presentation",ScriptRuntime.name(cx, parentScope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row", cx, parentScope),"presentationID", cx, parentScope)}, new int[] {0,0,0}, cx, parentScope),cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Topic click: loadScreen programme_bytopic {conferenceID, topicID: e.row.topicID}.
	 */
	private static Object onTopicClick(screens_session fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = fn.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// topicID was copied onto each topic row by getRows, so each row opens its own topic.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),"App", cx, parentScope),"fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[] {"screen","conferenceID","topicID"}, new Object[] {"programme_bytopic",ScriptRuntime.name(cx, parentScope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row", cx, parentScope),"topicID", cx, parentScope)}, new int[] {0,0,0}, cx, parentScope),cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Attachment click: loadScreen webview {conferenceID, webviewUrl, title} from the row.
	 */
	private static Object onAttachmentClick(screens_session fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = fn.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// Both url and title come from the clicked row, so each attachment opens its own document
		// under its own name.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),"App", cx, parentScope),"fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[] {"screen","conferenceID","webviewUrl","title"}, new Object[] {"webview",ScriptRuntime.name(cx, parentScope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row", cx, parentScope),"attachmentUrl", cx, parentScope),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row", cx, parentScope),"attachmentName", cx, parentScope)}, new int[] {0,0,0,0}, cx, parentScope),cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Window focus: tableView.setData(getRows()).
	 */
	private static Object onWindowFocus(screens_session fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = fn.getParentScope();
		// Each focus runs getRows in a new activation with new rows and new click handlers.
		// setData swaps them into the same tableView, so the favourite state, notes and tags are
		// re-read from storage.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "tableView"),"setData", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName0("getRows", cx, parentScope),cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * The script instance. It does not call initScriptFunction; its scope comes from exec or call.
	 * functionId 0 makes call run runScript.
	 */
	public screens_session()
	{
		this.functionId = 0;
	}

	/**
	 * Used for getRows, getTimeText and the handlers. initScriptFunction makes scope this
	 * function's parent scope, which each body reads back through getParentScope.
	 */
	public screens_session(Scriptable scope, Context cx, int functionId)
	{
		this.functionId = functionId;
		initScriptFunction(cx, scope);
	}

	public static void main(String[] args)
	{
		// Hands a fresh script instance with functionId 0 to TiScriptRunner.
		TiScriptRunner.main(new screens_session(), args);
	}

	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object ret;
		// Outside a running script, doTopCall sets up the top-level call and calls back into this
		// method, which then takes the switch.
		if (!ScriptRuntime.hasTopCall(cx))
			ret = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		else
		{
			// Ids 1 and 2 are script functions, and 3 to 10 are the event handlers created in
			// runScript and addClickListener.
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
					ret = onTypeClick(this, cx, scope, thisObj, args);
					break;
				}
				case 5 : {
					ret = onPlaceClick(this, cx, scope, thisObj, args);
					break;
				}
				case 6 : {
					ret = onInformationClick(this, cx, scope, thisObj, args);
					break;
				}
				case 7 : {
					ret = onPresentationClick(this, cx, scope, thisObj, args);
					break;
				}
				case 8 : {
					ret = onTopicClick(this, cx, scope, thisObj, args);
					break;
				}
				case 9 : {
					ret = onAttachmentClick(this, cx, scope, thisObj, args);
					break;
				}
				case 10 : {
					ret = onWindowFocus(this, cx, scope, thisObj, args);
					break;
				}
				// Covers id 0, the script. An unknown id also lands here and would run the whole
				// screen script again.
				default : {
					ret = runScript(this, cx, scope, thisObj, args);
				}
			}
		}
		return ret;
	}

	public final Object exec(Context cx, Scriptable scope)
	{
		// The scope doubles as the this object, and args is null, which runScript never reads.
		return call(cx, scope, scope, null);
	}

	public String getFunctionName()
	{
		// Only getRows and getTimeText are named. initFunction uses these names to define them in
		// the script scope. The script and the handlers are anonymous, so they report "".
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
		return 0;
	}

	/**
	 * Must match getParamOrVarName: 9 script names, 16 getRows locals, getTimeText's 2
	 * parameters, e (and isFavorite, text for the favourite handler) for the handlers.
	 */
	public int getParamAndVarCount()
	{
		// Each count includes the parameters. For id 3 that is e plus the locals isFavorite and
		// text; handlers 4 to 10 have only e.
		switch (functionId)
		{
			case 1 : {
				return 16;
			}
			case 2 : {
				return 2;
			}
			case 3 : {
				return 3;
			}
			case 4 : case 5 : case 6 : case 7 : case 8 : case 9 : case 10 : {
				return 1;
			}
			default : {
				return 9;
			}
		}
	}

	public int getParamCount()
	{
		// The declared arity: getTimeText takes startTime and endTime, each handler takes the
		// event e, and getRows and the script take none. Parameters come first in
		// getParamOrVarName's order.
		switch (functionId)
		{
			case 1 : {
				return 0;
			}
			case 2 : {
				return 2;
			}
			case 3 : case 4 : case 5 : case 6 : case 7 : case 8 : case 9 : case 10 : {
				return 1;
			}
			default : {
				return 0;
			}
		}
	}

	public boolean getParamOrVarConst(int index)
	{
		// No parameter or variable of any function is declared const.
		return false;
	}

	public String getParamOrVarName(int index)
	{
		// Index 0 is the default branch of each inner switch. For getRows it is "rows", for
		// getTimeText "startTime", for the handlers "e" and for the script "ROOTDIR".
		switch (functionId)
		{
			// The order must line up with getParamAndVarCount's 16. The Java-only locals
			// presentation, speaker and attachment need no entry.
			case 1 : {
				switch (index)
				{
					case 1 : {
						return "session";
					}
					case 2 : {
						return "isFavorite";
					}
					case 3 : {
						return "favoriteRow";
					}
					case 4 : {
						return "day";
					}
					case 5 : {
						return "dayText";
					}
					case 6 : {
						return "typeRow";
					}
					case 7 : {
						return "place";
					}
					case 8 : {
						return "placeRow";
					}
					case 9 : {
						return "extra";
					}
					case 10 : {
						return "infoRow";
					}
					case 11 : {
						return "presentations";
					}
					case 12 : {
						return "topics";
					}
					case 13 : {
						return "attachments";
					}
					case 14 : {
						return "i";
					}
					case 15 : {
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
			// For the favourite handler, e is the single parameter and isFavorite and text follow
			// as locals.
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
			case 4 : case 5 : case 6 : case 7 : case 8 : case 9 : case 10 : {
				return "e";
			}
			// The script's nine names are declared in scope by initScript before runScript's first
			// statement, including getRows and getTimeText, which initFunction then fills in.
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
						return "sessionID";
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
