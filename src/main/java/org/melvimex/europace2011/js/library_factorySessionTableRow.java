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

	private static Object createSessionTableRow(library_factorySessionTableRow _thisFn, Context cx, Scriptable _scope, Scriptable _thisObj, Object[] _args)
	{
		Scriptable _parentScope = _thisFn.getParentScope();
		Object item;
		Object row;
		Object icon;
		Object oTopHeightTemp;
		Object nLines;
		Object titleHeight;
		Object nameLabel;
		Object oSubTopTemp;
		Object oSubHeightTemp;
		Object subtitleLabel;
		Object rowHeight;
		// Padding guarantees _args[0] exists, so a call with no arguments sees item as undefined
		// rather than failing on the array index. Reading a property of undefined then throws a
		// TypeError on the next lines.
		if (_args.length < 1)
			_args = ScriptRuntime.padArguments(_args, 1);
		item = _args[0];
		row = Undefined.instance;
		// The new row is bound to the name "row" found from the parent scope, not to the local
		// variable, which stays undefined. Every later step looks "row" up by name again, so the
		// returned row is whatever that shared name holds at the end. The height "auto" here is
		// replaced once the labels are laid out.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, _parentScope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "Titanium"), "UI", cx, _parentScope), "createTableViewRow", cx, _parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral((Object[])(new Object[] {"rightImage", "filter", "className", "height", "focusable"}), (Object[])(new Object[] {"../images/small_arrow.png", ScriptRuntime.getObjectProp(item, "name", cx, _parentScope), "tripleline_row", "auto", Boolean.valueOf(true)}), new int[] {0, 0, 0, 0, 0}, cx, _parentScope), cx, _parentScope), cx, _parentScope, "row");
		oTopHeightTemp = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "STYLE", cx, _parentScope), "row_margin_top", cx, _parentScope);
		// getObjectPropNoWarn yields undefined for a missing setting, which is falsy, so the
		// avatar is skipped unless allow_session_avatar is set.
		if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "SETTING", cx, _parentScope), "allow_session_avatar", cx)))
		{
			// The icon is centred at half the left text margin, so it sits in the gap before the
			// text. For example, a margin of 60 gives x = 30.
			icon = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "Titanium"), "UI", cx, _parentScope), "createView", cx, _parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral((Object[])(new Object[] {"backgroundImage", "center", "height", "width"}), (Object[])(new Object[] {ScriptRuntime.getObjectProp(item, "logo", cx, _parentScope), ScriptRuntime.newObjectLiteral((Object[])(new Object[] {"x"}), (Object[])(new Object[] {OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "STYLE", cx, _parentScope), "row_text_margin_left", cx, _parentScope)) / ScriptRuntime.toNumber(two))}), new int[] {0}, cx, _parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "STYLE", cx, _parentScope), "row_icon_height", cx, _parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "STYLE", cx, _parentScope), "row_icon_width", cx, _parentScope)}), new int[] {0, 0, 0, 0}, cx, _parentScope), cx, _parentScope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _parentScope, "row"), "add", cx, _parentScope), ScriptRuntime.lastStoredScriptable(cx), icon, cx, _parentScope);
		}
		// The title is given room for two lines. The shared boxed 2 is also used as the divisor
		// for the icon position.
		nLines = two;
		// height = ((lines - 1) * linespacing + 1) * fontSize + textmargin
		titleHeight = ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(OptRuntime.wrapDouble((ScriptRuntime.toNumber(nLines) - ScriptRuntime.toNumber(OptRuntime.oneObj)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "STYLE", cx, _parentScope), "linespacing", cx, _parentScope))), OptRuntime.oneObj, cx)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "STYLE", cx, _parentScope), "row_title_size", cx, _parentScope))), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "STYLE", cx, _parentScope), "constant_textmargin", cx, _parentScope), cx);
		nameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "Titanium"), "UI", cx, _parentScope), "createLabel", cx, _parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral((Object[])(new Object[] {"text", "font", "color", "top", "left", "height", "width"}), (Object[])(new Object[] {ScriptRuntime.getObjectProp(item, "name", cx, _parentScope), ScriptRuntime.newObjectLiteral((Object[])(new Object[] {"fontSize", "fontWeight"}), (Object[])(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "STYLE", cx, _parentScope), "row_title_size", cx, _parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "STYLE", cx, _parentScope), "row_title_weight", cx, _parentScope)}), new int[] {0, 0}, cx, _parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "STYLE", cx, _parentScope), "row_color", cx, _parentScope), oTopHeightTemp, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "STYLE", cx, _parentScope), "row_text_margin_left", cx, _parentScope), titleHeight, "auto"}), new int[] {0, 0, 0, 0, 0, 0, 0}, cx, _parentScope), cx, _parentScope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _parentScope, "row"), "add", cx, _parentScope), ScriptRuntime.lastStoredScriptable(cx), nameLabel, cx, _parentScope);
		// The subtitle starts below the title: top margin + title height + separator. For example,
		// 5 + 37 + 2 = 44. The title height is read back from the label, so the label must be
		// created before this step.
		oSubTopTemp = ScriptRuntime.add(ScriptRuntime.add(oTopHeightTemp, ScriptRuntime.getObjectProp(nameLabel, "height", cx, _parentScope), cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "STYLE", cx, _parentScope), "row_separator", cx, _parentScope), cx);
		// With one line the formula reduces to row_subtext_size + textmargin. For example, 12 + 4
		// = 16.
		Double subtitleLines = OptRuntime.oneObj;
		// height = ((lines - 1) * linespacing + 1) * fontSize + textmargin
		oSubHeightTemp = ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(OptRuntime.wrapDouble((ScriptRuntime.toNumber(subtitleLines) - ScriptRuntime.toNumber(OptRuntime.oneObj)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "STYLE", cx, _parentScope), "linespacing", cx, _parentScope))), OptRuntime.oneObj, cx)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "STYLE", cx, _parentScope), "row_subtext_size", cx, _parentScope))), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "STYLE", cx, _parentScope), "constant_textmargin", cx, _parentScope), cx);
		subtitleLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "Titanium"), "UI", cx, _parentScope), "createLabel", cx, _parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral((Object[])(new Object[] {"text", "font", "color", "top", "left", "height", "width"}), (Object[])(new Object[] {ScriptRuntime.getObjectProp(item, "subtitle", cx, _parentScope), ScriptRuntime.newObjectLiteral((Object[])(new Object[] {"fontSize", "fontWeight"}), (Object[])(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "STYLE", cx, _parentScope), "row_subtext_size", cx, _parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "STYLE", cx, _parentScope), "row_subtext_weight", cx, _parentScope)}), new int[] {0, 0}, cx, _parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "STYLE", cx, _parentScope), "row_color", cx, _parentScope), oSubTopTemp, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "STYLE", cx, _parentScope), "row_text_margin_left", cx, _parentScope), oSubHeightTemp, "auto"}), new int[] {0, 0, 0, 0, 0, 0, 0}, cx, _parentScope), cx, _parentScope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, _parentScope, "row"), "add", cx, _parentScope), ScriptRuntime.lastStoredScriptable(cx), subtitleLabel, cx, _parentScope);
		// Row height = subtitle top + subtitle height + bottom margin. For example, 44 + 16 + 5 =
		// 65. Any string operand turns these additions into concatenation.
		rowHeight = ScriptRuntime.add(ScriptRuntime.add(oSubTopTemp, ScriptRuntime.getObjectProp(subtitleLabel, "height", cx, _parentScope), cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, _parentScope, "CC"), "UI", cx, _parentScope), "STYLE", cx, _parentScope), "row_margin_bottom", cx, _parentScope), cx);
		// This runs last because it needs both label heights, and it overrides the "auto" height
		// set at creation.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, _parentScope, "row"), "height", rowHeight, cx);
		return ScriptRuntime.name(cx, _parentScope, "row");
	}

	/**
	 * This is the script body. It only registers createSessionTableRow in _scope so scripts can
	 * call it by name, and it returns undefined.
	 */
	private static Object runScript(library_factorySessionTableRow _thisFn, Context cx, Scriptable _scope, Scriptable _thisObj, Object[] _args)
	{
		ScriptRuntime.initScript(_thisFn, _thisObj, cx, _scope, false);

		// Id 1 routes call() to createSessionTableRow.
		library_factorySessionTableRow _lambda = new library_factorySessionTableRow(_scope, cx, 1);
		_lambda.parentFunction = _thisFn;
		OptRuntime.initFunction(_lambda, 1, _scope, cx);
		return Undefined.instance;
	}

	/**
	 * Id 0 selects the script body. main and exec use this form.
	 */
	public library_factorySessionTableRow()
	{
		functionId = 0;
	}

	public library_factorySessionTableRow(Scriptable scopeChain, Context cx, int id)
	{
		functionId = id;
		initFunction(cx, scopeChain);
	}

	private final void initFunction(Context cx, Scriptable sc)
	{
		initScriptFunction(cx, sc);
	}

	public static void main(String args[])
	{
		TiScriptRunner.main(new library_factorySessionTableRow(), args);
	}

	/**
	 * Without an active top call, doTopCall sets one up and re-enters this method. The functionId
	 * then picks which body runs.
	 */
	public final Object call(Context cx, Scriptable _scope, Scriptable _thisObj, Object args[])
	{
		if(!ScriptRuntime.hasTopCall(cx))
			return ScriptRuntime.doTopCall(this, cx, _scope, _thisObj, args);
		Object result;
		switch(functionId)
		{
		case 1: // '\001'
			result = createSessionTableRow(this, cx, _scope, _thisObj, args);
			break;

		default:
			result = runScript(this, cx, _scope, _thisObj, args);
			break;
		}
		return result;
	}

	public final Object exec(Context cx, Scriptable scope)
	{
		// The scope doubles as this, and args is null. runScript never reads its arguments.
		return call(cx, scope, scope, null);
	}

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

	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * This count must match the number of names getParamOrVarName returns for the same id, which
	 * is 6 for id 1 (indices 0 to 5).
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
	 * This one shared boxed 2 serves both as the title line count and as the icon divisor.
	 */
	private static Integer two = Integer.valueOf(2);
	private int functionId;
	private library_factorySessionTableRow parentFunction;
	private Object regexps[];
	
}
