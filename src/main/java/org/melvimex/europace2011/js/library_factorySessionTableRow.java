/*
 * A compiled Rhino script whose top-level run defines a JavaScript function,
 * createSessionTableRow, which builds a Titanium table row for one session item. One class plays
 * both roles: functionId 0 is the script body and 1 is the function, and call and every metadata
 * getter switch on that id. Running the script creates a second instance with id 1 and binds it in
 * the scope. Calling that instance stacks an optional icon, a title label and a subtitle label
 * using CC.UI.STYLE values, then sums their tops and heights into the row height.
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

public class library_factorySessionTableRow extends NativeFunction implements Script
{

	/**
	 * Runs the body of createSessionTableRow with the single argument item, reading name, subtitle
	 * and logo from it. Globals such as Titanium, CC and row are resolved by name through the
	 * function's parent scope rather than the caller's scope, so they must already exist there
	 * when the function is called.
	 */
	private static Object createSessionTableRow(library_factorySessionTableRow function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = function.getParentScope();
		Object item;
		Object row;
		Object icon;
		Object topH;
		Object nLines;
		Object titleHeight;
		Object nameLabel;
		Object subtitleTop;
		Object subtitleHeight;
		Object subtitleLabel;
		Object rowHeight;
		// Padding guarantees args[0] exists, so a call with no arguments sees item as undefined
		// rather than failing on the array index. Reading a property of undefined then throws a
		// TypeError on the next lines.
		if (args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);
		item = args[0];
		row = Undefined.instance;
		// The new row is stored through a name binding called row in the parent scope, not in the
		// local row variable. Every later add, the height assignment and the return read it back
		// by name. The row's filter is item.name, and its height stays "auto" only until the final
		// height assignment replaces it.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createTableViewRow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral((Object[])(new Object[] {"rightImage", "filter", "className", "height", "focusable"}), (Object[])(new Object[] {"../images/small_arrow.png", ScriptRuntime.getObjectProp(item, "name", cx, parentScope), "tripleline_row", "auto", Boolean.valueOf(true)}), new int[] {0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope), cx, parentScope, "row");
		topH = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_margin_top", cx, parentScope);
		// getObjectPropNoWarn yields undefined without a strict-mode warning when
		// allow_session_avatar is absent. toBoolean then treats that as false, so no icon is
		// added.
		if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "SETTING", cx, parentScope), "allow_session_avatar", cx)))
		{
			// The icon is centred horizontally at half the text left margin, so it sits in the gap
			// before the labels. For example, a row_text_margin_left of 50 gives a center x of 25.
			// Both sides go through toNumber first, so a string margin still divides numerically.
			icon = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral((Object[])(new Object[] {"backgroundImage", "center", "height", "width"}), (Object[])(new Object[] {ScriptRuntime.getObjectProp(item, "logo", cx, parentScope), ScriptRuntime.newObjectLiteral((Object[])(new Object[] {"x"}), (Object[])(new Object[] {OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_text_margin_left", cx, parentScope)) / ScriptRuntime.toNumber(two))}), new int[] {0}, cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_icon_height", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_icon_width", cx, parentScope)}), new int[] {0, 0, 0, 0}, cx, parentScope), cx, parentScope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "row"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), icon, cx, parentScope);
		}
		// With nLines = 2, linespacing 0.5, row_title_size 16 and constant_textmargin 4, the title
		// height is ((2-1)*0.5+1)*16+4 = 28.
		nLines = two;
		// height = ((lines - 1) * linespacing + 1) * fontSize + textmargin
		titleHeight = ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(OptRuntime.wrapDouble((ScriptRuntime.toNumber(nLines) - ScriptRuntime.toNumber(OptRuntime.oneObj)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "linespacing", cx, parentScope))), OptRuntime.oneObj, cx)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_title_size", cx, parentScope))), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "constant_textmargin", cx, parentScope), cx);
		nameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral((Object[])(new Object[] {"text", "font", "color", "top", "left", "height", "width"}), (Object[])(new Object[] {ScriptRuntime.getObjectProp(item, "name", cx, parentScope), ScriptRuntime.newObjectLiteral((Object[])(new Object[] {"fontSize", "fontWeight"}), (Object[])(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_title_size", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_title_weight", cx, parentScope)}), new int[] {0, 0}, cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_color", cx, parentScope), topH, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_text_margin_left", cx, parentScope), titleHeight, "auto"}), new int[] {0, 0, 0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "row"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), nameLabel, cx, parentScope);
		// This reads the height back from the created label, so nameLabel must exist before this
		// line. With topH 5, a title height of 28 and row_separator 2, the subtitle starts at 35.
		subtitleTop = ScriptRuntime.add(ScriptRuntime.add(topH, ScriptRuntime.getObjectProp(nameLabel, "height", cx, parentScope), cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_separator", cx, parentScope), cx);
		// With one line, the linespacing term is zero, so the height reduces to row_subtext_size +
		// constant_textmargin. For example, 12 + 4 gives 16.
		Double subtitleLines = OptRuntime.oneObj;
		// height = ((lines - 1) * linespacing + 1) * fontSize + textmargin
		subtitleHeight = ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(OptRuntime.wrapDouble((ScriptRuntime.toNumber(subtitleLines) - ScriptRuntime.toNumber(OptRuntime.oneObj)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "linespacing", cx, parentScope))), OptRuntime.oneObj, cx)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_subtext_size", cx, parentScope))), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "constant_textmargin", cx, parentScope), cx);
		subtitleLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral((Object[])(new Object[] {"text", "font", "color", "top", "left", "height", "width"}), (Object[])(new Object[] {ScriptRuntime.getObjectProp(item, "subtitle", cx, parentScope), ScriptRuntime.newObjectLiteral((Object[])(new Object[] {"fontSize", "fontWeight"}), (Object[])(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_subtext_size", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_subtext_weight", cx, parentScope)}), new int[] {0, 0}, cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_color", cx, parentScope), subtitleTop, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_text_margin_left", cx, parentScope), subtitleHeight, "auto"}), new int[] {0, 0, 0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "row"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), subtitleLabel, cx, parentScope);
		// The bottom of the subtitle plus the bottom margin gives the total row height. Continuing
		// the example with a bottom margin of 5: 35 + 16 + 5 = 56.
		rowHeight = ScriptRuntime.add(ScriptRuntime.add(subtitleTop, ScriptRuntime.getObjectProp(subtitleLabel, "height", cx, parentScope), cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_margin_bottom", cx, parentScope), cx);
		// Overwrites the "auto" height set when the row was created, so the row is exactly as tall
		// as the stacked content.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "row"), "height", rowHeight, cx);
		return ScriptRuntime.name(cx, parentScope, "row");
	}

	/**
	 * This is the script body. It only registers createSessionTableRow in scope so scripts can
	 * call it by name, and it returns undefined.
	 */
	private static Object runScript(library_factorySessionTableRow function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Sets up the script's top-level declarations in scope before any function object is
		// created. The false flag marks this as a non-eval script.
		ScriptRuntime.initScript(function, thisObj, cx, scope, false);

		// A fresh instance with id 1 represents the function. Its constructor has already bound it
		// to scope as its parent scope, which later decides where its name lookups happen.
		library_factorySessionTableRow createSessionTableRowFunction = new library_factorySessionTableRow(scope, cx, 1);
		createSessionTableRowFunction.parentFunction = function;
		// The 1 is Rhino's function-statement type, which defines the function under its name in
		// scope.
		OptRuntime.initFunction(createSessionTableRowFunction, 1, scope, cx);
		return Undefined.instance;
	}

	/**
	 * A script-mode instance with id 0. It skips initScriptFunction because it is run through exec
	 * or main rather than called as a bound function object.
	 */
	public library_factorySessionTableRow()
	{
		functionId = 0;
	}

	/**
	 * Creates a function-mode instance. initScriptFunction attaches it to scope, giving it its
	 * parent scope and prototype.
	 */
	public library_factorySessionTableRow(Scriptable scope, Context cx, int id)
	{
		functionId = id;
		initFunction(cx, scope);
	}

	private final void initFunction(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Hands a script-mode instance to the Titanium runner as the entry point.
	 */
	public static void main(String args[])
	{
		TiScriptRunner.main(new library_factorySessionTableRow(), args);
	}

	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		// When no top-level call is active on this Context, doTopCall sets one up and re-enters
		// this method. The switch below therefore always runs inside a top call.
		if(!ScriptRuntime.hasTopCall(cx))
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		Object result;
		// Id 1 dispatches to the function body; any other id, including the default 0, runs the
		// script body.
		switch(functionId)
		{
		case 1: // '\001'
			result = createSessionTableRow(this, cx, scope, thisObj, args);
			break;

		default:
			result = runScript(this, cx, scope, thisObj, args);
			break;
		}
		return result;
	}

	/**
	 * The scope serves as both the scope and the this object. A null args array is passed because
	 * the script body never reads its arguments.
	 */
	public final Object exec(Context cx, Scriptable scope)
	{
		return call(cx, scope, scope, null);
	}

	/**
	 * The script body reports an empty name, and only the function-mode instance reports
	 * createSessionTableRow.
	 */
	public String getFunctionName()
	{
		String result;
		switch(functionId)
		{
		case 1: // '\001'
			result = "createSessionTableRow";
			break;

		default:
			result = "";
			break;
		}
		return result;
	}

	/**
	 * 0 is Rhino's default language version.
	 */
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * The function declares six slots (its parameter plus locals), and the script declares one,
	 * for the function name it defines.
	 */
	public int getParamAndVarCount()
	{
		int result;
		switch(functionId)
		{
		case 1: // '\001'
			result = 6;
			break;

		default:
			result = 1;
			break;
		}
		return result;
	}

	/**
	 * Only the function takes a parameter, item; the script takes none.
	 */
	public int getParamCount()
	{
		int result;
		switch(functionId)
		{
		case 1: // '\001'
			result = 1;
			break;

		default:
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * No parameter or variable is declared const in either mode, so every index returns false.
	 */
	public boolean getParamOrVarConst(int index)
	{
		switch(functionId)
		{
		case 1: // '\001'
			switch(index)
			{
			default:
				return false;
			}

		default:
			break;
		}
		return false;
	}

	/**
	 * Maps slot indexes to the names Rhino reports for debugging and introspection. These names
	 * are taken as given here and do not all match the Java locals in the function body.
	 */
	public String getParamOrVarName(int index)
	{
		String result;
		switch(functionId)
		{
		case 1: // '\001'
			switch(index)
			{
			case 0: // '\0'
				result = "_args";
				break;

			case 1: // '\001'
				result = "topH";
				break;

			case 2: // '\002'
				result = "iconView";
				break;

			case 3: // '\003'
				result = "nLines";
				break;

			case 4: // '\004'
				result = "nameLabel";
				break;

			case 5: // '\005'
				result = "subtitleLabel";
				break;

			default:
				result = "_args";
				break;
			}
			break;

		default:
			result = "createSessionTableRow";
			break;
		}
		return result;
	}

	/**
	 * A boxed 2 shared by all instances. It is used as the title line count and as the divisor for
	 * the icon's center.
	 */
	private static Integer two = Integer.valueOf(2);
	/**
	 * Selects which role an instance plays. It is fixed at construction, and every dispatching
	 * method switches on it.
	 */
	private int functionId;
	/**
	 * Links the function instance back to the script instance that created it. It is set in
	 * runScript right after construction.
	 */
	private library_factorySessionTableRow parentFunction;
	private Object regexps[];
	
}
