/*
 * Builds a table row for adding a note. It is a Rhino script that, when executed, defines the
 * JavaScript function createAddNoteTableRow; both are represented by this class and told apart by
 * functionId (0 for the script, 1 for the function). The function creates a Titanium row holding a
 * title label, a small button carrying an Add label, and a text area, all styled from CC.UI.STYLE.
 * It returns the row with the button and text area attached as properties. The row is stored under
 * the name row, which is looked up through the scope chain rather than kept in a local, and that
 * name is read back after each step.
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

public class library_factoryAddNoteTableRow extends NativeFunction implements Script {
    /**
     * Expects its first argument to be an object with a logo property, used as the button's
     * background image; a missing argument becomes undefined, and the logo lookup then raises a
     * script error. Style values are read from CC.UI.STYLE on every call, so changes to that
     * object show in rows built afterwards.
     */
    private static Object createAddNoteTableRowBody(library_factoryAddNoteTableRow self, Context _cx, Scriptable _scope, Scriptable _thisObj, Object[] _args) {
        Scriptable parentScope = self.getParentScope();
        Object nameLabel;
        Object addButton;
        Object addButtonLabel;
        Object addTextArea;
        Object rowArgs = (_args.length >= 1) ? _args[0] : ScriptRuntime.padArguments(_args, 1)[0];
            // row is not one of the function's own variables: bind searches the scope chain for an
            // existing binding, and setName assigns it, creating one if none is found. Each call
            // therefore reassigns the same shared name. Every later step reads it back with
            // name(), so the row being built is whatever row holds at that moment.
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, parentScope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "Titanium"), "UI", _cx, parentScope), "createTableViewRow", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "backgroundColor", "height", "selectionStyle"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "CC"), "UI", _cx, parentScope), "STYLE", _cx, parentScope), "section_bgcolor", _cx, parentScope), "auto", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "Titanium"), "UI", _cx, parentScope), "iPhone", _cx, parentScope), "TableViewCellSelectionStyle", _cx, parentScope), "NONE", _cx, parentScope)
        }, new int[] {
                0, 0, 0
            }, _cx, parentScope), _cx, parentScope), _cx, parentScope, "row");
            // The title label sits 5 units from the top at the style's left margin, takes its font
            // size, weight and colour from CC.UI.STYLE, and has auto height and width.
            nameLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "Titanium"), "UI", _cx, parentScope), "createLabel", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "text", "font", "color", "top", "left", "height", "width"
            }, new Object[] {
                "Add a new note", ScriptRuntime.newObjectLiteral(new Object[] {
                    "fontSize", "fontWeight"
                }, new Object[] {
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "CC"), "UI", _cx, parentScope), "STYLE", _cx, parentScope), "row_title_size", _cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "CC"), "UI", _cx, parentScope), "STYLE", _cx, parentScope), "row_title_weight", _cx, parentScope)
                }, new int[] {
                0, 0
            }, _cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "CC"), "UI", _cx, parentScope), "STYLE", _cx, parentScope), "section_color", _cx, parentScope), FIVE, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "CC"), "UI", _cx, parentScope), "STYLE", _cx, parentScope), "row_text_margin_left", _cx, parentScope), "auto", "auto"
        }, new int[] {
                0, 0, 0, 0, 0, 0, 0
            }, _cx, parentScope), _cx, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, parentScope, "row"), "add", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), nameLabel, _cx, parentScope);
            // A 20 by 20 button pinned 5 units from the top and right edges, with its image taken
            // from rowArgs.logo.
            addButton = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "Titanium"), "UI", _cx, parentScope), "createButton", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "backgroundImage", "top", "right", "height", "width"
            }, new Object[] {
                ScriptRuntime.getObjectProp(rowArgs, "logo", _cx, parentScope), FIVE, FIVE, TWENTY, TWENTY
            }, new int[] {
                0, 0, 0, 0, 0
            }, _cx, parentScope), _cx, parentScope);
            // touchEnabled false keeps the label from taking touches itself, leaving them to the
            // button it is added to.
            addButtonLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "Titanium"), "UI", _cx, parentScope), "createLabel", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "text", "font", "color", "height", "width", "touchEnabled"
            }, new Object[] {
                "Add", ScriptRuntime.newObjectLiteral(new Object[] {
                    "fontSize", "fontWeight"
                }, new Object[] {
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "CC"), "UI", _cx, parentScope), "STYLE", _cx, parentScope), "row_subtext_size", _cx, parentScope), "bold"
                }, new int[] {
                0, 0
            }, _cx, parentScope), "#444", "auto", "auto", Boolean.FALSE
        }, new int[] {
                0, 0, 0, 0, 0, 0
            }, _cx, parentScope), _cx, parentScope);
            // The label is added to the button and then the button to the row. The button is kept
            // as row.addButton so code holding the returned row can reach it.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(addButton, "add", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), addButtonLabel, _cx, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, parentScope, "row"), "add", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), addButton, _cx, parentScope);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(_cx, parentScope, "row"), "addButton", addButton, _cx);
            // The text area starts at top 30, below the 5-unit line of title and button. It is
            // inset 5 on the right and by the style's margins on the left and bottom, with a fixed
            // height of 75, a white fill and a rounded grey border 2 units wide with radius 5.
            addTextArea = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "Titanium"), "UI", _cx, parentScope), "createTextArea", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "left", "top", "right", "bottom", "height", "backgroundColor", "borderStyle", "borderWidth", "borderColor", "borderRadius"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "CC"), "UI", _cx, parentScope), "STYLE", _cx, parentScope), "row_text_margin_left", _cx, parentScope), THIRTY, FIVE, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "CC"), "UI", _cx, parentScope), "STYLE", _cx, parentScope), "row_margin_bottom", _cx, parentScope), SEVENTY_FIVE, "#fff", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "Titanium"), "UI", _cx, parentScope), "INPUT_BORDERSTYLE_ROUNDED", _cx, parentScope), TWO, "#bbb", FIVE
        }, new int[] {
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0
            }, _cx, parentScope), _cx, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, parentScope, "row"), "add", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), addTextArea, _cx, parentScope);
            // Exposed as row.addTextArea, alongside row.addButton, on the object the caller
            // receives.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(_cx, parentScope, "row"), "addTextArea", addTextArea, _cx);
            // Returns the current value of the shared name row, which is the row just built unless
            // that name was reassigned during construction.
            return ScriptRuntime.name(_cx, parentScope, "row");

    }

    /**
     * Runs the top-level script, then creates the functionId 1 instance and registers it in scope
     * through initFunction, under the name getFunctionName gives, createAddNoteTableRow.
     */
    private static Object scriptBody(library_factoryAddNoteTableRow self, Context _cx, Scriptable _scope, Scriptable _thisObj, Object[] _args) {
        library_factoryAddNoteTableRow createRowFunction;
        ScriptRuntime.initScript(self, _thisObj, _cx, _scope, false);
        createRowFunction = new library_factoryAddNoteTableRow(_scope, _cx, 1);
        createRowFunction.outer = self;
        OptRuntime.initFunction(createRowFunction, 1, _scope, _cx);
        return Undefined.instance;
    }

    public library_factoryAddNoteTableRow() {
    functionId = 0;
    }

    public library_factoryAddNoteTableRow(Scriptable scope, Context _cx, int i) {
    functionId = i;
    init(_cx, scope);
    }

    private final void init(Context _cx, Scriptable scope) {
    initScriptFunction(_cx, scope);
    }

    public static void main(String args[]) {
        TiScriptRunner.main(new library_factoryAddNoteTableRow(), args);
    }

    public final Object call(Context _cx, Scriptable scope, Scriptable _thisObj, Object _args[]) {
        Object retVal = null;
        // Without an active top call, doTopCall establishes one and re-enters this method, which
        // then reaches the switch.
        if(!ScriptRuntime.hasTopCall(_cx))
        retVal = ScriptRuntime.doTopCall(this, _cx, scope, _thisObj, _args);
        else
        switch(functionId) {
        case 1: 
            retVal = createAddNoteTableRowBody(this, _cx, scope, _thisObj, _args);
            break;
        default:
            retVal = scriptBody(this, _cx, scope, _thisObj, _args);
            break;
        }
        return retVal;
    }

    public final Object exec(Context _cx, Scriptable scope) {
        // scope serves as both scope and this; scriptBody does not read the null argument array.
        return call(_cx, scope, scope, null);
    }

    public String getFunctionName() {
        String retVal = "";
        switch(functionId) {
        case 1: 
            retVal = "createAddNoteTableRow";
            break;
        default:
            retVal = "";
            break;
        }
        return retVal;
    }

    public int getLanguageVersion() {
        int retVal = 0;
        return retVal;
    }

    /**
     * The function has five slots: rowArgs plus the four locals. row is not counted because it
     * lives in the scope chain.
     */
    public int getParamAndVarCount() {
        int retVal = 1;
        switch(functionId) {
        case 1: 
            retVal = 5;
            break;
        default:
            retVal = 1;
            break;
        }
        return retVal;
    }

    public int getParamCount() {
        int retVal = 0;
        switch(functionId) {
        case 1: 
            retVal = 1;
            break;
        }
        return retVal;
    }

    public boolean getParamOrVarConst(int i) {
        boolean retVal = false;
        switch(functionId) {
        case 1: 
            switch(i) {
            default:
                break;
            }
            break;
        }
        return retVal;
    }

    /**
     * For the function, indexes 1 to 4 map to the locals. Index 0 (the rowArgs parameter) and any
     * index without a case keep the initial _args, since the inner switch has no default. The
     * script level reports createAddNoteTableRow.
     */
    public String getParamOrVarName(int i) {
        String retVal = "_args";
        switch(functionId) {
        case 1: 
            switch(i) {
            case 1: 
                retVal = "nameLabel";
                break;
            case 2: 
                retVal = "addButton";
                break;
            case 3: 
                retVal = "addButtonLabel";
                break;
            case 4: 
                retVal = "addTextArea";
                break;
            }
            break;
        default:
            retVal = "createAddNoteTableRow";
            break;
        }
        return retVal;
    }

    /**
     * Boxed layout numbers shared by every call. FIVE sets offsets and the border radius, TWENTY
     * the button size, THIRTY the text area's top, SEVENTY_FIVE its height and TWO its border
     * width.
     */
    private static Integer FIVE = new Integer(5);
    private static Integer TWENTY = new Integer(20);
    private static Integer THIRTY = new Integer(30);
    private static Integer SEVENTY_FIVE = new Integer(75);
    private static Integer TWO = new Integer(2);
    /**
     * 0 selects the script body and 1 createAddNoteTableRow; call and every metadata getter switch
     * on it.
     */
    private int functionId;
    private Object reserved[];
    private library_factoryAddNoteTableRow outer;
}
