/*
 * Maps an object class name, such as "session" or "place", to a fixed numeric class id. The script
 * body, functionId 0, creates a second instance with id 1 and binds it in the scope. Calling that
 * instance runs getObjectClassID. The ids 2 to 10 come from shared static Integer fields, and
 * "day" uses the runtime's shared one.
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

public class library_dataTools
    extends NativeFunction
    implements Script
{

    /**
     * Compares the argument against each known name in turn with script loose equality (==). Each
     * match overwrites the running result, and since the names are distinct at most one matches.
     * For example, "presentation" yields 4 and "room" yields -1.
     */
    private static Object getObjectClassID(library_dataTools function, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        Object paddedArgs[];
        // A call with no argument pads to undefined, which matches no name, so the result is -1.
        if(args.length < 1)
            paddedArgs = ScriptRuntime.padArguments(args, 1);
        else
            paddedArgs = args;
        Object objectClass = paddedArgs[0];
        // Minus one is the result for any unrecognised class name.
        Number classId = OptRuntime.minusOneObj;
        classId = ScriptRuntime.eq(objectClass, "day") ? OptRuntime.oneObj : classId;
        classId = ScriptRuntime.eq(objectClass, "timeframe") ? classIdTimeframe : classId;
        classId = ScriptRuntime.eq(objectClass, "session") ? classIdSession : classId;
        classId = ScriptRuntime.eq(objectClass, "presentation") ? classIdPresentation : classId;
        classId = ScriptRuntime.eq(objectClass, "person") ? classIdPerson : classId;
        classId = ScriptRuntime.eq(objectClass, "institution") ? classIdInstitution : classId;
        classId = ScriptRuntime.eq(objectClass, "topic") ? classIdTopic : classId;
        classId = ScriptRuntime.eq(objectClass, "type") ? classIdType : classId;
        classId = ScriptRuntime.eq(objectClass, "attachment") ? classIdAttachment : classId;
        classId = ScriptRuntime.eq(objectClass, "place") ? classIdPlace : classId;
        // The value returned to the script is a Number between -1 and 10.
        return classId;
    }

    /**
     * Declares the script's top-level names, then builds and binds the id-1 function so scripts
     * can call getObjectClassID by name.
     */
    private static Object runScript(library_dataTools script, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        library_dataTools function = new library_dataTools(scope, cx, 1);
        function.parentScript = script;
        OptRuntime.initFunction(function, 1, scope, cx);
        return Undefined.instance;
    }

    /**
     * Builds the script-body instance, with id 0, used by main and exec.
     */
    public library_dataTools()
    {
        functionId = 0;
    }

    public library_dataTools(Scriptable scope, Context cx, int id)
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
        TiScriptRunner.main(new library_dataTools(), args);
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
            return getObjectClassID(this, cx, scope, thisObj, args);

        default:
            return runScript(this, cx, scope, thisObj, args);
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
        switch(functionId)
        {
        case 1:
            return "getObjectClassID";

        default:
            return "";
        }
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // Two slots for the function: the parameter objectClass and one local named objectClassID.
        switch(functionId)
        {
        case 1:
            return 2;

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
            return 1;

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

    @Override
    public String getParamOrVarName(int index)
    {
        // Index 0 and any other index except 1 resolve to objectClass.
        switch(functionId)
        {
        default:
            return "getObjectClassID";

        case 1:
            switch(index)
            {
            default:
                return "objectClass";

            case 1:
                return "objectClassID";
            }
        }
    }

    private Object reservedArgs[];
    private library_dataTools parentScript;
    // 0 runs the script body, 1 the getObjectClassID function
    private int functionId;
    /**
     * Boxed ids shared by every call. They continue the numbering after "day" = 1, through "place"
     * = 10.
     */
    private static Integer classIdTimeframe = new Integer(2);
    private static Integer classIdSession = new Integer(3);
    private static Integer classIdPresentation = new Integer(4);
    private static Integer classIdPerson = new Integer(5);
    private static Integer classIdInstitution = new Integer(6);
    private static Integer classIdTopic = new Integer(7);
    private static Integer classIdType = new Integer(8);
    private static Integer classIdAttachment = new Integer(9);
    private static Integer classIdPlace = new Integer(10);

}
