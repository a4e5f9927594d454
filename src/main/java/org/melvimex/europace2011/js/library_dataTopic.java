/*
 * Exposes four JavaScript functions that read conference data from the local SQLite database
 * "conferenceCompass.db" through the Titanium.Database API. One Java class plays both roles: with
 * functionId 0 it is the top-level script, and with ids 1 to 4 it is one of the four functions.
 * Running the script (exec, then call, then runScript) creates and registers the four function
 * objects in the scope. A later JavaScript call on one of them comes back through call, which
 * dispatches on functionId to a static body. Each body opens the database, runs one parameterised
 * query, turns rows into plain objects, then closes the result set and the database.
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
 * Rhino function object whose behaviour, name and parameter metadata all switch on functionId, so
 * every override below must keep the same id-to-function mapping.
 */
public class library_dataTopic extends NativeFunction implements Script
{
	/**
	 * Set by runScript to the script instance that created this function object; the top-level
	 * instance leaves it null.
	 */
	private library_dataTopic parentScript;
	private Object[] regExps;
	/**
	 * 0 for the top-level script, 1 to 4 for getTopicPresentations, getTopicSessions,
	 * getTopicInstitutions and getTopic, in that order, matching the tables in call,
	 * getFunctionName and the parameter methods.
	 */
	private int functionId;
	
	/**
	 * Builds an array with one object per presentation linked to the topic, for presentations of
	 * the conference whose TopicObjects link uses the class ID returned by
	 * getObjectClassID('presentation'); rows are ordered by day date, start time and end time, and
	 * DISTINCT merges identical joined rows. Each object carries ten keys; isFavorite is true when
	 * either the presentation's own flag or its session's flag is loosely equal (JS ==) to 1, so
	 * flags 0 and 1 give true, while a missing session (null from the LEFT JOIN) plus flag 0 gives
	 * false.
	 */
	private static Object getTopicPresentations(library_dataTopic self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Names such as Titanium and getObjectClassID are resolved in the scope the function was
		// defined in, not in the caller's scope argument, which is left unused.
		Scriptable parentScope = self.getParentScope();
		// Fewer than two arguments are padded with undefined, so a call with only a conference ID
		// binds undefined as the topic ID; extra arguments are kept but never read.
		Object[] paddedArgs = (args.length<2) ? ScriptRuntime.padArguments(args, 2) : args;
		// Bound to the first '?' of the WHERE clause (p.conferenceID).
		final Object conferenceID = paddedArgs[0];
		// Bound to the second '?' (tob.topicID); the third '?' receives objectClassID.
		final Object topicID = paddedArgs[1];
		
		// result: Object --> db: Object, objectClassID: Object, presentations: Array, rs: Object
		
		Object result = Undefined.instance;
		
		// db = Titanium.Database.open('conferenceCompass.db')
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope),
				"open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
		
		// objectClassID = getObjectClassID('presentation')
		Object objectClassID = OptRuntime.callName(new Object[] {"presentation"}, "getObjectClassID", cx, parentScope);
		
		// presentations = []
		Scriptable presentations = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
				
		// rs = db.execute('SELECT DISTINCT p.ID, p.name, p.startTime, p.endTime, p.speakerText, p.code, p.isFavorite, s.isFavorite AS isSessionFavorite, pers.fullname AS speakerFullname, i.name as affiliationName, d.name as day FROM Presentations p INNER JOIN TopicObjects tob ON p.ID = tob.objectID LEFT JOIN Persons pers ON p.speakerID = pers.ID LEFT JOIN Institutions i ON pers.affiliationID = i.ID LEFT JOIN Sessions s ON p.sessionID = s.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID WHERE p.conferenceID = ? AND tob.topicID = ? AND tob.objectClassID = ? ORDER BY d.date, p.startTime, p.endTime;', conferenceID, topicID, objectClassID)
		Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] {
			"SELECT DISTINCT p.ID, p.name, p.startTime, p.endTime, p.speakerText, p.code, p.isFavorite, s.isFavorite AS isSessionFavorite, "
			+ "pers.fullname AS speakerFullname, i.name as affiliationName, d.name as day "
			+ "FROM Presentations p "
			+ "INNER JOIN TopicObjects tob ON p.ID = tob.objectID "
			+ "LEFT JOIN Persons pers ON p.speakerID = pers.ID "
			+ "LEFT JOIN Institutions i ON pers.affiliationID = i.ID "
			+ "LEFT JOIN Sessions s ON p.sessionID = s.ID "
			+ "LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID "
			+ "LEFT JOIN Days d ON tf.dayID = d.ID "
			+ "WHERE p.conferenceID = ? AND tob.topicID = ? AND tob.objectClassID = ? "
			+ "ORDER BY d.date, p.startTime, p.endTime;", conferenceID, topicID, objectClassID
		}, cx, parentScope);
				
		// while (rs.isValidRow()) {
		while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
			// presentations.push({
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(presentations, "push", cx, parentScope),
					ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.newObjectLiteral(new Object[] {"presID", "presName", "day", "startTime", "endTime", "speakerFullname", "affiliationName", "speakerText", "code", "isFavorite"}, new Object[] {
							// presID: rs.fieldByName('ID'),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope),
							// presName: rs.fieldByName('name'),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope),
							// day: rs.fieldByName('day'),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx), "day", cx, parentScope),
							// startTime: rs.fieldByName('startTime'),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx), "startTime", cx, parentScope),
							// endTime: rs.fieldByName('endTime'),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx), "endTime", cx, parentScope),
							// speakerFullname: rs.fieldByName('speakerFullname'),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx), "speakerFullname", cx, parentScope),
							// affiliationName: rs.fieldByName('affiliationName'),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx), "affiliationName", cx, parentScope),
							// speakerText: rs.fieldByName('speakerText'),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx), "speakerText", cx, parentScope),
							// code: rs.fieldByName('code'),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx), "code", cx, parentScope),
							// isFavorite: (rs.fieldByName('isFavorite')==1||rs.fieldByName('isSessionFavorite')==1)
							!((ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx), "isFavorite", cx, parentScope),OptRuntime.oneObj)) || (ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx), "isSessionFavorite", cx, parentScope),OptRuntime.oneObj))) ? Boolean.FALSE : Boolean.TRUE
									}, new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, parentScope),
									cx, parentScope);
				
			// rs.next();
			OptRuntime.callProp0(rs, "next", cx, parentScope);
		}
		
		// rs.close();
		OptRuntime.callProp0(rs, "close", cx, parentScope);
		// db.close();
		OptRuntime.callProp0(db, "close", cx, parentScope);
		// An empty array is returned when no row matches; the result set and database are closed
		// before this point, so the returned objects hold copied field values rather than live
		// rows.
		result = presentations;
		
		// The value is returned as a JavaScript array scriptable to the caller.
		return result;
	}
	
	/**
	 * Same flow as getTopicPresentations, but with class ID getObjectClassID('session') and
	 * ordering by session name. Each row becomes an object with sessionID, sessionName,
	 * sessionSubtitle and sessionLogo; the logo comes from the session's type through a LEFT JOIN,
	 * so it is null when the session has no matching type.
	 */
	private static Object getTopicSessions(library_dataTopic self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// As in the other bodies, lookups use the defining scope so the global Titanium object is
		// found wherever the function is called from.
		Scriptable parentScope = self.getParentScope();
		// Two declared parameters; a missing one becomes undefined before being bound into the
		// query.
		Object[] paddedArgs = (args.length<2) ? ScriptRuntime.padArguments(args, 2) : args;
		// Filters Sessions by s.conferenceID.
		final Object conferenceID = paddedArgs[0];
		// Matched against tob.topicID in TopicObjects.
		final Object topicID = paddedArgs[1];
		
		// result: Object --> db: Object, objectClassID: Object, sessions: Array, rs: Object
		
		Object result = Undefined.instance;
		
		// db = Titanium.Database.open('conferenceCompass.db')
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope),
				"open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
		
		// objectClassID = getObjectClassID('session')
		Object objectClassID = OptRuntime.callName(new Object[] {"session"}, "getObjectClassID", cx, parentScope);
		
		// sessions = []
		Scriptable sessions = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
				
		// rs = db.execute('SELECT s.ID, s.name, s.subtitle, t.logo FROM Sessions s INNER JOIN TopicObjects tob ON s.ID = tob.objectID LEFT JOIN Types t ON s.typeID = t.ID LEFT JOIN Places p ON s.placeID = p.ID WHERE s.conferenceID = ? AND tob.topicID = ? AND tob.objectClassID = ? ORDER BY s.name;', conferenceID, topicID, objectClassID)
		Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] {
			"SELECT s.ID, s.name, s.subtitle, t.logo "
			+ "FROM Sessions s "
			+ "INNER JOIN TopicObjects tob ON s.ID = tob.objectID "
			+ "LEFT JOIN Types t ON s.typeID = t.ID "
			+ "LEFT JOIN Places p ON s.placeID = p.ID "
			+ "WHERE s.conferenceID = ? AND tob.topicID = ? AND tob.objectClassID = ? "
			+ "ORDER BY s.name;", conferenceID, topicID, objectClassID
		}, cx, parentScope);
				
		// while (rs.isValidRow()) {
		while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
			// sessions.push({
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(sessions, "push", cx, parentScope),
					ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.newObjectLiteral(new Object[] {"sessionID", "sessionName", "sessionSubtitle", "sessionLogo"}, new Object[] {
							// sessionID: rs.fieldByName('ID'),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope),
							// sessionName: rs.fieldByName('name'),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope),
							// sessionSubtitle: rs.fieldByName('subtitle'),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "subtitle", cx, parentScope),
							// sessionLogo: rs.fieldByName('logo')
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "logo", cx, parentScope)
									}, new int[] {0, 0, 0, 0}, cx, parentScope),
									cx, parentScope);
			
			// rs.next();
			OptRuntime.callProp0(rs, "next", cx, parentScope);
		}
		
		// rs.close();
		OptRuntime.callProp0(rs, "close", cx, parentScope);
		// db.close();
		OptRuntime.callProp0(db, "close", cx, parentScope);
		// An empty array results when the topic has no linked sessions in this conference.
		result = sessions;
		
		// The returned sessions array has been filled in result-set order, i.e. alphabetically by
		// session name.
		return result;
	}
	
	/**
	 * Lists institutions linked to the topic for the given conference, using the class ID from
	 * getObjectClassID('institution') and ordering by institution name. Each row becomes an object
	 * with exhibitorID, name, logo and isFavorite, where isFavorite is true only when the stored
	 * flag is loosely equal to 1, e.g. 1 or '1' gives true, 0 or null gives false.
	 */
	private static Object getTopicInstitutions(library_dataTopic self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Defining scope, needed so getObjectClassID resolves as a global name.
		Scriptable parentScope = self.getParentScope();
		// Pads to two arguments exactly as the other list functions do.
		Object[] paddedArgs = (args.length<2) ? ScriptRuntime.padArguments(args, 2) : args;
		// Compared with i.conferenceID.
		final Object conferenceID = paddedArgs[0];
		// Compared with tob.topicID.
		final Object topicID = paddedArgs[1];
		
		// result: Object --> db: Object, objectClassID: Object, exhibitors: Array, rs: Object
		
		Object result = Undefined.instance;
		
		// db = Titanium.Database.open('conferenceCompass.db')
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope),
				"open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
		
		// objectClassID = getObjectClassID('institution')
		Object objectClassID = OptRuntime.callName(new Object[] {"institution"}, "getObjectClassID", cx, parentScope);
		
		// exhibitors = []
		Scriptable exhibitors = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
				
		// rs = db.execute('SELECT i.ID, i.name, i.logo, i.isFavorite FROM Institutions i INNER JOIN TopicObjects tob ON i.ID = tob.objectID WHERE i.conferenceID = ? AND tob.topicID = ? AND tob.objectClassID = ?  ORDER BY i.name;', conferenceID, topicID, objectClassID)
		Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] {
			"SELECT i.ID, i.name, i.logo, i.isFavorite "
			+ "FROM Institutions i "
			+ "INNER JOIN TopicObjects tob ON i.ID = tob.objectID "
			+ "WHERE i.conferenceID = ? AND tob.topicID = ? AND tob.objectClassID = ?  "
			+ "ORDER BY i.name;", conferenceID, topicID, objectClassID
		}, cx, parentScope);
				
		// while (rs.isValidRow()) {
		while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
			// exhibitors.push({
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(exhibitors, "push", cx, parentScope),
					ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.newObjectLiteral(new Object[] {"exhibitorID", "name", "logo", "isFavorite"}, new Object[] {
							// exhibitorID: rs.fieldByName('ID'),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope),
							// name: rs.fieldByName('name'),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope),
							// logo: rs.fieldByName('logo'),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "logo", cx, parentScope),
							// isFavorite: (rs.fieldByName('isFavorite')==1)
							!(ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "isFavorite", cx, parentScope), OptRuntime.oneObj)) ? Boolean.FALSE : Boolean.TRUE
					}, new int[] {0, 0, 0, 0}, cx, parentScope),
					cx, parentScope);
			
			// rs.next();
			OptRuntime.callProp0(rs, "next", cx, parentScope);
		}
		
		// rs.close();
		OptRuntime.callProp0(rs, "close", cx, parentScope);
		// db.close();
		OptRuntime.callProp0(db, "close", cx, parentScope);
		// The local is named exhibitors, but it holds every linked institution row; an empty array
		// comes back when none match.
		result = exhibitors;
		
		// Returns the array built from the closed result set.
		return result;
	}
	
	/**
	 * Fetches the name and type of one topic by ID and returns it as an object with name, typeName
	 * and isSessiontype. The SQL LIKE yields 1 when the type name contains 'Sessiontype' (SQLite's
	 * LIKE ignores ASCII case), 0 when it does not, and null when the LEFT JOIN finds no type, so
	 * only the first case makes isSessiontype true.
	 */
	private static Object getTopic(library_dataTopic self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Defining scope, used to reach Titanium.Database.
		Scriptable parentScope = self.getParentScope();
		// Only one argument is used. Extra arguments are ignored because only paddedArgs[0] is read.
		Object[] paddedArgs = (args.length<1) ? ScriptRuntime.padArguments(args, 1) : args;
		// Bound to the single '?' in WHERE t.ID = ?.
		final Object topicID = paddedArgs[0];
		
		// topic: Object --> db: Object, topic: Object, rs: Object
		
		Object topic = Undefined.instance;
		
		// db = Titanium.Database.open('conferenceCompass.db')
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope),
				"open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
		
		// rs = db.execute('SELECT t.name, ty.name AS typeName, ty.name LIKE \'%Sessiontype%\' AS isSessiontype FROM Topics t LEFT JOIN Types ty ON t.typeID = ty.ID WHERE t.ID = ?;', topicID)
		Object rs = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), 
			"SELECT t.name, ty.name AS typeName, ty.name LIKE '%Sessiontype%' AS isSessiontype "
			+ "FROM Topics t "
			+ "LEFT JOIN Types ty ON t.typeID = ty.ID "
			+ "WHERE t.ID = ?;", topicID, cx, parentScope);
			
		// while (rs.isValidRow()) {
		while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
			// topic: Object --> name: Object, typeName: Object, isSessiontype: Object
			topic = ScriptRuntime.newObjectLiteral(new Object[] {"name", "typeName", "isSessiontype"}, new Object[] {
				// name: rs.fieldByName('name')
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope),
				// typeName: rs.fieldByName('typeName'),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "typeName", cx, parentScope),
				// isSessiontype: (rs.fieldByName('isSessiontype')==1)
				!(ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "isSessiontype", cx, parentScope), OptRuntime.oneObj)) ? Boolean.FALSE : Boolean.TRUE
			}, new int[] {0, 0, 0}, cx, parentScope);
			
			// rs.next();
			OptRuntime.callProp0(rs, "next", cx, parentScope);
		}
		
		// rs.close();
		OptRuntime.callProp0(rs, "close", cx, parentScope);
		
		// db.close();
		OptRuntime.callProp0(db, "close", cx, parentScope);
		
		// Stays undefined when no topic row matches; if several rows came back, each loop pass
		// overwrites topic, so the last row wins.
		return topic;
	}
	
	/**
	 * Top-level script body: initScript sets up the script's top-level declarations, then four
	 * function objects with ids 1 to 4 are created and registered in scope so JavaScript code can
	 * call them by name. The args are not used.
	 */
	private static Object runScript(library_dataTopic parent, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Must run before the functions are registered so the scope is prepared for the script's
		// declarations.
		ScriptRuntime.initScript(parent, thisObj, cx, scope, false);
		library_dataTopic function;
		
		// The id both selects the body that call will run and the name that getFunctionName
		// reports when initFunction binds it in scope.
		function = new library_dataTopic(scope, cx, 1);
		// Links each function back to the script instance that defined it.
		function.parentScript = parent;
		// Registers the function in scope under the name from getFunctionName, here
		// getTopicPresentations.
		OptRuntime.initFunction(function, 1, scope, cx);
		
		function = new library_dataTopic(scope, cx, 2);
		function.parentScript = parent;
		OptRuntime.initFunction(function, 1, scope, cx);
		
		function = new library_dataTopic(scope, cx, 3);
		function.parentScript = parent;
		OptRuntime.initFunction(function, 1, scope, cx);
		
		function = new library_dataTopic(scope, cx, 4);
		function.parentScript = parent;
		OptRuntime.initFunction(function, 1, scope, cx);
		
		// The script itself produces no value; its effect is the four bindings in scope.
		return Undefined.instance;
	}
	
	/**
	 * Builds the top-level script instance (id 0); it does not call initScriptFunction, since the
	 * script is run through exec rather than called as a bound function.
	 */
	public library_dataTopic()
	{
		functionId = 0;
	}
	
	/**
	 * Builds a function object for the given id; initScriptFunction sets its parent scope and
	 * prototype, and getParentScope in every body depends on that having happened here.
	 */
	public library_dataTopic(Scriptable scope, Context cx, int id)
	{
		functionId = id;
		// Each case calls a different helper, but every helper performs the same
		// initScriptFunction call, so only functionId differs between the resulting objects.
		switch (id) {
			
			case 1: {
				initTopicPresentations(cx, scope);
				break;
			}
				
			case 2: {
				initTopicSessions(cx, scope);
				break;
			}
				
			case 3: {
				initTopicInstitutions(cx, scope);
				break;
			}
				
			case 4: {
				initTopic(cx, scope);
				break;
			}
				
			// An unknown id still gets initialised, but functionId keeps that id, so call would
			// then route it to runScript through its own default.
			default:
				initTopicPresentations(cx, scope);
				break;
		}
	}
	
	/**
	 * Binds this function object to scope; the four init helpers are identical.
	 */
	private final void initTopicPresentations(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initTopicSessions(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initTopicInstitutions(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	private final void initTopic(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	
	/**
	 * Entry point that hands a fresh top-level script instance (id 0) and the command-line args to
	 * TiScriptRunner.main.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new library_dataTopic(), args);
	}
	
	/**
	 * Single entry point for both the script and its functions; the body run depends only on
	 * functionId, not on which name the caller used.
	 */
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Without an active top-level call, doTopCall sets one up and calls back into this method,
		// which then takes the switch below.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		
		switch (functionId) {
			
			// Any id outside 1 to 4, including 0, runs the top-level script.
			default:
			case 0: {
				return runScript(this, cx, scope, thisObj, args);
			}
				
			case 1: {
				return getTopicPresentations(this, cx, scope, thisObj, args);
			}
				
			case 2: {
				return getTopicSessions(this, cx, scope, thisObj, args);
			}
				
			case 3: {
				return getTopicInstitutions(this, cx, scope, thisObj, args);
			}
				
			case 4: {
				return getTopic(this, cx, scope, thisObj, args);
			}
				
		}
	}
	
	/**
	 * Runs the top-level script with scope serving as both scope and this, and null arguments;
	 * runScript does not read them.
	 */
	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		return call(cx, scope, scope, null);
	}
	/**
	 * Supplies the name under which initFunction binds each function; the script itself is
	 * anonymous and returns an empty string.
	 */
	@Override	
	public String getFunctionName()
	{
		String str;
		switch (functionId) {
					
			default:
			case 0: {
				str = "";
				break;
			}
				
			case 1: {
				str = "getTopicPresentations";
				break;
			}
				
			case 2: {
				str = "getTopicSessions";
				break;
			}
				
			case 3: {
				str = "getTopicInstitutions";
				break;
			}
				
			case 4: {
				str = "getTopic";
				break;
			}
				
		}
			
		return str;
	}

	/**
	 * Declared parameter counts match the padding done in each body: two for the three list
	 * functions, one for getTopic, none for the script.
	 */
	@Override
	public int getParamCount()
	{
		int count;
		switch (functionId) {

			default:
			case 0: {
				count = 0;
				break;
			}
				
			case 1: {
				count = 2;
				break;
			}
				
			case 2: {
				count = 2;
				break;
			}
				
			case 3: {
				count = 2;
				break;
			}
				
			case 4: {
				count = 1;
				break;
			}

		}
		
		return count;
	}

	/**
	 * Parameters plus locals per id, matching the getParamOrVarName tables: for id 1,
	 * conferenceID, topicID, db, objectClassID, presentations and rs make 6; for id 4, topicID,
	 * db, topic and rs make 4; for the script, the four function names make 4.
	 */
	@Override
	public int getParamAndVarCount()
	{
		int count;
		switch (functionId) {
					
			default:
			case 0: {
				count = 4;
				break;
			}
				
			case 1: {
				count = 6;
				break;
			}
				
			case 2: {
				count = 6;
				break;
			}
				
			case 3: {
				count = 6;
				break;
			}
				
			case 4: {
				count = 4;
				break;
			}
				
		}
		return count;
	}

	/**
	 * Indexes run from 0 up to getParamAndVarCount() - 1, with parameters first; an out-of-range
	 * index falls to each inner default and returns the index-0 name, e.g. index 9 for id 4 gives
	 * "topicID".
	 */
	@Override
	public String getParamOrVarName(int index)
	{
		String name;
		switch (functionId) {
				
			default:
			case 0: {
				switch (index) {
				
					default:
					case 0: {
						name = "getTopicPresentations"; 
						break;
					}	
					
					case 1: {
						name = "getTopicSessions"; 
						break;
					}
					
					case 2: {
						name = "getTopicInstitutions"; 
						break;
					}

					case 3: {
						name = "getTopic"; 
						break;
					}
				}
				break;
			}
			
			case 1: {
				switch (index) {
						
					default:
					case 0: {
						name = "conferenceID"; 
						break;
					} 
					
					case 1: {
						name = "topicID";
						break;
					}
					
					case 2: {
						name = "db";
						break;
					}
					
					case 3: {
						name = "objectClassID";
						break;
					}
					
					case 4: {
						name = "presentations";
						break;
					}
						
					case 5: {
						name = "rs";
						break;
					}

				}
				break;
			}

			case 2: {
				switch (index) {
							
					default:
					case 0: {
						name = "conferenceID"; 
						break;
					} 
					
					case 1: {
						name = "topicID";
						break;
					}
					
					case 2: {
						name = "db";
						break;
					}
					
					case 3: {
						name = "objectClassID";
						break;
					}
					
					case 4: {
						name = "sessions";
						break;
					}
							
					case 5: {
						name = "rs";
						break;
					}

				}
				break;
			}
				
			case 3: {
				switch (index) {

					default:
					case 0:{
						name = "conferenceID"; 
						break;
					} 
					
					case 1: {
						name = "topicID";
						break;
					}
					
					case 2: {
						name = "db";
						break;
					}
					
					case 3: {
						name = "objectClassID";
						break;
					}
					
					case 4: {
						name = "exhibitors";
						break;
					}
							
					case 5: {
						name = "rs";
						break;
					}
					
				}
				break;
			}
			
			case 4: {
				switch (index) {
				
					default:
					case 0: {
						name = "topicID"; 
						break;
					}
					
					case 1: {
						name = "db";
						break;
					}
					
					case 2: {
						name = "topic";
						break;
					}
					
					case 3: {
						name = "rs";
						break;
					}
					
				}
				break;
			}
				
		}
		return name;
	}

	/**
	 * Reports version 0 for every function id.
	 */
	@Override
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * Every case is empty and falls through to the final return, so no parameter or variable of
	 * any function is reported as const.
	 */
	@Override
	public boolean getParamOrVarConst(int index)
	{
		switch (functionId) {

			default:
			case 0: {
				switch (index) {

					case 0:{
						
					}
					
				}
				break;
			}
				
			case 1: {
				switch (index) {

					case 0:{
						
					}
					
				}
				break;
			}
				
			case 2: {
				switch (index) {

					case 0:{
						
					}
					
				}
				break;
			}
				
			case 3: {
				switch (index) {

					case 0:{
						
					}
					
				}
				break;
			}
				
			case 4: {
				switch (index) {

					case 0:{
						
					}
					
				}
				break;
			}
				
		}
		// Reached for every functionId and index.
		return false;
	}
}
