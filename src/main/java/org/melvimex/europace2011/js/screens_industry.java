/*
 * Builds the Industry screen of a Titanium app as a Rhino function object that can also run as a
 * script: one class serves as the top-level script and as both row click handlers, and functionId
 * picks which body runs. The script body loads shared libraries relative to ROOTDIR, reads
 * conferenceID from the current window, and fetches exhibitors and sponsors. It turns them into
 * table rows, adds a table view to the window and reports an analytics event. Each row gets its
 * own handler instance whose parent scope is the script scope, so a click can read the shared
 * conferenceID and fire a loadScreen app event. All script state lives as names in the Rhino
 * scope, not in Java fields.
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
 * "Industry" screen: one table with an Exhibitors section and a Sponsors section. functionId 0 is
 * the script body, 1 the exhibitor row click handler and 2 the sponsor row click handler.
 */
public class screens_industry extends NativeFunction implements Script
{
	/**
	 * Set on every click handler to the script instance that created it.
	 */
	private screens_industry scriptFunction;
	private Object[] reserved;
	/**
	 * Picks the body that call() runs and the answers of the parameter and variable queries: 1 for
	 * exhibitor clicks, 2 for sponsor clicks; 0 and any other value behave as the script.
	 */
	private int functionId;

	/**
	 * Runs the top-level script and returns the featureEvent call result as its completion value;
	 * args is never read.
	 */
	private static Object scriptBody(screens_industry self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Declares the 13 names from getParamOrVarName in scope before any statement runs, so each
		// later bind finds a binding, set to undefined if it did not exist.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		
		// On Android or iPhone OS, ROOTDIR becomes "../", so the first include loads "../" +
		// "library/style.js" = "../library/style.js"; if neither check matches, ROOTDIR keeps
		// whatever value it already had in scope.
		if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"Platform",cx,scope),"osname",cx,scope),"android"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "../",cx,scope,"ROOTDIR");
		}
		if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"Platform",cx,scope),"name",cx,scope),"iPhone OS"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "../",cx,scope,"ROOTDIR");
		}
		
		// These includes must run before the row loops, because createSectionTableRow and the
		// other factories are later looked up by name in scope.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/style.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factorySectionTableRow.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryExhibitorTableRow.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factorySponsorTableRow.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryTitleTableRow.js"),cx,scope);
		
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccExhibitorsSectionText"), "Exhibitors",cx,scope,"ccExhibitorsSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccSponsorsSectionText"), "Sponsors",cx,scope,"ccSponsorsSectionText");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccNoIndustryText"), "There are no exhibitors or sponsors.",cx,scope,"ccNoIndustryText");
		
		// conferenceID is copied into a scope name so that the click handlers, which resolve names
		// through this scope, can read it at click time.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"UI",cx,scope),"currentWindow",cx,scope),cx,scope,"win");
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"),"title","Industry",cx);
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"conferenceID",cx,scope),cx,scope,"conferenceID");
		
		// These run after win and conferenceID are bound; getExhibitors and getSponsors are called
		// by name only after this point.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/windowHeader.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataConference.js"),cx,scope);
		
		// Collects rows in display order: exhibitor header, exhibitors, sponsor header, sponsors.
		// Its length later decides whether the empty-state row is needed.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs,null,0,cx,scope),cx,scope,"rows");
		
		// Exhibitors section: header plus one row per exhibitor, skipped when there are none.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "exhibitors"), OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "conferenceID")},"getExhibitors",cx,scope),cx,scope,"exhibitors");
		// Tests 0 < exhibitors.length; a length of 0, or a missing length that compares as NaN,
		// skips the whole section, header included.
		if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj,ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "exhibitors"),"length",cx,scope)))
		{
			// Both section headers use the same image path; only the text differs.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"text","logo"},new Object[]{ScriptRuntime.name(cx, scope, "ccExhibitorsSectionText"),"../images/small_exhibitor_section.png"},new int[]{0,0},cx,scope)},"createSectionTableRow",cx,scope),cx,scope,"row");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
			
			// i and n are scope names rather than Java locals, so each loop test re-reads them by
			// name; n is read once, before the loop.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj,cx,scope,"i");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "exhibitors"),"length",cx,scope),cx,scope,"n");
			while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"),ScriptRuntime.name(cx, scope, "n")))
			{
				// Only name and logo are copied into the object passed to the row factory; the id
				// is attached to the returned row below.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"name","logo"},new Object[]{
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "exhibitors"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"name",cx,scope),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "exhibitors"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"logo",cx,scope)
				},new int[]{0,0},cx,scope)},"createExhibitorTableRow",cx,scope),cx,scope,"row");
				// The click handler sends this id as institutionID.
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"),"exhibitorID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "exhibitors"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"exhibitorID",cx,scope),cx);
				// getPropFunctionAndThis stores the row as the call's this on the context, and
				// lastStoredScriptable must read it before any other lookup overwrites it, which
				// is why both go into locals first.
				Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"),"addEventListener",cx,scope);
				Scriptable rowObject = ScriptRuntime.lastStoredScriptable(cx);
				// A new handler for each row; the constructor makes the script scope its parent
				// scope, and the handler later resolves Titanium and conferenceID through it.
				screens_industry clickHandler = new screens_industry(scope, cx, 1);
				clickHandler.scriptFunction = self;
				// Calls row.addEventListener("click", clickHandler) with the row as this.
				OptRuntime.call2(addEventListener,rowObject,"click",clickHandler,cx,scope);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
				// Post-increments i in scope (type flag 2); the returned old value is discarded.
				ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
			}
		}
		
		// Sponsors section, built the same way; i and n are reset before its loop.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "sponsors"), OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "conferenceID")},"getSponsors",cx,scope),cx,scope,"sponsors");
		// Same test as for exhibitors: no sponsors means no Sponsors header and no sponsor rows.
		if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj,ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "sponsors"),"length",cx,scope)))
		{
			// i and n are reset below because the exhibitor loop left them at its end value.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"text","logo"},new Object[]{ScriptRuntime.name(cx, scope, "ccSponsorsSectionText"),"../images/small_exhibitor_section.png"},new int[]{0,0},cx,scope)},"createSectionTableRow",cx,scope),cx,scope,"row");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
			
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj,cx,scope,"i");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "sponsors"),"length",cx,scope),cx,scope,"n");
			while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"),ScriptRuntime.name(cx, scope, "n")))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"name","logo"},new Object[]{
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sponsors"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"name",cx,scope),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sponsors"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"logo",cx,scope)
				},new int[]{0,0},cx,scope)},"createSponsorTableRow",cx,scope),cx,scope,"row");
				// The sponsor handler reads this property as e.row.sponsorID.
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"),"sponsorID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sponsors"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"sponsorID",cx,scope),cx);
				Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"),"addEventListener",cx,scope);
				Scriptable rowObject = ScriptRuntime.lastStoredScriptable(cx);
				// Handler id 2 makes call() run onSponsorClick for this row.
				screens_industry clickHandler = new screens_industry(scope, cx, 2);
				clickHandler.scriptFunction = self;
				OptRuntime.call2(addEventListener,rowObject,"click",clickHandler,cx,scope);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
				// Post-increments i, as in the exhibitor loop.
				ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
			}
		}
		
		// Neither list had an entry: one title row says so.
		if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "rows"),"length",cx,scope),OptRuntime.zeroObj))
		{
			// Reached only when both sections were skipped: 0 exhibitors and 0 sponsors give
			// rows.length 0 and one title row, while 1 sponsor gives a header plus a sponsor row,
			// 2 rows, and no title row.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"name"},new Object[]{ScriptRuntime.name(cx, scope, "ccNoIndustryText")},new int[]{0},cx,scope)},"createTitleTableRow",cx,scope),cx,scope,"row");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
		}
		
		// The table takes its position and size from the window's contentTop, contentLeft,
		// contentHeight and contentWidth, and its background from CC.UI.STYLE, all looked up by
		// name at this point.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"UI",cx,scope),"createTableView",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[]{"data","backgroundColor","top","left","height","width"},new Object[]{
			ScriptRuntime.name(cx, scope, "rows"),
			ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"),"UI",cx,scope),"STYLE",cx,scope),"content_bgcolor",cx,scope),
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentTop",cx,scope),
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentLeft",cx,scope),
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentHeight",cx,scope),
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentWidth",cx,scope)
		},new int[]{0,0,0,0,0,0},cx,scope),cx,scope),cx,scope,"tableView");
		// Called with the table before the table is added to the window.
		OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "tableView")},"animateRowSelection",cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"),"add",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "tableView"),cx,scope);
		
		// Sends the "industry" feature event with an empty data object; its return value becomes
		// the script's result.
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"Analytics",cx,scope),"featureEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"industry",ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs,ScriptRuntime.emptyArgs,new int[0],cx,scope),cx,scope);
	}
	
	/**
	 * Exhibitor row click: opens the institution screen for e.row.exhibitorID.
	 */
	private static Object onExhibitorClick(screens_industry self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Discards the scope passed by the caller and uses the parent scope set at construction,
		// so conferenceID is the script's binding as it stands when the click happens.
		scope = self.getParentScope();
		// A call with no arguments is padded so that e is undefined instead of indexing past the
		// array.
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		// Fires loadScreen for the "institution" screen, passing the row's exhibitorID as
		// institutionID; exhibitors and sponsors open the same screen.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"App",cx,scope),"fireEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","institutionID"},new Object[]{"institution",ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row",cx,scope),"exhibitorID",cx,scope)},new int[]{0,0,0},cx,scope),cx,scope);
		return Undefined.instance;
	}
	
	/**
	 * Sponsor row click: opens the institution screen for e.row.sponsorID.
	 */
	private static Object onSponsorClick(screens_industry self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Uses the parent scope for the same reason as the exhibitor handler.
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		// Differs from the exhibitor handler only in reading sponsorID from e.row.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"App",cx,scope),"fireEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","institutionID"},new Object[]{"institution",ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row",cx,scope),"sponsorID",cx,scope)},new int[]{0,0,0},cx,scope),cx,scope);
		return Undefined.instance;
	}
	
	/**
	 * Used for the script itself; it sets no prototype or parent scope, and the script receives
	 * its scope through exec or call instead.
	 */
	public screens_industry () {functionId = 0;}
	
	/**
	 * Used for the click handlers with ids 1 and 2; any other id runs initScript.
	 */
	public screens_industry (Scriptable scope, Context cx, int id)
	{
		functionId = id;
		switch(id)
		{
			case 1: initExhibitorClick(cx, scope); break;
			case 2: initSponsorClick(cx, scope); break;
			default: initScript(cx, scope); break;
		}
	}
	
	/**
	 * All three init methods do the same thing: initScriptFunction sets the function's prototype
	 * and parent from the given scope.
	 */
	private final void initScript(Context cx, Scriptable scope)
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
	
	/**
	 * Hands a fresh script instance and the command-line arguments to TiScriptRunner.main.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main((new screens_industry()), args);
	}
	
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// When no top-level call is active on this context, as for a click delivered from outside
		// a running script, doTopCall sets one up and calls back into this method, which then
		// reaches the switch.
		if (!ScriptRuntime.hasTopCall(cx))
		{
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		switch(functionId)
		{
			case 1:  return onExhibitorClick(this, cx, scope, thisObj, args);
			case 2:  return onSponsorClick(this, cx, scope, thisObj, args);
			default:  return scriptBody(this, cx, scope, thisObj, args);
		}
	}
	
	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs the object as a script with the scope as this and null args; only scriptBody is
		// reached this way, since exec is meant for the id 0 instance, and it never reads args.
		return call(cx, scope, scope, null);
	}
	
	@Override
	public String getFunctionName()
	{
		// The script and both click handlers are anonymous.
		return "";
	}
	
	@Override
	public int getParamCount()
	{
		// Each handler declares the single parameter e; the script declares none.
		switch(functionId)
		{
			case 1:  return 1;
			case 2:  return 1;
			default:  return 0;
		}
	}
	
	@Override
	public int getParamAndVarCount()
	{
		// The handlers have only "e"; the script has the 13 names listed in getParamOrVarName.
		switch(functionId)
		{
			case 1:  return 1;
			case 2:  return 1;
			default:  return 13;
		}
	}
	
	@Override
	public String getParamOrVarName(int index)
	{
		// For the handlers the index is ignored. For the script, index 0 and any index outside 1
		// to 12 give ROOTDIR, so indices 0 to 12 cover the 13 names counted by
		// getParamAndVarCount.
		switch(functionId)
		{
			case 1:
			case 2:
				return "e";
			default:
			switch(index)
			{
				case 1:  return "ccExhibitorsSectionText";
				case 2:  return "ccSponsorsSectionText";
				case 3:  return "ccNoIndustryText";
				case 4:  return "win";
				case 5:  return "conferenceID";
				case 6:  return "rows";
				case 7:  return "exhibitors";
				case 8:  return "row";
				case 9:  return "i";
				case 10:  return "n";
				case 11:  return "sponsors";
				case 12:  return "tableView";
				default:   return "ROOTDIR";
			}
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
