/*
 * Builds a screen for editing a tag's name as a Rhino function object whose functionId picks one
 * of four bodies: 0 runs the top-level script, 1 is saveTag, and 2 and 3 are the save button's
 * click listener and the text area's return listener. The top-level script is entered through
 * main, exec or call. It sets ROOTDIR, includes shared libraries, fills a text area with the
 * current tag's name, adds a platform-specific save button, and creates instances 1 to 3 in its
 * own scope. Both listeners look up saveTag by name in that scope, which writes the text back
 * through editTag and fires navigateBack. The script must set win and textArea before any listener
 * fires, because saveTag reads them from the shared scope.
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
 * One class serves every function of the screen, and the metadata getters below switch on
 * functionId so each instance reports its own name, parameters and variables.
 */
public class screens_editTag extends NativeFunction implements Script
{
	/**
	 * Value of the save button's right property on platforms other than iPhone OS.
	 */
	private static Integer RIGHT_MARGIN = new Integer(10);
	/**
	 * Halves the gap between the title bar height and the button height to give the button's top;
	 * for example, title_height 44 and topbarButton_height 30 give (44 - 30) / 2 = 7.
	 */
	private static Integer DIVISOR = new Integer(2);
	
	// saveTag(): stores the edited tag name and navigates back
	private static Object saveTag(screens_editTag self, Context cx, Scriptable scope,
	Scriptable thisObj, Object[] args)
	{
		// Names are looked up in the scope this function was created with, which is the top-level
		// script's scope, not in the call scope passed in.
		Scriptable parentScope = self.getParentScope();
		// Arguments for editTag, in order, are win.tagID and textArea.value; the script must
		// already have set both variables, or reading their properties fails.
		Object[] innerParts = { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "tagID", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "textArea"), "value", cx, parentScope) };
		OptRuntime.callName(innerParts, "editTag", cx, parentScope);
		// getPropFunctionAndThis records Titanium.App as the this-object, and Java's left-to-right
		// argument order makes lastStoredScriptable read it before anything else can overwrite it;
		// fireEvent receives only the event name.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "navigateBack", cx, parentScope);
		return Undefined.instance;
	}
	
	private static Object clickHandler(screens_editTag self, Context cx,
	Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		// Pads a call with no arguments to one argument so that index 0 exists; the event is read,
		// but saveTag takes no arguments.
		Object[] paddedArgs = ((args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args);
		Object event = paddedArgs[0];
		Object[] parts = {  "saveTag", cx, parentScope };
		// Calls saveTag by name with no arguments; only the first element of parts, the name, is
		// passed on.
		OptRuntime.callName0((String) parts[0], cx, parentScope);
		return Undefined.instance;
	}
	
	private static Object returnHandler(screens_editTag self, Context cx,
	Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		// Same path as clickHandler: the argument list is padded to one, and then saveTag is
		// called by name in the script's scope.
		Object[] paddedArgs = ((args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args);
		Object event = paddedArgs[0];
		Object[] parts = {  "saveTag", cx, parentScope };
		OptRuntime.callName0((String) parts[0], cx, parentScope);
		return Undefined.instance;
	}
	
	/**
	 * Set to the top-level script object on each nested function that runScript creates.
	 */
	private screens_editTag enclosing;
	
	public screens_editTag()
	{
		// Id 0 selects the top-level script body in call and the script's metadata in the getters.
		functionId = 0;
	}
	
	public screens_editTag(Scriptable scope, Context cx, int id)
	{
		functionId = id;
		// Each id runs initScriptFunction, which sets the given scope as this function's parent
		// scope so that getParentScope later finds the script's variables; an unknown id takes the
		// same path.
		switch(functionId)
		{
			case 1:
				initSaveTag(cx, scope);
				break;
			case 2:
				initClick(cx, scope);
				break;
			case 3:
				initReturn(cx, scope);
				break;
			default:
				initSaveTag(cx, scope);
				break;
		}
	}
	
	private final void initSaveTag(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initClick(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initReturn(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	public static void main(String args[])
	{
		// Runs the top-level script, since the no-argument constructor gives functionId 0.
		TiScriptRunner.main(new screens_editTag(), args);
	}
	
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
	Object[] args)
	{
		// Without an active top call, doTopCall sets one up and calls back into this method, so
		// the switch below then runs with the top call in place.
		if(!ScriptRuntime.hasTopCall(cx))
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		
		Object returnValue = null;
		switch(functionId)
		{
			case 1:
				returnValue = saveTag(this, cx, scope, thisObj, args);
				break;
			case 2:
				returnValue = clickHandler(this, cx, scope, thisObj, args);
				break;
			case 3:
				returnValue = returnHandler(this, cx, scope, thisObj, args);
				break;
			default:
				// Any id other than 1 to 3, including 0, runs the top-level script.
				returnValue = runScript(this, cx, scope, thisObj, args);
				break;
		}
		return returnValue;
	}
	
	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs as a script with the scope itself as the this-object and a null argument array,
		// which runScript does not read.
		return call(cx, scope, scope, null);
	}
	
	@Override
	public String getFunctionName()
	{
		// Only saveTag has a name; the listeners and the script report an empty name.
		switch(functionId)
		{
			case 1:
				return "saveTag";
			case 2:
				return "";
			case 3:
				return "";
			default:
				return "";
		}
	}
	
	@Override
	public int getLanguageVersion()
	{
		// 0 is Rhino's default language version.
		return 0;
	}
	
	@Override
	public int getParamAndVarCount()
	{
		// The counts match getParamOrVarName: none for saveTag, the single parameter e for each
		// listener, and five variables for the script.
		switch(functionId)
		{
			case 1:
				return 0;
			case 2:
				return 1;
			case 3:
				return 1;
			default:
				return 5;
		}
	}
	
	@Override
	public int getParamCount()
	{
		// The script's five names are variables, not parameters, so it reports 0.
		switch(functionId)
		{
			case 1:
				return 0;
			case 2:
				return 1;
			case 3:
				return 1;
			default:
				return 0;
		}
	}
	
	@Override
	public boolean getParamOrVarConst(int index)
	{
		// No parameter or variable is constant, for any id or index.
		switch(functionId)
		{
			case 1:
				switch(index)
				{
					default:
						return false;
				}
			case 2:
				switch(index)
				{
					default:
						return false;
				}
			case 3:
				switch(index)
				{
					default:
						return false;
				}
			default:
				switch(index)
				{
					default:
						return false;
				}
		}
	}
	
	@Override
	public String getParamOrVarName(int index)
	{
		// Indexes out of range fall to the default case, which gives e for the listeners, ROOTDIR
		// for the script and null for saveTag.
		switch(functionId)
		{
			case 1:
				switch(index)
				{
					default:
						return null;
				}
			case 2:
				switch(index)
				{
					default:
						return "e";
				}
			case 3:
				switch(index)
				{
					default:
						return "e";
				}
			default:
				switch(index)
				{
					case 0:
						return "ROOTDIR";
					case 1:
						return "win";
					case 2:
						return "textArea";
					case 3:
						return "saveButton";
					case 4:
						return "saveTag";
					default:
						return "ROOTDIR";
				}
		}
	}
	
	// Top-level script: builds the edit window with its text area and save button
	private static Object runScript(screens_editTag self, Context cx, Scriptable scope,
	Scriptable thisObj, Object[] args)
	{
		Object[] innerParts;
		Object[] parts;
		// Declares the names listed by getParamOrVarName in scope before any statement runs, so
		// names such as win already exist when they are assigned.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		Callable addListener;
		Scriptable listenerTarget;
		// saveTag is created and registered in scope as a function declaration before the other
		// statements run, so the listeners can find it by name later.
		screens_editTag saveTagFunction = new screens_editTag(scope, cx, 1);
		saveTagFunction.enclosing = self;
		OptRuntime.initFunction(saveTagFunction, 1, scope, cx);
		// ROOTDIR becomes "../" when osname is android or the platform name is iPhone OS, using JS
		// loose equality; if neither matches, this script assigns nothing to ROOTDIR.
		if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "osname", cx, scope), "android"))
		{
			// bind finds the scope object that holds ROOTDIR before the value is stored, the same
			// order as a JS assignment.
			parts = new Object[] { ScriptRuntime.bind(cx, scope, "ROOTDIR") };
			ScriptRuntime.setName((Scriptable) parts[0], "../", cx, scope, "ROOTDIR");
		}
		if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS"))
		{
			parts = new Object[] { ScriptRuntime.bind(cx, scope, "ROOTDIR") };
			ScriptRuntime.setName((Scriptable) parts[0], "../", cx, scope, "ROOTDIR");
		}
		// Each include path is ROOTDIR joined with a library file using JS +, so a ROOTDIR that is
		// not a string is converted to text.
		parts = new Object[] { ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/style.js") };
		OptRuntime.call1((Callable) parts[0], (Scriptable) parts[1], parts[2], cx, scope);
		parts = new Object[] { ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/dataTools.js") };
		OptRuntime.call1((Callable) parts[0], (Scriptable) parts[1], parts[2], cx, scope);
		parts = new Object[] { ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/dataTag.js") };
		OptRuntime.call1((Callable) parts[0], (Scriptable) parts[1], parts[2], cx, scope);
		parts = new Object[] { ScriptRuntime.bind(cx, scope, "win") };
		// win is assigned here, before the text area reads its content bounds and tagID.
		ScriptRuntime.setName((Scriptable) parts[0], ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win");
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "title", "Edit Tag", cx);
		parts = new Object[] { ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/windowHeader.js") };
		OptRuntime.call1((Callable) parts[0], (Scriptable) parts[1], parts[2], cx, scope);
		Object[] propNames;
		Object[] propValues;
		parts = new Object[] { ScriptRuntime.bind(cx, scope, "textArea") };
		// The text area takes left, top, height and width from win's content properties, and
		// starts with the name of the tag that getTag(win.tagID) returns; each 0 in the int array
		// marks a literal property as a plain value.
		innerParts = new Object[] { ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTextArea", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "left", "top", "height", "width", "backgroundColor", "value" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentLeft", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentTop", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentHeight", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "contentWidth", cx, scope), "#fff", ScriptRuntime.getObjectProp(OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "tagID", cx, scope) }, "getTag", cx, scope), "name", cx, scope) }, new int[] { 0, 0, 0, 0, 0, 0 }, cx, scope) };
		ScriptRuntime.setName((Scriptable) parts[0], OptRuntime.call1((Callable) innerParts[0], (Scriptable) innerParts[1], innerParts[2], cx, scope), cx, scope, "textArea");
		parts = new Object[] { ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "textArea") };
		OptRuntime.call1((Callable) parts[0], (Scriptable) parts[1], parts[2], cx, scope);
		// On every platform except iPhone OS, the save button goes into windowTitleBar, looked up
		// by name at this point; on iPhone OS it becomes the window's right navigation button with
		// the system save style.
		if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS"))
		{
			parts = new Object[] { ScriptRuntime.bind(cx, scope, "saveButton") };
			// The top value is (title_height - topbarButton_height) / 2 from CC.UI.STYLE, computed
			// in doubles and wrapped back as a JS number.
			innerParts = new Object[] { ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createButton", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "title", "right", "top" }, new Object[] { "save", RIGHT_MARGIN, OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "title_height", cx, scope)) - ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "topbarButton_height", cx, scope))) / ScriptRuntime.toNumber(DIVISOR)) }, new int[] { 0, 0, 0 }, cx, scope) };
			ScriptRuntime.setName((Scriptable) parts[0], OptRuntime.call1((Callable) innerParts[0], (Scriptable) innerParts[1], innerParts[2], cx, scope), cx, scope, "saveButton");
			parts = new Object[] { ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "windowTitleBar"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "saveButton") };
			OptRuntime.call1((Callable) parts[0], (Scriptable) parts[1], parts[2], cx, scope);
		}
		else
		{
			parts = new Object[] { ScriptRuntime.bind(cx, scope, "saveButton") };
			innerParts = new Object[] { ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createButton", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] { "style", "title" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "iPhone", cx, scope), "SystemButton", cx, scope), "SAVE", cx, scope), "save" }, new int[] { 0, 0 }, cx, scope) };
			ScriptRuntime.setName((Scriptable) parts[0], OptRuntime.call1((Callable) innerParts[0], (Scriptable) innerParts[1], innerParts[2], cx, scope), cx, scope, "saveButton");
			parts = new Object[] { ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "setRightNavButton", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "saveButton") };
			OptRuntime.call1((Callable) parts[0], (Scriptable) parts[1], parts[2], cx, scope);
		}
		// Each getPropFunctionAndThis is followed at once by a lastStoredScriptable read, so
		// addEventListener gets saveButton as its this-object.
		addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "saveButton"), "addEventListener", cx, scope);
		listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
		// The click listener, id 2, is created in the script's scope so that its lookup of saveTag
		// resolves there.
		screens_editTag clickListener = new screens_editTag(scope, cx, 2);
		clickListener.enclosing = self;
		OptRuntime.call2(addListener, listenerTarget, "click", clickListener, cx, scope);
		addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "textArea"), "addEventListener", cx, scope);
		listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
		// Pressing return in the text area saves the same way the button does.
		screens_editTag returnListener = new screens_editTag(scope, cx, 3);
		returnListener.enclosing = self;
		OptRuntime.call2(addListener, listenerTarget, "return", returnListener, cx, scope);
		// Focus goes to the text area only after both listeners are attached.
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "textArea"), "focus", cx, scope);
		propNames = ScriptRuntime.emptyArgs;
		propValues = ScriptRuntime.emptyArgs;
		// A featureEvent named editTag with an empty object literal is sent last, and its result
		// becomes the script's return value.
		parts = new Object[] { ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Analytics", cx, scope), "featureEvent", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "editTag", ScriptRuntime.newObjectLiteral(propNames, propValues, new int[] {  }, cx, scope) };
		return OptRuntime.call2((Callable) parts[0], (Scriptable) parts[1], parts[2], parts[3], cx, scope);
	}
	
	private int functionId;
}
