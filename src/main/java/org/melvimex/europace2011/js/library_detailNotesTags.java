/*
 * Builds the notes and tags part of a detail screen's table for a JavaScript host. One Java class
 * stands for the script body and for each of its functions, and call() picks which body runs by
 * functionId. Running the script body defines appendNotesAndTags in the including scope and pulls
 * in the helper libraries. A call to appendNotesAndTags fills a caller-supplied rows array and
 * registers a new handler instance for each row or button. Each handler is scoped to the
 * activation of the call that made it, so it sees that call's objectClass, objectID and
 * addNoteRow, and falls back to the includer's globals for conferenceID, tableView and getRows.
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
 * library/detailNotesTags.js, shared by the detail screens. Function ids: 0 is the script body, 1
 * appendNotesAndTags(rows, objectClass, objectID), 2 the note row click, 3 the add-note button
 * click, 4 the tag row click and 5 the "Add tag" row click.
 *
 * The includer must provide the globals conferenceID, tableView and getRows().
 */
public class library_detailNotesTags
		extends NativeFunction
		implements Script
{
	/**
	 * The script-body instance, copied onto every function created from it; the shown code only
	 * passes it along.
	 */
	private library_detailNotesTags parent;
	private Object reserved[];
	/**
	 * Selects which body call() runs and which metadata the getters report: 0 is the script body,
	 * 1 to 5 are the functions listed in the class comment.
	 */
	private int functionId;

	/**
	 * Declares appendNotesAndTags in the includer's scope, then includes the data libraries and
	 * row factories it calls.
	 */
	private static Object runScript(library_detailNotesTags fn, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		// Declares the script's single variable name reported by getParamOrVarName
		// (appendNotesAndTags) on thisObj before the function object is bound to it.
		ScriptRuntime.initScript(fn, thisObj, cx, scope, false);
		// The function is created with the includer's scope as its parent scope, which later
		// becomes the parent of each call's activation.
		library_detailNotesTags appendFunction = new library_detailNotesTags(scope, cx, 1);
		appendFunction.parent = fn;
		OptRuntime.initFunction(appendFunction, 1, scope, cx);
		// Each include passes ROOTDIR joined to a relative path. The receiver Titanium comes from
		// lastStoredScriptable, which must be read right after getPropFunctionAndThis, before any
		// other lookup can overwrite it. Java evaluates the arguments left to right, which keeps
		// that order.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataTools.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataNote.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/dataTag.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factorySectionTableRow.js"),cx, scope);
		// getObjectNotes, getObjectTags, addNoteToObject and the create…TableRow functions are
		// looked up by name only when appendNotesAndTags or a handler runs. These includes
		// therefore only need to finish before the first such call.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryNoteTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryAddNoteTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryTagTableRow.js"),cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),"include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"),"library/factoryOneLineTableRow.js"),cx, scope);
		return Undefined.instance;
	}

	/**
	 * appendNotesAndTags(rows, objectClass, objectID): pushes onto rows the "Notes" section, one
	 * row per note, the add-note row, the "Tags" section, one row per tag and the "Add tag" row.
	 * The handlers are created with this call's activation as their scope, so they see
	 * objectClass, objectID and addNoteRow of this call.
	 */
	private static Object appendNotesAndTags(library_detailNotesTags fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The activation's parent is the scope the function was defined in, not the caller's scope
		// argument. Arguments bind by index to rows, objectClass and objectID, and a missing
		// argument reads as undefined.
		Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
		// Paired with exitActivationFunction in the finally block, so the context's activation
		// stack stays balanced even when a row factory or data call throws.
		ScriptRuntime.enterActivationFunction(cx, activation);
		try
		{
			// Notes
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"text","logo"}, new Object[] {"Notes","../images/small_note_section.png"}, new int[] {0,0}, cx, activation)},"createSectionTableRow", cx, activation),cx, activation);
			// bind finds the activation, since notes is one of this function's declared locals.
			// Each call therefore gets its own notes, and repeated calls do not share it.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "notes"),OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, activation, "objectClass"),ScriptRuntime.name(cx, activation, "objectID")},"getObjectNotes", cx, activation), cx, activation, "notes");
			// i is one local reused by both loops, so it is reset to 0 here and again before the
			// tags loop.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"),OptRuntime.zeroObj, cx, activation, "i");
			// Uses JavaScript < against notes.length, re-read on every pass. With two notes, i
			// takes 0 and 1, stops at 2, and two note rows are pushed. An empty array adds none,
			// and the add-note row follows the section header directly.
			for ( ; ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "notes"),"length", cx, activation)); ScriptRuntime.nameIncrDecr(activation, "i", cx, 2) )
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "noteRow"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"text"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "notes"),ScriptRuntime.name(cx, activation, "i"), cx, activation),"text", cx, activation)}, new int[] {0}, cx, activation)},"createNoteTableRow", cx, activation), cx, activation, "noteRow");
				// The handler reads the id back from e.row, since noteRow is reassigned each pass.
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "noteRow"),"noteID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "notes"),ScriptRuntime.name(cx, activation, "i"), cx, activation),"noteID", cx, activation), cx);
				Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "noteRow"),"addEventListener", cx, activation);
				Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
				// A new handler object is created for every row, but all of them share this
				// activation as their scope.
				library_detailNotesTags clickHandler = new library_detailNotesTags(activation, cx, 2);
				clickHandler.parent = fn.parent;
				OptRuntime.call2(addListener,listenerTarget,"click",clickHandler, cx, activation);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "noteRow"),cx, activation);
			}
			// Stored in the activation so that onAddNoteClick, whose parent scope is this
			// activation, reads this call's row and its addTextArea.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "addNoteRow"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"logo"}, new Object[] {"../images/small_add.png"}, new int[] {0}, cx, activation)},"createAddNoteTableRow", cx, activation), cx, activation, "addNoteRow");
			{
				// The listener goes on the row's Add button, not on the row.
				Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "addNoteRow"),"addButton", cx, activation),"addEventListener", cx, activation);
				Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
				library_detailNotesTags addHandler = new library_detailNotesTags(activation, cx, 3);
				addHandler.parent = fn.parent;
				OptRuntime.call2(addListener,listenerTarget,"click",addHandler, cx, activation);
			}
			// The add-note row is pushed after its listener is attached. Every note row is
			// therefore followed by exactly one add-note row before the Tags header.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "addNoteRow"),cx, activation);
			// Tags
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"text","logo"}, new Object[] {"Tags","../images/small_tag_section.png"}, new int[] {0,0}, cx, activation)},"createSectionTableRow", cx, activation),cx, activation);
			// Same pattern as the notes: the object's tags are fetched once per call using the
			// same objectClass and objectID.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tags"),OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, activation, "objectClass"),ScriptRuntime.name(cx, activation, "objectID")},"getObjectTags", cx, activation), cx, activation, "tags");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"),OptRuntime.zeroObj, cx, activation, "i");
			// Example: with two notes and one tag, rows gains 1 + 2 + 1 + 1 + 1 + 1 = 7 entries in
			// total.
			for ( ; ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "tags"),"length", cx, activation)); ScriptRuntime.nameIncrDecr(activation, "i", cx, 2) )
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tagRow"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "tags"),ScriptRuntime.name(cx, activation, "i"), cx, activation),"name", cx, activation)}, new int[] {0}, cx, activation)},"createTagTableRow", cx, activation), cx, activation, "tagRow");
				// tagID is stored on the row so that onTagRowClick can read it from e.row. tagRow
				// itself is overwritten on each pass.
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "tagRow"),"tagID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "tags"),ScriptRuntime.name(cx, activation, "i"), cx, activation),"tagID", cx, activation), cx);
				Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "tagRow"),"addEventListener", cx, activation);
				Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
				library_detailNotesTags clickHandler = new library_detailNotesTags(activation, cx, 4);
				clickHandler.parent = fn.parent;
				OptRuntime.call2(addListener,listenerTarget,"click",clickHandler, cx, activation);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "tagRow"),cx, activation);
			}
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "addTagRow"),OptRuntime.callName(new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"name"}, new Object[] {"Add tag"}, new int[] {0}, cx, activation)},"createOneLineTableRow", cx, activation), cx, activation, "addTagRow");
			{
				Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "addTagRow"),"addEventListener", cx, activation);
				Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
				// The "Add tag" handler needs no per-row data, because it sends objectClass and
				// objectID from this activation.
				library_detailNotesTags clickHandler = new library_detailNotesTags(activation, cx, 5);
				clickHandler.parent = fn.parent;
				OptRuntime.call2(addListener,listenerTarget,"click",clickHandler, cx, activation);
			}
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"),"push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "addTagRow"),cx, activation);
			// rows is changed in place, and nothing is returned to the caller.
			return Undefined.instance;
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Note row click: loadScreen editNote {conferenceID, noteID: e.row.noteID}.
	 */
	private static Object onNoteRowClick(library_detailNotesTags fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// This is the activation of the appendNotesAndTags call that created the handler. The
		// scope argument is ignored, and conferenceID resolves further up, in the includer's
		// scope.
		Scriptable parentScope = fn.getParentScope();
		// When called with no argument, padArguments makes e read as undefined instead of failing
		// on args[0].
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// Navigation is a loadScreen app event. The receiver is Titanium.App, taken through
		// lastStoredScriptable before the event object is built.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),"App", cx, parentScope),"fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[] {"screen","conferenceID","noteID"}, new Object[] {"editNote",ScriptRuntime.name(cx, parentScope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row", cx, parentScope),"noteID", cx, parentScope)}, new int[] {0,0,0}, cx, parentScope),cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Add button click: a non-empty text area value is stored as a note of the object, then the
	 * includer's table is rebuilt with tableView.setData(getRows()).
	 */
	private static Object onAddNoteClick(library_detailNotesTags fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = fn.getParentScope();
		// The value is read at click time, not when the row was built, so it holds whatever the
		// user has typed since then.
		Object text = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "addNoteRow"),"addTextArea", cx, parentScope),"value", cx, parentScope);
		// Truthiness: undefined, null and "" add nothing.
		if (ScriptRuntime.toBoolean(text))
		{
			// objectClass and objectID come from the creating call's activation. Tables built by
			// different calls therefore add notes to their own objects.
			OptRuntime.callName(new Object[] {ScriptRuntime.name(cx, parentScope, "objectClass"),ScriptRuntime.name(cx, parentScope, "objectID"),text},"addNoteToObject", cx, parentScope);
			// The receiver of setData is taken before getRows runs as the argument.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "tableView"),"setData", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),OptRuntime.callName0("getRows", cx, parentScope),cx, parentScope);
		}
		return Undefined.instance;
	}

	/**
	 * Tag row click: loadScreen editTag {conferenceID, tagID: e.row.tagID}.
	 */
	private static Object onTagRowClick(library_detailNotesTags fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = fn.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// Mirrors onNoteRowClick, but sends screen editTag and the clicked row's tagID.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),"App", cx, parentScope),"fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[] {"screen","conferenceID","tagID"}, new Object[] {"editTag",ScriptRuntime.name(cx, parentScope, "conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e,"row", cx, parentScope),"tagID", cx, parentScope)}, new int[] {0,0,0}, cx, parentScope),cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * "Add tag" row click: loadScreen addTag {conferenceID, objectClass, objectID}.
	 */
	private static Object onAddTagRowClick(library_detailNotesTags fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = fn.getParentScope();
		// All four values are resolved at click time through the activation chain: conferenceID
		// from the includer, the other two from the creating call.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"),"App", cx, parentScope),"fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object[] {"screen","conferenceID","objectClass","objectID"}, new Object[] {"addTag",ScriptRuntime.name(cx, parentScope, "conferenceID"),ScriptRuntime.name(cx, parentScope, "objectClass"),ScriptRuntime.name(cx, parentScope, "objectID")}, new int[] {0,0,0,0}, cx, parentScope),cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * The no-argument form serves only the script body: it keeps functionId 0 and skips
	 * initScriptFunction, so the body is run through exec.
	 */
	public library_detailNotesTags()
	{
		this.functionId = 0;
	}

	/**
	 * Used for appendNotesAndTags and the handlers. initScriptFunction sets the given scope as the
	 * parent scope, and each body's name lookups start from that scope.
	 */
	public library_detailNotesTags(Scriptable scope, Context cx, int functionId)
	{
		this.functionId = functionId;
		initScriptFunction(cx, scope);
	}

	public static void main(String[] args)
	{
		// Hands a fresh script-body instance to TiScriptRunner.
		TiScriptRunner.main(new library_detailNotesTags(), args);
	}

	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object ret;
		// The first entry into the runtime goes through doTopCall, which calls back into call()
		// with a top call in place. Only then is a body chosen by functionId.
		if (!ScriptRuntime.hasTopCall(cx))
			ret = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		else
		{
			switch (functionId)
			{
				case 1 : {
					ret = appendNotesAndTags(this, cx, scope, thisObj, args);
					break;
				}
				case 2 : {
					ret = onNoteRowClick(this, cx, scope, thisObj, args);
					break;
				}
				case 3 : {
					ret = onAddNoteClick(this, cx, scope, thisObj, args);
					break;
				}
				case 4 : {
					ret = onTagRowClick(this, cx, scope, thisObj, args);
					break;
				}
				case 5 : {
					ret = onAddTagRowClick(this, cx, scope, thisObj, args);
					break;
				}
				// functionId 0, and any value not listed above, runs the script body.
				default : {
					ret = runScript(this, cx, scope, thisObj, args);
				}
			}
		}
		return ret;
	}

	public final Object exec(Context cx, Scriptable scope)
	{
		// The script body runs with scope as both its scope and this. Its args are null, and
		// runScript never reads them.
		return call(cx, scope, scope, null);
	}

	public String getFunctionName()
	{
		switch (functionId)
		{
			case 1 : {
				return "appendNotesAndTags";
			}
			default : {
				// Both the script body and the handlers report an empty name, so only
				// appendNotesAndTags is named.
				return "";
			}
		}
	}

	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * Must match getParamOrVarName: appendNotesAndTags has 3 parameters and 7 locals, the add
	 * handler e and text, the other handlers e, the script its one function name.
	 */
	public int getParamAndVarCount()
	{
		switch (functionId)
		{
			case 1 : {
				// Indices 0–2 are the parameters rows, objectClass and objectID, and indices 3–9
				// are the locals from notes through addTagRow.
				return 10;
			}
			case 2 : {
				return 1;
			}
			case 3 : {
				return 2;
			}
			case 4 : {
				return 1;
			}
			case 5 : {
				return 1;
			}
			default : {
				return 1;
			}
		}
	}

	public int getParamCount()
	{
		switch (functionId)
		{
			case 1 : {
				return 3;
			}
			// Every handler declares a single parameter, e. onAddTagRowClick declares it as well.
			case 2 : case 3 : case 4 : case 5 : {
				return 1;
			}
			default : {
				return 0;
			}
		}
	}

	public boolean getParamOrVarConst(int index)
	{
		// No parameter or local of any function is declared const.
		return false;
	}

	public String getParamOrVarName(int index)
	{
		switch (functionId)
		{
			case 1 : {
				switch (index)
				{
					case 1 : {
						return "objectClass";
					}
					case 2 : {
						return "objectID";
					}
					case 3 : {
						return "notes";
					}
					case 4 : {
						return "tags";
					}
					case 5 : {
						return "i";
					}
					case 6 : {
						return "noteRow";
					}
					case 7 : {
						return "addNoteRow";
					}
					case 8 : {
						return "tagRow";
					}
					case 9 : {
						return "addTagRow";
					}
					// Index 0 is the first parameter, rows.
					default : {
						return "rows";
					}
				}
			}
			case 3 : {
				switch (index)
				{
					case 1 : {
						return "text";
					}
					// Index 0 of the add-note handler is its parameter e, and index 1 is its local
					// text.
					default : {
						return "e";
					}
				}
			}
			case 2 : case 4 : case 5 : {
				return "e";
			}
			// The script body's only declared name is the function it defines, which initScript
			// declares before initFunction binds it.
			default : {
				return "appendNotesAndTags";
			}
		}
	}

}
