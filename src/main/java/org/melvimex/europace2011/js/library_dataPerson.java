/*
 * Exposes six JavaScript functions that read one person's conference data from the
 * "conferenceCompass.db" database via Titanium.Database. Instance 0 acts as the top-level script:
 * its runScript builds instances 1 to 6 and registers them in the scope, and each of those routes
 * call() to its matching static query method by functionId. Every query method opens the database,
 * runs one SELECT bound to conferenceID and personID, walks the rows with isValidRow, fieldByName
 * and next, closes the result set and then the database, and returns plain JavaScript arrays or
 * objects. The trailing metadata methods describe each function's name, parameters and locals to
 * Rhino.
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
 * One class plays both the top-level script (functionId 0) and each of its six functions
 * (functionId 1 to 6); the constructor fixes which role an instance plays.
 */
public class library_dataPerson extends NativeFunction implements Script
{
	/**
	 * Points back to the top-level instance that created this function in runScript; it is set
	 * only for functionIds 1 to 6.
	 */
	private library_dataPerson parentScript;
	private Object[] reserved;

	/**
	 * Returns a JavaScript array of presentation objects that personID speaks at within
	 * conferenceID, ordered by day date, start time and end time. The array is empty when no row
	 * matches.
	 */
	private static Object presentationsSpeakerOf(library_dataPerson me, Context cx, Scriptable scope, Scriptable thisObj, Object[] argList) {
		// Swaps the caller's scope for the scope this function was defined in, so the global name
		// Titanium resolves there rather than in the caller's scope.
		scope = me.getParentScope();
		Object[] args;
		// Pads missing arguments to two so args[0] and args[1] always exist. For example, a call
		// with only conferenceID leaves personID undefined.
		if (argList.length < 2)
			args = ScriptRuntime.padArguments(argList, 2);
		else
			args = argList;
		Object conferenceID = args[0];
		Object personID = args[1];
		// getPropFunctionAndThis stores the looked-up method's this-object in the Context, and
		// lastStoredScriptable reads it back. The two calls must stay adjacent, with no other
		// property-function lookup between them. The same pattern holds for every method call
		// below.
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Database", cx, scope), "open", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, scope);
		// Starts as an empty JavaScript array that collects one object per row.
		Scriptable presentations = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope);
		// The two placeholders are bound in order to conferenceID and personID. The LEFT JOINs
		// keep a presentation even when it has no speaker, institution, session, timeframe or day;
		// those columns then come back null.
		Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), new Object[] { 
			"SELECT p.ID, p.name, p.startTime, p.endTime, p.speakerText, p.code, pers.fullname AS speakerFullname, i.name as affiliationName, d.name as day, p.isFavorite, s.isFavorite AS isSessionFavorite FROM Presentations p LEFT JOIN Persons pers ON p.speakerID = pers.ID LEFT JOIN Institutions i ON pers.affiliationID = i.ID LEFT JOIN Sessions s ON p.sessionID = s.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID WHERE p.conferenceID = ? AND p.speakerID = ? ORDER BY d.date, p.startTime, p.endTime;",
			conferenceID,
			personID
		}, cx, scope);
		// Loops while the result set points at a row. The next() call at the end of the body
		// advances it, so without that call the loop would never leave the first row.
		while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, scope))) {
			// push and its this-object are captured before the field reads below, because each
			// fieldByName lookup overwrites the this-object stored in the Context.
			Callable push = ScriptRuntime.getPropFunctionAndThis(presentations, "push", cx, scope);
			Scriptable pushThis = ScriptRuntime.lastStoredScriptable(cx);
			// Property names of the row object, matched with values by position. presID and
			// presName hold the ID and name columns.
			Object[] names = new Object[] {
				"presID",
				"presName",
				"day",
				"startTime",
				"endTime",
				"speakerFullname",
				"affiliationName",
				"speakerText",
				"code",
				"isFavorite"
			};
			// values[9] is not a raw column but the combined favorite flag computed below.
			Object[] values = new Object[10];
			values[0] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, scope);
			values[1] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, scope);
			values[2] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "day", cx, scope);
			values[3] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "startTime", cx, scope);
			values[4] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "endTime", cx, scope);
			values[5] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "speakerFullname", cx, scope);
			values[6] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "affiliationName", cx, scope);
			values[7] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "speakerText", cx, scope);
			values[8] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "code", cx, scope);
			// A presentation counts as favorite if it or its session is marked as favorite
			Boolean isFavorite = ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "isFavorite", cx, scope), OptRuntime.oneObj) ? Boolean.TRUE : Boolean.FALSE;
			// The session flag is consulted only when the presentation's own flag is not 1 under
			// loose equality. Example: isFavorite 0 with isSessionFavorite 1 gives true. A
			// presentation with no session has isSessionFavorite null, and null == 1 is false.
			if (!ScriptRuntime.toBoolean(isFavorite)) {
				isFavorite = ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "isSessionFavorite", cx, scope), OptRuntime.oneObj) ? Boolean.TRUE : Boolean.FALSE;
			}
			values[9] = isFavorite;
			// The all-zero int array marks every entry of the literal as a plain data property
			// rather than a getter or setter.
			OptRuntime.call1(push, pushThis, ScriptRuntime.newObjectLiteral(names, values, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, scope), cx, scope);
			OptRuntime.callProp0(rs, "next", cx, scope);
		}
		// Closes the result set first, then the database it came from, once the last row has been
		// read.
		OptRuntime.callProp0(rs, "close", cx, scope);
		OptRuntime.callProp0(db, "close", cx, scope);
		return presentations;
	}

	/**
	 * Follows the same flow as presentationsSpeakerOf, but selects presentations listing personID
	 * as an author. speakerFullname and affiliationName still describe each presentation's
	 * speaker, not the author.
	 */
	private static Object presentationsAuthorOf(library_dataPerson me, Context cx, Scriptable scope, Scriptable thisObj, Object[] argList) {
		scope = me.getParentScope();
		Object[] args;
		if (argList.length < 2)
			args = ScriptRuntime.padArguments(argList, 2);
		else
			args = argList;
		Object conferenceID = args[0];
		Object personID = args[1];
		// Opens the same database file as every other function here; this call closes it again
		// before returning.
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Database", cx, scope), "open", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, scope);
		Scriptable presentations = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope);
		// The INNER JOIN from PresentationAuthors drops author rows whose presentation is missing.
		// It yields one row per matching author entry, so a presentation listed twice for the same
		// author appears twice in the array.
		Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), new Object[] { 
			"SELECT p.ID, p.name, p.startTime, p.endTime, p.speakerText, p.code, pers.fullname AS speakerFullname, i.name as affiliationName, d.name as day, p.isFavorite, s.isFavorite AS isSessionFavorite FROM PresentationAuthors pa INNER JOIN Presentations p ON pa.presentationID = p.ID LEFT JOIN Persons pers ON p.speakerID = pers.ID LEFT JOIN Institutions i ON pers.affiliationID = i.ID LEFT JOIN Sessions s ON p.sessionID = s.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID WHERE p.conferenceID = ? AND pa.authorID = ? ORDER BY d.date, p.startTime, p.endTime;",
			conferenceID,
			personID
		}, cx, scope);
		while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, scope))) {
			// As in presentationsSpeakerOf, push is bound before the fieldByName calls overwrite
			// the stored this-object.
			Callable push = ScriptRuntime.getPropFunctionAndThis(presentations, "push", cx, scope);
			Scriptable pushThis = ScriptRuntime.lastStoredScriptable(cx);
			Object[] names = new Object[] {
				"presID",
				"presName",
				"day",
				"startTime",
				"endTime",
				"speakerFullname",
				"affiliationName",
				"speakerText",
				"code",
				"isFavorite"
			};
			Object[] values = new Object[10];
			values[0] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, scope);
			values[1] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, scope);
			values[2] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "day", cx, scope);
			values[3] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "startTime", cx, scope);
			values[4] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "endTime", cx, scope);
			values[5] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "speakerFullname", cx, scope);
			values[6] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "affiliationName", cx, scope);
			values[7] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "speakerText", cx, scope);
			values[8] = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "code", cx, scope);
			// A presentation counts as favorite if it or its session is marked as favorite
			Boolean isFavorite = ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "isFavorite", cx, scope), OptRuntime.oneObj) ? Boolean.TRUE : Boolean.FALSE;
			if (!ScriptRuntime.toBoolean(isFavorite)) {
				isFavorite = ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "isSessionFavorite", cx, scope), OptRuntime.oneObj) ? Boolean.TRUE : Boolean.FALSE;
			}
			values[9] = isFavorite;
			OptRuntime.call1(push, pushThis, ScriptRuntime.newObjectLiteral(names, values, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, scope), cx, scope);
			OptRuntime.callProp0(rs, "next", cx, scope);
		}
		OptRuntime.callProp0(rs, "close", cx, scope);
		OptRuntime.callProp0(db, "close", cx, scope);
		return presentations;
	}

	/**
	 * Returns an array of session objects (sessionID, sessionName, sessionSubtitle, sessionLogo)
	 * in which personID is chair or co-chair, sorted by session name. The array is empty when none
	 * match.
	 */
	private static Object sessionsChairOf(library_dataPerson me, Context cx, Scriptable scope, Scriptable thisObj, Object[] argList) {
		scope = me.getParentScope();
		Object[] args;
		if (argList.length < 2)
			args = ScriptRuntime.padArguments(argList, 2);
		else
			args = argList;
		Object conferenceID = args[0];
		Object personID = args[1];
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Database", cx, scope), "open", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, scope);
		Scriptable sessions = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope);
		// personID is passed twice because the SQL has three placeholders, bound in order:
		// conferenceID, chair, cochair. The INNER JOIN on Types leaves out sessions whose typeID
		// has no matching type.
		Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), new Object[] { 
			"SELECT s.ID, s.name, s.subtitle, t.logo FROM Sessions s INNER JOIN Types t ON s.typeID = t.ID WHERE s.conferenceID = ? AND (s.chair = ? OR s.cochair = ?) ORDER BY s.name;",
			conferenceID,
			personID,
			personID
		}, cx, scope);
		while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, scope))) {
			// Java evaluates arguments left to right. So push and its this-object are fetched and
			// stored before the four fieldByName calls inside the literal run and overwrite the
			// stored this-object.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(sessions, "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
				"sessionID",
				"sessionName",
				"sessionSubtitle",
				"sessionLogo"
			}, new Object[] {
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, scope),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, scope),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "subtitle", cx, scope),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "logo", cx, scope)
			}, new int[] { 0, 0, 0, 0 }, cx, scope), cx, scope);
			OptRuntime.callProp0(rs, "next", cx, scope);
		}
		OptRuntime.callProp0(rs, "close", cx, scope);
		OptRuntime.callProp0(db, "close", cx, scope);
		return sessions;
	}

	/**
	 * Returns an object with name, affiliationName and isFavorite for the person, or undefined
	 * when no row matches. Here isFavorite is the affiliation's flag from Institutions, not the
	 * person's own flag.
	 */
	private static Object person(library_dataPerson me, Context cx, Scriptable scope, Scriptable thisObj, Object[] argList) {
		scope = me.getParentScope();
		Object[] args;
		if (argList.length < 2)
			args = ScriptRuntime.padArguments(argList, 2);
		else
			args = argList;
		Object conferenceID = args[0];
		Object personID = args[1];
		// Starts as undefined, so a person not found in this conference yields undefined. If
		// several rows matched, each overwrites the previous one and the last is returned.
		Object person = Undefined.instance;
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Database", cx, scope), "open", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, scope);
		Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), new Object[] { 
			"SELECT p.fullname, i.name AS affiliationName, i.isFavorite FROM Persons p LEFT JOIN Institutions i ON p.affiliationID = i.ID WHERE p.conferenceID = ? AND p.ID = ?;",
			conferenceID,
			personID
		}, cx, scope);
		// Uses the same row loop as the array functions, but replaces a single object instead of
		// appending to an array.
		while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, scope))) {
			person = ScriptRuntime.newObjectLiteral(new Object[] {
				"name",
				"affiliationName",
				"isFavorite"
			}, new Object[] {
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "fullname", cx, scope),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "affiliationName", cx, scope),
				ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "isFavorite", cx, scope), OptRuntime.oneObj) ? Boolean.TRUE : Boolean.FALSE
			}, new int[] { 0, 0, 0 }, cx, scope);
			OptRuntime.callProp0(rs, "next", cx, scope);
		}
		OptRuntime.callProp0(rs, "close", cx, scope);
		OptRuntime.callProp0(db, "close", cx, scope);
		return person;
	}

	/**
	 * Like person(), but returns fullname, job, picture, email, affiliationName and the person's
	 * own isFavorite flag, or undefined when no row matches. isFavorite is true only when the
	 * column loosely equals 1, so a null column gives false.
	 */
	private static Object personGeneralInformation(library_dataPerson me, Context cx, Scriptable scope, Scriptable thisObj, Object[] argList) {
		scope = me.getParentScope();
		Object[] args;
		if (argList.length < 2)
			args = ScriptRuntime.padArguments(argList, 2);
		else
			args = argList;
		Object conferenceID = args[0];
		Object personID = args[1];
		Object person = Undefined.instance;
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Database", cx, scope), "open", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, scope);
		Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), new Object[] { 
			"SELECT p.fullname, p.job, p.picture, p.email, p.isFavorite, i.name as affiliationName FROM Persons p LEFT JOIN Institutions i ON p.affiliationID = i.ID WHERE p.conferenceID = ? AND p.ID = ?;",
			conferenceID,
			personID
		}, cx, scope);
		while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, scope))) {
			person = ScriptRuntime.newObjectLiteral(new Object[] {
				"fullname",
				"job",
				"picture",
				"email",
				"affiliationName",
				"isFavorite"
			}, new Object[] {
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "fullname", cx, scope),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "job", cx, scope),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "picture", cx, scope),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "email", cx, scope),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "affiliationName", cx, scope),
				ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "isFavorite", cx, scope), OptRuntime.oneObj) ? Boolean.TRUE : Boolean.FALSE
			}, new int[] { 0, 0, 0, 0, 0, 0 }, cx, scope);
			OptRuntime.callProp0(rs, "next", cx, scope);
		}
		OptRuntime.callProp0(rs, "close", cx, scope);
		OptRuntime.callProp0(db, "close", cx, scope);
		return person;
	}

	/**
	 * Returns an object holding only fullname, or undefined when the person is not in that
	 * conference.
	 */
	private static Object personExtraInformation(library_dataPerson me, Context cx, Scriptable scope, Scriptable thisObj, Object[] argList) {
		scope = me.getParentScope();
		Object[] args;
		if (argList.length < 2)
			args = ScriptRuntime.padArguments(argList, 2);
		else
			args = argList;
		Object conferenceID = args[0];
		Object personID = args[1];
		Object person = Undefined.instance;
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Database", cx, scope), "open", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, scope);
		Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), new Object[] { 
			"SELECT p.fullname FROM Persons p WHERE p.conferenceID = ? AND p.ID = ?;",
			conferenceID,
			personID
		}, cx, scope);
		while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, scope))) {
			person = ScriptRuntime.newObjectLiteral(new Object[] {"fullname"}, new Object[] {OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "fullname", cx, scope)}, new int[] { 0 }, cx, scope);
			OptRuntime.callProp0(rs, "next", cx, scope);
		}
		OptRuntime.callProp0(rs, "close", cx, scope);
		OptRuntime.callProp0(db, "close", cx, scope);
		return person;
	}

	/**
	 * Runs the top-level script body. It initializes the script against thisObj and scope, then
	 * creates the six function instances in functionId order and registers each with initFunction.
	 * It returns undefined and never reads argList.
	 */
	private static Object runScript(library_dataPerson me, Context cx, Scriptable scope, Scriptable thisObj, Object[] argList) {
		ScriptRuntime.initScript(me, thisObj, cx, scope, false);
		// Each new instance gets the same scope and context. Its id picks both its init path and,
		// later, which query call() runs.
		library_dataPerson function = new library_dataPerson(scope, cx, 1);
		// Links the new function back to this script instance before it is registered.
		function.parentScript = me;
		// Type 1 is Rhino's function-statement kind. It defines the function in scope under the
		// name getFunctionName returns; for example, functionId 1 becomes
		// getPresentationsPersonIsSpeakerOf.
		OptRuntime.initFunction(function, 1, scope, cx);
		function = new library_dataPerson(scope, cx, 2);
		function.parentScript = me;
		OptRuntime.initFunction(function, 1, scope, cx);
		function = new library_dataPerson(scope, cx, 3);
		function.parentScript = me;
		OptRuntime.initFunction(function, 1, scope, cx);
		function = new library_dataPerson(scope, cx, 4);
		function.parentScript = me;
		OptRuntime.initFunction(function, 1, scope, cx);
		function = new library_dataPerson(scope, cx, 5);
		function.parentScript = me;
		OptRuntime.initFunction(function, 1, scope, cx);
		function = new library_dataPerson(scope, cx, 6);
		function.parentScript = me;
		OptRuntime.initFunction(function, 1, scope, cx);
		return Undefined.instance;
	}

	/**
	 * Selects the role that call() and the metadata methods play: 0 for the top-level script, 1 to
	 * 6 for the query functions.
	 */
	private int functionId;

	/**
	 * Builds the top-level script instance that main uses.
	 */
	public library_dataPerson()
	{functionId = 0;}

	/**
	 * Builds one of the six functions. Every case, including the default for an unrecognized id,
	 * ends in initScriptFunction, which gives the function its parent scope and prototype.
	 */
	public library_dataPerson(Scriptable scope, Context cx, int id)
	{
		functionId=id;
		switch (id) {
			case 1:
				initSpeakerOf(cx, scope);
				break;
			case 2:
				initAuthorOf(cx, scope);
				break;
			case 3:
				initChairOf(cx, scope);
				break;
			case 4:
				initPerson(cx, scope);
				break;
			case 5:
				initGeneralInfo(cx, scope);
				break;
			case 6:
				initExtraInfo(cx, scope);
				break;
			// An id outside 1 to 6 still initializes like id 1. call() then sends it to runScript,
			// and getFunctionName returns an empty string for it.
			default:
				initSpeakerOf(cx, scope);
				break;
		}
	}

	/**
	 * Each init helper below performs the same single step: initScriptFunction against the given
	 * scope.
	 */
	private final void initSpeakerOf(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initAuthorOf(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initChairOf(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initPerson(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initGeneralInfo(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initExtraInfo(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	/**
	 * Entry point that hands a top-level instance (functionId 0) to TiScriptRunner together with
	 * the command-line arguments.
	 */
	public static void main(String[] args)
	{
		library_dataPerson script = new library_dataPerson();
		TiScriptRunner.main(script, args);
	}

	/**
	 * Dispatches by functionId once a top-level call is active. Otherwise doTopCall first sets one
	 * up and calls back into this method, which then takes the else branch.
	 */
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object result;
		if (!ScriptRuntime.hasTopCall(cx)) {
			result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		} else {
			switch (functionId) {
				case 1:
					result = presentationsSpeakerOf(this, cx, scope, thisObj, args);
					break;
				case 2:
					result = presentationsAuthorOf(this, cx, scope, thisObj, args);
					break;
				case 3:
					result = sessionsChairOf(this, cx, scope, thisObj, args);
					break;
				case 4:
					result = person(this, cx, scope, thisObj, args);
					break;
				case 5:
					result = personGeneralInformation(this, cx, scope, thisObj, args);
					break;
				case 6:
					result = personExtraInformation(this, cx, scope, thisObj, args);
					break;
				// functionId 0, and any id outside 1 to 6, runs the top-level script body.
				default:
					result = runScript(this, cx, scope, thisObj, args);
					break;
			}
		}

		return result;
	}

	/**
	 * Running the script uses the scope as both scope and this and passes no arguments. With
	 * functionId 0, this reaches runScript.
	 */
	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		return call(cx, scope, scope, null);
	}

	/**
	 * Supplies the JavaScript name under which runScript registers each function; the top-level
	 * script has the empty name.
	 */
	@Override
	public String getFunctionName()
	{
		switch (functionId) {
			case 1:
				return "getPresentationsPersonIsSpeakerOf";
			case 2:
				return "getPresentationsPersonIsAuthorOf";
			case 3:
				return "getSessionsPersonIsChairOf";
			case 4:
				return "getPerson";
			case 5:
				return "getPersonGeneralInformation";
			case 6:
				return "getPersonExtraInformation";
		}
		return "";
	}

	@Override
	public int getLanguageVersion() { return 0; }
	/**
	 * Each function has five slots: two parameters and three locals (db, a result holder, rs). The
	 * top-level script has six slots, one per declared function.
	 */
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
				return 5;
			case 6:
				return 5;
		}
		return 6;
	}
	/**
	 * Reports every parameter and local as non-constant, for every function and for the script;
	 * each inner switch falls through to false for any index.
	 */
	@Override
	public boolean getParamOrVarConst(int index) {
		switch (functionId) {
			case 1:
				switch(index) {
					default:
						break;
				}
				break;
			case 2:
				switch(index) {
					default:
						break;
				}
				break;
			case 3:
				switch(index) {
					default:
						break;
				}
				break;
			case 4:
				switch(index) {
					default:
						break;
				}
				break;
			case 5:
				switch(index) {
					default:
						break;
				}
				break;
			case 6:
				switch(index) {
					default:
						break;
				}
				break;
			default:
				switch(index) {
					default:
						break;
				}
				break;
		}
		return false;
	}
	/**
	 * Only conferenceID and personID are parameters; the top-level script takes none.
	 */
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
				return 2;
			case 5:
				return 2;
			case 6:
				return 2;
		}
		return 0;
	}
	/**
	 * Maps a slot index to its name in the order getParamAndVarCount counts them: 0 conferenceID,
	 * 1 personID, 2 db, 3 the result holder, 4 rs. Any other index, such as 5, also returns
	 * conferenceID.
	 */
	@Override
	public String getParamOrVarName(int index) {
		switch (functionId) {
			case 1:
				switch(index) {
					case 1:
						return "personID";
					case 2:
						return "db";
					case 3:
						return "presentations";
					case 4:
						return "rs";
					default:
						return "conferenceID";
				}
			case 2:
				switch(index) {
					case 1:
						return "personID";
					case 2:
						return "db";
					case 3:
						return "presentations";
					case 4:
						return "rs";
					default:
						return "conferenceID";
				}
			case 3:
				switch(index) {
					case 1:
						return "personID";
					case 2:
						return "db";
					case 3:
						return "sessions";
					case 4:
						return "rs";
					default:
						return "conferenceID";
				}
			case 4:
				switch(index) {
					case 1:
						return "personID";
					case 2:
						return "db";
					case 3:
						return "person";
					case 4:
						return "rs";
					default:
						return "conferenceID";
				}
			case 5:
				switch(index) {
					case 1:
						return "personID";
					case 2:
						return "db";
					case 3:
						return "person";
					case 4:
						return "rs";
					default:
						return "conferenceID";
				}
			case 6:
				switch(index) {
					case 1:
						return "personID";
					case 2:
						return "db";
					case 3:
						return "person";
					case 4:
						return "rs";
					default:
						return "conferenceID";
				}
			// For the top-level script, the six slots hold the declared functions in functionId
			// order, with slot 0 being getPresentationsPersonIsSpeakerOf.
			default:
				switch(index) {
					case 1:
						return "getPresentationsPersonIsAuthorOf";
					case 2:
						return "getSessionsPersonIsChairOf";
					case 3:
						return "getPerson";
					case 4:
						return "getPersonGeneralInformation";
					case 5:
						return "getPersonExtraInformation";
					default:
						return "getPresentationsPersonIsSpeakerOf";
				}
		}
	}
}
