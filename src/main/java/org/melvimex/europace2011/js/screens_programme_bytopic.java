/*
 * Builds a screen for one topic of a conference from the current Titanium window. runScript reads
 * the topic and conference ids off that window and fetches the topic, its presentations, sessions
 * and institutions. It lays these out as a table: a title row, then a header row and item rows for
 * each non-empty group, and adds the table to the window. The same class also serves as four event
 * handlers, told apart by functionId, and call routes each invocation to the matching body. The
 * handlers look up conferenceID and presentationRows by name in the scope when they fire, so those
 * names must stay bound after the build.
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
 * Each instance stands for one function body. functionId 0 is the screen script; ids 1 to 4 are
 * the handlers that runScript creates. The metadata getters below answer per id.
 */
public class screens_programme_bytopic 
		extends NativeFunction
		implements Script
{
	/**
	 * Assigned the running screen-script object on every handler instance that runScript creates.
	 */
	private screens_programme_bytopic parent;
	private Object reserved[];
	/**
	 * Chooses what call runs and what the metadata getters report: 1 presentation click, 2 session
	 * click, 3 exhibitor click, 4 window focus, and 0 or any other value the screen script. Set
	 * once, in a constructor.
	 */
	private int functionId;

	/**
	 * Runs the screen top to bottom. Every variable goes through bind and setName, so it lives as
	 * a name in scope rather than as a Java local, and stays visible to included files and to the
	 * handlers. Returns the result of the closing analytics call.
	 */
	private static Object runScript(screens_programme_bytopic owner, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		// Declares the script's variables in scope before any of them is assigned below.
		ScriptRuntime.initScript(owner, thisObj, cx, scope, false);
		Object retval = Undefined.instance;
		// ROOTDIR becomes "../" on Android, and also under the iPhone OS check that follows. Each
		// include path is ROOTDIR plus a library path, so "library/style.js" becomes
		// "../library/style.js".
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"Platform", cx, scope),"osname", cx, scope),"android"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"),"../",cx, scope, "ROOTDIR");
		}
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"Platform", cx, scope),"name", cx, scope),"iPhone OS"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"),"../",cx, scope, "ROOTDIR");
		}
		// These includes run before any factory function below is called, because names such as
		// createTitleTableRow are resolved in scope only at call time. lastStoredScriptable is
		// read straight after getPropFunctionAndThis so that Titanium is the receiver of include.
		// The ROOTDIR concatenation evaluated after it does no function lookup, so it leaves that
		// stored receiver intact.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/style.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factorySectionTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryPresentationTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factorySessionTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryTitleTableRow.js"),cx, scope);
		// The header texts for the three sections are read again by name when each header row is
		// built. The institutions section is labelled "Industries".
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccPresentationsSectionText"),"Presentations", cx, scope, "ccPresentationsSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccSessionsSectionText"),"Sessions", cx, scope, "ccSessionsSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccInstitutionsSectionText"),"Industries", cx, scope, "ccInstitutionsSectionText");
		// topicID and conferenceID are taken from properties of the current window, so the window
		// must be opened with them. They feed every data query below, and the click handlers read
		// conferenceID again.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"UI", cx, scope),"currentWindow", cx, scope), cx, scope, "win");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "topicID"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"topicID", cx, scope), cx, scope, "topicID");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"conferenceID", cx, scope), cx, scope, "conferenceID");
		// These data includes come after topicID and conferenceID are bound, and before the first
		// query that uses them.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataTools.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataTopic.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataPresentationFavorite.js"),cx, scope);
		// The title depends on the topic's isSessiontype: a truthy value gives "Session Type". A
		// false or missing value is falsy and gives "Topic".
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "topic"),OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, scope, "topicID")},"getTopic", cx, scope), cx, scope, "topic");
		if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scope, "topic"),"isSessiontype", cx)))
		{
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"),"title","Topic", cx);
		}
		else
		{
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"),"title","Session Type", cx);
		}
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/windowHeader.js"),cx, scope);
		// tabHeight is 0, so the table's top and height further down equal the window's content
		// area unchanged.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tabHeight"),OptRuntime.zeroObj, cx, scope, "tabHeight");
		// rows holds every row in display order and becomes the table data. presentationRows keeps
		// only the presentation rows, so the focus handler can refresh their favorite marks.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "presentationRows"),OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "presentationRows");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "rows"),OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "rows");
		// The title row is always the first entry of rows. It shows topic.name with the small
		// topic icon.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name","icon"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "topic"),"name", cx, scope),"../images/small_topic.png"}, new int[] {0,0}, cx, scope)},"createTitleTableRow", cx, scope), cx, scope, "row");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx, scope);
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "presentations"),OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.name(cx, scope, "topicID")},"getTopicPresentations", cx, scope), cx, scope, "presentations");
		Object presentationCount = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "presentations"),"length", cx, scope);
		// cmp_LT(0, count) is true only for a count above zero. With an empty list, or a length
		// that is not a number (NaN compares false), the section header is left out along with the
		// items.
		if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj,presentationCount))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"text","logo"}, new Object[] {ScriptRuntime.name(cx, scope, "ccPresentationsSectionText"),"../images/small_presentation_section.png"}, new int[] {0,0}, cx, scope)},"createSectionTableRow", cx, scope), cx, scope, "row");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx, scope);
			// i and n are scope names, not Java locals. The exhibitor loop further down reuses
			// them and resets both before it starts.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"),OptRuntime.zeroObj, cx, scope, "i");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "n"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "presentations"),"length", cx, scope), cx, scope, "n");
			// the increment mask 2 means post-increment
			for ( ; ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"),ScriptRuntime.name(cx, scope, "n")); ScriptRuntime.nameIncrDecr(scope, "i", cx, 2) )
			{
				// The time text is day + ", " + startTime + " - " + endTime. For example,
				// "Monday", "09:00" and "10:30" give "Monday, 09:00 - 10:30".
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"time","title","speaker","isFavorite"}, new Object[] {ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"), cx, scope),"day", cx, scope),", "),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"), cx, scope),"startTime", cx, scope), cx)," - "),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"), cx, scope),"endTime", cx, scope), cx),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"), cx, scope),"presName", cx, scope),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"), cx, scope),"speakerText", cx, scope),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"), cx, scope),"isFavorite", cx, scope)}, new int[] {0,0,0,0}, cx, scope)},"createPresentationTableRow", cx, scope), cx, scope, "row");
				// The id is stored on the row object itself because the click handler reads it
				// from e.row. The scope name row is overwritten by each later iteration and
				// section, so it cannot serve that purpose.
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"),"presentationID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"), cx, scope),"presID", cx, scope), cx);
				// getPropFunctionAndThis stores row as the receiver of addEventListener. It is
				// copied into listenerTarget at once, before building the handler or any other
				// lookup can replace it.
				Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"),"addEventListener", cx, scope);
				Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
				// Id 1 has no case of its own in the constructor, so it takes the default init.
				// initScriptFunction there makes scope the parent scope that onPresentationClick
				// resolves names against.
				screens_programme_bytopic clickHandler = new screens_programme_bytopic(scope, cx, 1);
				clickHandler.parent = owner;
				OptRuntime.call2(addListener,listenerTarget,"click",clickHandler, cx, scope);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx, scope);
				// The same row object goes into both arrays, so updateFavorite calls from the
				// focus handler change the row the table displays.
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "presentationRows"),"push", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx, scope);
			}
		}
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "sessions"),OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.name(cx, scope, "topicID")},"getTopicSessions", cx, scope), cx, scope, "sessions");
		// Logs the session list concatenated onto "Sessions: " through Titanium.API.info.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"API", cx, scope),"info", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add("Sessions: ",ScriptRuntime.name(cx, scope, "sessions")),cx, scope);
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "Nsessions"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "sessions"),"length", cx, scope), cx, scope, "Nsessions");
		// Nsessions serves both as the guard here and as the loop bound below. The loop counter is
		// j, a scope name, stepped like i.
		Object sessionCount = ScriptRuntime.name(cx, scope, "Nsessions");
		if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj,sessionCount))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"text","logo"}, new Object[] {ScriptRuntime.name(cx, scope, "ccSessionsSectionText"),"../images/small_session_section.png"}, new int[] {0,0}, cx, scope)},"createSectionTableRow", cx, scope), cx, scope, "row");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx, scope);
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "j"),OptRuntime.zeroObj, cx, scope, "j");
			for ( ; ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "j"),ScriptRuntime.name(cx, scope, "Nsessions")); ScriptRuntime.nameIncrDecr(scope, "j", cx, 2) )
			{
				// Each session row gets sessionName and sessionSubtitle. The row also carries
				// sessionID, which onSessionClick reads from e.row.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name","subtitle"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sessions"),ScriptRuntime.name(cx, scope, "j"), cx, scope),"sessionName", cx, scope),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sessions"),ScriptRuntime.name(cx, scope, "j"), cx, scope),"sessionSubtitle", cx, scope)}, new int[] {0,0}, cx, scope)},"createSessionTableRow", cx, scope), cx, scope, "row");
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"),"sessionID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sessions"),ScriptRuntime.name(cx, scope, "j"), cx, scope),"sessionID", cx, scope), cx);
				Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"),"addEventListener", cx, scope);
				Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
				// Id 2 selects initSessionClickHandler in the constructor and onSessionClick in
				// call.
				screens_programme_bytopic clickHandler = new screens_programme_bytopic(scope, cx, 2);
				clickHandler.parent = owner;
				OptRuntime.call2(addListener,listenerTarget,"click",clickHandler, cx, scope);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx, scope);
			}
		}
		// Institutions for the topic are held as exhibitors. Their rows carry exhibitorID, which
		// the handler sends on as institutionID.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "exhibitors"),OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.name(cx, scope, "topicID")},"getTopicInstitutions", cx, scope), cx, scope, "exhibitors");
		Object exhibitorCount = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "exhibitors"),"length", cx, scope);
		if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj,exhibitorCount))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"text","logo"}, new Object[] {ScriptRuntime.name(cx, scope, "ccInstitutionsSectionText"),"../images/small_exhibitor_section.png"}, new int[] {0,0}, cx, scope)},"createSectionTableRow", cx, scope), cx, scope, "row");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx, scope);
			// The exhibitor row factory is included only when at least one institution exists, and
			// always before the loop's first createExhibitorTableRow call.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryExhibitorTableRow.js"),cx, scope);
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"),OptRuntime.zeroObj, cx, scope, "i");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "n"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "exhibitors"),"length", cx, scope), cx, scope, "n");
			for ( ; ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"),ScriptRuntime.name(cx, scope, "n")); ScriptRuntime.nameIncrDecr(scope, "i", cx, 2) )
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name","logo","isFavorite"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "exhibitors"),ScriptRuntime.name(cx, scope, "i"), cx, scope),"name", cx, scope),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "exhibitors"),ScriptRuntime.name(cx, scope, "i"), cx, scope),"logo", cx, scope),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "exhibitors"),ScriptRuntime.name(cx, scope, "i"), cx, scope),"isFavorite", cx, scope)}, new int[] {0,0,0}, cx, scope)},"createExhibitorTableRow", cx, scope), cx, scope, "row");
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"),"exhibitorID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "exhibitors"),ScriptRuntime.name(cx, scope, "i"), cx, scope),"exhibitorID", cx, scope), cx);
				Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"),"addEventListener", cx, scope);
				Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
				// Id 3 selects initExhibitorClickHandler in the constructor and onExhibitorClick
				// in call.
				screens_programme_bytopic clickHandler = new screens_programme_bytopic(scope, cx, 3);
				clickHandler.parent = owner;
				OptRuntime.call2(addListener,listenerTarget,"click",clickHandler, cx, scope);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx, scope);
			}
		}
		// The top is contentTop plus tabHeight: contentTop 44 gives 44, but add concatenates if
		// contentTop is a string. The height is converted with toNumber first, so contentHeight
		// "400" minus 0 gives the number 400.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "view"),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"UI", cx, scope),"createTableView", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[] {"data","backgroundColor","top","left","height","width"}, new Object[] {ScriptRuntime.name(cx, scope, "rows"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"),"UI", cx, scope),"STYLE", cx, scope),"content_bgcolor", cx, scope),ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentTop", cx, scope),ScriptRuntime.name(cx, scope, "tabHeight"), cx),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentLeft", cx, scope),OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentHeight", cx, scope))-ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "tabHeight"))),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentWidth", cx, scope)}, new int[] {0,0,0,0,0,0}, cx, scope),cx, scope), cx, scope, "view");
		// animateRowSelection receives the table before it is added to the window.
		OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, scope, "view")},"animateRowSelection", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"),"add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "view"),cx, scope);
		Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"),"addEventListener", cx, scope);
		Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
		// The focus handler, id 4, is registered on the window rather than on any row, so it runs
		// each time the window gains focus.
		screens_programme_bytopic focusHandler = new screens_programme_bytopic(scope, cx, 4);
		focusHandler.parent = owner;
		OptRuntime.call2(addListener,listenerTarget,"focus",focusHandler, cx, scope);
		// The event name is "topic." + topicID; topicID 12 gives "topic.12". The result of this
		// call is what the script returns.
		retval = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"Analytics", cx, scope),"featureEvent", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add("topic.",ScriptRuntime.name(cx, scope, "topicID")),cx, scope);
		return retval;
	}

	/**
	 * Names are resolved against owner.getParentScope(), the scope fixed at construction, not the
	 * scope argument. conferenceID is therefore whatever is bound there when the click fires.
	 * Fires the app-wide loadScreen event for the "presentation" screen with e.row.presentationID,
	 * and returns undefined.
	 */
	private static Object onPresentationClick(screens_programme_bytopic owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = owner.getParentScope();
		// With no arguments, the array is padded to length one so that e is undefined rather than
		// an index out of range.
		Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
		Object e = paddedArgs[0];
		Object retval = Undefined.instance;
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),"App", cx, parentScope),"fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[] {"screen","conferenceID","presentationID"}, new Object[] {"presentation",ScriptRuntime.name(cx, parentScope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row", cx, parentScope),"presentationID", cx, parentScope)}, new int[] {0,0,0}, cx, parentScope),cx, parentScope);
		retval = Undefined.instance;
		return retval;
	}

	/**
	 * Works like onPresentationClick, but asks loadScreen for the "session" screen and passes
	 * e.row.sessionID.
	 */
	private static Object onSessionClick(screens_programme_bytopic owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = owner.getParentScope();
		Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
		Object e = paddedArgs[0];
		Object retval = Undefined.instance;
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),"App", cx, parentScope),"fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[] {"screen","conferenceID","sessionID"}, new Object[] {"session",ScriptRuntime.name(cx, parentScope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row", cx, parentScope),"sessionID", cx, parentScope)}, new int[] {0,0,0}, cx, parentScope),cx, parentScope);
		retval = Undefined.instance;
		return retval;
	}

	/**
	 * Works like onPresentationClick, but asks for the "institution" screen and sends the row's
	 * exhibitorID under the key institutionID.
	 */
	private static Object onExhibitorClick(screens_programme_bytopic owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = owner.getParentScope();
		Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
		Object e = paddedArgs[0];
		Object retval = Undefined.instance;
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),"App", cx, parentScope),"fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[] {"screen","conferenceID","institutionID"}, new Object[] {"institution",ScriptRuntime.name(cx, parentScope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row", cx, parentScope),"exhibitorID", cx, parentScope)}, new int[] {0,0,0}, cx, parentScope),cx, parentScope);
		retval = Undefined.instance;
		return retval;
	}

	/**
	 * For each entry of presentationRows, asks getPresentationFavorite about its presentationID
	 * and hands the answer to that row's updateFavorite. The marks then follow the current
	 * favorite state rather than the value captured when the row was built.
	 */
	private static Object onWindowFocus(screens_programme_bytopic owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = owner.getParentScope();
		Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
		Object e = paddedArgs[0];
		Object retval = Undefined.instance;
		// The counter is a Java Double stepped by 1.0. The length is read once before the loop, so
		// rows added during the loop are not visited, and an empty array runs no iteration.
		Double i = OptRuntime.zeroObj;
		Object rowCount = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "presentationRows"),"length", cx, parentScope);
		for ( ; ScriptRuntime.cmp_LT(i,rowCount); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i)+1.0) )
		{
			Object isFavorite = OptRuntime.callName(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "presentationRows"),i, cx, parentScope),"presentationID", cx, parentScope)},"getPresentationFavorite", cx, parentScope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "presentationRows"),i, cx, parentScope),"updateFavorite", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),isFavorite,cx, parentScope);
		}
		retval = Undefined.instance;
		return retval;
	}

	/**
	 * Builds the screen-script object with id 0 and without initScriptFunction. main uses it, and
	 * runScript's initScript sets up the scope when it runs.
	 */
	public screens_programme_bytopic()
	{
		this.functionId = 0;
	}

	/**
	 * Every init method below calls initScriptFunction and nothing else, so the instances differ
	 * only in functionId. Id 1 falls into the default case.
	 */
	public screens_programme_bytopic(Scriptable scope, Context cx, int functionId)
	{
		this.functionId = functionId;
		switch (functionId)
		{
			case 2 : {
				initSessionClickHandler(cx, scope);
				break;
			}
			case 3 : {
				initExhibitorClickHandler(cx, scope);
				break;
			}
			case 4 : {
				initFocusHandler(cx, scope);
				break;
			}
			default : {
				initDefault(cx, scope);
				break;
			}
		}
	}

	private final void initDefault(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initSessionClickHandler(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initExhibitorClickHandler(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initFocusHandler(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Hands a fresh screen-script instance and the command-line arguments to TiScriptRunner.main.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new screens_programme_bytopic(), args);
	}

	/**
	 * The first entry, made without a top-level call in progress, goes through doTopCall, which
	 * sets that call up and invokes this object again. The later entry then takes the switch on
	 * functionId.
	 */
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object ret;
		if (!ScriptRuntime.hasTopCall(cx))
			ret = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		else
		{
			switch (functionId)
			{
				case 1 : {
					ret = onPresentationClick(this, cx, scope, thisObj, args);
					break;
				}
				case 2 : {
					ret = onSessionClick(this, cx, scope, thisObj, args);
					break;
				}
				case 3 : {
					ret = onExhibitorClick(this, cx, scope, thisObj, args);
					break;
				}
				case 4 : {
					ret = onWindowFocus(this, cx, scope, thisObj, args);
					break;
				}
				default : {
					ret = runScript(this, cx, scope, thisObj, args);
				}
			}
		}
		return ret;
	}

	/**
	 * Runs the script with scope as both the scope and the this object and with null arguments.
	 * runScript never reads its arguments.
	 */
	public final Object exec(Context cx, Scriptable scope)
	{
		return call(cx, scope, scope, null);
	}

	/**
	 * Every id reports an empty name, so all five bodies are anonymous.
	 */
	public String getFunctionName()
	{
		switch (functionId)
		{

			default : {
				return "";
			}
		}
	}

	/**
	 * 0 is Rhino's default language version.
	 */
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * The default count of 19 matches indices 0 to 18 in getParamOrVarName, from ROOTDIR through
	 * view. Id 4 counts e, i, n and isFavorite. Ids 1 to 3 count only e.
	 */
	public int getParamAndVarCount()
	{
		switch (functionId)
		{
			case 1 : {
				return 1;
			}
			case 2 : {
				return 1;
			}
			case 3 : {
				return 1;
			}
			case 4 : {
				return 4;
			}
			default : {
				return 19;
			}
		}
	}

	/**
	 * Each handler takes one parameter, the event e, and the screen script takes none.
	 */
	public int getParamCount()
	{
		switch (functionId)
		{
			case 1 : {
				return 1;
			}
			case 2 : {
				return 1;
			}
			case 3 : {
				return 1;
			}
			case 4 : {
				return 1;
			}
			default : {
				return 0;
			}
		}
	}

	/**
	 * Answers false for every id and index, so no parameter or variable is marked const.
	 */
	public boolean getParamOrVarConst(int index)
	{
		switch (functionId)
		{
			case 1 : {
				switch (index)
				{

					default : {
						return false;
					}
				}
			}
			case 2 : {
				switch (index)
				{

					default : {
						return false;
					}
				}
			}
			case 3 : {
				switch (index)
				{

					default : {
						return false;
					}
				}
			}
			case 4 : {
				switch (index)
				{

					default : {
						return false;
					}
				}
			}
			default : {
				switch (index)
				{

					default : {
						return false;
					}
				}
			}
		}
	}

	/**
	 * Maps a slot index to its name per id. The default branch answers index 0 as well as any
	 * index outside the listed cases. For example, id 4 index 3 gives "isFavorite" and index 0
	 * gives "e", while the script's index 0 gives "ROOTDIR".
	 */
	public String getParamOrVarName(int index)
	{
		switch (functionId)
		{
			case 1 : {
				switch (index)
				{

					default : {
						return "e";
					}
				}
			}
			case 2 : {
				switch (index)
				{

					default : {
						return "e";
					}
				}
			}
			case 3 : {
				switch (index)
				{

					default : {
						return "e";
					}
				}
			}
			case 4 : {
				switch (index)
				{
					case 1 : {
						return "i";
					}
					case 2 : {
						return "n";
					}
					case 3 : {
						return "isFavorite";
					}

					default : {
						return "e";
					}
				}
			}
			default : {
				switch (index)
				{
					case 1 : {
						return "ccPresentationsSectionText";
					}
					case 2 : {
						return "ccSessionsSectionText";
					}
					case 3 : {
						return "ccInstitutionsSectionText";
					}
					case 4 : {
						return "win";
					}
					case 5 : {
						return "topicID";
					}
					case 6 : {
						return "conferenceID";
					}
					case 7 : {
						return "tabHeight";
					}
					case 8 : {
						return "presentationRows";
					}
					case 9 : {
						return "rows";
					}
					case 10 : {
						return "row";
					}
					case 11 : {
						return "presentations";
					}
					case 12 : {
						return "i";
					}
					case 13 : {
						return "n";
					}
					case 14 : {
						return "sessions";
					}
					case 15 : {
						return "Nsessions";
					}
					case 16 : {
						return "j";
					}
					case 17 : {
						return "exhibitors";
					}
					case 18 : {
						return "view";
					}

					default : {
						return "ROOTDIR";
					}
				}
			}
		}
	}

}
