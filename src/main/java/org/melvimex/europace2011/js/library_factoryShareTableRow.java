/*
 * Builds a Titanium table row for a share entry: an icon from data.logo followed by a label with
 * data.name, styled from the global CC.UI.STYLE object. The class is both the script body
 * (functionId 0) and the row function (functionId 1). runScript creates an id-1 instance and binds
 * it in scope. call sets up Rhino's top-level call and then dispatches on functionId, while the
 * metadata getters describe whichever role the instance plays.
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

public class library_factoryShareTableRow
    extends NativeFunction
    implements Script
{

    /**
     * row is assigned through bind/setName on the parent scope, not held locally. Every call
     * therefore overwrites one shared binding, and the return reads that binding back.
     */
    private static Object createShareTableRow(library_factoryShareTableRow self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = self.getParentScope();
        // Called with no argument, data becomes undefined and the first property read on it fails
        // with a script error.
        Object paddedArgs[] = args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1);
        Object data = paddedArgs[0];
        // Titanium.UI is stored as the receiver by getPropFunctionAndThis and fetched by
        // lastStoredScriptable, so the two calls must stay adjacent.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createTableViewRow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "rightImage", "height", "focusable"
        }, new Object[] {
            "../images/small_arrow.png", "auto", Boolean.TRUE
        }, new int[3], cx, parentScope), cx, parentScope), cx, parentScope, "row");
        // The icon is created and added on every call, with no check on data.logo; whatever that
        // property holds becomes backgroundImage. Its centre x is row_text_margin_left / 2, e.g.
        // 30 gives 15.
        Object iconView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "backgroundImage", "center", "height", "width"
        }, new Object[] {
            ScriptRuntime.getObjectProp(data, "logo", cx, parentScope), ScriptRuntime.newObjectLiteral(new Object[] {
                "x"
            }, new Object[] {
                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_text_margin_left", cx, parentScope)) / ScriptRuntime.toNumber(two))
            }, new int[1], cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_icon_height", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_icon_width", cx, parentScope)
        }, new int[4], cx, parentScope), cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "row"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), iconView, cx, parentScope);
        // With nLines fixed at 1, the linespacing term in the height below becomes zero.
        Object nLines = OptRuntime.oneObj;
        // Height is ((nLines - 1) * linespacing + 1) * row_title_size + constant_textmargin. For
        // row_title_size 14 and constant_textmargin 8 this is (0 + 1) * 14 + 8 = 22. The left edge
        // is row_text_margin_left, which keeps the text clear of the icon.
        Object nameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "text", "font", "color", "left", "height", "width", "top", "bottom"
        }, new Object[] {
            ScriptRuntime.getObjectProp(data, "name", cx, parentScope), ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontWeight"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_title_size", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_title_weight", cx, parentScope)
            }, new int[2], cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_color", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_text_margin_left", cx, parentScope), ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(OptRuntime.wrapDouble((ScriptRuntime.toNumber(nLines) - ScriptRuntime.toNumber(OptRuntime.oneObj)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "linespacing", cx, parentScope))), OptRuntime.oneObj, cx)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_title_size", cx, parentScope))), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "constant_textmargin", cx, parentScope), cx), "auto", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_margin_top", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_margin_bottom", cx, parentScope)
        }, new int[8], cx, parentScope), cx, parentScope);
        // Added after the icon, so the row's children are ordered icon then label.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "row"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), nameLabel, cx, parentScope);
        return ScriptRuntime.name(cx, parentScope, "row");
    }

    private static Object runScript(library_factoryShareTableRow self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        // Registers the createShareTableRow function in the script scope
        library_factoryShareTableRow rowFunction = new library_factoryShareTableRow(scope, cx, 1);
        rowFunction.enclosingScript = self;
        // Binds createShareTableRow in scope under its name. Running the script body builds no row.
        OptRuntime.initFunction(rowFunction, 1, scope, cx);
        return Undefined.instance;
    }

    public library_factoryShareTableRow()
    {
        functionId = 0;
    }

    public library_factoryShareTableRow(Scriptable scope, Context context, int i)
    {
        functionId = i;
        init(context, scope);
    }

    private final void init(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new library_factoryShareTableRow(), args);
    }

    /**
     * Without an active top-level call, doTopCall establishes one and re-enters call. Id 1 then
     * builds a row and every other id runs the script body.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        switch(functionId)
        {
        case 1:
            return createShareTableRow(this, cx, scope, thisObj, args);
        }
        return runScript(this, cx, scope, thisObj, args);
    }

    /**
     * Executes the script body with scope doubling as this; runScript ignores the null args.
     */
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    public String getFunctionName()
    {
        switch(functionId)
        {
        case 1:
            return "createShareTableRow";
        }
        return "";
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Id 1 has four slots: data, iconView, nLines and nameLabel. The script body has one, for the
     * function it declares.
     */
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        default:
            break;

        case 1:
            return 4;
        }
        return 1;
    }

    public int getParamCount()
    {
        switch(functionId)
        {
        default:
            break;

        case 1:
            return 1;
        }
        return 0;
    }

    public boolean getParamOrVarConst(int i)
    {
        switch(functionId)
        {
        default:
            break;

        case 1:
            switch(i)
            {
            default:
                return false;
            }
        }
        return false;
    }

    /**
     * Index 0, the lone parameter, and out-of-range indexes fall back to "_args". The script
     * body's one variable is named after the declared function.
     */
    public String getParamOrVarName(int i)
    {
        switch(functionId)
        {
        default:
            break;

        case 1:
            switch(i)
            {
            case 1:
                return "iconView";

            case 2:
                return "nLines";

            case 3:
                return "nameLabel";
            }
            return "_args";
        }
        return "createShareTableRow";
    }

    /**
     * Divisor used to place the icon at half the left text margin.
     */
    private static Integer two = new Integer(2);
    private library_factoryShareTableRow enclosingScript;
    private Object regExps[];
    /**
     * Selects the role: 0 runs the script body and 1 builds a row, in call and in every metadata
     * getter.
     */
    private int functionId;

}
