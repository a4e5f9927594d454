/*
 * Builds a Titanium table row for one tag. The right arrow image is left out when the tag's
 * hidearrrow property is truthy. A logo button is added when the tag has a truthy logo, and a name
 * label styled from CC.UI.STYLE is always added. The class is both the top-level script
 * (functionId 0) and the createTagTableRow function (functionId 1), and call dispatches on that
 * id. The script must run first to define createTagTableRow in scope. Each later call returns a
 * new row, which also exposes its logo button as row.button when there is one.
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
 * Instances are JavaScript function objects; the constructor chosen and functionId decide which
 * body call runs.
 */
public class library_factoryTagTableRow
    extends NativeFunction
    implements Script
{

    /**
     * Takes the tag as its only argument and returns the row. Titanium, CC and row are resolved
     * from the parent scope captured when the script defined the function.
     */
    private static Object createTagTableRow(library_factoryTagTableRow function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        Object paddedArgs[] = args;
        // A call with no arguments is padded to one slot, so tag is undefined and the first
        // property read on it throws a JavaScript TypeError.
        if(args.length < 1)
            paddedArgs = ScriptRuntime.padArguments(args, 1);
        Object tag = paddedArgs[0];
        // The property name is used exactly as spelled. A missing property reads as undefined
        // without a warning and counts as false, so the arrow is shown by default.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(tag, "hidearrrow", context)))
        {
            // row is written through bind and setName into the scope that holds the name, not into
            // a local, so each call replaces the same binding.
            ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createTableViewRow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                "rightImage", "filter", "className", "height", "focusable"
            }, new Object[] {
                "../images/small_arrow.png", ScriptRuntime.getObjectProp(tag, "name", context, parentScope), "singleline_row", "auto", Boolean.valueOf(true)
            }, new int[] {
                0, 0, 0, 0, 0
            }, context, parentScope), context, parentScope), context, parentScope, "row");
        } else
        {
            // Same row as the other branch but without rightImage. filter still takes the tag's
            // name, so searching works either way.
            ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createTableViewRow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                "filter", "className", "height", "focusable"
            }, new Object[] {
                ScriptRuntime.getObjectProp(tag, "name", context, parentScope), "singleline_row", "auto", Boolean.valueOf(true)
            }, new int[] {
                0, 0, 0, 0
            }, context, parentScope), context, parentScope), context, parentScope, "row");
        }
        // This is a truthiness test, so a missing, null or empty-string logo skips the button.
        if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(tag, "logo", context)))
        {
            // The button's center x is row_text_margin_left divided by two, so 12 gives 6. Its
            // size comes from row_icon_height and row_icon_width.
            Object button = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createButton", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                "backgroundImage", "center", "height", "width"
            }, new Object[] {
                ScriptRuntime.getObjectProp(tag, "logo", context, parentScope), ScriptRuntime.newObjectLiteral(new Object[] {
                    "x"
                }, new Object[] {
                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_text_margin_left", context, parentScope)) / ScriptRuntime.toNumber(two))
                }, new int[] {
                    0
                }, context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_icon_height", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_icon_width", context, parentScope)
            }, new int[] {
                0, 0, 0, 0
            }, context, parentScope), context, parentScope);
            // Sets the button's name to "button" before the button is added to the row.
            ScriptRuntime.setObjectProp(button, "name", "button", context);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "row"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), button, context, parentScope);
            // The button is also stored on the row, so code holding the row can reach it as
            // row.button. Rows built without a logo have no such property.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "row"), "button", button, context);
        }
        // Height and width are both "auto", so the label sizes to the tag's name. It is added
        // after any button, so it comes later in the row's children.
        Object nameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "text", "font", "color", "left", "height", "width", "top", "bottom"
        }, new Object[] {
            ScriptRuntime.getObjectProp(tag, "name", context, parentScope), ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontWeight"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_title_size", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_title_weight", context, parentScope)
            }, new int[] {
                0, 0
            }, context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_color", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_text_margin_left", context, parentScope), "auto", "auto", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_margin_top", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_margin_bottom", context, parentScope)
        }, new int[] {
            0, 0, 0, 0, 0, 0, 0, 0
        }, context, parentScope), context, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "row"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), nameLabel, context, parentScope);
        // The row is re-read by name from the parent scope rather than held in a Java variable.
        return ScriptRuntime.name(context, parentScope, "row");
    }

    /**
     * Top-level script body. initScript prepares the script's declarations, then an id-1 instance
     * is created with scope as its parent. initFunction with type 1 defines that instance under
     * its function name. The body returns undefined, so running it only defines the function.
     */
    private static Object script(library_factoryTagTableRow outer, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(outer, thisObj, context, scope, false);
        library_factoryTagTableRow inner = new library_factoryTagTableRow(scope, context, 1);
        inner.enclosing = outer;
        OptRuntime.initFunction(inner, 1, scope, context);
        return Undefined.instance;
    }

    /**
     * Used by main; functionId 0 routes call to the script body.
     */
    public library_factoryTagTableRow()
    {
        functionId = 0;
    }

    /**
     * Builds the function object for the given id and links it to scope through
     * initScriptFunction.
     */
    public library_factoryTagTableRow(Scriptable scope, Context context, int id)
    {
        functionId = id;
        init(context, scope);
    }

    private final void init(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    /**
     * Passes a fresh script instance and the command-line arguments to TiScriptRunner.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new library_factoryTagTableRow(), args);
    }

    /**
     * Without an active top-level call, doTopCall establishes one and re-enters this method before
     * the switch runs.
     */
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        if(!ScriptRuntime.hasTopCall(context))
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        // id 1 is createTagTableRow, anything else is the top-level script
        switch(functionId)
        {
        case 1:
            return createTagTableRow(this, context, scope, thisObj, args);
        }
        return script(this, context, scope, thisObj, args);
    }

    /**
     * Runs the object as a script, with scope also acting as this. The null args are never read by
     * the id-0 body.
     */
    public final Object exec(Context context, Scriptable scope)
    {
        return call(context, scope, scope, null);
    }

    /**
     * Only id 1 has a name; the script reports an empty string.
     */
    public String getFunctionName()
    {
        switch(functionId)
        {
        case 1:
            return "createTagTableRow";
        }
        return "";
    }

    /**
     * 0 is Rhino's default language version constant.
     */
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Id 1 has three slots: the tag parameter plus button and nameLabel. The script's single slot
     * is the declared function.
     */
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        case 1:
            return 3;
        }
        return 1;
    }

    /**
     * Only the function declares a parameter, the tag.
     */
    public int getParamCount()
    {
        switch(functionId)
        {
        case 1:
            return 1;
        }
        return 0;
    }

    /**
     * No slot is reported as const for either id.
     */
    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        case 1:
            switch(index)
            {
            }
            break;
        }
        return false;
    }

    /**
     * For id 1, slot 1 is button and slot 2 is nameLabel, and any other index, including 0, gives
     * "_args". The script maps every index to the function's name.
     */
    public String getParamOrVarName(int index)
    {
        switch(functionId)
        {
        case 1:
            switch(index)
            {
            case 1:
                return "button";

            case 2:
                return "nameLabel";
            }
            return "_args";
        }
        return "createTagTableRow";
    }

    /**
     * Divisor used to compute the button's center x.
     */
    private static Integer two = new Integer(2);
    private Object reserved[];
    /**
     * Chooses the body in call and the answers of the name and count methods: 0 for the script, 1
     * for createTagTableRow.
     */
    private int functionId;
    private library_factoryTagTableRow enclosing;

}
