/*
 * Defines a JavaScript function, createDaytimeTableRow, on the Rhino runtime; it builds a
 * single-line Titanium table row holding an icon view and a name label from a data object. The
 * id-0 instance is the script body, which creates an id-1 instance and registers it in its scope;
 * the id-1 instance builds the row. call makes sure a top-level call is active and then dispatches
 * on id, while the metadata getters report names and slot counts for each id. The row is stored
 * under the name row in the enclosing scope, and the add calls and the return both look it up
 * there.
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

public class library_factoryDaytimeTableRow extends NativeFunction implements Script
{
	/**
	 * Divisor for the icon's centre x.
	 */
	private static Integer two = new Integer(2);
	/**
	 * Set only by script, on the id-1 function it creates, pointing back to the defining script
	 * instance.
	 */
	private library_factoryDaytimeTableRow parentFunction;
	private Object[] regexps;
	/**
	 * 1 selects createDaytimeTableRow, any other value runs the script body.
	 */
	private int id;

	/**
	 * Builds and returns the row for rowData = args[0]; names resolve in owner's defining scope,
	 * and thisObj is never read.
	 */
	private static Object createDaytimeTableRow(library_factoryDaytimeTableRow owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = owner.getParentScope();
		// Padding makes a call with no arguments read rowData as undefined, so rowData.name later
		// raises a JavaScript TypeError.
		if (args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);
		Object rowData = args[0];

		Object row = Undefined.instance;

		// bind finds the scope already holding row, and setName stores the new row there, or in
		// the top-level scope when none does, overwriting the value left by any earlier call.
		Scriptable rowBinding = ScriptRuntime.bind(cx, parentScope, "row");
		// The row is not focusable and takes its selection style from
		// Titanium.UI.iPhone.TableViewCellSelectionStyle.NONE. If Titanium.UI.iPhone is undefined
		// at runtime, that read raises a JavaScript error before any row exists.
		row = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createTableViewRow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]
					{ "className", "height", "selectionStyle", "focusable" }, new Object[]
					{ "singleline_row", "auto", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
							parentScope,
							"Titanium"),
							"UI",
							cx,
							parentScope),
							"iPhone",
							cx,
							parentScope),
							"TableViewCellSelectionStyle",
							cx,
							parentScope),
							"NONE",
							cx,
							parentScope),
					Boolean.FALSE }, new int[] {0,0,0,0}, cx, parentScope), cx, parentScope);
		ScriptRuntime.setName(rowBinding, row, cx, parentScope, "row");

		// The centre x is row_text_margin_left / 2 as a double: a margin of 40 gives 20, and a
		// missing margin gives NaN. Height and width come from section_icon_height and
		// section_icon_width.
		Object iconView = Undefined.instance;
		// icon centred horizontally in the left text margin
		iconView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]
				{ "backgroundImage", "center", "height", "width" }, new Object[]{ "../images/small_time.png", ScriptRuntime.newObjectLiteral(new Object[] { "x" }, new Object[] { OptRuntime.wrapDouble(ScriptRuntime.toNumber(
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_text_margin_left", cx, parentScope)) /
						ScriptRuntime.toNumber(two))}, new int[] { 0 }, cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_icon_height", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_icon_width", cx, parentScope) }, new int[] { 0, 0, 0, 0 }, cx, parentScope), cx, parentScope);

		// The icon is added before the label, through a fresh lookup of row.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "row"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), iconView, cx, parentScope);

		Object nameLabel = Undefined.instance;
		// The line count is 1, so (1 - 1) zeroes the linespacing term and the height is
		// row_title_size + constant_textmargin, for example 16 + 10 = 26. A missing linespacing
		// makes it NaN, because 0 * NaN is NaN.
		Double oneObj = OptRuntime.oneObj;
		// Only rowData.name is shown. top and bottom are pinned to row_margin_top and
		// row_margin_bottom, and left to row_text_margin_left.
		nameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]
				{ "text", "font", "color", "left", "height", "width", "top", "bottom" }, new Object[]
				{ ScriptRuntime.getObjectProp(rowData, "name", cx, parentScope),
				ScriptRuntime.newObjectLiteral(new Object[]
						{ "fontSize", "fontWeight" }, new Object[]
						{ ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_title_size", cx, parentScope),
						  ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_title_weight", cx, parentScope) }, new int[] {0,0}, cx, parentScope),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope),
						"row_color", cx, parentScope),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope),
						"row_text_margin_left", cx, parentScope),
				// height: ((nLines - 1) * linespacing + 1) * row_title_size + constant_textmargin
				ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(
						ScriptRuntime.add(OptRuntime.wrapDouble((ScriptRuntime.toNumber(oneObj) - ScriptRuntime.toNumber(oneObj)) *
								ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "linespacing", cx, parentScope))), oneObj, cx)) *
						ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_title_size", cx, parentScope))),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "constant_textmargin", cx, parentScope), cx), "auto",
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_margin_top", cx, parentScope),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_margin_bottom", cx, parentScope) }, new int[]
				{ 0, 0, 0, 0, 0, 0, 0, 0 }, cx, parentScope), cx, parentScope);

		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "row"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), nameLabel, cx, parentScope);

		// Returns the value bound to row at this moment, read by name.
		return ScriptRuntime.name(cx, parentScope, "row");
	}

	/**
	 * Script body: initScript prepares the scope, then initFunction with type 1 defines the new
	 * id-1 instance in scope under createDaytimeTableRow; the body returns undefined.
	 */
	private static Object script(library_factoryDaytimeTableRow owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		ScriptRuntime.initScript(owner, thisObj, cx, scope, false);
		library_factoryDaytimeTableRow rowFactory = new library_factoryDaytimeTableRow(scope, cx, 1);
		rowFactory.parentFunction = owner;
		OptRuntime.initFunction(rowFactory, 1, scope, cx);
		return Undefined.instance;
	}

	/**
	 * Builds the id-0 script instance used by main, with no scope attached.
	 */
	public library_factoryDaytimeTableRow()
	{
		id = 0;
	}

	/**
	 * initScriptFunction attaches the instance to scope, the parent scope createDaytimeTableRow
	 * later reads.
	 */
	public library_factoryDaytimeTableRow(Scriptable scope, Context cx, int functionId)
	{
		super();
		id = functionId;
		init(cx, scope);
	}

	private final void init(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	public static void main(String[] args)
	{
		TiScriptRunner.main(new library_factoryDaytimeTableRow(), args);
	}

	@Override()
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object retval = null;
		// Without an active top call, doTopCall sets one up and re-enters call, which then
		// dispatches on id.
		if (!ScriptRuntime.hasTopCall(cx))
			retval = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		else
			switch (id)
			{
				default:
					retval = script(this, cx, scope, thisObj, args);
					break;
				case 1:
					retval = createDaytimeTableRow(this, cx, scope, thisObj, args);
					break;
			}
		return retval;
	}

	@Override()
	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs with scope as both scope and this and with null args, which script ignores.
		return call(cx, scope, scope, null);
	}

	@Override()
	public String getFunctionName()
	{
		String retval = "";
		switch (id)
		{
			case 0:
				retval = "";
				break;
			case 1:
				retval = "createDaytimeTableRow";
				break;
		}
		return retval;
	}

	@Override()
	public int getLanguageVersion()
	{
		// 0 is Rhino's default language version.
		return 0;
	}

	@Override()
	public int getParamAndVarCount()
	{
		// Slot counts: 1 for the script and 4 for createDaytimeTableRow, matching the names
		// reported for indices 0 to 3.
		int retval = 1;
		switch (id)
		{
			case 0:
				retval = 1;
				break;
			case 1:
				retval = 4;
				break;
		}
		return retval;
	}

	@Override()
	public int getParamCount()
	{
		// createDaytimeTableRow takes one parameter; the script takes none.
		int retval = 0;
		switch (id)
		{
			case 0:
				retval = 0;
				break;
			case 1:
				retval = 1;
				break;
		}
		return retval;
	}

	@Override()
	public boolean getParamOrVarConst(int index)
	{
		// No slot is constant for either id.
		boolean retval = false;
		switch (id)
		{
			case 0:
				switch (index)
				{
					default:
						retval = false;
						break;
				}
				break;
			case 1:
				switch (index)
				{
					default:
						retval = false;
						break;
				}
				break;
		}
		return retval;
	}

	@Override()
	public String getParamOrVarName(int index)
	{
		// For id 1, indices 0 to 3 map to slot names and any other index falls back to _args;
		// every other id reports createDaytimeTableRow for all indices.
		String retval = "_args";
		switch (id)
		{
			default:
				retval = "createDaytimeTableRow";
				break;
			case 1:
				switch (index)
				{
					case 0:
						retval = "_args";
						break;
					case 1:
						retval = "iconView";
						break;
					case 2:
						retval = "nLines";
						break;
					case 3:
						retval = "nameLabel";
						break;
					default:
						retval = "_args";
						break;
				}
				break;
		}
		return retval;
	}
}
