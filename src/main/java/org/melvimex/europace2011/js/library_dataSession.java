/*
 * Defines six JavaScript functions that read conference session data from the local database
 * conferenceCompass.db, all carried by one Rhino NativeFunction class whose functionId selects the
 * behaviour. An instance with functionId 0 is the script itself: running it through exec or call
 * reaches runScript, which creates one instance for each id from 1 to 6 and declares each in the
 * parent scope under the name getFunctionName returns. Each query function opens the database
 * through Titanium.Database, runs one parameterized SELECT, and walks the result set with
 * isValidRow, fieldByName and next. It builds plain JavaScript objects or arrays from the rows,
 * then closes the result set and the database. The metadata overrides switch on the same
 * functionId, so ids must stay in step across the constructor, call, runScript and those
 * overrides.
 */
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
 * Id mapping used throughout: 1 getPresentations, 2 getSessionGeneralInformation, 3
 * getSessionExtraInformation, 4 getSessionTopics, 5 getSessionAttachments, 6 getSessionDay. call
 * sends 0 and any other value to the script body in runScript.
 */
public class library_dataSession extends NativeFunction implements Script
{
	/**
	 * Set by runScript to the script instance that created this function object; it stays null on
	 * the script instance itself.
	 */
	private library_dataSession callerScript;
	private Object[] regExps;
	/**
	 * Selects which function this instance acts as. It is 0 from the instance initializer unless
	 * the three-argument constructor overwrites it.
	 */
	private int functionId;
	
	/**
	 * Returns an array with one object per presentation of the given session in the given
	 * conference, ordered by day date, then start time, then end time. Because every join is a
	 * LEFT JOIN, a presentation with no speaker, institution or day still appears, and those
	 * fields come from NULL columns. An empty result set gives an empty array, not undefined.
	 */
	private static Object getPresentations(library_dataSession function, Context cx, Scriptable parentScope, Scriptable thisObj, Object[] args) {
		// The scope passed in is replaced by the function's own parent scope, so names such as
		// Titanium resolve where the function was declared rather than where it is called from.
		parentScope = function.getParentScope();
		Object[] paddedArgs = args;
		// Missing arguments are padded with undefined, so a call with only conferenceID binds
		// undefined to the session placeholder. Extra arguments are ignored.
		if (paddedArgs.length < 2)
			paddedArgs = ScriptRuntime.padArguments(paddedArgs, 2);
		Object conferenceID = paddedArgs[0];
		Object sessionID = paddedArgs[1];
		Object result = Undefined.instance;
		// The this-value for open is read from lastStoredScriptable right after
		// getPropFunctionAndThis, which stores Titanium.Database there. Every method call below
		// uses the same pairing, so nothing may run between the two.
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
		Scriptable presentations = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
		// conferenceID and sessionID fill the two placeholders in that order and are passed on as
		// given, without conversion.
		Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] { "SELECT p.ID, p.name, p.startTime, p.endTime, p.speakerText, p.code, pers.fullname AS speakerFullname, i.name as affiliationName, d.name as day, p.isFavorite, s.isFavorite AS isSessionFavorite FROM Presentations p LEFT JOIN Persons pers ON p.speakerID = pers.ID LEFT JOIN Institutions i ON pers.affiliationID = i.ID LEFT JOIN Sessions s ON p.sessionID = s.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID WHERE p.conferenceID = ? AND p.sessionID = ? ORDER BY d.date, p.startTime, p.endTime;", conferenceID, sessionID }, cx, parentScope);
		// isValidRow is checked before any field is read, and next is called at the end of each
		// pass; without next the loop would keep reading the same row forever.
		while ((ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope)))) {
			Callable push = ScriptRuntime.getPropFunctionAndThis(presentations, "push", cx, parentScope);
			// The "this" for push is captured now because building values below calls
			// getPropFunctionAndThis nine more times, and each call replaces the stored
			// scriptable. Reading it after the fields are built would call push on the result set.
			Scriptable pushThis = ScriptRuntime.lastStoredScriptable(cx);
			// Ten slots, one for each of the ten keys in the object literal below. Slots 0 to 8
			// hold raw columns and slot 9 the combined favorite flag. The order follows the keys,
			// not the SELECT list, so day sits at index 2 here.
			Object[] values = new Object[10];
			values[0] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope);
			values[1] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope);
			values[2] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "day", cx, parentScope);
			values[3] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "startTime", cx, parentScope);
			values[4] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "endTime", cx, parentScope);
			values[5] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "speakerFullname", cx, parentScope);
			values[6] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "affiliationName", cx, parentScope);
			values[7] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "speakerText", cx, parentScope);
			values[8] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "code", cx, parentScope);
			Boolean isPresentationFavorite = null;
			// Loose equality with 1, so both the number 1 and the string "1" count as favorite,
			// while 0, null or any other value give false.
			if (!(ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "isFavorite", cx, parentScope), OptRuntime.oneObj))) {
				isPresentationFavorite = Boolean.FALSE;
			} else {
				isPresentationFavorite = Boolean.TRUE;
			}
			Boolean isFavorite = null;
			// A presentation counts as favorite if it is marked itself or, failing that, if its
			// session is. Example: isFavorite 0 and isSessionFavorite 1 give true, while
			// isFavorite 1 gives true without reading the session column.
			if (!(ScriptRuntime.toBoolean(isPresentationFavorite))) {
				if (!(ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "isSessionFavorite", cx, parentScope), OptRuntime.oneObj))) {
					isFavorite = Boolean.FALSE;
				} else {
					isFavorite = Boolean.TRUE;
				}
			} else {
				isFavorite = isPresentationFavorite;
			}
			values[9] = isFavorite;
			// Keys and values are paired by position, so this key list must keep the same order as
			// values. The zeros mark each key as a plain value property.
			OptRuntime.call1(push, pushThis, ScriptRuntime.newObjectLiteral(new Object[]{ "presID", "presName", "day", "startTime", "endTime", "speakerFullname", "affiliationName", "speakerText", "code", "isFavorite" }, values, new int[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, parentScope), cx, parentScope);
			OptRuntime.callProp0(rs, "next", cx, parentScope);
		}
		// The result set is closed before the database it came from.
		OptRuntime.callProp0(rs, "close", cx, parentScope);
		OptRuntime.callProp0(db, "close", cx, parentScope);
		// Always an array here, even when no row matched.
		result = presentations;
		return result;
	}
	
	/**
	 * Returns one object describing a session, or undefined when no row matches. Each row
	 * overwrites result, so if several rows come back the last one wins.
	 */
	private static Object getSessionGeneralInformation(library_dataSession function, Context cx, Scriptable parentScope, Scriptable thisObj, Object[] args) {
		parentScope = function.getParentScope();
		Object[] paddedArgs = args;
		if (paddedArgs.length < 2)
			paddedArgs = ScriptRuntime.padArguments(paddedArgs, 2);
		Object conferenceID = paddedArgs[0];
		Object sessionID = paddedArgs[1];
		Object result = Undefined.instance;
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
		// The Types join supplies sessionTypeName and sessionTypeID. The LEFT JOINs keep the
		// session even when it has no timeframe, day or type.
		Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] { "SELECT s.name, d.name AS day, s.startTime, s.endTime, s.chair, s.coChair, s.chairText, s.subtitle, s.sponsorID, s.isFavorite, t.name AS sessionTypeName, t.ID AS sessionTypeID, s.placeID FROM Sessions s LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID LEFT JOIN Types t ON s.typeID = t.ID WHERE s.conferenceID = ? AND s.ID = ?;", conferenceID, sessionID }, cx, parentScope);
		while ((ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope)))) {
			// Thirteen slots for the thirteen keys below. The order differs from the SELECT list:
			// for example, sponsorID sits at index 6, before chairText at 7.
			Object[] values = new Object[13];
			values[0] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope);
			values[1] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "day", cx, parentScope);
			values[2] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "startTime", cx, parentScope);
			values[3] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "endTime", cx, parentScope);
			values[4] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "chair", cx, parentScope);
			values[5] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "coChair", cx, parentScope);
			values[6] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "sponsorID", cx, parentScope);
			values[7] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "chairText", cx, parentScope);
			values[8] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "subtitle", cx, parentScope);
			values[9] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "sessionTypeName", cx, parentScope);
			values[10] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "sessionTypeID", cx, parentScope);
			values[11] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "placeID", cx, parentScope);
			Boolean isFavorite = null;
			// Only a value loosely equal to 1, such as 1 or "1", marks the session as favorite;
			// anything else, including null, gives false.
			if (!(ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "isFavorite", cx, parentScope), OptRuntime.oneObj))) {
				isFavorite = Boolean.FALSE;
			} else {
				isFavorite = Boolean.TRUE;
			}
			values[12] = isFavorite;
			// Column names are renamed here: name becomes sessionName and subtitle becomes
			// sessionSubtitle. Keys and values are paired by position with values.
			result = ScriptRuntime.newObjectLiteral(new Object[]{ "sessionName", "day", "startTime", "endTime", "chair", "coChair", "sponsorID", "chairText", "sessionSubtitle", "sessionTypeName", "sessionTypeID", "placeID", "isFavorite" }, values, new int[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, parentScope);
			OptRuntime.callProp0(rs, "next", cx, parentScope);
		}
		OptRuntime.callProp0(rs, "close", cx, parentScope);
		OptRuntime.callProp0(db, "close", cx, parentScope);
		return result;
	}
	
	/**
	 * Returns an object with sessionName and info for the session, or undefined if no row matches.
	 * It reads only the Sessions table, with no joins.
	 */
	private static Object getSessionExtraInformation(library_dataSession function, Context cx, Scriptable parentScope, Scriptable thisObj, Object[] args) {
		parentScope = function.getParentScope();
		Object[] paddedArgs = args;
		if (paddedArgs.length < 2)
			paddedArgs = ScriptRuntime.padArguments(paddedArgs, 2);
		Object conferenceID = paddedArgs[0];
		Object sessionID = paddedArgs[1];
		Object result = Undefined.instance;
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
		Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] { "SELECT s.name, s.info From Sessions s WHERE s.conferenceID = ? AND s.ID = ?;", conferenceID, sessionID }, cx, parentScope);
		while ((ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope)))) {
			Object[] values = new Object[2];
			values[0] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope);
			values[1] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "info", cx, parentScope);
			// Each row replaces the previous object, so the last matching row is the one returned.
			result = ScriptRuntime.newObjectLiteral(new Object[]{ "sessionName", "info" }, values, new int[]{ 0, 0 }, cx, parentScope);
			OptRuntime.callProp0(rs, "next", cx, parentScope);
		}
		OptRuntime.callProp0(rs, "close", cx, parentScope);
		OptRuntime.callProp0(db, "close", cx, parentScope);
		return result;
	}
	
	/**
	 * Takes only a session ID, not a conference ID. Topics are linked through TopicObjects by
	 * object ID plus the object class ID for sessions. Returns an array of objects with topicID
	 * and topicName, ordered by orderDesc, and empty when there are none.
	 */
	private static Object getSessionTopics(library_dataSession function, Context cx, Scriptable parentScope, Scriptable thisObj, Object[] args) {
		parentScope = function.getParentScope();
		Object[] paddedArgs = args;
		if (paddedArgs.length < 1)
			paddedArgs = ScriptRuntime.padArguments(paddedArgs, 1);
		// With no argument, padding binds undefined to the object ID placeholder.
		Object sessionID = paddedArgs[0];
		Object result = Undefined.instance;
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
		// getObjectClassID is resolved by name from the scope when this line runs, not from this
		// class. It is given the string "session", and its result fills the second placeholder.
		Object objectClassID = OptRuntime.callName(new Object[]{ "session" }, "getObjectClassID", cx, parentScope);
		Scriptable topics = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
		// The INNER JOIN drops TopicObjects rows whose topicID has no match in Topics, so such
		// links never reach the array.
		Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] { "SELECT tob.topicID, t.name as topicName FROM TopicObjects tob INNER JOIN Topics t ON tob.topicID = t.ID  WHERE tob.objectID = ? AND tob.objectClassID = ? ORDER BY tob.orderDesc;", sessionID, objectClassID }, cx, parentScope);
		while ((ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope)))) {
			// Java evaluates arguments left to right, so lastStoredScriptable is read right after
			// push is looked up and still holds topics. The two fieldByName lookups inside the
			// object literal run after that and cannot change the this-value.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(topics, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{ "topicID", "topicName" }, new Object[] { OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "topicID", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "topicName", cx, parentScope) }, new int[]{ 0, 0 }, cx, parentScope), cx, parentScope);
			OptRuntime.callProp0(rs, "next", cx, parentScope);
		}
		OptRuntime.callProp0(rs, "close", cx, parentScope);
		OptRuntime.callProp0(db, "close", cx, parentScope);
		result = topics;
		return result;
	}
	
	/**
	 * Returns an array of objects with name and url for the files attached to the session, sorted
	 * by name. Rows are filtered by conference ID, object ID and the object class ID for sessions.
	 */
	private static Object getSessionAttachments(library_dataSession function, Context cx, Scriptable parentScope, Scriptable thisObj, Object[] args) {
		parentScope = function.getParentScope();
		Object[] paddedArgs = args;
		if (paddedArgs.length < 2)
			paddedArgs = ScriptRuntime.padArguments(paddedArgs, 2);
		Object conferenceID = paddedArgs[0];
		Object sessionID = paddedArgs[1];
		Object result = Undefined.instance;
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
		// Resolved by name at call time, as in getSessionTopics. This keeps both functions on the
		// same class ID for sessions.
		Object objectClassID = OptRuntime.callName(new Object[]{ "session" }, "getObjectClassID", cx, parentScope);
		Object attachments = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
		// The three placeholders take conferenceID, sessionID and objectClassID, in that order.
		Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] { "SELECT name, url FROM Attachments WHERE conferenceID = ? AND objectID = ? AND objectClassID=? ORDER BY name;", conferenceID, sessionID, objectClassID }, cx, parentScope);
		while ((ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope)))) {
			// As in getSessionTopics, the this-value for push is read before the field lookups in
			// the literal, so it still refers to attachments.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(attachments, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{ "name", "url" }, new Object[] { OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "url", cx, parentScope) }, new int[]{ 0, 0 }, cx, parentScope), cx, parentScope);
			OptRuntime.callProp0(rs, "next", cx, parentScope);
		}
		OptRuntime.callProp0(rs, "close", cx, parentScope);
		OptRuntime.callProp0(db, "close", cx, parentScope);
		result = attachments;
		return result;
	}
	
	/**
	 * Returns an object with the name and date of the day the session falls on, reached through
	 * its timeframe, or undefined when the session is not found. Because of the LEFT JOINs, a
	 * session without a timeframe or day still yields a row, and then both fields come from NULL
	 * columns.
	 */
	private static Object getSessionDay(library_dataSession function, Context cx, Scriptable parentScope, Scriptable thisObj, Object[] args) {
		parentScope = function.getParentScope();
		Object[] paddedArgs = args;
		if (paddedArgs.length < 2)
			paddedArgs = ScriptRuntime.padArguments(paddedArgs, 2);
		Object conferenceID = paddedArgs[0];
		Object sessionID = paddedArgs[1];
		Object result = Undefined.instance;
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
		Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] { "SELECT d.name AS dayName, d.date AS dayDate FROM Sessions s LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID WHERE s.conferenceID = ? AND s.ID = ?;", conferenceID, sessionID }, cx, parentScope);
		while ((ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope)))) {
			Object[] values = new Object[2];
			values[0] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "dayName", cx, parentScope);
			values[1] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "dayDate", cx, parentScope);
			// The aliased columns dayName and dayDate are exposed under the shorter keys name and
			// date.
			result = ScriptRuntime.newObjectLiteral(new Object[]{ "name", "date" }, values, new int[]{ 0, 0 }, cx, parentScope);
			OptRuntime.callProp0(rs, "next", cx, parentScope);
		}
		OptRuntime.callProp0(rs, "close", cx, parentScope);
		OptRuntime.callProp0(db, "close", cx, parentScope);
		return result;
	}
	
	/**
	 * Body of the script instance. It prepares the script scope, creates the six function objects
	 * and returns undefined, so the functions can be called only after this has run.
	 */
	private static Object runScript(library_dataSession function, Context cx, Scriptable parentScope, Scriptable thisObj, Object[] args) {
		// Sets up the top-level script on thisObj and parentScope. The false flag marks this as a
		// normal script run, not an eval.
		ScriptRuntime.initScript(function, thisObj, cx, parentScope, false);
		// The id passed here must match a case in call, getFunctionName and the metadata
		// overrides; the constructor runs initScriptFunction for it.
		library_dataSession getPresentationsFunction = new library_dataSession(parentScope, cx, 1);
		// Links each function back to the script instance that declared it; the same assignment
		// follows every constructor call below.
		getPresentationsFunction.callerScript = function;
		// Type 1 declares the function in parentScope under its getFunctionName result, as a
		// JavaScript function statement would. Every function below is declared the same way.
		OptRuntime.initFunction(getPresentationsFunction, 1, parentScope, cx);
		library_dataSession getSessionGeneralInformationFunction = new library_dataSession(parentScope, cx, 2);
		getSessionGeneralInformationFunction.callerScript = function;
		OptRuntime.initFunction(getSessionGeneralInformationFunction, 1, parentScope, cx);
		library_dataSession getSessionExtraInformationFunction = new library_dataSession(parentScope, cx, 3);
		getSessionExtraInformationFunction.callerScript = function;
		OptRuntime.initFunction(getSessionExtraInformationFunction, 1, parentScope, cx);
		library_dataSession getSessionTopicsFunction = new library_dataSession(parentScope, cx, 4);
		getSessionTopicsFunction.callerScript = function;
		OptRuntime.initFunction(getSessionTopicsFunction, 1, parentScope, cx);
		library_dataSession getSessionAttachmentsFunction = new library_dataSession(parentScope, cx, 5);
		getSessionAttachmentsFunction.callerScript = function;
		OptRuntime.initFunction(getSessionAttachmentsFunction, 1, parentScope, cx);
		library_dataSession getSessionDayFunction = new library_dataSession(parentScope, cx, 6);
		getSessionDayFunction.callerScript = function;
		OptRuntime.initFunction(getSessionDayFunction, 1, parentScope, cx);
		return Undefined.instance;
	}
	
	{
		// Instance initializer: it runs before either constructor body, so the no-argument
		// constructor leaves the id at 0.
		functionId = 0;
	}
	
	/**
	 * Produces the script instance used by main and exec; with functionId 0, call sends it to
	 * runScript.
	 */
	public library_dataSession() {
	}
	
	/**
	 * Ids 1 to 6 pick a function. Any other id still runs initGetPresentations, but because the
	 * stored id is kept, call would later send that instance to runScript rather than
	 * getPresentations.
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
	
	/**
	 * Each init helper only runs initScriptFunction, which attaches this function object to
	 * parentScope and gives it the standard function prototype.
	 */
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
	
	/**
	 * Runs a fresh script instance through TiScriptRunner with the command-line arguments.
	 */
	public static void main(String args[]) {
		library_dataSession script = new library_dataSession();
		TiScriptRunner.main(script, args);
	}
	
	@Override
	public final Object call(Context cx, Scriptable parentScope, Scriptable thisObj, Object[] args) {
		// With no top-level call active, doTopCall sets one up and calls back into call, which
		// then reaches the switch below.
		if (!(ScriptRuntime.hasTopCall(cx))) {
			return (ScriptRuntime.doTopCall(this, cx, parentScope, thisObj, args));
		} else {
			// Each static body receives this instance as its function argument, so it can read the
			// parent scope captured at creation.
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
			// Ids other than 1 to 6, including the script's 0, run the script body.
			default:
				return runScript(this, cx, parentScope, thisObj, args);
			}
		}
	}
	
	@Override
	public final Object exec(Context cx, Scriptable scope) {
		// Runs the script with scope as both parent scope and this, and with null arguments;
		// runScript never reads args.
		return call(cx, scope, scope, null);
	}
	
	@Override
	public String getFunctionName() {
		// initFunction declares each function under the name returned here. The empty string
		// belongs to the script instance, which is never declared by name.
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
		// 0 is the default language version constant of the Rhino Context.
		return 0;
	}
	
	@Override
	public int getParamAndVarCount() {
		// Count of parameters plus local variables. Example: getPresentations has conferenceID,
		// sessionID, db, presentations and rs, giving 5; getSessionAttachments adds objectClassID,
		// giving 6; the script's 6 are its six function names.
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
		// These counts match the padding sizes in the matching bodies: two for every query except
		// getSessionTopics, which takes only sessionID.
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
		// Every inner switch is empty, so no parameter or variable of any function is reported as
		// const.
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
		// Indices run from 0 to getParamAndVarCount minus 1, with parameters first. Index 0
		// matches no inner case and falls through to the first parameter's name, returned after
		// each inner switch.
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
		// Reached only for the script instance: its variables are the six function names, and
		// index 0 falls through to getPresentations at the end.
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
