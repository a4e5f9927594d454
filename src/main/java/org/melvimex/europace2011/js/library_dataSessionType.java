/*
 * Exposes one JavaScript function that lists a conference's sessions of one type from the local
 * database as an array of plain objects. The functionId 0 instance is the script body. Executing
 * it runs initScript, which creates the id 1 function instance, links it through scriptHolder and
 * binds it in the scope. Later calls route through call by functionId. The query function opens
 * the database, copies the result set row by row into a new array, closes the result set and then
 * the database, and returns the array.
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

public class library_dataSessionType extends NativeFunction implements Script
{
	/**
	 * The script-body instance whose parent scope the query function uses to resolve Titanium; it
	 * is set by initScript.
	 */
	private library_dataSessionType scriptHolder;
	private Object[] regExps;
	/**
	 * 0 runs initScript as the script body; 1 runs the session query.
	 */
	private int functionId;

	private static Object getSessionsBySessionType(library_dataSessionType scriptHolder,
			Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = scriptHolder.getParentScope();
		if(args.length < 2) args = ScriptRuntime.padArguments(args, 2);
		Object conferenceID = args[0];
		Object sessionTypeID = args[1];
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
		// The array exists before the query, so a type with no matching sessions returns an empty
		// array.
		Scriptable sessions = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
		// The LEFT JOIN keeps sessions that have no matching Types row, with null type name and
		// logo. The INNER JOINs drop sessions that lack a timeframe or day. Rows are ordered by
		// day date, then start time, then end time.
		Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[]{"SELECT s.ID, s.name, s.subtitle, t.name AS sessionType, t.logo AS sessionTypeLogo FROM Sessions s LEFT JOIN Types t ON s.typeID = t.ID INNER JOIN Timeframes tf ON s.timeframeID = tf.ID INNER JOIN Days d ON tf.dayID = d.ID WHERE s.conferenceID = ? AND s.typeID = ? ORDER BY d.date, s.startTime, s.endTime;", conferenceID, sessionTypeID}, cx, parentScope);
		// isValidRow turns false after the last row; the next call at the end of each pass is what
		// moves the loop forward.
		while(ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope)))
		{
			// Each row becomes an object whose keys rename the columns, for example ID to
			// sessionID and name to sessionName; the zeros mark all five as plain value properties
			// rather than getters or setters.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(sessions, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"sessionID", "sessionName", "sessionSubtitle", "sessionType", "sessionTypeLogo"}, new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "subtitle", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "sessionType", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "sessionTypeLogo", cx, parentScope)}, new int[]{0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope);
			OptRuntime.callProp0(rs, "next", cx, parentScope);
		}
		// The result set is closed before the database that produced it.
		OptRuntime.callProp0(rs, "close", cx, parentScope);
		OptRuntime.callProp0(db, "close", cx, parentScope);
		return sessions;
	}

	private static Object initScript(library_dataSessionType scriptHolder, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args)
	{
		ScriptRuntime.initScript(scriptHolder, thisObj, cx, scope, false);
		// Only one function is created, so id 1 is the only body besides the script itself.
		library_dataSessionType function = new library_dataSessionType(scope, cx, 1);
		function.scriptHolder = scriptHolder;
		OptRuntime.initFunction(function, 1, scope, cx);
		return Undefined.instance;
	}

	public library_dataSessionType() { this.functionId = 0; }

	/**
	 * The id only affects later dispatch; every id gets the same initScriptFunction setup.
	 */
	public library_dataSessionType(Scriptable scope, Context cx, int id)
	{
		functionId = id;
		initSessionsBySessionType(cx, scope);
	}

	private final void initSessionsBySessionType(Context cx, Scriptable scope) { this.initScriptFunction(cx, scope); }

	public static void main(String[] args) { TiScriptRunner.main(new library_dataSessionType(), args); }

	/**
	 * When no top-level call is active, doTopCall establishes one and calls back in before the
	 * switch runs.
	 */
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		if(!ScriptRuntime.hasTopCall(cx))
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		else
			switch(functionId)
			{
				case 1: return getSessionsBySessionType(this, cx, scope, thisObj, args);
				default: return initScript(this, cx, scope, thisObj, args);
			}
	}

	public final Object exec(Context cx, Scriptable scope) { return this.call(cx, scope, scope, null); }

	public String getFunctionName()
	{
		String name;
		switch(functionId)
		{
			case 1: name = "getSessionsBySessionType"; break;
			default: name = ""; break;
		}
		return name;
	}

	public int getLanguageVersion() { return 0; }

	/**
	 * 5 covers two parameters plus db, sessions and rs; the body's single name is the function it
	 * declares.
	 */
	public int getParamAndVarCount()
	{
		int count;
		switch(functionId)
		{
			case 1: count = 5; break;
			default: count = 1; break;
		}
		return count;
	}

	public int getParamCount()
	{
		int count;
		switch(functionId)
		{
			case 1: count = 2; break;
			default: count = 0; break;
		}
		return count;
	}

	public boolean getParamOrVarConst(int index)
	{
		switch(functionId)
		{
			case 1:
				switch(index)
				{
					default: return false;
				}
			default: return false;
		}
	}

	/**
	 * Indices past the last local fall back to the first parameter name.
	 */
	public String getParamOrVarName(int index)
	{
		String param;
		switch(functionId)
		{
			case 1:
				switch(index)
				{
					case 0: param = "conferenceID"; break;
					case 1: param = "sessionTypeID"; break;
					case 2: param = "db"; break;
					case 3: param = "sessions"; break;
					case 4: param = "rs"; break;
					default: param = "conferenceID"; break;
				}
				break;
			default: param = "getSessionsBySessionType"; break;
		}
		return param;
	}
}
