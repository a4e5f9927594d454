/*
 * Provides a script-callable function that lists the sessions of one conference timeframe, read
 * from the local database "conferenceCompass.db". The class plays two roles, chosen by functionId.
 * With 0 it is the script body, and running it creates a second instance with id 1 and binds it in
 * the scope. Calling that bound instance runs getSessionsByTimeframe, which opens the database,
 * queries sessions and returns a script array of plain objects.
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

public class library_dataTimeframe
    extends NativeFunction
    implements Script
{

    /**
     * Global names such as Titanium are looked up in the function's parent scope, the scope it was
     * created in, not the scope passed to this call.
     */
    private static Object getSessionsByTimeframe(library_dataTimeframe function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        Object paddedArgs[];
        // Missing arguments are padded to undefined, so a call with only a conference id binds
        // undefined as the timeframe placeholder.
        if(args.length < 2)
            paddedArgs = ScriptRuntime.padArguments(args, 2);
        else
            paddedArgs = args;
        Object conferenceID = paddedArgs[0];
        Object timeframeID = paddedArgs[1];
        // A fresh database handle is opened on every call and closed before returning, so no
        // connection is kept between calls.
        Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        Scriptable timeframes = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        // Both ids are bound as parameters. The LEFT JOINs keep sessions that have no type or
        // place, whose logo then comes back empty. Rows are sorted by start time, then place name.
        Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] {
            "SELECT s.ID, s.name, s.subtitle, t.logo FROM Sessions s LEFT JOIN Types t ON s.typeID = t.ID LEFT JOIN Places p ON s.placeID = p.ID WHERE s.conferenceID = ? AND s.timeframeID = ? ORDER BY s.startTime, p.name;", conferenceID, timeframeID
        }, cx, parentScope);
        // The cursor is advanced with next until isValidRow turns false. An empty result leaves
        // the returned array empty.
        for(; ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope)); OptRuntime.callProp0(rs, "next", cx, parentScope))
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(timeframes, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "sessionID", "sessionName", "sessionSubtitle", "sessionLogo"
            }, new Object[] {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "subtitle", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "logo", cx, parentScope)
            }, new int[] {
                0, 0, 0, 0
            }, cx, parentScope), cx, parentScope);

        // The result set is closed before the database it came from.
        OptRuntime.callProp0(rs, "close", cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return timeframes;
    }

    /**
     * Declares the script's top-level names in the scope, then builds the id-1 function instance
     * and binds it there by name. Returns undefined.
     */
    private static Object runScript(library_dataTimeframe script, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        // The new instance is initialised with this call's scope as its parent, which is the scope
        // getSessionsByTimeframe later resolves names in.
        library_dataTimeframe function = new library_dataTimeframe(scope, cx, 1);
        function.parentScript = script;
        OptRuntime.initFunction(function, 1, scope, cx);
        return Undefined.instance;
    }

    /**
     * Builds the script-body instance, with id 0, used by main and exec.
     */
    public library_dataTimeframe()
    {
        functionId = 0;
    }

    public library_dataTimeframe(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        initialize(cx, scope);
    }

    private void initialize(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new library_dataTimeframe(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Without an active top-level call, one is first set up through doTopCall, which re-enters
        // this method.
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        switch(functionId)
        {
        case 1:
            return getSessionsByTimeframe(this, cx, scope, thisObj, args);

        default:
            return runScript(this, cx, scope, thisObj, args);
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // Runs the instance with the scope as both scope and this. For the script body the null
        // arguments are not read.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
        switch(functionId)
        {
        case 1:
            return "getSessionsByTimeframe";

        default:
            return "";
        }
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Five slots: the two parameters plus the locals db, timeframes and rs.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        case 1:
            return 5;

        default:
            return 1;
        }
    }

    @Override
    public int getParamCount()
    {
        switch(functionId)
        {
        case 1:
            return 2;

        default:
            return 0;
        }
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        default:
            return false;

        case 1:
            switch(index)
            {
            default:
                return false;
            }
        }
    }

    /**
     * Index 0 and any index above 4 fall to the default name conferenceID.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        switch(functionId)
        {
        default:
            return "getSessionsByTimeframe";

        case 1:
            switch(index)
            {
            default:
                return "conferenceID";

            case 1:
                return "timeframeID";

            case 2:
                return "db";

            case 3:
                return "timeframes";

            case 4:
                return "rs";
            }
        }
    }

    private Object reservedArgs[];
    /**
     * Links the function instance to the script instance that created it.
     */
    private library_dataTimeframe parentScript;
    // 0 runs the script body, 1 the getSessionsByTimeframe function
    private int functionId;
}
