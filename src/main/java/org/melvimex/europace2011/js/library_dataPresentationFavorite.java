/*
 * Exposes setPresentationFavorite and getPresentationFavorite, which write and read the isFavorite
 * flag of a Presentations row in conferenceCompass.db. Reading also checks the session the
 * presentation belongs to, so a favorite session makes its presentations count as favorites.
 * functionId picks the role: 0 is the script body, which at run time creates both function objects
 * with ids 1 and 2, and 1 and 2 are the functions themselves. call makes sure a top-level Rhino
 * call is active, and setupCall then dispatches on functionId. Each function opens the database,
 * runs one statement and closes it.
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
public class library_dataPresentationFavorite extends NativeFunction implements Script
{
	// *** VARIABLES ***
	private library_dataPresentationFavorite enclosing;
	private Object[] retained;
	/**
	 * Selects the body and metadata: 0 for the script body, 1 for setPresentationFavorite, 2 for
	 * getPresentationFavorite.
	 */
	private int functionId;
	
	/**
	 * Writes 1 for a truthy isFavorite and 0 otherwise; for example setPresentationFavorite(12,
	 * true) runs the UPDATE with the values 1 and 12. The 0/1 value is kept in the local isfav, so
	 * no script-level variable is written.
	 */
	private static Object setPresentationFavoriteBody(
			library_dataPresentationFavorite self, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args)
	{
		Scriptable enclosingScope = self.getParentScope();
		// Padding fills missing arguments with undefined, so a call without the flag stores 0.
		if (args.length < 2) args = ScriptRuntime.padArguments(args, 2);
		Object presentationID = args[0];
		Object isFavorite = args[1];
		Object db=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,enclosingScope,"Titanium"),"Database",cx,enclosingScope),"open",cx,enclosingScope),ScriptRuntime.lastStoredScriptable(cx),"conferenceCompass.db",cx,enclosingScope);
		Object isfav;
        if (!ScriptRuntime.toBoolean(isFavorite))
        {
        	isfav = OptRuntime.zeroObj;
        }
        else
        {
        	isfav = OptRuntime.oneObj;
        }
        // The array order follows the placeholders: the SQL, then the flag, then the presentation
        // id.
        OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db,"execute",cx,enclosingScope),ScriptRuntime.lastStoredScriptable(cx),new Object[]{"UPDATE Presentations SET isFavorite=? WHERE id = ?",isfav,presentationID},cx,enclosingScope);
        OptRuntime.callProp0(db,"close",cx,enclosingScope);
		return Undefined.instance;
	}
	
	/**
	 * Returns false when no presentation row matches. Otherwise it returns true if the
	 * presentation's own isFavorite or its session's isFavorite is loosely equal to 1.
	 */
	private static Object getPresentationFavoriteBody(
			library_dataPresentationFavorite self, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args)
	{
		Scriptable enclosingScope = self.getParentScope();
		if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);
		Object presentationID = args[0];
		Object db=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,enclosingScope,"Titanium"),"Database",cx,enclosingScope),"open",cx,enclosingScope),ScriptRuntime.lastStoredScriptable(cx),"conferenceCompass.db",cx,enclosingScope);
		Boolean favorite = Boolean.FALSE;
		Object isFavorite = favorite;
        // The LEFT JOIN keeps presentations that have no matching session, so such a presentation
        // still yields a row for the check below.
        Object rs = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db,"execute",cx,enclosingScope),ScriptRuntime.lastStoredScriptable(cx),"SELECT p.isFavorite, s.isFavorite AS isSessionFavorite FROM Presentations p LEFT JOIN Sessions s ON p.sessionID = s.id WHERE p.id=?",presentationID,cx,enclosingScope);
        // Only the first row is inspected.
        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs,"isValidRow",cx,enclosingScope)))
        {
        	if (!ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs,"fieldByName",cx,enclosingScope),ScriptRuntime.lastStoredScriptable(cx),"isFavorite",cx,enclosingScope),OptRuntime.oneObj))
        	{
        		favorite = Boolean.FALSE;
        	}
        	else
        	{
        		favorite = Boolean.TRUE;
        	}
        	// a presentation also counts as favorite when its session is one
        	if (!ScriptRuntime.toBoolean(favorite))
        	{
        		// The session check runs only when the presentation's own flag is not 1, so it can
        		// add a favorite but never remove one. For example, presentation flag 0 and
        		// session flag 1 give true, and presentation flag 1 skips this check and stays
        		// true.
        		if (!ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs,"fieldByName",cx,enclosingScope),ScriptRuntime.lastStoredScriptable(cx),"isSessionFavorite",cx,enclosingScope),OptRuntime.oneObj))
            	{
            		favorite = Boolean.FALSE;
            	}
            	else
            	{
            		favorite = Boolean.TRUE;
            	}
        	}
            isFavorite = favorite;
        }
        OptRuntime.callProp0(db,"close",cx,enclosingScope);
		return isFavorite;
	}
	
	private static Object runScript(
    		library_dataPresentationFavorite self, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args)
    {
		// initScript runs first. The set and get function objects are then created with ids 1 and
		// 2, linked back to this script through enclosing, and passed to initFunction.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		library_dataPresentationFavorite setFunction = new library_dataPresentationFavorite(scope, cx, 1);
		setFunction.enclosing = self;
		OptRuntime.initFunction(setFunction,1,scope,cx);
		library_dataPresentationFavorite getFunction = new library_dataPresentationFavorite(scope, cx, 2);
		getFunction.enclosing = self;
		OptRuntime.initFunction(getFunction,1,scope,cx);
        return Undefined.instance;
    }
	
	public library_dataPresentationFavorite()
	{
		this.functionId = 0;
	}

	/**
	 * The default label placed before case 1 sends every id except 2 to init1; both init methods
	 * make the same initScriptFunction call.
	 */
	public library_dataPresentationFavorite(Scriptable scope, Context cx,
            int id)
    {
		this.functionId = id;
        switch(id)
        {
        	case 2:
        		init2(cx, scope);
        		break;
        	default:
			case 1:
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
	
	public static void main(String args[])
    {
        TiScriptRunner.main(new library_dataPresentationFavorite(), args);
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
				return setPresentationFavoriteBody(this, cx, scope, thisObj, args);
			case 2:
				return getPresentationFavoriteBody(this, cx, scope, thisObj, args);
			default:
				return runScript(this,cx,scope,thisObj,args);
		}
	}

	public String getFunctionName()
	{
		switch(functionId)
		{
			case 1:
				return "setPresentationFavorite";
			case 2:
				return "getPresentationFavorite";
			default:
				return "";
		}
	}

	public int getLanguageVersion()
    {
		return 0;
	}
	
	/**
	 * For id 1 the four names are presentationID, isFavorite, db and isfav; for id 2 they are
	 * presentationID, db, isFavorite and rs; the script body has its two function names.
	 */
	public int getParamAndVarCount()
    {
    	switch(functionId)
    	{
	    	case 1:
	    		return 4;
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
	 * Every path returns false; the cases without break fall through only to further false
	 * returns.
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
	 * Index 0 and any index not listed map through default to presentationID for the functions,
	 * and to setPresentationFavorite for the script body.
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
					case 3: return "isfav";
					default: return "presentationID";
				}
			case 2:
				switch(index)
				{
					case 1: return "db";
					case 2: return "isFavorite";
					case 3: return "rs";
					default: return "presentationID";
				}
			default:
				switch(index)
				{
					case 1: return "getPresentationFavorite";
					default: return "setPresentationFavorite";
				}
		}
	}

}
