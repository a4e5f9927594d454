/*
 * Exposes two JavaScript lookups of one exhibitor row, general and extra information, to a
 * Titanium script through one Rhino NativeFunction class that serves as the script body and as
 * both functions. A no-argument instance (id 0) is the script body; running it creates instances 1
 * and 2 and defines them by name in the scope. JavaScript calls then return through call, which
 * dispatches on id. Both lookups take a conferenceID and an exhibitorID, open
 * conferenceCompass.db, run one parameterized query on Institutions, build one plain object from
 * the matching row, and close the result set and then the database.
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

public class library_dataExhibitor extends NativeFunction implements Script {
    /**
     * Script-body instance: call on an instance with this id runs initScript.
     */
    public library_dataExhibitor() {
        id = 0;
    }

    /**
     * Every id other than 2 takes the general-information init path. Both paths only call
     * initScriptFunction, which sets the given scope as the parent scope the lookups use to find
     * Titanium.
     */
    public library_dataExhibitor(Scriptable scope, Context cx, int functionId) {
        id = functionId;
        switch (id) {
            case 2:
                initGetExhibitorExtraInformation(cx, scope);
                break;
            default:
                initGetExhibitorGeneralInformation(cx, scope);
                break;
        }
    }

    private final void initGetExhibitorGeneralInformation(Context cx, final Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initGetExhibitorExtraInformation(Context cx, final Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    public static void main(String[] args) {
        // Passes a script-body instance and the command-line arguments to TiScriptRunner.main.
        TiScriptRunner.main(new library_dataExhibitor(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Outside an active top-level call, doTopCall sets one up first, so the dispatch below
        // runs only within a top call.
        if (ScriptRuntime.hasTopCall(cx))
            switch (id) {
                case 1:
                    return getExhibitorGeneralInformation(this, cx, scope, thisObj, args);
                case 2:
                    return getExhibitorExtraInformation(this, cx, scope, thisObj, args);
                default:
                    // Ids other than 1 and 2, including 0, run the script body.
                    return initScript(this, cx, scope, thisObj, args);
            }
        return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // Runs with the scope as this and a null argument array, which the script body does not
        // read.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
        switch (id) {
            case 1:
                return "getExhibitorGeneralInformation";
            case 2:
                return "getExhibitorExtraInformation";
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
        // Both lookups hold two parameters plus db, exhibitor and rs (5). The script body holds
        // its two function names (2).
        switch (id) {
            case 1:
                return 5;
            case 2:
                return 5;
            default:
                return 2;
        }
    }

    @Override
    public int getParamCount() {
        // Both lookups declare the same two parameters, conferenceID and exhibitorID.
        switch (id) {
            case 1:
                return 2;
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

        // No name in any role is const, so every index gives false.
        return false;
    }

    @Override
    public String getParamOrVarName(int index) {
        // Parameters come first, then locals, in the same order for both lookups. Index 0, and any
        // index not listed, falls to the default, so index 0 is conferenceID and index 4 is rs.
        switch (id) {
            case 1:
                switch (index) {
                    case 1:
                        return "exhibitorID";
                    case 2:
                        return "db";
                    case 3:
                        return "exhibitor";
                    case 4:
                        return "rs";
                    default:
                        return "conferenceID";
                }
            case 2:
                switch (index) {
                    case 1:
                        return "exhibitorID";
                    case 2:
                        return "db";
                    case 3:
                        return "exhibitor";
                    case 4:
                        return "rs";
                    default:
                        return "conferenceID";
                }
            default:
                switch (index) {
                    case 1:
                        return "getExhibitorExtraInformation";
                    default:
                        return "getExhibitorGeneralInformation";
                }
        }
    }

    private static Object getExhibitorGeneralInformation(library_dataExhibitor self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        final Scriptable parentScope = self.getParentScope();
        // Pads to two arguments, so a call with only conferenceID binds undefined as exhibitorID.
        final Object[] paddedArgs = (args.length < 2) ? ScriptRuntime.padArguments(args, 2) : args;
        Object conferenceID = paddedArgs[0];
        Object exhibitorID = paddedArgs[1];
        Object rs = Undefined.instance;
        Object db = Undefined.instance;
        Object exhibitor = Undefined.instance;

        // lastStoredScriptable returns the object that getPropFunctionAndThis read open from, so
        // open runs on Titanium.Database. The same pairing gives execute and fieldByName their db
        // or rs receiver.
        db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        // The LEFT JOIN keeps an institution whose placeID has no Places row, and placeName then
        // comes back null. Both ids are bound to the ? placeholders in order.
        rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[]{"SELECT i.name, i.logo, i.website, i.placeID, i.isFavorite, pl.name AS placeName FROM Institutions i LEFT JOIN Places pl ON i.placeID = pl.ID WHERE i.conferenceID = ? AND i.ID = ?;", conferenceID, exhibitorID}, cx, parentScope);
        // Each valid row replaces exhibitor, so the last matching row wins. With no match,
        // undefined is returned.
        while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
            // isFavorite uses JavaScript loose equality with 1. A field of 1 (or "1") gives true;
            // 0, null or any other value gives false. The object's property order differs from the
            // SELECT column order.
            exhibitor = ScriptRuntime.newObjectLiteral(new Object[]{"name", "website", "placeID", "placeName", "logo", "isFavorite"}, new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "website", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "placeID", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "placeName", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "logo", cx, parentScope), ((!ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "isFavorite", cx, parentScope), OptRuntime.oneObj)) ? Boolean.FALSE : Boolean.TRUE)}, new int[]{0, 0, 0, 0, 0, 0}, cx, parentScope);

            // Advancing the cursor is what lets isValidRow turn false and end the loop.
            OptRuntime.callProp0(rs, "next", cx, parentScope);
        }

        // Closes the result set first, then the database it came from.
        OptRuntime.callProp0(rs, "close", cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return exhibitor;
    }

    private static Object getExhibitorExtraInformation(library_dataExhibitor self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        final Scriptable parentScope = self.getParentScope();
        // Pads to two arguments, as in the general-information lookup.
        final Object[] paddedArgs = (args.length < 2) ? ScriptRuntime.padArguments(args, 2) : args;
        Object conferenceID = paddedArgs[0];
        Object exhibitorID = paddedArgs[1];
        Object rs = Undefined.instance;
        Object db = Undefined.instance;
        Object exhibitor = Undefined.instance;

        db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        // Reads only name and info from Institutions, with no join.
        rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[]{"SELECT i.name, i.info FROM Institutions i WHERE i.conferenceID = ? AND i.ID = ?;", conferenceID, exhibitorID}, cx, parentScope);
        while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
            // Builds a two-property object with plain data properties (flag 0 each), replacing any
            // earlier row's object.
            exhibitor = ScriptRuntime.newObjectLiteral(new Object[]{"name", "info"}, new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "info", cx, parentScope)}, new int[]{0, 0}, cx, parentScope);

            OptRuntime.callProp0(rs, "next", cx, parentScope);
        }

        OptRuntime.callProp0(rs, "close", cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return exhibitor;
    }

    // Top-level script body: defines getExhibitorGeneralInformation and getExhibitorExtraInformation in the given scope.
    private static Object initScript(library_dataExhibitor self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Declares the script's top-level names in scope before initFunction binds functions to
        // them.
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        // Ids must agree with call and getFunctionName: 1 is general information and 2 is extra
        // information.
        library_dataExhibitor innerFunction = new library_dataExhibitor(scope, cx, 1);
        innerFunction.outer = self;
        // Type 1 marks a function statement, so initFunction defines the function in scope under
        // the name getFunctionName returns.
        OptRuntime.initFunction(innerFunction, 1, scope, cx);
        innerFunction = new library_dataExhibitor(scope, cx, 2);
        innerFunction.outer = self;
        OptRuntime.initFunction(innerFunction, 1, scope, cx);

        return Undefined.instance;
    }

    /**
     * Script-body instance that created this function; set in initScript.
     */
    private library_dataExhibitor outer;
    private Object[] regexps;
    // 0 = script body, 1 = getExhibitorGeneralInformation, 2 = getExhibitorExtraInformation
    private int id;
}
