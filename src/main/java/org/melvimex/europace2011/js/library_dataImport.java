/*
 * A single NativeFunction subclass acts as the script and as all eight functions, told apart by
 * id. Running the body binds the five named functions and the globals updateWin and importColumns
 * in the script scope, and the tables must exist (createDatabase) before any query runs.
 * updateConference keeps dataFile and client in its own activation object; the three HTTP
 * callbacks take that activation as their parent scope, so they can still read this call's values
 * after it has returned. onload then calls importDataFile, which calls importDataLine once per
 * line, and checks conferenceHasData again before firing updateDone. updateWin is the shared
 * state: it is set when a window opens, cleared on success, and read by every callback.
 */
package org.melvimex.europace2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * library/dataImport.js, included by app at start-up. It creates the database schema and imports a
 * conference's data on first use:
 *
 * <pre>
 * var updateWin = null;
 * var importColumns = {Conferences: ["id", "info", "help"], ...};   // importable tables, lower-case columns
 * function createDatabase() { ...CREATE TABLE IF NOT EXISTS... }
 * function conferenceHasData(conferenceID) { ...a Sessions row of the conference exists... }
 * function updateConference(conferenceID, retry) {
 *     if (conferenceHasData(conferenceID)) { Titanium.App.fireEvent("updateDone"); return; }
 *     if (!retry || !updateWin) { updateWin = Titanium.UI.createWindow({url: "screens/update.js", ...}); updateWin.open(); }
 *     ...download initialDataURL: ondatastream -> updateDownloadProgress, onerror -> updateFailed,
 *     onload -> write file, updateDownloadCompleted, importDataFile, updateCompleted, fire updateDone
 * }
 * function importDataFile(file, win) { ...count lines, then import each, win.updateProcessProgress... }
 * function importDataLine(db, line) { ...{"table": T, "row": {...}} -> INSERT OR REPLACE INTO T... }
 * </pre>
 *
 * Ids: 0 script body, 1 createDatabase, 2 conferenceHasData, 3 updateConference, 4 to 6 the HTTP
 * client's ondatastream, onerror and onload (closures over updateConference's activation),
 * 7 importDataFile, 8 importDataLine.
 */
public class library_dataImport extends NativeFunction implements Script {
    /**
     * Statuses from 400 upward count as failures in onload. The value is boxed so that cmp_LE can
     * compare it with the client's status.
     */
    private static final Integer HTTP_ERROR_STATUS = Integer.valueOf(400);

    /**
     * Used for the script itself, so call runs the script body.
     */
    public library_dataImport() {
        id = 0;
    }

    /**
     * Creates one inner function with the given scope as its parent. That scope is the script
     * scope for ids 1 to 3, 7 and 8, and updateConference's activation for ids 4 to 6.
     */
    public library_dataImport(Scriptable scope, Context cx, int functionId) {
        id = functionId;
        initScriptFunction(cx, scope);
    }

    /**
     * Runs the script on its own through TiScriptRunner.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new library_dataImport(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Outside a top call, doTopCall opens one and re-enters this method, so the switch below
        // always runs inside a top call, including when the HTTP client invokes a callback.
        if (ScriptRuntime.hasTopCall(cx))
            switch (id) {
                case 1:
                    return _c_createDatabase_1(this, cx, scope, thisObj, args);
                case 2:
                    return _c_conferenceHasData_2(this, cx, scope, thisObj, args);
                case 3:
                    return _c_updateConference_3(this, cx, scope, thisObj, args);
                case 4:
                    return _c_onDataStream_4(this, cx, scope, thisObj, args);
                case 5:
                    return _c_onError_5(this, cx, scope, thisObj, args);
                case 6:
                    return _c_onLoad_6(this, cx, scope, thisObj, args);
                case 7:
                    return _c_importDataFile_7(this, cx, scope, thisObj, args);
                case 8:
                    return _c_importDataLine_8(this, cx, scope, thisObj, args);
                // Only id 0 lands here, because the callbacks have ids 4 to 6 of their own.
                default:
                    return _c_script_0(this, cx, scope, thisObj, args);
            }
        return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // The scope serves as both scope and this. The body never reads args, so passing null is
        // fine.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
        // Named functions are bound in the script scope under these names. The callbacks have no
        // binding and are reached only through the client's properties.
        switch (id) {
            case 1:
                return "createDatabase";
            case 2:
                return "conferenceHasData";
            case 3:
                return "updateConference";
            case 7:
                return "importDataFile";
            case 8:
                return "importDataLine";
            default:
                // the script body and the three HTTP callbacks are anonymous
                return "";
        }
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        // The counts must match getParamOrVarName. For example, importDataFile has file and win
        // plus seven locals, 9 in all, and importDataLine has db and line plus six locals, 8 in
        // all.
        switch (id) {
            case 1:
                return 1;
            case 2:
                return 4;
            case 3:
                return 4;
            case 4:
            case 5:
            case 6:
                return 1;
            case 7:
                return 9;
            case 8:
                return 8;
            default:
                return 7;
        }
    }

    @Override
    public int getParamCount() {
        // updateConference declares two parameters, so index 1 (retry) is a parameter and indexes
        // 2 and 3 are locals. onload declares none, so imported is a plain local.
        switch (id) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
            case 5:
                return 1;
            case 6:
                return 0;
            case 7:
            case 8:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        // No name is const for any id.
        return false;
    }

    /**
     * Parameters first, then locals. updateConference's names matter most: its activation holds
     * them, and the three HTTP callbacks look dataFile, client and conferenceID up there.
     */
    @Override
    public String getParamOrVarName(int index) {
        // createDatabase has the single local db, whatever the index.
        switch (id) {
            case 1:
                return "db";
            case 2:
                switch (index) {
                    case 1:
                        return "db";
                    case 2:
                        return "rs";
                    case 3:
                        return "hasData";
                    default:
                        return "conferenceID";
                }
            case 3:
                switch (index) {
                    case 1:
                        return "retry";
                    case 2:
                        return "dataFile";
                    case 3:
                        return "client";
                    default:
                        return "conferenceID";
                }
            case 4:
            case 5:
                // The stream and error callbacks both name their single parameter e.
                return "e";
            case 6:
                return "imported";
            case 7:
                switch (index) {
                    case 1:
                        return "win";
                    case 2:
                        return "dataModule";
                    case 3:
                        return "reader";
                    case 4:
                        return "line";
                    case 5:
                        return "total";
                    case 6:
                        return "done";
                    case 7:
                        return "imported";
                    case 8:
                        return "db";
                    default:
                        return "file";
                }
            case 8:
                switch (index) {
                    case 1:
                        return "line";
                    case 2:
                        return "record";
                    case 3:
                        return "columns";
                    case 4:
                        return "names";
                    case 5:
                        return "marks";
                    case 6:
                        return "values";
                    case 7:
                        return "key";
                    default:
                        return "db";
                }
            // The script body lists updateWin at index 0, then importColumns, then the five
            // functions.
            default:
                switch (index) {
                    case 1:
                        return "importColumns";
                    case 2:
                        return "createDatabase";
                    case 3:
                        return "conferenceHasData";
                    case 4:
                        return "updateConference";
                    case 5:
                        return "importDataFile";
                    case 6:
                        return "importDataLine";
                    default:
                        return "updateWin";
                }
        }
    }

    /**
     * createDatabase(): creates every table the app's SQL uses, if missing. Conference data tables
     * key on ID; the user tables Notes and Tags get autoincrement ids; link tables are unique on
     * their link so that a repeated import replaces rather than duplicates.
     */
    private static Object _c_createDatabase_1(library_dataImport _thisFn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Resolves Titanium through the script scope.
        final Scriptable parentScope = _thisFn.getParentScope();
        Object db = Undefined.instance;

        // Every statement uses IF NOT EXISTS, so running this at each start leaves existing tables
        // and rows untouched. A table that already exists with other columns is not altered.
        db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        // conference data, filled by the import
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "CREATE TABLE IF NOT EXISTS Conferences (id INTEGER PRIMARY KEY, info TEXT, help TEXT)", cx, parentScope);
        // Days has no conferenceID. getDays reaches a conference only through Timeframes.dayID.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "CREATE TABLE IF NOT EXISTS Days (ID INTEGER PRIMARY KEY, name TEXT, info TEXT, date TEXT)", cx, parentScope);
        // Timeframes carry both conferenceID and dayID, which makes them the only link from a day
        // to a conference.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "CREATE TABLE IF NOT EXISTS Timeframes (ID INTEGER PRIMARY KEY, conferenceID INTEGER, dayID INTEGER, name TEXT, info TEXT, startTime TEXT, endTime TEXT)", cx, parentScope);
        // INSERT OR REPLACE deletes the conflicting row before inserting, so a session re-imported
        // without isFavorite comes back with the default 0.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "CREATE TABLE IF NOT EXISTS Sessions (ID INTEGER PRIMARY KEY, conferenceID INTEGER, timeframeID INTEGER, typeID INTEGER, placeID INTEGER, sponsorID INTEGER, name TEXT, subtitle TEXT, info TEXT, startTime TEXT, endTime TEXT, chair INTEGER, coChair INTEGER, chairText TEXT, isFavorite INTEGER DEFAULT 0)", cx, parentScope);
        // Presentations are keyed on ID, so a later line with the same ID replaces the whole row.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "CREATE TABLE IF NOT EXISTS Presentations (ID INTEGER PRIMARY KEY, conferenceID INTEGER, sessionID INTEGER, speakerID INTEGER, typeID INTEGER, name TEXT, info TEXT, code TEXT, speakerText TEXT, startTime TEXT, endTime TEXT, isFavorite INTEGER DEFAULT 0)", cx, parentScope);
        // Persons also default isFavorite to 0 and key on ID.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "CREATE TABLE IF NOT EXISTS Persons (ID INTEGER PRIMARY KEY, conferenceID INTEGER, affiliationID INTEGER, fullname TEXT, lastName TEXT, picture TEXT, job TEXT, email TEXT, isFavorite INTEGER DEFAULT 0)", cx, parentScope);
        // isExhibitor and isSponsor default to 0, and getExhibitors and getSponsors select only
        // rows with the flag equal to 1.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "CREATE TABLE IF NOT EXISTS Institutions (ID INTEGER PRIMARY KEY, conferenceID INTEGER, placeID INTEGER, name TEXT, info TEXT, logo TEXT, website TEXT, isFavorite INTEGER DEFAULT 0, isExhibitor INTEGER DEFAULT 0, isSponsor INTEGER DEFAULT 0)", cx, parentScope);
        // Places and Types have no conferenceID, so their rows are shared by every conference in
        // the database.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "CREATE TABLE IF NOT EXISTS Places (ID INTEGER PRIMARY KEY, name TEXT, positionX REAL, positionY REAL)", cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "CREATE TABLE IF NOT EXISTS Types (ID INTEGER PRIMARY KEY, name TEXT, logo TEXT)", cx, parentScope);
        // Topics refer to Types through typeID, which getTopics and getSessiontypeTopics join on.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "CREATE TABLE IF NOT EXISTS Topics (ID INTEGER PRIMARY KEY, name TEXT, typeID INTEGER)", cx, parentScope);
        // With no ID column, the UNIQUE constraint is what INSERT OR REPLACE conflicts on. The
        // same (topicID, objectID, objectClassID) imported twice leaves one row, holding the later
        // orderDesc.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "CREATE TABLE IF NOT EXISTS TopicObjects (topicID INTEGER, objectID INTEGER, objectClassID INTEGER, orderDesc INTEGER, UNIQUE (topicID, objectID, objectClassID))", cx, parentScope);
        // Unique on object and url, so an attachment re-imported under a new name replaces the
        // earlier row.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "CREATE TABLE IF NOT EXISTS Attachments (conferenceID INTEGER, objectID INTEGER, objectClassID INTEGER, name TEXT, url TEXT, UNIQUE (objectID, objectClassID, url))", cx, parentScope);
        // Unique on the presentation and author pair, so re-importing an author only updates
        // orderDesc.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "CREATE TABLE IF NOT EXISTS PresentationAuthors (presentationID INTEGER, authorID INTEGER, orderDesc INTEGER, UNIQUE (presentationID, authorID))", cx, parentScope);
        // user data, written by the app; deleted marks a soft delete
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "CREATE TABLE IF NOT EXISTS Notes (id INTEGER PRIMARY KEY AUTOINCREMENT, objectID INTEGER, objectClassID INTEGER, text TEXT, lastUpdate TEXT, deleted INTEGER DEFAULT 0)", cx, parentScope);
        // With AUTOINCREMENT, SQLite never reuses the id of a deleted row.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "CREATE TABLE IF NOT EXISTS Tags (ID INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, lastUpdate TEXT, deleted INTEGER DEFAULT 0)", cx, parentScope);
        // TagObjects has no UNIQUE constraint, so inserting the same link twice stores two rows.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "CREATE TABLE IF NOT EXISTS TagObjects (objectID INTEGER, objectClassID INTEGER, tagID INTEGER, lastUpdate TEXT, deleted INTEGER DEFAULT 0)", cx, parentScope);
        // Closes the connection once every table has been created.
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * conferenceHasData(conferenceID) -> true when a Sessions row of the conference exists. The
     * data file lists Sessions last, so this also tells that an import ran to its end.
     */
    private static Object _c_conferenceHasData_2(library_dataImport _thisFn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Free names resolve in the script scope.
        final Scriptable parentScope = _thisFn.getParentScope();
        // Pads a missing argument so conferenceID reads as undefined.
        final Object[] paddedArgs = (args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args;
        Object conferenceID = paddedArgs[0];
        Object db = Undefined.instance;
        Object rs = Undefined.instance;
        Object hasData = Boolean.FALSE;

        // Opens its own connection, closed before returning.
        db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        // COUNT(*) always yields exactly one row, with 0 when the conference has no sessions.
        rs = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "SELECT COUNT(*) AS sessionCount FROM Sessions WHERE conferenceID = ?;", conferenceID, cx, parentScope);
        // hasData = rs.isValidRow() && rs.fieldByName("sessionCount") > 0;
        hasData = OptRuntime.callProp0(rs, "isValidRow", cx, parentScope);
        // Reads the count only when a row is present, so hasData stays false if there is none.
        if (ScriptRuntime.toBoolean(hasData)) {
            // cmp_LT(0, count) is 0 < count: a count of 0 gives false and a count of 12 gives
            // true, always as a boolean.
            hasData = ScriptRuntime.wrapBoolean(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "sessionCount", cx, parentScope)));
        }
        // The result set is closed before the connection.
        OptRuntime.callProp0(rs, "close", cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return hasData;
    }

    /**
     * updateConference(conferenceID, retry): fires updateDone at once when the conference has
     * data; otherwise opens the update window (a retry reuses updateWin) and starts the download
     * of initialDataURL. The rest happens in the client's callbacks, after send() returns.
     */
    private static Object _c_updateConference_3(library_dataImport _thisFn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The callbacks created below are closures: they find conferenceID, dataFile and client in
        // this activation.
        Scriptable activation = ScriptRuntime.createFunctionActivation(_thisFn, _thisFn.getParentScope(), args);
        // Makes the activation current for this Context. The finally block below undoes this on
        // every return or throw.
        ScriptRuntime.enterActivationFunction(cx, activation);
        // Both early returns below still pass through the finally block.
        try {
            // conferenceHasData is found through the activation's parent chain, in the script
            // scope.
            if (ScriptRuntime.toBoolean(OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, activation, "conferenceID")}, "conferenceHasData", cx, activation))) {
                // Fired synchronously, before any window opens, so listeners get the same event as
                // at the end of a finished import.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "App", cx, activation), "fireEvent", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "updateDone", cx, activation);
                // No client is created when the data is already present.
                return Undefined.instance;
            }
            // if (!retry || !updateWin): a retry comes from the open window's Retry button
            if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "retry")) || !ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "updateWin"))) {
                // Created like app's windows: portrait, no title bar. The screen's script runs
                // during open() and puts the update* callbacks on the window.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "updateWin"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createWindow", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(new Object[]{"url", "conferenceID", "navBarHidden", "orientationModes"}, new Object[]{"screens/update.js", ScriptRuntime.name(cx, activation, "conferenceID"), Boolean.TRUE,
                                OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "PORTRAIT", cx, activation)}, null, 0, cx, activation)}, new int[]{0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "updateWin");
                // Reached only when a new window was just assigned. A retry with a live updateWin
                // keeps the window that is already open.
                OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "updateWin"), "open", cx, activation);
            }
            // Reached on both paths, so a retry gets a fresh file handle and client. dataFile is
            // bound in the activation, not the script scope, so each call has its own.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "dataFile"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Filesystem", cx, activation), "getFile", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Filesystem", cx, activation), "applicationDataDirectory", cx, activation), "eventData.txt", cx, activation), cx, activation, "dataFile");
            // The client, like dataFile, lives in this call's activation, where the callbacks look
            // for it.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "client"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Network", cx, activation), "createHTTPClient", cx, activation), cx, activation, "client");

            // Giving the activation as parent scope is how client, dataFile and conferenceID
            // inside the callbacks resolve to this call's values. updateWin and importDataFile are
            // found further up, in the script scope.
            library_dataImport onDataStream = new library_dataImport(activation, cx, 4);
            // The callbacks take outer from updateConference, so it points at the script instance.
            onDataStream.outer = _thisFn.outer;
            // All three handlers are in place before open and send run, so the first event already
            // finds them.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "client"), "ondatastream", onDataStream, cx);
            library_dataImport onError = new library_dataImport(activation, cx, 5);
            onError.outer = _thisFn.outer;
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "client"), "onerror", onError, cx);
            library_dataImport onLoad = new library_dataImport(activation, cx, 6);
            onLoad.outer = _thisFn.outer;
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "client"), "onload", onLoad, cx);

            // initialDataURL is app's global, used as it is
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "client"), "open", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "GET", ScriptRuntime.name(cx, activation, "initialDataURL"), cx, activation);
            // send returns without waiting for the response. The callbacks fire later and reach
            // this call's values through the activation they hold.
            OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "client"), "send", cx, activation);
            // The result of the download arrives only through the callbacks.
            return Undefined.instance;
        } finally {
            // Runs on every exit, including a throw from conferenceHasData or createWindow.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * client.ondatastream = function (e) { updateWin.updateDownloadProgress(e.progress); }
     */
    private static Object _c_onDataStream_4(library_dataImport _thisFn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Here parentScope is updateConference's activation, not the script scope.
        final Scriptable parentScope = _thisFn.getParentScope();
        // Pads a missing event argument, so e reads as undefined.
        final Object[] paddedArgs = (args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args;
        Object e = paddedArgs[0];

        // updateWin is looked up anew at each event, through the activation up to the script
        // global. e.progress is passed on as given.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "updateWin"), "updateDownloadProgress", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(e, "progress", cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * client.onerror = function (e) { Titanium.API.info(...e.error); updateWin.updateFailed(e); }
     * updateDone is not fired; the window's Retry button fires retryUpdate.
     */
    private static Object _c_onError_5(library_dataImport _thisFn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // parentScope is the activation of the updateConference call that set this handler.
        final Scriptable parentScope = _thisFn.getParentScope();
        final Object[] paddedArgs = (args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args;
        Object e = paddedArgs[0];

        // Adding to a string turns any e.error into text, including undefined.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.add("updateConference: download failed: ", ScriptRuntime.getObjectProp(e, "error", cx, parentScope)), cx, parentScope);
        // Passes the event object itself. onload's own failures pass {error: ...} objects, so
        // updateFailed finds an error property in every case.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "updateWin"), "updateFailed", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), e, cx, parentScope);
        return Undefined.instance;
    }

    /**
     * client.onload: an HTTP error status counts as a failed download. Otherwise the response is
     * written to dataFile and imported; a failed import, or one that leaves the conference without
     * sessions, is reported through updateFailed like a failed download. On success the window is
     * completed (it closes itself), updateWin is cleared and updateDone fired.
     */
    private static Object _c_onLoad_6(library_dataImport _thisFn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // parentScope is updateConference's activation, which supplies client, dataFile and
        // conferenceID.
        final Scriptable parentScope = _thisFn.getParentScope();
        Object imported = Undefined.instance;

        // if (client.status >= 400)
        if (ScriptRuntime.cmp_LE(HTTP_ERROR_STATUS, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "client"), "status", cx, parentScope))) {
            // cmp_LE(400, status) means status >= 400. A 404 is reported as 'HTTP status 404',
            // while 200 or 302 go on to be written and imported.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "updateWin"), "updateFailed", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[]{"error"}, new Object[]{ScriptRuntime.add("HTTP status ", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "client"), "status", cx, parentScope))}, new int[]{0}, cx, parentScope), cx, parentScope);
            // The response is not written to the file when the status fails.
            return Undefined.instance;
        }
        // responseData keeps the bytes as sent (UTF-8)
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "dataFile"), "write", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "client"), "responseData", cx, parentScope), cx, parentScope);
        // The window hears that the download finished before the import begins. From then on
        // importDataFile reports progress through updateProcessProgress.
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "updateWin"), "updateDownloadCompleted", cx, parentScope);
        try {
            // The window is passed on so that importDataFile can report progress to it line by
            // line.
            imported = OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, parentScope, "dataFile"), ScriptRuntime.name(cx, parentScope, "updateWin")}, "importDataFile", cx, parentScope);
        } catch (RhinoException ex) {
            // catch (ex) { updateWin.updateFailed({error: "" + ex}); return; }
            Scriptable catchScope = ScriptRuntime.newCatchScope(ex, null, "ex", cx, parentScope);
            // Rows already written stay in the database, since each line is its own execute. On
            // this path dataFile is not deleted and updateDone is not fired.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "updateWin"), "updateFailed", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[]{"error"}, new Object[]{ScriptRuntime.add("", ScriptRuntime.name(cx, catchScope, "ex"))}, new int[]{0}, cx, parentScope), cx, parentScope);
            // updateWin stays set, so a retry reuses the window that shows the failure.
            return Undefined.instance;
        }
        // Deleted only after the import returned without throwing.
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "dataFile"), "deleteFile", cx, parentScope);
        // imported is importDataFile's count of rows written, giving a log line such as
        // 'updateConference: 1520 rows imported'.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.add(ScriptRuntime.add("updateConference: ", imported), " rows imported", cx), cx, parentScope);
        // Checked on a fresh connection after importDataFile has closed its own. A file whose
        // sessions all belong to other conferences ends here, even though rows were written.
        if (!ScriptRuntime.toBoolean(OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, parentScope, "conferenceID")}, "conferenceHasData", cx, parentScope))) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "updateWin"), "updateFailed", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[]{"error"}, new Object[]{ScriptRuntime.add("The data holds no sessions of conference ", ScriptRuntime.name(cx, parentScope, "conferenceID"))}, new int[]{0}, cx, parentScope), cx, parentScope);
            return Undefined.instance;
        }
        // Must come before updateWin is cleared, because the call reaches the window through that
        // name.
        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "updateWin"), "updateCompleted", cx, parentScope);
        // Clearing it makes the next updateConference open a new window even when retry is true.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "updateWin"), null, cx, parentScope, "updateWin");
        // updateDone fires only after the window has been completed and updateWin cleared.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "updateDone", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * importDataFile(file, win) -> number of rows imported. Reads the file twice through the data
     * module's line reader: once to count the lines, once to import them in one db connection,
     * reporting win.updateProcessProgress(lines done / lines).
     */
    private static Object _c_importDataFile_7(library_dataImport _thisFn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Free names resolve in the script scope.
        final Scriptable parentScope = _thisFn.getParentScope();
        // Pads to two arguments so that file and win always exist.
        final Object[] paddedArgs = (args.length < 2) ? ScriptRuntime.padArguments(args, 2) : args;
        Object file = paddedArgs[0];
        Object win = paddedArgs[1];
        Object dataModule = Undefined.instance;
        Object reader = Undefined.instance;
        Object line = Undefined.instance;
        // total, done and imported start as the number 0, so the additions below stay numeric.
        Object total = OptRuntime.zeroObj;
        Object done = OptRuntime.zeroObj;
        Object imported = OptRuntime.zeroObj;
        Object db = Undefined.instance;

        // require loads the native module by its id. The module supplies createFileReader, which
        // both passes use.
        dataModule = OptRuntime.callName(new Object[]{"com.raldetra.compass.app.data"}, "require", cx, parentScope);
        // first pass: count the lines
        reader = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(dataModule, "createFileReader", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"path"}, new Object[]{ScriptRuntime.getObjectProp(file, "nativePath", cx, parentScope)}, new int[]{0}, cx, parentScope), cx, parentScope);
        // while ((line = reader.readLine()) != null) total++;
        while (!ScriptRuntime.eq(line = OptRuntime.callProp0(reader, "readLine", cx, parentScope), null)) {
            // eq is the loose ==, so an undefined from readLine ends the loop just as null does.
            total = ScriptRuntime.add(total, OptRuntime.oneObj, cx);
        }
        // The first reader is closed before the second is opened over the same path.
        OptRuntime.callProp0(reader, "close", cx, parentScope);

        // second pass: import
        reader = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(dataModule, "createFileReader", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"path"}, new Object[]{ScriptRuntime.getObjectProp(file, "nativePath", cx, parentScope)}, new int[]{0}, cx, parentScope), cx, parentScope);
        // The connection is opened only for the second pass, because counting needs no database.
        db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        try {
            // Reading the same file again yields lines in the same order as the count pass.
            while (!ScriptRuntime.eq(line = OptRuntime.callProp0(reader, "readLine", cx, parentScope), null)) {
                // importDataLine returns 0 or 1, so imported counts rows written while done counts
                // every line. For example, 10 lines with 2 blank give done 10 and imported 8.
                imported = ScriptRuntime.add(imported, OptRuntime.callName(new Object[]{db, line}, "importDataLine", cx, parentScope), cx);
                done = ScriptRuntime.add(done, OptRuntime.oneObj, cx);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(win, "updateProcessProgress", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                        OptRuntime.wrapDouble(ScriptRuntime.toNumber(done) / ScriptRuntime.toNumber(total)), cx, parentScope);
            }
        } finally {
            // a failing line still closes the reader and the db
            OptRuntime.callProp0(reader, "close", cx, parentScope);
            // Closes the database together with the reader, on success or when a line throws.
            OptRuntime.callProp0(db, "close", cx, parentScope);
        }
        // A file whose lines are all blank or skipped returns 0.
        return imported;
    }

    /**
     * importDataLine(db, line) -> 1 when a row was written, else 0. A line is
     * {"table": "Days", "row": {"ID": 1, ...}}. Blank lines, tables outside importColumns and
     * columns a table lacks are skipped; the values go in as parameters of one
     * INSERT OR REPLACE (names are never taken from the file unchecked).
     */
    private static Object _c_importDataLine_8(library_dataImport _thisFn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Free names such as JSON and importColumns resolve in the script scope.
        final Scriptable parentScope = _thisFn.getParentScope();
        // Pads to two arguments, so db and line are always readable.
        final Object[] paddedArgs = (args.length < 2) ? ScriptRuntime.padArguments(args, 2) : args;
        Object db = paddedArgs[0];
        Object line = paddedArgs[1];
        Object record = Undefined.instance;
        Object columns = Undefined.instance;
        Object names = Undefined.instance;
        Object marks = Undefined.instance;
        Object values = Undefined.instance;
        Object key = Undefined.instance;

        // A blank or whitespace-only line trims to '', which eq matches, so the line counts as 0.
        if (ScriptRuntime.eq(OptRuntime.callProp0(line, "trim", cx, parentScope), "")) {
            // Returns before JSON.parse, which would throw on an empty string.
            return OptRuntime.zeroObj;
        }
        // JSON.parse throws on a malformed line. Nothing here catches it, so the error passes
        // through importDataFile's finally block to onload's catch.
        record = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "JSON"), "parse", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), line, cx, parentScope);
        // if (!record || !importColumns.hasOwnProperty(record.table)) return 0;
        if (!ScriptRuntime.toBoolean(record) || !ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "importColumns"), "hasOwnProperty", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(record, "table", cx, parentScope), cx, parentScope))) {
            // A parsed null, or a table name not among importColumns' own keys, counts as 0.
            // hasOwnProperty keeps inherited names such as toString from passing.
            return OptRuntime.zeroObj;
        }
        // The lower-case column list of the matched table.
        columns = ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "importColumns"), ScriptRuntime.getObjectProp(record, "table", cx, parentScope), cx, parentScope);
        // names, marks and values grow in step, so the n-th ? is bound to the n-th value.
        names = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        marks = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        values = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        // for (key in record.row) if (columns.indexOf(key.toLowerCase()) >= 0) {...}
        Object keys = ScriptRuntime.enumInit(ScriptRuntime.getObjectProp(record, "row", cx, parentScope), cx, 0);
        // Walks record.row's keys as for...in would.
        while (ScriptRuntime.toBoolean(ScriptRuntime.enumNext(keys))) {
            key = ScriptRuntime.enumId(keys, cx);
            // Matching ignores case: the key 'conferenceID' lowers to 'conferenceid' and passes
            // for Sessions, while 'color' is not in the list, so indexOf returns -1, which fails 0
            // <= index, and the key is dropped.
            if (ScriptRuntime.cmp_LE(OptRuntime.zeroObj, OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(columns, "indexOf", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callProp0(key, "toLowerCase", cx, parentScope), cx, parentScope))) {
                // The key keeps its original spelling. SQLite column names are case-insensitive,
                // so it still names the column.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(names, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), key, cx, parentScope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(marks, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "?", cx, parentScope);
                // The value is read from the row under the same key, so the value matches its
                // name.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(values, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(record, "row", cx, parentScope), key, cx, parentScope), cx, parentScope);
            }
        }
        // A row with no known column writes nothing and counts as 0.
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(names, "length", cx, parentScope), OptRuntime.zeroObj)) {
            return OptRuntime.zeroObj;
        }
        // db.execute("INSERT OR REPLACE INTO " + record.table + " (" + names.join(", ") + ") VALUES (" + marks.join(", ") + ")", values);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add("INSERT OR REPLACE INTO ", ScriptRuntime.getObjectProp(record, "table", cx, parentScope)), " (", cx),
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(names, "join", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ", ", cx, parentScope), cx), ") VALUES (", cx),
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(marks, "join", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ", ", cx, parentScope), cx), ")", cx),
                values, cx, parentScope);
        // Counts one row per line, even when REPLACE first removed an existing row.
        return OptRuntime.oneObj;
    }

    /**
     * Script body: defines the functions, then the globals updateWin (null until an update window
     * is open) and importColumns (the tables the import accepts, with their columns in lower case;
     * the user tables Notes, Tags and TagObjects are not among them).
     */
    private static Object _c_script_0(library_dataImport _thisFn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // initScript defines the seven names listed for id 0 in scope before any of them is bound.
        ScriptRuntime.initScript(_thisFn, thisObj, cx, scope, false);
        library_dataImport innerFunction;
        // Each function is bound in the script scope under the name getFunctionName gives its id.
        innerFunction = new library_dataImport(scope, cx, 1);
        innerFunction.outer = _thisFn;
        OptRuntime.initFunction(innerFunction, 1, scope, cx);
        innerFunction = new library_dataImport(scope, cx, 2);
        innerFunction.outer = _thisFn;
        OptRuntime.initFunction(innerFunction, 1, scope, cx);
        innerFunction = new library_dataImport(scope, cx, 3);
        innerFunction.outer = _thisFn;
        OptRuntime.initFunction(innerFunction, 1, scope, cx);
        // Ids 4 to 6 are not created here. updateConference makes a new set for every call.
        innerFunction = new library_dataImport(scope, cx, 7);
        innerFunction.outer = _thisFn;
        OptRuntime.initFunction(innerFunction, 1, scope, cx);
        innerFunction = new library_dataImport(scope, cx, 8);
        innerFunction.outer = _thisFn;
        OptRuntime.initFunction(innerFunction, 1, scope, cx);

        // Starting at null means the first updateConference opens a window whatever retry is.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "updateWin"), null, cx, scope, "updateWin");
        // The keys are the table names as written in the SQL. importDataLine puts record.table
        // into a statement only after finding it among these own keys.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "importColumns"), ScriptRuntime.newObjectLiteral(
                new Object[]{"Conferences", "Days", "Timeframes", "Sessions", "Presentations", "Persons", "Institutions", "Places", "Types", "Topics", "TopicObjects", "Attachments", "PresentationAuthors"},
                new Object[]{
                        OptRuntime.newArrayLiteral(new Object[]{"id", "info", "help"}, null, 0, cx, scope),
                        OptRuntime.newArrayLiteral(new Object[]{"id", "name", "info", "date"}, null, 0, cx, scope),
                        OptRuntime.newArrayLiteral(new Object[]{"id", "conferenceid", "dayid", "name", "info", "starttime", "endtime"}, null, 0, cx, scope),
                        OptRuntime.newArrayLiteral(new Object[]{"id", "conferenceid", "timeframeid", "typeid", "placeid", "sponsorid", "name", "subtitle", "info", "starttime", "endtime", "chair", "cochair", "chairtext", "isfavorite"}, null, 0, cx, scope),
                        OptRuntime.newArrayLiteral(new Object[]{"id", "conferenceid", "sessionid", "speakerid", "typeid", "name", "info", "code", "speakertext", "starttime", "endtime", "isfavorite"}, null, 0, cx, scope),
                        OptRuntime.newArrayLiteral(new Object[]{"id", "conferenceid", "affiliationid", "fullname", "lastname", "picture", "job", "email", "isfavorite"}, null, 0, cx, scope),
                        OptRuntime.newArrayLiteral(new Object[]{"id", "conferenceid", "placeid", "name", "info", "logo", "website", "isfavorite", "isexhibitor", "issponsor"}, null, 0, cx, scope),
                        OptRuntime.newArrayLiteral(new Object[]{"id", "name", "positionx", "positiony"}, null, 0, cx, scope),
                        OptRuntime.newArrayLiteral(new Object[]{"id", "name", "logo"}, null, 0, cx, scope),
                        OptRuntime.newArrayLiteral(new Object[]{"id", "name", "typeid"}, null, 0, cx, scope),
                        OptRuntime.newArrayLiteral(new Object[]{"topicid", "objectid", "objectclassid", "orderdesc"}, null, 0, cx, scope),
                        OptRuntime.newArrayLiteral(new Object[]{"conferenceid", "objectid", "objectclassid", "name", "url"}, null, 0, cx, scope),
                        OptRuntime.newArrayLiteral(new Object[]{"presentationid", "authorid", "orderdesc"}, null, 0, cx, scope)},
                new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope, "importColumns");
        // The script yields undefined. Its effect is the five function bindings and the two
        // globals.
        return Undefined.instance;
    }

    /**
     * For every function, including the callbacks that copy it from updateConference, this is the
     * script instance. It stays null on the script itself.
     */
    private library_dataImport outer;
    // 0 = script body, 1 = createDatabase, 2 = conferenceHasData, 3 = updateConference,
    // 4 = ondatastream, 5 = onerror, 6 = onload, 7 = importDataFile, 8 = importDataLine
    private int id;
}
