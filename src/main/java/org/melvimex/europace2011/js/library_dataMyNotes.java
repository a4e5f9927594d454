/*
 * Builds the conference notes lookups inside a JavaScript scope and runs their database queries.
 * One class plays two roles selected by id. The top-level instance, when executed, creates four
 * more instances with ids 1 to 4 and declares each one in the scope under its function name. Each
 * of those, when called with a conference ID, opens the conference database and selects the
 * presentations, sessions, persons or exhibitors that have at least one undeleted note, returning
 * them as a JavaScript array of plain objects. call is the single entry point and dispatches on
 * id, while the metadata getters report the name, parameter count and slot names that match each
 * id so the runtime can bind arguments and locals.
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
 * Extends NativeFunction so instances can be called from script, and implements Script so the
 * top-level instance can also be run through exec.
 */
public class library_dataMyNotes extends NativeFunction implements Script
{

	/**
	 * Set by runScript on each function instance to the top-level instance that declared it; it
	 * stays null on the top-level instance itself.
	 */
	private library_dataMyNotes parentFunction;

	// 0 is the top-level script, 1-4 are the functions it defines
	private int id;

	/**
	 * Creates the top-level instance, which runs runScript when called; its scope is supplied to
	 * exec or call rather than fixed here.
	 */
	public library_dataMyNotes()
	{
		id = 0;
	}

	/**
	 * Creates one of the declared functions. Ids 2, 3 and 4 pick their own init method, while 1
	 * and every other id fall to initPresentations. All four init methods make the same
	 * initScriptFunction call, which attaches the given scope as parent scope and sets the
	 * function prototype, so getParentScope later returns the scope runScript ran in.
	 */
	public library_dataMyNotes(Scriptable scope, Context context, int id)
	{
		this.id = id;
		switch (id) {
		case 1:
		default:
			initPresentations(context, scope);
			break;
		case 2:
			initSessions(context, scope);
			break;
		case 3:
			initPersons(context, scope);
			break;
		case 4:
			initExhibitors(context, scope);
			break;
		}
	}

	private final void initPresentations(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void initSessions(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void initPersons(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void initExhibitors(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	/**
	 * Hands a fresh top-level instance (id 0) and the command-line arguments to the Titanium
	 * script runner.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new library_dataMyNotes(), args);
	}

	/**
	 * If no top-level call is active on this context yet, doTopCall sets one up and calls back
	 * into this method, so the switch below always runs inside a top-level call. Ids 1 to 4 run a
	 * query function; 0 and any other id run runScript.
	 */
	public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		if(!ScriptRuntime.hasTopCall(context))
			return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
		Object result;
		switch(id)
		{
			case 1:
				result = getPresentationsWithNote(this, context, scope, thisObj, args);
				break;

			case 2:
				result = getSessionsWithNote(this, context, scope, thisObj, args);
				break;

			case 3:
				result = getPersonsWithNote(this, context, scope, thisObj, args);
				break;

			case 4:
				result = getExhibitorsWithNote(this, context, scope, thisObj, args);
				break;

			default:
				result = runScript(this, context, scope, thisObj, args);
				break;
		}
		return result;
	}

	/**
	 * Runs the top-level script with the scope serving as both scope and this; args is passed as
	 * null, and runScript does not read it.
	 */
	public final Object exec(Context context, Scriptable scope)
	{
		return call(context, scope, scope, null);
	}

	/**
	 * The top-level script is anonymous and reports an empty string; ids 1 to 4 report the names
	 * under which runScript binds them.
	 */
	public String getFunctionName()
	{
		String result;
		switch (id) {
		default:
			result = "";
			break;
		case 1:
			result = "getPresentationsWithNote";
			break;
		case 2:
			result = "getSessionsWithNote";
			break;
		case 3:
			result = "getPersonsWithNote";
			break;
		case 4:
			result = "getExhibitorsWithNote";
			break;
		}
		return result;
	}

	/**
	 * 0 is Context.VERSION_DEFAULT, so the runtime applies its default language level.
	 */
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * The top-level script counts its four function names. Each query function counts one
	 * parameter plus four locals, giving 5, the same slots getParamOrVarName names.
	 */
	public int getParamAndVarCount()
	{
		int result;
		switch (id) {
		default:
			result = 4;
			break;
		case 1:
			result = 5;
			break;
		case 2:
			result = 5;
			break;
		case 3:
			result = 5;
			break;
		case 4:
			result = 5;
			break;
		}
		return result;
	}

	/**
	 * Each query function takes exactly one parameter, conferenceID; the top-level script takes
	 * none.
	 */
	public int getParamCount()
	{
		int result;
		switch (id) {
		default:
			result = 0;
			break;
		case 1:
			result = 1;
			break;
		case 2:
			result = 1;
			break;
		case 3:
			result = 1;
			break;
		case 4:
			result = 1;
			break;
		}
		return result;
	}

	/**
	 * Every branch falls through to the final return, so no parameter or variable of any id is
	 * reported as const.
	 */
	public boolean getParamOrVarConst(int index)
	{
		switch (id) {
		case 0:
			switch (index) {
			default:
				break;
			}
			break;
		case 1:
			switch (index) {
			default:
				break;
			}
			break;
		case 2:
			switch (index) {
			default:
				break;
			}
			break;
		case 3:
			switch (index) {
			default:
				break;
			}
			break;
		case 4:
			switch (index) {
			default:
				break;
			}
			break;
		}
		return false;
	}

	/**
	 * For ids 1 to 4, slot 0 is the parameter conferenceID and slots 1 to 4 are the locals db,
	 * objectClassID, the result array and rs, in the order the query methods assign them. Index 0
	 * and any index outside 1 to 4 fall to the default and name conferenceID.
	 */
	public String getParamOrVarName(int index)
	{
		String result;
		switch (id) {
			default:
				switch (index) {
				// Index order must match the order the functions are declared in runScript; index
				// 0 falls to the default branch and names the first function.
				case 1:
					result = "getSessionsWithNote";
					break;
				case 2:
					result = "getPersonsWithNote";
					break;
				case 3:
					result = "getExhibitorsWithNote";
					break;
				default:
					result = "getPresentationsWithNote";
					break;
				}
				break;

			case 1:
				switch (index) {
				default:
					result = "conferenceID";
					break;
				case 1:
					result = "db";
					break;
				case 2:
					result = "objectClassID";
					break;
				case 3:
					result = "presentations";
					break;
				case 4:
					result = "rs";
					break;
				}
				break;

			// Session slots name the result array timeframes, matching the local in
			// getSessionsWithNote.
			case 2:
				switch (index) {
				default:
					result = "conferenceID";
					break;
				case 1:
					result = "db";
					break;
				case 2:
					result = "objectClassID";
					break;
				case 3:
					result = "timeframes";
					break;
				case 4:
					result = "rs";
					break;
				}
				break;

			case 3:
				switch (index) {
				default:
					result = "conferenceID";
					break;
				case 1:
					result = "db";
					break;
				case 2:
					result = "objectClassID";
					break;
				case 3:
					result = "persons";
					break;
				case 4:
					result = "rs";
					break;
				}
				break;

			case 4:
				switch (index) {
				default:
					result = "conferenceID";
					break;
				case 1:
					result = "db";
					break;
				case 2:
					result = "objectClassID";
					break;
				case 3:
					result = "exhibitors";
					break;
				case 4:
					result = "rs";
					break;
				}
				break;
		}
		return result;
	}

	/**
	 * Body of the top-level script. initScript first sets up the script's declared names in the
	 * scope. The four function objects are then created in id order, each linked back to self.
	 * OptRuntime.initFunction with type 1 binds each one into scope under its getFunctionName, as
	 * a function declaration would. The script itself yields undefined; its only effect is these
	 * four bindings.
	 */
	private static Object runScript(library_dataMyNotes self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
	{
		ScriptRuntime.initScript(self, thisObj, context, scope, false);
		Object result = null;
		library_dataMyNotes fn;
		fn = new library_dataMyNotes(scope, context, 1);
		fn.parentFunction = self;
		OptRuntime.initFunction(fn, 1, scope, context);
		fn = new library_dataMyNotes(scope, context, 2);
		fn.parentFunction = self;
		OptRuntime.initFunction(fn, 1, scope, context);
		fn = new library_dataMyNotes(scope, context, 3);
		fn.parentFunction = self;
		OptRuntime.initFunction(fn, 1, scope, context);
		fn = new library_dataMyNotes(scope, context, 4);
		fn.parentFunction = self;
		OptRuntime.initFunction(fn, 1, scope, context);
		result = Undefined.instance;
		return result;
	}

	/**
	 * Returns an array of the presentations in the given conference that carry at least one
	 * undeleted note. Global names such as Titanium and getObjectClassID are resolved in the
	 * parent scope set at construction, not in the scope passed to call.
	 */
	private static Object getPresentationsWithNote(library_dataMyNotes self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
	{
		Scriptable parentScope = self.getParentScope();
		Object result = null;
		// Pads a call with no arguments to one slot, so conferenceID becomes undefined instead of
		// args[0] failing.
		if (args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);
		Object conferenceID = ((args[0]));
		// Opens the database by name for the length of this call; it is closed before returning.
		// getPropFunctionAndThis stores the receiver that lastStoredScriptable reads back, so the
		// two must stay adjacent in the same expression or the wrong this would be used.
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Database", context, parentScope), "open", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "conferenceCompass.db", context, parentScope);
		// Gets the class ID for presentation notes, which filters Notes rows through
		// n.objectClassID.
		Object objectClassID = OptRuntime.callName(new Object[] {"presentation"}, "getObjectClassID", context, parentScope);
		Scriptable presentations = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, parentScope);
		// The two question marks are bound in order to conferenceID and objectClassID. DISTINCT
		// collapses several notes on one presentation into one row, and n.deleted = 0 drops
		// deleted notes. LEFT JOINs keep presentations that have no speaker, institution, session
		// or day, and rows are ordered by day date, then start and end time.
		Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", context, parentScope), ScriptRuntime.lastStoredScriptable(context), new Object[] {
			"SELECT DISTINCT p.ID, p.name, p.startTime, p.endTime, p.speakerText, p.code, pers.fullname AS speakerFullname, i.name as affiliationName, d.name as day, p.isFavorite, s.isFavorite AS isSessionFavorite FROM Notes n INNER JOIN Presentations p ON n.objectID = p.ID LEFT JOIN Persons pers ON p.speakerID = pers.ID LEFT JOIN Institutions i ON pers.affiliationID = i.ID LEFT JOIN Sessions s ON p.sessionID = s.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID WHERE p.conferenceID = ? AND n.deleted = 0 AND n.objectClassID = ? ORDER BY d.date, p.startTime, p.endTime;", conferenceID, objectClassID
		}, context, parentScope);
		// Each row becomes one object whose keys map the selected columns, with ID renamed to
		// presID and name to presName. ScriptRuntime.eq is loose JavaScript equality against 1, so
		// isFavorite 0 with isSessionFavorite 1 gives true. Both flags 0, or a null session flag
		// from the LEFT JOIN, gives false. The zero flags passed to newObjectLiteral make every
		// key a plain data property.
		do
		{
			// The cursor is checked before each read, so an empty result skips the loop body and
			// the method returns an empty array.
			if (!ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", context, parentScope)))
				break;
			// a presentation counts as favorite if it or its session is marked as one
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(presentations, "push", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
				"presID", "presName", "day", "startTime", "endTime", "speakerFullname", "affiliationName", "speakerText", "code", "isFavorite"
			}, new Object[] {
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "ID", context, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "name", context, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "day", context, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "startTime", context, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "endTime", context, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "speakerFullname", context, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "affiliationName", context, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "speakerText", context, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "code", context, parentScope), ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "isFavorite", context, parentScope), (new Double(1D))) ? Boolean.TRUE : !ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "isSessionFavorite", context, parentScope), (new Double(1D))) ? Boolean.FALSE : Boolean.TRUE
			}, new int[] {
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0
			}, context, parentScope), context, parentScope);
			// Advances only after the row is pushed; without this step isValidRow would keep
			// reporting the same row.
			OptRuntime.callProp0(rs, "next", context, parentScope);
		} while (true);
		// The result set is closed before the database it came from.
		OptRuntime.callProp0(rs, "close", context, parentScope);
		OptRuntime.callProp0(db, "close", context, parentScope);
		result = presentations;
		return result;
	}

	/**
	 * Returns the sessions in the conference that carry an undeleted note, one object each with
	 * ID, name, subtitle and the logo of its type, ordered by session name. It follows the same
	 * open, query, loop and close order as getPresentationsWithNote.
	 */
	private static Object getSessionsWithNote(library_dataMyNotes self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
	{
		Scriptable parentScope = self.getParentScope();
		Object result = null;
		if (args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);
		Object conferenceID = ((args[0]));
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Database", context, parentScope), "open", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "conferenceCompass.db", context, parentScope);
		// Session notes are matched by the class ID for session. The LEFT JOIN on Types keeps
		// sessions that have no matching type row.
		Object objectClassID = OptRuntime.callName(new Object[] {"session"}, "getObjectClassID", context, parentScope);
		Scriptable timeframes = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, parentScope);
		Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", context, parentScope), ScriptRuntime.lastStoredScriptable(context), new Object[] {
			"SELECT DISTINCT s.ID, s.name, s.subtitle, t.logo FROM Notes n INNER JOIN Sessions s ON n.objectID = s.ID LEFT JOIN Types t ON s.typeID = t.ID WHERE s.conferenceID = ? AND n.deleted = 0 AND n.objectClassID = ? ORDER BY s.name;", conferenceID, objectClassID
		}, context, parentScope);
		do
		{
			// An empty result leaves the timeframes array empty.
			if (!ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", context, parentScope)))
				break;
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(timeframes, "push", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
				"sessionID", "sessionName", "sessionSubtitle", "sessionLogo"
			}, new Object[] {
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "ID", context, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "name", context, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "subtitle", context, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "logo", context, parentScope)
			}, new int[] {
				0, 0, 0, 0
			}, context, parentScope), context, parentScope);
			// Advances past the row just pushed.
			OptRuntime.callProp0(rs, "next", context, parentScope);
		} while (true);
		OptRuntime.callProp0(rs, "close", context, parentScope);
		OptRuntime.callProp0(db, "close", context, parentScope);
		result = timeframes;
		return result;
	}

	/**
	 * Returns the persons in the conference that carry an undeleted note, ordered by last name,
	 * each with ID, full name, picture, affiliation name and a boolean favorite flag.
	 */
	private static Object getPersonsWithNote(library_dataMyNotes self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
	{
		Scriptable parentScope = self.getParentScope();
		Object result = null;
		if (args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);
		Object conferenceID = ((args[0]));
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Database", context, parentScope), "open", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "conferenceCompass.db", context, parentScope);
		// Person notes are matched by the class ID for person; the LEFT JOIN on Institutions keeps
		// persons without an affiliation.
		Object objectClassID = OptRuntime.callName(new Object[] {"person"}, "getObjectClassID", context, parentScope);
		Scriptable persons = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, parentScope);
		Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", context, parentScope), ScriptRuntime.lastStoredScriptable(context), new Object[] {
			"SELECT DISTINCT p.ID, p.fullname, p.picture, i.name as affiliationName, p.isFavorite FROM Notes n INNER JOIN Persons p ON n.objectID = p.ID LEFT JOIN Institutions i ON p.affiliationID = i.ID WHERE p.conferenceID = ? AND n.deleted = 0 AND n.objectClassID = ? ORDER BY p.lastName;", conferenceID, objectClassID
		}, context, parentScope);
		do
		{
			if (!ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", context, parentScope)))
				break;
			// isFavorite becomes true only when the column loosely equals 1, so 1 or "1" gives
			// true, while 0 or null gives false.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(persons, "push", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
				"personID", "fullname", "picture", "affiliationName", "isFavorite"
			}, new Object[] {
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "ID", context, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "fullname", context, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "picture", context, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "affiliationName", context, parentScope), !ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "isFavorite", context, parentScope), (new Double(1D))) ? Boolean.FALSE : Boolean.TRUE
			}, new int[] {
				0, 0, 0, 0, 0
			}, context, parentScope), context, parentScope);
			// Advances past the row just pushed.
			OptRuntime.callProp0(rs, "next", context, parentScope);
		} while (true);
		OptRuntime.callProp0(rs, "close", context, parentScope);
		OptRuntime.callProp0(db, "close", context, parentScope);
		result = persons;
		return result;
	}

	/**
	 * Returns the exhibitors in the conference that carry an undeleted note, ordered by name, each
	 * with ID, name, logo and a boolean favorite flag.
	 */
	private static Object getExhibitorsWithNote(library_dataMyNotes self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
	{
		Scriptable parentScope = self.getParentScope();
		Object result = null;
		if (args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);
		Object conferenceID = ((args[0]));
		Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "Database", context, parentScope), "open", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "conferenceCompass.db", context, parentScope);
		// Notes are matched by the class ID for institution, and the query also requires
		// i.isExhibitor = 1. An institution that has a note but is not an exhibitor is left out.
		Object objectClassID = OptRuntime.callName(new Object[] {"institution"}, "getObjectClassID", context, parentScope);
		Scriptable exhibitors = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, parentScope);
		Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", context, parentScope), ScriptRuntime.lastStoredScriptable(context), new Object[] {
			"SELECT DISTINCT i.ID, i.name, i.logo, i.isFavorite FROM Notes n INNER JOIN Institutions i ON n.objectID = i.ID WHERE i.conferenceID = ? AND n.deleted = 0 AND n.objectClassID = ? AND i.isExhibitor = 1 ORDER BY i.name;", conferenceID, objectClassID
		}, context, parentScope);
		do
		{
			if (!ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", context, parentScope)))
				break;
			// The favorite flag is derived as for persons: true only when isFavorite loosely
			// equals 1.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(exhibitors, "push", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
				"exhibitorID", "name", "logo", "isFavorite"
			}, new Object[] {
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "ID", context, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "name", context, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "logo", context, parentScope), !ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "isFavorite", context, parentScope), (new Double(1D))) ? Boolean.FALSE : Boolean.TRUE
			}, new int[] {
				0, 0, 0, 0
			}, context, parentScope), context, parentScope);
			OptRuntime.callProp0(rs, "next", context, parentScope);
		} while (true);
		// The result set is closed before the database, as in the other queries.
		OptRuntime.callProp0(rs, "close", context, parentScope);
		OptRuntime.callProp0(db, "close", context, parentScope);
		result = exhibitors;
		return result;
	}

}
