/*
 * Exposes one JavaScript function, getPlace, which looks up a Places row by id in
 * conferenceCompass.db and returns it as an object with placeID, name, positionX and positionY, or
 * null when no row matches. With functionId 0 an instance is the script body, and running it
 * creates the getPlace function object with id 1. call makes sure a top-level Rhino call is
 * active, and setupCall then dispatches on functionId. The lookup logs the requested id through
 * Titanium.API.info, opens the database, reads the result set, and closes both before it returns.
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
public class library_dataPlace extends NativeFunction implements Script
{
	// *** VARIABLES ***
	private library_dataPlace enclosing;
	private Object[] retained;
	/**
	 * 1 runs getPlace; 0 and any other value run the script body in setupCall.
	 */
	private int functionId;
	
	/**
	 * Returns null rather than undefined when nothing matches, because place starts as null and is
	 * replaced only inside the loop.
	 */
	private static Object getPlaceBody(
    		library_dataPlace self, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args)
	{
		Scriptable enclosingScope = self.getParentScope();
		// With no arguments, padding leaves placeID undefined, and the log line then reads
		// "getPlace: undefined".
		if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);
		Object placeID = args[0];
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,enclosingScope,"Titanium"),"Database",cx,enclosingScope),"open",cx,enclosingScope),ScriptRuntime.lastStoredScriptable(cx),"conferenceCompass.db",cx,enclosingScope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,enclosingScope,"Titanium"),"API",cx,enclosingScope),"info",cx,enclosingScope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add("getPlace: ",placeID),cx,enclosingScope);
		Scriptable place = null;
		Object result = place;
        Object rs = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db,"execute",cx,enclosingScope),ScriptRuntime.lastStoredScriptable(cx),"SELECT pl.id, pl.name, pl.positionX, pl.positionY FROM Places pl WHERE pl.ID = ?;",placeID,cx,enclosingScope);
        // the last matching row wins
        while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs,"isValidRow",cx,enclosingScope)))
        {
        	// Every row builds a new object, and the SQL column id becomes the property placeID.
        	// The zero flags mark the four entries as plain data properties rather than getters or
        	// setters.
        	place = ScriptRuntime.newObjectLiteral(new Object[]{"placeID","name","positionX","positionY"},new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs,"fieldByName",cx,enclosingScope),ScriptRuntime.lastStoredScriptable(cx),"id",cx,enclosingScope),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs,"fieldByName",cx,enclosingScope),ScriptRuntime.lastStoredScriptable(cx),"name",cx,enclosingScope),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs,"fieldByName",cx,enclosingScope),ScriptRuntime.lastStoredScriptable(cx),"positionX",cx,enclosingScope),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs,"fieldByName",cx,enclosingScope),ScriptRuntime.lastStoredScriptable(cx),"positionY",cx,enclosingScope)},new int[]{0,0,0,0},cx,enclosingScope);
        	// next has to run on every pass; otherwise isValidRow would keep returning true and
        	// the loop would not end.
        	OptRuntime.callProp0(rs,"next",cx,enclosingScope);
        }
        result = place;
        // The result set is closed before the database that produced it.
        OptRuntime.callProp0(rs,"close",cx,enclosingScope);
        OptRuntime.callProp0(db,"close",cx,enclosingScope);
		return result;
	}
	
	private static Object runScript(
    		library_dataPlace self, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args)
    {
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		// Creates the single getPlace function object, links it to this script through enclosing,
		// and passes it to initFunction with the script scope.
		library_dataPlace getFunction = new library_dataPlace(scope, cx, 1);
		getFunction.enclosing = self;
		OptRuntime.initFunction(getFunction,1,scope,cx);
        return Undefined.instance;
    }
	
	public library_dataPlace()
	{
		this.functionId = 0;
	}

	public library_dataPlace(Scriptable scope, Context cx,
            int id)
    {
		this.functionId = id;
        // Every id takes init1, so the id is recorded only for dispatch and metadata.
        switch(id)
        {
        	default:
        		init1(cx, scope);
        		break;
        }
    }
	
	private final void init1(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
	
	public static void main(String args[])
    {
        TiScriptRunner.main(new library_dataPlace(), args);
    }
	
	public final Object call(Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args)
	{
		// If no top-level call is active, doTopCall sets one up and calls back into call, which
		// then reaches setupCall.
		return (!ScriptRuntime.hasTopCall(cx))
			? ScriptRuntime.doTopCall(this,cx,scope,thisObj,args)
			: setupCall(cx,scope,thisObj,args);
	}

	public final Object exec(Context cx, Scriptable scope)
    {
		// Runs the script body with the scope as both scope and this, and with null args.
		return call(cx,scope,scope,null);
	}
	
	private final Object setupCall(Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args)
	{
		switch(functionId)
		{
			case 1:
				return getPlaceBody(this,cx,scope,thisObj,args);
			default:
				return runScript(this,cx,scope,thisObj,args);
		}
	}

	public String getFunctionName()
	{
		switch(functionId)
		{
			case 1:
				return "getPlace";
			default:
				return "";
		}
	}

	public int getLanguageVersion()
    {
		return 0;
	}

	/**
	 * For id 1 the count of 4 matches placeID, db, place and rs; the script body reports its one
	 * function name.
	 */
	public int getParamAndVarCount()
    {
    	switch(functionId)
    	{
	    	case 1:
	    		return 4;
	    	default:
	    		return 1;
    	}
	}
	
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
	
	/**
	 * Returns false for every input.
	 */
	public boolean getParamOrVarConst(int index)
    {
		switch(functionId)
		{
			case 1:
				switch(index)
				{
					case 0: return false;
				}
		}
		return false;
	}
	
	/**
	 * For id 1, index 0 and any index not listed map to placeID; for the script body every index
	 * yields getPlace.
	 */
	public String getParamOrVarName(int index)
    {
		switch(functionId)
		{
			case 1:
				switch(index)
				{
					case 1: return "db";
					case 2: return "place";
					case 3: return "rs";
					default: return "placeID";
				}
			default:
				return "getPlace";
		}
	}

}
