/*
 * Defines a script that registers the JavaScript function createTimeSectionTableRow, which returns
 * a Titanium table row for a time section: a background taken from CC.UI.STYLE, a time label
 * centred in a left strip and a text label beginning where that strip ends. functionId selects the
 * role, 0 for the script body and 1 for the function, and call() dispatches on it. The script must
 * run first so the function is defined in its scope. The row and labels are locals, so unlike the
 * text-row factory the function writes no names into the scope and only reads Titanium and CC from
 * it.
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
 * Extends NativeFunction so instances are callable from script code, and implements Script so the
 * class can also run as a top-level script.
 */
public class library_factoryTimeSectionTableRow extends NativeFunction
    implements Script
{

    // Builds a section row with a time label and a text label, both vertically centred
    private static Object createTimeSectionTableRow(library_factoryTimeSectionTableRow self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Names are looked up in the parent scope captured when script() defined the function, not
        // in the caller's scope argument.
        Scriptable parentScope = self.getParentScope();
        // rowData supplies the time and text properties; with no argument it is undefined.
        Object rowData = (args.length >= 1) ? args[0] : Undefined.instance;
        Callable createRowRef = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createTableViewRow", cx, parentScope);
        // Background colour and height come from CC.UI.STYLE.section_bgcolor and section_height;
        // every row from this factory shares className "timesection_row" and has focusable false.
        Object row = OptRuntime.call1(createRowRef, ScriptRuntime.lastStoredScriptable(cx), 
            ScriptRuntime.newObjectLiteral(new Object[] {
                "backgroundColor", "className", "height", "focusable"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_bgcolor", cx, parentScope), "timesection_row", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_height", cx, parentScope), Boolean.FALSE
            }, new int[4], cx, parentScope), cx, parentScope);
        Callable createTimeLabelRef = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createLabel", cx, parentScope);
        // The time label is placed by its centre: x = section_timetext_margin_left / divisor and y
        // = section_height / divisor, with divisor 2. E.g. a margin of 60 and a height of 40 give
        // a centre of (30, 20), mid-way across the left strip and mid-way down the row.
        // Non-numeric style values become NaN through toNumber. Height equals the section height;
        // width "auto" fits the text.
        Object timeLabel = OptRuntime.call1(createTimeLabelRef, ScriptRuntime.lastStoredScriptable(cx), 
            ScriptRuntime.newObjectLiteral(new Object[] {
                "text", "center", "height", "width", "font", "color"
            }, new Object[] {
                ScriptRuntime.getObjectProp(rowData, "time", cx, parentScope), ScriptRuntime.newObjectLiteral(new Object[] {
                    "x", "y"
                }, new Object[] {
                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_timetext_margin_left", cx, parentScope)) / ScriptRuntime.toNumber(divisor)), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_height", cx, parentScope)) / ScriptRuntime.toNumber(divisor))
                }, new int[2], cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_height", cx, parentScope), "auto", ScriptRuntime.newObjectLiteral(new Object[] {
                    "fontSize", "fontWeight"
                }, new Object[] {
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_time_size", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_time_weight", cx, parentScope)
                }, new int[2], cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_color", cx, parentScope)
            }, new int[6], cx, parentScope), cx, parentScope);
        // add is looked up on this row itself; the time label is added before the text label.
        Callable addTimeLabelRef = ScriptRuntime.getPropFunctionAndThis(row, "add", cx, parentScope);
        OptRuntime.call1(addTimeLabelRef, ScriptRuntime.lastStoredScriptable(cx), timeLabel, cx, parentScope);
        Callable createTextLabelRef = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createLabel", cx, parentScope);
        // The text label starts at left = section_timetext_margin_left, exactly where the time
        // strip ends, and is vertically centred with y = section_height / 2 (20 for a height of
        // 40). Only y is given in center, so left alone sets the horizontal position. Size and
        // weight use the section_text_* styles; the colour is the same section_color as the time
        // label.
        Object textLabel = OptRuntime.call1(createTextLabelRef, ScriptRuntime.lastStoredScriptable(cx), 
            ScriptRuntime.newObjectLiteral(new Object[] {
                "text", "center", "left", "height", "width", "font", "color"
            }, new Object[] {
                ScriptRuntime.getObjectProp(rowData, "text", cx, parentScope), ScriptRuntime.newObjectLiteral(new Object[] {
                    "y"
                }, new Object[] {
                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_height", cx, parentScope)) / ScriptRuntime.toNumber(divisor))
                }, new int[1], cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_timetext_margin_left", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_height", cx, parentScope), "auto", ScriptRuntime.newObjectLiteral(new Object[] {
                    "fontSize", "fontWeight"
                }, new Object[] {
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_text_size", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_text_weight", cx, parentScope)
                }, new int[2], cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_color", cx, parentScope)
            }, new int[7], cx, parentScope), cx, parentScope);
        // Each label gets its own add lookup on the same row.
        Callable addTextLabelRef = ScriptRuntime.getPropFunctionAndThis(row, "add", cx, parentScope);
        OptRuntime.call1(addTextLabelRef, ScriptRuntime.lastStoredScriptable(cx), textLabel, cx, parentScope);
        // The row goes back to the caller with both labels attached.
        return row;
    }

    // Top-level script body: defines the createTimeSectionTableRow function in the scope
    private static Object script(library_factoryTimeSectionTableRow self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Sets up the script's declarations in the scope before the function is created.
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        // functionId 1 makes this instance the row factory, with the script's scope as its parent
        // scope for all lookups.
        library_factoryTimeSectionTableRow nestedFunction = new library_factoryTimeSectionTableRow(scope, cx, 1);
        nestedFunction.parentFunction = self;
        // Type 1 is Rhino's function-statement kind, which binds the function in scope under the
        // name getFunctionName reports.
        OptRuntime.initFunction(nestedFunction, 1, scope, cx);
        // Defining the function is the script's only effect; it returns undefined.
        return Undefined.instance;
    }

    /**
     * Script-body instance, as created by main.
     */
    public library_factoryTimeSectionTableRow()
    {
        functionId = 0;
    }

    public library_factoryTimeSectionTableRow(Scriptable parentScope, Context cx, int functionId)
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
            return "createTimeSectionTableRow";
        }
    }

    public int getLanguageVersion()
    {
        // 0 is Rhino's default language version.
        return 0;
    }

    /**
     * The function has 4 parameter and variable slots, the script body 1.
     */
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        default:
            return 1;

        case 1:
            return 4;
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
     * For the function, indexes 1, 2 and 3 are "row", "timeLabel" and "textLabel", and any other
     * index is "_args"; the script body reports "createTimeSectionTableRow" for every index.
     */
    public String getParamOrVarName(int index)
    {
        switch(functionId)
        {
        default:
            return "createTimeSectionTableRow";

        case 1:
            switch(index)
            {
            default:
                return "_args";

            case 2:
                return "timeLabel";

            case 3:
                return "textLabel";

            case 1:
                return "row";
            }
        }
    }

    /**
     * No slot is declared const in either role.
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
     * Runs the script via Titanium's runner with a new script-body instance.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new library_factoryTimeSectionTableRow(), args);
    }

    public final Object exec(Context cx, Scriptable scope)
    {
        // Uses the scope as this and passes no arguments.
        return call(cx, scope, scope, null);
    }

    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // When no Rhino top-level call is active, doTopCall establishes one and re-enters this
        // method, so the dispatch below always runs within one.
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        // Id 1 builds a row; any other id runs the script body.
        switch(functionId)
        {
        default:
            return script(this, cx, scope, thisObj, args);

        case 1:
            return createTimeSectionTableRow(this, cx, scope, thisObj, args);
        }
    }

    /**
     * Shared by both centre calculations: halving the margin and the height gives the centre of
     * the left strip and of the row. It is converted to the number 2 by toNumber at each use.
     */
    private static Integer divisor = new Integer(2);
    /**
     * 0 for the script body, 1 for createTimeSectionTableRow; set at construction and read by call
     * and the metadata getters.
     */
    private int functionId;
    /**
     * Set by script() to the script instance that created this function.
     */
    private library_factoryTimeSectionTableRow parentFunction;
    private Object results[];

}
