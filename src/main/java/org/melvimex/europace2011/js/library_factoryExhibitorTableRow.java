/*
 * Builds a Titanium table row for one exhibitor, run through Rhino. One class plays three roles,
 * chosen by functionId: the top-level script (0), the createExhibitorTableRow function (1) and an
 * anonymous updateFavorite closure (2). Running the script defines createExhibitorTableRow in the
 * given scope. Calling that function with an _args object builds a row with an optional logo view,
 * a name label and a favorite icon, attaches a new closure as row.updateFavorite and calls it once
 * with _args.isFavorite. Each closure's parent scope is the activation of the call that made it,
 * so it changes only its own row's icon.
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
 * Every instance is one of three script bodies, and call() sends it to the matching static body by
 * functionId. The metadata overrides below answer per functionId, and the runtime reads them when
 * it builds each activation.
 */
public class library_factoryExhibitorTableRow
    extends NativeFunction
    implements Script
{

    /**
     * Shared boxed 2, used as the divisor for the center offsets and as the fixed nLines value.
     */
    private static Integer twoObj = new Integer(2);
    /**
     * 0 is the top-level script, 1 is createExhibitorTableRow and 2 is the updateFavorite closure;
     * any other value acts like 0 in call() and the metadata methods.
     */
    private int functionId;
    /**
     * Points to the top-level script instance: callScript sets it on the function it defines, and
     * each closure copies it from the function that created it.
     */
    private library_factoryExhibitorTableRow enclosingScript;

    /**
     * Body of createExhibitorTableRow. Locals live as named slots in an activation scope, so the
     * closure made near the end can still read favoriteIconView after this call returns.
     */
    private static Object callCreateExhibitorTableRow(library_factoryExhibitorTableRow fn, Context ctx, Scriptable paramScope, Scriptable thisObj, Object[] args)
    {
        // The activation binds _args to args[0] and declares the five locals listed by
        // getParamOrVarName; its parent is the scope the function was defined in, so Titanium and
        // CC resolve there.
        Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
        // This must pair with exitActivationFunction in the finally block; otherwise a throwing
        // Titanium call would leave the context's activation stack out of step.
        ScriptRuntime.enterActivationFunction(ctx, activation);
        try
        {
            // getPropFunctionAndThis stores Titanium.UI as the receiver and lastStoredScriptable
            // reads it straight back, so nothing may run between the two. The row filters on
            // _args.name, uses class "singleline_row", sizes its height to "auto" and can take
            // focus.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Titanium"), "UI", ctx, activation), "createTableViewRow", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {
    "rightImage", "filter", "className", "height", "focusable"
}, new Object[] {
    "../images/small_arrow.png", ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "_args"), "name", ctx, activation), "singleline_row", "auto", Boolean.valueOf(true)
}, new int[] {0, 0, 0, 0, 0}, ctx, activation), ctx, activation), ctx, activation, "row");
            // topH starts at the row's top margin and is extended after the name label is added.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "row_margin_top", ctx, activation), ctx, activation, "topH");
            // getObjectPropNoWarn yields undefined without a warning when the setting is absent,
            // which counts as false, so no logo view is added.
            if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "SETTING", ctx, activation), "allow_exhibitor_avatar", ctx)))
            {
                // The logo view's center x is half of row_text_margin_left; for example, a margin
                // of 40 gives x = 20. Its size comes from row_icon_height and row_icon_width.
                ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "iconView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Titanium"), "UI", ctx, activation), "createView", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {
    "backgroundImage", "center", "height", "width"
}, new Object[] {
    ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "_args"), "logo", ctx, activation), ScriptRuntime.newObjectLiteral(new Object[] {
        "x"
    }, new Object[] {
        OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "row_text_margin_left", ctx, activation)) / ScriptRuntime.toNumber(twoObj))
    }, new int[] {0}, ctx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "row_icon_height", ctx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "row_icon_width", ctx, activation)
}, new int[] {0, 0, 0, 0}, ctx, activation), ctx, activation), ctx, activation, "iconView");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "row"), "add", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.name(ctx, activation, "iconView"), ctx, activation);
            }
            // The name label's height is always computed for two lines.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "nLines"), twoObj, ctx, activation, "nLines");
            // Label height = ((nLines - 1) * linespacing + 1) * row_title_size +
            // constant_textmargin. For example, with linespacing 0.2, size 15 and margin 10 it is
            // (1 * 0.2 + 1) * 15 = 18, plus 10 = 28. The final add uses script +, so a string
            // constant_textmargin would concatenate instead of adding.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "nameLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Titanium"), "UI", ctx, activation), "createLabel", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {
    "text", "font", "color", "top", "bottom", "left", "height", "width"
}, new Object[] {
    ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "_args"), "name", ctx, activation), ScriptRuntime.newObjectLiteral(new Object[] {
        "fontSize", "fontWeight"
    }, new Object[] {
        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "row_title_size", ctx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "row_title_weight", ctx, activation)
    }, new int[] {0, 0}, ctx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "row_color", ctx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "row_margin_top", ctx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "row_margin_bottom", ctx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "row_text_margin_left", ctx, activation), ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.name(ctx, activation, "nLines")) - ScriptRuntime.toNumber(OptRuntime.oneObj)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "linespacing", ctx, activation))), OptRuntime.oneObj, ctx)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "row_title_size", ctx, activation))), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "constant_textmargin", ctx, activation), ctx), "auto"
}, new int[] {0, 0, 0, 0, 0, 0, 0, 0}, ctx, activation), ctx, activation), ctx, activation, "nameLabel");
            // The label is added after the optional logo, so when the logo is present it comes
            // before the label in the row.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "row"), "add", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.name(ctx, activation, "nameLabel"), ctx, activation);
            // topH becomes top margin + label height + bottom margin; for example, 5 + 28 + 5 =
            // 38. It is read back from the label's own height property.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "topH"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(ctx, activation, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "nameLabel"), "height", ctx, activation), ctx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "row_margin_bottom", ctx, activation), ctx), ctx, activation, "topH");
            // Loose equality against "iPhone OS" chooses the icon type. A plain view on other
            // platforms shows its picture through backgroundImage, while the image view on iPhone
            // OS uses image, and updateFavorite makes the same test to pick the matching property.
            if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Titanium"), "Platform", ctx, activation), "name", ctx, activation), "iPhone OS"))
            {
                // The center x is half of row_text_margin_left and y is half of topH; with topH 38
                // the icon's y is 19, vertically centered on the label block.
                ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "favoriteIconView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Titanium"), "UI", ctx, activation), "createView", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {
    "center", "height", "width"
}, new Object[] {
    ScriptRuntime.newObjectLiteral(new Object[] {
        "x", "y"
    }, new Object[] {
        OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "row_text_margin_left", ctx, activation)) / ScriptRuntime.toNumber(twoObj)), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(ctx, activation, "topH")) / ScriptRuntime.toNumber(twoObj))
    }, new int[] {0, 0}, ctx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "section_icon_height", ctx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "section_icon_width", ctx, activation)
}, new int[] {0, 0, 0}, ctx, activation), ctx, activation), ctx, activation, "favoriteIconView");
            }
            else
            {
                // Same geometry as the other branch; only the view type differs.
                ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "favoriteIconView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Titanium"), "UI", ctx, activation), "createImageView", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {
    "center", "height", "width"
}, new Object[] {
    ScriptRuntime.newObjectLiteral(new Object[] {
        "x", "y"
    }, new Object[] {
        OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "row_text_margin_left", ctx, activation)) / ScriptRuntime.toNumber(twoObj)), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(ctx, activation, "topH")) / ScriptRuntime.toNumber(twoObj))
    }, new int[] {0, 0}, ctx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "section_icon_height", ctx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "CC"), "UI", ctx, activation), "STYLE", ctx, activation), "section_icon_width", ctx, activation)
}, new int[] {0, 0, 0}, ctx, activation), ctx, activation), ctx, activation, "favoriteIconView");
            }
            // The favorite icon is created without an image; the first updateFavorite call below
            // sets it.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "row"), "add", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.name(ctx, activation, "favoriteIconView"), ctx, activation);
            Object row = ScriptRuntime.name(ctx, activation, "row");
            // The closure's parent scope is this call's activation, so each row gets its own
            // updateFavorite bound to its own favoriteIconView.
            library_factoryExhibitorTableRow updateFavorite = new library_factoryExhibitorTableRow(activation, ctx, 2);
            updateFavorite.enclosingScript = fn.enclosingScript;
            // Exposed on the row so that callers can toggle the icon later without rebuilding the
            // row.
            ScriptRuntime.setObjectProp(row, "updateFavorite", updateFavorite, ctx);
            // Sets the initial icon from _args.isFavorite, using the same method later callers
            // use.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "row"), "updateFavorite", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "_args"), "isFavorite", ctx, activation), ctx, activation);
            return ScriptRuntime.name(ctx, activation, "row");
        }
        finally
        {
            // Runs on both normal return and exceptions.
            ScriptRuntime.exitActivationFunction(ctx);
        }
    }

    /**
     * Body of the closure. It picks an image path from the truthiness of its first argument and
     * writes it to favoriteIconView, which is found by name through the parent activation.
     */
    private static Object callUpdateFavorite(library_factoryExhibitorTableRow fn, Context ctx, Scriptable paramScope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = fn.getParentScope();
        // The empty string is only a placeholder; both branches below overwrite it.
        Object fav_icon = "";
        {
            Object params[] = args;
            // Pads a missing argument so args[0] exists. The padded undefined, like null, 0 or "",
            // counts as false and picks the not-favorite image.
            args = params.length >= 1 ? params : ScriptRuntime.padArguments(params, 1);
        }
        Object isFavorite = args[0];
        if(!ScriptRuntime.toBoolean(isFavorite))
            fav_icon = "../images/small_isNotFavorite.png";
        else
            fav_icon = "../images/small_isFavorite.png";
        // Must mirror the platform test used when the icon was created; writing the other property
        // would leave the icon unchanged.
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Titanium"), "Platform", ctx, parentScope), "name", ctx, parentScope), "iPhone OS"))
            ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, parentScope, "favoriteIconView"), "backgroundImage", fav_icon, ctx);
        else
            ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, parentScope, "favoriteIconView"), "image", fav_icon, ctx);
        // Always returns undefined to the script.
        return Undefined.instance;
    }

    /**
     * Top-level script body: it sets up the script's declarations on thisObj and then defines
     * createExhibitorTableRow in paramScope as a named function.
     */
    private static Object callScript(library_factoryExhibitorTableRow fn, Context ctx, Scriptable paramScope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(fn, thisObj, ctx, paramScope, false);
        // id 1 turns this instance into the createExhibitorTableRow function, and its parent scope
        // is paramScope.
        library_factoryExhibitorTableRow createFn = new library_factoryExhibitorTableRow(paramScope, ctx, 1);
        createFn.enclosingScript = fn;
        // Function type 1 declares it as a statement, binding it in paramScope under the name from
        // getFunctionName.
        OptRuntime.initFunction(createFn, 1, paramScope, ctx);
        return Undefined.instance;
    }

    /**
     * Makes the top-level script (id 0); it is not set up as a function, and exec or main run it.
     */
    public library_factoryExhibitorTableRow()
    {
        functionId = 0;
    }

    /**
     * Makes a function instance for the given id with paramScope as its parent. Every id ends in
     * initScriptFunction.
     */
    public library_factoryExhibitorTableRow(Scriptable paramScope, Context ctx, int id)
    {
        functionId = id;
        switch(functionId)
        {
        case 1: // '\001'
            initScriptFunctionDefault(ctx, paramScope);
            break;

        case 2: // '\002'
            initAnonymousFunction(ctx, paramScope);
            break;

        default:
            initScriptFunctionDefault(ctx, paramScope);
            break;
        }
    }

    private final void initScriptFunctionDefault(Context ctx, Scriptable paramScope)
    {
        initScriptFunction(ctx, paramScope);
    }

    private final void initAnonymousFunction(Context ctx, Scriptable paramScope)
    {
        initScriptFunction(ctx, paramScope);
    }

    /**
     * Hands a top-level script instance to TiScriptRunner together with the command-line
     * arguments.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new library_factoryExhibitorTableRow(), args);
    }

    /**
     * Entry point for all three roles.
     */
    @Override
    public final Object call(Context ctx, Scriptable paramScope, Scriptable thisObj, Object args[])
    {
        Object result;
label0:
        {
            // Without a top call in progress, doTopCall sets one up and calls back in, so the
            // dispatch below always runs with a top call active.
            if(!ScriptRuntime.hasTopCall(ctx))
            {
                result = ScriptRuntime.doTopCall(this, ctx, paramScope, thisObj, args);
                break label0;
            }
            switch(functionId)
            {
            case 1: // '\001'
                result = callCreateExhibitorTableRow(this, ctx, paramScope, thisObj, args);
                break label0;

            case 2: // '\002'
                result = callUpdateFavorite(this, ctx, paramScope, thisObj, args);
                break label0;
            }
            // functionId 0 or any other unlisted value runs the script body.
            result = callScript(this, ctx, paramScope, thisObj, args);
        }
        return result;
    }

    @Override
    public final Object exec(Context ctx, Scriptable scope)
    {
        // Runs the script with scope as both scope and this, and with no arguments.
        return call(ctx, scope, scope, null);
    }

    /**
     * Only id 1 has a name; the script and the closure report "", so the closure is anonymous.
     */
    @Override
    public String getFunctionName()
    {
        String name;
        switch(functionId)
        {
        default:
            name = "";
            break;

        case 1: // '\001'
            name = "createExhibitorTableRow";
            break;

        case 2: // '\002'
            name = "";
            break;
        }
        return name;
    }

    @Override
    public int getLanguageVersion()
    {
        // Returns 0, the default language version.
        return 0;
    }

    /**
     * id 1 reports _args plus five locals, id 2 reports two slots, and the script reports one.
     */
    @Override
    public int getParamAndVarCount()
    {
        int count;
        switch(functionId)
        {
        default:
            count = 1;
            break;

        case 1: // '\001'
            count = 6;
            break;

        case 2: // '\002'
            count = 2;
            break;
        }
        return count;
    }

    /**
     * Each function takes one declared parameter; the script takes none.
     */
    @Override
    public int getParamCount()
    {
        int count;
        switch(functionId)
        {
        default:
            count = 0;
            break;

        case 1: // '\001'
            count = 1;
            break;

        case 2: // '\002'
            count = 1;
            break;
        }
        return count;
    }

    /**
     * Every slot of every role is reported as not constant.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
        boolean flag;
        flag = false;
        switch(functionId)
        {
        case 1: // '\001'
            switch(index)
            {
            default:
                flag = false;
                break;
            }
            break;

        case 2: // '\002'
            switch(index)
            {
            default:
                flag = false;
                break;
            }
            break;
        }
        return flag;
    }

    /**
     * Slot 0 of each function is its parameter, _args or isFavorite, and the default branches
     * return it. For id 1 these names are the activation bindings the body reads through
     * ScriptRuntime.name.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        String name;
        name = "";
        switch(functionId)
        {
        case 1: // '\001'
            switch(index)
            {
            case 1: // '\001'
                name = "topH";
                break;

            case 2: // '\002'
                name = "iconView";
                break;

            case 3: // '\003'
                name = "nLines";
                break;

            case 4: // '\004'
                name = "nameLabel";
                break;

            case 5: // '\005'
                name = "favoriteIconView";
                break;

            default:
                name = "_args";
                break;
            }
            break;

        case 2: // '\002'
            switch(index)
            {
            case 1: // '\001'
                name = "logo";
                break;

            default:
                name = "isFavorite";
                break;
            }
            break;

        default:
            name = "createExhibitorTableRow";
            break;
        }
        return name;
    }
}
