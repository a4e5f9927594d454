/*
 * Builds a Titanium table row for a place object, using a Rhino NativeFunction that is also a
 * runnable Script. One class plays two roles, chosen by id. An id-0 instance is the script body:
 * exec goes to call, which goes to script0, and script0 creates an id-1 instance and defines it in
 * the scope. An id-1 instance is the createPlaceTableRow function itself. call sends both roles
 * through Rhino's top-call check, and the getters report the function name, parameter count and
 * variable names for the role that id selects.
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

public class library_factoryPlaceTableRow extends NativeFunction
    implements Script
{
    /**
     * Boxed operands for the JavaScript arithmetic below: TWO halves the text margin to center the
     * icon, and TEN is the first top and bottom value in the name label literal.
     */
    private static Integer TWO = new Integer(2);
    private static Integer TEN = new Integer(10);
    /**
     * Set only by script0, on the id-1 function it creates; it points to the script instance that
     * created it.
     */
    private library_factoryPlaceTableRow enclosing;
    private Object re[];
    /**
     * Selects the role: 0 for the script body, 1 for createPlaceTableRow. call and every getter
     * switch on it.
     */
    private int id;

    /**
     * Returns a Titanium row for the place in args[0], holding an optional icon and then a label
     * showing place.name. Titanium, CC and row are resolved in this function's parent scope, not
     * in the scope passed in.
     */
    private static Object createPlaceTableRow(library_factoryPlaceTableRow owner, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable  parentScope = owner.getParentScope();
        // Pads a short argument list so a missing place reads as undefined. Reading place.name
        // then fails with a JavaScript TypeError rather than an array index error.
        Object[] paddedArgs = args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1);
        Object place = paddedArgs[0];
        // The row is assigned to the scope variable row, not to a Java local, so later steps read
        // it back by name, and each call replaces the value an earlier call left there. place.name
        // is also set as the row's filter.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createTableViewRow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "rightImage", "filter", "className", "height", "focusable"
        }, new Object[] {
            "../images/small_arrow.png", ScriptRuntime.getObjectProp(place, "name", cx, parentScope), "singleline_row", "auto", Boolean.valueOf(true)
        }, new int[] {
            0, 0, 0, 0, 0
        }, cx, parentScope), cx, parentScope), cx, parentScope, "row");
        // Runs unless showIcon loosely equals false. Trace: if showIcon is undefined, the ternary
        // gives false, and false == 0 is true, so the icon is added. If showIcon is false, 0 or
        // the empty string, the ternary gives true, and true == 0 is false, so the icon is
        // skipped.
        if(ScriptRuntime.eq(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(place, "showIcon", cx, parentScope), Boolean.valueOf(false)) ? Boolean.valueOf(false) : Boolean.valueOf(true), OptRuntime.zeroObj))
        {
            // Centers the icon horizontally at half the text margin. For example,
            // row_text_margin_left 40 gives center x 20, inside the space the label leaves on its
            // left. The icon's size comes from the section_icon_height and section_icon_width
            // entries.
            Object iconView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "backgroundImage", "center", "height", "width"
            }, new Object[] {
                "../images/small_place.png", ScriptRuntime.newObjectLiteral(new Object[] {
                    "x"
                }, new Object[] {
                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_text_margin_left", cx, parentScope)) / ScriptRuntime.toNumber(TWO))
                }, new int[] {
                    0
                }, cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_icon_height", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_icon_width", cx, parentScope)
            }, new int[] {
                0, 0, 0, 0
            }, cx, parentScope), cx, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "row"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), iconView, cx, parentScope);
        }
        // Fixed at one line; it only feeds the label height formula below.
        Double nLines = OptRuntime.oneObj;
        // The height is ((nLines - 1) * linespacing + 1) * row_title_size + constant_textmargin.
        // With nLines 1, row_title_size 16 and constant_textmargin 10, that is (0 + 1) * 16 + 10 =
        // 26. The last step is JavaScript +, so a string constant_textmargin would be
        // concatenated. top and bottom appear twice, and the literal keeps the later
        // row_margin_top and row_margin_bottom values.
        Object nameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "text", "font", "color", "left", "height", "width", "top", "bottom", "top", 
            "bottom"
        }, new Object[] {
            ScriptRuntime.getObjectProp(place, "name", cx, parentScope), ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontWeight"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_title_size", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_title_weight", cx, parentScope)
            }, new int[] {
                0, 0
            }, cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_color", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_text_margin_left", cx, parentScope), ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(OptRuntime.wrapDouble((ScriptRuntime.toNumber(nLines) - ScriptRuntime.toNumber(OptRuntime.oneObj)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "linespacing", cx, parentScope))), OptRuntime.oneObj, cx)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_title_size", cx, parentScope))), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "constant_textmargin", cx, parentScope), cx), "auto", TEN, TEN, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_margin_top", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_margin_bottom", cx, parentScope)
        }, new int[] {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 
            0
        }, cx, parentScope), cx, parentScope);
        // The label is added after any icon, so it is the row's last child.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "row"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), nameLabel, cx, parentScope);
        // Returns whatever row holds in the scope at this point, which is the row built above.
        return ScriptRuntime.name(cx, parentScope, "row");
    }

    /**
     * Body of the script role. It runs initScript, then creates the id-1 function on the same
     * scope and passes it to initFunction, which defines it in the scope under the name
     * getFunctionName returns. It returns undefined.
     */
    private static Object script0(library_factoryPlaceTableRow owner, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(owner, thisObj, cx, scope, false);
        library_factoryPlaceTableRow fn = new library_factoryPlaceTableRow(scope, cx, 1);
        fn.enclosing = owner;
        OptRuntime.initFunction(fn, 1, scope, cx);
        return Undefined.instance;
    }

    /**
     * Leaves id at 0, the script role, and skips initScriptFunction; main uses this constructor.
     */
    public library_factoryPlaceTableRow()
    {
        id = 0;
    }

    /**
     * Creates a function object for functionId and attaches it to the scope; script0 passes 1.
     */
    public library_factoryPlaceTableRow(Scriptable scope, Context cx, int functionId)
    {
        id = functionId;
        init(cx, scope);
    }

    private void init(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new library_factoryPlaceTableRow(), args);
    }

    /**
     * Rhino runs script code inside a top call. If none is active, doTopCall sets one up and comes
     * back through this method. id 1 runs createPlaceTableRow; any other id runs the script body.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Object result;
        if(ScriptRuntime.hasTopCall(cx))
        {
            switch(id)
            {
            case 1:
                result = createPlaceTableRow(this, cx, scope, thisObj, args);
                break;

            default:
                result = script0(this, cx, scope, thisObj, args);
                break;
            }
            return result;
        } else
        {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
    }

    /**
     * Runs the script with scope as both the scope and this. args is null, and script0 never reads
     * it.
     */
    public final Object exec(Context context, Scriptable scope)
    {
        return call(context, scope, scope, null);
    }

    public String getFunctionName()
    {
        String name = "";
        switch(id)
        {
        case 1:
            name = "createPlaceTableRow";
            break;
        }
        return name;
    }

    /**
     * 0 is Rhino's default language version.
     */
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * For id 1, the count is one parameter (place) plus three locals. For the script, it is one
     * slot, which holds the function.
     */
    public int getParamAndVarCount()
    {
        int count = 1;
        switch(id)
        {
        case 1:
            count = 4;
            break;
        }
        return count;
    }

    public int getParamCount()
    {
        int count = 0;
        switch(id)
        {
        case 1:
            count = 1;
            break;
        }
        return count;
    }

    /**
     * Reports false for every slot, so no parameter or variable is const.
     */
    public boolean getParamOrVarConst(int paramOrVarIndex)
    {
        boolean isConst = false;
        switch(id)
        {
        case 1:
            switch(paramOrVarIndex)
            {
            case 0:
                isConst = false;
                break;
            }
            break;
        }
        return isConst;
    }

    /**
     * For the function, index 0 falls to the default name _args, and indexes 1 to 3 are the
     * locals. For the script role, every index returns createPlaceTableRow.
     */
    public String getParamOrVarName(int paramOrVarIndex)
    {
        String name = "";
        switch(id)
        {
        case 1:
            switch(paramOrVarIndex)
            {
            case 1:
                name = "iconView";
                break;

            case 2:
                name = "nLines";
                break;

            case 3:
                name = "nameLabel";
                break;

            default:
                name = "_args";
                break;
            }
            break;

        default:
            name = "createPlaceTableRow";
            break;
        }
        return name;
    }


}
