/*
 * Builds a Titanium table row for a session type from a data object with name and logo, styled
 * from values on the global CC.UI object. One class plays two roles chosen by functionId. With 0
 * it is the script body, whose runScript creates an id-1 instance and binds it in scope. With 1 it
 * is the row function itself. call sets up Rhino's top-level call before dispatching, and the
 * metadata getters answer per role so the runtime sees the right name, parameters and variables.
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

public class library_factorySessiontypeTableRow
    extends NativeFunction
    implements Script
{

    /**
     * row is not a local variable: it is assigned through bind/setName on the parent scope. It
     * lands in whichever enclosing scope already holds a row binding, or in the top-level scope,
     * so each call overwrites it and the final name lookup reads the new row back.
     */
    private static Object createSessiontypeTableRow(library_factorySessiontypeTableRow self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        // With no argument, padArguments puts undefined in slot 0, so data is undefined and the
        // first property read on it (data.name) raises a script error.
        Object paddedArgs[] = args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1);
        Object data = paddedArgs[0];
        // getPropFunctionAndThis stores Titanium.UI as the receiver and lastStoredScriptable
        // fetches it, so nothing may run between the two. The row's filter is data.name, and the
        // fixed className puts every row built here in one layout class.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createTableViewRow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "rightImage", "filter", "className", "height", "focusable"
        }, new Object[] {
            "../images/small_arrow.png", ScriptRuntime.getObjectProp(data, "name", cx, parentScope), "singleline_row", "auto", Boolean.TRUE
        }, new int[5], cx, parentScope), cx, parentScope), cx, parentScope, "row");
        // The icon is added only when both CC.UI.SETTING.allow_sessiontype_avatar and data.logo
        // are truthy by JavaScript rules. An empty string, 0, null or undefined in either one
        // leaves the row with just the label.
        if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "SETTING", cx, parentScope), "allow_sessiontype_avatar", cx, parentScope)) && ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(data, "logo", cx, parentScope)))
        {
            // The icon is centred at half the left text margin, in the gap before the label; e.g.
            // row_text_margin_left 40 gives center.x 20.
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
        }
        // nLines is fixed at 1, which cancels the linespacing term in the label height below.
        Object nLines = OptRuntime.oneObj;
        // Label height is ((nLines - 1) * linespacing + 1) * row_title_size + constant_textmargin.
        // With row_title_size 16 and constant_textmargin 10 this is (0 + 1) * 16 + 10 = 26. The
        // label starts at row_text_margin_left, to the right of any icon.
        Object nameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "text", "font", "color", "left", "height", "width", "top", "bottom"
        }, new Object[] {
            ScriptRuntime.getObjectProp(data, "name", cx, parentScope), ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontWeight"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_title_size", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_title_weight", cx, parentScope)
            }, new int[2], cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_color", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_text_margin_left", cx, parentScope), ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(OptRuntime.wrapDouble((ScriptRuntime.toNumber(nLines) - ScriptRuntime.toNumber(OptRuntime.oneObj)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "linespacing", cx, parentScope))), OptRuntime.oneObj, cx)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_title_size", cx, parentScope))), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "constant_textmargin", cx, parentScope), cx), "auto", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_margin_top", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_margin_bottom", cx, parentScope)
        }, new int[8], cx, parentScope), cx, parentScope);
        // The label is added after the optional icon, so the children are ordered icon then label.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "row"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), nameLabel, cx, parentScope);
        return ScriptRuntime.name(cx, parentScope, "row");
    }

    private static Object runScript(library_factorySessiontypeTableRow self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        // Registers the createSessiontypeTableRow function in the script scope
        library_factorySessiontypeTableRow rowFunction = new library_factorySessiontypeTableRow(scope, cx, 1);
        rowFunction.enclosingScript = self;
        // Binds the new function object in scope under its name so later code can call
        // createSessiontypeTableRow. Running the script body itself builds no row.
        OptRuntime.initFunction(rowFunction, 1, scope, cx);
        return Undefined.instance;
    }

    public library_factorySessiontypeTableRow()
    {
        functionId = 0;
    }

    public library_factorySessiontypeTableRow(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        init(cx, scope);
    }

    private final void init(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new library_factorySessiontypeTableRow(), args);
    }

    /**
     * On the first entry from Java no top-level call is active, so doTopCall sets one up and
     * re-enters call. Then id 1 builds a row, and any other id runs the script body.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        switch(functionId)
        {
        case 1:
            return createSessiontypeTableRow(this, cx, scope, thisObj, args);
        }
        return runScript(this, cx, scope, thisObj, args);
    }

    /**
     * Runs the script body with scope as both scope and this; the null args are never read by
     * runScript.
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
            return "createSessiontypeTableRow";
        }
        return "";
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * The function has four slots: the data parameter plus iconView, nLines and nameLabel. The
     * script body has one, holding the function it declares.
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

    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        default:
            break;

        case 1:
            switch(index)
            {
            default:
                return false;
            }
        }
        return false;
    }

    /**
     * For id 1, index 0 (the single parameter) and any index outside 1 to 3 answer "_args".
     */
    public String getParamOrVarName(int index)
    {
        switch(functionId)
        {
        default:
            break;

        case 1:
            switch(index)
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
        return "createSessiontypeTableRow";
    }

    /**
     * Boxed divisor used to halve row_text_margin_left for the icon's center.
     */
    private static Integer two = new Integer(2);
    private library_factorySessiontypeTableRow enclosingScript;
    private Object regExps[];
    /**
     * 0 selects the script body and 1 the row function; every dispatch in call and in the metadata
     * getters depends on it.
     */
    private int functionId;

}
