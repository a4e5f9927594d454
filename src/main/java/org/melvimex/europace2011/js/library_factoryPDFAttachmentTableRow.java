/*
 * Defines the script function createPDFAttachmentTableRow, which builds a Titanium table row with
 * an icon view and a title label whose height is computed from CC.UI.STYLE. _id chooses the role:
 * id 0 is the top-level script, which creates an id 1 instance and declares it by name in the
 * scope, and id 1 is the function. The row lives in the scope name row, not in a local, so each
 * step reads it back by name. Titanium and CC are looked up the same way, from the function's
 * parent scope.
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

public class library_factoryPDFAttachmentTableRow extends NativeFunction implements Script 
{
    
        /**
         * toNumber turns this boxed 2 into 2.0 for the icon centre division.
         */
        private static Integer divisor = new Integer(2);
        private library_factoryPDFAttachmentTableRow parentScript;
        private Object [] objectCache;
        /**
         * Selects the role of this instance: 0 for the top-level script, 1 for
         * createPDFAttachmentTableRow; every switch in the class reads it.
         */
        private int _id;

        private static Object createPDFAttachmentTableRow(final library_factoryPDFAttachmentTableRow script, final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
            // Names such as Titanium, CC and row are resolved from the scope the function was
            // defined in, not from the scope passed to this call.
            Scriptable parentScope = script.getParentScope();
                // Pads to one slot so paddedArgs[0] always exists. With no argument it is undefined,
                // and the first property read on it fails as a script error.
                final Object[] paddedArgs = args.length < 1? ScriptRuntime.padArguments(args, 1): args;

    // bind finds the scope that already holds row; if none does, setName puts it on the top-level
    // scope, so other code using that name sees this row and can replace it. lastStoredScriptable
    // must be read right after each getPropFunctionAndThis, before any other such lookup, since it
    // holds only the latest this object.
    ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "row"), 
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createTableViewRow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] { "rightImage", "filter", "className", "height", "focusable" }, new Object [] { "../images/small_arrow.png", ScriptRuntime.getObjectProp(paddedArgs[0], "name", context, parentScope), "singleline_row", "auto", Boolean.TRUE }, new int [] { 0, 0, 0, 0, 0 }, context, parentScope), context, parentScope), context, parentScope, "row");

    // The icon view is made without checking logo, so when the argument has none its
    // backgroundImage is undefined. Its x centre is row_text_margin_left / 2, e.g. 36 gives 18.
    final Object iconView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] { "backgroundImage", "center", "height", "width" }, new Object [] { ScriptRuntime.getObjectProp(paddedArgs[0], "logo", context, parentScope), ScriptRuntime.newObjectLiteral(new Object [] { "x" }, new Object [] { OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_text_margin_left", context, parentScope)) / ScriptRuntime.toNumber(divisor)) }, new int [] { 0 }, context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_icon_height", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_icon_width", context, parentScope) }, new int [] { 0, 0, 0, 0 }, context, parentScope), context, parentScope);
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "row"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), iconView, context, parentScope);

    // Line count fixed at the shared boxed 1.0 and used only in the label height formula.
    final Double nLines = OptRuntime.oneObj;

    // Height is ((nLines - 1) * linespacing + 1) * row_title_size + constant_textmargin. With
    // nLines 1 the first term is 0, so row_title_size 16 and constant_textmargin 10 give (0 + 1) *
    // 16 + 10 = 26. The outer add follows JavaScript +, so a string constant_textmargin is joined
    // as text rather than summed. Width stays auto, and top and bottom come from the row margins.
    final Object nameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] { "text", "font", "color", "left", "height", "width", "top", "bottom" }, new Object [] { ScriptRuntime.getObjectProp(paddedArgs[0], "name", context, parentScope), ScriptRuntime.newObjectLiteral(new Object [] { "fontSize", "fontWeight" }, new Object [] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_title_size", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_title_weight", context, parentScope) }, new int [] { 0, 0 }, context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_color", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_text_margin_left", context, parentScope), ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(OptRuntime.wrapDouble((ScriptRuntime.toNumber(nLines) - ScriptRuntime.toNumber(OptRuntime.oneObj))*ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "linespacing", context, parentScope))), OptRuntime.oneObj, context))*ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_title_size", context, parentScope))), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "constant_textmargin", context, parentScope), context), "auto", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_margin_top", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_margin_bottom", context, parentScope) }, new int [] { 0, 0, 0, 0, 0, 0, 0, 0 }, context, parentScope), context, parentScope);
    // Added after the icon view, so the label follows it among the row's children.
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "row"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), nameLabel, context, parentScope);

    // Reads row again through the scope, so it returns whatever that name holds now.
    return ScriptRuntime.name(context, parentScope, "row");
        }

        /**
         * initScript declares the script's top-level names in scope, then a new id 1 instance is
         * made; initFunction with type 1 defines it as a declared function named
         * createPDFAttachmentTableRow. The script itself returns undefined.
         */
        private static Object runScript(final library_factoryPDFAttachmentTableRow script, final Context context, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
                ScriptRuntime.initScript(script, thisObj, context, scope, false);
                library_factoryPDFAttachmentTableRow function;
                (function = new library_factoryPDFAttachmentTableRow(scope, context, 1)).parentScript = script;
                OptRuntime.initFunction(function, 1, scope, context);
                return Undefined.instance;
        }

    /**
     * Top-level script instance with id 0; its scope is supplied later through exec or the runner.
     */
    public library_factoryPDFAttachmentTableRow() {
        _id = 0;
    }

    /**
     * Function instance; initScriptFunction sets its parent scope and prototype from scope, and
     * createPDFAttachmentTableRow later does its name lookups in that parent scope.
     */
    public library_factoryPDFAttachmentTableRow(Scriptable scope, Context context, int id) {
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
        TiScriptRunner.main(new library_factoryPDFAttachmentTableRow(), args);
    }


    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Outside a top call, doTopCall sets up the top-call state and re-enters this method, so
        // the switch below always runs inside one.
        if (!ScriptRuntime.hasTopCall(context))
                return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        switch(_id) {

            case 1:
                return createPDFAttachmentTableRow(this, context, scope, thisObj, args);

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
            case 1: return "createPDFAttachmentTableRow";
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
        // For id 1 there are four slots, the parameter plus the locals iconView, nLines and
        // nameLabel; the script has one, the declared function name.
        switch(_id) {
            case 1: return 4;
            default: return 1;
        }
    }

    @Override
    public int getParamCount() {
        // Gives the function's length: 1 for createPDFAttachmentTableRow, 0 for the script.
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
        // Slot 0 is the parameter, reported as _args, and slots 1 to 3 are the locals in
        // declaration order; any index on the script instance reports the declared function name.
        switch(_id) {
            case 1: {
                switch(index) {
                    case 1: return "iconView";
                    case 2: return "nLines";
                    case 3: return "nameLabel";
                    default: return "_args";
                }

            }

        }
        return "createPDFAttachmentTableRow";
    }
}
