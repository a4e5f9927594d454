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
 * Compiled form of a script that defines createEditTagTableRow. A functionId of 0 means the
 * top-level script and 1 means the function body, and every override below switches on it.
 */
public class library_factoryEditTagTableRow
    extends NativeFunction
    implements Script
{

    /**
     * These boxed constants are shared by several layout properties, so changing one moves more
     * than one widget. MARGIN (5) is the label top, the rename button's top and right, and the
     * text field's right.
     */
    private static Integer MARGIN = new Integer(5);
    private static Integer ICON_HEIGHT = new Integer(20);
    /**
     * LARGE_SIZE (70) is both the rename button width and the delete button top.
     */
    private static Integer LARGE_SIZE = new Integer(70);
    /**
     * TOP_OFFSET (30) is both the text field top and the delete button height. The field spans 30
     * to 55 (30 + FIELD_HEIGHT 25), so the delete button at 70 starts 15 below it.
     */
    private static Integer TOP_OFFSET = new Integer(30);
    private static Integer FIELD_HEIGHT = new Integer(25);
    private static Integer FONT_SIZE = new Integer(14);
    private static Integer BUTTON_WIDTH = new Integer(100);

    /**
     * Builds and returns one table row. The caller can reach its rename button, rename text field
     * and delete button as properties of the returned row.
     */
    private static Object createEditTagTableRowBody(library_factoryEditTagTableRow library_factoryEditTagTableRow, Context cx, Scriptable formal_scope, Scriptable _this, Object _args[])
    {
        // Names such as Titanium, CC and row are resolved from the function's parent scope, not
        // from formal_scope.
        Scriptable local_scope = library_factoryEditTagTableRow.getParentScope();
        // With no argument, param_0 is undefined. Reading logo from it then throws a TypeError
        // after the row and name label already exist.
        Object param_0 = ((_args.length < 1) ? ScriptRuntime.padArguments(_args, 1) : _args)[0];
        // In each call below, getPropFunctionAndThis must run before lastStoredScriptable, which
        // fetches the receiver it stored. Java's left-to-right argument order keeps that pairing,
        // so don't split or reorder them.
        Object nameLabel;
        Object renameButton;
        // touchEnabled false keeps this label from taking touches aimed at the rename button it
        // sits on.
        Object renameButtonLabel;
        Object renameTextField;
        Object deleteButton;
        //row = Titanium.UI.createTableViewRow({
        //    height : "auto",
        //    selectionStyle : Titanium.UI.iPhone.TableViewCellSelectionStyle.NONE,
        //    focusable: false
        //});
        ScriptRuntime.setName(
            ScriptRuntime.bind(cx, local_scope, "row"),
            org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local_scope, "Titanium"), "UI", cx, local_scope), "createTableViewRow", cx, local_scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                        "height", "selectionStyle", "focusable"
                    }, new Object[] {
                        "auto", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local_scope, "Titanium"), "UI", cx, local_scope), "iPhone", cx, local_scope), "TableViewCellSelectionStyle", cx, local_scope), "NONE", cx, local_scope), Boolean.FALSE
                    }, new int[] {
                        0, 0, 0
                    }, cx, local_scope), cx, local_scope), cx, local_scope, "row");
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
        nameLabel = org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local_scope, "Titanium"), "UI", cx, local_scope), "createLabel", cx, local_scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "text", "font", "color", "top", "left", "height", "width"
                }, new Object[] {
                    "Rename tag:", ScriptRuntime.newObjectLiteral(new Object[] {
                        "fontSize", "fontWeight"
                    }, new Object[] {
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local_scope, "CC"), "UI", cx, local_scope), "STYLE", cx, local_scope), "row_title_size", cx, local_scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local_scope, "CC"), "UI", cx, local_scope), "STYLE", cx, local_scope), "row_title_weight", cx, local_scope)
                    }, new int[] {
                        0, 0
                    }, cx, local_scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local_scope, "CC"), "UI", cx, local_scope), "STYLE", cx, local_scope), "section_color", cx, local_scope), MARGIN, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local_scope, "CC"), "UI", cx, local_scope), "STYLE", cx, local_scope), "row_text_margin_left", cx, local_scope), "auto", "auto"
                }, new int[] {
                    0, 0, 0, 0, 0, 0, 0
                }, cx, local_scope), cx, local_scope);
        //row.add(nameLabel);
        org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local_scope, "row"), "add", cx, local_scope), ScriptRuntime.lastStoredScriptable(cx), nameLabel, cx, local_scope);
        //var renameButton = Titanium.UI.createButton({
        //    backgroundImage: _args.logo,
        //    top: 5,
        //    right: 5,
        //    height: 20,
        //    width: 70
        //});
        renameButton = org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local_scope, "Titanium"), "UI", cx, local_scope), "createButton", cx, local_scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "backgroundImage", "top", "right", "height", "width"
                }, new Object[] {
                    ScriptRuntime.getObjectProp(param_0, "logo", cx, local_scope), MARGIN, MARGIN, ICON_HEIGHT, LARGE_SIZE
                }, new int[] {
                    0, 0, 0, 0, 0
                }, cx, local_scope), cx, local_scope);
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
        renameButtonLabel = org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local_scope, "Titanium"), "UI", cx, local_scope), "createLabel", cx, local_scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "text", "font", "color", "height", "width", "touchEnabled"
                }, new Object[] {
                    "Rename", ScriptRuntime.newObjectLiteral(new Object[] {
                        "fontSize", "fontWeight"
                    }, new Object[] {
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local_scope, "CC"), "UI", cx, local_scope), "STYLE", cx, local_scope), "row_subtext_size", cx, local_scope), "bold"
                    }, new int[] {
                        0, 0
                    }, cx, local_scope), "#444", "auto", "auto", Boolean.FALSE
                }, new int[] {
                    0, 0, 0, 0, 0, 0
                }, cx, local_scope), cx, local_scope);
        //renameButton.add(renameButtonLabel);
        org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(renameButton, "add", cx, local_scope), ScriptRuntime.lastStoredScriptable(cx), renameButtonLabel, cx, local_scope);
        //row.add(renameButton);
        org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local_scope, "row"), "add", cx, local_scope), ScriptRuntime.lastStoredScriptable(cx), renameButton, cx, local_scope);
        //row.renameButton = renameButton;
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, local_scope, "row"), "renameButton", renameButton, cx);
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
        renameTextField = org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local_scope, "Titanium"), "UI", cx, local_scope), "createTextField", cx, local_scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "left", "top", "right", "height", "backgroundColor", "borderStyle", "font", "value"
                }, new Object[] {
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local_scope, "CC"), "UI", cx, local_scope), "STYLE", cx, local_scope), "row_text_margin_left", cx, local_scope), TOP_OFFSET, MARGIN, FIELD_HEIGHT, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local_scope, "CC"), "UI", cx, local_scope), "STYLE", cx, local_scope), "section_bgcolor", cx, local_scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local_scope, "Titanium"), "UI", cx, local_scope), "INPUT_BORDERSTYLE_ROUNDED", cx, local_scope), ScriptRuntime.newObjectLiteral(new Object[] {
                        "fontSize"
                    }, new Object[] {
                        FONT_SIZE
                    }, new int[] {
                        0
                    }, cx, local_scope), ScriptRuntime.getObjectProp(param_0, "tagName", cx, local_scope)
                }, new int[] {
                    0, 0, 0, 0, 0, 0, 0, 0
                }, cx, local_scope), cx, local_scope);
        //row.add(renameTextField);
        org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local_scope, "row"), "add", cx, local_scope), ScriptRuntime.lastStoredScriptable(cx), renameTextField, cx, local_scope);
        //row.renameTextField = renameTextField;
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, local_scope, "row"), "renameTextField", renameTextField, cx);
        //var deleteButton = Titanium.UI.createButton({
        //    top: 70,
        //    height: 30,
        //    width: 100,
        //    bottom: CC.UI.STYLE.row_margin_bottom,
        //    title: "Delete",
        //    color: "red"
        //});
        deleteButton = org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local_scope, "Titanium"), "UI", cx, local_scope), "createButton", cx, local_scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "top", "height", "width", "bottom", "title", "color"
                }, new Object[] {
                    LARGE_SIZE, TOP_OFFSET, BUTTON_WIDTH, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local_scope, "CC"), "UI", cx, local_scope), "STYLE", cx, local_scope), "row_margin_bottom", cx, local_scope), "Delete", "red"
                }, new int[] {
                    0, 0, 0, 0, 0, 0
                }, cx, local_scope), cx, local_scope);
        //row.add(deleteButton);
        org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, local_scope, "row"), "add", cx, local_scope), ScriptRuntime.lastStoredScriptable(cx), deleteButton, cx, local_scope);
        //row.deleteButton = deleteButton;
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, local_scope, "row"), "deleteButton", deleteButton, cx);
        //return row;
        Object result = ScriptRuntime.name(cx, local_scope, "row");
        // row is read back by name, so the result is whatever the row binding holds at this point.
        return result;
    }

    /**
     * Top-level script run. It creates the function object with id 1 and defines it in local_scope
     * so later scripts can call createEditTagTableRow by name. Always returns undefined.
     */
    private static Object runScript(library_factoryEditTagTableRow library_factoryEditTagTableRow, Context cx, Scriptable local_scope, Scriptable _this, Object _args[])
    {
        ScriptRuntime.initScript(library_factoryEditTagTableRow, _this, cx, local_scope, false);
        library_factoryEditTagTableRow factoryEditTagTableRow1 = new library_factoryEditTagTableRow(local_scope, cx, 1);
        // Links the function object to the script instance that created it.
        factoryEditTagTableRow1.owner = library_factoryEditTagTableRow;
        OptRuntime.initFunction(factoryEditTagTableRow1, 1, local_scope, cx);
        return Undefined.instance;
    }

    private library_factoryEditTagTableRow owner;

    private Object regExps[];

    private int functionId;

    /**
     * Used for the top-level script, so call() falls to runScript.
     */
    public library_factoryEditTagTableRow()
    {
        functionId = 0;
    }

    /**
     * The id selects which body call() runs. Only 1 has a function body; any other value runs the
     * script part.
     */
    public library_factoryEditTagTableRow(Scriptable local_scope, Context cx, int id)
    {
        functionId = id;
        initialize(cx, local_scope);
    }

    private final void initialize(Context cx, Scriptable local_scope)
    {
        initScriptFunction(cx, local_scope);
    }

    /**
     * Entry point that hands this script to the Titanium runner.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new library_factoryEditTagTableRow(), args);
    }

    /**
     * Outside a top call, doTopCall sets one up and re-enters this method, so both bodies always
     * run inside one.
     */
    public final Object call(Context cx, Scriptable local_scope, Scriptable _this, Object _args[])
    {
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, local_scope, _this, _args);
        switch(functionId)
        {
        case 1:
            return createEditTagTableRowBody(this, cx, local_scope, _this, _args);

        default:
            return runScript(this, cx, local_scope, _this, _args);
        }
    }

    /**
     * The scope doubles as this. Args are null, which only the script body tolerates because it
     * never reads _args.
     */
    public final Object exec(Context cx, Scriptable local_scope)
    {
        return call(cx, local_scope, local_scope, null);
    }

    /**
     * The script part has no name, so it returns an empty string.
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
     * 0 is Rhino's default language version.
     */
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * For the function, 6 = one parameter plus five locals, matching indices 0 to 5 in
     * getParamOrVarName. For the script, the single entry is the defined function's name.
     */
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        case 1:
            return 6;
        }
        return 1;
    }

    /**
     * The function takes one parameter, read in the body as param_0. The script takes none.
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
     * No parameter or local is const, for either id.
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
     * Index 0 is the parameter and 1 to 5 are the locals in declaration order. Keep this list in
     * step with getParamAndVarCount.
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
            return "_args";
        }
        return "createEditTagTableRow";
    }
}
