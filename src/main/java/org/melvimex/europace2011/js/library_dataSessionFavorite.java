/*
 * Exposes two JavaScript functions to the Titanium script scope: one writes a session's favorite
 * flag to the local database and one reads it back. The instance built with the no-argument
 * constructor has functionId 0 and acts as the script body. Running it reaches initScript, which
 * creates instances 1 and 2, links each back to the body through scriptHolder, and binds them in
 * the scope. Later calls are routed by functionId in call. Both functions open the database, run
 * one parameterized query on the Sessions table, and close the database before returning.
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

public class library_dataSessionFavorite extends NativeFunction implements Script
{
	/**
	 * The script-body instance whose parent scope both function bodies use to resolve Titanium;
	 * only instances created by initScript have it set.
	 */
	private library_dataSessionFavorite scriptHolder;
	private Object[] regExps;
	/**
	 * Chooses both the body that call runs and the metadata the getters report: 0 for the script
	 * body, 1 for the setter, 2 for the getter.
	 */
	private int functionId;

	/**
	 * Padding to two arguments means a call with only a session id sees an undefined flag, which
	 * converts to false and stores 0; the function always returns undefined.
	 */
	private static Object setSessionFavorite(library_dataSessionFavorite scriptHolder,
			Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = scriptHolder.getParentScope();
		if(args.length < 2) args = ScriptRuntime.padArguments(args, 2);
		Object sessionID = args[0];
		Object isFavorite = args[1];
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
		Double isFav;
		// Any JavaScript value is reduced to the number 1 or 0, so the column only receives those
		// two values; for example "yes" stores 1 and null stores 0.
		if (!ScriptRuntime.toBoolean(isFavorite)) isFav = OptRuntime.zeroObj; else isFav = OptRuntime.oneObj;
		// The bound values follow placeholder order, flag first and id second, so swapping them
		// would write the id into isFavorite.
		OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[]{"UPDATE Sessions SET isFavorite=? WHERE id = ?", isFav, sessionID}, cx, parentScope);
		OptRuntime.callProp0(db, "close", cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Returns a Java Boolean that is true only when a row exists for the id and its isFavorite
	 * field loosely equals 1.
	 */
	private static Object getSessionFavorite(library_dataSessionFavorite scriptHolder,
			Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = scriptHolder.getParentScope();
		if(args.length < 1) args = ScriptRuntime.padArguments(args, 1);
		Object sessionID = args[0];
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
		Boolean isFav = Boolean.FALSE;
		Object rs = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "SELECT isFavorite FROM Sessions WHERE id=?", sessionID, cx, parentScope);
		// An unknown id gives an invalid row and yields false without reading a field; the loose
		// JavaScript equality counts both a stored 1 and a stored "1" as favorite.
		if(!ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope)))
			isFav = Boolean.FALSE;
		else if(!ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "isFavorite", cx, parentScope), OptRuntime.oneObj))
			isFav = Boolean.FALSE;
		else
			isFav = Boolean.TRUE;
		OptRuntime.callProp0(db, "close", cx, parentScope);
		return isFav;
	}

	/**
	 * Runs once when the script body executes: it declares the script's top-level names, then
	 * binds each new function in the scope under the name getFunctionName reports for it.
	 */
	private static Object initScript(library_dataSessionFavorite scriptHolder,
			Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		ScriptRuntime.initScript(scriptHolder, thisObj, cx, scope, false);
		library_dataSessionFavorite setFunction = new library_dataSessionFavorite(scope, cx, 1);
		setFunction.scriptHolder = scriptHolder;
		OptRuntime.initFunction(setFunction, 1, scope, cx);
		library_dataSessionFavorite getFunction = new library_dataSessionFavorite(scope, cx, 2);
		getFunction.scriptHolder = scriptHolder;
		OptRuntime.initFunction(getFunction, 1, scope, cx);
		return Undefined.instance;
	}


	/**
	 * The instance TiScriptRunner and exec run as the script body; id 0 routes call to initScript.
	 */
	public library_dataSessionFavorite() { this.functionId = 0; }

	/**
	 * Any id other than 2 takes the setter's path, but both paths make the same initScriptFunction
	 * call.
	 */
	public library_dataSessionFavorite(Scriptable scope, Context cx, int id)
	{
		functionId = id;
		switch(functionId)
		{
			case 2:	this.initGetSessionFavorite(cx, scope); break;
			default: this.initSetSessionFavorite(cx, scope); break;
		}
	}

	private final void initSetSessionFavorite(Context cx, Scriptable scope) { this.initScriptFunction(cx, scope); }

	private final void initGetSessionFavorite(Context cx, Scriptable scope) { this.initScriptFunction(cx, scope); }

	public static void main(String[] args) { TiScriptRunner.main(new library_dataSessionFavorite(), args); }

	/**
	 * Without an active top call, doTopCall sets one up and calls back in, so the switch only runs
	 * inside a top-level call.
	 */
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		if(!ScriptRuntime.hasTopCall(cx))
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		else
			switch(functionId)
			{
				case 1: return setSessionFavorite(this, cx, scope, thisObj, args);
				case 2: return getSessionFavorite(this, cx, scope, thisObj, args);
				default: return initScript(this, cx, scope, thisObj, args);
			}
	}

	/**
	 * The scope serves as both scope and this; the null arguments are never read because
	 * initScript ignores args.
	 */
	public final Object exec(Context cx, Scriptable scope) { return this.call(cx, scope, scope, null); }

	public String getFunctionName()
	{
		String name;
		switch(functionId)
		{
			case 1: name = "setSessionFavorite"; break;
			case 2: name = "getSessionFavorite"; break;
			default: name = ""; break;
		}
		return name;
	}

	public int getLanguageVersion() { return 0; }

	/**
	 * Counts parameters and locals together: the setter has 2 parameters plus db and the flag,
	 * giving 4; the getter has 1 parameter plus db, the flag and rs, also 4; the body has its two
	 * function names.
	 */
	public int getParamAndVarCount()
	{
		int count;
		switch(functionId)
		{
			case 1: count = 4; break;
			case 2: count = 4; break;
			default: count = 2; break;
		}
		return count;
	}

	public int getParamCount()
	{
		int count;
		switch(functionId)
		{
			case 1: count = 2; break;
			case 2: count = 1; break;
			default: count = 0; break;
		}
		return count;
	}

	/**
	 * No slot of any function is marked constant.
	 */
	public boolean getParamOrVarConst(int index)
	{
		switch(functionId)
		{
			case 1:
				switch(index)
				{
					default: return false;
				}
			case 2:
				switch(index)
				{
					default: return false;
				}
			default:
				switch(index)
				{
					default: return false;
				}
		}
	}

	/**
	 * Parameters come first, then locals, matching getParamCount; an index past the end falls back
	 * to the first name.
	 */
	public String getParamOrVarName(int index)
	{
		String param;
		switch(functionId)
		{
			case 1:
				switch(index)
				{
					case 0: param = "sessionID"; break;
					case 1: param = "isFavorite"; break;
					case 2: param = "db"; break;
					case 3: param = "isfav"; break;
					default: param = "sessionID"; break;
				}
				break;
			case 2:
				switch(index)
				{
					case 0: param = "sessionID"; break;
					case 1: param = "db"; break;
					case 2: param = "isFavorite"; break;
					case 3: param = "rs"; break;
					default: param = "sessionID"; break;
				}
				break;
			default:
				switch(index)
				{
					case 0: param = "setSessionFavorite"; break;
					case 1: param = "getSessionFavorite"; break;
					default: param = "setSessionFavorite"; break;
				}
				break;
		}
		return param;
	}
}
