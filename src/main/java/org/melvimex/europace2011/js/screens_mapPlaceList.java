/*
 * Builds a Places screen for a conference and wires its row clicks and search bar events, all from
 * one Rhino function class whose instances differ only by functionId. The screen script (id 0)
 * includes shared libraries, then fetches places and exhibitors by the window's conferenceID. It
 * builds one table row list with a header row before each non-empty section and attaches a search
 * bar that filters on each row's searchTag. It then adds the table to the current window. Handler
 * instances (ids 1 to 5) are created during that run with the script's scope as parent. When the
 * events fire they read win-level names such as conferenceID and search from that shared scope, so
 * the script must have run first.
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

public class screens_mapPlaceList extends NativeFunction implements Script
{
	private screens_mapPlaceList parentFunction;
	private Object[] regexps;
	/**
	 * Selects which body call() runs and which metadata the getters report: 0 or any unlisted
	 * value is the screen script, 1 place click, 2 exhibitor click, 3 search change, 4 search
	 * return, 5 search cancel.
	 */
	private int functionId;

	/**
	 * Runs the screen script top to bottom; every variable it sets is bound by name in scope
	 * rather than held in Java locals, so the event handlers created here can read the same names
	 * later.
	 */
	private static Object runScript(screens_mapPlaceList self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		// ROOTDIR becomes "../" only when the platform reports android or iPhone OS; on any other
		// platform the include paths below depend on whatever ROOTDIR the scope already holds.
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "osname", cx, scope), "android")) {
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "../", cx, scope, "ROOTDIR");
		}
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS")) {
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "../", cx, scope, "ROOTDIR");
		}
		// Each include path is ROOTDIR joined with a library path, e.g. "../" + "library/style.js"
		// gives "../library/style.js"; these includes run before any factory function is called by
		// name below.
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope).call(cx, scope, ScriptRuntime.lastStoredScriptable(cx), new Object[] {ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/style.js")});
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope).call(cx, scope, ScriptRuntime.lastStoredScriptable(cx), new Object[] {ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/factorySectionTableRow.js")});
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope).call(cx, scope, ScriptRuntime.lastStoredScriptable(cx), new Object[] {ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/factoryPlaceTableRow.js")});
		// The window this script runs in is stored as win; conferenceID is then read from it, so
		// the window must carry conferenceID before the screen loads.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win");
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "title", "Places", cx);
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "conferenceID", cx, scope), cx, scope, "conferenceID");
		// The window header include runs only after win, its title and conferenceID are bound, so
		// anything it reads under those names sees the values set just above.
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope).call(cx, scope, ScriptRuntime.lastStoredScriptable(cx), new Object[] {ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/windowHeader.js")});
		
		// getPlaces, getExhibitors and getInstitutionPlace are looked up by name in scope at call
		// time, after these data includes have run.
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope).call(cx, scope, ScriptRuntime.lastStoredScriptable(cx), new Object[] {ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/dataConference.js")});
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope).call(cx, scope, ScriptRuntime.lastStoredScriptable(cx), new Object[] {ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/dataInstitution.js")});
		
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccPlacesSectionText"), "Places", cx, scope, "ccPlacesSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccExhibitorsSectionText"), "Exhibitors", cx, scope, "ccExhibitorsSectionText");
		
		// Collects every table row in display order: the places header and its rows first, then
		// the exhibitors header and its rows.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "rows");
		
		
		/*
		 *   Start of the places section:
		 *   
		 *   section title and list of pois 
		 */
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "places"), OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, scope, "conferenceID")}, "getPlaces", cx, scope), cx, scope, "places");
		// The section is built only when 0 < places.length; an empty list or a missing length
		// (which compares as false) skips both the header and the rows.
		if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "places"), "length", cx, scope))) {
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "curheader"), "", cx, scope, "curheader");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "index"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "index");
			// The section header row gets the section text and a small icon, but no searchTag.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"text", "logo"}, new Object[] {ScriptRuntime.name(cx, scope, "ccPlacesSectionText"), "../images/small_place_section.png"}, new int[] {0, 0}, cx, scope)}, "createSectionTableRow", cx, scope), cx, scope, "row");
			ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"), "push", cx, scope).call(cx, scope, ScriptRuntime.lastStoredScriptable(cx), new Object[] {ScriptRuntime.name(cx, scope, "row")});
			
			// Place List Rows
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj, cx, scope, "i");
			// The loop bound is read once, e.g. 3 places gives i = 0, 1, 2 and four rows pushed
			// for this section counting the header.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "places"), "length", cx, scope), cx, scope, "n");
			while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"), ScriptRuntime.name(cx, scope, "n"))) {
				// Place rows are built by name only, with showIcon false; the row object comes
				// from createPlaceTableRow.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name", "showIcon"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "places"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "name", cx, scope), Boolean.valueOf(false)}, new int[] {0, 0}, cx, scope)}, "createPlaceTableRow", cx, scope), cx, scope, "row");
				
				// searchTag copies the name so the table's filterAttribute below can match search
				// text against it; placeID rides on the row so the click handler can read it from
				// the event.
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"), "searchTag", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "places"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "name", cx, scope), cx);
			      ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"), "placeID", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "places"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "placeID", cx, scope), cx);
				Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"), "addEventListener", cx, scope);
				Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
				// A new handler object is made per row, but it reads the row from the click event
				// rather than from i, since i is a single scope-wide name that equals n once the
				// loop finishes.
				screens_mapPlaceList clickHandler = new screens_mapPlaceList(scope, cx, 1);
				clickHandler.parentFunction = self;
				addEventListener.call(cx, scope, listenerThis, new Object[] {"click", clickHandler});
			    
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"), "push", cx, scope).call(cx, scope, ScriptRuntime.lastStoredScriptable(cx), new Object[] {ScriptRuntime.name(cx, scope, "row")});
			    
				// Post-increments the scope variable i by one.
				ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
			}
		}
		
		
		/*
		 *   Start of the exhibitors section:
		 *   
		 *   section title and list of pois 
		 */
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "exhibitors"), OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, scope, "conferenceID")}, "getExhibitors", cx, scope), cx, scope, "exhibitors");
		// Same guard as the places section: the exhibitor header and rows appear only when 0 <
		// exhibitors.length.
		if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "exhibitors"), "length", cx, scope))) {
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "curheader"), "", cx, scope, "curheader");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "index"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "index");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"text", "logo"}, new Object[] {ScriptRuntime.name(cx, scope, "ccExhibitorsSectionText"), "../images/small_exhibitor_section.png"}, new int[] {0, 0}, cx, scope)}, "createSectionTableRow", cx, scope), cx, scope, "row");
			ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"), "push", cx, scope).call(cx, scope, ScriptRuntime.lastStoredScriptable(cx), new Object[] {ScriptRuntime.name(cx, scope, "row")});
			
			// The exhibitor row factory is included only inside this branch, and before the loop
			// that calls createExhibitorTableRow.
			ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope).call(cx, scope, ScriptRuntime.lastStoredScriptable(cx), new Object[] {ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/factoryExhibitorTableRow.js")});
			
			// Exhibitor List Rows
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj, cx, scope, "i");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "exhibitors"), "length", cx, scope), cx, scope, "n");
			while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"), ScriptRuntime.name(cx, scope, "n"))) {
				// Exhibitor rows pass both name and logo to the factory, unlike place rows.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name", "logo"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "exhibitors"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "name", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "exhibitors"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "logo", cx, scope)}, new int[] {0, 0}, cx, scope)}, "createExhibitorTableRow", cx, scope), cx, scope, "row");
				
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"), "searchTag", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "exhibitors"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "name", cx, scope), cx);
			      // Only exhibitorID is stored on the row; the click handler turns it into a place
			      // through getInstitutionPlace when clicked.
			      ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"), "exhibitorID", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "exhibitors"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "exhibitorID", cx, scope), cx);
				Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"), "addEventListener", cx, scope);
				Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
				// Handler id 2 reads e.row.exhibitorID at click time, for the same reason as the
				// place rows.
				screens_mapPlaceList clickHandler = new screens_mapPlaceList(scope, cx, 2);
				clickHandler.parentFunction = self;
				addEventListener.call(cx, scope, listenerThis, new Object[] {"click", clickHandler});
				
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"), "push", cx, scope).call(cx, scope, ScriptRuntime.lastStoredScriptable(cx), new Object[] {ScriptRuntime.name(cx, scope, "row")});
				
				ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
				
			}
		}
		
		
		// Search bar colour, cancel button, hint and height all come from CC.UI.STYLE, so that
		// object must exist in scope by this point.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "search"), ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createSearchBar", cx, scope).call(cx, scope, ScriptRuntime.lastStoredScriptable(cx), new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"barColor", "showCancel", "hintText", "height"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "searchBar_bgcolor", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "searchBar_showcancel", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "searchBar_hint", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "searchBar_height", cx, scope)}, new int[] {0, 0, 0, 0}, cx, scope)}), cx, scope, "search");
		Callable addChangeListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "search"), "addEventListener", cx, scope);
		Scriptable changeListenerThis = ScriptRuntime.lastStoredScriptable(cx);
		// Three separate handler instances are registered on the same search bar for change,
		// return and cancel, each dispatched by its id.
		screens_mapPlaceList changeHandler = new screens_mapPlaceList(scope, cx, 3);
		changeHandler.parentFunction = self;
		addChangeListener.call(cx, scope, changeListenerThis, new Object[] {"change", changeHandler});
		
		Callable addReturnListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "search"), "addEventListener", cx, scope);
		Scriptable returnListenerThis = ScriptRuntime.lastStoredScriptable(cx);
		screens_mapPlaceList returnHandler = new screens_mapPlaceList(scope, cx, 4);
		returnHandler.parentFunction = self;
		addReturnListener.call(cx, scope, returnListenerThis, new Object[] {"return", returnHandler});
		
		Callable addCancelListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "search"), "addEventListener", cx, scope);
		Scriptable cancelListenerThis = ScriptRuntime.lastStoredScriptable(cx);
		screens_mapPlaceList cancelHandler = new screens_mapPlaceList(scope, cx, 5);
		cancelHandler.parentFunction = self;
		addCancelListener.call(cx, scope, cancelListenerThis, new Object[] {"cancel", cancelHandler});
		
		
		// The table takes rows as data and its placement from win's content values; search and
		// filterAttribute "searchTag" let the bar filter rows by the names copied above, with the
		// bar hidden until shown.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableView"), ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope).call(cx, scope, ScriptRuntime.lastStoredScriptable(cx), new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"data", "top", "left", "height", "width", "search", "searchHidden", "filterAttribute"}, new Object[] {ScriptRuntime.name(cx, scope, "rows"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentTop", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentLeft", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentHeight", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentWidth", cx, scope), ScriptRuntime.name(cx, scope, "search"), Boolean.valueOf(true), "searchTag"}, new int[] {0, 0, 0, 0, 0, 0, 0, 0}, cx, scope)}), cx, scope, "tableView");
		// animateRowSelection is resolved by name in scope and receives the table view.
		OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, scope, "tableView")}, "animateRowSelection", cx, scope);
		
		// Blurring here keeps the search bar from taking focus when the screen opens.
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "search"), "blur", cx, scope);
		
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope).call(cx, scope, ScriptRuntime.lastStoredScriptable(cx), new Object[] {ScriptRuntime.name(cx, scope, "tableView")});
		// The script's result is whatever the analytics featureEvent call returns, reporting the
		// "mapPlaceList" feature with an empty data object.
		return ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Analytics", cx, scope), "featureEvent", cx, scope).call(cx, scope, ScriptRuntime.lastStoredScriptable(cx), new Object[] {"mapPlaceList", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope)});
		
	}
	/**
	 * Click handler for place rows: it logs the event and its rowData, then asks the app to open
	 * the map screen for this conference and the clicked row's placeID.
	 */
	private static Object onPlaceClick(screens_mapPlaceList self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// The scope argument is replaced by the parent scope set at construction, so conferenceID
		// resolves to the value the screen script bound.
		scope = self.getParentScope();
		// Called with no arguments, args is padded so e is undefined rather than causing an index
		// error.
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope).call(cx, scope, ScriptRuntime.lastStoredScriptable(cx), new Object[] {e});
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope).call(cx, scope, ScriptRuntime.lastStoredScriptable(cx), new Object[] {ScriptRuntime.getObjectProp(e, "rowData", cx, scope)});
		// conferenceID is looked up in scope at click time, not captured when the row was built.
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "fireEvent", cx, scope).call(cx, scope, ScriptRuntime.lastStoredScriptable(cx), new Object[] {"loadScreen", ScriptRuntime.newObjectLiteral(new Object[] {"screen", "conferenceID", "placeID"}, new Object[] {"map", ScriptRuntime.name(cx, scope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "row", cx, scope), "placeID", cx, scope)}, new int[] {0, 0, 0}, cx, scope)});
		return Undefined.instance;
	}
	
	/**
	 * Click handler for exhibitor rows: it maps the row's exhibitorID to a place through
	 * getInstitutionPlace, then fires the same loadScreen event as a place click.
	 */
	private static Object onExhibitorClick(screens_mapPlaceList self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		Object placeID;
		// placeID here is whatever getInstitutionPlace returns; it is passed on unchecked to the
		// loadScreen event.
		placeID = OptRuntime.callName(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "row", cx, scope), "exhibitorID", cx, scope)}, "getInstitutionPlace", cx, scope);
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "fireEvent", cx, scope).call(cx, scope, ScriptRuntime.lastStoredScriptable(cx), new Object[] {"loadScreen", ScriptRuntime.newObjectLiteral(new Object[] {"screen", "conferenceID", "placeID"}, new Object[] {"map", ScriptRuntime.name(cx, scope, "conferenceID"), placeID}, new int[] {0, 0, 0}, cx, scope)});
		return Undefined.instance;
	}
	/**
	 * Search change handler: it only logs the event object and returns undefined; the filtering
	 * itself is done by the table view's filterAttribute.
	 */
	private static Object onSearchChange(screens_mapPlaceList self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope).call(cx, scope, ScriptRuntime.lastStoredScriptable(cx), new Object[] {e});
		return Undefined.instance;
	}
	/**
	 * Return-key handler: it looks up search by name in the parent scope and blurs it to dismiss
	 * input.
	 */
	private static Object onSearchReturn(screens_mapPlaceList self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "search"), "blur", cx, scope);
		return Undefined.instance;
	}
	/**
	 * Cancel handler: it does the same blur on search as the return handler.
	 */
	private static Object onSearchCancel(screens_mapPlaceList self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "search"), "blur", cx, scope);
		return Undefined.instance;
	}
	/**
	 * A no-argument instance has functionId 0 and is not initialised as a script function here; it
	 * is the one passed to TiScriptRunner and it runs the screen script.
	 */
	public screens_mapPlaceList() {
		this.functionId = 0;
	}
	/**
	 * Used only for the event handlers; each id initialises this object as a function whose parent
	 * scope is the given scope, which the handlers later read through getParentScope.
	 */
	public screens_mapPlaceList(Scriptable scope, Context cx, int id) {
		this.functionId = id;
		switch (id) {
		case 1:
			initFunction1(cx, scope);
			break;
			
		case 2:
			initFunction2(cx, scope);
			break;
		case 3:
			initFunction3(cx, scope);
			break;
		case 4:
			initFunction4(cx, scope);
			break;
		case 5:
			initFunction5(cx, scope);
			break;
		default:
			// Ids outside 1 to 5 get the same initialisation as id 1, but call() still routes them
			// to runScript.
			initFunction1(cx, scope);
		}
	}
	/**
	 * All five init methods perform the same initScriptFunction call; only the id stored
	 * beforehand distinguishes them.
	 */
	private final void initFunction1(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initFunction2(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initFunction3(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initFunction4(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initFunction5(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	/**
	 * Entry point handing a fresh id-0 instance to TiScriptRunner.
	 */
	public static void main(String[] args) {
		TiScriptRunner.main(new screens_mapPlaceList(), args);
	}
	/**
	 * Dispatches on functionId; on the outermost call into the runtime, doTopCall first sets up
	 * the top-level call and then re-enters this method, which takes the else branch.
	 */
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Object result;
		if (!ScriptRuntime.hasTopCall(cx)) {
			result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		} else {
			switch (this.functionId) {
			case 1:
				result = onPlaceClick(this, cx, scope, thisObj, args);
				break;
			case 2:
				result = onExhibitorClick(this, cx, scope, thisObj, args);
				break;
			case 3:
				result = onSearchChange(this, cx, scope, thisObj, args);
				break;
			case 4:
				result = onSearchReturn(this, cx, scope, thisObj, args);
				break;
			case 5:
				result = onSearchCancel(this, cx, scope, thisObj, args);
				break;
			default:
				result = runScript(this, cx, scope, thisObj, args);
			}
		}
		return result;
	}
	@Override
	public final Object exec(Context cx, Scriptable scope) {
		// Running as a script passes scope as both scope and this, with null args, which runScript
		// never reads.
		return call(cx, scope, scope, null);
	}
	/**
	 * Every id reports an empty function name.
	 */
	@Override
	public String getFunctionName() {
		switch (this.functionId) {
		default:
			return "";
		}
	}
	@Override
	public int getLanguageVersion() {
		// Returns 0, the runtime's default language version.
		return 0;
	}
	/**
	 * Counts must match getParamOrVarName, e.g. id 0 has 14 names (ROOTDIR at index 0, win to
	 * tableView at 1 to 13) and id 2 has 2 (e, placeID).
	 */
	@Override
	public int getParamAndVarCount() {
		switch (this.functionId) {
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 1;
		case 4:
			return 1;
		case 5:
			return 1;
		default:
			return 14;
		}
	}
	/**
	 * Each handler takes one parameter, e; the screen script takes none.
	 */
	@Override
	public int getParamCount() {
		switch (this.functionId) {
		case 1:
			return 1;
		case 2:
			return 1;
			
		case 3:
			return 1;
		case 4:
			return 1;
		case 5:
			return 1;
		default:
			return 0;
		}
	}
	/**
	 * Every switch here is empty and falls through, so every parameter or variable of every id is
	 * reported as not const.
	 */
	@Override
	public boolean getParamOrVarConst(int index) {
		switch (this.functionId) {
		case 2:
			switch (index) {
			}
		case 1:
			switch (index) {
			}
		case 3:
			switch (index) {
			}
		case 4:
			switch (index) {
			}
		case 5:
			switch (index) {
			}
		default:	
			switch (index) {
			}
		}
		return false;
	}
	/**
	 * Index 0 and any index past those listed map to a default name: e for the handlers, ROOTDIR
	 * for the screen script.
	 */
	@Override
	public String getParamOrVarName(int index) {
		String result;
		switch (this.functionId) {
		case 1:
			result = "e";
			break;
		case 2:
			switch (index) {
			case 1:
				result = "placeID";
				break;
			default:	
				result = "e";
			}
			break;
		case 3:
			result = "e";
			break;
		case 4:
			result = "e";
			break;
		case 5:
			result = "e";
			break;
		default:
			switch (index) {
			case 1:
				result = "win";
				break;
			case 2:
				result = "conferenceID";
				break;
			case 3:
				result = "ccPlacesSectionText";
				break;
			case 4:
				result = "ccExhibitorsSectionText";
				break;
			case 5:
				result = "rows";
				break;
			case 6:
				result = "places";
				break;
			case 7:
				result = "curheader";
				break;
			case 8:
				result = "index";
				break;
			case 9:
				result = "i";
				break;
			case 10:
				result = "n";
				break;
			case 11:
				result = "exhibitors";
				break;
			case 12:
				result = "search";
				break;
			case 13:
				result = "tableView";
				break;
			// ROOTDIR is reported at index 0 and also for any index above 13.
			default:	
				result = "ROOTDIR";
			}
		}
		return result;
	}
}
