/*
 * Defines the script function createOneLineTableRow, which builds a Titanium table row holding a
 * title label and, when its argument has a truthy logo, an icon button. One class serves two roles
 * chosen by _id: id 0 is the top-level script, whose run creates an id 1 instance and declares it
 * by name in the scope, and id 1 is the function itself. The function keeps the new row in the
 * scope name row rather than in a local, so each later step reads it back by name. Sizes, colours
 * and margins come from CC.UI.STYLE.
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

public class library_factoryOneLineTableRow extends NativeFunction implements Script 
{
    
        /**
         * Both operands of the centre division go through toNumber, so this boxed 2 acts as 2.0.
         */
        private static Integer iconCenterDivisor = new Integer(2);
        private library_factoryOneLineTableRow parentScript;
        private Object [] objectCache;
        /**
         * Selects the role of this instance: 0 for the top-level script, 1 for
         * createOneLineTableRow; call, getFunctionName and the slot methods all switch on it.
         */
        private int _id;

        private static Object createOneLineTableRow(final library_factoryOneLineTableRow script, final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
            // Names such as Titanium, CC and row are resolved from the scope the function was
            // defined in, not from the scope passed to this call.
            Scriptable parentScope = script.getParentScope();
                // Pads to one slot so paddedArgs[0] always exists. With no argument it is undefined,
                // and the first property read on it fails as a script error.
                final Object[] paddedArgs = args.length < 1? ScriptRuntime.padArguments(args, 1): args;

    // bind finds the scope that already holds row; if none does, setName puts it on the top-level
    // scope, so other code using that name sees this row and can replace it. Each
    // getPropFunctionAndThis stores its this object, which lastStoredScriptable must read right
    // away, before any other such lookup.
    ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "row"), 
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createTableViewRow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] { "rightImage", "filter", "className", "height", "focusable" }, new Object [] { "../images/small_arrow.png", ScriptRuntime.getObjectProp(paddedArgs[0], "name", context, parentScope), "singleline_row", "auto", Boolean.TRUE }, new int [] { 0, 0, 0, 0, 0 }, context, parentScope), context, parentScope), context, parentScope, "row");

    {
        // The NoWarn read gives undefined for a missing logo without a strict-mode warning;
        // toBoolean then treats undefined, null, an empty string and 0 alike, so no button is
        // made.
        final Object logo = ScriptRuntime.getObjectPropNoWarn(paddedArgs[0], "logo", context);
                if (ScriptRuntime.toBoolean(logo)) {
                    
    // The button's x centre is half the left text margin, e.g. row_text_margin_left 40 gives 40 /
    // 2 = 20, which puts the icon midway in the gap before the label.
    final Object button = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createButton", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] { "backgroundImage", "center", "height", "width" }, new Object [] { ScriptRuntime.getObjectProp(paddedArgs[0], "logo", context, parentScope), ScriptRuntime.newObjectLiteral(new Object [] { "x" }, new Object [] { OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_text_margin_left", context, parentScope)) / ScriptRuntime.toNumber(iconCenterDivisor)) }, new int [] { 0 }, context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_icon_height", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_icon_width", context, parentScope) }, new int [] { 0, 0, 0, 0 }, context, parentScope), context, parentScope);
    ScriptRuntime.setObjectProp(button, "name", "button", context);
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "row"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), button, context, parentScope);
    // Storing the button as row.button lets later code reach it through the row; the label gets no
    // such property.
    ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "row"), "button", button, context);
    
                }

            }

    // The label starts at row_text_margin_left, and that margin is kept whether or not a button
    // was added.
    final Object nameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] { "text", "font", "color", "left", "height", "width", "top", "bottom" }, new Object [] { ScriptRuntime.getObjectProp(paddedArgs[0], "name", context, parentScope), ScriptRuntime.newObjectLiteral(new Object [] { "fontSize", "fontWeight" }, new Object [] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_title_size", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_title_weight", context, parentScope) }, new int [] { 0, 0 }, context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_color", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_text_margin_left", context, parentScope), "auto", "auto", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_margin_top", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_margin_bottom", context, parentScope) }, new int [] { 0, 0, 0, 0, 0, 0, 0, 0 }, context, parentScope), context, parentScope);
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "row"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), nameLabel, context, parentScope);

    // Reads row again through the scope, so it returns whatever that name holds now.
    return ScriptRuntime.name(context, parentScope, "row");
        }

        /**
         * initScript declares the script's top-level names in scope, then a new id 1 instance is
         * made; initFunction with type 1 defines it as a declared function named
         * createOneLineTableRow. The script itself returns undefined.
         */
        private static Object runScript(final library_factoryOneLineTableRow script, final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
                ScriptRuntime.initScript(script, thisObj, context, scope, false);
                library_factoryOneLineTableRow function;
                (function = new library_factoryOneLineTableRow(scope, context, 1)).parentScript = script;
                OptRuntime.initFunction(function, 1, scope, context);
                return Undefined.instance;
        }

    /**
     * Top-level script instance with id 0; it gets no scope here, that comes later through exec or
     * the runner.
     */
    public library_factoryOneLineTableRow() {
        _id = 0;
    }

    /**
     * Function instance; initScriptFunction sets its parent scope and prototype from scope, and
     * createOneLineTableRow later does its name lookups in that parent scope.
     */
    public library_factoryOneLineTableRow(Scriptable scope, Context context, int id) {
        this._id = id;
        init(context, scope);
    }

    private final void init(Context context, Scriptable scope) {
        initScriptFunction(context, scope);
    }

    /**
     * Hands a fresh id 0 instance to TiScriptRunner.main to run the top-level script.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new library_factoryOneLineTableRow(), args);
    }


    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Outside a top call, doTopCall sets up the top-call state and re-enters this method, so
        // the switch below always runs inside one.
        if (!ScriptRuntime.hasTopCall(context))
                return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        switch(_id) {

            case 1:
                return createOneLineTableRow(this, context, scope, thisObj, args);

            default:
                return runScript(this, context, scope, thisObj, args);
        }
    }


    @Override
    public final Object exec(Context context, Scriptable scope) {
        // Runs with scope as both scope and this; args is null, which the id 0 path never reads.
        return call(context, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
        switch(_id) {
            case 1: return "createOneLineTableRow";
            default: return "";
        }
    }

    @Override
    public int getLanguageVersion() {
            // 0 is Context.VERSION_DEFAULT.
            return 0;
        }

    @Override
    public int getParamAndVarCount() {
        // For id 1 there are three slots, the parameter plus the locals button and nameLabel; the
        // script has one, the declared function name.
        switch(_id) {
            case 1: return 3;
            default: return 1;
        }
    }

    @Override
    public int getParamCount() {
        // Gives the function's length: 1 for createOneLineTableRow, 0 for the script.
        switch(_id) {
            case 1: return 1;
            default: return 0;
        }
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        switch(_id) {
            case 1: {
                switch(index) {
                    default: return false;
                }

            }

        }
        return false;
    }

    @Override
    public String getParamOrVarName(int index) {
        // Slot 0 is the parameter, reported as _args, and slots 1 and 2 are the locals; any index
        // on the script instance reports the declared function name.
        switch(_id) {
            case 1: {
                switch(index) {
                    case 1: return "button";
                    case 2: return "nameLabel";
                    default: return "_args";
                }

            }

        }
        return "createOneLineTableRow";
    }
}
