/*
 * Implements a Rhino script that, when executed, defines a JavaScript function getType in its
 * scope. The script and the function are both instances of this class, told apart by functionId: 0
 * for the script body, 1 for getType. exec and call dispatch on functionId to scriptBody or
 * getTypeBody, and the metadata getters use the same switch to describe each function's parameters
 * and variables to Rhino. getType opens the Titanium database, looks up a type's name by ID and
 * returns it wrapped in an object.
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

public class library_dataType extends NativeFunction implements Script {
    /**
     * Names such as Titanium are resolved through the function's parent scope, not through the
     * scope argument. A missing argument is padded, so typeID becomes undefined rather than
     * raising an index error. If the query yields no row, type stays undefined and that is what is
     * returned, so callers must check for undefined.
     */
    private static Object getTypeBody(library_dataType self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
    Scriptable parentScope = self.getParentScope();
        Object db;
        Object rs;
        Object propertyIds[];
        Object propertyValues[];
        Object type;
        Object typeID = (args.length >= 1) ? args[0] : ScriptRuntime.padArguments(args, 1)[0];
        type = Undefined.instance;
            // Each lastStoredScriptable call must directly follow its getPropFunctionAndThis,
            // because it fetches the this object that lookup just stored. Here that object is
            // Titanium.Database, and on the next line it is db.
            db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
            rs = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "SELECT t.name FROM Types t WHERE t.ID = ?;", typeID, cx, parentScope);
        // the last valid row wins
        while(ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope)))             {
                propertyIds = new Object[1];
                propertyIds[0] = "name";
                propertyValues = new Object[1];
                propertyValues[0] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope);
                type = ScriptRuntime.newObjectLiteral(propertyIds, propertyValues, new int[] {
                    0
                }, cx, parentScope);
                // Advancing the cursor is what ends the loop; without it, isValidRow would stay
                // true on the same row.
                OptRuntime.callProp0(rs, "next", cx, parentScope);
            }
            // Closes the result set before the database that produced it.
            OptRuntime.callProp0(rs, "close", cx, parentScope);
            OptRuntime.callProp0(db, "close", cx, parentScope);
        return type;
    }

    /**
     * Runs the top-level script. initScript sets up the script-level declarations. Then a new
     * instance with functionId 1 is created and registered in scope by initFunction, under the
     * name that getFunctionName reports, so later scripts can call getType.
     */
    private static Object scriptBody(library_dataType self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        library_dataType getTypeFunction;
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        getTypeFunction = new library_dataType(scope, cx, 1);
        getTypeFunction.outer = self;
        OptRuntime.initFunction(getTypeFunction, 1, scope, cx);
        return Undefined.instance;
    }

    public library_dataType() {
    functionId = 0;
    }

    public library_dataType(Scriptable scope, Context cx, int id) {
    functionId = id;
    init(cx, scope);
    }

    private final void init(Context cx, Scriptable scope) {
    initScriptFunction(cx, scope);
    }

    public static void main(String args[]) {
        TiScriptRunner.main(new library_dataType(), args);
    }

    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[]) {
        Object retVal = null;
        // When no top-level call is active, doTopCall sets one up and calls back into this method,
        // which then takes the switch.
        if(!ScriptRuntime.hasTopCall(cx))
        retVal = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        else
        switch(functionId) {
        case 1: 
            retVal = getTypeBody(this, cx, scope, thisObj, args);
            break;
        default:
            retVal = scriptBody(this, cx, scope, thisObj, args);
            break;
        }
        return retVal;
    }

    public final Object exec(Context cx, Scriptable scope) {
        // Runs the script with scope also serving as this; scriptBody never reads the null
        // argument array.
        return call(cx, scope, scope, null);
    }

    public String getFunctionName() {
        String retVal = "";
        switch(functionId) {
        case 1: 
            retVal = "getType";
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
     * For getType, the count covers typeID, db, type and rs; the script level has the single entry
     * getType.
     */
    public int getParamAndVarCount() {
        int retVal = 1;
        switch(functionId) {
        case 1: 
            retVal = 4;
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

    public boolean getParamOrVarConst(int index) {
        boolean retVal = false;
        switch(functionId) {
        case 1: 
            switch(index) {
            default:
                break;
            }
            break;
        }
        return retVal;
    }

    /**
     * For getType, index 0 and any index past 3 fall to typeID; the script level reports getType
     * for every index.
     */
    public String getParamOrVarName(int index) {
        String retVal = "_args";
        switch(functionId) {
        case 1: 
            switch(index) {
            case 1: 
                retVal = "db";
                break;
            case 2: 
                retVal = "type";
                break;
            case 3: 
                retVal = "rs";
                break;
            default:
                retVal = "typeID";
                break;
            }
            break;
        default:
            retVal = "getType";
            break;
        }
        return retVal;
    }

    /**
     * 0 selects the script body and 1 the getType function; call and every metadata getter switch
     * on it.
     */
    private int functionId;
    private Object reserved[];
    /**
     * Set by scriptBody to the script instance that created the getType function.
     */
    private library_dataType outer;
}
