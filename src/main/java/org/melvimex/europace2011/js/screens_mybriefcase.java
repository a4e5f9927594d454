/*
 * Builds the "My Programme" screen of a Titanium app as a Rhino NativeFunction, where one class
 * serves as the script and as every function inside it, and functionId picks which static body
 * call() runs. The script body includes the shared libraries and reads conferenceID and the start
 * tab from the current window. It then hands the two view loaders to createTabbedBar, and each
 * loader builds a table from a row builder and stores it in a top-level variable. Row, button and
 * focus handlers are further instances whose parent scope supplies the names they read, such as
 * conferenceID, tagID, textField and the two table views. Clicks either fire the app-wide
 * loadScreen event or change a tag and then refill the Tags table through setData.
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
 * "My Programme" screen with the tabs "Notes" and "Tags". functionId 0 is the script body; 1
 * getNotesRows, 2 getTagsRows, 3 loadNotesView, 4 loadTagsView, 5 createRenameListener, 6
 * createDeleteListener; 7 the notes row click, 8 the rename click and 9 the delete click (both
 * made by 5 and 6), 10 to 13 the presentation, session, person and exhibitor row clicks, 14 the
 * window focus handler.
 */
public class screens_mybriefcase extends NativeFunction implements Script
{
	/**
	 * Points every function instance back to the instance that ran the script body. The body sets
	 * it to self, and nested builders pass on self.scriptFunction, so all handlers share the same
	 * root.
	 */
	private screens_mybriefcase scriptFunction;
	private Object[] reserved;
	/**
	 * Set once by the constructor. The shown code never changes it afterwards. call,
	 * getFunctionName and the parameter tables all switch on it, so a new function needs a
	 * matching case in each of them.
	 */
	private int functionId;

	/**
	 * Runs once per script execution with the top-level scope. Every name it binds lands in that
	 * scope, and the loaders and handlers later find those names through their parent scope.
	 */
	private static Object scriptBody(screens_mybriefcase self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Declares the script's top-level vars and functions in scope before any statement runs;
		// false says this is not an eval.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		
		// Named functions are declared before any statement runs, so createTabbedBar below finds
		// the two loaders.
		screens_mybriefcase getNotesRowsFunction = new screens_mybriefcase(scope, cx, 1);
		getNotesRowsFunction.scriptFunction = self;
		// Type 1 marks a function statement, so the function is bound in scope under its
		// getFunctionName. The later lookups of getNotesRows, loadNotesView and the others by name
		// rely on this binding.
		OptRuntime.initFunction(getNotesRowsFunction, 1, scope, cx);
		
		screens_mybriefcase getTagsRowsFunction = new screens_mybriefcase(scope, cx, 2);
		getTagsRowsFunction.scriptFunction = self;
		OptRuntime.initFunction(getTagsRowsFunction, 1, scope, cx);
		
		screens_mybriefcase loadNotesViewFunction = new screens_mybriefcase(scope, cx, 3);
		loadNotesViewFunction.scriptFunction = self;
		OptRuntime.initFunction(loadNotesViewFunction, 1, scope, cx);
		
		screens_mybriefcase loadTagsViewFunction = new screens_mybriefcase(scope, cx, 4);
		loadTagsViewFunction.scriptFunction = self;
		OptRuntime.initFunction(loadTagsViewFunction, 1, scope, cx);
		
		screens_mybriefcase createRenameListenerFunction = new screens_mybriefcase(scope, cx, 5);
		createRenameListenerFunction.scriptFunction = self;
		OptRuntime.initFunction(createRenameListenerFunction, 1, scope, cx);
		
		screens_mybriefcase createDeleteListenerFunction = new screens_mybriefcase(scope, cx, 6);
		createDeleteListenerFunction.scriptFunction = self;
		OptRuntime.initFunction(createDeleteListenerFunction, 1, scope, cx);
		
		// Both platform checks set the same prefix. With ROOTDIR "../", the first include below
		// resolves to "../library/style.js".
		if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"Platform",cx,scope),"osname",cx,scope),"android"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "../",cx,scope,"ROOTDIR");
		}
		if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"Platform",cx,scope),"name",cx,scope),"iPhone OS"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "../",cx,scope,"ROOTDIR");
		}
		
		// lastStoredScriptable returns the Titanium object that getPropFunctionAndThis has just
		// left behind. Java evaluates the arguments left to right, so it is read before the path
		// argument can run any other lookup.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/style.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factorySectionTableRow.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryOneLineTableRow.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryEditTagTableRow.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryPresentationTableRow.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factorySessionTableRow.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryPersonTableRow.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryExhibitorTableRow.js"),cx,scope);
		// The loaders call these create…TableRow functions by name, and each name is looked up
		// only when rows are built, long after these includes ran.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryTitleTableRow.js"),cx,scope);
		
		// Texts of the four Notes rows, paired by position with the objectClass values that
		// screens_myNotes handles.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccNotesRowTexts"), OptRuntime.newArrayLiteral(new Object[]{"Presentations","Sessions","Persons","Exhibitors"},null,0,cx,scope),cx,scope,"ccNotesRowTexts");
		// Must hold at least as many entries as ccNotesRowTexts. getNotesRows takes its count from
		// the texts and indexes both arrays with the same i.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "notesObjectClasses"), OptRuntime.newArrayLiteral(new Object[]{"presentation","session","person","exhibitor"},null,0,cx,scope),cx,scope,"notesObjectClasses");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccNotesSectionText"), "My Notes",cx,scope,"ccNotesSectionText");
		// Becomes the only Tags row when getTags returns an empty list.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ccNoTagsText"), "You have not created any tags yet.",cx,scope,"ccNoTagsText");
		
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"UI",cx,scope),"currentWindow",cx,scope),cx,scope,"win");
		// Read once here. Every loadScreen event and every per-tag query in getTagsRows uses this
		// value.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"conferenceID",cx,scope),cx,scope,"conferenceID");
		// The shortcut bar sends no tab index: the Notes tab (0) is the default then.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tabbedBarDefaultViewIndex"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"tabbedBarDefaultViewIndex",cx,scope),cx,scope,"tabbedBarDefaultViewIndex");
		// The comparison is loose equality, so a null index also falls back to 0.
		if(ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "tabbedBarDefaultViewIndex"),Undefined.instance))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tabbedBarDefaultViewIndex"), OptRuntime.zeroObj,cx,scope,"tabbedBarDefaultViewIndex");
		}
		
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"),"title","My Programme",cx);
		
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/windowHeader.js"),cx,scope);
		// The data functions used later (getTags, getTagPresentations, getTagSessions,
		// getTagPersons, getTagExhibitors, editTag, deleteTag) are all resolved by name at call
		// time, after these includes have run.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataTools.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataTag.js"),cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataMyTags.js"),cx,scope);
		
		// Set by the loaders; the tab bar creates a view only when its tab is first shown, so the
		// focus handler checks them for null.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "notesTableView"), null,cx,scope,"notesTableView");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tagsTableView"), null,cx,scope,"tagsTableView");
		
		// Both loaders reuse tabHeight: they push their table down by this amount and shrink its
		// height by the same amount, so the table starts right under the bar.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tabHeight"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"),"UI",cx,scope),"STYLE",cx,scope),"tabs_height",cx,scope),cx,scope,"tabHeight");
		// Included just before the next statement calls createTabbedBar by name.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryTabbedBar.js"),cx,scope);
		
		// Labels and loaders pair by position: "Notes" with loadNotesView, "Tags" with
		// loadTagsView.
		OptRuntime.callName(new Object[]{OptRuntime.newArrayLiteral(new Object[]{"Notes","Tags"},null,0,cx,scope),ScriptRuntime.name(cx, scope, "tabHeight"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"),"UI",cx,scope),"STYLE",cx,scope),"tabs_bgcolor",cx,scope),OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.name(cx, scope, "loadNotesView"),ScriptRuntime.name(cx, scope, "loadTagsView")},null,0,cx,scope),ScriptRuntime.name(cx, scope, "tabbedBarDefaultViewIndex")},"createTabbedBar",cx,scope);
		
		// Notes and tags change on other screens; both tables are rebuilt when the window gets
		// the focus back.
		Callable addFocusListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"),"addEventListener",cx,scope);
		// Keeps the window as the receiver of addEventListener. Any later getPropFunctionAndThis
		// would overwrite the stored value.
		Scriptable winObject = ScriptRuntime.lastStoredScriptable(cx);
		// The handler's parent scope is the top-level scope, so it sees notesTableView and
		// tagsTableView as the loaders last set them.
		screens_mybriefcase focusHandler = new screens_mybriefcase(scope, cx, 14);
		focusHandler.scriptFunction = self;
		OptRuntime.call2(addFocusListener,winObject,"focus",focusHandler,cx,scope);
		
		// The analytics call's result becomes the script's return value. It sends the feature name
		// "mybriefcase" with an empty data object.
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"Analytics",cx,scope),"featureEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"mybriefcase",ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs,ScriptRuntime.emptyArgs,new int[0],cx,scope),cx,scope);
	}
	
	/**
	 * getNotesRows(): a section row and one row per kind of note; each row carries the
	 * objectClass that its click sends to screens_myNotes.
	 */
	private static Object getNotesRows(screens_mybriefcase self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Each call gets a fresh activation holding rows, row, i and n, so a rebuild on focus
		// starts with new loop state.
		scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, scope);
		
		try{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs,null,0,cx,scope),cx,scope,"rows");
			// The section header is always the first row, so the result has 1 +
			// ccNotesRowTexts.length rows: 5 with the four texts.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"text","logo"},new Object[]{ScriptRuntime.name(cx, scope, "ccNotesSectionText"),"../images/small_add_section.png"},new int[]{0,0},cx,scope)},"createSectionTableRow",cx,scope),cx,scope,"row");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
			
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj,cx,scope,"i");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "ccNotesRowTexts"),"length",cx,scope),cx,scope,"n");
			// cmp_LT compares as JavaScript <. With n = 4, i runs from 0 to 3, and row i gets text
			// i and objectClass i; for example, i = 1 gives "Sessions" and "session".
			while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"),ScriptRuntime.name(cx, scope, "n")))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"name"},new Object[]{ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "ccNotesRowTexts"),ScriptRuntime.name(cx, scope, "i"),cx,scope)},new int[]{0},cx,scope)},"createOneLineTableRow",cx,scope),cx,scope,"row");
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"),"objectClass",ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "notesObjectClasses"),ScriptRuntime.name(cx, scope, "i"),cx,scope),cx);
				Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"),"addEventListener",cx,scope);
				Scriptable rowObject = ScriptRuntime.lastStoredScriptable(cx);
				// Each row gets its own handler instance built on this activation. The handler
				// reads objectClass from e.row and not from i, so the loop variable's later values
				// do not matter.
				screens_mybriefcase clickHandler = new screens_mybriefcase(scope, cx, 7);
				clickHandler.scriptFunction = self.scriptFunction;
				OptRuntime.call2(addEventListener,rowObject,"click",clickHandler,cx,scope);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
				// Flag 2 makes this a post-increment (i++) of i in the activation.
				ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
			}
			
			// The same array serves as table data for loadNotesView and for the focus handler's
			// setData.
			return ScriptRuntime.name(cx, scope, "rows");
			
		}finally{
			ScriptRuntime.exitActivationFunction(cx);
		}
	}
	
	/**
	 * getTagsRows(): for each tag an edit-tag row (rename and delete wired to that tag), then the
	 * presentations, sessions, persons and exhibitors carrying it. With no tag, one title row.
	 */
	private static Object getTagsRows(screens_mybriefcase self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The loop variables live in this activation. Handlers 10 to 13 keep it as their parent,
		// but they take their ids from the clicked row.
		scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, scope);
		
		try{
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs,null,0,cx,scope),cx,scope,"rows");
			// getTags is called with no arguments, while the per-tag queries below also pass
			// conferenceID.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tags"), OptRuntime.callName0("getTags",cx,scope),cx,scope,"tags");
			
			// Loose equality against 0. When it holds, the loop below runs zero times, so the
			// result is exactly the one title row.
			if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "tags"),"length",cx,scope),OptRuntime.zeroObj))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"name"},new Object[]{ScriptRuntime.name(cx, scope, "ccNoTagsText")},new int[]{0},cx,scope)},"createTitleTableRow",cx,scope),cx,scope,"row");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
			}
			
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "t"), OptRuntime.zeroObj,cx,scope,"t");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "Ntags"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "tags"),"length",cx,scope),cx,scope,"Ntags");
			// Worked example: say the first tag has one presentation and two persons and the
			// second has nothing. The result is edit row, presentation, person, person, edit row:
			// five rows in that order.
			while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "t"),ScriptRuntime.name(cx, scope, "Ntags")))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tag"), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "tags"),ScriptRuntime.name(cx, scope, "t"),cx,scope),cx,scope,"tag");
				
				// The factory takes the tag name as tagName and shows it in the rename field.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"logo","tagName"},new Object[]{"../images/small_tag_section.png",ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "tag"),"name",cx,scope)},new int[]{0,0},cx,scope)},"createEditTagTableRow",cx,scope),cx,scope,"row");
				// The row carries tagID as well, while each button listener below gets its own
				// copy of the id as a call argument.
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"),"tagID",ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "tag"),"tagID",cx,scope),cx);
				// Each listener comes from a function call of its own, so it keeps this tag's id
				// and text field while the loop moves on.
				Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "row"),"renameButton",cx,scope),"addEventListener",cx,scope);
				// Taken before the listener argument is evaluated, since any
				// getPropFunctionAndThis during that evaluation would replace the stored receiver.
				Scriptable buttonObject = ScriptRuntime.lastStoredScriptable(cx);
				// Passes this row's renameTextField, so the listener reads the text typed into
				// this row and not into another row's field.
				OptRuntime.call2(addEventListener,buttonObject,"click",OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "tag"),"tagID",cx,scope),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "row"),"renameTextField",cx,scope)},"createRenameListener",cx,scope),cx,scope);
				addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "row"),"deleteButton",cx,scope),"addEventListener",cx,scope);
				buttonObject = ScriptRuntime.lastStoredScriptable(cx);
				// The delete listener needs only the tag id, taken from the same tag object as the
				// rename listener's.
				OptRuntime.call2(addEventListener,buttonObject,"click",OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "tag"),"tagID",cx,scope)},"createDeleteListener",cx,scope),cx,scope);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
				
				// Presentations with this tag
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "presentations"), OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "tag"),"tagID",cx,scope),ScriptRuntime.name(cx, scope, "conferenceID")},"getTagPresentations",cx,scope),cx,scope,"presentations");
				// All four inner loops share i and n, so each loop resets them before counting its
				// own list.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj,cx,scope,"i");
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "presentations"),"length",cx,scope),cx,scope,"n");
				while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"),ScriptRuntime.name(cx, scope, "n")))
				{
					// time is built as day + ", " + startTime + " - " + endTime. For example, day
					// "Monday", start 09:00 and end 10:30 give "Monday, 09:00 - 10:30".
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
					// The row stores the item's presID under the name presentationID, and handler
					// 10 sends that value as presentationID.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"),"presentationID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "presentations"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"presID",cx,scope),cx);
					addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"),"addEventListener",cx,scope);
					Scriptable rowObject = ScriptRuntime.lastStoredScriptable(cx);
					// Handler 10 reads presentationID from e.row, so one handler shape serves
					// every row even though i keeps changing.
					screens_mybriefcase clickHandler = new screens_mybriefcase(scope, cx, 10);
					clickHandler.scriptFunction = self.scriptFunction;
					OptRuntime.call2(addEventListener,rowObject,"click",clickHandler,cx,scope);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
					ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
				}
				
				// Sessions with this tag
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "sessions"), OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "tag"),"tagID",cx,scope),ScriptRuntime.name(cx, scope, "conferenceID")},"getTagSessions",cx,scope),cx,scope,"sessions");
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj,cx,scope,"i");
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "sessions"),"length",cx,scope),cx,scope,"n");
				while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"),ScriptRuntime.name(cx, scope, "n")))
				{
					ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"name","subtitle"},new Object[]{
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sessions"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"sessionName",cx,scope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sessions"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"sessionSubtitle",cx,scope)
					},new int[]{0,0},cx,scope)},"createSessionTableRow",cx,scope),cx,scope,"row");
					// sessionID is copied onto the row so that handler 11 can send it.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"),"sessionID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "sessions"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"sessionID",cx,scope),cx);
					addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"),"addEventListener",cx,scope);
					Scriptable rowObject = ScriptRuntime.lastStoredScriptable(cx);
					screens_mybriefcase clickHandler = new screens_mybriefcase(scope, cx, 11);
					clickHandler.scriptFunction = self.scriptFunction;
					OptRuntime.call2(addEventListener,rowObject,"click",clickHandler,cx,scope);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
					ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
				}
				
				// Persons with this tag
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "persons"), OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "tag"),"tagID",cx,scope),ScriptRuntime.name(cx, scope, "conferenceID")},"getTagPersons",cx,scope),cx,scope,"persons");
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj,cx,scope,"i");
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "persons"),"length",cx,scope),cx,scope,"n");
				while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"),ScriptRuntime.name(cx, scope, "n")))
				{
					ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"name","affiliation","picture","isFavorite"},new Object[]{
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "persons"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"fullname",cx,scope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "persons"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"affiliationName",cx,scope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "persons"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"picture",cx,scope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "persons"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"isFavorite",cx,scope)
					},new int[]{0,0,0,0},cx,scope)},"createPersonTableRow",cx,scope),cx,scope,"row");
					// personID on the row is the value that handler 12 sends as personID.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"),"personID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "persons"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"personID",cx,scope),cx);
					addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"),"addEventListener",cx,scope);
					Scriptable rowObject = ScriptRuntime.lastStoredScriptable(cx);
					screens_mybriefcase clickHandler = new screens_mybriefcase(scope, cx, 12);
					clickHandler.scriptFunction = self.scriptFunction;
					OptRuntime.call2(addEventListener,rowObject,"click",clickHandler,cx,scope);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
					ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
				}
				
				// Exhibitors with this tag
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "exhibitors"), OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "tag"),"tagID",cx,scope),ScriptRuntime.name(cx, scope, "conferenceID")},"getTagExhibitors",cx,scope),cx,scope,"exhibitors");
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj,cx,scope,"i");
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "exhibitors"),"length",cx,scope),cx,scope,"n");
				while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "i"),ScriptRuntime.name(cx, scope, "n")))
				{
					ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"name","logo","isFavorite"},new Object[]{
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "exhibitors"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"name",cx,scope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "exhibitors"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"logo",cx,scope),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "exhibitors"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"isFavorite",cx,scope)
					},new int[]{0,0,0},cx,scope)},"createExhibitorTableRow",cx,scope),cx,scope,"row");
					// exhibitorID on the row is the value that handler 13 sends, under the key
					// institutionID.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"),"exhibitorID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "exhibitors"),ScriptRuntime.name(cx, scope, "i"),cx,scope),"exhibitorID",cx,scope),cx);
					addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"),"addEventListener",cx,scope);
					Scriptable rowObject = ScriptRuntime.lastStoredScriptable(cx);
					screens_mybriefcase clickHandler = new screens_mybriefcase(scope, cx, 13);
					clickHandler.scriptFunction = self.scriptFunction;
					OptRuntime.call2(addEventListener,rowObject,"click",clickHandler,cx,scope);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "rows"),"push",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "row"),cx,scope);
					ScriptRuntime.nameIncrDecr(scope, "i", cx, 2);
				}
				
				// Moves to the next tag only after all four lists for the current tag are pushed,
				// so each tag's items directly follow its edit row.
				ScriptRuntime.nameIncrDecr(scope, "t", cx, 2);
			}
			
			// Used as data by loadTagsView, and by setData after a rename, a delete or a window
			// focus.
			return ScriptRuntime.name(cx, scope, "rows");
			
		}finally{
			ScriptRuntime.exitActivationFunction(cx);
		}
	}
	
	/**
	 * loadNotesView(): the Notes table under the tab bar, kept in notesTableView.
	 */
	private static Object loadNotesView(screens_mybriefcase self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// No activation is created here. The parent scope is the top-level scope, so setName below
		// writes the shared notesTableView that onWindowFocus tests.
		scope = self.getParentScope();
		
		// top = contentTop + tabHeight and height = contentHeight - tabHeight. With contentTop 44,
		// contentHeight 400 and tabHeight 40, the table sits at 84 and is 360 high. The sum uses
		// JavaScript +, while the difference converts both values to numbers first.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "notesTableView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"UI",cx,scope),"createTableView",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[]{"data","backgroundColor","top","left","height","width"},new Object[]{OptRuntime.callName0("getNotesRows",cx,scope),
			ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"),"UI",cx,scope),"STYLE",cx,scope),"content_bgcolor",cx,scope),
			ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentTop",cx,scope),ScriptRuntime.name(cx, scope, "tabHeight"),cx),
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentLeft",cx,scope),
			OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentHeight",cx,scope)) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "tabHeight"))),
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentWidth",cx,scope)
		},new int[]{0,0,0,0,0,0},cx,scope),cx,scope),cx,scope,"notesTableView");
		
		// animateRowSelection receives the table before the window adds it.
		OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "notesTableView")},"animateRowSelection",cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"),"add",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "notesTableView"),cx,scope);
		
		// Returns the same table that notesTableView now holds.
		return ScriptRuntime.name(cx, scope, "notesTableView");
	}
	
	/**
	 * loadTagsView(): the Tags table under the tab bar, kept in tagsTableView.
	 */
	private static Object loadTagsView(screens_mybriefcase self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Same layout and order as loadNotesView. The table kept in tagsTableView is the one that
		// onRenameClick, onDeleteClick and onWindowFocus refill with setData.
		scope = self.getParentScope();
		
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tagsTableView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"UI",cx,scope),"createTableView",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[]{"data","backgroundColor","top","left","height","width"},new Object[]{OptRuntime.callName0("getTagsRows",cx,scope),
			ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"),"UI",cx,scope),"STYLE",cx,scope),"content_bgcolor",cx,scope),
			ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentTop",cx,scope),ScriptRuntime.name(cx, scope, "tabHeight"),cx),
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentLeft",cx,scope),
			OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentHeight",cx,scope)) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "tabHeight"))),
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"contentWidth",cx,scope)
		},new int[]{0,0,0,0,0,0},cx,scope),cx,scope),cx,scope,"tagsTableView");
		
		OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "tagsTableView")},"animateRowSelection",cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"),"add",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, scope, "tagsTableView"),cx,scope);
		
		return ScriptRuntime.name(cx, scope, "tagsTableView");
	}
	
	/**
	 * createRenameListener(tagID, textField): returns the Rename click listener for one tag. Its
	 * scope is this call's activation, which holds tagID and textField.
	 */
	private static Object createRenameListener(screens_mybriefcase self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// tagID and textField become names in this activation, in that order: index 0 is tagID and
		// index 1 is textField.
		scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, scope);
		
		try{
			// The handler's parent scope is this activation, which outlives the call.
			// exitActivationFunction only leaves it, and the handler keeps it reachable for later
			// clicks.
			screens_mybriefcase renameHandler = new screens_mybriefcase(scope, cx, 8);
			renameHandler.scriptFunction = self.scriptFunction;
			return renameHandler;
		}finally{
			ScriptRuntime.exitActivationFunction(cx);
		}
	}
	
	/**
	 * createDeleteListener(tagID): returns the Delete click listener for one tag.
	 */
	private static Object createDeleteListener(screens_mybriefcase self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, scope);
		
		try{
			// Handler 9 keeps this activation as its parent, so for each row tagID resolves to the
			// id passed here.
			screens_mybriefcase deleteHandler = new screens_mybriefcase(scope, cx, 9);
			deleteHandler.scriptFunction = self.scriptFunction;
			return deleteHandler;
		}finally{
			ScriptRuntime.exitActivationFunction(cx);
		}
	}
	
	/**
	 * Notes row click: opens My Notes for the row's objectClass.
	 */
	private static Object onNotesRowClick(screens_mybriefcase self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		// padArguments fills missing arguments with undefined, so e is undefined when no event is
		// passed.
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		// objectClass comes from the clicked row and is one of the notesObjectClasses values, for
		// example "person" for the Persons row. It is sent with screen "myNotes" and the current
		// conferenceID.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"App",cx,scope),"fireEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","objectClass"},new Object[]{"myNotes",ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row",cx,scope),"objectClass",cx,scope)},new int[]{0,0,0},cx,scope),cx,scope);
		return Undefined.instance;
	}
	
	/**
	 * Rename click: a non-empty text in the tag's field becomes its new name; the tags table is
	 * rebuilt either way (an empty field gets the stored name back).
	 */
	private static Object onRenameClick(screens_mybriefcase self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// tagID and textField resolve in the activation of createRenameListener, not in the
		// top-level scope.
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		Object text = Undefined.instance;
		
		// Reads the field's value at click time, not when the row was built.
		text = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "textField"),"value",cx,scope);
		// Both checks use loose equality, so undefined, null and the empty string all skip
		// editTag. For example, "Reading" leads to editTag(tagID, "Reading").
		if(!ScriptRuntime.eq(text,Undefined.instance) && !ScriptRuntime.eq(text,""))
		{
			OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "tagID"),text},"editTag",cx,scope);
		}
		// Refills the same table object with fresh rows. Every edit row and listener is built
		// anew, so names and ids come from getTags again.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tagsTableView"),"setData",cx,scope),ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName0("getTagsRows",cx,scope),cx,scope);
		return Undefined.instance;
	}
	
	/**
	 * Delete click: deletes the tag (and its links), then rebuilds the tags table.
	 */
	private static Object onDeleteClick(screens_mybriefcase self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		// tagID resolves in the activation of createDeleteListener. deleteTag runs before
		// getTagsRows, so the rebuilt list reflects whatever it changed.
		OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "tagID")},"deleteTag",cx,scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tagsTableView"),"setData",cx,scope),ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName0("getTagsRows",cx,scope),cx,scope);
		return Undefined.instance;
	}
	
	private static Object onPresentationClick(screens_mybriefcase self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		// The row's presentationID and the current conferenceID go out through the app-wide
		// loadScreen event. This screen does not open the presentation itself.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"App",cx,scope),"fireEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","presentationID"},new Object[]{"presentation",ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row",cx,scope),"presentationID",cx,scope)},new int[]{0,0,0},cx,scope),cx,scope);
		return Undefined.instance;
	}
	
	private static Object onSessionClick(screens_mybriefcase self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		// Sends the row's sessionID with screen "session" and the current conferenceID.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"App",cx,scope),"fireEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","sessionID"},new Object[]{"session",ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row",cx,scope),"sessionID",cx,scope)},new int[]{0,0,0},cx,scope),cx,scope);
		return Undefined.instance;
	}
	
	private static Object onPersonClick(screens_mybriefcase self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		// Sends the row's personID with screen "person" and the current conferenceID.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"App",cx,scope),"fireEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","personID"},new Object[]{"person",ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row",cx,scope),"personID",cx,scope)},new int[]{0,0,0},cx,scope),cx,scope);
		return Undefined.instance;
	}
	
	/**
	 * Exhibitor rows open the institution screen.
	 */
	private static Object onExhibitorClick(screens_mybriefcase self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		// The exhibitor's id travels under the key institutionID, with screen "institution".
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"),"App",cx,scope),"fireEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","institutionID"},new Object[]{"institution",ScriptRuntime.name(cx, scope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row",cx,scope),"exhibitorID",cx,scope)},new int[]{0,0,0},cx,scope),cx,scope);
		return Undefined.instance;
	}
	
	/**
	 * Window focus: rebuilds each table that its tab has already created.
	 */
	private static Object onWindowFocus(screens_mybriefcase self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The parent scope is the top level, so the two table names give the values the loaders
		// stored.
		scope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		
		// Loose inequality with null, so an undefined table also counts as absent, and a focus
		// before the Tags tab is shown builds no tag rows.
		if(!ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "notesTableView"),null))
		{
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "notesTableView"),"setData",cx,scope),ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName0("getNotesRows",cx,scope),cx,scope);
		}
		if(!ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "tagsTableView"),null))
		{
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tagsTableView"),"setData",cx,scope),ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName0("getTagsRows",cx,scope),cx,scope);
		}
		return Undefined.instance;
	}
	
	/**
	 * Makes the script instance itself, with functionId 0. No init call runs here, so it takes its
	 * scope from exec or call.
	 */
	public screens_mybriefcase () {functionId = 0;}
	
	/**
	 * Ids 1 to 6 are the declared functions. Every other id, including handlers 7 to 14, takes the
	 * default branch, and all branches end in the same initScriptFunction call.
	 */
	public screens_mybriefcase (Scriptable scope, Context cx, int id)
	{
		functionId = id;
		switch(id)
		{
			case 1: initGetNotesRows(cx, scope); break;
			case 2: initGetTagsRows(cx, scope); break;
			case 3: initLoadNotesView(cx, scope); break;
			case 4: initLoadTagsView(cx, scope); break;
			case 5: initCreateRenameListener(cx, scope); break;
			case 6: initCreateDeleteListener(cx, scope); break;
			default: initScript(cx, scope); break;
		}
	}
	
	/**
	 * Ids 0 and 7 to 14 (script and handlers) share this setup.
	 */
	private final void initScript(Context cx, Scriptable scope)
	{
		// initScriptFunction sets this function's parent scope and prototype from scope. The
		// bodies later read that scope back through getParentScope.
		initScriptFunction(cx, scope);
	}
	
	private final void initGetNotesRows(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initGetTagsRows(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initLoadNotesView(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initLoadTagsView(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initCreateRenameListener(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initCreateDeleteListener(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	public static void main(String[] args)
	{
		// Hands a fresh id-0 instance and the command-line args to TiScriptRunner.main.
		TiScriptRunner.main((new screens_mybriefcase()), args);
	}
	
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// If no top call is in progress, doTopCall sets one up and calls back into this method,
		// which then reaches the switch.
		if (!ScriptRuntime.hasTopCall(cx))
		{
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		// Any id outside 1 to 14, including 0, runs the script body.
		switch(functionId)
		{
			case 1:  return getNotesRows(this, cx, scope, thisObj, args);
			case 2:  return getTagsRows(this, cx, scope, thisObj, args);
			case 3:  return loadNotesView(this, cx, scope, thisObj, args);
			case 4:  return loadTagsView(this, cx, scope, thisObj, args);
			case 5:  return createRenameListener(this, cx, scope, thisObj, args);
			case 6:  return createDeleteListener(this, cx, scope, thisObj, args);
			case 7:  return onNotesRowClick(this, cx, scope, thisObj, args);
			case 8:  return onRenameClick(this, cx, scope, thisObj, args);
			case 9:  return onDeleteClick(this, cx, scope, thisObj, args);
			case 10:  return onPresentationClick(this, cx, scope, thisObj, args);
			case 11:  return onSessionClick(this, cx, scope, thisObj, args);
			case 12:  return onPersonClick(this, cx, scope, thisObj, args);
			case 13:  return onExhibitorClick(this, cx, scope, thisObj, args);
			case 14:  return onWindowFocus(this, cx, scope, thisObj, args);
			default:  return scriptBody(this, cx, scope, thisObj, args);
		}
	}
	
	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs the script with scope as both the scope and this, and with null args; scriptBody
		// does not read args.
		return call(cx, scope, scope, null);
	}
	
	@Override
	public String getFunctionName()
	{
		// Only ids 1 to 6 have a name, and initFunction binds them in scope under it. Handlers and
		// the script body return "", so they have no name.
		switch(functionId)
		{
			case 1:  return "getNotesRows";
			case 2:  return "getTagsRows";
			case 3:  return "loadNotesView";
			case 4:  return "loadTagsView";
			case 5:  return "createRenameListener";
			case 6:  return "createDeleteListener";
			default:  return "";
		}
	}
	
	@Override
	public int getParamCount()
	{
		// The row builders and loaders take none, createRenameListener takes tagID and
		// textField, createDeleteListener tagID, each handler "e".
		switch(functionId)
		{
			case 0:  return 0;
			case 1:  return 0;
			case 2:  return 0;
			case 3:  return 0;
			case 4:  return 0;
			case 5:  return 2;
			case 6:  return 1;
			default:  return 1;
		}
	}
	
	@Override
	public int getParamAndVarCount()
	{
		// Must match getParamOrVarName.
		switch(functionId)
		{
			// 18 for the script: ROOTDIR at index 0 plus indexes 1 to 17. getNotesRows has 4 and
			// getTagsRows 12, index 0 included.
			case 0:  return 18;
			case 1:  return 4;
			case 2:  return 12;
			case 3:  return 0;
			case 4:  return 0;
			case 5:  return 2;
			case 6:  return 1;
			// Rename handler 8 counts e plus the local text; every other handler counts only e.
			case 8:  return 2;
			default:  return 1;
		}
	}
	
	@Override
	public String getParamOrVarName(int index)
	{
		// In each list, index 0 falls to the default branch, so ROOTDIR, rows, tagID and e sit at
		// position 0. Parameters come first, so createRenameListener lists tagID before textField.
		switch(functionId)
		{
			case 0:
			switch(index)
			{
				case 1:  return "ccNotesRowTexts";
				case 2:  return "notesObjectClasses";
				case 3:  return "ccNotesSectionText";
				case 4:  return "ccNoTagsText";
				case 5:  return "win";
				case 6:  return "conferenceID";
				case 7:  return "tabbedBarDefaultViewIndex";
				case 8:  return "notesTableView";
				case 9:  return "tagsTableView";
				case 10:  return "tabHeight";
				case 11:  return "getNotesRows";
				case 12:  return "getTagsRows";
				case 13:  return "loadNotesView";
				case 14:  return "loadTagsView";
				case 15:  return "createRenameListener";
				case 16:  return "createDeleteListener";
				case 17:  return "row";
				default:   return "ROOTDIR";
			}
			case 1:
			switch(index)
			{
				case 1:  return "row";
				case 2:  return "i";
				case 3:  return "n";
				default:   return "rows";
			}
			case 2:
			switch(index)
			{
				case 1:  return "row";
				case 2:  return "tags";
				case 3:  return "t";
				case 4:  return "Ntags";
				case 5:  return "tag";
				case 6:  return "presentations";
				case 7:  return "sessions";
				case 8:  return "persons";
				case 9:  return "exhibitors";
				case 10:  return "i";
				case 11:  return "n";
				default:   return "rows";
			}
			case 5:
			switch(index)
			{
				case 1:  return "textField";
				default:   return "tagID";
			}
			case 6:
				return "tagID";
			case 8:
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
		// 0 is Context.VERSION_DEFAULT.
		return 0;
	}
	
}
