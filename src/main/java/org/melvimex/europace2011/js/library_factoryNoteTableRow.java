/*
 * Builds a table row for a note item through the Rhino runtime. Running the script body defines
 * one function, createNoteTableRow. Calling that function creates a TableViewRow with a right
 * arrow image, an optional logo button and a text label. A single class serves both roles, with
 * functionId 1 for the function and any other value for the script body, and call() dispatches on
 * it. The row lives in the scope variable row, not a Java local. Each call overwrites that shared
 * name, reads it back for every add, and returns what it holds at the end.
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

public class library_factoryNoteTableRow extends NativeFunction implements Script {
    /**
     * Halves row_text_margin_left to get the logo's horizontal center.
     */
    private static Integer divisor = new Integer(2);
    /**
     * Set in script0, on the function instance, to the script-body instance that created it.
     */
    private library_factoryNoteTableRow parentFunction;
    private Object[] regExps;
    /**
     * Picks the body run by call() and the metadata the getters return: 1 for createNoteTableRow,
     * any other value for the script body.
     */
    private int functionId;

    /**
     * Body of createNoteTableRow(_args). Names resolve in the function's parent scope, the scope
     * it was defined in, and CC.UI.STYLE is read again for each style value.
     */
    private static Object createNoteTableRow(library_factoryNoteTableRow function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        // With no argument, item becomes undefined, and the item.logo read that follows raises a
        // runtime TypeError.
        Object item = args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0];
        // "row" is not declared with var in the script, so it is assigned by name in the scope chain
        ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createTableViewRow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"rightImage", "height", "focusable"}, new Object[]{"../images/small_arrow.png", "auto", Boolean.TRUE}, new int[3], context, parentScope), context, parentScope), context, parentScope, "row");
        // The button is built only when item.logo is truthy. A missing, null or empty-string logo
        // gives a row with just the label. The NoWarn read avoids a strict-mode warning for an
        // absent property.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(item, "logo", context))) {
            // center.x is row_text_margin_left converted to a number and divided by 2. For
            // example, a margin of 40 puts the logo center at x 20, and a non-numeric margin gives
            // NaN. The button is sized by row_icon_height and row_icon_width.
            Object button = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createButton", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "center", "height", "width", "touchEnable"}, new Object[]{ScriptRuntime.getObjectProp(item, "logo", context, parentScope), ScriptRuntime.newObjectLiteral(new Object[]{"x"}, new Object[]{OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_text_margin_left", context, parentScope)) / ScriptRuntime.toNumber(divisor))}, new int[1], context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_icon_height", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_icon_width", context, parentScope), Boolean.TRUE}, new int[5], context, parentScope), context, parentScope);
            // Tags the button object with the name "button".
            ScriptRuntime.setObjectProp(button, "name", "button", context);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "row"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), button, context, parentScope);
            // The button is added as a child and also stored on row.button, so it is reachable
            // from the returned row.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "row"), "button", button, context);
        }
        // The label text is item.text, with font and color from the row_* styles. It starts at
        // row_text_margin_left, to the right of a logo centered at half that margin. Width and
        // height are "auto", top and bottom are the row margins, and touchEnable is false.
        Object nameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "color", "left", "height", "width", "top", "bottom", "touchEnable"}, new Object[]{ScriptRuntime.getObjectProp(item, "text", context, parentScope), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_subtext_size", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_subtext_weight", context, parentScope)}, new int[2], context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_color", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_text_margin_left", context, parentScope), "auto", "auto", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_margin_top", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_margin_bottom", context, parentScope), Boolean.FALSE}, new int[9], context, parentScope), context, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "row"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), nameLabel, context, parentScope);
        // The result is read from the name row again rather than kept from the assignment, so any
        // reassignment of row during the adds would be what gets returned.
        return ScriptRuntime.name(context, parentScope, "row");
    }

    /**
     * Script body. initScript sets up the script's top-level declarations, then the function
     * instance is created with this scope as its parent and declared as createNoteTableRow.
     */
    private static Object script0(library_factoryNoteTableRow function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        ScriptRuntime.initScript(function, thisObj, context, scope, false);
        library_factoryNoteTableRow innerFunction = new library_factoryNoteTableRow(scope, context, 1);
        innerFunction.parentFunction = function;
        OptRuntime.initFunction(innerFunction, 1, scope, context);
        return Undefined.instance;
    }

    /**
     * Script-body instance with functionId 0, as used by main.
     */
    public library_factoryNoteTableRow() {
        this.functionId = 0;
    }

    /**
     * Makes an instance for id n and attaches it to scope as its parent scope through
     * initScriptFunction.
     */
    public library_factoryNoteTableRow(Scriptable scope, Context context, int n) {
        this.functionId = n;
        this.init(context, scope);
    }

    private final void init(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    public static void main(String[] args) {
        TiScriptRunner.main(new library_factoryNoteTableRow(), args);
    }

    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Without an active top-level call, doTopCall establishes one and re-enters this method,
        // so the dispatch always runs with that state in place.
        if (!ScriptRuntime.hasTopCall(context)) {
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        }
        // Id 1 builds a note row, and all other ids run the script body.
        switch (this.functionId) {
            case 1: {
                return createNoteTableRow(this, context, scope, thisObj, args);
            }
        }
        return script0(this, context, scope, thisObj, args);
    }

    @Override
    public final Object exec(Context context, Scriptable scope) {
        // Runs as a script with the scope as this and null args; script0 ignores args.
        return this.call(context, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
        switch (this.functionId) {
            case 1: {
                return "createNoteTableRow";
            }
        }
        // The script body reports an empty function name.
        return "";
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        // Three slots for the function: _args, button and nameLabel. row is not one of them
        // because it is resolved by name in scope. The script body has one slot.
        switch (this.functionId) {
            case 1: {
                return 3;
            }
        }
        return 1;
    }

    @Override
    public int getParamCount() {
        switch (this.functionId) {
            case 1: {
                return 1;
            }
        }
        // Only the function takes a parameter.
        return 0;
    }

    @Override
    public boolean getParamOrVarConst(int n) {
        switch (this.functionId) {
            case 1: {
                switch (n) {
                    case 0: {
                        return false;
                    }
                }
                return false;
            }
        }
        // No slot is const, for any id or index.
        return false;
    }

    @Override
    public String getParamOrVarName(int n) {
        // Indexes 0 to 2 give the function's parameter and locals, and any other index falls back
        // to _args. The script body reports the declared function's name for every index.
        switch (this.functionId) {
            case 1: {
                switch (n) {
                    case 0: {
                        return "_args";
                    }
                    case 1: {
                        return "button";
                    }
                    case 2: {
                        return "nameLabel";
                    }
                }
                return "_args";
            }
        }
        return "createNoteTableRow";
    }
}
