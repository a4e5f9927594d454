/*
 * Runs a script that binds a JavaScript function into its scope; the function turns a page object
 * into a Titanium table view row and returns it. The row carries a small arrow image, the page
 * name as its filter value and a fixed class name. A logo view is added only when
 * CC.UI.SETTING.allow_topic_avatar is truthy, and the name label's height is computed from
 * CC.UI.STYLE. The class plays two roles chosen by _id: 0 runs the script, which builds an id-1
 * instance and registers it, and 1 is the row builder. call, getFunctionName and the parameter
 * getters all switch on _id, so a new id needs a case in each.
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

public class library_factoryTopicTableRow extends NativeFunction implements Script
{
	/**
	 * Boxed 2: it halves the left text margin for the logo's center and also serves as the line
	 * count for the label height.
	 */
	private static Integer kTwo;

	private Object[] _re;
	/**
	 * Set by script() on each function instance it creates, pointing back at that script instance.
	 */
	private library_factoryTopicTableRow parentScript;
	/**
	 * 0 selects the script role, 1 createTopicTableRow; it is set once by the constructor.
	 */
	private int _id;

	// createTopicTableRow(page): builds a content row with an optional logo and the page's name and returns it
	private static Object createTopicTableRow(library_factoryTopicTableRow self, Context cx, Scriptable scope, Scriptable thisObj, Object[] inArgs)
	{
		Object[] args;
		Object iconView;
		Object nameLabel;
		
		// Names resolve against the scope fixed when script() built this instance, not against the
		// scope argument of this call.
		Scriptable parentScope = self.getParentScope();
		// Pads to one argument so args[0] exists; with no argument it is undefined, and reading
		// its name property fails with a script error.
		args=(((inArgs.length < 1) ? ScriptRuntime.padArguments(inArgs, 1) : inArgs));
		iconView =  Undefined.instance;

		// row gets the small arrow as right image, the page name as filter value, className
		// singleline_row, auto height and focus on. It is bound and assigned as a name in the
		// enclosing scope, not as a local, so every call replaces that one binding and the return
		// reads it back by name. Each lastStoredScriptable must follow its getPropFunctionAndThis
		// directly, to pick up the Titanium.UI this object that lookup stored.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI",  cx, parentScope), "createTableViewRow",  cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"rightImage", "filter", "className", "height", "focusable"}, new Object[]{"../images/small_arrow.png", ScriptRuntime.getObjectProp(args[0], "name",  cx, parentScope), "singleline_row", "auto", Boolean.TRUE}, new int[]{0, 0, 0, 0, 0},  cx, parentScope),  cx, parentScope),cx,parentScope, "row");
		
		// the logo is only added when topic avatars are allowed
		if(ScriptRuntime.toBoolean((ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "SETTING",  cx, parentScope), "allow_topic_avatar",  cx))))
		{
			// getObjectPropNoWarn reads a missing allow_topic_avatar as undefined, which counts as
			// false, so no logo is added and iconView stays undefined. Here the logo's center x is
			// half the left text margin: a margin of 40 gives x = 20.
			iconView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI",  cx, parentScope), "createView",  cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "center", "height", "width"}, new Object[]{ScriptRuntime.getObjectProp(args[0], "logo",  cx, parentScope), ScriptRuntime.newObjectLiteral(new Object[]{"x"}, new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "row_text_margin_left",  cx, parentScope)) / ScriptRuntime.toNumber(kTwo))}, new int[]{0},  cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "row_icon_height",  cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "row_icon_width",  cx, parentScope)}, new int[]{0, 0, 0, 0},  cx, parentScope),  cx, parentScope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "row"), "add",  cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), iconView,  cx, parentScope);
		}
		
		// number of title lines used for the label height
		Integer nLines = kTwo;
		
		// Label height is ((nLines - 1) * linespacing + 1) * row_title_size + constant_textmargin.
		// With linespacing 1.2, title size 15 and margin 10 this gives (1.2 + 1) * 15 + 10 = 43.
		// The last step is JavaScript +, so a string constant_textmargin would be joined as text
		// rather than added. The label sits at the left text margin whether or not a logo was
		// added.
		nameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI",  cx, parentScope), "createLabel",  cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "color", "left", "height", "width", "top", "bottom"}, new Object[]{ScriptRuntime.getObjectProp(args[0], "name",  cx, parentScope), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "row_title_size",  cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "row_title_weight",  cx, parentScope)}, new int[]{0, 0},  cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "row_color",  cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "row_text_margin_left",  cx, parentScope), ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(OptRuntime.wrapDouble((ScriptRuntime.toNumber(nLines) - ScriptRuntime.toNumber(OptRuntime.oneObj)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "linespacing",  cx, parentScope))), OptRuntime.oneObj, cx)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "row_title_size",  cx, parentScope))), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "constant_textmargin",  cx, parentScope), cx), "auto", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "row_margin_top",  cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI",  cx, parentScope), "STYLE",  cx, parentScope), "row_margin_bottom",  cx, parentScope)}, new int[]{0, 0, 0, 0, 0, 0, 0, 0},  cx, parentScope),  cx, parentScope);
		
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "row"), "add",  cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), nameLabel,  cx, parentScope);	
		
		return ScriptRuntime.name(cx, parentScope, "row");
	}

	// Top-level script: registers the createTopicTableRow function in the scope
	private static Object script(library_factoryTopicTableRow self, Context cx, Scriptable scope, Scriptable thisObj, Object[] inArgs)
	{
		Object result;

		// Declares the script's top-level names in scope before the function object is bound.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		// Id 1 selects the row builder, and the constructor makes scope its parent scope.
		library_factoryTopicTableRow fn = new library_factoryTopicTableRow(scope, cx, 1);
		fn.parentScript = self;
		// Binds the new function under its name in scope; type 1 marks it as a function statement.
		OptRuntime.initFunction(fn, 1, scope, cx);
		result = Undefined.instance;

		return result;
	}

	/**
	 * Script role: no parent scope is set, so this instance serves exec and main only.
	 */
	public library_factoryTopicTableRow()
	{
		_id = 0;
	}

	public library_factoryTopicTableRow(Scriptable scope,Context cx,int id)
	{
		_id = id;
		init(cx,scope);
	}

	private final void init(Context cx,Scriptable scope)
	{
		this.initScriptFunction(cx, scope);
	}

	public static void main(String[] args)
	{
		// Hands an id-0 instance to TiScriptRunner.main as the script to run.
		TiScriptRunner.main(new library_factoryTopicTableRow(), args);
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
			switch(_id)
			{			
			case 1:
				ret = createTopicTableRow(this, cx, scope, thisObj, inArgs);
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
		switch(_id)
		{
			case 1:
				ret = "createTopicTableRow";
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
		int ret;
		switch(_id)
		{
			case 1:
				// Four slots: the parameter, iconView, nLines and nameLabel; the script has one,
				// the function name.
				ret = 4;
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
		switch(_id)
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
		switch(_id)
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
		switch(_id)
		{
			case 1:
			{
				// Index order matches getParamAndVarCount; an index past 3 falls back to the
				// parameter name.
				switch(index)
				{
					case 0:
						ret = "_args";
						break;
					case 1:
						ret = "iconView";
						break;
					case 2:
						ret = "nLines";
						break;
					case 3:
						ret = "nameLabel";
						break;
					default:
						ret = "_args";
						break;
				}
			}
			break;
			default:
				ret = "createTopicTableRow";
				break;
		}
		return ret;
	}
	static
	{
		kTwo = new Integer(2);
	}
}
