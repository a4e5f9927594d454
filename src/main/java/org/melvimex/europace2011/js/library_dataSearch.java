/*
 * Defines five JavaScript functions for a Titanium app that search a local SQLite database named
 * conferenceCompass.db by conference ID and a search text, for presentations, sessions, persons,
 * exhibitors and sponsors. A single Rhino NativeFunction class is used for the top-level script
 * and for each search function, told apart by functionId. Running the script (functionId 0) makes
 * five instances with IDs 1 to 5 and binds them into the scope. Each later call routes through
 * call to the matching static run method. Each run method opens the database, builds a LIKE query,
 * turns every result row into a plain object pushed onto a new array, closes the result set and
 * the database, and returns the array.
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
 * Each instance is either the top-level script or one search function. The metadata getters below
 * report the name, parameter count and variable names that Rhino asks for, each chosen by
 * functionId.
 */
public class library_dataSearch extends NativeFunction implements Script {
	/**
	 * Set by runScript to the script instance that created this search function; it stays null on
	 * the script instance itself.
	 */
	private library_dataSearch enclosingFunction;
	private Object[] regExpData;
	/**
	 * 0 means the top-level script and 1 to 5 mean searchPresentations, searchSessions,
	 * searchPersons, searchExhibitors and searchSponsors. call, getFunctionName, getParamCount,
	 * getParamAndVarCount and getParamOrVarName all switch on it, so a new function needs a case
	 * in each.
	 */
	private int functionId;

	/**
	 * Backs searchPresentations(conferenceID, searchString) and returns a JavaScript array with
	 * one object per matching presentation. The scope and thisObj parameters are not read; every
	 * name is looked up in the function's parent scope.
	 */
	private static Object runSearchPresentations(library_dataSearch function,
			Context context, Scriptable scope, Scriptable thisObj,
			Object[] args) {
		Callable callable = null;
		Scriptable callThis = null;
		// The scope the function was bound into by runScript, where the global Titanium object is
		// found.
		Scriptable parentScope = function.getParentScope();
		Object paddedArgs[];
		// Padding fills missing arguments with undefined. With a single argument, searchString
		// becomes undefined, and ScriptRuntime.toString then turns it into the text "undefined",
		// which is what the query searches for.
		if (args.length < 2)
			paddedArgs = ScriptRuntime.padArguments(args, 2);
		else
			paddedArgs = args;
		Object conferenceId = paddedArgs[0];
		Object searchString = paddedArgs[1];
		// Resolves Titanium.Database.open. The open call gets the file name as its one argument
		// and returns the database handle that the rest of the method uses.
		Object titaniumModule = ScriptRuntime.name(context, parentScope, "Titanium");
		titaniumModule = ScriptRuntime.getObjectProp(titaniumModule, "Database", context,
				parentScope);
		callable = ScriptRuntime.getPropFunctionAndThis(titaniumModule, "open", context,
				parentScope);
		// getPropFunctionAndThis leaves the object that owns the function in the context. It must
		// be read here, right after the lookup, because the next lookup replaces it.
		callThis = ScriptRuntime.lastStoredScriptable(context);
		Object db = OptRuntime.call1(
				callable,
				callThis,
				"conferenceCompass.db",
				context, parentScope);
		// Starts an empty JavaScript array. Rows are pushed onto it in the order the database
		// returns them, and because this query has no ORDER BY, that order is not fixed.
		Object presentations = OptRuntime.newArrayLiteral(
				ScriptRuntime.emptyArgs, null,
				0, context, parentScope);
		// The conference ID is joined into the text as it is. For example, a conferenceID of 3
		// gives "... WHERE p.conferenceID = 3".
		Object query = ScriptRuntime.add("SELECT p.ID, p.name, p.code, p.startTime, p.endTime, pers.fullname AS speakerFullname, p.speakerText, i.name as affiliationName, p.isFavorite, s.isFavorite AS isSessionFavorite, d.name as day FROM Presentations p LEFT JOIN Persons pers ON p.speakerID = pers.ID LEFT JOIN Institutions i ON pers.affiliationID = i.ID LEFT JOIN Sessions s ON p.sessionID = s.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID  WHERE p.conferenceID = ", conferenceId);
		query = ScriptRuntime.add(query, " AND ");
		// Joins the searchable columns into one string, with coalesce turning NULL into an empty
		// string so a missing speaker or institution does not make the whole value NULL. A match
		// can cross a column boundary: a name ending in "Ab" followed by a code starting with "cd"
		// matches the search "bc".
		query = ScriptRuntime.add(query, "coalesce(p.name, '') || coalesce(p.code, '') || coalesce(pers.fullname, '') || coalesce(i.name,'') || coalesce(p.speakerText,'')", context);
		query = ScriptRuntime.add(query, " LIKE '%");
		// Quotes are doubled so the search text cannot end the SQL string literal
		Object escapedSearch = ScriptRuntime.toString(searchString).replace("'", "''");
		query = ScriptRuntime.add(query, escapedSearch, context);
		// Closes the pattern. For the search O'Brien, the query ends with LIKE '%O''Brien%', which
		// finds the text anywhere in the joined columns.
		query = ScriptRuntime.add(query, "%'");
		// Logs the finished query through Titanium.API.info before it runs.
		titaniumModule = ScriptRuntime.name(context, parentScope, "Titanium");
		titaniumModule = ScriptRuntime.getObjectProp(titaniumModule, "API", context,
				parentScope);
		callable = ScriptRuntime.getPropFunctionAndThis(titaniumModule, "info", context,
				parentScope);
		callThis = ScriptRuntime.lastStoredScriptable(context);
		OptRuntime.call1(callable, callThis, query, context, parentScope);
		callable = ScriptRuntime.getPropFunctionAndThis(db, "execute", context,
				parentScope);
		callThis = ScriptRuntime.lastStoredScriptable(context);
		// execute returns a result set whose cursor starts on the first row; when nothing matches,
		// isValidRow is false at once.
		Object resultSet = OptRuntime.call1(callable, callThis, query, context,
				parentScope);
		// Each pass reads the current row and then calls next. The loop ends only when isValidRow
		// becomes falsy, so an empty result returns an empty array.
		do {
			if (!ScriptRuntime.toBoolean(OptRuntime.callProp0(resultSet, "isValidRow",
					context, parentScope)))
				break;
			// push is looked up again on every row, and its this-object is saved at once, before
			// the fieldByName lookups below replace the stored value.
			Callable pushFunction = ScriptRuntime.getPropFunctionAndThis(presentations, "push", context,
					parentScope);
			Scriptable pushThis = ScriptRuntime.lastStoredScriptable(context);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime.lastStoredScriptable(context);
			Object presId = OptRuntime.call1(callable, callThis,
					"ID", context, parentScope);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime.lastStoredScriptable(context);
			Object presName = OptRuntime.call1(callable, callThis,
					"name", context, parentScope);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime.lastStoredScriptable(context);
			Object startTime = OptRuntime.call1(callable, callThis,
					"startTime", context, parentScope);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime.lastStoredScriptable(context);
			Object endTime = OptRuntime.call1(callable, callThis,
					"endTime", context, parentScope);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime
					.lastStoredScriptable(context);
			Object speakerFullname = OptRuntime.call1(callable, callThis,
					"speakerFullname", context, parentScope);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime.lastStoredScriptable(context);
			Object affiliationName = OptRuntime.call1(callable, callThis,
					"affiliationName", context, parentScope);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime.lastStoredScriptable(context);
			Object speakerText = OptRuntime.call1(callable, callThis,
					"speakerText", context, parentScope);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime.lastStoredScriptable(context);
			Object code = OptRuntime.call1(callable, callThis,
					"code", context, parentScope);
			// ScriptRuntime.eq is JavaScript loose equality with the number 1, so a stored 1 or
			// "1" gives true, while 0, NULL or any other value gives false.
			Boolean isFavorite;
			if (ScriptRuntime.eq(
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
							resultSet, "fieldByName", context, parentScope),
							ScriptRuntime
									.lastStoredScriptable(context),
							"isFavorite", context, parentScope),
					OptRuntime.oneObj))
				isFavorite = Boolean.TRUE;
			else
				isFavorite = Boolean.FALSE;
			// A presentation also counts as favorite when its session is one
			if (!ScriptRuntime.toBoolean(isFavorite)) {
				// Reads the isSessionFavorite column only when the presentation's own flag did not
				// give true. A presentation with a NULL session, because of the LEFT JOIN,
				// therefore stays false.
				if (ScriptRuntime.eq(
						OptRuntime.call1(ScriptRuntime
								.getPropFunctionAndThis(resultSet,
										"fieldByName", context,
										parentScope), ScriptRuntime
								.lastStoredScriptable(context),
								"isSessionFavorite", context,
								parentScope), OptRuntime.oneObj))
					isFavorite = Boolean.TRUE;
				else
					isFavorite = Boolean.FALSE;
			}
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime.lastStoredScriptable(context);
			Object day = OptRuntime.call1(callable, callThis,
					"day", context, parentScope);
			// Builds the row object with the keys in the first array paired in order with the
			// values in the second. The zeros in the third array make each entry a plain value
			// property, so all three arrays must keep the same length and order.
			OptRuntime.call1(pushFunction, pushThis,
					ScriptRuntime.newObjectLiteral((new Object[] {
							"presID", "presName", "startTime",
							"endTime", "speakerFullname",
							"affiliationName", "speakerText", "code",
							"isFavorite", "day" }), (new Object[] {
							presId,
							presName,
							startTime,
							endTime,
							speakerFullname,
							affiliationName,
							speakerText,
							code,
							isFavorite,
							day }), (new int[] {
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }), context,
							parentScope), context, parentScope);
			// Advances the cursor. Without this call, isValidRow would stay true on the same row
			// and the loop would not end.
			OptRuntime.callProp0(resultSet, "next", context, parentScope);
		} while (true);
		// The result set is closed before the database it came from, and both are closed before
		// the array is returned. An exception thrown earlier in this method skips both close
		// calls.
		OptRuntime.callProp0(resultSet, "close", context, parentScope);
		OptRuntime.callProp0(db, "close", context, parentScope);
		return presentations;
	}
	
    /**
     * Backs searchSessions(conferenceID, searchString). It follows the same open, query, loop and
     * close steps as the presentation search, but it matches on the session name, subtitle and
     * chair text and returns objects with sessionID, sessionName, sessionSubtitle and sessionLogo.
     */
    private static Object runSearchSessions(library_dataSearch function,
			Context context, Scriptable scope, Scriptable thisObj,
			Object[] args) {
		Callable callable = null;
		Scriptable callThis = null;
		Scriptable parentScope = function.getParentScope();
		Object paddedArgs[];
		if (args.length < 2)
			paddedArgs = ScriptRuntime.padArguments(args, 2);
		else
			paddedArgs = args;
		Object conferenceId = paddedArgs[0];
		Object searchString = paddedArgs[1];
		Object titaniumModule = ScriptRuntime.name(context, parentScope, "Titanium");
		titaniumModule = ScriptRuntime.getObjectProp(titaniumModule, "Database", context,
				parentScope);
		callable = ScriptRuntime.getPropFunctionAndThis(titaniumModule, "open", context,
				parentScope);
		callThis = ScriptRuntime.lastStoredScriptable(context);
		Object db = OptRuntime.call1(
				callable,
				callThis,
				"conferenceCompass.db",
				context, parentScope);
		Object sessions = OptRuntime.newArrayLiteral(
				ScriptRuntime.emptyArgs, null,
				0, context, parentScope);
		// The logo comes from the session's type through a LEFT JOIN, so a session without a type
		// still appears, with a NULL logo.
		Object query = ScriptRuntime.add("SELECT s.ID, s.name, s.subtitle, t.logo FROM Sessions s LEFT JOIN Types t ON s.typeID = t.ID LEFT JOIN Places p ON s.placeID = p.ID WHERE s.conferenceID = ", conferenceId);
		query = ScriptRuntime.add(query, " AND ");
		query = ScriptRuntime.add(query, "coalesce(s.name, '') || coalesce(s.subtitle, '') || coalesce(s.chairText, '')", context);
		query = ScriptRuntime.add(query, " LIKE '%");
		// Quotes are doubled so the search text cannot end the SQL string literal
		Object escapedSearch = ScriptRuntime.toString(searchString).replace("'", "''");
		query = ScriptRuntime.add(query, escapedSearch, context);
		// Sorts the sessions alphabetically by name, and that order is kept as rows are pushed.
		query = ScriptRuntime.add(query, "%' ORDER BY s.name");
		callable = ScriptRuntime.getPropFunctionAndThis(db, "execute", context,
				parentScope);
		callThis = ScriptRuntime.lastStoredScriptable(context);
		// Unlike the other searches, this one runs the query without first logging it through
		// Titanium.API.info.
		Object resultSet = OptRuntime.call1(callable, callThis, query, context, parentScope);
		do {
			if (!ScriptRuntime.toBoolean(OptRuntime.callProp0(resultSet, "isValidRow",
					context, parentScope)))
				break;
			Callable pushFunction = ScriptRuntime.getPropFunctionAndThis(sessions, "push", context,
					parentScope);
			Scriptable pushThis = ScriptRuntime.lastStoredScriptable(context);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime.lastStoredScriptable(context);
			Object sessionId = OptRuntime.call1(callable, callThis,
					"ID", context, parentScope);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime.lastStoredScriptable(context);
			Object sessionName = OptRuntime.call1(callable, callThis,
					"name", context, parentScope);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime.lastStoredScriptable(context);
			Object sessionSubtitle = OptRuntime.call1(callable, callThis,
					"subtitle", context, parentScope);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime
					.lastStoredScriptable(context);
			Object sessionLogo = OptRuntime.call1(callable, callThis,
					"logo", context, parentScope);
			OptRuntime.call1(pushFunction, pushThis,
					ScriptRuntime.newObjectLiteral((new Object[] {
							"sessionID", "sessionName", "sessionSubtitle", "sessionLogo" }), (new Object[] {
							sessionId,
							sessionName,
							sessionSubtitle,
							sessionLogo }), (new int[] {
							
							0, 0, 0, 0 }), context,
							parentScope), context, parentScope);
			OptRuntime.callProp0(resultSet, "next", context, parentScope);
		} while (true);
		OptRuntime.callProp0(resultSet, "close", context, parentScope);
		OptRuntime.callProp0(db, "close", context, parentScope);
		return sessions;
	}

    /**
     * Backs searchPersons(conferenceID, searchString) and returns objects with personID, fullname,
     * picture, affiliationName and isFavorite. A person matches on the full name or on the name of
     * the linked institution.
     */
    private static Object runSearchPersons(library_dataSearch function,
			Context context, Scriptable scope, Scriptable thisObj,
			Object[] args) {
		Callable callable = null;
		Scriptable callThis = null;
		Scriptable parentScope = function.getParentScope();
		Object paddedArgs[];
		if (args.length < 2)
			paddedArgs = ScriptRuntime.padArguments(args, 2);
		else
			paddedArgs = args;
		Object conferenceId = paddedArgs[0];
		Object searchString = paddedArgs[1];
		Object titaniumModule = ScriptRuntime.name(context, parentScope, "Titanium");
		titaniumModule = ScriptRuntime.getObjectProp(titaniumModule, "Database", context,
				parentScope);
		callable = ScriptRuntime.getPropFunctionAndThis(titaniumModule, "open", context,
				parentScope);
		callThis = ScriptRuntime.lastStoredScriptable(context);
		Object db = OptRuntime.call1(
				callable,
				callThis,
				"conferenceCompass.db",
				context, parentScope);
		Object persons = OptRuntime.newArrayLiteral(
				ScriptRuntime.emptyArgs, null,
				0, context, parentScope);
		// Institutions is joined with a LEFT JOIN, so a person with no affiliation is still
		// listed, with a NULL affiliationName.
		Object query = ScriptRuntime.add("SELECT p.ID, p.fullname, p.picture, i.name as affiliationName, p.isFavorite FROM Persons p LEFT JOIN Institutions i ON p.affiliationID = i.ID WHERE p.conferenceID = ", conferenceId);
		query = ScriptRuntime.add(query, " AND ");
		query = ScriptRuntime.add(query, "coalesce(p.fullname, '') || coalesce(i.name, '')", context);
		query = ScriptRuntime.add(query, " LIKE '%");
		// Quotes are doubled so the search text cannot end the SQL string literal
		Object escapedSearch = ScriptRuntime.toString(searchString).replace("'", "''");
		query = ScriptRuntime.add(query, escapedSearch, context);
		// Sorts by last name even though lastName is not one of the selected columns, so two
		// persons with the same last name may come back in either order.
		query = ScriptRuntime.add(query, "%' ORDER BY p.lastName");
		titaniumModule = ScriptRuntime.name(context, parentScope, "Titanium");
		titaniumModule = ScriptRuntime.getObjectProp(titaniumModule, "API", context,
				parentScope);
		callable = ScriptRuntime.getPropFunctionAndThis(titaniumModule, "info", context,
				parentScope);
		callThis = ScriptRuntime.lastStoredScriptable(context);
		OptRuntime.call1(callable, callThis, query, context, parentScope);
		callable = ScriptRuntime.getPropFunctionAndThis(db, "execute", context,
				parentScope);
		callThis = ScriptRuntime.lastStoredScriptable(context);
		Object resultSet = OptRuntime.call1(callable, callThis, query, context,
				parentScope);
		do {
			if (!ScriptRuntime.toBoolean(OptRuntime.callProp0(resultSet, "isValidRow",
					context, parentScope)))
				break;
			Callable pushFunction = ScriptRuntime.getPropFunctionAndThis(persons, "push", context,
					parentScope);
			Scriptable pushThis = ScriptRuntime.lastStoredScriptable(context);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime.lastStoredScriptable(context);
			Object personId = OptRuntime.call1(callable, callThis,
					"ID", context, parentScope);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime.lastStoredScriptable(context);
			Object fullname = OptRuntime.call1(callable, callThis,
					"fullname", context, parentScope);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime.lastStoredScriptable(context);
			Object picture = OptRuntime.call1(callable, callThis,
					"picture", context, parentScope);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime
					.lastStoredScriptable(context);
			Object affiliationName = OptRuntime.call1(callable, callThis,
					"affiliationName", context, parentScope);
			// The ternary yields a Java boolean that is boxed into a Boolean, so isFavorite is a
			// true JavaScript boolean whenever the column equals 1 under loose equality.
			Object isFavorite = ScriptRuntime.eq(
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
							resultSet, "fieldByName", context, parentScope),
							ScriptRuntime
									.lastStoredScriptable(context),
							"isFavorite", context, parentScope),
					OptRuntime.oneObj)?true:false;					
			OptRuntime.call1(pushFunction, pushThis,
					ScriptRuntime.newObjectLiteral((new Object[] {
							"personID", "fullname", "picture", "affiliationName", "isFavorite" }), (new Object[] {
									personId,
									fullname,
									picture,
									affiliationName, 
									isFavorite 
									}), (new int[] {
							
									0, 0, 0, 0, 0 }), context,
							parentScope), context, parentScope);
			OptRuntime.callProp0(resultSet, "next", context, parentScope);
		} while (true);
		OptRuntime.callProp0(resultSet, "close", context, parentScope);
		OptRuntime.callProp0(db, "close", context, parentScope);
		return persons;
	}
    
    /**
     * Backs searchExhibitors(conferenceID, searchString). It searches only institution names among
     * institutions whose isExhibitor flag is 1 and returns objects with exhibitorID, name, logo
     * and isFavorite, sorted by name.
     */
    private static Object runSearchExhibitors(library_dataSearch function,
	        Context context, Scriptable scope, Scriptable thisObj,
			Object[] args) {
		Callable callable = null;
		Scriptable callThis = null;
		Scriptable parentScope = function.getParentScope();
		Object paddedArgs[];
		if (args.length < 2)
			paddedArgs = ScriptRuntime.padArguments(args, 2);
		else
			paddedArgs = args;
		Object conferenceId = paddedArgs[0];
		Object searchString = paddedArgs[1];
		Object titaniumModule = ScriptRuntime.name(context, parentScope, "Titanium");
		titaniumModule = ScriptRuntime.getObjectProp(titaniumModule, "Database", context,
				parentScope);
		callable = ScriptRuntime.getPropFunctionAndThis(titaniumModule, "open", context,
				parentScope);
		callThis = ScriptRuntime.lastStoredScriptable(context);
		Object db = OptRuntime.call1(
				callable,
				callThis,
				"conferenceCompass.db",
				context, parentScope);
		Object exhibitors = OptRuntime.newArrayLiteral(
				ScriptRuntime.emptyArgs, null,
				0, context, parentScope);
		// The isExhibitor=1 filter is the only difference from the sponsor query, which instead
		// tests isSponsor=1 on the same Institutions table.
		Object query = ScriptRuntime.add("SELECT i.ID, i.name, i.logo, i.isFavorite FROM Institutions i  WHERE i.isExhibitor=1 AND i.conferenceID = ", conferenceId);
		query = ScriptRuntime.add(query, " AND ");
		query = ScriptRuntime.add(query, "coalesce(i.name, '')", context);
		query = ScriptRuntime.add(query, " LIKE '%");
		// Quotes are doubled so the search text cannot end the SQL string literal
		Object escapedSearch = ScriptRuntime.toString(searchString).replace("'", "''");
		query = ScriptRuntime.add(query, escapedSearch, context);
		query = ScriptRuntime.add(query, "%' ORDER BY i.name");
		titaniumModule = ScriptRuntime.name(context, parentScope, "Titanium");
		titaniumModule = ScriptRuntime.getObjectProp(titaniumModule, "API", context,
				parentScope);
		callable = ScriptRuntime.getPropFunctionAndThis(titaniumModule, "info", context,
				parentScope);
		callThis = ScriptRuntime.lastStoredScriptable(context);
		OptRuntime.call1(callable, callThis, query, context, parentScope);
		callable = ScriptRuntime.getPropFunctionAndThis(db, "execute", context,
				parentScope);
		callThis = ScriptRuntime.lastStoredScriptable(context);
		Object resultSet = OptRuntime.call1(callable, callThis, query, context,
				parentScope);
		do {
			if (!ScriptRuntime.toBoolean(OptRuntime.callProp0(resultSet, "isValidRow",
					context, parentScope)))
				break;
			Callable pushFunction = ScriptRuntime.getPropFunctionAndThis(exhibitors, "push", context,
					parentScope);
			Scriptable pushThis = ScriptRuntime.lastStoredScriptable(context);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime.lastStoredScriptable(context);
			Object exhibitorId = OptRuntime.call1(callable, callThis,
					"ID", context, parentScope);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime.lastStoredScriptable(context);
			Object name = OptRuntime.call1(callable, callThis,
					"name", context, parentScope);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime.lastStoredScriptable(context);
			Object logo = OptRuntime.call1(callable, callThis,
					"logo", context, parentScope);
			Object isFavorite = ScriptRuntime.eq(
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
							resultSet, "fieldByName", context, parentScope),
							ScriptRuntime.lastStoredScriptable(context),
							"isFavorite", context, parentScope),
					OptRuntime.oneObj)?true:false;
			OptRuntime.call1(pushFunction, pushThis,
					ScriptRuntime.newObjectLiteral((new Object[] {
							"exhibitorID", "name", "logo", "isFavorite" }), (new Object[] {
									exhibitorId,
									name,
									logo, 
									isFavorite 
									}), (new int[] {
							
									0, 0, 0, 0 }), context,
							parentScope), context, parentScope);
			OptRuntime.callProp0(resultSet, "next", context, parentScope);
		} while (true);
		OptRuntime.callProp0(resultSet, "close", context, parentScope);
		OptRuntime.callProp0(db, "close", context, parentScope);
		return exhibitors;
	}
    
    /**
     * Backs searchSponsors(conferenceID, searchString). It matches institutions flagged with
     * isSponsor=1 by name and returns objects with sponsorID, name, logo and isFavorite, ordered
     * by name.
     */
    private static Object runSearchSponsors(library_dataSearch function,
	        Context context, Scriptable scope, Scriptable thisObj,
			Object[] args) {
		Callable callable = null;
		Scriptable callThis = null;
		Scriptable parentScope = function.getParentScope();
		Object paddedArgs[];
		if (args.length < 2)
			paddedArgs = ScriptRuntime.padArguments(args, 2);
		else
			paddedArgs = args;
		Object conferenceId = paddedArgs[0];
		Object searchString = paddedArgs[1];
		Object titaniumModule = ScriptRuntime.name(context, parentScope, "Titanium");
		titaniumModule = ScriptRuntime.getObjectProp(titaniumModule, "Database", context,
				parentScope);
		callable = ScriptRuntime.getPropFunctionAndThis(titaniumModule, "open", context,
				parentScope);
		callThis = ScriptRuntime.lastStoredScriptable(context);
		Object db = OptRuntime.call1(
				callable,
				callThis,
				"conferenceCompass.db",
				context, parentScope);
		Object sponsors = OptRuntime.newArrayLiteral(
				ScriptRuntime.emptyArgs, null,
				0, context, parentScope);
		// An institution flagged both as an exhibitor and as a sponsor appears in the results of
		// both searches.
		Object query = ScriptRuntime.add("SELECT i.ID, i.name, i.logo, i.isFavorite FROM Institutions i  WHERE i.isSponsor=1 AND i.conferenceID = ", conferenceId);
		query = ScriptRuntime.add(query, " AND ");
		query = ScriptRuntime.add(query, "coalesce(i.name, '')", context);
		query = ScriptRuntime.add(query, " LIKE '%");
		// Quotes are doubled so the search text cannot end the SQL string literal
		Object escapedSearch = ScriptRuntime.toString(searchString).replace("'", "''");
		query = ScriptRuntime.add(query, escapedSearch, context);
		query = ScriptRuntime.add(query, "%' ORDER BY i.name");
		titaniumModule = ScriptRuntime.name(context, parentScope, "Titanium");
		titaniumModule = ScriptRuntime.getObjectProp(titaniumModule, "API", context,
				parentScope);
		callable = ScriptRuntime.getPropFunctionAndThis(titaniumModule, "info", context,
				parentScope);
		callThis = ScriptRuntime.lastStoredScriptable(context);
		OptRuntime.call1(callable, callThis, query, context, parentScope);
		callable = ScriptRuntime.getPropFunctionAndThis(db, "execute", context,
				parentScope);
		callThis = ScriptRuntime.lastStoredScriptable(context);
		Object resultSet = OptRuntime.call1(callable, callThis, query, context,
				parentScope);
		do {
			if (!ScriptRuntime.toBoolean(OptRuntime.callProp0(resultSet, "isValidRow",
					context, parentScope)))
				break;
			Callable pushFunction = ScriptRuntime.getPropFunctionAndThis(sponsors, "push", context,
					parentScope);
			Scriptable pushThis = ScriptRuntime.lastStoredScriptable(context);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime.lastStoredScriptable(context);
			Object sponsorId = OptRuntime.call1(callable, callThis,
					"ID", context, parentScope);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime.lastStoredScriptable(context);
			Object name = OptRuntime.call1(callable, callThis,
					"name", context, parentScope);
			callable = ScriptRuntime.getPropFunctionAndThis(resultSet, "fieldByName",
					context, parentScope);
			callThis = ScriptRuntime.lastStoredScriptable(context);
			Object logo = OptRuntime.call1(callable, callThis,
					"logo", context, parentScope);
			Object isFavorite = ScriptRuntime.eq(
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
							resultSet, "fieldByName", context, parentScope),
							ScriptRuntime.lastStoredScriptable(context),
							"isFavorite", context, parentScope),
					OptRuntime.oneObj)?true:false;
			OptRuntime.call1(pushFunction, pushThis,
					ScriptRuntime.newObjectLiteral((new Object[] {
							"sponsorID", "name", "logo", "isFavorite" }), (new Object[] {
									sponsorId,
									name,
									logo, 
									isFavorite 
									}), (new int[] {
							
									0, 0, 0, 0 }), context,
							parentScope), context, parentScope);
			OptRuntime.callProp0(resultSet, "next", context, parentScope);
		} while (true);
		OptRuntime.callProp0(resultSet, "close", context, parentScope);
		OptRuntime.callProp0(db, "close", context, parentScope);
		return sponsors;
	}


	// Registers the five search functions in the script scope
	private static Object runScript(library_dataSearch function,
			Context context, Scriptable scope, Scriptable thisObj,
			Object[] args) {
		// Prepares the script's declarations in the given scope before the function objects are
		// created and bound.
		ScriptRuntime.initScript(function, thisObj, context, scope, false);
		// Each search function is a new instance of this same class whose ID picks its run method.
		// It gets the script instance as its enclosing function, and initFunction then binds it
		// into scope under the name its getFunctionName reports.
		library_dataSearch searchPresentationsFunction = new library_dataSearch(scope,
				context, 1);
		(searchPresentationsFunction).enclosingFunction = function;
		OptRuntime.initFunction(searchPresentationsFunction, 1, scope, context);
		library_dataSearch searchSessionsFunction = new library_dataSearch(scope,
				context, 2);
		(searchSessionsFunction).enclosingFunction = function;
		OptRuntime.initFunction(searchSessionsFunction, 1, scope, context);
		library_dataSearch searchPersonsFunction = new library_dataSearch(scope,
				context, 3);
		(searchPersonsFunction).enclosingFunction = function;
		OptRuntime.initFunction(searchPersonsFunction, 1, scope, context);
		library_dataSearch searchExhibitorsFunction = new library_dataSearch(scope,
				context, 4);
		(searchExhibitorsFunction).enclosingFunction = function;
		OptRuntime.initFunction(searchExhibitorsFunction, 1, scope, context);
		library_dataSearch searchSponsorsFunction = new library_dataSearch(scope,
				context, 5);
		(searchSponsorsFunction).enclosingFunction = function;
		OptRuntime.initFunction(searchSponsorsFunction, 1, scope, context);
		// Running the script only defines the functions and performs no search, so it yields
		// undefined.
		return Undefined.instance;
	}

	/**
	 * Makes the top-level script instance, with ID 0; main and TiScriptRunner start from this one.
	 */
	public library_dataSearch() {
		functionId = 0;
	}

	/**
	 * Creates a function instance for the given ID. The ID is stored first because the init calls
	 * below, and the getters Rhino reads while setting up the function, depend on it.
	 */
	public library_dataSearch(Scriptable scope, Context context, int id) {
		functionId = id;
		switch (functionId) {
		case 2:
			initSessionsFunction(context, scope);
			break;

		case 3:
			initPersonsFunction(context, scope);
			break;

		case 4:
			initExhibitorsFunction(context, scope);
			break;

		case 5:
			initSponsorsFunction(context, scope);
			break;

		// IDs not matched above, including 1 for presentations, fall here. Every branch does the
		// same setup, so the ID alone decides the behavior.
		default:
			initPresentationsFunction(context, scope);
			break;
		}
	}

	private final void initPresentationsFunction(Context context,
			Scriptable scope) {
		initScriptFunction(context, scope);
	}
	
	private final void initSessionsFunction(Context context,
			Scriptable scope) {
		initScriptFunction(context, scope);
	}
	
	private final void initPersonsFunction(Context context,
			Scriptable scope) {
		initScriptFunction(context, scope);
	}
	
	private final void initExhibitorsFunction(Context context,
			Scriptable scope) {
		initScriptFunction(context, scope);
	}
	
	private final void initSponsorsFunction(Context context,
			Scriptable scope) {
		initScriptFunction(context, scope);
	}

	/**
	 * Starts the script through Titanium's runner with a new top-level script instance.
	 */
	public static void main(String[] args) {
		TiScriptRunner.main(new library_dataSearch(), args);
	}

	/**
	 * Dispatches on functionId, with 1 to 5 running a search and any other ID running the script
	 * body. The result is the array from a search, or undefined from the script.
	 */
	public final Object call(Context context, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		Object result = null;
		// With no top-level call active yet, doTopCall sets one up and invokes this function
		// again. The second entry then takes the switch below.
		if (!ScriptRuntime.hasTopCall(context))
			result = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
		else
			switch (functionId) {

	        case 1:
	            result = runSearchPresentations(this, context, scope, thisObj, args);
	            break;
	        case 2:
	            result = runSearchSessions(this, context, scope, thisObj, args);
	            break;
	        case 3:
	            result = runSearchPersons(this, context, scope, thisObj, args);
	            break;
	        case 4:
	            result = runSearchExhibitors(this, context, scope, thisObj, args);
	            break;
	        case 5:
	            result = runSearchSponsors(this, context, scope, thisObj, args);
	            break;

		
		default:
			result = runScript(this, context, scope, thisObj, args);
			break;
		}
		return result;
	}

	/**
	 * Runs the script with the scope also serving as the this-object. The arguments are null,
	 * which runScript does not read.
	 */
	public final Object exec(Context context, Scriptable scope) {
		return call(context, scope, scope, null);
	}

	/**
	 * These names are the global names the functions are bound under in runScript, so changing one
	 * changes what scripts must call. The script instance, ID 0, reports an empty name.
	 */
	public String getFunctionName() {
		switch (functionId) {

		case 1:
			return "searchPresentations";
		case 2: // sessions
			return "searchSessions";
		case 3:
			return "searchPersons";
		case 4:
			return "searchExhibitors";
		case 5:
			return "searchSponsors";
		}
		return "";
	}

	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * Counts parameters plus local variables, matching the names given by getParamOrVarName. For
	 * example, ID 1 gives 2 parameters and 5 variables, which is 7. The session search, ID 2, has
	 * no query variable and so reports 6.
	 */
	public int getParamAndVarCount() {
		switch (functionId) {

		case 1:
			return 7;
		case 2:
			return 6;
		case 3:
			return 7;
		case 4:
			return 7;
		case 5:
			return 7;
		}
		// For the script itself, the five slots are the five function names listed in the default
		// branch of getParamOrVarName.
		return 5;
	}

	/**
	 * Each search takes two parameters: the conference ID and the search text. The script takes
	 * none.
	 */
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
		}
		return 0;
	}

	/**
	 * Every branch only breaks, so this returns false for every function and index, and no
	 * parameter or variable is reported as constant.
	 */
	public boolean getParamOrVarConst(int i) {
		switch (functionId) {
		default:
			break;
		case 1:
			switch (i) {
			default:
				break;
			}
			break;
		case 2:
			switch (i) {
			default:
				break;
			}
			break;
		case 3:
			switch (i) {
			default:
				break;
			}
			break;
		case 4:
			switch (i) {
			default:
				break;
			}
			break;
		case 5:
			switch (i) {
			default:
				break;
			}
			break;
		}
		return false;
	}

	/**
	 * Maps a slot index to its name for the current function. Indexes 0 and 1 are the two
	 * parameters, and higher indexes are local variables, up to getParamAndVarCount minus one.
	 */
	public String getParamOrVarName(int i) {
		switch (functionId) {
		// For the script, index 0 and any index not listed map to searchPresentations, and indexes
		// 1 to 4 map to the other four function names.
		default:
			switch (i) {
			default:
				return "searchPresentations";
			case 1:
				return "searchSessions";
			case 2:
				return "searchPersons";
			case 3:
				return "searchExhibitors";
			case 4:
				return "searchSponsors";
			}
		// Index 0, and any index not listed, breaks out of this switch and falls to the final
		// return, so it is named conferenceID.
		case 1:
			switch (i) {
			default:
				break;
			case 1:
				return "q";
			case 2:
				return "db";
			case 3:
				return "presentations";
			case 4:
				return "searchString";
			case 5:
				return "query";
			case 6:
				return "rs";
			}
			break;
		// The session search has no query entry, so rs sits at index 5 here, where the other
		// searches have it at index 6.
		case 2:
			switch (i) {
			default:
				break;
			case 1:
				return "q";
			case 2:
				return "db";
			case 3:
				return "sessions";
			case 4:
				return "searchString";
			case 5:
				return "rs";
			}
			break;
		case 3:
			switch (i) {
			default:
				break;
			case 1:
				return "q";
			case 2:
				return "db";
			case 3:
				return "persons";
			case 4:
				return "searchString";
			case 5:
				return "query";
			case 6:
				return "rs";
			}
			break;
		case 4:
			switch (i) {
			default:
				break;
			case 1:
				return "q";
			case 2:
				return "db";
			case 3:
				return "exhibitors";
			case 4:
				return "searchString";
			case 5:
				return "query";
			case 6:
				return "rs";
			}
			break;
		case 5:
			switch (i) {
			default:
				break;
			case 1:
				return "q";
			case 2:
				return "db";
			case 3:
				return "sponsors";
			case 4:
				return "searchString";
			case 5:
				return "query";
			case 6:
				return "rs";
			}
			break;
		}
		// Reached only by search functions, for index 0 or any index with no case of its own.
		return "conferenceID";
	}

}
