/*
 * A single NativeFunction subclass stands for the script and for every function it declares, and
 * the int id chooses which body call runs and which name, parameter count and variable names Rhino
 * is told. Running an id-0 instance through exec builds six more instances with ids 1 to 6 in the
 * given scope. Each is bound there under its own name and linked back through outer. Every query
 * body repeats one sequence: open the database, start an empty array, execute one SELECT, push one
 * object per row while isValidRow holds, then close the result set and then the connection.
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
 * library/dataConference.js: the conference-wide lists (days, topics, session-type topics, places,
 * exhibitors, sponsors). Id 0 is the script body, which only defines the functions, so it can run
 * in app's root scope at start-up; ids 1 to 6 are the functions. Each one opens and closes
 * conferenceCompass.db and returns an array of plain objects (empty when nothing matches).
 */
public class library_dataConference extends NativeFunction implements Script {
    /**
     * Used for the script itself. With no scope set here, exec or TiScriptRunner supplies the
     * scope at run time, and id 0 makes call take the default branch into the script body.
     */
    public library_dataConference() {
        id = 0;
    }

    /**
     * Creates one inner function. initScriptFunction makes the passed scope its parent scope,
     * which is where the bodies later look up Titanium, so the function must be built with the
     * scope it will live in.
     */
    public library_dataConference(Scriptable scope, Context cx, int functionId) {
        id = functionId;
        initScriptFunction(cx, scope);
    }

    /**
     * Lets the script run on its own: TiScriptRunner gets a fresh id-0 instance along with the
     * command-line arguments.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new library_dataConference(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // With no top call active on this Context, doTopCall below opens one and re-enters this
        // method, which then takes the switch. Every body therefore runs inside a top call,
        // whether the script calls it or host code does.
        if (ScriptRuntime.hasTopCall(cx))
            switch (id) {
                case 1:
                    return _c_getDays_1(this, cx, scope, thisObj, args);
                case 2:
                    return _c_getTopics_2(this, cx, scope, thisObj, args);
                case 3:
                    return _c_getSessiontypeTopics_3(this, cx, scope, thisObj, args);
                case 4:
                    return _c_getPlaces_4(this, cx, scope, thisObj, args);
                case 5:
                    return _c_getExhibitors_5(this, cx, scope, thisObj, args);
                case 6:
                    return _c_getSponsors_6(this, cx, scope, thisObj, args);
                // Any id outside 1 to 6 runs the script body. In practice that is only 0, from the
                // no-argument constructor.
                default:
                    return _c_script_0(this, cx, scope, thisObj, args);
            }
        return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // The scope serves as both scope and this object. A null args array is harmless because
        // the script body never reads args.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
        // These names must match the variable names the body declares (getParamOrVarName for id
        // 0), because initFunction binds each function under this name. The script body itself is
        // anonymous.
        switch (id) {
            case 1:
                return "getDays";
            case 2:
                return "getTopics";
            case 3:
                return "getSessiontypeTopics";
            case 4:
                return "getPlaces";
            case 5:
                return "getExhibitors";
            case 6:
                return "getSponsors";
            default:
                return "";
        }
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Every function has conferenceID plus the locals db, its result array and rs (4); the script
     * body has the six function names.
     */
    @Override
    public int getParamAndVarCount() {
        // The counts must agree with getParamOrVarName: a function has indexes 0 to 3, and the
        // body has indexes 0 to 5.
        switch (id) {
            case 0:
                return 6;
            default:
                return 4;
        }
    }

    @Override
    public int getParamCount() {
        // conferenceID is the only declared parameter, so index 0 is a parameter and indexes 1 to
        // 3 are locals. Each body pads a call with no arguments so that conferenceID reads as
        // undefined.
        switch (id) {
            case 0:
                return 0;
            default:
                return 1;
        }
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        // No parameter or variable is const, for any id.
        return false;
    }

    @Override
    public String getParamOrVarName(int index) {
        // Within each function, index 0 falls to the default branch and returns conferenceID. Any
        // index outside 1 to 3 gets that name too.
        switch (id) {
            case 1:
                switch (index) {
                    case 1:
                        return "db";
                    case 2:
                        return "days";
                    case 3:
                        return "rs";
                    default:
                        return "conferenceID";
                }
            case 2:
                switch (index) {
                    case 1:
                        return "db";
                    case 2:
                        return "topics";
                    case 3:
                        return "rs";
                    default:
                        return "conferenceID";
                }
            case 3:
                switch (index) {
                    case 1:
                        return "db";
                    case 2:
                        return "topics";
                    case 3:
                        return "rs";
                    default:
                        return "conferenceID";
                }
            case 4:
                switch (index) {
                    case 1:
                        return "db";
                    case 2:
                        return "places";
                    case 3:
                        return "rs";
                    default:
                        return "conferenceID";
                }
            case 5:
                switch (index) {
                    case 1:
                        return "db";
                    case 2:
                        return "exhibitors";
                    case 3:
                        return "rs";
                    default:
                        return "conferenceID";
                }
            case 6:
                switch (index) {
                    case 1:
                        return "db";
                    case 2:
                        return "sponsors";
                    case 3:
                        return "rs";
                    default:
                        return "conferenceID";
                }
            // The script body's six variables are the function names. getDays sits at index 0
            // through the default branch, and the rest follow in declaration order.
            default:
                switch (index) {
                    case 1:
                        return "getTopics";
                    case 2:
                        return "getSessiontypeTopics";
                    case 3:
                        return "getPlaces";
                    case 4:
                        return "getExhibitors";
                    case 5:
                        return "getSponsors";
                    default:
                        return "getDays";
                }
        }
    }

    /**
     * getDays(conferenceID) -> [{ID, name, date}]. Days of the conference: those that hold a
     * timeframe of it (Days has no conferenceID), in Days.ID order.
     */
    private static Object _c_getDays_1(library_dataConference _thisFn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Free names such as Titanium resolve in the scope the function was created in (the script
        // scope), not in the caller's scope argument.
        final Scriptable parentScope = _thisFn.getParentScope();
        // Padding guarantees that paddedArgs[0] exists, so getDays() with no argument runs the
        // query with conferenceID undefined instead of failing on the array index.
        final Object[] paddedArgs = (args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args;
        Object conferenceID = paddedArgs[0];
        // Locals start as undefined, the way script var declarations do.
        Object db = Undefined.instance;
        Object days = Undefined.instance;
        Object rs = Undefined.instance;

        // Each call opens its own connection to conferenceCompass.db and closes it before
        // returning, so no connection is held between calls.
        db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        // Starts empty, so a conference without timeframes yields an empty array and not
        // undefined.
        days = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        // execute binds conferenceID to the single ?. DISTINCT is needed because the join repeats
        // a day once for each of its timeframes: timeframes 10 and 11 both on day 2 would
        // otherwise push day 2 twice.
        rs = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "SELECT DISTINCT d.ID, d.name, d.date FROM Days d INNER JOIN Timeframes tf ON tf.dayID = d.ID WHERE tf.conferenceID = ? ORDER BY d.ID;", conferenceID, cx, parentScope);
        // isValidRow is false once the walk has passed the last row, or right away when the query
        // matched nothing, so an empty result never enters the loop.
        while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
            // Each row becomes a fresh object whose ID, name and date are read by column name. The
            // zeros in the int array mark all three properties as plain values, not getters or
            // setters.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(days, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"ID", "name", "date"}, new Object[]{
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "date", cx, parentScope)}, new int[]{0, 0, 0}, cx, parentScope), cx, parentScope);
            // Advancing the cursor here is what ends the loop. Without it the same row would be
            // pushed again and again.
            OptRuntime.callProp0(rs, "next", cx, parentScope);
        }

        // The result set is closed before the connection it was read from.
        OptRuntime.callProp0(rs, "close", cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        // Returns the array the rows were pushed into.
        return days;
    }

    /**
     * getTopics(conferenceID) -> [{ID, name, typeName}]. Ordinary topics (type name not LIKE
     * '%Sessiontype%'), sorted by type name so that equal type names are adjacent, then by name. A
     * topic without a type gets typeName "".
     */
    private static Object _c_getTopics_2(library_dataConference _thisFn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Resolves Titanium through the script scope, as in getDays.
        final Scriptable parentScope = _thisFn.getParentScope();
        // A missing argument is padded to undefined, keeping the call shape the same as the other
        // list functions.
        final Object[] paddedArgs = (args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args;
        Object conferenceID = paddedArgs[0];
        Object db = Undefined.instance;
        Object topics = Undefined.instance;
        Object rs = Undefined.instance;

        // Same open, fill and close sequence as getDays, on a connection of its own.
        db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        // Fresh array per call, so callers may modify the result without affecting later calls.
        topics = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        // The table has no conferenceID, so conferenceID is accepted for symmetry only.
        rs = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "SELECT t.ID, t.name, coalesce(ty.name, '') AS typeName FROM Topics t LEFT JOIN Types ty ON t.typeID = ty.ID WHERE coalesce(ty.name, '') NOT LIKE '%Sessiontype%' ORDER BY typeName, t.name;", cx, parentScope);
        // LEFT JOIN keeps topics whose typeID matches no type. coalesce turns their type name into
        // '', which passes NOT LIKE and sorts before any other type name. For example, an untyped
        // topic comes before every topic typed 'Area', and inside each type the topics follow
        // t.name.
        while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
            // typeName is read through the alias the SELECT defines, so an untyped topic gets ''
            // here and not null.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(topics, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"ID", "name", "typeName"}, new Object[]{
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "typeName", cx, parentScope)}, new int[]{0, 0, 0}, cx, parentScope), cx, parentScope);
            // Moves to the next row, the only step that makes progress through the result.
            OptRuntime.callProp0(rs, "next", cx, parentScope);
        }

        // The result set is closed first, then the connection.
        OptRuntime.callProp0(rs, "close", cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        // Rows arrive already sorted by typeName, then name, so equal type names sit next to each
        // other in the array.
        return topics;
    }

    /**
     * getSessiontypeTopics(conferenceID) -> [{ID, name}]. Session-type topics (type name LIKE
     * '%Sessiontype%', the same test getTopic uses), by name.
     */
    private static Object _c_getSessiontypeTopics_3(library_dataConference _thisFn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Same scope handling as the other list functions.
        final Scriptable parentScope = _thisFn.getParentScope();
        // Padding keeps paddedArgs[0] readable when the caller passes nothing.
        final Object[] paddedArgs = (args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args;
        Object conferenceID = paddedArgs[0];
        Object db = Undefined.instance;
        Object topics = Undefined.instance;
        Object rs = Undefined.instance;

        // Opens its own connection, closed at the end of this call.
        db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        // Starts empty: a database without session-type topics gives [].
        topics = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        // The table has no conferenceID, so conferenceID is accepted for symmetry only.
        rs = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "SELECT t.ID, t.name FROM Topics t INNER JOIN Types ty ON t.typeID = ty.ID WHERE ty.name LIKE '%Sessiontype%' ORDER BY t.name;", cx, parentScope);
        // INNER JOIN drops topics with no matching type, which getTopics keeps under ''. Any typed
        // topic fails exactly one of the two LIKE tests, so between the two functions each topic
        // appears once. SQLite's LIKE ignores ASCII case, so a type named 'sessiontype' matches as
        // well.
        while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
            // Only ID and name are copied. The type name that selected the row is not returned.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(topics, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"ID", "name"}, new Object[]{
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope)}, new int[]{0, 0}, cx, parentScope), cx, parentScope);
            // Advances the cursor. Without it the loop would not end.
            OptRuntime.callProp0(rs, "next", cx, parentScope);
        }

        // Closes the result set, then the connection.
        OptRuntime.callProp0(rs, "close", cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return topics;
    }

    /**
     * getPlaces(conferenceID) -> [{placeID, name}]. All places by name (Places has no conferenceID).
     */
    private static Object _c_getPlaces_4(library_dataConference _thisFn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Free names resolve in the script scope.
        final Scriptable parentScope = _thisFn.getParentScope();
        // Pads a missing argument to undefined.
        final Object[] paddedArgs = (args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args;
        Object conferenceID = paddedArgs[0];
        Object db = Undefined.instance;
        Object places = Undefined.instance;
        Object rs = Undefined.instance;

        // Opens its own connection for this call.
        db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        // An empty Places table yields [].
        places = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        // The table has no conferenceID, so conferenceID is accepted for symmetry only.
        rs = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "SELECT pl.ID, pl.name FROM Places pl ORDER BY pl.name;", cx, parentScope);
        // The statement has no ? to bind, so every call returns the same list regardless of its
        // argument.
        while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
            // The ID column is exposed under the key placeID, unlike getDays and getTopics, which
            // keep ID.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(places, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"placeID", "name"}, new Object[]{
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope)}, new int[]{0, 0}, cx, parentScope), cx, parentScope);
            // Moves to the next place.
            OptRuntime.callProp0(rs, "next", cx, parentScope);
        }

        // Closes the result set before the database.
        OptRuntime.callProp0(rs, "close", cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return places;
    }

    /**
     * getExhibitors(conferenceID) -> [{exhibitorID, name, logo, isFavorite}]. Exhibitors of the
     * conference by name.
     */
    private static Object _c_getExhibitors_5(library_dataConference _thisFn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Free names resolve in the script scope.
        final Scriptable parentScope = _thisFn.getParentScope();
        // Pads a missing argument, so conferenceID reads as undefined rather than failing.
        final Object[] paddedArgs = (args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args;
        Object conferenceID = paddedArgs[0];
        Object db = Undefined.instance;
        Object exhibitors = Undefined.instance;
        Object rs = Undefined.instance;

        // Opens its own connection for this call.
        db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        // A conference without exhibitors yields [].
        exhibitors = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        // The statement matches only isExhibitor = 1. createDatabase gives the column a default of
        // 0, so an institution imported without the flag stays out of this list.
        rs = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "SELECT i.ID, i.name, i.logo, i.isFavorite FROM Institutions i WHERE i.conferenceID = ? AND i.isExhibitor = 1 ORDER BY i.name;", conferenceID, cx, parentScope);
        while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
            // ID becomes exhibitorID, and logo and isFavorite are passed on as stored.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(exhibitors, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"exhibitorID", "name", "logo", "isFavorite"}, new Object[]{
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "logo", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "isFavorite", cx, parentScope)}, new int[]{0, 0, 0, 0}, cx, parentScope), cx, parentScope);
            // Moves to the next institution.
            OptRuntime.callProp0(rs, "next", cx, parentScope);
        }

        // Closes the result set, then the connection.
        OptRuntime.callProp0(rs, "close", cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return exhibitors;
    }

    /**
     * getSponsors(conferenceID) -> [{sponsorID, name, logo, isFavorite}]. Sponsors of the conference
     * by name.
     */
    private static Object _c_getSponsors_6(library_dataConference _thisFn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Free names resolve in the script scope.
        final Scriptable parentScope = _thisFn.getParentScope();
        // Pads a missing argument to undefined.
        final Object[] paddedArgs = (args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args;
        Object conferenceID = paddedArgs[0];
        Object db = Undefined.instance;
        Object sponsors = Undefined.instance;
        Object rs = Undefined.instance;

        // Opens its own connection for this call.
        db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        // A conference without sponsors yields [].
        sponsors = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        // Same query as getExhibitors except for the isSponsor flag, so an institution with both
        // flags set appears in both lists.
        rs = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "SELECT i.ID, i.name, i.logo, i.isFavorite FROM Institutions i WHERE i.conferenceID = ? AND i.isSponsor = 1 ORDER BY i.name;", conferenceID, cx, parentScope);
        while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
            // The rows have the same shape as getExhibitors except that ID becomes sponsorID.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(sponsors, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"sponsorID", "name", "logo", "isFavorite"}, new Object[]{
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "logo", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "isFavorite", cx, parentScope)}, new int[]{0, 0, 0, 0}, cx, parentScope), cx, parentScope);
            // Moves to the next institution.
            OptRuntime.callProp0(rs, "next", cx, parentScope);
        }

        // Closes the result set, then the connection.
        OptRuntime.callProp0(rs, "close", cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return sponsors;
    }

    // Script body: defines the six functions in the including scope and does nothing else.
    private static Object _c_script_0(library_dataConference _thisFn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // initScript first defines the six names listed for id 0 in scope, so that the function
        // bindings below land in the script scope.
        ScriptRuntime.initScript(_thisFn, thisObj, cx, scope, false);
        library_dataConference innerFunction;
        // Each instance gets its id before initFunction reads its name. All six share the script
        // scope as their parent scope.
        innerFunction = new library_dataConference(scope, cx, 1);
        innerFunction.outer = _thisFn;
        // initFunction binds the new function in scope under the name getFunctionName reports for
        // its id, here getDays.
        OptRuntime.initFunction(innerFunction, 1, scope, cx);
        innerFunction = new library_dataConference(scope, cx, 2);
        innerFunction.outer = _thisFn;
        OptRuntime.initFunction(innerFunction, 1, scope, cx);
        innerFunction = new library_dataConference(scope, cx, 3);
        innerFunction.outer = _thisFn;
        OptRuntime.initFunction(innerFunction, 1, scope, cx);
        innerFunction = new library_dataConference(scope, cx, 4);
        innerFunction.outer = _thisFn;
        OptRuntime.initFunction(innerFunction, 1, scope, cx);
        innerFunction = new library_dataConference(scope, cx, 5);
        innerFunction.outer = _thisFn;
        OptRuntime.initFunction(innerFunction, 1, scope, cx);
        innerFunction = new library_dataConference(scope, cx, 6);
        innerFunction.outer = _thisFn;
        OptRuntime.initFunction(innerFunction, 1, scope, cx);

        // The script yields undefined. Its only effect is the six bindings in scope.
        return Undefined.instance;
    }

    /**
     * Points each inner function back at the script instance that created it. It stays null on the
     * script instance itself.
     */
    private library_dataConference outer;
    // 0 = script body, 1 = getDays, 2 = getTopics, 3 = getSessiontypeTopics, 4 = getPlaces,
    // 5 = getExhibitors, 6 = getSponsors
    private int id;
}
