package org.melvimex.europace2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class library_factoryAddTagTableRow extends NativeFunction
    implements Script
{

    /**
     * Builds the "add a tag" table row: a title label, a 20x20 button whose background is the
     * argument's logo with an "Add" label on it, and a text field. The first argument must be an
     * object, because its logo property is read. Returns the row.
     */
    private static Object createAddTagTableRow(library_factoryAddTagTableRow library_factoryaddtagtablerow, Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[])
    {
Scriptable scriptable2 = library_factoryaddtagtablerow.getParentScope();
// Pads a call with no arguments so aobj[0] exists and holds undefined. Reading logo from undefined
// then throws a TypeError rather than an index error.
if(aobj.length < 1) aobj = ScriptRuntime.padArguments(aobj, 1);
Object obj = aobj[0];
Object obj1 = Undefined.instance;
// row is bound as a name in the parent scope, not as a local. Each call rebinds it, and every
// later step reads it back by name, so nothing may run in between that reassigns row.
ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable2, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "Titanium"), "UI", context, scriptable2), "createTableViewRow", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
    "backgroundColor", "height", "selectionStyle"
}, new Object[] {
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "CC"), "UI", context, scriptable2), "STYLE", context, scriptable2), "section_bgcolor", context, scriptable2), "auto", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "Titanium"), "UI", context, scriptable2), "iPhone", context, scriptable2), "TableViewCellSelectionStyle", context, scriptable2), "NONE", context, scriptable2)
}, new int[] {
    0, 0, 0
}, context, scriptable2), context, scriptable2), context, scriptable2, "row");
Object obj2 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "Titanium"), "UI", context, scriptable2), "createLabel", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
    "text", "font", "color", "top", "left", "height", "width"
}, new Object[] {
    "Add a new tag", ScriptRuntime.newObjectLiteral(new Object[] {
        "fontSize", "fontWeight"
    }, new Object[] {
        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "CC"), "UI", context, scriptable2), "STYLE", context, scriptable2), "row_title_size", context, scriptable2), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "CC"), "UI", context, scriptable2), "STYLE", context, scriptable2), "row_title_weight", context, scriptable2)
    }, new int[] {
        0, 0
    }, context, scriptable2), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "CC"), "UI", context, scriptable2), "STYLE", context, scriptable2), "section_color", context, scriptable2), SMALL_MARGIN, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "CC"), "UI", context, scriptable2), "STYLE", context, scriptable2), "row_text_margin_left", context, scriptable2), "auto", "auto"
}, new int[] {
    0, 0, 0, 0, 0, 0, 0
}, context, scriptable2), context, scriptable2);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable2, "row"), "add", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), obj2, context, scriptable2);
// Button spans top 5 to 25 (SMALL_MARGIN 5 + BUTTON_SIZE 20) and sits 5 from the right edge.
Object obj3 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "Titanium"), "UI", context, scriptable2), "createButton", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
    "backgroundImage", "top", "right", "height", "width"
}, new Object[] {
    ScriptRuntime.getObjectProp(obj, "logo", context, scriptable2), SMALL_MARGIN, SMALL_MARGIN, BUTTON_SIZE, BUTTON_SIZE
}, new int[] {
    0, 0, 0, 0, 0
}, context, scriptable2), context, scriptable2);
// touchEnabled false keeps this label from taking touches aimed at the button it is placed on.
Object obj4 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "Titanium"), "UI", context, scriptable2), "createLabel", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
    "text", "font", "color", "height", "width", "touchEnabled"
}, new Object[] {
    "Add", ScriptRuntime.newObjectLiteral(new Object[] {
        "fontSize", "fontWeight"
    }, new Object[] {
        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "CC"), "UI", context, scriptable2), "STYLE", context, scriptable2), "row_subtext_size", context, scriptable2), "bold"
    }, new int[] {
        0, 0
    }, context, scriptable2), "#444", "auto", "auto", Boolean.FALSE
}, new int[] {
    0, 0, 0, 0, 0, 0
}, context, scriptable2), context, scriptable2);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(obj3, "add", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), obj4, context, scriptable2);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable2, "row"), "add", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), obj3, context, scriptable2);
// Exposes the button and, below, the text field as row properties so code holding the row can
// reach them.
ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable2, "row"), "addButton", obj3, context);
// top is BOTTOM_MARGIN 30, which clears the button's bottom edge at 25 by 5.
Object obj5 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "Titanium"), "UI", context, scriptable2), "createTextField", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
    "left", "top", "right", "bottom", "height", "hintText", "backgroundColor", "borderStyle", "font"
}, new Object[] {
    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "CC"), "UI", context, scriptable2), "STYLE", context, scriptable2), "row_text_margin_left", context, scriptable2), BOTTOM_MARGIN, SMALL_MARGIN, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "CC"), "UI", context, scriptable2), "STYLE", context, scriptable2), "row_margin_bottom", context, scriptable2), FIELD_HEIGHT, "New tag ...", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "CC"), "UI", context, scriptable2), "STYLE", context, scriptable2), "section_bgcolor", context, scriptable2), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "Titanium"), "UI", context, scriptable2), "INPUT_BORDERSTYLE_ROUNDED", context, scriptable2), ScriptRuntime.newObjectLiteral(new Object[] {
        "fontSize"
    }, new Object[] {
        FIELD_FONT_SIZE
    }, new int[] {
        0
    }, context, scriptable2)
}, new int[] {
    0, 0, 0, 0, 0, 0, 0, 0, 0
}, context, scriptable2), context, scriptable2);
// Overrides run after creation, so on Android they replace the values from the literal: a white
// background and height 50 instead of 25.
if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "Titanium"), "Platform", context, scriptable2), "osname", context, scriptable2), "android"))
{
    ScriptRuntime.setObjectProp(obj5, "backgroundColor", "#fff", context);
    ScriptRuntime.setObjectProp(obj5, "height", ANDROID_FIELD_HEIGHT, context);
}
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable2, "row"), "add", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), obj5, context, scriptable2);
ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable2, "row"), "addTextField", obj5, context);
// Returns whatever row names at this moment, which is the row built by this call.
return ScriptRuntime.name(context, scriptable2, "row");
    }

    private static Object runScript(library_factoryAddTagTableRow library_factoryaddtagtablerow, Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[])
    {
// Sets up the script's top-level names in the scope before the function is defined.
ScriptRuntime.initScript(library_factoryaddtagtablerow, scriptable1, context, scriptable, false);
// Registers createAddTagTableRow in the scope, linked back to this script.
library_factoryAddTagTableRow createFunction = new library_factoryAddTagTableRow(scriptable, context, 1);
createFunction.parentFunction = library_factoryaddtagtablerow;
OptRuntime.initFunction(createFunction, 1, scriptable, context);
return Undefined.instance;
    }

    /**
     * functionId 0 selects the top-level script body. This is the instance main runs.
     */
    public library_factoryAddTagTableRow()
    {
functionId = 0;
    }

    public library_factoryAddTagTableRow(Scriptable scriptable, Context context, int i)
    {
functionId = i;
init(context, scriptable);
    }

    private final void init(Context context, Scriptable scriptable)
    {
initScriptFunction(context, scriptable);
    }

    public static void main(String args[])
    {
TiScriptRunner.main(new library_factoryAddTagTableRow(), args);
    }

    public final Object call(Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[])
    {
Object obj;
// Without an active top call, doTopCall sets one up and calls back into call, which then reaches
// the switch.
if(!ScriptRuntime.hasTopCall(context)) obj = ScriptRuntime.doTopCall(this, context, scriptable, scriptable1, aobj);
else
switch(functionId)
{
// Any id other than 1 runs the script body. Id 1 runs createAddTagTableRow.
default:
    obj = runScript(this, context, scriptable, scriptable1, aobj);
    break;

case 1: // '\001'
    obj = createAddTagTableRow(this, context, scriptable, scriptable1, aobj);
    break;
}
return obj;
    }

    public final Object exec(Context context, Scriptable scriptable)
    {
// The scope also serves as this. The null arguments are never read by runScript.
return call(context, scriptable, scriptable, null);
    }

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
     * For id 1, 5 slots are 1 parameter plus 4 variables (nameLabel, addButton, addButtonLabel,
     * addTextField). The script body has one slot, the function name.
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
     * Slot 0 of id 1 falls to the default and is named _args. Slots 1 to 4 are the variables.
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
     * Layout sizes passed straight into the Titanium view properties.
     */
    private static Integer SMALL_MARGIN = new Integer(5);
    private static Integer BUTTON_SIZE = new Integer(20);
    private static Integer BOTTOM_MARGIN = new Integer(30);
    private static Integer FIELD_HEIGHT = new Integer(25);
    private static Integer FIELD_FONT_SIZE = new Integer(14);
    private static Integer ANDROID_FIELD_HEIGHT = new Integer(50);
    private library_factoryAddTagTableRow parentFunction;
    private Object retained[];
    private int functionId;
}
