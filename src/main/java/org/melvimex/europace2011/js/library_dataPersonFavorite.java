/*
 * Exposes two JavaScript functions, setPersonFavorite and getPersonFavorite, which write and read
 * the isFavorite flag of a Persons row in conferenceCompass.db through Titanium.Database. One
 * class plays three roles chosen by functionId: 0 is the script body, and 1 and 2 are the two
 * functions. Running the script body creates the two function objects with ids 1 and 2 and hands
 * them to OptRuntime.initFunction with the script scope. Every call enters through call, which
 * makes sure a top-level Rhino call is active, and setupCall then dispatches on functionId. Both
 * functions open the database, run one statement and close it.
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
 *
 * <p>Description: A wrapper around a native JavaScript function.</p>
 */
public class library_dataPersonFavorite extends NativeFunction implements Script
{
	// *** VARIABLES ***
	private library_dataPersonFavorite enclosing;
	private Object[] retained;
	/**
	 * Selects which body this instance runs and which metadata it reports: 0 for the script body,
	 * 1 for setPersonFavorite, 2 for getPersonFavorite; it is set only in a constructor.
	 */
	private int functionId;
	
	/**
	 * Stores 1 for a truthy isFavorite and 0 for any falsy one, for the row whose id is personID.
	 * Names such as Titanium and isfav are looked up in the function's parent scope, not in the
	 * scope the caller passes.
	 */
	private static Object setPersonFavoriteBody(
			library_dataPersonFavorite self, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args)
	{
		Scriptable enclosingScope = self.getParentScope();
		// Missing arguments are padded with undefined so that args[0] and args[1] can be read; for
		// example setPersonFavorite(7) writes isFavorite=0 for id 7, because undefined is falsy.
		if (args.length < 2) args = ScriptRuntime.padArguments(args, 2);
		Object personID = args[0];
		Object isFavorite = args[1];
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,enclosingScope,"Titanium"),"Database",cx,enclosingScope),"open",cx,enclosingScope),ScriptRuntime.lastStoredScriptable(cx),"conferenceCompass.db",cx,enclosingScope);
        // isfav is stored as a global script variable
        if (!ScriptRuntime.toBoolean(isFavorite))
        {
        	ScriptRuntime.setName(ScriptRuntime.bind(cx, enclosingScope, "isfav"),OptRuntime.zeroObj,cx,enclosingScope,"isfav");
        }
        else
        {
        	ScriptRuntime.setName(ScriptRuntime.bind(cx, enclosingScope, "isfav"),OptRuntime.oneObj,cx,enclosingScope,"isfav");
        }
        // The flag is read back by name from isfav rather than from a local, so the UPDATE binds
        // whatever isfav resolves to at this point; the array holds the SQL, the flag and the id
        // in placeholder order.
        OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db,"execute",cx,enclosingScope),ScriptRuntime.lastStoredScriptable(cx),new Object[]{"UPDATE Persons SET isFavorite=? WHERE id = ?",ScriptRuntime.name(cx,enclosingScope,"isfav"),personID},cx,enclosingScope);
        OptRuntime.callProp0(db,"close",cx,enclosingScope);
		return Undefined.instance;
	}
	
	/**
	 * Returns true only when a row for personID exists and its isFavorite field is loosely equal
	 * to 1 under ScriptRuntime.eq, so 1 or "1" gives true; a missing row, 0 or null gives false.
	 */
	private static Object getPersonFavoriteBody(
			library_dataPersonFavorite self, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args)
	{
		Scriptable enclosingScope = self.getParentScope();
		if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);
		Object personID = args[0];
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,enclosingScope,"Titanium"),"Database",cx,enclosingScope),"open",cx,enclosingScope),ScriptRuntime.lastStoredScriptable(cx),"conferenceCompass.db",cx,enclosingScope);
		Boolean favorite = Boolean.FALSE;
		Object isFavorite = favorite;
        Object rs = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db,"execute",cx,enclosingScope),ScriptRuntime.lastStoredScriptable(cx),"SELECT isFavorite FROM Persons WHERE id=?",personID,cx,enclosingScope);
        // isValidRow is checked once, so only the first matching row is considered.
        if (!ScriptRuntime.toBoolean(OptRuntime.callProp0(rs,"isValidRow",cx,enclosingScope)))
        {
        	favorite = Boolean.FALSE;
        }
        else
        {
        	favorite = !ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs,"fieldByName",cx,enclosingScope),ScriptRuntime.lastStoredScriptable(cx),"isFavorite",cx,enclosingScope),OptRuntime.oneObj) ? Boolean.FALSE : Boolean.TRUE;
        }
        isFavorite = favorite;
        OptRuntime.callProp0(db,"close",cx,enclosingScope);
		return isFavorite;
	}
	
	/**
	 * initScript sets up the script's top-level declarations first. The set and get function
	 * objects are then built with ids 1 and 2, linked back to this script through enclosing, and
	 * passed to initFunction.
	 */
	private static Object runScript(
    		library_dataPersonFavorite self, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args)
    {
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		library_dataPersonFavorite setFunction = new library_dataPersonFavorite(scope,cx,1);
		setFunction.enclosing = self;
		OptRuntime.initFunction(setFunction,1,scope,cx);
		library_dataPersonFavorite getFunction = new library_dataPersonFavorite(scope,cx,2);
		getFunction.enclosing = self;
		OptRuntime.initFunction(getFunction,1,scope,cx);
        return Undefined.instance;
    }
	
	public library_dataPersonFavorite()
	{
		this.functionId = 0;
	}

	/**
	 * Any id other than 2 takes the init1 path. Both init methods make the same initScriptFunction
	 * call, so the id matters only later, through functionId.
	 */
	public library_dataPersonFavorite(Scriptable scope, Context cx,
            int id)
    {
		this.functionId = id;
        switch(id)
        {
        	case 2:
        		init2(cx, scope);
        		break;
        	case 1:
        	default:
        		init1(cx, scope);
        		break;
        }
    }
	
	private final void init1(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
	
	private final void init2(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
	
	/**
	 * Starts the script standalone through TiScriptRunner with a new instance whose functionId is
	 * 0, which is the script body.
	 */
	public static void main(String args[])
    {
        TiScriptRunner.main(new library_dataPersonFavorite(), args);
    }
	
	public final Object call(Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args)
	{
		// When no top-level call is active, doTopCall sets one up and calls back into call, which
		// then reaches setupCall; Rhino's top-call state is therefore in place before any body
		// runs.
		return (!ScriptRuntime.hasTopCall(cx))
			? ScriptRuntime.doTopCall(this,cx,scope,thisObj,args)
			: setupCall(cx,scope,thisObj,args);
	}

	public final Object exec(Context cx, Scriptable scope)
    {
		// Runs the script with the scope as both scope and this; args is null, and runScript does
		// not read it.
		return call(cx,scope,scope,null);
	}
	
	private final Object setupCall(Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args)
	{
		switch(functionId)
		{
			case 1:
				return setPersonFavoriteBody(this,cx,scope,thisObj,args);
			case 2:
				return getPersonFavoriteBody(this,cx,scope,thisObj,args);
			default:
				return runScript(this,cx,scope,thisObj,args);
		}
	}

	public String getFunctionName()
	{
		switch(functionId)
		{
			case 1:
				return "setPersonFavorite";
			case 2:
				return "getPersonFavorite";
			default:
				return "";
		}
	}

	public int getLanguageVersion()
    {
		return 0;
	}
	
	/**
	 * These counts match getParamOrVarName: personID, isFavorite and db for id 1; personID, db,
	 * isFavorite and rs for id 2; the two function names for the script body.
	 */
	public int getParamAndVarCount()
    {
    	switch(functionId)
    	{
	    	case 1:
	    		return 3;
	    	case 2:
	    		return 4;
	    	default:
	    		return 2;
    	}
	}
	
	public int getParamCount()
    {
		switch(functionId)
		{
			case 1:
	    		return 2;
			case 2:
				return 1;
			default:
				return 0;
		}
	}
	
	/**
	 * Every path returns false, so no parameter or variable is marked constant; the cases without
	 * break only fall through to further false returns.
	 */
	public boolean getParamOrVarConst(int index)
    {
		switch(functionId)
		{
			case 1:
				switch(index)
				{
					case 0: return false;
					case 1: return false;
					case 2: return false;
				}
			case 2:
				switch(index)
				{
					case 0: return false;
					case 1: return false;
					case 2: return false;
				}
			default:
				switch(index)
				{
					case 0: return false;
					case 1: return false;
				}
		}
		return false;
	}
	
	/**
	 * Index 0 and any index not listed fall to default, which returns the first parameter name of
	 * that function.
	 */
	public String getParamOrVarName(int index)
    {
		switch(functionId)
		{
			case 1:
				switch(index)
				{
					case 1: return "isFavorite";
					case 2: return "db";
					default: return "personID";
				}
			case 2:
				switch(index)
				{
					case 1: return "db";
					case 2: return "isFavorite";
					case 3: return "rs";
					default: return "personID";
				}
			default:
				switch(index)
				{
					case 1: return "getPersonFavorite";
					default: return "setPersonFavorite";
				}
		}
	}

}
