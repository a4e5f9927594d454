/*
 * Builds a Titanium table row for editing one tag: a "Rename tag:" label, a rename button with its
 * own label inside, a text field filled with the tag name, and a Delete button. The rename button,
 * text field and delete button are also stored as properties on the row, so a caller can reach
 * them without walking its children. One class serves both as a runnable script, which defines
 * createEditTagTableRow in a scope, and as that function's body; call picks the path by
 * functionId. The script must run first, and Titanium and CC must be reachable from its scope
 * before the function is called.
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
 * Extends NativeFunction so Rhino can call an instance as a JavaScript function, and implements
 * Script so an instance can also be run through exec. Both forms share this class and differ only
 * in functionId.
 */
public class library_factoryEditTagTableRow
    extends NativeFunction
    implements Script
{

    /**
     * The layout numbers are boxed as Integer so they can go straight into the object-literal
     * value arrays as JavaScript numbers. Several are shared by unrelated properties, so changing
     * one moves more than one widget.
     */
    private static Integer MARGIN = new Integer(5);
    /**
     * Rename button height. With top MARGIN 5 the button spans 5 to 25, leaving 5 units before the
     * text field starts at TOP_OFFSET 30.
     */
    private static Integer ICON_HEIGHT = new Integer(20);
    /**
     * Used both as the rename button width and as the delete button's top. The text field ends at
     * 30 + 25 = 55, so the delete button at 70 sits 15 units below it.
     */
    private static Integer LARGE_SIZE = new Integer(70);
    /**
     * Used both as the text field's top and as the delete button's height.
     */
    private static Integer TOP_OFFSET = new Integer(30);
    private static Integer FIELD_HEIGHT = new Integer(25);
    private static Integer FONT_SIZE = new Integer(14);
    private static Integer BUTTON_WIDTH = new Integer(100);

    /**
     * Each call rebuilds every widget and returns the row. Because row is not declared locally,
     * the assignment lands on whatever scope already holds row, or on the top-level scope if none
     * does. Every call therefore overwrites the same shared row, and each later step looks it up
     * again by name.
     */
    private static Object createEditTagTableRowBody(library_factoryEditTagTableRow function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Names such as Titanium, CC and row are resolved from the function's parent scope, not
        // from scope.
        Scriptable parentScope = function.getParentScope();
        // With no argument, _args is undefined. Reading logo from it then throws a TypeError
        // after the row and name label already exist.
        Object _args = ((args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // These Java locals hold the function's vars; their names and order match indices 1 to 5
        // in getParamOrVarName, with _args at index 0.
        Object nameLabel;
        Object renameButton;
        Object renameButtonLabel;
        Object renameTextField;
        Object deleteButton;
        //row = Titanium.UI.createTableViewRow({
        //    height : "auto",
        //    selectionStyle : Titanium.UI.iPhone.TableViewCellSelectionStyle.NONE,
        //    focusable: false
        //});
        ScriptRuntime.setName(
            ScriptRuntime.bind(cx, parentScope, "row"),
            org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createTableViewRow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                        "height", "selectionStyle", "focusable"
                    }, new Object[] {
                        "auto", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "iPhone", cx, parentScope), "TableViewCellSelectionStyle", cx, parentScope), "NONE", cx, parentScope), Boolean.FALSE
                    }, new int[] {
                        0, 0, 0
                    }, cx, parentScope), cx, parentScope), cx, parentScope, "row");
        //var nameLabel = Titanium.UI.createLabel({
        //    text : "Rename tag:",
        //    font : {
        //        fontSize : CC.UI.STYLE.row_title_size,
        //        fontWeight : CC.UI.STYLE.row_title_weight
        //    },
        //    color : CC.UI.STYLE.section_color,
        //    top : 5,
        //    left : CC.UI.STYLE.row_text_margin_left,
        //    height : "auto",
        //    width : "auto"
        //});
        nameLabel = org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "text", "font", "color", "top", "left", "height", "width"
                }, new Object[] {
                    "Rename tag:", ScriptRuntime.newObjectLiteral(new Object[] {
                        "fontSize", "fontWeight"
                    }, new Object[] {
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_title_size", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_title_weight", cx, parentScope)
                    }, new int[] {
                        0, 0
                    }, cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_color", cx, parentScope), MARGIN, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_text_margin_left", cx, parentScope), "auto", "auto"
                }, new int[] {
                    0, 0, 0, 0, 0, 0, 0
                }, cx, parentScope), cx, parentScope);
        //row.add(nameLabel);
        org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "row"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), nameLabel, cx, parentScope);
        //var renameButton = Titanium.UI.createButton({
        //    backgroundImage: _args.logo,
        //    top: 5,
        //    right: 5,
        //    height: 20,
        //    width: 70
        //});
        renameButton = org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createButton", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "backgroundImage", "top", "right", "height", "width"
                }, new Object[] {
                    ScriptRuntime.getObjectProp(_args, "logo", cx, parentScope), MARGIN, MARGIN, ICON_HEIGHT, LARGE_SIZE
                }, new int[] {
                    0, 0, 0, 0, 0
                }, cx, parentScope), cx, parentScope);
        //var renameButtonLabel = Titanium.UI.createLabel({
        //    text : "Rename",
        //    font : {
        //        fontSize : CC.UI.STYLE.row_subtext_size,
        //        fontWeight : "bold"
        //    },
        //    color : "#444",
        //    height : "auto",
        //    width : "auto",
        //    touchEnabled : false
        //});
        renameButtonLabel = org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "text", "font", "color", "height", "width", "touchEnabled"
                }, new Object[] {
                    "Rename", ScriptRuntime.newObjectLiteral(new Object[] {
                        "fontSize", "fontWeight"
                    }, new Object[] {
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_subtext_size", cx, parentScope), "bold"
                    }, new int[] {
                        0, 0
                    }, cx, parentScope), "#444", "auto", "auto", Boolean.FALSE
                }, new int[] {
                    0, 0, 0, 0, 0, 0
                }, cx, parentScope), cx, parentScope);
        //renameButton.add(renameButtonLabel);
        org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(renameButton, "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), renameButtonLabel, cx, parentScope);
        //row.add(renameButton);
        org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "row"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), renameButton, cx, parentScope);
        //row.renameButton = renameButton;
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "row"), "renameButton", renameButton, cx);
        //var renameTextField = Titanium.UI.createTextField({
        //    left: CC.UI.STYLE.row_text_margin_left,
        //    top: 30,
        //    right: 5,
        //    height: 25,
        //    backgroundColor: CC.UI.STYLE.section_bgcolor,
        //    borderStyle: Titanium.UI.INPUT_BORDERSTYLE_ROUNDED,
        //    font: {fontSize: 14},
        //    value: _args.tagName
        //});
        renameTextField = org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createTextField", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "left", "top", "right", "height", "backgroundColor", "borderStyle", "font", "value"
                }, new Object[] {
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_text_margin_left", cx, parentScope), TOP_OFFSET, MARGIN, FIELD_HEIGHT, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "section_bgcolor", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "INPUT_BORDERSTYLE_ROUNDED", cx, parentScope), ScriptRuntime.newObjectLiteral(new Object[] {
                        "fontSize"
                    }, new Object[] {
                        FONT_SIZE
                    }, new int[] {
                        0
                    }, cx, parentScope), ScriptRuntime.getObjectProp(_args, "tagName", cx, parentScope)
                }, new int[] {
                    0, 0, 0, 0, 0, 0, 0, 0
                }, cx, parentScope), cx, parentScope);
        //row.add(renameTextField);
        org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "row"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), renameTextField, cx, parentScope);
        //row.renameTextField = renameTextField;
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "row"), "renameTextField", renameTextField, cx);
        //var deleteButton = Titanium.UI.createButton({
        //    top: 70,
        //    height: 30,
        //    width: 100,
        //    bottom: CC.UI.STYLE.row_margin_bottom,
        //    title: "Delete",
        //    color: "red"
        //});
        deleteButton = org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createButton", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "top", "height", "width", "bottom", "title", "color"
                }, new Object[] {
                    LARGE_SIZE, TOP_OFFSET, BUTTON_WIDTH, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "row_margin_bottom", cx, parentScope), "Delete", "red"
                }, new int[] {
                    0, 0, 0, 0, 0, 0
                }, cx, parentScope), cx, parentScope);
        //row.add(deleteButton);
        org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "row"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), deleteButton, cx, parentScope);
        //row.deleteButton = deleteButton;
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "row"), "deleteButton", deleteButton, cx);
        //return row;
        Object result = ScriptRuntime.name(cx, parentScope, "row");
        // The result is read by name rather than kept from the first assignment, so it is whatever
        // row holds at this moment in the shared scope.
        return result;
    }

    /**
     * Top-level script run. It creates the function object with id 1 and defines it in scope
     * so later scripts can call createEditTagTableRow by name. Always returns undefined.
     */
    private static Object runScript(library_factoryEditTagTableRow function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Declares the script's top-level names, here createEditTagTableRow, in scope before the
        // function object is bound. The false flag marks this as an ordinary script run, not an
        // eval.
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);
        // Building with id 1 gives an instance whose call runs the row-building body. Its
        // constructor sets scope as the parent scope that the body later reads.
        library_factoryEditTagTableRow innerFunction = new library_factoryEditTagTableRow(scope, cx, 1);
        innerFunction.owner = function;
        // Type 1 binds the function by its name in scope, the same way a function statement would.
        // After this line, scripts sharing that scope can call it.
        OptRuntime.initFunction(innerFunction, 1, scope, cx);
        return Undefined.instance;
    }

    private library_factoryEditTagTableRow owner;

    private Object regExps[];

    /**
     * Selects the behaviour in every switch below: 0 is the script, 1 is createEditTagTableRow,
     * and call treats any other value as the script.
     */
    private int functionId;

    /**
     * Script form. It does not run initScriptFunction, so it gets no parent scope of its own; the
     * scope is supplied later through exec or call.
     */
    public library_factoryEditTagTableRow()
    {
        functionId = 0;
    }

    /**
     * Function form. initScriptFunction gives the instance its parent scope, which the body
     * depends on to resolve every name it reads.
     */
    public library_factoryEditTagTableRow(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        initialize(cx, scope);
    }

    private final void initialize(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands a script instance (functionId 0) and the command-line arguments to
     * TiScriptRunner.main.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new library_factoryEditTagTableRow(), args);
    }

    /**
     * The first entry into JavaScript goes through doTopCall, which sets up top-call state in cx
     * and then calls back into this method. On that second pass hasTopCall is true and the switch
     * runs.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Without this check the body would run with no top-call state in the context.
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        // Case 1 runs the row builder. Every other id, including the 0 set by the no-arg
        // constructor, runs the script that defines it.
        switch(functionId)
        {
        case 1:
            return createEditTagTableRowBody(this, cx, scope, thisObj, args);

        default:
            return runScript(this, cx, scope, thisObj, args);
        }
    }

    /**
     * The scope doubles as this. Args are null, which only the script body tolerates because it
     * never reads args.
     */
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    /**
     * The script form has no name and gets the empty string. Only id 1 is named.
     */
    public String getFunctionName()
    {
        switch(functionId)
        {
        case 1:
            return "createEditTagTableRow";
        }
        return "";
    }

    /**
     * Returns 0, the value of Rhino's Context.VERSION_DEFAULT.
     */
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Covers the parameter plus the vars reported by getParamOrVarName.
     */
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        case 1:
            // For example, _args plus nameLabel, renameButton, renameButtonLabel, renameTextField
            // and deleteButton gives 6.
            return 6;
        }
        // The script has one top-level name, the function it declares.
        return 1;
    }

    /**
     * The function takes one parameter, read in the body as _args. The script takes none.
     */
    public int getParamCount()
    {
        switch(functionId)
        {
        default:
            break;

        case 1:
            return 1;
        }
        return 0;
    }

    /**
     * Every branch returns false, so no parameter or var of either form is const.
     */
    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        default:
            break;

        case 1:
            switch(index)
            {
            default:
                return false;
            }

        }
        return false;
    }

    /**
     * Maps indices to names for both forms; the lookup has no range check.
     */
    public String getParamOrVarName(int index)
    {
        switch(functionId)
        {
        case 1:
            switch(index)
            {
            case 1:
                return "nameLabel";

            case 2:
                return "renameButton";

            case 3:
                return "renameButtonLabel";

            case 4:
                return "renameTextField";

            case 5:
                return "deleteButton";
            }
            // Index 0 reaches here and yields _args. So does any index outside 1 to 5, for example
            // 6 or -1.
            return "_args";
        }
        // For the script form every index yields the declared function name, matching its count of
        // 1.
        return "createEditTagTableRow";
    }
}
