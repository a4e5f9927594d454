/*
 * Runs a conference search screen in a Titanium window, with every JavaScript function of the
 * screen held as an instance of one Rhino NativeFunction class and told apart by functionId. The
 * script body (id 0) binds the shared names, includes the row factories and the search library,
 * builds a search bar above a table and wires the bar's two handlers. A return on the bar calls
 * getSearchRows, which queries five kinds of records for the window's conferenceID and builds
 * sectioned rows. Each row gets its own click handler that fires a loadScreen app event. The
 * functions share state only through scope names such as searchBar, tableView and conferenceID, so
 * the script body must run before any handler fires.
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
 * "Search" screen: a search bar on top of the content and a result table under it. functionId 0
 * is the script body, 1 getSearchRows(text), 2 the bar's "return" handler, 3 its "cancel"
 * handler, and 4 to 8 the row click handlers for presentations, sessions, persons, exhibitors and
 * sponsors.
 */
public class screens_search extends NativeFunction implements Script
{
	/**
	 * Set on every nested function to the script instance behind it. Functions made in the script
	 * body get self; row handlers get the getSearchRows instance's own scriptFunction, so both
	 * paths point at the same script object.
	 */
	private screens_search scriptFunction;
	private Object[] reserved;
	/**
	 * Picks which body call() runs and what the parameter and variable metadata report. The
	 * constructor fixes it, and it is 0 for the script itself.
	 */
	private int functionId;

	private static Object scriptBody(screens_search self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Declares the script's top-level names in scope before any statement runs, so the later
		// bind and setName calls find a slot for each of them.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		
		// getSearchRows is declared before any statement runs.
		screens_search getSearchRowsFunction = new screens_search(scope, cx, 1);
		getSearchRowsFunction.scriptFunction = self;
		// Type 1 binds this object in scope as the declared function getSearchRows. The return
		// handler finds it by that name, so it must be bound before the bar's listeners can fire.
		// Its parent scope, set by the constructor, is this script scope, which becomes the parent
		// of each call's activation.
		OptRuntime.initFunction(getSearchRowsFunction, 1, scope, cx);
		
		// ROOTDIR prefixes every include below. It is set to "../" when Titanium.Platform.osname
		// is "android"; the next test sets the same value when Platform.name is "iPhone OS".
		if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"Platform",cx,scope),"osname",cx,scope),"android"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "../",cx,scope,"ROOTDIR");
		}
		if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"Platform",cx,scope),"name",cx,scope),"iPhone OS"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "../",cx,scope,"ROOTDIR");
		}
		
		// Each include loads a library path relative to ROOTDIR. getSearchRows later calls
		// createSectionTableRow and the other create*TableRow functions by name, and the bar reads
		// CC.UI.STYLE, so these names must be in scope before the bar is built or the first search
		// runs. getPropFunctionAndThis stores the this-object in the context and
		// lastStoredScriptable reads it back, so the two must stay in this order within one call
		// expression.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/style.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factorySectionTableRow.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryPresentationTableRow.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factorySessionTableRow.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryPersonTableRow.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryExhibitorTableRow.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factorySponsorTableRow.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryTitleTableRow.js"),cx,scope);
		
		// These labels are script-level names that getSearchRows reads each time it runs, so
		// changing one here changes that section's header in every search. ccNoResultsText fills
		// the lone row shown when nothing matches.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccPresentationsSectionText"), "Presentations",cx,scope,"ccPresentationsSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccSessionsSectionText"), "Sessions",cx,scope,"ccSessionsSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccPersonsSectionText"), "Persons",cx,scope,"ccPersonsSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccExhibitorsSectionText"), "Exhibitors",cx,scope,"ccExhibitorsSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccSponsorsSectionText"), "Sponsors",cx,scope,"ccSponsorsSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccNoResultsText"), "No results found.",cx,scope,"ccNoResultsText");
		
		// win is the window this script runs in. Its contentTop, contentLeft, contentWidth and
		// contentHeight place the bar and the table below.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"UI",cx,scope),"currentWindow",cx,scope),cx,scope,"win");
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"),"title","Search",cx);
		// conferenceID is read once from the window. It is then passed to all five search* calls
		// and put in every loadScreen event, so every result and every opened screen belongs to
		// the same conference.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"conferenceID",cx,scope),cx,scope,"conferenceID");
		
		// Both includes run after win, its title and conferenceID are bound, so any top-level code
		// in them that uses those names finds them set. searchPresentations, searchSessions,
		// searchPersons, searchExhibitors and searchSponsors are called by name in getSearchRows
		// and must be in scope by the first search.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/windowHeader.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataSearch.js"),cx,scope);
		
		// The search bar sits at the top of the content area.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "searchBar"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"UI",cx,scope),"createSearchBar",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[]{"barColor","showCancel","hintText","height","top","left","width"},new Object[]{
			ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"),"UI",cx,scope),"STYLE",cx,scope),"searchBar_bgcolor",cx,scope),
			ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"),"UI",cx,scope),"STYLE",cx,scope),"searchBar_showcancel",cx,scope),
			"Search...",
			ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"),"UI",cx,scope),"STYLE",cx,scope),"searchBar_height",cx,scope),
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentTop",cx,scope),
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentLeft",cx,scope),
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentWidth",cx,scope)
		},new int[]{0,0,0,0,0,0,0},cx,scope),cx,scope),cx,scope,"searchBar");
		
		// Registers a new function object of id 2 as the bar's "return" listener.
		// lastStoredScriptable must be read right after getPropFunctionAndThis, before any other
		// lookup replaces the stored this-object.
		Callable addReturnListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "searchBar"),"addEventListener",cx,scope);
		Scriptable searchBarObject = ScriptRuntime.lastStoredScriptable(cx);
		// The handler's parent scope is the script scope. Its body uses that scope in place of the
		// one it is called with, so searchBar, tableView and getSearchRows resolve there.
		screens_search returnHandler = new screens_search(scope, cx, 2);
		returnHandler.scriptFunction = self;
		OptRuntime.call2(addReturnListener,searchBarObject,"return",returnHandler,cx,scope);
		
		// Repeats the same steps with id 3 for "cancel". searchBarObject can be reused because
		// each getPropFunctionAndThis call refreshes the stored this-object.
		Callable addCancelListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "searchBar"),"addEventListener",cx,scope);
		searchBarObject = ScriptRuntime.lastStoredScriptable(cx);
		screens_search cancelHandler = new screens_search(scope, cx, 3);
		cancelHandler.scriptFunction = self;
		OptRuntime.call2(addCancelListener,searchBarObject,"cancel",cancelHandler,cx,scope);
		
		// The table starts empty and fills the content area under the bar: with contentTop 44,
		// bar height 40 and contentHeight 400, top is 84 and height 360.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"UI",cx,scope),"createTableView",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[]{"data","backgroundColor","top","left","height","width"},new Object[]{
			OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs,null,0,cx,scope),
			ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"),"UI",cx,scope),"STYLE",cx,scope),"content_bgcolor",cx,scope),
			ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentTop",cx,scope),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"),"UI",cx,scope),"STYLE",cx,scope),"searchBar_height",cx,scope),cx),
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentLeft",cx,scope),
			OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentHeight",cx,scope)) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"),"UI",cx,scope),"STYLE",cx,scope),"searchBar_height",cx,scope))),
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentWidth",cx,scope)
		},new int[]{0,0,0,0,0,0},cx,scope),cx,scope),cx,scope,"tableView");
		// Looks up animateRowSelection by name in scope and calls it with the new table as its
		// only argument.
		OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "tableView")},"animateRowSelection",cx,scope);
		
		// The bar is added to the window before the table. Both take their position from the
		// values computed above, so this order decides only which view is added first.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"),"add",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "searchBar"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"),"add",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "tableView"),cx,scope);
		
		// Reports a "search" feature event with an empty data object through Titanium.Analytics.
		// Its return value is what the script body returns.
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"Analytics",cx,scope),"featureEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"search",ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs,ScriptRuntime.emptyArgs,new int[0],cx,scope),cx,scope);
	}
	
	/**
	 * getSearchRows(text): runs the five searches of library_dataSearch and returns the rows, one
	 * section per kind that has hits, or a single title row when none has.
	 */
	private static Object getSearchRows(screens_search self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Each call gets a fresh activation whose parent is the script scope and whose first slot
		// binds args[0] as text. rows, row, the five result lists, i and n live in it, so two
		// searches never share rows.
		scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		// The enter here and the exit in finally are paired, so the activation is popped even when
		// a search or a row factory throws.
		ScriptRuntime.enterActivationFunction(cx, scope);
		
		try{
			// Starts a new empty array on each call, so the result replaces the table data rather
			// than adding to it.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs,null,0,cx,scope),cx,scope,"rows");
			
			// Presentations
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "presentations"), OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.name(cx, scope, "text")},"searchPresentations",cx,scope),cx,scope,"presentations");
			// A section is built only when 0 < presentations.length; with no hits neither the
			// header nor the loop runs. For example, 2 presentations, no sessions and 1 person
			// give: header, 2 presentation rows, header, 1 person row, five entries in all.
			if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj,ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "presentations"),"length",cx,scope)))
			{
				// The header is pushed before the item rows. Each kind therefore appears as a
				// header followed by its matches, in the fixed order presentations, sessions,
				// persons, exhibitors, sponsors.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"text","logo"},new Object[]{ScriptRuntime.name(cx, scope, "ccPresentationsSectionText"),"../images/small_presentation_section.png"},new int[]{0,0},cx,scope)},"createSectionTableRow",cx,scope),cx,scope,"row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
				// i and n are shared by all five loops and reset at each section. n is read once,
				// so the loop runs over the length seen at its start.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj,cx,scope,"i");
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "presentations"),"length",cx,scope),cx,scope,"n");
				// Each pass turns presentations[i] into one row. The time text joins day,
				// startTime and endTime, so day "Mon", startTime "09:00" and endTime "10:30" give
				// "Mon, 09:00 - 10:30".
				while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"),ScriptRuntime.name(cx, scope, "n")))
				{
					// Time text as elsewhere: "day, startTime - endTime".
					ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"time","title","speaker","isFavorite"},new Object[]{ScriptRuntime.add(
						ScriptRuntime.add(
							ScriptRuntime.add(
								ScriptRuntime.add(
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"day",cx,scope),
								", "),
							ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"startTime",cx,scope),cx),
						" - "),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"endTime",cx,scope),cx),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"presName",cx,scope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"speakerText",cx,scope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"isFavorite",cx,scope)
					},new int[]{0,0,0,0},cx,scope)},"createPresentationTableRow",cx,scope),cx,scope,"row");
					// Copies the record's presID onto the row as presentationID, the property
					// onPresentationClick reads from e.row. The handler has no other way to tell
					// rows apart.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"),"presentationID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"presID",cx,scope),cx);
					Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"),"addEventListener",cx,scope);
					Scriptable rowObject = ScriptRuntime.lastStoredScriptable(cx);
					// Creates one handler object per row, with this call's activation as its
					// parent scope. All handlers of one search share that activation and its
					// changing i, so they read the ID from e.row and not from i.
					screens_search clickHandler = new screens_search(scope, cx, 4);
					clickHandler.scriptFunction = self.scriptFunction;
					OptRuntime.call2(addEventListener,rowObject,"click",clickHandler,cx,scope);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
					// nameIncrDecr with flag 2 performs a postfix i++ on the activation's i.
					ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
				}
			}
			
			// Sessions
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "sessions"), OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.name(cx, scope, "text")},"searchSessions",cx,scope),cx,scope,"sessions");
			// Sessions follow the same pattern: the header and loop run only when at least one
			// session matched.
			if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj,ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "sessions"),"length",cx,scope)))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"text","logo"},new Object[]{ScriptRuntime.name(cx, scope, "ccSessionsSectionText"),"../images/small_session_section.png"},new int[]{0,0},cx,scope)},"createSectionTableRow",cx,scope),cx,scope,"row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj,cx,scope,"i");
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "sessions"),"length",cx,scope),cx,scope,"n");
				while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"),ScriptRuntime.name(cx, scope, "n")))
				{
					// Session rows take sessionName and sessionSubtitle and carry no favorite
					// flag, unlike presentation, person and exhibitor rows.
					ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"name","subtitle"},new Object[]{
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sessions"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"sessionName",cx,scope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sessions"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"sessionSubtitle",cx,scope)
					},new int[]{0,0},cx,scope)},"createSessionTableRow",cx,scope),cx,scope,"row");
					// sessionID is kept on the row under the same name for onSessionClick to read.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"),"sessionID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sessions"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"sessionID",cx,scope),cx);
					Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"),"addEventListener",cx,scope);
					Scriptable rowObject = ScriptRuntime.lastStoredScriptable(cx);
					// id 5 routes this row's clicks to onSessionClick through call().
					screens_search clickHandler = new screens_search(scope, cx, 5);
					clickHandler.scriptFunction = self.scriptFunction;
					OptRuntime.call2(addEventListener,rowObject,"click",clickHandler,cx,scope);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
					ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
				}
			}
			
			// Persons
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "persons"), OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.name(cx, scope, "text")},"searchPersons",cx,scope),cx,scope,"persons");
			// The persons section is added only when searchPersons returned at least one record.
			if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj,ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "persons"),"length",cx,scope)))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"text","logo"},new Object[]{ScriptRuntime.name(cx, scope, "ccPersonsSectionText"),"../images/small_person_section.png"},new int[]{0,0},cx,scope)},"createSectionTableRow",cx,scope),cx,scope,"row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj,cx,scope,"i");
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "persons"),"length",cx,scope),cx,scope,"n");
				while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"),ScriptRuntime.name(cx, scope, "n")))
				{
					// Person rows take fullname as name and affiliationName as affiliation, plus
					// picture and isFavorite passed through unchanged.
					ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"name","affiliation","picture","isFavorite"},new Object[]{
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "persons"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"fullname",cx,scope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "persons"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"affiliationName",cx,scope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "persons"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"picture",cx,scope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "persons"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"isFavorite",cx,scope)
					},new int[]{0,0,0,0},cx,scope)},"createPersonTableRow",cx,scope),cx,scope,"row");
					// personID on the row is what onPersonClick sends in its loadScreen event.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"),"personID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "persons"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"personID",cx,scope),cx);
					Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"),"addEventListener",cx,scope);
					Scriptable rowObject = ScriptRuntime.lastStoredScriptable(cx);
					screens_search clickHandler = new screens_search(scope, cx, 6);
					clickHandler.scriptFunction = self.scriptFunction;
					OptRuntime.call2(addEventListener,rowObject,"click",clickHandler,cx,scope);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
					ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
				}
			}
			
			// Exhibitors
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "exhibitors"), OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.name(cx, scope, "text")},"searchExhibitors",cx,scope),cx,scope,"exhibitors");
			// The exhibitors section is added only when searchExhibitors returned at least one
			// record.
			if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj,ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "exhibitors"),"length",cx,scope)))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"text","logo"},new Object[]{ScriptRuntime.name(cx, scope, "ccExhibitorsSectionText"),"../images/small_exhibitor_section.png"},new int[]{0,0},cx,scope)},"createSectionTableRow",cx,scope),cx,scope,"row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj,cx,scope,"i");
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "exhibitors"),"length",cx,scope),cx,scope,"n");
				while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"),ScriptRuntime.name(cx, scope, "n")))
				{
					// Exhibitor rows take name, logo and isFavorite from the record.
					ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"name","logo","isFavorite"},new Object[]{
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "exhibitors"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"name",cx,scope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "exhibitors"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"logo",cx,scope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "exhibitors"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"isFavorite",cx,scope)
					},new int[]{0,0,0},cx,scope)},"createExhibitorTableRow",cx,scope),cx,scope,"row");
					// exhibitorID on the row is read by onExhibitorClick and sent as
					// institutionID.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"),"exhibitorID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "exhibitors"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"exhibitorID",cx,scope),cx);
					Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"),"addEventListener",cx,scope);
					Scriptable rowObject = ScriptRuntime.lastStoredScriptable(cx);
					screens_search clickHandler = new screens_search(scope, cx, 7);
					clickHandler.scriptFunction = self.scriptFunction;
					OptRuntime.call2(addEventListener,rowObject,"click",clickHandler,cx,scope);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
					ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
				}
			}
			
			// Sponsors
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "sponsors"), OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.name(cx, scope, "text")},"searchSponsors",cx,scope),cx,scope,"sponsors");
			// The sponsors section is added only when searchSponsors returned at least one record.
			if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj,ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "sponsors"),"length",cx,scope)))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"text","logo"},new Object[]{ScriptRuntime.name(cx, scope, "ccSponsorsSectionText"),"../images/small_exhibitor_section.png"},new int[]{0,0},cx,scope)},"createSectionTableRow",cx,scope),cx,scope,"row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj,cx,scope,"i");
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "sponsors"),"length",cx,scope),cx,scope,"n");
				while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"),ScriptRuntime.name(cx, scope, "n")))
				{
					// Sponsor rows take only name and logo.
					ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"name","logo"},new Object[]{
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sponsors"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"name",cx,scope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sponsors"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"logo",cx,scope)
					},new int[]{0,0},cx,scope)},"createSponsorTableRow",cx,scope),cx,scope,"row");
					// sponsorID on the row is read by onSponsorClick and sent as institutionID.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"),"sponsorID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sponsors"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"sponsorID",cx,scope),cx);
					Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"),"addEventListener",cx,scope);
					Scriptable rowObject = ScriptRuntime.lastStoredScriptable(cx);
					screens_search clickHandler = new screens_search(scope, cx, 8);
					clickHandler.scriptFunction = self.scriptFunction;
					OptRuntime.call2(addEventListener,rowObject,"click",clickHandler,cx,scope);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
					ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
				}
			}
			
			// No hit of any kind: one title row says so.
			if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "rows"),"length",cx,scope),OptRuntime.zeroObj))
			{
				// rows is empty here only when all five sections were skipped, because every
				// section that runs pushes a header and at least one item. The result is then a
				// one-row array, so getSearchRows never returns an empty array.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"name"},new Object[]{ScriptRuntime.name(cx, scope, "ccNoResultsText")},new int[]{0},cx,scope)},"createTitleTableRow",cx,scope),cx,scope,"row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
			}
			
			// Returns the array itself, which the return handler passes straight to
			// tableView.setData.
			return ScriptRuntime.name(cx, scope, "rows");
			
		}finally{
			ScriptRuntime.exitActivationFunction(cx);
		}
	}
	
	/**
	 * Search bar "return": the text comes from e.value, else from searchBar.value. Empty text
	 * clears the table without searching; otherwise the table gets getSearchRows(text). The bar
	 * is blurred either way.
	 */
	private static Object onSearchReturn(screens_search self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Names resolve in the parent scope, the script scope, not in the scope the caller passes.
		// searchBar, tableView and getSearchRows are therefore the ones the script body bound.
		scope = self.getParentScope();
		// Pads a call with no argument, so e is undefined instead of an out-of-range index.
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		Object text = Undefined.instance;
		
		// Tries e.value first; the bar's own value is the fallback.
		text = ScriptRuntime.getObjectProp(e,"value",cx,scope);
		// == undefined also matches null.
		if(ScriptRuntime.eq(text,Undefined.instance))
		{
			text = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "searchBar"),"value",cx,scope);
		}
		
		// Undefined, null and the empty string all clear the table. Text of only spaces is not
		// equal to "", so it still runs a search.
		if(ScriptRuntime.eq(text,Undefined.instance) || ScriptRuntime.eq(text,""))
		{
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableView"),"setData",cx,scope),ScriptRuntime.lastStoredScriptable(cx),OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs,null,0,cx,scope),cx,scope);
		}
		else
		{
			// getSearchRows is found by name in the script scope, where it was bound before any
			// listener existed. Its array becomes the table data in one setData call.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableView"),"setData",cx,scope),ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName(new Object[]{text},"getSearchRows",cx,scope),cx,scope);
		}
		
		// Runs after both branches, so the bar loses focus whether or not a search ran.
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "searchBar"),"blur",cx,scope);
		return Undefined.instance;
	}
	
	/**
	 * Search bar "cancel": empties the bar and the table, then blurs the bar.
	 */
	private static Object onSearchCancel(screens_search self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		// Clearing the value first means a later return with no e.value reads "" from the bar.
		// That clears the table again instead of repeating the old search.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "searchBar"),"value","",cx);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableView"),"setData",cx,scope),ScriptRuntime.lastStoredScriptable(cx),OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs,null,0,cx,scope),cx,scope);
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "searchBar"),"blur",cx,scope);
		return Undefined.instance;
	}
	
	/**
	 * Fires an app-wide loadScreen event for the "presentation" screen. It carries the script's
	 * conferenceID and the presentationID that getSearchRows stored on the clicked row, reached
	 * through e.row.
	 */
	private static Object onPresentationClick(screens_search self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"App",cx,scope),"fireEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","presentationID"},new Object[]{"presentation",ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row",cx,scope),"presentationID",cx,scope)},new int[]{0,0,0},cx,scope),cx,scope);
		return Undefined.instance;
	}
	
	/**
	 * Fires loadScreen for the "session" screen with the script's conferenceID and the sessionID
	 * stored on the clicked row.
	 */
	private static Object onSessionClick(screens_search self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"App",cx,scope),"fireEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","sessionID"},new Object[]{"session",ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row",cx,scope),"sessionID",cx,scope)},new int[]{0,0,0},cx,scope),cx,scope);
		return Undefined.instance;
	}
	
	/**
	 * Fires loadScreen for the "person" screen with the script's conferenceID and the personID
	 * stored on the clicked row.
	 */
	private static Object onPersonClick(screens_search self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"App",cx,scope),"fireEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","personID"},new Object[]{"person",ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row",cx,scope),"personID",cx,scope)},new int[]{0,0,0},cx,scope),cx,scope);
		return Undefined.instance;
	}
	
	/**
	 * Exhibitors and sponsors both open the institution screen.
	 */
	private static Object onExhibitorClick(screens_search self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Sends exhibitorID under the key institutionID, the same key onSponsorClick uses, so the
		// institution screen receives one key for both kinds.
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"App",cx,scope),"fireEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","institutionID"},new Object[]{"institution",ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row",cx,scope),"exhibitorID",cx,scope)},new int[]{0,0,0},cx,scope),cx,scope);
		return Undefined.instance;
	}
	
	/**
	 * Sends sponsorID as institutionID for the "institution" screen, with the script's
	 * conferenceID.
	 */
	private static Object onSponsorClick(screens_search self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"App",cx,scope),"fireEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","institutionID"},new Object[]{"institution",ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row",cx,scope),"sponsorID",cx,scope)},new int[]{0,0,0},cx,scope),cx,scope);
		return Undefined.instance;
	}
	
	/**
	 * Runs the script itself. It sets no parent scope, so call() must get its scope from the
	 * caller or from exec.
	 */
	public screens_search () {functionId = 0;}
	
	/**
	 * Every nested function is built here with the scope it should close over. getSearchRows and
	 * the bar handlers get the script scope; row handlers get the getSearchRows activation. An id
	 * outside 1 to 8 is set up like the script body, and call() runs scriptBody for such ids too.
	 */
	public screens_search (Scriptable scope, Context cx, int id)
	{
		functionId = id;
		switch(id)
		{
			case 1: initGetSearchRows(cx, scope); break;
			case 2: initSearchReturn(cx, scope); break;
			case 3: initSearchCancel(cx, scope); break;
			case 4: initPresentationClick(cx, scope); break;
			case 5: initSessionClick(cx, scope); break;
			case 6: initPersonClick(cx, scope); break;
			case 7: initExhibitorClick(cx, scope); break;
			case 8: initSponsorClick(cx, scope); break;
			default: initScript(cx, scope); break;
		}
	}
	
	/**
	 * All init* methods do the same thing. initScriptFunction sets this function's parent scope to
	 * the given scope and gives it the function prototype; the handlers' getParentScope calls
	 * depend on that parent.
	 */
	private final void initScript(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initGetSearchRows(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initSearchReturn(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initSearchCancel(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initPresentationClick(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initSessionClick(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initPersonClick(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initExhibitorClick(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initSponsorClick(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	public static void main(String[] args)
	{
		// Hands a new script instance (functionId 0) and the command-line arguments to
		// TiScriptRunner.main.
		TiScriptRunner.main((new screens_search()), args);
	}
	
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// With no top call yet on this context, doTopCall sets one up and calls back into this
		// method, which then takes the switch below.
		if (!ScriptRuntime.hasTopCall(cx))
		{
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		// Dispatches on functionId; the default branch covers 0, the script body.
		switch(functionId)
		{
			case 1:  return getSearchRows(this, cx, scope, thisObj, args);
			case 2:  return onSearchReturn(this, cx, scope, thisObj, args);
			case 3:  return onSearchCancel(this, cx, scope, thisObj, args);
			case 4:  return onPresentationClick(this, cx, scope, thisObj, args);
			case 5:  return onSessionClick(this, cx, scope, thisObj, args);
			case 6:  return onPersonClick(this, cx, scope, thisObj, args);
			case 7:  return onExhibitorClick(this, cx, scope, thisObj, args);
			case 8:  return onSponsorClick(this, cx, scope, thisObj, args);
			default:  return scriptBody(this, cx, scope, thisObj, args);
		}
	}
	
	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs the script with scope as both scope and this. args is null, which scriptBody never
		// reads.
		return call(cx, scope, scope, null);
	}
	
	@Override
	public String getFunctionName()
	{
		// Only getSearchRows is named; the handlers and the script are anonymous.
		switch(functionId)
		{
			case 1:  return "getSearchRows";
			default:  return "";
		}
	}
	
	@Override
	public int getParamCount()
	{
		// getSearchRows takes "text", each handler "e".
		switch(functionId)
		{
			case 0:  return 0;
			default:  return 1;
		}
	}
	
	@Override
	public int getParamAndVarCount()
	{
		// getSearchRows: "text" plus 9 locals. onSearchReturn: "e" plus "text". Script: 12 names.
		switch(functionId)
		{
			case 0:  return 12;
			case 1:  return 10;
			case 2:  return 2;
			default:  return 1;
		}
	}
	
	@Override
	public String getParamOrVarName(int index)
	{
		// Index 0 is the parameter for functions (text for getSearchRows, e for the handlers) and
		// ROOTDIR for the script body, where getSearchRows is index 11. For id 1, rows is 1 and n
		// is 9, within the count of 10 that getParamAndVarCount reports. Any other index falls to
		// the default name.
		switch(functionId)
		{
			case 0:
			switch(index)
			{
				case 1:  return "ccPresentationsSectionText";
				case 2:  return "ccSessionsSectionText";
				case 3:  return "ccPersonsSectionText";
				case 4:  return "ccExhibitorsSectionText";
				case 5:  return "ccSponsorsSectionText";
				case 6:  return "ccNoResultsText";
				case 7:  return "win";
				case 8:  return "conferenceID";
				case 9:  return "searchBar";
				case 10:  return "tableView";
				case 11:  return "getSearchRows";
				default:   return "ROOTDIR";
			}
			case 1:
			switch(index)
			{
				case 1:  return "rows";
				case 2:  return "row";
				case 3:  return "presentations";
				case 4:  return "sessions";
				case 5:  return "persons";
				case 6:  return "exhibitors";
				case 7:  return "sponsors";
				case 8:  return "i";
				case 9:  return "n";
				default:   return "text";
			}
			case 2:
			switch(index)
			{
				case 1:  return "text";
				default:   return "e";
			}
			default:
				return "e";
		}
	}
	
	@Override
	public boolean getParamOrVarConst(int index)
	{
		// No parameter or variable is const.
		return false;
	}
	
	@Override
	public int getLanguageVersion()
	{
		// 0 is Rhino's default language version.
		return 0;
	}
	
}
