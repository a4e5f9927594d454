/*
 * Builds a table row for adding a new tag: the row holds a title label, a small image button with
 * an "Add" label inside it, and a text field, all created through Titanium.UI and styled from the
 * global CC.UI.STYLE values. One class plays two roles, chosen by functionId: id 0 is the script
 * body, which defines createAddTagTableRow in the scope, and id 1 is that function. call
 * dispatches on functionId and first enters a Rhino top-level call if none is active. The row is
 * kept in the scope variable "row", not in a local, so each call overwrites that shared name
 * before returning it.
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
 * Every switch on functionId falls to the script body for any id other than 1.
 */
public class library_factoryAddTagTableRow extends NativeFunction
    implements Script
{

    /**
     * Expects args[0] to be an object whose logo property becomes the button's background image.
     * Returns the row with addButton and addTextField attached as properties, so callers can reach
     * both controls later.
     */
    private static Object createAddTagTableRow(library_factoryAddTagTableRow function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
// All names resolve through the function's parent scope, not the scope argument. So Titanium, CC
// and row are looked up where the function was defined.
Scriptable parentScope = function.getParentScope();
// Pads a call with no arguments so args[0] exists and holds undefined. Reading logo from undefined
// then throws a TypeError rather than an index error.
if(args.length < 1) args = ScriptRuntime.padArguments(args, 1);
Object _args = args[0];
// Binds the name "row" in the nearest scope that has it, then assigns the new row.
// lastStoredScriptable returns the receiver saved by getPropFunctionAndThis, so createTableViewRow
// runs with Titanium.UI as this. The same pairing is used for every call below.
ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createTableViewRow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
    "backgroundColor", "height", "selectionStyle"
}, new Object[] {
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "section_bgcolor", context, parentScope), "auto", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "iPhone", context, parentScope), "TableViewCellSelectionStyle", context, parentScope), "NONE", context, parentScope)
}, new int[] {
    0, 0, 0
}, context, parentScope), context, parentScope), context, parentScope, "row");
// The title sits SMALL_MARGIN (5) from the top, and its left edge comes from the style's
// row_text_margin_left.
Object nameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
    "text", "font", "color", "top", "left", "height", "width"
}, new Object[] {
    "Add a new tag", ScriptRuntime.newObjectLiteral(new Object[] {
        "fontSize", "fontWeight"
    }, new Object[] {
        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_title_size", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_title_weight", context, parentScope)
    }, new int[] {
        0, 0
    }, context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "section_color", context, parentScope), SMALL_MARGIN, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_text_margin_left", context, parentScope), "auto", "auto"
}, new int[] {
    0, 0, 0, 0, 0, 0, 0
}, context, parentScope), context, parentScope);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "row"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), nameLabel, context, parentScope);
// A 20 by 20 button placed 5 from the top and 5 from the right of the row.
Object addButton = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createButton", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
    "backgroundImage", "top", "right", "height", "width"
}, new Object[] {
    ScriptRuntime.getObjectProp(_args, "logo", context, parentScope), SMALL_MARGIN, SMALL_MARGIN, BUTTON_SIZE, BUTTON_SIZE
}, new int[] {
    0, 0, 0, 0, 0
}, context, parentScope), context, parentScope);
// touchEnabled is false, so this label does not take touches itself.
Object addButtonLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
    "text", "font", "color", "height", "width", "touchEnabled"
}, new Object[] {
    "Add", ScriptRuntime.newObjectLiteral(new Object[] {
        "fontSize", "fontWeight"
    }, new Object[] {
        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_subtext_size", context, parentScope), "bold"
    }, new int[] {
        0, 0
    }, context, parentScope), "#444", "auto", "auto", Boolean.FALSE
}, new int[] {
    0, 0, 0, 0, 0, 0
}, context, parentScope), context, parentScope);
// The label is nested inside the button, not in the row.
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(addButton, "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), addButtonLabel, context, parentScope);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "row"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), addButton, context, parentScope);
// Exposes the button as row.addButton for later event wiring.
ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "row"), "addButton", addButton, context);
// Shares the title's left margin, so field and label line up. It sits 30 below the top and 5 from
// the right, with a height of 25 and a font size of 14.
Object addTextField = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createTextField", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
    "left", "top", "right", "bottom", "height", "hintText", "backgroundColor", "borderStyle", "font"
}, new Object[] {
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_text_margin_left", context, parentScope), BOTTOM_MARGIN, SMALL_MARGIN, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "row_margin_bottom", context, parentScope), FIELD_HEIGHT, "New tag ...", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "CC"), "UI", context, parentScope), "STYLE", context, parentScope), "section_bgcolor", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "INPUT_BORDERSTYLE_ROUNDED", context, parentScope), ScriptRuntime.newObjectLiteral(new Object[] {
        "fontSize"
    }, new Object[] {
        FIELD_FONT_SIZE
    }, new int[] {
        0
    }, context, parentScope)
}, new int[] {
    0, 0, 0, 0, 0, 0, 0, 0, 0
}, context, parentScope), context, parentScope);
// eq is JavaScript loose equality. The overrides are applied after creation, so other platforms
// keep section_bgcolor and a height of 25.
if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Platform", context, parentScope), "osname", context, parentScope), "android"))
{
    ScriptRuntime.setObjectProp(addTextField, "backgroundColor", "#fff", context);
    // On Android the height goes from 25 to 50.
    ScriptRuntime.setObjectProp(addTextField, "height", ANDROID_FIELD_HEIGHT, context);
}
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "row"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), addTextField, context, parentScope);
ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "row"), "addTextField", addTextField, context);
// Re-reads "row" by name instead of holding a local reference, so the value returned is whatever
// that name holds now.
return ScriptRuntime.name(context, parentScope, "row");
    }

    /**
     * Must run before createAddTagTableRow can be called by name. Returns undefined because the
     * script body yields no value.
     */
    private static Object runScript(library_factoryAddTagTableRow function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
// Sets up the script's top-level declarations in the scope before the function object is made.
ScriptRuntime.initScript(function, thisObj, context, scope, false);
// Registers createAddTagTableRow in the scope, linked back to this script.
library_factoryAddTagTableRow createFunction = new library_factoryAddTagTableRow(scope, context, 1);
createFunction.parentFunction = function;
OptRuntime.initFunction(createFunction, 1, scope, context);
return Undefined.instance;
    }

    /**
     * Used for the script body (id 0). It gets no scope here, because exec or call supplies one.
     */
    public library_factoryAddTagTableRow()
    {
functionId = 0;
    }

    /**
     * Creates the nested function with the given id and binds it to the scope it will live in.
     */
    public library_factoryAddTagTableRow(Scriptable scope, Context context, int i)
    {
functionId = i;
init(context, scope);
    }

    private final void init(Context context, Scriptable scope)
    {
initScriptFunction(context, scope);
    }

    /**
     * Hands a fresh script-body instance and the command-line arguments to TiScriptRunner.
     */
    public static void main(String args[])
    {
TiScriptRunner.main(new library_factoryAddTagTableRow(), args);
    }

    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
Object result;
// Without an active top call, doTopCall sets one up and calls back into call. The second pass then
// takes the switch.
if(!ScriptRuntime.hasTopCall(context)) result = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
else
switch(functionId)
{
default:
    result = runScript(this, context, scope, thisObj, args);
    break;

case 1: // '\001'
    result = createAddTagTableRow(this, context, scope, thisObj, args);
    break;
}
return result;
    }

    /**
     * Runs the script body with the scope as both scope and this. Passing null arguments is
     * acceptable because runScript does not read them.
     */
    public final Object exec(Context context, Scriptable scope)
    {
return call(context, scope, scope, null);
    }

    /**
     * The script body has no name, so it reports an empty string.
     */
    public String getFunctionName()
    {
String s;
switch(functionId)
{
default:
    s = "";
    break;

case 1: // '\001'
    s = "createAddTagTableRow";
    break;
}
return s;
    }

    public int getLanguageVersion()
    {
return 0;
    }

    /**
     * The function counts 5: the parameter _args plus its four locals. The script counts 1, the
     * name createAddTagTableRow.
     */
    public int getParamAndVarCount()
    {
int i;
switch(functionId)
{
default:
    i = 1;
    break;

case 1: // '\001'
    i = 5;
    break;
}
return i;
    }

    /**
     * Only the function takes a parameter: _args, at index 0.
     */
    public int getParamCount()
    {
int i;
switch(functionId)
{
default:
    i = 0;
    break;

case 1: // '\001'
    i = 1;
    break;
}
return i;
    }

    /**
     * Returns false for every index, because no parameter or variable is constant.
     */
    public boolean getParamOrVarConst(int i)
    {
switch(functionId)
{
case 1: // '\001'
    switch(i)
    {
    case 0: // '\0'
    default:
        break;
    }
    break;

default:
    break;
}
return false;
    }

    /**
     * For the function, index 0 and any index outside 1 to 4 give "_args". For the script, every
     * index gives its one declared name.
     */
    public String getParamOrVarName(int i)
    {
String s;
switch(functionId)
{
default:
    s = "createAddTagTableRow";
    break;

case 1: // '\001'
    switch(i)
    {
    case 1: // '\001'
        s = "nameLabel";
        break;

    case 2: // '\002'
        s = "addButton";
        break;

    case 3: // '\003'
        s = "addButtonLabel";
        break;

    case 4: // '\004'
        s = "addTextField";
        break;

    default:
        s = "_args";
        break;
    }
    break;
}
return s;
    }

    /**
     * These layout numbers are shared by all rows and passed as boxed Integers straight into the
     * object literals.
     */
    private static Integer SMALL_MARGIN = new Integer(5);
    private static Integer BUTTON_SIZE = new Integer(20);
    private static Integer BOTTOM_MARGIN = new Integer(30);
    private static Integer FIELD_HEIGHT = new Integer(25);
    private static Integer FIELD_FONT_SIZE = new Integer(14);
    private static Integer ANDROID_FIELD_HEIGHT = new Integer(50);
    /**
     * On a function instance, links back to the script instance that created it.
     */
    private library_factoryAddTagTableRow parentFunction;
    private Object retained[];
    /**
     * 0 means the script body and 1 means createAddTagTableRow. It selects the behavior in every
     * switch above.
     */
    private int functionId;
}
