/*
 * Builds a Titanium table row for one sponsor. The row has a right arrow image and is filtered by
 * the sponsor's name. When CC.UI.SETTING.allow_sponsor_avatar is truthy it also gets a logo view,
 * and it always gets a name label styled from CC.UI.STYLE. One class serves as both the top-level
 * script (functionId 0) and the createSponsorTableRow function (functionId 1), and call routes to
 * the matching body. The script must run first, because it creates the id-1 instance and defines
 * it in scope; after that, script code can call createSponsorTableRow(sponsor) and gets the
 * finished row back.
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
 * Instances are JavaScript function objects. The no-argument constructor yields the runnable
 * script, and the three-argument one yields a function bound to a scope.
 */
public class library_factorySponsorTableRow
    extends NativeFunction
    implements Script
{

    /**
     * Takes the sponsor as its only argument and returns the row. Titanium, CC and row are looked
     * up from the function's parent scope rather than from scope, so they must be defined there
     * before the call.
     */
    private static Object createSponsorTableRow(library_factorySponsorTableRow function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Every name lookup and property read below uses this scope, which is the scope in place
        // when the script defined the function.
        Scriptable parentScope = function.getParentScope();
        Object paddedArgs[] = args;
        // With no arguments the array is padded to length 1, so sponsor becomes undefined and the
        // first property read on it throws a JavaScript TypeError instead of a Java index error.
        if(args.length < 1)
            paddedArgs = ScriptRuntime.padArguments(args, 1);
        Object sponsor = paddedArgs[0];
        // row is not a local variable. bind finds the scope that holds the name and setName writes
        // the new row there, so every call rebinds the same shared name. The filter value is the
        // sponsor's name and className is the fixed "singleline_row".
        ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createTableViewRow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "rightImage", "filter", "className", "height", "focusable"
        }, new Object[] {
            "../images/small_arrow.png", ScriptRuntime.getObjectProp(sponsor, "name", context, parentScope), "singleline_row", "auto", Boolean.valueOf(true)
        }, new int[] {
            0, 0, 0, 0, 0
        }, context, parentScope), context, parentScope), context, parentScope, "row");
        // The setting is read without a missing-property warning. If allow_sponsor_avatar is
        // absent or falsy, the logo view is skipped entirely.
        if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "SETTING", context, parentScope), "allow_sponsor_avatar", context)))
        {
            // The logo's center x is half of row_text_margin_left, so a margin of 10 puts the
            // center at 5. Height and width come straight from row_icon_height and row_icon_width.
            Object iconView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                "backgroundImage", "center", "height", "width"
            }, new Object[] {
                ScriptRuntime.getObjectProp(sponsor, "logo", context, parentScope), ScriptRuntime.newObjectLiteral(new Object[] {
                    "x"
                }, new Object[] {
                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_text_margin_left", context, parentScope)) / ScriptRuntime.toNumber(two))
                }, new int[] {
                    0
                }, context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_icon_height", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_icon_width", context, parentScope)
            }, new int[] {
                0, 0, 0, 0
            }, context, parentScope), context, parentScope);
            // The logo is added before the label, so it comes first in the row's children.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "row"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), iconView, context, parentScope);
        }
        // height: ((nLines - 1) * linespacing + 1) * row_title_size + constant_textmargin, with nLines = 2
        Object nameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "text", "font", "color", "left", "height", "width", "top", "bottom"
        }, new Object[] {
            ScriptRuntime.getObjectProp(sponsor, "name", context, parentScope), ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontWeight"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_title_size", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_title_weight", context, parentScope)
            }, new int[] {
                0, 0
            }, context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_color", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_text_margin_left", context, parentScope), ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(OptRuntime.wrapDouble((ScriptRuntime.toNumber(two) - ScriptRuntime.toNumber(OptRuntime.oneObj)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "linespacing", context, parentScope))), OptRuntime.oneObj, context)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_title_size", context, parentScope))), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "constant_textmargin", context, parentScope), context), "auto", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_margin_top", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_margin_bottom", context, parentScope)
        }, new int[] {
            0, 0, 0, 0, 0, 0, 0, 0
        }, context, parentScope), context, parentScope);
        // With linespacing 0.2, row_title_size 15 and constant_textmargin 10, the label height is
        // ((2 - 1) * 0.2 + 1) * 15 + 10 = 28. The last step uses JavaScript +, so a string
        // constant_textmargin would be concatenated rather than added. The label's left edge is
        // row_text_margin_left, the same value that is halved for the logo's center.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "row"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), nameLabel, context, parentScope);
        // The row is re-read by name from the parent scope rather than held in a Java variable.
        return ScriptRuntime.name(context, parentScope, "row");
    }

    /**
     * Top-level script body. initScript sets up the script's declarations on scope. Then an id-1
     * instance is created with the same scope as its parent, and initFunction with type 1 defines
     * it under its function name. The body returns undefined, so running it only defines the
     * function.
     */
    private static Object script(library_factorySponsorTableRow outer, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(outer, thisObj, context, scope, false);
        library_factorySponsorTableRow inner = new library_factorySponsorTableRow(scope, context, 1);
        inner.enclosing = outer;
        OptRuntime.initFunction(inner, 1, scope, context);
        return Undefined.instance;
    }

    /**
     * Used by main; functionId 0 makes call run the top-level script.
     */
    public library_factorySponsorTableRow()
    {
        functionId = 0;
    }

    /**
     * Builds a function object for the given id and attaches it to scope through
     * initScriptFunction.
     */
    public library_factorySponsorTableRow(Scriptable scope, Context context, int i)
    {
        functionId = i;
        init(context, scope);
    }

    private final void init(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    /**
     * Hands a fresh script instance and the command-line arguments to TiScriptRunner.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new library_factorySponsorTableRow(), args);
    }

    /**
     * When no top-level call is active, doTopCall sets one up and calls back into this method, so
     * the switch below only runs inside a top call.
     */
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        if(!ScriptRuntime.hasTopCall(context))
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        // id 1 is createSponsorTableRow, anything else is the top-level script
        switch(functionId)
        {
        case 1:
            return createSponsorTableRow(this, context, scope, thisObj, args);
        }
        return script(this, context, scope, thisObj, args);
    }

    /**
     * Runs the object as a script, with scope serving as both scope and this. args is null, which
     * the id-0 body never reads.
     */
    public final Object exec(Context context, Scriptable scope)
    {
        return call(context, scope, scope, null);
    }

    /**
     * The script instance reports an empty name; only id 1 has a name.
     */
    public String getFunctionName()
    {
        switch(functionId)
        {
        case 1:
            return "createSponsorTableRow";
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
     * Id 1 has four slots: the sponsor parameter plus iconView, nLines and nameLabel. The script
     * has one slot, for the function it declares.
     */
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        case 1:
            return 4;
        }
        return 1;
    }

    /**
     * Only the function takes a parameter, the sponsor.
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
    public boolean getParamOrVarConst(int i)
    {
        switch(functionId)
        {
        case 1:
            switch(i)
            {
            }
            break;
        }
        return false;
    }

    /**
     * For id 1, slots 1 to 3 give the local names, and any other index, including 0, returns
     * "_args". For the script, every index gives the function's name.
     */
    public String getParamOrVarName(int i)
    {
        switch(functionId)
        {
        case 1:
            switch(i)
            {
            case 2:
                return "nLines";

            case 3:
                return "nameLabel";

            case 1:
                return "iconView";
            }
            return "_args";
        }
        return "createSponsorTableRow";
    }

    /**
     * Divisor used to compute the logo's center x.
     */
    private static Integer two = new Integer(2);
    private Object reserved[];
    /**
     * 0 selects the script body and 1 the row function, in call and in the name and count methods.
     */
    private int functionId;
    private library_factorySponsorTableRow enclosing;

}
