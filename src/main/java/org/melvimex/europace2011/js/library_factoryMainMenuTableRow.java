/*
 * Builds one row of the main menu for a Titanium UI. The code runs through the Rhino runtime as a
 * script whose work is to define one function, createMainMenuTableRow. One class plays both roles.
 * An instance with functionId 0 is the script body; executing it creates an instance with
 * functionId 1 and declares it in scope as that function. Calls to the function reach call(),
 * which dispatches on functionId to the row builder. That builder reads CC.UI.STYLE and
 * Titanium.UI by name on every call, so both must be reachable from the defining scope before it
 * runs.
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

public class library_factoryMainMenuTableRow extends NativeFunction implements Script {
    /**
     * Set in script0, on the function instance, to the script-body instance that created it.
     */
    private library_factoryMainMenuTableRow parentFunction;
    private Object[] regExps;
    /**
     * Selects which body call() runs and what the metadata getters report: 1 means
     * createMainMenuTableRow, and any other value means the script body.
     */
    private int functionId;

    /**
     * Body of createMainMenuTableRow(_args). It returns a TableViewRow holding a colored icon
     * container with an image view inside, plus a title label. Names resolve against the
     * function's parent scope, the scope it was defined in, not the caller's scope.
     */
    private static Object createMainMenuTableRow(library_factoryMainMenuTableRow function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        // A call with no arguments is padded, so item becomes undefined, and the later reads of
        // item.icon and item.title then raise a runtime TypeError.
        Object item = args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0];
        Object returnValue = Undefined.instance;
        // The icon height and width are read once and reused for the row, the container, the icon
        // and the label height. For example, a style height of 60 makes the row, icon and label
        // all 60 high.
        Object iconHeight = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_icon_height", context, parentScope);
        Object iconWidth = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_icon_width", context, parentScope);
        // The row starts at opacity 0 and is as tall as the icon. lastStoredScriptable returns the
        // Titanium.UI object saved by getPropFunctionAndThis as the call's this, so no other
        // runtime call may come between them.
        Object row = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createTableViewRow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"opacity", "height", "focusable"}, new Object[]{OptRuntime.zeroObj, iconHeight, Boolean.TRUE}, new int[3], context, parentScope), context, parentScope);
        // The container is pinned at left 0 and top 0, sized to the icon, and filled with
        // mainmenu_icon_bgcolor behind the image.
        Object iconViewContainer = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundColor", "height", "width", "left", "top"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_icon_bgcolor", context, parentScope), iconHeight, iconWidth, OptRuntime.zeroObj, OptRuntime.zeroObj}, new int[5], context, parentScope), context, parentScope);
        // The image comes from item.icon and exactly covers its container at offset 0,0.
        Object iconView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "left", "top", "height", "width"}, new Object[]{ScriptRuntime.getObjectProp(item, "icon", context, parentScope), OptRuntime.zeroObj, OptRuntime.zeroObj, iconHeight, iconWidth}, new int[5], context, parentScope), context, parentScope);
        // The icon goes into its container before the container goes into the row, so the row
        // receives the nested view already assembled.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(iconViewContainer, "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), iconView, context, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), iconViewContainer, context, parentScope);
        // The label text is item.title. Color, font size, weight and family come from CC.UI.STYLE,
        // and each is looked up again from the global name. The label sits at bottom 0, is shifted
        // right by mainmenu_text_margin_left, and is as tall as the icon.
        Object titleLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"text", "color", "font", "bottom", "left", "height"}, new Object[]{ScriptRuntime.getObjectProp(item, "title", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_text_color", context, parentScope), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight", "fontFamily"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_text_size", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_text_weight", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_text_fontfamily", context, parentScope)}, new int[3], context, parentScope), OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "mainmenu_text_margin_left", context, parentScope), iconHeight}, new int[6], context, parentScope), context, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), titleLabel, context, parentScope);
        return row;
    }

    /**
     * Script body. initScript sets up the script's top-level declarations, then the function
     * instance is created and declared. The script itself evaluates to undefined.
     */
    private static Object script0(library_factoryMainMenuTableRow function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        ScriptRuntime.initScript(function, thisObj, context, scope, false);
        // The scope passed here becomes the new function's parent scope, and the row builder later
        // resolves CC and Titanium in it.
        library_factoryMainMenuTableRow innerFunction = new library_factoryMainMenuTableRow(scope, context, 1);
        innerFunction.parentFunction = function;
        OptRuntime.initFunction(innerFunction, 1, scope, context);
        return Undefined.instance;
    }

    /**
     * Makes the script-body instance (functionId 0), as used by main.
     */
    public library_factoryMainMenuTableRow() {
        this.functionId = 0;
    }

    /**
     * Makes an instance for the given id and attaches it to scope as its parent scope through
     * initScriptFunction.
     */
    public library_factoryMainMenuTableRow(Scriptable scope, Context context, int id) {
        this.functionId = id;
        this.init(context, scope);
    }

    private final void init(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * Runs the script body through TiScriptRunner with the command-line arguments.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new library_factoryMainMenuTableRow(), args);
    }

    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // With no top-level call active, doTopCall sets up the runtime's top-call state and calls
        // back into this method, so the dispatch below always runs inside that state.
        if (!ScriptRuntime.hasTopCall(context)) {
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        }
        // Id 1 builds a row, and every other id falls through to the script body.
        switch (this.functionId) {
            case 1: {
                return createMainMenuTableRow(this, context, scope, thisObj, args);
            }
        }
        return script0(this, context, scope, thisObj, args);
    }

    @Override
    public final Object exec(Context context, Scriptable scope) {
        // As a script, this runs with the scope as this and null args; script0 does not read args.
        return this.call(context, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
        switch (this.functionId) {
            case 1: {
                return "createMainMenuTableRow";
            }
        }
        // The script body has no function name, so it reports an empty string.
        return "";
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        // The function has 7 slots, its parameter and six locals. The script body has 1, the
        // declared function.
        switch (this.functionId) {
            case 1: {
                return 7;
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
        // Only the function takes a parameter, _args; the script body takes none.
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
        // Maps slot indexes to source names: 0 is the parameter and 1 to 6 are the locals in
        // declaration order. An index outside that range falls back to _args. For the script body,
        // every index gives the declared function's name.
        switch (this.functionId) {
            case 1: {
                switch (n) {
                    case 0: {
                        return "_args";
                    }
                    case 1: {
                        return "iconH";
                    }
                    case 2: {
                        return "iconW";
                    }
                    case 3: {
                        return "row";
                    }
                    case 4: {
                        return "iconViewContainer";
                    }
                    case 5: {
                        return "iconView";
                    }
                    case 6: {
                        return "titleLabel";
                    }
                }
                return "_args";
            }
        }
        return "createMainMenuTableRow";
    }
}
