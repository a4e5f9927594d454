package org.melvimex.europace2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * One class serves as both the top-level script and its six functions. functionId picks the role:
 * 0 is the script body, and 1 to 6 are getPresentations, getSessionGeneralInformation,
 * getSessionExtraInformation, getSessionTopics, getSessionAttachments and getSessionDay. The
 * switches in call, getFunctionName, getParamCount, getParamAndVarCount and getParamOrVarName must
 * keep these numbers in step.
 */
public class library_dataSession extends NativeFunction implements Script
{
	private library_dataSession callerScript;
	private Object[] regExps;
	private int functionId;
	
	private static Object getPresentations(library_dataSession function, Context cx, Scriptable parentScope, Scriptable thisObj, Object[] args) {
		// Names such as Titanium and getObjectClassID are looked up in the scope where the
		// function was defined, not in the caller's scope.
		parentScope = function.getParentScope();
		Object[] ib = args;
		// A missing argument becomes undefined, and then the query matches no rows.
		if (ib.length < 2)
			ib = ScriptRuntime.padArguments(ib, 2);
		Object _conferenceID = ib[0];
		Object _sessionID = ib[1];
		Object result = Undefined.instance;
		Object temp0 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
		Object _db = temp0;
		Scriptable temp1 = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
		Scriptable _presentations = temp1;
		// LEFT JOINs keep presentations that lack a speaker, institution, session or day; those
		// columns come back null. Rows are sorted by day date, then start time, then end time.
		Object temp2 = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(_db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] { "SELECT p.ID, p.name, p.startTime, p.endTime, p.speakerText, p.code, pers.fullname AS speakerFullname, i.name as affiliationName, d.name as day, p.isFavorite, s.isFavorite AS isSessionFavorite FROM Presentations p LEFT JOIN Persons pers ON p.speakerID = pers.ID LEFT JOIN Institutions i ON pers.affiliationID = i.ID LEFT JOIN Sessions s ON p.sessionID = s.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID WHERE p.conferenceID = ? AND p.sessionID = ? ORDER BY d.date, p.startTime, p.endTime;", _conferenceID, _sessionID }, cx, parentScope);
		Object _rs = temp2;
		// If no rows match, an empty array is returned, not undefined.
		while ((ScriptRuntime.toBoolean(OptRuntime.callProp0(_rs, "isValidRow", cx, parentScope)))) {
			Callable temp3 = ScriptRuntime.getPropFunctionAndThis(_presentations, "push", cx, parentScope);
			// The "this" for push is captured now because building temp5 below calls
			// getPropFunctionAndThis nine more times, and each call replaces the stored
			// scriptable. Reading it after the fields are built would call push on the result set.
			Scriptable temp4 = ScriptRuntime.lastStoredScriptable(cx);
			Object[] temp5 = new Object[10];
			temp5[0] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope);
			temp5[1] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope);
			temp5[2] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "day", cx, parentScope);
			temp5[3] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "startTime", cx, parentScope);
			temp5[4] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "endTime", cx, parentScope);
			temp5[5] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "speakerFullname", cx, parentScope);
			temp5[6] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "affiliationName", cx, parentScope);
			temp5[7] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "speakerText", cx, parentScope);
			temp5[8] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "code", cx, parentScope);
			Boolean temp6 = null;
			// Loose equality with 1, so a numeric 1 or the string "1" counts as favourite. Null or
			// 0 does not.
			if (!(ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "isFavorite", cx, parentScope), OptRuntime.oneObj))) {
				temp6 = Boolean.FALSE;
			} else {
				temp6 = Boolean.TRUE;
			}
			// A presentation is shown as a favourite if it is marked itself or if its session is.
			// For example, p.isFavorite 0 and s.isFavorite 1 gives true. The session flag is read
			// only when the presentation's own flag is false.
			Boolean temp7 = null;
			if (!(ScriptRuntime.toBoolean(temp6))) {
				if (!(ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "isSessionFavorite", cx, parentScope), OptRuntime.oneObj))) {
					temp7 = Boolean.FALSE;
				} else {
					temp7 = Boolean.TRUE;
				}
			} else {
				temp7 = temp6;
			}
			temp5[9] = temp7;
			// Keys and values are paired by position, so this key list must keep the same order as
			// temp5. The zeros mark each key as a plain value property.
			OptRuntime.call1(temp3, temp4, ScriptRuntime.newObjectLiteral(new Object[]{ "presID", "presName", "day", "startTime", "endTime", "speakerFullname", "affiliationName", "speakerText", "code", "isFavorite" }, temp5, new int[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, parentScope), cx, parentScope);
			OptRuntime.callProp0(_rs, "next", cx, parentScope);
		}
		// The result set is closed before the database it came from.
		OptRuntime.callProp0(_rs, "close", cx, parentScope);
		OptRuntime.callProp0(_db, "close", cx, parentScope);
		result = _presentations;
		return result;
	}
	
	private static Object getSessionGeneralInformation(library_dataSession function, Context cx, Scriptable parentScope, Scriptable thisObj, Object[] args) {
		parentScope = function.getParentScope();
		Object[] ib = args;
		if (ib.length < 2)
			ib = ScriptRuntime.padArguments(ib, 2);
		Object _conferenceID = ib[0];
		Object _sessionID = ib[1];
		Object result = Undefined.instance;
		Object temp0 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
		Object _db = temp0;
		Object temp1 = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(_db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] { "SELECT s.name, d.name AS day, s.startTime, s.endTime, s.chair, s.coChair, s.chairText, s.subtitle, s.sponsorID, s.isFavorite, t.name AS sessionTypeName, t.ID AS sessionTypeID, s.placeID FROM Sessions s LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID LEFT JOIN Types t ON s.typeID = t.ID WHERE s.conferenceID = ? AND s.ID = ?;", _conferenceID, _sessionID }, cx, parentScope);
		Object _rs = temp1;
		// result stays undefined when no session matches. If several rows came back, the last one
		// would overwrite the earlier ones.
		while ((ScriptRuntime.toBoolean(OptRuntime.callProp0(_rs, "isValidRow", cx, parentScope)))) {
			Object[] temp2 = new Object[13];
			temp2[0] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope);
			temp2[1] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "day", cx, parentScope);
			temp2[2] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "startTime", cx, parentScope);
			temp2[3] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "endTime", cx, parentScope);
			temp2[4] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "chair", cx, parentScope);
			temp2[5] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "coChair", cx, parentScope);
			temp2[6] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "sponsorID", cx, parentScope);
			temp2[7] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "chairText", cx, parentScope);
			temp2[8] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "subtitle", cx, parentScope);
			temp2[9] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "sessionTypeName", cx, parentScope);
			temp2[10] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "sessionTypeID", cx, parentScope);
			temp2[11] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "placeID", cx, parentScope);
			Boolean temp3 = null;
			// Only a value loosely equal to 1 gives true. Null gives false.
			if (!(ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "isFavorite", cx, parentScope), OptRuntime.oneObj))) {
				temp3 = Boolean.FALSE;
			} else {
				temp3 = Boolean.TRUE;
			}
			temp2[12] = temp3;
			// Column names are renamed here: name becomes sessionName and subtitle becomes
			// sessionSubtitle. Keys and values are paired by position with temp2.
			result = ScriptRuntime.newObjectLiteral(new Object[]{ "sessionName", "day", "startTime", "endTime", "chair", "coChair", "sponsorID", "chairText", "sessionSubtitle", "sessionTypeName", "sessionTypeID", "placeID", "isFavorite" }, temp2, new int[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, parentScope);
			OptRuntime.callProp0(_rs, "next", cx, parentScope);
		}
		OptRuntime.callProp0(_rs, "close", cx, parentScope);
		OptRuntime.callProp0(_db, "close", cx, parentScope);
		return result;
	}
	
	private static Object getSessionExtraInformation(library_dataSession function, Context cx, Scriptable parentScope, Scriptable thisObj, Object[] args) {
		parentScope = function.getParentScope();
		Object[] ib = args;
		if (ib.length < 2)
			ib = ScriptRuntime.padArguments(ib, 2);
		Object _conferenceID = ib[0];
		Object _sessionID = ib[1];
		Object result = Undefined.instance;
		Object temp0 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
		Object _db = temp0;
		Object temp1 = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(_db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] { "SELECT s.name, s.info From Sessions s WHERE s.conferenceID = ? AND s.ID = ?;", _conferenceID, _sessionID }, cx, parentScope);
		Object _rs = temp1;
		// Returns undefined when the session is not found in that conference.
		while ((ScriptRuntime.toBoolean(OptRuntime.callProp0(_rs, "isValidRow", cx, parentScope)))) {
			Object[] temp2 = new Object[2];
			temp2[0] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope);
			temp2[1] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "info", cx, parentScope);
			result = ScriptRuntime.newObjectLiteral(new Object[]{ "sessionName", "info" }, temp2, new int[]{ 0, 0 }, cx, parentScope);
			OptRuntime.callProp0(_rs, "next", cx, parentScope);
		}
		OptRuntime.callProp0(_rs, "close", cx, parentScope);
		OptRuntime.callProp0(_db, "close", cx, parentScope);
		return result;
	}
	
	private static Object getSessionTopics(library_dataSession function, Context cx, Scriptable parentScope, Scriptable thisObj, Object[] args) {
		parentScope = function.getParentScope();
		Object[] ib = args;
		if (ib.length < 1)
			ib = ScriptRuntime.padArguments(ib, 1);
		Object _sessionID = ib[0];
		Object result = Undefined.instance;
		Object temp0 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
		Object _db = temp0;
		// The class ID for "session" comes from a global function resolved by name when this runs.
		// It must be defined in scope before this is called.
		Object temp1 = OptRuntime.callName(new Object[]{ "session" }, "getObjectClassID", cx, parentScope);
		Object _objectClassID = temp1;
		Scriptable temp2 = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
		Scriptable _topics = temp2;
		// The INNER JOIN drops topic links that have no matching Topics row. Rows follow
		// orderDesc. Unlike the other lookups, this one filters only by session and not by
		// conference.
		Object temp3 = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(_db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] { "SELECT tob.topicID, t.name as topicName FROM TopicObjects tob INNER JOIN Topics t ON tob.topicID = t.ID  WHERE tob.objectID = ? AND tob.objectClassID = ? ORDER BY tob.orderDesc;", _sessionID, _objectClassID }, cx, parentScope);
		Object _rs = temp3;
		while ((ScriptRuntime.toBoolean(OptRuntime.callProp0(_rs, "isValidRow", cx, parentScope)))) {
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_topics, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{ "topicID", "topicName" }, new Object[] { OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "topicID", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "topicName", cx, parentScope) }, new int[]{ 0, 0 }, cx, parentScope), cx, parentScope);
			OptRuntime.callProp0(_rs, "next", cx, parentScope);
		}
		OptRuntime.callProp0(_rs, "close", cx, parentScope);
		OptRuntime.callProp0(_db, "close", cx, parentScope);
		result = _topics;
		return result;
	}
	
	private static Object getSessionAttachments(library_dataSession function, Context cx, Scriptable parentScope, Scriptable thisObj, Object[] args) {
		parentScope = function.getParentScope();
		Object[] ib = args;
		if (ib.length < 2)
			ib = ScriptRuntime.padArguments(ib, 2);
		Object _conferenceID = ib[0];
		Object _sessionID = ib[1];
		Object result = Undefined.instance;
		Object temp0 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
		Object _db = temp0;
		Object temp1 = OptRuntime.callName(new Object[]{ "session" }, "getObjectClassID", cx, parentScope);
		Object _objectClassID = temp1;
		Scriptable temp2 = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
		Object _attachments = temp2;
		// Attachments are matched by conference, session and object class, and sorted by name.
		// With no match, an empty array is returned.
		Object temp3 = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(_db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] { "SELECT name, url FROM Attachments WHERE conferenceID = ? AND objectID = ? AND objectClassID=? ORDER BY name;", _conferenceID, _sessionID, _objectClassID }, cx, parentScope);
		Object _rs = temp3;
		while ((ScriptRuntime.toBoolean(OptRuntime.callProp0(_rs, "isValidRow", cx, parentScope)))) {
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_attachments, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{ "name", "url" }, new Object[] { OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "url", cx, parentScope) }, new int[]{ 0, 0 }, cx, parentScope), cx, parentScope);
			OptRuntime.callProp0(_rs, "next", cx, parentScope);
		}
		OptRuntime.callProp0(_rs, "close", cx, parentScope);
		OptRuntime.callProp0(_db, "close", cx, parentScope);
		result = _attachments;
		return result;
	}
	
	private static Object getSessionDay(library_dataSession function, Context cx, Scriptable parentScope, Scriptable thisObj, Object[] args) {
		parentScope = function.getParentScope();
		Object[] ib = args;
		if (ib.length < 2)
			ib = ScriptRuntime.padArguments(ib, 2);
		Object _conferenceID = ib[0];
		Object _sessionID = ib[1];
		Object result = Undefined.instance;
		Object temp0 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
		Object _db = temp0;
		// A session with no timeframe or day still yields an object, with name and date null. A
		// session that is not found yields undefined.
		Object temp1 = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(_db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] { "SELECT d.name AS dayName, d.date AS dayDate FROM Sessions s LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID WHERE s.conferenceID = ? AND s.ID = ?;", _conferenceID, _sessionID }, cx, parentScope);
		Object _rs = temp1;
		while ((ScriptRuntime.toBoolean(OptRuntime.callProp0(_rs, "isValidRow", cx, parentScope)))) {
			Object[] temp2 = new Object[2];
			temp2[0] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "dayName", cx, parentScope);
			temp2[1] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(_rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "dayDate", cx, parentScope);
			result = ScriptRuntime.newObjectLiteral(new Object[]{ "name", "date" }, temp2, new int[]{ 0, 0 }, cx, parentScope);
			OptRuntime.callProp0(_rs, "next", cx, parentScope);
		}
		OptRuntime.callProp0(_rs, "close", cx, parentScope);
		OptRuntime.callProp0(_db, "close", cx, parentScope);
		return result;
	}
	
	/**
	 * This runs the script body. It creates one function object for each id from 1 to 6 in
	 * parentScope, and each keeps a link back to this script.
	 */
	private static Object runScript(library_dataSession function, Context cx, Scriptable parentScope, Scriptable thisObj, Object[] args) {
		ScriptRuntime.initScript(function, thisObj, cx, parentScope, false);
		library_dataSession temp1 = new library_dataSession(parentScope, cx, 1);
		temp1.callerScript = function;
		// Type 1 registers the function as a declaration, so it is bound in parentScope under the
		// name from getFunctionName. The script must run before any of the six names can be
		// called.
		OptRuntime.initFunction(temp1, 1, parentScope, cx);
		library_dataSession temp2 = new library_dataSession(parentScope, cx, 2);
		temp2.callerScript = function;
		OptRuntime.initFunction(temp2, 1, parentScope, cx);
		library_dataSession temp3 = new library_dataSession(parentScope, cx, 3);
		temp3.callerScript = function;
		OptRuntime.initFunction(temp3, 1, parentScope, cx);
		library_dataSession temp4 = new library_dataSession(parentScope, cx, 4);
		temp4.callerScript = function;
		OptRuntime.initFunction(temp4, 1, parentScope, cx);
		library_dataSession temp5 = new library_dataSession(parentScope, cx, 5);
		temp5.callerScript = function;
		OptRuntime.initFunction(temp5, 1, parentScope, cx);
		library_dataSession temp6 = new library_dataSession(parentScope, cx, 6);
		temp6.callerScript = function;
		OptRuntime.initFunction(temp6, 1, parentScope, cx);
		return Undefined.instance;
	}
	
	{
		// Instances start as the script body. The id constructor overrides this value.
		functionId = 0;
	}
	
	public library_dataSession() {
	}
	
	/**
	 * Any id outside 1 to 6 is initialised the same way as getPresentations.
	 */
	public library_dataSession(Scriptable parentScope, Context cx, int id) {
		functionId = id;
		switch (id) {
			case 1:
				initGetPresentations(cx, parentScope);
				break;
			case 2:
				initGetSessionGeneralInformation(cx, parentScope);
				break;
			case 3:
				initGetSessionExtraInformation(cx, parentScope);
				break;
			case 4:
				initGetSessionTopics(cx, parentScope);
				break;
			case 5:
				initGetSessionAttachments(cx, parentScope);
				break;
			case 6:
				initGetSessionDay(cx, parentScope);
				break;
			default:
				initGetPresentations(cx, parentScope);
				break;
		}
	}
	
	private final void initGetPresentations(Context cx, Scriptable parentScope) {
		this.initScriptFunction(cx, parentScope);
	}
	
	private final void initGetSessionGeneralInformation(Context cx, Scriptable parentScope) {
		this.initScriptFunction(cx, parentScope);
	}
	
	private final void initGetSessionExtraInformation(Context cx, Scriptable parentScope) {
		this.initScriptFunction(cx, parentScope);
	}
	
	private final void initGetSessionTopics(Context cx, Scriptable parentScope) {
		this.initScriptFunction(cx, parentScope);
	}
	
	private final void initGetSessionAttachments(Context cx, Scriptable parentScope) {
		this.initScriptFunction(cx, parentScope);
	}
	
	private final void initGetSessionDay(Context cx, Scriptable parentScope) {
		this.initScriptFunction(cx, parentScope);
	}
	
	public static void main(String args[]) {
		// The no-argument constructor leaves functionId at 0, so the runner executes the script
		// body.
		library_dataSession f = new library_dataSession();
		TiScriptRunner.main(f, args);
	}
	
	@Override
	public final Object call(Context cx, Scriptable parentScope, Scriptable thisObj, Object[] args) {
		// The first call into this code has no top call on the context. doTopCall sets one up and
		// re-enters call, which then takes the dispatch branch.
		if (!(ScriptRuntime.hasTopCall(cx))) {
			return (ScriptRuntime.doTopCall(this, cx, parentScope, thisObj, args));
		} else {
			switch (functionId) {
			case 1:
				return getPresentations(this, cx, parentScope, thisObj, args);
			case 2:
				return getSessionGeneralInformation(this, cx, parentScope, thisObj, args);
			case 3:
				return getSessionExtraInformation(this, cx, parentScope, thisObj, args);
			case 4:
				return getSessionTopics(this, cx, parentScope, thisObj, args);
			case 5:
				return getSessionAttachments(this, cx, parentScope, thisObj, args);
			case 6:
				return getSessionDay(this, cx, parentScope, thisObj, args);
			default:
				return runScript(this, cx, parentScope, thisObj, args);
			}
		}
	}
	
	@Override
	public final Object exec(Context cx, Scriptable scope) {
		// Runs as a script, with the scope serving as both parent and "this". The arguments are
		// null because the script body does not read them.
		return call(cx, scope, scope, null);
	}
	
	@Override
	public String getFunctionName() {
		switch (functionId) {
			case 1:
				return "getPresentations";
			case 2:
				return "getSessionGeneralInformation";
			case 3:
				return "getSessionExtraInformation";
			case 4:
				return "getSessionTopics";
			case 5:
				return "getSessionAttachments";
			case 6:
				return "getSessionDay";
			default:
				return "";
		}
	}
	
	@Override
	public int getLanguageVersion() {
		return 0;
	}
	
	@Override
	public int getParamAndVarCount() {
		switch (functionId) {
			case 1:
				return 5;
			case 2:
				return 5;
			case 3:
				return 5;
			case 4:
				return 5;
			case 5:
				return 6;
			case 6:
				return 5;
			default:
				return 6;
		}
	}
	
	@Override
	public int getParamCount() {
		switch (functionId) {
			case 1:
				return 2;
			case 2:
				return 2;
			case 3:
				return 2;
			case 4:
				return 1;
			case 5:
				return 2;
			case 6:
				return 2;
			default:
				return 0;
		}
	}
	
	@Override
	public boolean getParamOrVarConst(int index) {
		switch (functionId) {
			case 1:
				switch (index) {
				}
				break;
			case 2:
				switch (index) {
				}
				break;
			case 3:
				switch (index) {
				}
				break;
			case 4:
				switch (index) {
				}
				break;
			case 5:
				switch (index) {
				}
				break;
			case 6:
				switch (index) {
				}
				break;
			default:
				switch (index) {
				}
				break;
		}
		return false;
	}
	
	@Override
	public String getParamOrVarName(int index) {
		// Index 0 falls through to the name after each inner switch. The names must follow the
		// order counted in getParamAndVarCount.
		switch (functionId) {
			case 1:
				switch (index) {
					case 1:
						return "sessionID";
					case 2:
						return "db";
					case 3:
						return "presentations";
					case 4:
						return "rs";
				}
				return "conferenceID";
			case 2:
				switch (index) {
					case 1:
						return "sessionID";
					case 2:
						return "db";
					case 3:
						return "session";
					case 4:
						return "rs";
				}
				return "conferenceID";
			case 3:
				switch (index) {
					case 1:
						return "sessionID";
					case 2:
						return "db";
					case 3:
						return "session";
					case 4:
						return "rs";
				}
				return "conferenceID";
			case 4:
				switch (index) {
					case 1:
						return "db";
					case 2:
						return "objectClassID";
					case 3:
						return "topics";
					case 4:
						return "rs";
				}
				return "sessionID";
			case 5:
				switch (index) {
					case 1:
						return "sessionID";
					case 2:
						return "db";
					case 3:
						return "objectClassID";
					case 4:
						return "attachments";
					case 5:
						return "rs";
				}
				return "conferenceID";
			case 6:
				switch (index) {
					case 1:
						return "sessionID";
					case 2:
						return "db";
					case 3:
						return "day";
					case 4:
						return "rs";
				}
				return "conferenceID";
		}
		// The script's variables are its six function names, with getPresentations at index 0.
		switch (index) {
			case 1:
				return "getSessionGeneralInformation";
			case 2:
				return "getSessionExtraInformation";
			case 3:
				return "getSessionTopics";
			case 4:
				return "getSessionAttachments";
			case 5:
				return "getSessionDay";
		}
		return "getPresentations";
	}
}
