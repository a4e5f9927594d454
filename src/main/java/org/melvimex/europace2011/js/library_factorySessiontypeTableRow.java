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
 * When run, this script defines the function createSessiontypeTableRow(data). The same class is
 * also that function object. functionId tells the two apart: 0 is the script body and 1 is the
 * factory.
 */
public class library_factorySessiontypeTableRow
    extends NativeFunction
    implements Script
{

    /**
     * Builds one table row for a session type from data.name and, when enabled, data.logo. The
     * CC.UI.STYLE values are read again on every call.
     */
    private static Object createSessiontypeTableRow(library_factorySessiontypeTableRow self, Context crx, Scriptable scp, Scriptable tc, Object[] args)
    {
        Scriptable scriptable = self.getParentScope();
        // With no argument, padding puts undefined in slot 0. The first property read on data then
        // fails as a script error instead of a Java array index error.
        Object paddedArgs[] = args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1);
        Object data = paddedArgs[0];
        Object returnValue = Undefined.instance;
        // row is not a local of this function, so it is bound through the scope chain. Every call
        // replaces the same shared "row", and the return value is whatever that name holds at the
        // end. lastStoredScriptable holds the receiver (Titanium.UI) only until the next
        // getPropFunctionAndThis, so it must be read straight after it.
        ScriptRuntime.setName(ScriptRuntime.bind(crx, scriptable, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(crx, scriptable, "Titanium"), "UI", crx, scriptable), "createTableViewRow", crx, scriptable), ScriptRuntime.lastStoredScriptable(crx), ScriptRuntime.newObjectLiteral(new Object[] {
            "rightImage", "filter", "className", "height", "focusable"
        }, new Object[] {
            "../images/small_arrow.png", ScriptRuntime.getObjectProp(data, "name", crx, scriptable), "singleline_row", "auto", Boolean.TRUE
        }, new int[5], crx, scriptable), crx, scriptable), crx, scriptable, "row");
        // Both tests must pass. && skips reading data.logo when
        // CC.UI.SETTING.allow_sessiontype_avatar is falsy. A missing, null or empty logo gives a
        // row without an icon.
        if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(crx, scriptable, "CC"), "UI", crx, scriptable), "SETTING", crx, scriptable), "allow_sessiontype_avatar", crx, scriptable)) && ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(data, "logo", crx, scriptable)))
        {
            // The icon is centred in the left text margin: with row_text_margin_left 40, center.x
            // is 40 / 2 = 20. A non-numeric margin gives NaN.
            Object iconView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(crx, scriptable, "Titanium"), "UI", crx, scriptable), "createView", crx, scriptable), ScriptRuntime.lastStoredScriptable(crx), ScriptRuntime.newObjectLiteral(new Object[] {
                "backgroundImage", "center", "height", "width"
            }, new Object[] {
                ScriptRuntime.getObjectProp(data, "logo", crx, scriptable), ScriptRuntime.newObjectLiteral(new Object[] {
                    "x"
                }, new Object[] {
                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(crx, scriptable, "CC"), "UI", crx, scriptable), "STYLE", crx, scriptable), "row_text_margin_left", crx, scriptable)) / ScriptRuntime.toNumber(two))
                }, new int[1], crx, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(crx, scriptable, "CC"), "UI", crx, scriptable), "STYLE", crx, scriptable), "row_icon_height", crx, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(crx, scriptable, "CC"), "UI", crx, scriptable), "STYLE", crx, scriptable), "row_icon_width", crx, scriptable)
            }, new int[4], crx, scriptable), crx, scriptable);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(crx, scriptable, "row"), "add", crx, scriptable), ScriptRuntime.lastStoredScriptable(crx), iconView, crx, scriptable);
        }
        // Fixed at one line, which zeroes the linespacing term in the label height below.
        Object nLines = OptRuntime.oneObj;
        // Label height is ((nLines - 1) * linespacing + 1) * row_title_size + constant_textmargin.
        // With nLines 1, size 16 and margin 10 that is 26. linespacing must still be numeric,
        // because 0 * NaN is NaN. A string constant_textmargin would be concatenated by +, so 16 +
        // "10" gives "1610".
        Object nameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(crx, scriptable, "Titanium"), "UI", crx, scriptable), "createLabel", crx, scriptable), ScriptRuntime.lastStoredScriptable(crx), ScriptRuntime.newObjectLiteral(new Object[] {
            "text", "font", "color", "left", "height", "width", "top", "bottom"
        }, new Object[] {
            ScriptRuntime.getObjectProp(data, "name", crx, scriptable), ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontWeight"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(crx, scriptable, "CC"), "UI", crx, scriptable), "STYLE", crx, scriptable), "row_title_size", crx, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(crx, scriptable, "CC"), "UI", crx, scriptable), "STYLE", crx, scriptable), "row_title_weight", crx, scriptable)
            }, new int[2], crx, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(crx, scriptable, "CC"), "UI", crx, scriptable), "STYLE", crx, scriptable), "row_color", crx, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(crx, scriptable, "CC"), "UI", crx, scriptable), "STYLE", crx, scriptable), "row_text_margin_left", crx, scriptable), ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(OptRuntime.wrapDouble((ScriptRuntime.toNumber(nLines) - ScriptRuntime.toNumber(OptRuntime.oneObj)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(crx, scriptable, "CC"), "UI", crx, scriptable), "STYLE", crx, scriptable), "linespacing", crx, scriptable))), OptRuntime.oneObj, crx)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(crx, scriptable, "CC"), "UI", crx, scriptable), "STYLE", crx, scriptable), "row_title_size", crx, scriptable))), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(crx, scriptable, "CC"), "UI", crx, scriptable), "STYLE", crx, scriptable), "constant_textmargin", crx, scriptable), crx), "auto", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(crx, scriptable, "CC"), "UI", crx, scriptable), "STYLE", crx, scriptable), "row_margin_top", crx, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(crx, scriptable, "CC"), "UI", crx, scriptable), "STYLE", crx, scriptable), "row_margin_bottom", crx, scriptable)
        }, new int[8], crx, scriptable), crx, scriptable);
        // Added after the icon view, so the row holds the icon first and the label second.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(crx, scriptable, "row"), "add", crx, scriptable), ScriptRuntime.lastStoredScriptable(crx), nameLabel, crx, scriptable);
        return ScriptRuntime.name(crx, scriptable, "row");
    }

    private static Object runScript(library_factorySessiontypeTableRow self, Context crx, Scriptable scp, Scriptable tc, Object[] args)
    {
        // Declares the script's top-level functions in scope before the function object below is
        // created and bound.
        ScriptRuntime.initScript(self, tc, crx, scp, false);
        // Registers the createSessiontypeTableRow function in the script scope
        library_factorySessiontypeTableRow rowFunction = new library_factorySessiontypeTableRow(scp, crx, 1);
        rowFunction.enclosingScript = self;
        // Binds the new function object in scp under its name so later code can call
        // createSessiontypeTableRow. Running the script body itself builds no row.
        OptRuntime.initFunction(rowFunction, 1, scp, crx);
        return Undefined.instance;
    }

    public library_factorySessiontypeTableRow()
    {
        functionId = 0;
    }

    public library_factorySessiontypeTableRow(Scriptable scriptable, Context context, int i)
    {
        functionId = i;
        init(context, scriptable);
    }

    private final void init(Context crx, Scriptable scp)
    {
        initScriptFunction(crx, scp);
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new library_factorySessiontypeTableRow(), args);
    }

    public final Object call(Context crx, Scriptable scp, Scriptable tc, Object args[])
    {
        // Without an active top call, this re-enters through doTopCall so a top-level call context
        // exists before either body runs.
        if(!ScriptRuntime.hasTopCall(crx))
            return ScriptRuntime.doTopCall(this, crx, scp, tc, args);
        switch(functionId)
        {
        case 1:
            return createSessiontypeTableRow(this, crx, scp, tc, args);
        }
        return runScript(this, crx, scp, tc, args);
    }

    public final Object exec(Context crx, Scriptable scriptable)
    {
        // Runs the script body with no arguments; runScript never reads them.
        return call(crx, scriptable, scriptable, null);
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
        // 0 is Rhino's default language version.
        return 0;
    }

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
        return "createSessiontypeTableRow";
    }

    /**
     * Divisor for the icon's center.x.
     */
    private static Integer two = new Integer(2);
    private library_factorySessiontypeTableRow enclosingScript;
    private Object regExps[];
    private int functionId;

}
