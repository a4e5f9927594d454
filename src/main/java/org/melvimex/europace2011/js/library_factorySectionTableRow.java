/*
 * Builds a section header row for a Titanium table: a row holding a logo image and a text label,
 * sized and colored from CC.UI.STYLE. One NativeFunction class plays two roles, chosen by id. id 0
 * is the runnable script, which defines an id-1 instance as createSectionTableRow in its scope. id
 * 1 is that function. call dispatches on id inside a Rhino top call, and the getters describe the
 * function's name, parameter and locals to Rhino.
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

public class library_factorySectionTableRow extends NativeFunction
    implements Script
{
    /**
     * The boxed 2 is the divisor that halves the margin and height values used to center the logo
     * and label.
     */
    private static Integer TWO = new Integer(2);
    /**
     * Set only by script0, on the id-1 function, to the script instance that created it.
     */
    private library_factorySectionTableRow enclosing;
    private Object re[];
    /**
     * 0 selects the script body and 1 selects createSectionTableRow; call and all the getters
     * switch on it.
     */
    private int id;

    /**
     * Returns a section row for args[0], with the logo from section.logo and the label text from
     * section.text. Style names resolve in this function object's parent scope. Unlike in the
     * place row, row here is a Java local, so separate calls do not share it.
     */
    private static Object createSectionTableRow(library_factorySectionTableRow function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable  parentScope = function.getParentScope();
        // A missing section becomes undefined, so reading section.logo throws a JavaScript
        // TypeError instead of an index error.
        Object[] paddedArgs = args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1);
        Object section = paddedArgs[0];
        Object row = Undefined.instance;
        // selectionStyle is read from Titanium.UI.iPhone.TableViewCellSelectionStyle.NONE on every
        // call, and focusable is false. If Titanium.UI.iPhone is undefined, reading
        // TableViewCellSelectionStyle from it throws. Height and background come from
        // section_height and section_bgcolor.
        row = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createTableViewRow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "backgroundColor", "className", "height", "selectionStyle", "focusable"
        }, new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_bgcolor", cx, parentScope), "section_row", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_height", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "iPhone", cx, parentScope), "TableViewCellSelectionStyle", cx, parentScope), "NONE", cx, parentScope), Boolean.valueOf(false)
        }, new int[] {
            0, 0, 0, 0, 0
        }, cx, parentScope), cx, parentScope);
        // Centers the logo in the left margin: x is half of section_text_margin_left and y is half
        // of section_height. For example, 50 and 40 give a center of (25, 20).
        Object logoView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createImageView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "image", "center", "height", "width"
        }, new Object[] {
            ScriptRuntime.getObjectProp(section, "logo", cx, parentScope), ScriptRuntime.newObjectLiteral(new Object[] {
                "x", "y"
            }, new Object[] {
                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_text_margin_left", cx, parentScope)) / ScriptRuntime.toNumber(TWO)), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_height", cx, parentScope)) / ScriptRuntime.toNumber(TWO))
            }, new int[] {
                0, 0
            }, cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_icon_height", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_icon_width", cx, parentScope)
        }, new int[] {
            0, 0, 0, 0
        }, cx, parentScope), cx, parentScope);
        // The label starts at section_text_margin_left, just past the logo area, and takes the
        // full section_height. Its center y is section_height / 2, the same y as the logo. Its top
        // and bottom use the row_margin_top and row_margin_bottom values, not section values.
        Object label = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "text", "center", "left", "height", "width", "font", "color", "top", "bottom"
        }, new Object[] {
            ScriptRuntime.getObjectProp(section, "text", cx, parentScope), ScriptRuntime.newObjectLiteral(new Object[] {
                "y"
            }, new Object[] {
                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_height", cx, parentScope)) / ScriptRuntime.toNumber(TWO))
            }, new int[] {
                0
            }, cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_text_margin_left", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_height", cx, parentScope), "auto", ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontWeight"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_text_size", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_text_weight", cx, parentScope)
            }, new int[] {
                0, 0
            }, cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_color", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_margin_top", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_margin_bottom", cx, parentScope)
        }, new int[] {
            0, 0, 0, 0, 0, 0, 0, 0, 0
        }, cx, parentScope), cx, parentScope);
        // The logo is added first and the label second; both become children of the local row,
        // which is then returned.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), logoView, cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), label, cx, parentScope);
        return row;
    }

    /**
     * Script role. It runs initScript, then creates the id-1 function on the same scope, links it
     * back through enclosing, and lets initFunction define it in the scope under the name
     * getFunctionName gives.
     */
    private static Object script0(library_factorySectionTableRow function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);
        library_factorySectionTableRow fn = new library_factorySectionTableRow(scope, cx, 1);
        fn.enclosing = function;
        OptRuntime.initFunction(fn, 1, scope, cx);
        return Undefined.instance;
    }

    /**
     * Used by main; id 0 means the script role, and no initScriptFunction call is made.
     */
    public library_factorySectionTableRow()
    {
        id = 0;
    }

    /**
     * Creates the function object for id i and attaches it to the scope through
     * initScriptFunction; script0 passes 1.
     */
    public library_factorySectionTableRow(Scriptable scope, Context cx, int i)
    {
        id = i;
        init(cx, scope);
    }

    private void init(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new library_factorySectionTableRow(), args);
    }

    /**
     * Without an active top call, doTopCall sets one up and re-enters here. id 1 then builds the
     * row; any other id runs script0.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Object result;
        if(ScriptRuntime.hasTopCall(cx))
        {
            switch(id)
            {
            case 1:
                result = createSectionTableRow(this, cx, scope, thisObj, args);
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
     * Runs the script with scope as both the scope and this, and with null args, which script0
     * ignores.
     */
    public final Object exec(Context context, Scriptable scope)
    {
        return call(context, scope, scope, null);
    }

    public String getFunctionName()
    {
        String result = "";
        switch(id)
        {
        case 1:
            result = "createSectionTableRow";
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
     * For id 1, this is one parameter (section) and three locals, four slots in all. The script
     * has one slot, for the function.
     */
    public int getParamAndVarCount()
    {
        int result = 1;
        switch(id)
        {
        case 1:
            result = 4;
            break;
        }
        return result;
    }

    /**
     * The function takes one declared parameter, section; the script takes none.
     */
    public int getParamCount()
    {
        int result = 0;
        switch(id)
        {
        case 1:
            result = 1;
            break;
        }
        return result;
    }

    /**
     * Always returns false: no slot in either role is const.
     */
    public boolean getParamOrVarConst(int paramOrVarIndex)
    {
        boolean result = false;
        switch(id)
        {
        case 1:
            switch(paramOrVarIndex)
            {
            case 0:
                result = false;
                break;
            }
            break;
        }
        return result;
    }

    /**
     * For id 1, slots 1 to 3 are named row, logo and label, and slot 0 falls to _args. For the
     * script role, every index returns createSectionTableRow.
     */
    public String getParamOrVarName(int paramOrVarIndex)
    {
        String result = "";
        switch(id)
        {
        case 1:
            switch(paramOrVarIndex)
            {
            case 1:
                result = "row";
                break;

            case 2:
                result = "logo";
                break;

            case 3:
                result = "label";
                break;

            default:
                result = "_args";
                break;
            }
            break;

        default:
            result = "createSectionTableRow";
            break;
        }
        return result;
    }


}
