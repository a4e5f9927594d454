/*
 * Exposes two JavaScript database lookups, getDay and getTimeframes, to a Titanium script through
 * one Rhino NativeFunction class that serves as the script body and as both functions. The id
 * field picks the role. A no-argument instance is the script body; running it creates instances 1
 * and 2 and binds them by name in the scope. Later JavaScript calls come back through call, which
 * dispatches on id to the matching static method. Each lookup opens conferenceCompass.db, runs one
 * parameterized query, turns the rows into plain objects, then closes the result set and the
 * database before returning.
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

public class library_dataDay extends NativeFunction implements Script {
    /**
     * Script-body instance: call on an instance with this id runs runScript.
     */
    public library_dataDay() {
        id = 0;
    }

    /**
     * Builds one of the inner functions. Every id other than 2 takes the getDay init path, but
     * both paths only call initScriptFunction, which makes the given scope this function's parent
     * scope, the scope the lookups later resolve Titanium in.
     */
    public library_dataDay(Scriptable scope, Context cx, int functionId) {
        id = functionId;
        switch (id) {
            case 2:
                initGetTimeframes(cx, scope);
                break;
            default:
                initGetDay(cx, scope);
                break;
        }
    }

    private final void initGetDay(Context cx, final Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initGetTimeframes(Context cx, final Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands a script-body instance and the command-line arguments to TiScriptRunner.main.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new library_dataDay(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Without an active top-level call, doTopCall sets one up before the function runs, so the
        // switch runs only inside a top call.
        if (ScriptRuntime.hasTopCall(cx))
            switch (id) {
                case 1:
                    return getDay(this, cx, scope, thisObj, args);
                case 2:
                    return getTimeframes(this, cx, scope, thisObj, args);
                default:
                    // Any id other than 1 or 2, including 0, runs the script body.
                    return runScript(this, cx, scope, thisObj, args);
            }
        return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // Uses the scope as both scope and this, with a null argument array, which runScript never
        // reads.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
        switch (id) {
            case 1:
                return "getDay";
            case 2:
                return "getTimeframes";
            default:
                return "";
        }
    }

    @Override
    public int getLanguageVersion() {
        // 0 is Rhino's default language version.
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        // Parameters plus locals: getDay has dayID, db, day and rs (4); getTimeframes has
        // conferenceID, dayID, db, timeframes and rs (5); the script body has its two function
        // names (2).
        switch (id) {
            case 1:
                return 4;
            case 2:
                return 5;
            default:
                return 2;
        }
    }

    @Override
    public int getParamCount() {
        switch (id) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        switch (id) {
            case 1:
                switch (index) {
                    default:
                        break;
                }
                break;
            case 2:
                switch (index) {
                    default:
                        break;
                }
                break;
            default:
                switch (index) {
                    default:
                        break;
                }
                break;
        }

        // No parameter or variable in any role is const, so every index gives false.
        return false;
    }

    @Override
    public String getParamOrVarName(int index) {
        // Parameters come first, then locals. Index 0, and any index not listed, falls to the
        // default. For getTimeframes, index 0 is conferenceID and index 1 is dayID.
        switch (id) {
            case 1:
                switch (index) {
                    case 1:
                        return "db";
                    case 2:
                        return "day";
                    case 3:
                        return "rs";
                    default:
                        return "dayID";
                }
            case 2:
                switch (index) {
                    case 1:
                        return "dayID";
                    case 2:
                        return "db";
                    case 3:
                        return "timeframes";
                    case 4:
                        return "rs";
                    default:
                        return "conferenceID";
                }
            default:
                switch (index) {
                    case 1:
                        return "getTimeframes";
                    default:
                        return "getDay";
                }
        }
    }

    private static Object getDay(library_dataDay _thisFn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        final Scriptable parentScope = _thisFn.getParentScope();
        // Pads to one argument, so getDay() reads dayID as undefined instead of indexing past the
        // array.
        final Object[] paddedArgs = (args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args;
        Object dayID = paddedArgs[0];
        Object rs = Undefined.instance;
        Object db = Undefined.instance;
        Object day = Undefined.instance;

        // getPropFunctionAndThis stores the object the function was read from, and
        // lastStoredScriptable hands it back as this, so open runs on Titanium.Database. The same
        // pairing makes execute, fieldByName and push run on db, rs or the array.
        db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        // dayID is bound to the ? placeholder, not written into the SQL text.
        rs = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "SELECT d.name, d.info, d.date FROM Days d WHERE d.ID = ?;", dayID, cx, parentScope);
        // Each valid row replaces day, so with several matching rows the last one wins. With none,
        // day stays undefined and is returned as undefined.
        while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
            day = ScriptRuntime.newObjectLiteral(new Object[]{"name", "info", "date"}, new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "info", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "date", cx, parentScope)}, new int[]{0, 0, 0}, cx, parentScope);

            // Without next the cursor never moves, and isValidRow would stay true.
            OptRuntime.callProp0(rs, "next", cx, parentScope);
        }

        // The result set is closed before the database it came from.
        OptRuntime.callProp0(rs, "close", cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return day;
    }

    private static Object getTimeframes(library_dataDay _thisFn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        final Scriptable parentScope = _thisFn.getParentScope();
        // Pads to two arguments, so getTimeframes(5) binds 5 as conferenceID and undefined as
        // dayID.
        final Object[] paddedArgs = (args.length < 2) ? ScriptRuntime.padArguments(args, 2) : args;
        Object conferenceID = paddedArgs[0];
        Object dayID = paddedArgs[1];
        Object rs = Undefined.instance;
        Object db = Undefined.instance;
        Object timeframes = Undefined.instance;

        db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        // Starts as an empty array, so a query with no matching rows returns [] rather than
        // undefined.
        timeframes = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);

        // The rows come sorted by startTime, then endTime, and the array keeps that order.
        rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[]{"SELECT tf.ID, tf.name, tf.info, tf.startTime, tf.endTime FROM Timeframes tf WHERE tf.conferenceID = ? AND tf.dayID = ? ORDER BY tf.startTime, tf.endTime;", conferenceID, dayID}, cx, parentScope);
        while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
            // Each row becomes a fresh object with five plain data properties (flag 0 each),
            // appended to the array.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(timeframes, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"ID", "name", "info", "startTime", "endTime"}, new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "info", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "startTime", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "endTime", cx, parentScope)}, new int[]{0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope);

            OptRuntime.callProp0(rs, "next", cx, parentScope);
        }

        OptRuntime.callProp0(rs, "close", cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return timeframes;
    }

    // Top-level script body: defines getDay and getTimeframes in the given scope.
    private static Object runScript(library_dataDay _thisFn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Declares the script's top-level names in scope before the functions are bound to them.
        ScriptRuntime.initScript(_thisFn, thisObj, cx, scope, false);
        // These ids must agree with call and getFunctionName: 1 is getDay and 2 is getTimeframes.
        library_dataDay innerFunction = new library_dataDay(scope, cx, 1);
        innerFunction.outer = _thisFn;
        // Type 1 marks a function statement, so initFunction defines the function in scope under
        // the name from getFunctionName.
        OptRuntime.initFunction(innerFunction, 1, scope, cx);
        innerFunction = new library_dataDay(scope, cx, 2);
        innerFunction.outer = _thisFn;
        OptRuntime.initFunction(innerFunction, 1, scope, cx);

        return Undefined.instance;
    }

    /**
     * Script-body instance that created this function; set in runScript.
     */
    private library_dataDay outer;
    private Object[] regexps;
    // 0 = script body, 1 = getDay, 2 = getTimeframes
    private int id;
}
