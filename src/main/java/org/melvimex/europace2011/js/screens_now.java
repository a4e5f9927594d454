/*
 * Builds the "Now" screen of a Titanium app on the Rhino JavaScript runtime. One class stands for
 * the screen's top-level script and for each of its nested functions, and functionId picks which
 * body `call` runs. The top-level body (id 0) sets ROOTDIR, includes the style, row-factory and
 * data scripts, and binds label strings, win and conferenceID into the shared scope. It also
 * registers getNowRows and the two view loaders under their names and builds a tabbed bar whose
 * tabs are wired to loadComingView and loadRunningView. Each loader calls getNowRows, which
 * gathers presentations and sessions into table rows and attaches a click handler (ids 2 to 5)
 * that fires a loadScreen app event. The top-level body must run first, because every other
 * function resolves conferenceID, win, tabHeight, CC and the factory functions by name through the
 * scope it fills.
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
 * Extends NativeFunction so Rhino can call an instance as a JavaScript function, and implements
 * Script so the same class can be run with exec as a top-level script. The metadata methods at the
 * bottom answer per functionId.
 */
public class screens_now extends NativeFunction implements Script
{
	/**
	 * Holds the top-level instance. scriptBody sets it to self on the three named functions, and
	 * getNowRows copies its own value onto each click handler, so every handler carries that same
	 * instance.
	 */
	private screens_now scriptFunction;
	private Object [] reserved;
	/**
	 * Selects which body runs and what the metadata methods report: 0 is the top-level script, 1
	 * is getNowRows, 2 to 5 are the four row click handlers, 6 is loadComingView and 7 is
	 * loadRunningView. Any other value behaves like 0 in call.
	 */
	private int functionId;

	/**
	 * Top-level body. It runs on exec and fills the scope that every other function later reads by
	 * name.
	 */
	private static Object scriptBody(screens_now self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Prepares the top-level variable names reported by getParamOrVarName for id 0 in scope,
		// before any of them is assigned below.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		
		// Each named function gets the scope and the top-level instance, then initFunction
		// registers it in scope under its getFunctionName. That is why later name lookups find
		// these objects: getNowRows from the loaders, and loadComingView and loadRunningView in
		// the tab bar call.
		screens_now getNowRowsFunction = new screens_now(scope, cx, 1);
		getNowRowsFunction.scriptFunction = self;
		OptRuntime.initFunction(getNowRowsFunction, 1, scope, cx);
		
		screens_now loadComingViewFunction = new screens_now(scope, cx, 6);
		loadComingViewFunction.scriptFunction = self;
		OptRuntime.initFunction(loadComingViewFunction, 1, scope, cx);
		
		screens_now loadRunningViewFunction = new screens_now(scope, cx, 7);
		loadRunningViewFunction.scriptFunction = self;
		OptRuntime.initFunction(loadRunningViewFunction, 1, scope, cx);
		
		
		// ROOTDIR becomes "../" when osname is "android" or when the platform name is "iPhone OS".
		// The two checks are independent. On other platforms this code does not assign ROOTDIR,
		// yet every include path below is built from it.
		if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"Platform",cx,scope),"osname",cx,scope),"android"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "../",cx,scope,"ROOTDIR");
		}
		
		if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"Platform",cx,scope),"name",cx,scope),"iPhone OS"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "../",cx,scope,"ROOTDIR");
		}
		
		// Each include path is ROOTDIR joined with a relative path; for example "../" +
		// "library/style.js" gives "../library/style.js". These four includes run before any row
		// factory is called by name in getNowRows.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/style.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factorySectionTableRow.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryPresentationTableRow.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factorySessionTableRow.js"),cx,scope);
		
		// Section header and empty-state labels are bound as scope names, so getNowRows can read
		// them whenever a tab loads.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccFavoritePresentationsSectionText"), "Presentations in My Programme",cx,scope,"ccFavoritePresentationsSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccFavoriteSessionsSectionText"), "Sessions in My Programme",cx,scope,"ccFavoriteSessionsSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccPresentationsSectionText"), "Presentations",cx,scope,"ccPresentationsSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccSessionsSectionText"), "Sessions",cx,scope,"ccSessionsSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccNothingHappeningText"), "There is nothing going on right now.",cx,scope,"ccNothingHappeningText");
		
		// win is the current window, and conferenceID is read from a property on that window. The
		// loaders and click handlers both look these two up by name later.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"UI",cx,scope),"currentWindow",cx,scope),cx,scope,"win");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"conferenceID",cx,scope),cx,scope,"conferenceID");
		
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"),"title","Now",cx);
		
		// The header, data-tool and data includes run after win and its title are set.
		// getNowPresentations and getNowSessions are resolved by name from the scope only when
		// getNowRows runs.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/windowHeader.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataTools.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataNow.js"),cx,scope);
		
		// tabHeight is bound to 0 before factoryTabbedBar.js is included, so the name already
		// holds a number while that file runs. It is then replaced with CC.UI.STYLE.tabs_height,
		// which the view loaders use to offset and shrink their tables.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tabHeight"), OptRuntime.zeroObj,cx,scope,"tabHeight");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryTabbedBar.js"),cx,scope);
		
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tabHeight"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"),"UI",cx,scope),"STYLE",cx,scope),"tabs_height",cx,scope),cx,scope,"tabHeight");
		
		// createTabbedBar gets five arguments: the labels "Coming up..." and "Running", tabHeight,
		// CC.UI.STYLE.tabs_bgcolor, the two loader functions and 0. The label array and the loader
		// array are parallel, so reordering one without the other pairs a label with the wrong
		// loader.
		OptRuntime.callName(new Object[]{OptRuntime.newArrayLiteral(new Object[]{"Coming up...","Running"},null,0,cx,scope),ScriptRuntime.name(cx, scope, "tabHeight"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"),"UI",cx,scope),"STYLE",cx,scope),"tabs_bgcolor",cx,scope),OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.name(cx, scope, "loadComingView"),ScriptRuntime.name(cx, scope, "loadRunningView")},null,0,cx,scope),OptRuntime.zeroObj},"createTabbedBar",cx,scope);
		
		// Reports a "now" feature event with an empty object. The value featureEvent returns
		// becomes the result of the whole script.
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"Analytics",cx,scope),"featureEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"now",ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs,ScriptRuntime.emptyArgs,new int[0],cx,scope),cx,scope);
	}
	
	/**
	 * Builds the row array for one tab. The single argument is bound as running and passed
	 * unchanged to every data query. Rows come in a fixed order: favourite presentations,
	 * favourite sessions, other sessions, then other presentations. Each group is preceded by a
	 * section row and is skipped entirely when it has no items.
	 */
	private static Object getNowRows(screens_now self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Creates a fresh activation scope whose parent is the scope this function was defined in.
		// The argument becomes running and the nine locals live here, so repeated calls never
		// share rows, i or j.
		scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, scope);
		
		// The finally block pops the activation even when a factory or data call throws, keeping
		// the context's activation stack balanced.
		try{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs,null,0,cx,scope),cx,scope,"rows");
			// isSomething stays false only if all four queries yield no items, and it decides at
			// the end whether the empty-state row is added.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isSomething"), Boolean.valueOf(false),cx,scope,"isSomething");
			
			// Queries favourite presentations with true as the second argument. The group is
			// entered only when 0 < length, so an empty array adds nothing, and so does a result
			// with no numeric length, because that comparison is false.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "presentations"), OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "conferenceID"),Boolean.valueOf(true),ScriptRuntime.name(cx, scope, "running")},"getNowPresentations",cx,scope),cx,scope,"presentations");
			if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj,ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "presentations"),"length",cx,scope)))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isSomething"), Boolean.valueOf(true),cx,scope,"isSomething");
				// Creates the header row from a label and a logo path. It is pushed before the
				// item rows so that it heads them in the table.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"text","logo"},new Object[]{ScriptRuntime.name(cx, scope, "ccFavoritePresentationsSectionText"),"../images/small_presentation_section.png"},new int[]{0,0},cx,scope)},"createSectionTableRow",cx,scope),cx,scope,"row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj,cx,scope,"i");
				// n caches the length once, and the loop runs i from 0 to n - 1; three
				// presentations give indices 0, 1 and 2.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "presentations"),"length",cx,scope),cx,scope,"n");
				while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"),ScriptRuntime.name(cx, scope, "n")))
				{
					// The time text is built by string concatenation of day, ", ", startTime, " -
					// " and endTime. For example, day "Tue", startTime "09:00" and endTime "09:30"
					// give "Tue, 09:00 - 09:30". title, speaker and isFavorite are copied straight
					// from the item.
					ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"time","title","speaker","isFavorite"},new Object[]{ScriptRuntime.add(
						ScriptRuntime.add(
							ScriptRuntime.add(
								ScriptRuntime.add(
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"day",cx,scope),
								", "),
							ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"startTime",cx,scope),cx),
						" - "),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"endTime",cx,scope),cx),								//time
						
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"presName",cx,scope),											//title
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"speakerText",cx,scope),										//speaker
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"isFavorite",cx,scope)										//isFavorite
					},new int[]{0,0,0,0},cx,scope)},"createPresentationTableRow",cx,scope),cx,scope,"row");
				
					// presID is copied onto the row as presentationID because the click handler
					// reads the ID back from e.row, not from the presentations array.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"),"presentationID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"presID",cx,scope),cx);
					Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"),"addEventListener",cx,scope);
					Scriptable rowObject = ScriptRuntime.lastStoredScriptable(cx);
					// Creates a new handler object per row; id 2 selects
					// onFavoritePresentationClick. It is parented to this call's activation scope,
					// so names such as conferenceID resolve through it to the top-level scope when
					// the click arrives.
					screens_now clickHandler = new screens_now(scope, cx, 2);
					clickHandler.scriptFunction = self.scriptFunction;
					// The row is passed as this, taken from lastStoredScriptable right after the
					// addEventListener lookup. Any other lookup placed between those two steps
					// would replace that stored value.
					OptRuntime.call2(addEventListener,rowObject,"click",clickHandler,cx,scope);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
					// Steps the loop counter i so that the while condition eventually fails.
					ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
				
				}
			}
			// Queries favourite sessions with true. The count is kept in Nsessions and serves both
			// as the emptiness test and as the loop bound.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "sessions"), OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "conferenceID"),Boolean.valueOf(true),ScriptRuntime.name(cx, scope, "running")},"getNowSessions",cx,scope),cx,scope,"sessions");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "Nsessions"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "sessions"),"length",cx,scope),cx,scope,"Nsessions");
			if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj,ScriptRuntime.name(cx, scope, "Nsessions")))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isSomething"), Boolean.valueOf(true),cx,scope,"isSomething");
				
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"text","logo"},new Object[]{ScriptRuntime.name(cx, scope, "ccFavoriteSessionsSectionText"),"../images/small_session_section.png"},new int[]{0,0},cx,scope)},"createSectionTableRow",cx,scope),cx,scope,"row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "j"), OptRuntime.zeroObj,cx,scope,"j");
				// j runs from 0 to Nsessions - 1. Each session row takes sessionName and
				// sessionSubtitle, and gets sessionID copied on for its handler.
				while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "j"),ScriptRuntime.name(cx, scope, "Nsessions")))
				{
					ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"name","subtitle"},new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sessions"),ScriptRuntime.name(cx, scope, "j"),cx,scope),"sessionName",cx,scope),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sessions"),ScriptRuntime.name(cx, scope, "j"),cx,scope),"sessionSubtitle",cx,scope)},new int[]{0,0},cx,scope)},"createSessionTableRow",cx,scope),cx,scope,"row");
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"),"sessionID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sessions"),ScriptRuntime.name(cx, scope, "j"),cx,scope),"sessionID",cx,scope),cx);
					
					Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"),"addEventListener",cx,scope);
					Scriptable rowObject = ScriptRuntime.lastStoredScriptable(cx);
					// Id 3 selects onFavoriteSessionClick for this row.
					screens_now clickHandler = new screens_now(scope, cx, 3);
					clickHandler.scriptFunction = self.scriptFunction;
					OptRuntime.call2(addEventListener,rowObject,"click",clickHandler,cx,scope);
					
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
					
					ScriptRuntime.nameIncrDecr(scope, "j", cx, 2);
					
				}
			}
			
			// Queries non-favourite sessions, using the same query with false. sessions, Nsessions
			// and j are reused from the block above, so they are overwritten here before this loop
			// starts.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "sessions"), OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "conferenceID"),Boolean.valueOf(false),ScriptRuntime.name(cx, scope, "running")},"getNowSessions",cx,scope),cx,scope,"sessions");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "Nsessions"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "sessions"),"length",cx,scope),cx,scope,"Nsessions");
			if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj,ScriptRuntime.name(cx, scope, "Nsessions")))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isSomething"), Boolean.valueOf(true),cx,scope,"isSomething");
				
				// This group's label is ccSessionsSectionText, with the same session logo as the
				// favourites group.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"text","logo"},new Object[]{ScriptRuntime.name(cx, scope, "ccSessionsSectionText"),"../images/small_session_section.png"},new int[]{0,0},cx,scope)},"createSectionTableRow",cx,scope),cx,scope,"row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "j"), OptRuntime.zeroObj,cx,scope,"j");
				while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "j"),ScriptRuntime.name(cx, scope, "Nsessions")))
				{
					ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"name","subtitle"},new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sessions"),ScriptRuntime.name(cx, scope, "j"),cx,scope),"sessionName",cx,scope),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sessions"),ScriptRuntime.name(cx, scope, "j"),cx,scope),"sessionSubtitle",cx,scope)},new int[]{0,0},cx,scope)},"createSessionTableRow",cx,scope),cx,scope,"row");
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"),"sessionID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sessions"),ScriptRuntime.name(cx, scope, "j"),cx,scope),"sessionID",cx,scope),cx);
					Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"),"addEventListener",cx,scope);
					Scriptable rowObject = ScriptRuntime.lastStoredScriptable(cx);
					// Id 4 selects onSessionClick for this row.
					screens_now clickHandler = new screens_now(scope, cx, 4);
					clickHandler.scriptFunction = self.scriptFunction;
					OptRuntime.call2(addEventListener,rowObject,"click",clickHandler,cx,scope);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
					ScriptRuntime.nameIncrDecr(scope, "j", cx, 2);
				}
			}
			
			// Non-favourite presentations come last. i and n are reset here because the favourites
			// loop left i equal to its own n.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "presentations"), OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "conferenceID"),Boolean.valueOf(false),ScriptRuntime.name(cx, scope, "running")},"getNowPresentations",cx,scope),cx,scope,"presentations");
			if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj,ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "presentations"),"length",cx,scope)))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "isSomething"), Boolean.valueOf(true),cx,scope,"isSomething");
				
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"text","logo"},new Object[]{ScriptRuntime.name(cx, scope, "ccPresentationsSectionText"),"../images/small_presentation_section.png"},new int[]{0,0},cx,scope)},"createSectionTableRow",cx,scope),cx,scope,"row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj,cx,scope,"i");
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "presentations"),"length",cx,scope),cx,scope,"n");
				while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"),ScriptRuntime.name(cx, scope, "n")))
				{
					ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"time","title","speaker","isFavorite"},new Object[]{ScriptRuntime.add(
						ScriptRuntime.add(
							ScriptRuntime.add(
								ScriptRuntime.add(
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"day",cx,scope),
								", "),
							ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"startTime",cx,scope),cx),
						" - "),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"endTime",cx,scope),cx),								//time
						
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"presName",cx,scope),											//title
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"speakerText",cx,scope),										//speaker
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"isFavorite",cx,scope)										//isFavorite
					},new int[]{0,0,0,0},cx,scope)},"createPresentationTableRow",cx,scope),cx,scope,"row");
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"),"presentationID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"presID",cx,scope),cx);
					Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"),"addEventListener",cx,scope);
					Scriptable rowObject = ScriptRuntime.lastStoredScriptable(cx);
					// Id 5 selects onPresentationClick for this row.
					screens_now clickHandler = new screens_now(scope, cx, 5);
					clickHandler.scriptFunction = self.scriptFunction;
					OptRuntime.call2(addEventListener,rowObject,"click",clickHandler,cx,scope);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
					ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
				
				}
			}
			
			// When no group had items, factoryTitleTableRow.js is included only at this point. A
			// single title row carrying ccNothingHappeningText then becomes the whole array.
			if(ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "isSomething"),Boolean.valueOf(false)))
			{
				
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryTitleTableRow.js"),cx,scope);
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"name"},new Object[]{ScriptRuntime.name(cx, scope, "ccNothingHappeningText")},new int[]{0},cx,scope)},"createTitleTableRow",cx,scope),cx,scope,"row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
				
				
			}
			
			// Returns the JavaScript array itself, which the loaders pass to the table as its
			// data.
			return ScriptRuntime.name(cx, scope, "rows");
			
		}finally{
			ScriptRuntime.exitActivationFunction(cx);
		}
		
	}
	
	/**
	 * Click handler for favourite presentation rows. Each click asks the app to open the
	 * presentation screen for the clicked row.
	 */
	private static Object onFavoritePresentationClick(screens_now self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Uses the scope the handler was created in, not the caller's, so conferenceID resolves
		// through getNowRows' activation to the top-level scope.
		scope = self.getParentScope();
		// When the handler is called with no argument, args is padded to one slot and e is
		// undefined.
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		// Fires loadScreen with screen "presentation", the current conferenceID and
		// e.row.presentationID, which is the value stored on the row when it was built.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"App",cx,scope),"fireEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","presentationID"},new Object[]{"presentation",ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row",cx,scope),"presentationID",cx,scope)},new int[]{0,0,0},cx,scope),cx,scope);
		
		// Returns undefined, as a JavaScript function with no return value does.
		return Undefined.instance;
		
	}
	
	/**
	 * Handles clicks on favourite session rows. It sends screen "session", conferenceID and
	 * e.row.sessionID, the same event shape as onSessionClick.
	 */
	private static Object onFavoriteSessionClick(screens_now self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"App",cx,scope),"fireEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","sessionID"},new Object[]{"session",ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row",cx,scope),"sessionID",cx,scope)},new int[]{0,0,0},cx,scope),cx,scope);
		
		return Undefined.instance;
		
	}
	
	/**
	 * Handles clicks on non-favourite session rows with the same payload: screen "session",
	 * conferenceID and the row's sessionID.
	 */
	private static Object onSessionClick(screens_now self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"App",cx,scope),"fireEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","sessionID"},new Object[]{"session",ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row",cx,scope),"sessionID",cx,scope)},new int[]{0,0,0},cx,scope),cx,scope);
		
		return Undefined.instance;
		
	}
	
	/**
	 * Handles clicks on non-favourite presentation rows; its payload matches
	 * onFavoritePresentationClick.
	 */
	private static Object onPresentationClick(screens_now self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"App",cx,scope),"fireEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","presentationID"},new Object[]{"presentation",ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row",cx,scope),"presentationID",cx,scope)},new int[]{0,0,0},cx,scope),cx,scope);
		
		return Undefined.instance;
		
	}
	
	/**
	 * Tab loader for "Coming up...". It builds a table from getNowRows(false), adds it to win and
	 * returns it.
	 */
	private static Object loadComingView(screens_now self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Resolves win, tabHeight, CC and getNowRows from the defining scope, so the top-level
		// body must already have run.
		scope = self.getParentScope();
		
		// The table sits below the tab bar. top is win.contentTop + tabHeight and height is
		// win.contentHeight - tabHeight; for example, contentTop 44, contentHeight 400 and
		// tabHeight 30 give top 74 and height 370. height is forced to numbers by toNumber, while
		// top uses JavaScript + and so concatenates if either value is a string.
		Object view = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"UI",cx,scope),"createTableView",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[]{"data","backgroundColor","top","left","height","width"},new Object[]{OptRuntime.callName(new Object[]{Boolean.valueOf(false)},"getNowRows",cx,scope),
			ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"),"UI",cx,scope),"STYLE",cx,scope),"content_bgcolor",cx,scope),
			ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentTop",cx,scope),ScriptRuntime.name(cx, scope, "tabHeight"),cx),
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentLeft",cx,scope),
			OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentHeight",cx,scope)) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "tabHeight"))),
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentWidth",cx,scope)
		},new int[]{0,0,0,0,0,0},cx,scope),cx,scope);
		
		// animateRowSelection receives the view before the view is added to the window.
		OptRuntime.callName(new Object[]{view},"animateRowSelection",cx,scope);
		
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"),"add",cx,scope),ScriptRuntime.lastStoredScriptable(cx),view,cx,scope);
		
		return view;
		
	}
	
	/**
	 * Tab loader for "Running". It matches loadComingView except that getNowRows receives true.
	 */
	private static Object loadRunningView(screens_now self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		
		Object view = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"UI",cx,scope),"createTableView",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[]{"data","backgroundColor","top","left","height","width"},new Object[]{OptRuntime.callName(new Object[]{Boolean.valueOf(true)},"getNowRows",cx,scope),
			ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"),"UI",cx,scope),"STYLE",cx,scope),"content_bgcolor",cx,scope),
			ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentTop",cx,scope),ScriptRuntime.name(cx, scope, "tabHeight"),cx),
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentLeft",cx,scope),
			OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentHeight",cx,scope)) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "tabHeight"))),
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentWidth",cx,scope)
		},new int[]{0,0,0,0,0,0},cx,scope),cx,scope);
		// Same steps as loadComingView: row animation first, then win.add, then the view is
		// returned.
		OptRuntime.callName(new Object[]{view},"animateRowSelection",cx,scope);
		
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"),"add",cx,scope),ScriptRuntime.lastStoredScriptable(cx),view,cx,scope);
		
		return view;
		
	}
	
	/**
	 * Creates the top-level instance with id 0, the one main hands to the runner and exec runs as
	 * the script body.
	 */
	public screens_now () {functionId = 0;}
	/**
	 * Builds a function object for one id. Every branch calls the same initScriptFunction, which
	 * sets scope as the object's parent, so the switch only routes to a differently named helper.
	 */
	public screens_now (Scriptable scope, Context cx, int id)
	{
		functionId = id;
		switch(id)
		{	
			case 2: initFavoritePresentationClick(cx, scope); break;
			case 3: initFavoriteSessionClick(cx, scope); break;
			case 4: initSessionClick(cx, scope); break;
			case 5: initPresentationClick(cx, scope); break;
			case 6: initLoadComingView(cx, scope); break;
			case 7: initLoadRunningView(cx, scope); break;
			default: initScript(cx, scope); break;
		}
	}
	
	private final void initScript(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initFavoritePresentationClick(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initFavoriteSessionClick(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initSessionClick(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initPresentationClick(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initLoadComingView(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initLoadRunningView(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	/**
	 * Runs a fresh top-level instance through TiScriptRunner with the command-line arguments.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main((new screens_now()), args);
	}
	
	/**
	 * Dispatches on functionId to the matching body, passing this as self so that body can reach
	 * its parent scope.
	 */
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Without an active top-level call, doTopCall sets one up and calls back into this method.
		// The switch below therefore always runs inside a top call.
		if (!ScriptRuntime.hasTopCall(cx))
		{
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		switch(functionId)
		{
			case 1:  return getNowRows(this, cx, scope, thisObj, args);
			case 2:  return onFavoritePresentationClick(this, cx, scope, thisObj, args);
			case 3:  return onFavoriteSessionClick(this, cx, scope, thisObj, args);
			case 4:  return onSessionClick(this, cx, scope, thisObj, args);
			case 5:  return onPresentationClick(this, cx, scope, thisObj, args);
			case 6:  return loadComingView(this, cx, scope, thisObj, args);
			case 7:  return loadRunningView(this, cx, scope, thisObj, args);
			default:  return scriptBody(this, cx, scope, thisObj, args);
		}
		
	}
	
	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs the object as a script, with scope serving as this and args left null. On an id-0
		// instance this reaches scriptBody, which does not read args.
		return call(cx, scope, scope, null);
		
	}
	
	@Override
	public String getFunctionName()
	{
		// The names reported for ids 1, 6 and 7 are the names initFunction registers in scope. The
		// click handlers and the top-level script report an empty name.
		switch(functionId)
		{
			case 1:  return "getNowRows";
			case 2:  return "";
			case 3:  return "";
			case 4:  return "";
			case 5:  return "";
			case 6:  return "loadComingView";
			case 7:  return "loadRunningView";
			default:  return "";
		}
		
	}
	
	@Override
	public int getParamCount()
	{
		// getNowRows declares one parameter (running), and each click handler declares one (e).
		// The loaders and the script declare none.
		switch(functionId)
		{
			case 1:  return 1;
			case 2:  return 1;
			case 3:  return 1;
			case 4:  return 1;
			case 5:  return 1;
			case 6:  return 0;
			case 7:  return 0;
			default:  return 0;
		}
		
	}
	
	@Override
	public int getParamAndVarCount()
	{
		// Counts parameters plus locals. getNowRows has running plus nine locals for 10, the
		// handlers have only e, the loaders only view, and the script has twelve top-level names.
		switch(functionId)
		{
			case 1:  return 10;
			case 2:  return 1;
			case 3:  return 1;
			case 4:  return 1;
			case 5:  return 1;
			case 6:  return 1;
			case 7:  return 1;
			default:  return 12;
		}
		
	}
	
	@Override
	public String getParamOrVarName(int index)
	{
		// Index 0 is the parameter where one exists. For getNowRows that is running, followed by
		// locals 1 to 9 in order. The loaders report view for any index.
		switch(functionId)
		{
			case 1:
			switch(index)
			{
				case 1:  return "rows";
				case 2:  return "row";
				case 3:  return "isSomething";
				case 4:  return "presentations";
				case 5:  return "i";
				case 6:  return "n";
				case 7:  return "sessions";
				case 8:  return "Nsessions";
				case 9:  return "j";
				default:   return "running";
			}
			case 2:
			case 3:
			case 4:
			case 5:
				return "e";
			case 6:
			case 7:
				return "view";
			default:
			// Top-level names: index 0 (the default case) is ROOTDIR, and indices 1 to 11 follow
			// in the listed order.
			switch(index)
			{
				case 1:  return "ccFavoritePresentationsSectionText";
				case 2:  return "ccFavoriteSessionsSectionText";
				case 3:  return "ccPresentationsSectionText";
				case 4:  return "ccSessionsSectionText";
				case 5:  return "ccNothingHappeningText";
				case 6:  return "win";
				case 7:  return "conferenceID";
				case 8:  return "tabHeight";
				case 9:  return "getNowRows";
				case 10:  return "loadComingView";
				case 11:  return "loadRunningView";
				default:   return "ROOTDIR";
			}
		}
		
	}
	
	@Override
	public boolean getParamOrVarConst(int index)
	{
		// Every case falls through its empty inner switch to the break, so false is returned for
		// any id and index and no variable is marked constant.
		switch(functionId)
		{
			case 0:
			switch(index)
			{
			}
			case 1:
			switch(index)
			{
			}
			case 2:
			switch(index)
			{
			}
			case 3:
			switch(index)
			{
			}
			case 4:
			switch(index)
			{
			}
			case 5:
			switch(index)
			{
			}
			case 6:
			switch(index)
			{
			}
			case 7:
			switch(index)
			{
			}
			break;
		}
		return false;
		
	}
	
	@Override
	public int getLanguageVersion()
	{
		// Reports the same language version for every function id.
		return 0;
	}
	
}
