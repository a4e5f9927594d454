/*
 * Runs a script that binds a JavaScript function into its scope; the function takes a page object
 * and returns a Titanium table view row holding an icon view and a name label. The icon comes from
 * the page's icon property, the label text from its name, and all sizes, colors and margins from
 * CC.UI.STYLE. Names such as Titanium, CC and row are resolved by name against the parent scope
 * fixed when the script created the function, so that scope must already hold Titanium and CC when
 * the function is called. The script instance reaches its body through exec or main. The function
 * instance is only called after the script has created and registered it.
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

/**
 * Holds both the top-level script and its one function; functionId picks which runs: 0 is the script, 1
 * is createTitleTableRow. call and every metadata getter switch on it, so a new id needs a case in
 * each.
 */
public class library_factoryTitleTableRow extends NativeFunction implements Script
{
	/**
	 * Boxed 2 read as a JavaScript number; createTitleTableRow divides the left text margin by it
	 * to place the icon's center.
	 */
	private static Integer kTwo;

	private Object[] regExps;
	/**
	 * Set by script() on the function instance it creates, pointing back at that script instance.
	 */
	private library_factoryTitleTableRow parentScript;
	private int functionId;

	// createTitleTableRow(page): builds a table row with the page's icon and name and returns it
	private static Object createTitleTableRow(library_factoryTitleTableRow self, Context cx, Scriptable scope, Scriptable thisObj, Object[] inArgs)
	{
		Object result;
		// Pads to one argument so args[0] always exists; when the caller passes nothing it is
		// undefined, and the first property read on it (icon) fails with a script error.
		Object[] args = (((inArgs.length < 1) ? ScriptRuntime.padArguments(inArgs, 1) : inArgs));
		
		// Lookups use the scope fixed when script() built this instance, not the scope argument of
		// the current call.
		Scriptable parentScope = self.getParentScope();
		Object iconView = Undefined.instance;
		Object nameLabel;

		// Creates the row with auto height, the iPhone no-selection style and focus off. row is
		// bound and assigned as a name in the enclosing scope, not as a local, so each call
		// replaces that one binding and the return at the end reads it back by name. Each
		// lastStoredScriptable call must come right after its getPropFunctionAndThis, because it
		// fetches the this object (Titanium.UI here) that the lookup just stored.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI",  cx, parentScope), "createTableViewRow",  cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"height", "selectionStyle", "focusable"}, new Object[]{"auto", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI",  cx, parentScope), "iPhone",  cx, parentScope), "TableViewCellSelectionStyle",  cx, parentScope), "NONE",  cx, parentScope), Boolean.FALSE}, new int[]{0, 0, 0}, cx, parentScope),  cx, parentScope),cx,parentScope, "row");
		// The icon's center x is half the left text margin, centering the icon in the strip the
		// label leaves free: a margin of 40 gives x = 20. A missing or non-numeric margin turns
		// into NaN through toNumber. Height and width come from row_icon_height and
		// row_icon_width.
		iconView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI",  cx, parentScope), "createView",  cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "center", "height", "width"}, new Object[]{ScriptRuntime.getObjectProp(args[0], "icon",  cx, parentScope), ScriptRuntime.newObjectLiteral(new Object[]{"x"}, new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "row_text_margin_left",  cx, parentScope)) / ScriptRuntime.toNumber(kTwo))}, new int[]{0},  cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "row_icon_height",  cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "row_icon_width",  cx, parentScope)}, new int[]{0, 0, 0, 0},  cx, parentScope),  cx, parentScope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "row"), "add",  cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), iconView,  cx, parentScope);
		// The label starts at the left text margin, beside the icon, with auto height and width.
		// Font size and weight, color and the top and bottom margins all come from CC.UI.STYLE.
		nameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI",  cx, parentScope), "createLabel",  cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "color", "left", "height", "width", "top", "bottom"}, new Object[]{ScriptRuntime.getObjectProp(args[0], "name",  cx, parentScope), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "row_pagetitle_size",  cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "row_pagetitle_weight",  cx, parentScope)}, new int[]{0, 0},  cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "row_color",  cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "row_text_margin_left",  cx, parentScope), "auto", "auto", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "row_margin_top",  cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "row_margin_bottom",  cx, parentScope)}, new int[]{0, 0, 0, 0, 0, 0, 0, 0},  cx, parentScope),  cx, parentScope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "row"), "add",  cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), nameLabel,  cx, parentScope);
		result = ScriptRuntime.name(cx, parentScope, "row");

		return result;
	}

	// Top-level script: registers the createTitleTableRow function in the scope
	private static Object script(library_factoryTitleTableRow self, Context cx, Scriptable scope, Scriptable thisObj, Object[] inArgs)
	{
		Object result;

		// Declares the script's top-level names in scope before the function object is bound to
		// one of them.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		// Id 1 selects the createTitleTableRow role, and the constructor makes scope the new
		// function's parent scope.
		library_factoryTitleTableRow fn = new library_factoryTitleTableRow(scope, cx, 1);
		fn.parentScript = self;
		// Binds the new function under its name in scope; type 1 marks it as a function statement.
		OptRuntime.initFunction(fn, 1, scope, cx);
		result = Undefined.instance;

		return result;
	}

	/**
	 * Script role: no parent scope is set here, so this instance serves exec and main, not
	 * createTitleTableRow.
	 */
	public library_factoryTitleTableRow()
	{
		functionId = 0;
	}

	public library_factoryTitleTableRow(Scriptable scope,Context cx,int id)
	{
		functionId = id;
		init(cx,scope);
	}

	private final void init(Context cx,Scriptable scope)
	{
		this.initScriptFunction(cx, scope);
	}

	/**
	 * Hands an id-0 instance to TiScriptRunner.main as the script to run.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new library_factoryTitleTableRow(), args);
	}
	
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] inArgs)
	{
		Object ret;		
		// With no top-level call active, doTopCall sets one up and calls back into call, which
		// then takes the else branch.
		if (!ScriptRuntime.hasTopCall(cx))
		{
			ret = ScriptRuntime.doTopCall(this,cx,scope,thisObj,inArgs);
		}
		else
		{
			// Any id other than 1, including 0, runs the top-level script.
			switch(functionId)
			{			
			case 1:
				ret = createTitleTableRow(this, cx, scope, thisObj, inArgs);
				break;			
			default:
				ret = script(this, cx, scope, thisObj, inArgs);
				break;
			}
		}

		return ret;
	}
	
	public final Object exec(Context cx,Scriptable scope)
	{
		// The script reads no arguments, so null args are fine, and the scope also serves as this.
		return call(cx,scope,scope,null);
	}

	public String getFunctionName()
	{
		String ret;
		switch(functionId)
		{
			case 1:
				ret = "createTitleTableRow";
				break;
			default:
				ret = "";
				break;
		}
		return ret;
	}
	
	public int getLanguageVersion()
	{
		return 0;
	}

	public int getParamAndVarCount()
	{
		// Id 1 has three slots (the parameter, iconView and nameLabel); the script has one, the
		// function name.
		int ret;
		switch(functionId)
		{
			case 1:
				ret = 3;
				break;
			default:
				ret = 1;
				break;
		}
		return ret;
	}
	
	public int getParamCount()
	{
		int ret;
		switch(functionId)
		{
			case 1:
				ret = 1;
				break;
			default:
				ret = 0;
				break;
		}
		return ret;
	}

	public boolean getParamOrVarConst(int index)
	{
		// No parameter or variable in either role is constant.
		boolean ret;
		switch(functionId)
		{
			case 1:
			{
				switch(index)
				{
					default:
						ret = false;
						break;
				}
			}
			break;
			default:
				ret = false;
				break;
		}
		return ret;
	}

	public String getParamOrVarName(int index)
	{
		String ret;
		switch(functionId)
		{
			case 1:
			{
				// Index order matches getParamAndVarCount: 0 is the parameter, 1 iconView, 2
				// nameLabel; any other index falls back to the parameter name.
				switch(index)
				{
					case 0:
						ret = "_args";
						break;
					case 1:
						ret = "iconView";
						break;
					case 2:
						ret = "nameLabel";
						break;
					default:
						ret = "_args";
						break;
				}
			}
			break;
			default:
				ret = "createTitleTableRow";
				break;
		}
		return ret;
	}
	static
	{
		kTwo = new Integer(2);
	}
}
