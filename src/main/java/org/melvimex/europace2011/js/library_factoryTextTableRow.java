/*
 * Defines a script that, when run, registers a JavaScript function createTextTableRow in its
 * scope; that function returns a Titanium table row holding one label styled from CC.UI.STYLE. One
 * class serves both roles: instances with functionId 0 act as the script body and instances with
 * functionId 1 act as the function. call() routes to script() or createTextTableRow() by that id.
 * The script has to run (through exec or main) before the function exists in the scope. The
 * function keeps its row and font weight under scope-level names rather than locals, so each call
 * overwrites the values left by the previous one.
 */
package org.melvimex.europace2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Extends Rhino's NativeFunction so instances can be called from script code, and implements
 * Script so the same class can also be executed as a top-level script.
 */
public class library_factoryTextTableRow extends NativeFunction
    implements Script
{

    // Builds a table row holding a single text label; "row" and "fontWeight" are script globals set by name
    private static Object createTextTableRow(library_factoryTextTableRow self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Every name is resolved against the parent scope captured when script() defined the
        // function; the caller's scope argument is not used for lookups.
        Scriptable parentScope = self.getParentScope();
        // A call with no arguments reads the parameter as undefined instead of indexing past the
        // array.
        Object textLabel = (args.length >= 1) ? args[0] : Undefined.instance;
        // bind finds the scope object that holds, or will hold, the name "row", so setName below
        // stores the new row there; later steps read it back by name.
        Scriptable rowBinding = ScriptRuntime.bind(cx, parentScope, "row");
        Callable createRowRef = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createTableViewRow", cx, parentScope);
        // Every row from this factory gets className "text_row", auto height, no selection
        // highlight (the iPhone cell-style constant NONE) and focusable false.
        ScriptRuntime.setName(rowBinding, OptRuntime.call1(createRowRef, ScriptRuntime.lastStoredScriptable(cx), 
            ScriptRuntime.newObjectLiteral(new Object[] {
                "className", "height", "selectionStyle", "focusable"
            }, new Object[] {
                "text_row", "auto", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "iPhone", cx, parentScope), "TableViewCellSelectionStyle", cx, parentScope), "NONE", cx, parentScope), Boolean.FALSE
            }, new int[4], cx, parentScope), cx, parentScope), cx, parentScope, "row");
        // Any falsy fontWeight on the argument (undefined, null, "", 0) falls back to
        // CC.UI.STYLE.row_title_weight; e.g. {text: "Hi"} gets the style default while {text:
        // "Hi", fontWeight: "bold"} keeps "bold". The NoWarn read avoids a strict-mode warning
        // when the property is absent.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(textLabel, "fontWeight", cx)))
        {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "fontWeight"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_title_weight", cx, parentScope), cx, parentScope, "fontWeight");
        } else
        {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "fontWeight"), ScriptRuntime.getObjectProp(textLabel, "fontWeight", cx, parentScope), cx, parentScope, "fontWeight");
        }
        Callable createLabelRef = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createLabel", cx, parentScope);
        // Text comes from the argument; size, colour, left margin and top and bottom margins come
        // from CC.UI.STYLE; the weight is read from the scope name "fontWeight", so the branch
        // above must run first. Width and height "auto" let the label size to its text.
        Object label = OptRuntime.call1(createLabelRef, ScriptRuntime.lastStoredScriptable(cx), 
            ScriptRuntime.newObjectLiteral(new Object[] {
                "text", "font", "color", "left", "height", "width", "top", "bottom"
            }, new Object[] {
                ScriptRuntime.getObjectProp(textLabel, "text", cx, parentScope), ScriptRuntime.newObjectLiteral(new Object[] {
                    "fontSize", "fontWeight"
                }, new Object[] {
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_title_size", cx, parentScope), ScriptRuntime.name(cx, parentScope, "fontWeight")
                }, new int[2], cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_color", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_text_margin_left", cx, parentScope), "auto", "auto", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_margin_top", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_margin_bottom", cx, parentScope)
            }, new int[8], cx, parentScope), cx, parentScope);
        // The label is attached to the row stored under "row", and that same name is returned, so
        // the caller receives the row with its label already inside.
        Callable addRef = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "row"), "add", cx, parentScope);
        OptRuntime.call1(addRef, ScriptRuntime.lastStoredScriptable(cx), label, cx, parentScope);
        return ScriptRuntime.name(cx, parentScope, "row");
    }

    // Top-level script body: defines the createTextTableRow function in the scope
    private static Object script(library_factoryTextTableRow self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // initScript sets up the script's declarations in the given scope before the function
        // object is created.
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        // functionId 1 makes this instance act as createTextTableRow; the script's scope becomes
        // its parent scope and serves every name lookup in the function.
        library_factoryTextTableRow nestedFunction = new library_factoryTextTableRow(scope, cx, 1);
        nestedFunction.parentFunction = self;
        // Type 1 is Rhino's function-statement kind, so the function is bound in scope under the
        // name getFunctionName reports.
        OptRuntime.initFunction(nestedFunction, 1, scope, cx);
        // The script yields no value; defining the function is its only effect.
        return Undefined.instance;
    }

    /**
     * Script-body instance, as created by main.
     */
    public library_factoryTextTableRow()
    {
        this.functionId = 0;
    }

    public library_factoryTextTableRow(Scriptable parentScope, Context cx, int functionId)
    {
        this.functionId = functionId;
        init(cx, parentScope);
    }

    private final void init(Context cx, Scriptable parentScope)
    {
        initScriptFunction(cx, parentScope);
    }

    /**
     * Only id 1 has a JavaScript name; the script body is unnamed.
     */
    public String getFunctionName()
    {
        switch(functionId)
        {
        default:
            return "";

        case 1:
            return "createTextTableRow";
        }
    }

    /**
     * 0 is Rhino's default language version.
     */
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Number of parameter and variable slots: 2 for the function, 1 for the script body.
     */
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        default:
            return 1;

        case 1:
            return 2;
        }
    }

    public int getParamCount()
    {
        switch(functionId)
        {
        default:
            return 0;

        case 1:
            return 1;
        }
    }

    /**
     * For the function, index 1 is "textLabel" and any other index "_args"; the script body
     * reports "createTextTableRow" for every index.
     */
    public String getParamOrVarName(int index)
    {
        switch(functionId)
        {
        default:
            return "createTextTableRow";

        case 1:
            switch(index)
            {
            default:
                return "_args";

            case 1:
                return "textLabel";
            }
        }
    }

    /**
     * No slot in either role is declared const.
     */
    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        case 1:
            switch(index)
            {
            default:
                return false;
            }

        default:
            return false;
        }
    }

    /**
     * Runs the script through Titanium's runner with a new script-body instance.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new library_factoryTextTableRow(), args);
    }

    public final Object exec(Context cx, Scriptable scope)
    {
        // The scope doubles as this, and no arguments are passed.
        return call(cx, scope, scope, null);
    }

    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // With no Rhino top-level call active, doTopCall sets one up and calls back into this
        // method, so the switch below always runs inside one.
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        // Id 1 runs the row factory; any other id runs the script body.
        switch(functionId)
        {
        default:
            return script(this, cx, scope, thisObj, args);

        case 1:
            return createTextTableRow(this, cx, scope, thisObj, args);
        }
    }

    private Object results[];
    /**
     * 0 for the script body, 1 for createTextTableRow; fixed at construction and read by call and
     * the metadata getters.
     */
    private int functionId;
    /**
     * Set by script() to the script instance that defined this function.
     */
    private library_factoryTextTableRow parentFunction;
}
