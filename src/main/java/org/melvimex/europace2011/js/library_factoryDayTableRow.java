/*
 * Defines a JavaScript function, createDayTableRow, on the Rhino runtime; it builds a two-label
 * Titanium table row from a data object. One class plays two roles chosen by id. The id-0 instance
 * is the script body: it creates an id-1 instance and registers it in its scope. The id-1 instance
 * is the row builder. call makes sure a top-level call is active and then dispatches on id, while
 * the metadata getters report names and slot counts for each id. The row is kept under the name
 * row in the enclosing scope, so building, filling and returning it all go through that binding.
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

public class library_factoryDayTableRow extends NativeFunction implements Script
{
	/**
	 * Set only by script, on the id-1 function it creates, pointing back to the script instance
	 * that defined it.
	 */
	private library_factoryDayTableRow parentFunction;
	private Object[] regexps;
	/**
	 * Selects the role: 1 runs createDayTableRow, any other value runs the script body; call and
	 * every metadata getter switch on it.
	 */
	private int id;

	/**
	 * Builds and returns the row for rowData = args[0]. Titanium, CC and row are all resolved in
	 * the function's defining scope, not in the scope argument, and thisObj is never read.
	 */
	private static Object createDayTableRow(library_factoryDayTableRow f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parent = f.getParentScope();
		// Padding makes args[0] exist, so a call with no arguments reads rowData as undefined; the
		// first rowData.name read then raises a JavaScript TypeError instead of an index error.
		if (args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);
		Object rowData = args[0];

		Object row = Undefined.instance;

		// bind finds the scope object that already holds row, and setName writes the new row
		// there, or into the top-level scope when none holds it. row therefore acts as a shared
		// variable that each call overwrites.
		Scriptable rowBinding = ScriptRuntime.bind(cx, parent, "row");
		// getPropFunctionAndThis leaves Titanium.UI as the pending this, which
		// lastStoredScriptable hands over, so createTableViewRow runs as a method of Titanium.UI;
		// filter copies rowData.name.
		row = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Titanium"), "UI", cx, parent), "createTableViewRow", cx, parent), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]
							{ "rightImage", "filter", "className", "height", "focusable" },
					new Object[]
							{ "../images/small_arrow.png", ScriptRuntime.getObjectProp(rowData, "name", cx, parent), "doubleline_row", "auto", Boolean.TRUE}, new int[]
						{ 0, 0, 0, 0, 0 }, cx, parent), cx, parent);
		ScriptRuntime.setName(rowBinding, row, cx, parent, "row");

		Object nameLabel = Undefined.instance;
		Object cc = ScriptRuntime.name(cx, parent, "CC");
		Object ccUi = ScriptRuntime.getObjectProp(cc, "UI", cx, parent);
		Object ccStyle = ScriptRuntime.getObjectProp(ccUi, "STYLE", cx, parent);
		// topH is read once and used twice: as the name label's top and as the base of the time
		// label's top offset.
		Object topH = ScriptRuntime.getObjectProp(ccStyle, "row_margin_top", cx, parent);
		// nameLabel briefly holds topH, and the literal below reads it as top before the
		// createLabel result replaces it; Java evaluates the arguments first, so top receives the
		// margin, not the label.
		nameLabel = topH;
		// Both operands of the line-count subtraction are this 1, so the multiplier (1 - 1) is 0
		// and the height reduces to row_title_size + constant_textmargin; for example, 16 and 10
		// give 26.
		Double oneObj = OptRuntime.oneObj;
		// If linespacing is missing, toNumber yields NaN and 0 * NaN makes the whole height NaN;
		// ScriptRuntime.add follows JavaScript +, so a string constant_textmargin would be
		// concatenated.
		nameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Titanium"), "UI", cx, parent), "createLabel", cx, parent), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]
				{ "text", "font", "color", "top", "left", "height", "width" }, new Object[]
				{ ScriptRuntime.getObjectProp(rowData, "name", cx, parent), ScriptRuntime.newObjectLiteral(new Object[]
						{ "fontSize", "fontWeight" }, new Object[]
						{ ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent), "STYLE", cx, parent), "row_title_size", cx, parent), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent), "STYLE", cx, parent), "row_title_weight", cx, parent) }, new int[]
					{ 0, 0 }, cx, parent), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent), "STYLE", cx, parent), "row_color", cx, parent), nameLabel, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent), "STYLE", cx, parent), "row_text_margin_left", cx, parent),
				// height: ((nLines - 1) * linespacing + 1) * row_title_size + constant_textmargin
				ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(
						        ScriptRuntime.add(OptRuntime.wrapDouble((ScriptRuntime.toNumber(oneObj) - ScriptRuntime.toNumber(oneObj)) *
								ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent), "STYLE", cx, parent), "linespacing", cx, parent))), oneObj, cx)) *
										ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent), "STYLE", cx, parent), "row_title_size", cx, parent))),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent), "STYLE", cx, parent), "constant_textmargin", cx, parent), cx), "auto" },
				new int[]
				{ 0, 0, 0, 0, 0, 0, 0 }, cx, parent), cx, parent);

		// The label is added through a fresh lookup of the name row, which at this point is the
		// row just stored by setName.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parent, "row"), "add", cx, parent), ScriptRuntime.lastStoredScriptable(cx), nameLabel, cx, parent);

		Object timeLabel = Undefined.instance;
		// the time label sits below the name label
		Object nameHeight = ScriptRuntime.getObjectProp(nameLabel, "height", cx, parent);
		Object separatorCc = ScriptRuntime.name(cx, parent, "CC");
		Object separatorUi = ScriptRuntime.getObjectProp(separatorCc, "UI", cx, parent);
		Object separatorStyle = ScriptRuntime.getObjectProp(separatorUi, "STYLE", cx, parent);
		Object rowSeparator = ScriptRuntime.getObjectProp(separatorStyle, "row_separator", cx, parent);
		// The time label starts below the name label: with topH 5, a name height of 26 and
		// row_separator 4, top is 35. A string operand would concatenate instead of summing.
		timeLabel = ScriptRuntime.add(ScriptRuntime.add(topH, nameHeight, cx), rowSeparator, cx);
		// oneTime and oneObj are both 1, so this label's height is row_time_size +
		// constant_textmargin, for example 12 + 10 = 22.
		Double oneTime = OptRuntime.oneObj;
		// The time label shows rowData.date and sets both top (the offset above) and bottom
		// (row_margin_bottom).
		timeLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Titanium"), "UI", cx, parent), "createLabel", cx, parent), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]
				{ "text", "font", "color", "top", "bottom", "left", "height", "width" }, new Object[]
				{ ScriptRuntime.getObjectProp(rowData, "date", cx, parent), ScriptRuntime.newObjectLiteral(new Object[]
						{ "fontSize", "fontWeight" }, new Object[]
						{ ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent), "STYLE", cx, parent), "row_time_size", cx, parent), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent), "STYLE", cx, parent), "row_time_weight", cx, parent) }, new int[]
					{ 0, 0 }, cx, parent), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent), "STYLE", cx, parent), "row_color", cx, parent), timeLabel, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent), "STYLE", cx, parent), "row_margin_bottom", cx, parent), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent), "STYLE", cx, parent), "row_text_margin_left", cx, parent),
				ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(
						ScriptRuntime.add(OptRuntime.wrapDouble((ScriptRuntime.toNumber(oneTime) - ScriptRuntime.toNumber(oneObj)) *
								ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent), "STYLE", cx, parent), "linespacing", cx, parent))), oneObj, cx)) *
						ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent), "STYLE", cx, parent), "row_time_size", cx, parent))),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "CC"), "UI", cx, parent), "STYLE", cx, parent), "constant_textmargin", cx, parent), cx), "auto" }, new int[]
				{ 0, 0, 0, 0, 0, 0, 0, 0 }, cx, parent), cx, parent);

		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parent, "row"), "add", cx, parent), ScriptRuntime.lastStoredScriptable(cx), timeLabel, cx, parent);

		// Returns whatever row is bound to at this moment, read by name rather than from the local
		// variable.
		return ScriptRuntime.name(cx, parent, "row");
	}

	/**
	 * Script body: initScript prepares the scope, then a new id-1 instance goes to initFunction
	 * with type 1 (function statement), which defines it in scope under getFunctionName's
	 * createDayTableRow; the body returns undefined.
	 */
	private static Object script(library_factoryDayTableRow f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		ScriptRuntime.initScript(f, thisObj, cx, scope, false);
		library_factoryDayTableRow rowFactory = new library_factoryDayTableRow(scope, cx, 1);
		rowFactory.parentFunction = f;
		OptRuntime.initFunction(rowFactory, 1, scope, cx);
		return Undefined.instance;
	}

	/**
	 * Builds the id-0 script instance for main without attaching a scope, unlike the
	 * three-argument constructor.
	 */
	public library_factoryDayTableRow()
	{
		id = 0;
	}

	/**
	 * initScriptFunction attaches the instance to scope, which becomes the parent scope
	 * createDayTableRow reads.
	 */
	public library_factoryDayTableRow(Scriptable scope, Context cx, int id_)
	{
		super();
		id = id_;
		init(cx, scope);
	}

	private final void init(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Hands the id-0 script instance to TiScriptRunner.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new library_factoryDayTableRow(), args);
	}

	@Override()
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object retval = null;
		// Without an active top call, doTopCall sets one up and re-enters call, which then takes
		// the switch.
		if (!ScriptRuntime.hasTopCall(cx))
			retval = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		else
			switch (id)
			{
				default:
					retval = script(this, cx, scope, thisObj, args);
					break;
				case 1:
					retval = createDayTableRow(this, cx, scope, thisObj, args);
					break;
			}
		return retval;
	}

	@Override()
	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs with scope as both scope and this and with null args, which script never reads.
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
				retval = "createDayTableRow";
				break;
		}
		return retval;
	}

	/**
	 * 0 is Rhino's default language version.
	 */
	@Override()
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * Slot counts: 1 for the script and 5 for createDayTableRow, matching the names
	 * getParamOrVarName gives for indices 0 to 4.
	 */
	@Override()
	public int getParamAndVarCount()
	{
		int retval = 1;
		switch (id)
		{
			case 0:
				retval = 1;
				break;
			case 1:
				retval = 5;
				break;
		}
		return retval;
	}

	/**
	 * createDayTableRow takes one parameter; the script takes none.
	 */
	@Override()
	public int getParamCount()
	{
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

	/**
	 * No slot is constant for either id.
	 */
	@Override()
	public boolean getParamOrVarConst(int index)
	{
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

	/**
	 * For id 1, indices 0 to 4 map to slot names and any other index falls back to _args; every
	 * other id reports createDayTableRow for all indices.
	 */
	@Override()
	public String getParamOrVarName(int index)
	{
		String retval = "_args";
		switch (id)
		{
			default:
				retval = "createDayTableRow";
				break;
			case 1:
				switch (index)
				{
					case 0:
						retval = "_args";
						break;
					case 1:
						retval = "topH";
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
					case 4:
						retval = "timeLabel";
						break;
				}
				break;
		}
		return retval;
	}
}
