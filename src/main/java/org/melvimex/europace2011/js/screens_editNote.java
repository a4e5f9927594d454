/*
 * Runs the "Edit Note" screen as a compiled Rhino script for the Titanium platform. One class
 * stands for three JavaScript functions, and functionId picks which one an instance is. Id 0 is
 * the top-level script, 1 is saveNote and 2 is the anonymous click listener. call() routes each
 * invocation to runScript, saveNote or onClick. runScript builds the window's text area and save
 * button, and creates instances 1 and 2 in its scope. Clicking the button runs onClick, which
 * calls saveNote by name; saveNote stores the edited text and fires a navigation event.
 */
package org.melvimex.europace2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class screens_editNote extends NativeFunction implements Script
{
	/**
	 * Set on instances 1 and 2 to point at the top-level instance that created them.
	 */
	private screens_editNote parentFunction;

	/**
	 * Body of the top-level script. It binds ROOTDIR, win, textArea and saveButton as names in
	 * scope, so the nested functions can read them later through their parent scope. Its return
	 * value is whatever Titanium.Analytics.featureEvent returns.
	 */
	private static Object runScript(screens_editNote fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		ScriptRuntime.initScript(fn, thisObj, cx, scope, false);

		screens_editNote saveNoteFunction = new screens_editNote(scope, cx, 1);

		saveNoteFunction.parentFunction = fn;

		// Registers instance 1 in the scope under its function name. This is how onClick can later
		// find "saveNote" by name, even though no other reference to saveNoteFunction is kept.
		OptRuntime.initFunction(saveNoteFunction, 1, scope, cx);

		// The listener is only created here, not registered in scope; it is used directly as the
		// argument to addEventListener below.
		screens_editNote clickHandler = new screens_editNote(scope, cx, 2);
		clickHandler.parentFunction = fn;
		Object result = Undefined.instance;

		// ROOTDIR is bound only on Android and iPhone OS. On any other platform the include paths
		// below depend on ROOTDIR already being defined elsewhere.
		if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
			"Titanium"), "Platform", cx, scope), "osname", cx, scope), "android"))
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "../", cx, scope, "ROOTDIR");

		if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
			"Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS"))
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "../", cx, scope, "ROOTDIR");

		// getPropFunctionAndThis stores the receiver that lastStoredScriptable then reads, so the
		// two must stay adjacent in argument order. With ROOTDIR "../", this includes
		// "../library/style.js".
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include",
			cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope,
			"ROOTDIR"), "library/style.js"), cx, scope);

		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include",
			cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope,
			"ROOTDIR"), "library/dataTools.js"), cx, scope);

		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include",
			cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope,
			"ROOTDIR"), "library/dataNote.js"), cx, scope);

		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), ScriptRuntime.getObjectProp(
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow",
			cx, scope), cx, scope, "win");

		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "title", "Edit Note", cx);

		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include",
			cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope,
			"ROOTDIR"), "library/windowHeader.js"), cx, scope);

		// The text area fills win's content area and starts with the note returned by
		// getNote(win.noteID).
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "textArea"), OptRuntime.call1(
			ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
			"Titanium"), "UI", cx, scope), "createTextArea", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
			ScriptRuntime.newObjectLiteral(new Object[]
			{ "left", "top", "height", "width", "backgroundColor", "value" }, new Object[]
			{ ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentLeft", cx, scope),
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentTop", cx, scope),
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentHeight", cx, scope),
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentWidth", cx, scope), "#fff",
				OptRuntime.callName(new Object[]
				{ ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "noteID", cx, scope) }, "getNote",
					cx, scope) }, new int[] { 0, 0, 0, 0, 0, 0 }, cx, scope), cx, scope), cx, scope, "textArea");

		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope),
			ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "textArea"), cx, scope);

		// Off iPhone OS, a plain button is placed in windowTitleBar. That name is looked up at run
		// time, so it must be defined by the time this runs.
		if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
			"Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS"))
		{
			// top centres the button vertically in the title bar: (title_height -
			// topbarButton_height) / divisor. For example, 44 and 30 give (44 - 30) / 2 = 7.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "saveButton"), OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
				"Titanium"), "UI", cx, scope), "createButton", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]
				{ "title", "right", "top" }, new Object[]
				{ "save", rightOffset,
					OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime
						.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx,
						scope), "STYLE", cx, scope), "title_height", cx, scope))
						- ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
							ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope),
							"STYLE", cx, scope), "topbarButton_height", cx, scope)))
						/ ScriptRuntime.toNumber(divisor)) }, new int[] { 0, 0, 0 }, cx, scope), cx, scope), cx, scope,
				"saveButton");

			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "windowTitleBar"),
				"add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "saveButton"),
				cx, scope);
		}
		else
		{
			// On iPhone OS, the native SAVE system button goes in the navigation bar through
			// setRightNavButton instead.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "saveButton"), OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
				"Titanium"), "UI", cx, scope), "createButton", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]
				{ "style", "title" }, new Object[]
				{ ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope),
					"iPhone", cx, scope), "SystemButton", cx, scope), "SAVE", cx, scope), "save" }, new int[] { 0, 0 },
				cx, scope), cx, scope), cx, scope, "saveButton");
			
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"),
						"setRightNavButton", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "saveButton"), cx,
						scope);
		}

		// Both branches bind saveButton, so the listener is attached whichever platform path ran.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "saveButton"),
			"addEventListener", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "click", clickHandler, cx,
			scope);

		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "textArea"), "focus", cx, scope);

		result = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
			scope, "Titanium"), "Analytics", cx, scope), "featureEvent", cx, scope),
			ScriptRuntime.lastStoredScriptable(cx), "editNote", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs,
				ScriptRuntime.emptyArgs, new int[0], cx, scope), cx, scope);

		return result;
	}

	/**
	 * Body of the saveNote function. Every name is resolved in the parent scope, the top-level
	 * script's scope, so win and textArea must already have been bound by runScript. It passes the
	 * note id and the current text to editNote and returns undefined.
	 */
	private static Object saveNote(screens_editNote fn, Context cx, Scriptable scope, Scriptable thisObj,
		Object[] args)
	{
		Scriptable parentScope = fn.getParentScope();

		Object retval = Undefined.instance;

		OptRuntime.callName(new Object[]
		{ ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "noteID", cx, parentScope),
			ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "textArea"), "value", cx, parentScope) },
			"editNote", cx, parentScope);

		// After saving, it fires the app-wide "navigateBack" event, leaving navigation to whatever
		// listens for it.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
			parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope),
			ScriptRuntime.lastStoredScriptable(cx), "navigateBack", cx, parentScope);

		return retval;
	}

	/**
	 * Body of the click listener. It ignores its event argument and calls saveNote.
	 */
	private static Object onClick(screens_editNote fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = fn.getParentScope();

		// A short args array is padded so that args[0] exists (as undefined) when the event object
		// is missing.
		if(args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);

		Object e = args[0];

		Object retval = Undefined.instance;

		// Resolved by name in the parent scope, so it depends on the initFunction registration
		// done in runScript.
		OptRuntime.callName0("saveNote", cx, parentScope);

		return retval;
	}

	private static Integer rightOffset;
	private static Integer divisor;

	/**
	 * Layout constants for the non-iPhone save button: rightOffset is its right margin and divisor
	 * halves the spare title-bar height.
	 */
	static
	{
		rightOffset = new Integer(10);
		divisor = new Integer(2);
	}

	private Object[] savedArgs;
	// 0 = top-level script, 1 = saveNote, 2 = click handler
	private int functionId;

	public screens_editNote()
	{
		functionId = 0;
	}

	/**
	 * Id 2 takes the click-handler path; any other id takes the saveNote path. Both paths
	 * currently do the same initScriptFunction setup.
	 */
	public screens_editNote(Scriptable scope, Context cx, int functionId)
	{
		this.functionId = functionId;

		switch(functionId)
		{
			case 2:
				initOnClick(cx, scope);
				break;
			default:
				initSaveNote(cx, scope);
				break;
		}
	}

	private final void initSaveNote(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initOnClick(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Runs the top-level script (id 0) through the Titanium script runner.
	 */
	public static void main(String args[])
	{
		TiScriptRunner.main(new screens_editNote(), args);
	}

	/**
	 * On the first entry, no top-level call is active yet, so doTopCall sets one up and re-enters
	 * this method. The switch then dispatches on functionId; unknown ids fall back to the
	 * top-level script.
	 */
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object result;

		if(!ScriptRuntime.hasTopCall(cx))
		{
			result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		else
		{
			switch(functionId)
			{
				case 0:
				default:
					result = runScript(this, cx, scope, thisObj, args);
					break;
				case 1:
					result = saveNote(this, cx, scope, thisObj, args);
					break;
				case 2:
					result = onClick(this, cx, scope, thisObj, args);
			}
		}

		return result;
	}

	/**
	 * Runs the script with the scope as both scope and this, and passes null arguments, which
	 * runScript never reads.
	 */
	public final Object exec(Context cx, Scriptable scope)
	{
		return call(cx, scope, scope, null);
	}

	/**
	 * Only id 1 has a name, which is what makes initFunction expose it as "saveNote". The script
	 * and the click listener are anonymous.
	 */
	public String getFunctionName()
	{
		String result;

		switch(functionId)
		{
			case 0:
			default:
				result = "";
				break;
			case 1:
				result = "saveNote";
				break;
			case 2:
				result = "";
		}

		return result;
	}

	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * The script's five slots are ROOTDIR, win, textArea, saveButton and saveNote. The listener's
	 * one slot is its parameter e.
	 */
	public int getParamAndVarCount()
	{
		int result;

		switch(functionId)
		{
			case 0:
			default:
				result = 5;
				break;
			case 1:
				result = 0;
				break;
			case 2:
				result = 1;
		}

		return result;
	}

	public int getParamCount()
	{
		int result;

		switch(functionId)
		{
			case 0:
			default:
				result = 0;
				break;
			case 1:
				result = 0;
				break;
			case 2:
				result = 1;
		}

		return result;
	}

	public boolean getParamOrVarConst(int varIndex)
	{
		boolean result;

		switch(functionId)
		{
			case 0:
			default:
				switch(varIndex)
				{
					default:
						result = false;
				}

				break;
			case 1:
				result = false;
				break;
			case 2:
				result = false;
		}

		return result;
	}

	/**
	 * For the script, index 0 and any out-of-range index map to "ROOTDIR", and 1 to 4 map to the
	 * other variables. saveNote has no slots, so it returns null.
	 */
	public String getParamOrVarName(int varIndex)
	{
		String result;

		switch(functionId)
		{
			case 0:
			default:
				switch(varIndex)
				{
					case 1:
						result = "win";
						break;
					case 2:
						result = "textArea";
						break;
					case 3:
						result = "saveButton";
						break;
					case 4:
						result = "saveNote";
						break;
					default:
						result = "ROOTDIR";
				}

				break;
			case 1:
				result = null;
				break;
			case 2:
				result = "e";
		}

		return result;
	}
}
