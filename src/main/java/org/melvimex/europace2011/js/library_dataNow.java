/*
 * Defines two script-callable functions, getNowPresentations and getNowSessions, which query a
 * local SQLite conference database and return the current day's presentations or sessions for one
 * conference as arrays of plain objects. Depending on a flag, the results are either the items in
 * progress now or those starting within the next 30 minutes. One class serves as both the
 * top-level script and each function: functionId selects which body call runs and what the Rhino
 * metadata methods report. The script body creates and binds both function objects and sets the
 * scope variables currentDate and currentTime to "now". Both query bodies read those two variables
 * by name, so they depend on the script body having run. Each query body opens the database, runs
 * one of two SELECTs, copies the rows into a new array, then closes the result set and the
 * database.
 */
package org.melvimex.europace2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Each instance is a Rhino function whose behaviour is fixed by functionId at construction: 0 is
 * the script, 1 is getNowPresentations and 2 is getNowSessions. The static bodies receive the
 * instance as their first argument so they can reach its parent scope.
 */
public class library_dataNow extends NativeFunction implements Script
{

    /**
     * Takes conferenceID, isFavorite and running from args. It logs the current local time and
     * date, runs either the "upcoming" or the "running" presentation query, and pushes one
     * ten-property object per row into a new array. The array is empty when no row matches.
     */
    private static Object getNowPresentations(library_dataNow function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
    Object resultSet;
    Scriptable parentScope = function.getParentScope();
    // Padding replaces missing arguments with undefined, so args[0] to args[2] are always
    // readable. For example, a call with only a conference ID leaves running undefined, which
    // toBoolean treats as false, so the upcoming query is used.
    if (args.length < 3)
    { args = ScriptRuntime.padArguments(args, 3); };
    Object conferenceID = args[0];
    Object isFavorite = args[1];
    Object running = args[2];

    // Looks up Titanium.Database.open by name and calls it with the database file name.
    // getPropFunctionAndThis stores the receiver, and lastStoredScriptable reads it back as the
    // call's this. Because Java evaluates arguments left to right, the stored receiver is picked
    // up before any other lookup can overwrite it.
    Object db = 
    OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(
            ScriptRuntime.getObjectProp(
                    ScriptRuntime.name(
                        cx
                        ,    parentScope
                        , "Titanium"
                    )
                , "Database"
                    ,    cx
                    ,    parentScope)
            , "open"
                ,    cx
                ,    parentScope)
        , ScriptRuntime.lastStoredScriptable(cx)
        , "conferenceCompass.db"
        ,    cx
        ,    parentScope
    );

    // A one-row query that runs currentTime and currentDate through SQLite's time() and strftime()
    // in local time. The time comes back as HH:MM:SS, for example 14:05:00, and the date as
    // dd/mm/yyyy. It is the same conversion the main queries apply to their bound parameters. This
    // result only feeds the two log lines below.
    Object rs = 
    OptRuntime.callN(
        ScriptRuntime.getPropFunctionAndThis(
        db
        , "execute"
            ,    cx
            ,    parentScope)
        , ScriptRuntime.lastStoredScriptable(cx)
        , new Object[]{
              "SELECT time(?, 'localtime') AS time, strftime('%d/%m/%Y',?, 'localtime') AS date"
            , ScriptRuntime.name(
                    cx
                    ,    parentScope
                    , "currentTime"
            )
            , ScriptRuntime.name(
                    cx
                    ,    parentScope
                    , "currentDate"
            )
        }
        ,    cx
        ,    parentScope
    );

    // Logs the "time" column of the first row through Titanium.API.info. fieldByName is called
    // without next(), so it reads the row the result set is positioned on when returned.
    OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(
                            cx
                            ,    parentScope
                            , "Titanium"
                        )
                    , "API"
                        ,    cx
                        ,    parentScope)
                , "info"
                    ,    cx
                    ,    parentScope)
            , ScriptRuntime.lastStoredScriptable(cx)
            , OptRuntime.call1(
                    ScriptRuntime.getPropFunctionAndThis(
                            rs
                        , "fieldByName"
                            ,    cx
                            ,    parentScope)
                    , ScriptRuntime.lastStoredScriptable(cx)
                    , "time"
                    ,    cx
                    ,    parentScope
                )
            ,    cx
            ,    parentScope
        );

    OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(
                            cx
                            ,    parentScope
                            , "Titanium"
                        )
                    , "API"
                        ,    cx
                        ,    parentScope)
                , "info"
                    ,    cx
                    ,    parentScope)
            , ScriptRuntime.lastStoredScriptable(cx)
            , OptRuntime.call1(
                    ScriptRuntime.getPropFunctionAndThis(
                            rs
                        , "fieldByName"
                            ,    cx
                            ,    parentScope)
                    , ScriptRuntime.lastStoredScriptable(cx)
                    , "date"
                    ,    cx
                    ,    parentScope
                )
            ,    cx
            ,    parentScope
        );

    // The WHERE clause compares p.isFavorite with a bound value, so JS booleans are mapped to 1 or
    // 0 first. ScriptRuntime.eq is loose equality: the number 1 and the string "1" also equal true
    // and become 1. Values equal to neither true nor false, such as undefined, are bound
    // unchanged.
    if (
        ScriptRuntime.eq(isFavorite
            , Boolean.TRUE)
    ) {
        isFavorite = OptRuntime.oneObj;
    }

    // Runs after the true check, and a value already turned into 1 is not loosely equal to false,
    // so it stays 1. The number 0 and the string "0" equal false and become 0.
    if (
        ScriptRuntime.eq(isFavorite
            , Boolean.FALSE)
    ) {
        isFavorite = OptRuntime.zeroObj;
    }

    // The result array. It is returned as-is when the query yields no rows.
    Scriptable presentations = 
    OptRuntime.newArrayLiteral(
        ScriptRuntime.emptyArgs
        , null
        ,    0
        ,    cx
        ,    parentScope
    );

    // Not running: presentations starting within the next 30 minutes; running: presentations in progress now
    if (
        !
        ScriptRuntime.toBoolean(
        running
        )
    ) {
        // Upcoming mode matches presentations of this conference whose start time falls between
        // now and now plus 30 minutes on today's date, with both ends inclusive. For example, at
        // 14:05:00 starts from 14:05:00 to 14:35:00 match. Days.date must be stored in the same
        // dd/mm/yyyy text form as the strftime result for the date test to hold. The five
        // parameters fill the five ? in order: conferenceID, isFavorite, currentDate, currentTime,
        // currentTime. The window does not cross midnight: at 23:50 the upper bound becomes
        // 00:20:00, which sorts below the lower bound, so nothing matches.
        resultSet = 
        OptRuntime.callN(
            ScriptRuntime.getPropFunctionAndThis(
            db
            , "execute"
                ,    cx
                ,    parentScope)
            , ScriptRuntime.lastStoredScriptable(cx)
            , new Object[]{
              "SELECT DISTINCT p.ID, p.name, p.startTime, p.endTime, p.speakerText, p.code, p.isFavorite, s.isFavorite AS isSessionFavorite, pers.fullname AS speakerFullname,"
            + " i.name as affiliationName,"
            + " d.name as day"
            + " FROM"
            + " Presentations p"
            + " LEFT JOIN Persons pers"
            + " ON"
            + " p.speakerID = pers.ID"
            + " LEFT JOIN Institutions i"
            + " ON"
            + " pers.affiliationID = i.ID"
            + " LEFT JOIN Sessions s"
            + " ON"
            + " p.sessionID = s.ID"
            + " LEFT JOIN Timeframes tf"
            + " ON"
            + " s.timeframeID = tf.ID"
            + " LEFT JOIN Days d"
            + " ON"
            + " tf.dayID = d.ID"
            + " WHERE p.conferenceID = ?"
            + " AND p.isFavorite=?"
            + " AND"
            + " d.date"
            + " = strftime('%d/%m/%Y',?, 'localtime')"
            + " AND time(p.startTime)"
            + " >= time(?, 'localtime')"
            + " AND time(p.startTime)"
            + " <= time(?, 'localtime', '+30 minutes')"
            + " ORDER BY d.date, p.startTime, p.endTime;"
            , conferenceID
            , isFavorite
            , ScriptRuntime.name(
                cx
                ,    parentScope
                , "currentDate"
                )
            , ScriptRuntime.name(
                cx
                ,    parentScope
                , "currentTime"
                )
            , ScriptRuntime.name(
                cx
                ,    parentScope
                , "currentTime"
                )
            }
            ,    cx
            ,    parentScope
        );
    } else {
        // Running mode matches presentations that have started at or before now and end at or
        // after now, on today's date. For example, a 14:00 to 14:45 slot matches at 14:05:00 and
        // still at 14:45:00. time() returns zero-padded HH:MM:SS text, so the string comparison
        // follows clock order. A NULL start or end time makes time() NULL and excludes the row.
        resultSet = 
        OptRuntime.callN(
            ScriptRuntime.getPropFunctionAndThis(
            db
            , "execute"
                ,    cx
                ,    parentScope)
            , ScriptRuntime.lastStoredScriptable(cx)
            , new Object[]{
              "SELECT DISTINCT p.ID, p.name, p.startTime, p.endTime, p.speakerText, p.code, p.isFavorite, s.isFavorite AS isSessionFavorite, pers.fullname AS speakerFullname,"
            + " i.name as affiliationName,"
            + " d.name as day"
            + " FROM"
            + " Presentations p"
            + " LEFT JOIN Persons pers"
            + " ON"
            + " p.speakerID = pers.ID"
            + " LEFT JOIN Institutions i"
            + " ON"
            + " pers.affiliationID = i.ID"
            + " LEFT JOIN Sessions s"
            + " ON"
            + " p.sessionID = s.ID"
            + " LEFT JOIN Timeframes tf"
            + " ON"
            + " s.timeframeID = tf.ID"
            + " LEFT JOIN Days d"
            + " ON"
            + " tf.dayID = d.ID"
            + " WHERE p.conferenceID = ?"
            + " AND p.isFavorite=?"
            + " AND"
            + " d.date"
            + " = strftime('%d/%m/%Y',?, 'localtime')"
            + " AND time(p.startTime)"
            + " <= time(?, 'localtime')"
            + " AND time(p.endTime)"
            + " >= time(?, 'localtime')"
            + " ORDER BY d.date, p.startTime, p.endTime;"
            , conferenceID
            , isFavorite
            , ScriptRuntime.name(
                cx
                ,    parentScope
                , "currentDate"
                )
            , ScriptRuntime.name(
                cx
                ,    parentScope
                , "currentTime"
                )
            , ScriptRuntime.name(
                cx
                ,    parentScope
                , "currentTime"
                )
            }
            ,    cx
            ,    parentScope
        );
    }


    // Cursor loop: isValidRow is false once the result set is past its last row, so an empty
    // result skips the body. The next() call at the end of the body is what moves the loop
    // forward.
    for (; 
        ScriptRuntime.toBoolean(
            OptRuntime.callProp0(
                    resultSet
                , "isValidRow"
                ,    cx
                ,    parentScope
            )
        )
        ; ) {
            // Builds one object per row. presID and presName come from the ID and name columns,
            // and the other keys repeat their column names. The zeros in the int array mark all
            // ten properties as plain data properties rather than getters or setters. Each
            // fieldByName call re-reads the current row, so all values come from the same row.
            OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(
                        presentations
                    , "push"
                        ,    cx
                        ,    parentScope)
                , ScriptRuntime.lastStoredScriptable(cx)
                , ScriptRuntime.newObjectLiteral(
                        new Object[]{
                               "presID"
                            ,    "presName"
                            ,    "day"
                            ,    "startTime"
                            ,    "endTime"
                            ,    "speakerFullname"
                            ,    "affiliationName"
                            ,    "speakerText"
                            ,    "code"
                            ,    "isFavorite"
                            }
                        ,     new Object[]{
                                OptRuntime.call1(
                                    ScriptRuntime.getPropFunctionAndThis(
                                            resultSet
                                        , "fieldByName"
                                            ,    cx
                                            ,    parentScope)
                                    , ScriptRuntime.lastStoredScriptable(cx)
                                    , "ID"
                                    ,    cx
                                    ,    parentScope
                                )
                            ,    OptRuntime.call1(
                                    ScriptRuntime.getPropFunctionAndThis(
                                            resultSet
                                        , "fieldByName"
                                            ,    cx
                                            ,    parentScope)
                                    , ScriptRuntime.lastStoredScriptable(cx)
                                    , "name"
                                    ,    cx
                                    ,    parentScope
                                )
                            ,     OptRuntime.call1(
                                        ScriptRuntime.getPropFunctionAndThis(
                                                resultSet
                                            , "fieldByName"
                                                ,    cx
                                                ,    parentScope)
                                        , ScriptRuntime.lastStoredScriptable(cx)
                                        , "day"
                                        ,    cx
                                        ,    parentScope
                                    )
                            ,    OptRuntime.call1(
                                    ScriptRuntime.getPropFunctionAndThis(
                                            resultSet
                                        , "fieldByName"
                                            ,    cx
                                            ,    parentScope)
                                    , ScriptRuntime.lastStoredScriptable(cx)
                                    , "startTime"
                                    ,    cx
                                    ,    parentScope
                                )
                            ,    OptRuntime.call1(
                                    ScriptRuntime.getPropFunctionAndThis(
                                            resultSet
                                        , "fieldByName"
                                            ,    cx
                                            ,    parentScope)
                                    , ScriptRuntime.lastStoredScriptable(cx)
                                    , "endTime"
                                    ,    cx
                                    ,    parentScope
                                )
                            ,    OptRuntime.call1(
                                    ScriptRuntime.getPropFunctionAndThis(
                                            resultSet
                                        , "fieldByName"
                                            ,    cx
                                            ,    parentScope)
                                    , ScriptRuntime.lastStoredScriptable(cx)
                                    , "speakerFullname"
                                    ,    cx
                                    ,    parentScope
                                )
                            ,    OptRuntime.call1(
                                    ScriptRuntime.getPropFunctionAndThis(
                                            resultSet
                                        , "fieldByName"
                                            ,    cx
                                            ,    parentScope)
                                    , ScriptRuntime.lastStoredScriptable(cx)
                                    , "affiliationName"
                                    ,    cx
                                    ,    parentScope
                                )
                            ,    OptRuntime.call1(
                                    ScriptRuntime.getPropFunctionAndThis(
                                            resultSet
                                        , "fieldByName"
                                            ,    cx
                                            ,    parentScope)
                                    , ScriptRuntime.lastStoredScriptable(cx)
                                    , "speakerText"
                                    ,    cx
                                    ,    parentScope
                                )
                            ,    OptRuntime.call1(
                                    ScriptRuntime.getPropFunctionAndThis(
                                            resultSet
                                        , "fieldByName"
                                            ,    cx
                                            ,    parentScope)
                                    , ScriptRuntime.lastStoredScriptable(cx)
                                    , "code"
                                    ,    cx
                                    ,    parentScope
                                )
                            ,    (ScriptRuntime.eq(
                                        OptRuntime.call1(
                                                   ScriptRuntime.getPropFunctionAndThis(
                                                    resultSet
                                                    , "fieldByName"
                                                    , cx
                                                    , parentScope)
                                            , ScriptRuntime.lastStoredScriptable(cx)
                                            , "isFavorite"
                                            ,    cx
                                            ,    parentScope
                                        ), OptRuntime.oneObj)     || 
                                        ScriptRuntime.eq(
                                            OptRuntime.call1(
                                            ScriptRuntime.getPropFunctionAndThis(
                                                    resultSet
                                                , "fieldByName"
                                                    ,    cx
                                                    ,    parentScope)
                                            , ScriptRuntime.lastStoredScriptable(cx)
                                            , "isSessionFavorite"
                                            ,    cx
                                            ,    parentScope
                                        ), OptRuntime.oneObj)
                                  )
                            }
                        , new int[]{
                               0
                            ,    0
                            ,    0
                            ,    0
                            ,    0
                            ,    0
                            ,    0
                            ,    0
                            ,    0
                            ,    0
                            }
                        ,    cx
                        ,    parentScope)
                ,    cx
                ,    parentScope
            );


            // Advances to the next row. Without this call, isValidRow would keep returning true
            // for the same row.
            OptRuntime.callProp0(
                    resultSet
                , "next"
                ,    cx
                ,    parentScope
            );

    };

    // The result set is closed before the database it came from. Neither close runs if a call
    // above throws.
    OptRuntime.callProp0(
            resultSet
        , "close"
        ,    cx
        ,    parentScope
    );

    OptRuntime.callProp0(
            db
        , "close"
        ,    cx
        ,    parentScope
    );

    // Returns the JS array, not a Java list, so script callers can use it directly.
    return presentations;
    }
    /**
     * Same flow as getNowPresentations but over Sessions, with four output properties per row and
     * no logging query. It reads the same three padded arguments and the same shared currentDate
     * and currentTime.
     */
    private static Object getNowSessions(library_dataNow function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
    Object rs;
    Scriptable parentScope = function.getParentScope();
    if (args.length < 3)
    { args = ScriptRuntime.padArguments(args, 3); };
    Object conferenceID = args[0];
    Object isFavorite = args[1];
    Object running = args[2];

    Object db = 
    OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(
            ScriptRuntime.getObjectProp(
                    ScriptRuntime.name(
                        cx
                        ,    parentScope
                        , "Titanium"
                    )
                , "Database"
                    ,    cx
                    ,    parentScope)
            , "open"
                ,    cx
                ,    parentScope)
        , ScriptRuntime.lastStoredScriptable(cx)
        , "conferenceCompass.db"
        ,    cx
        ,    parentScope
    );


    // Same boolean-to-number mapping as in getNowPresentations, needed because s.isFavorite is
    // compared with =?.
    if (
        ScriptRuntime.eq(isFavorite
            , Boolean.TRUE)
    ) {
        isFavorite = OptRuntime.oneObj;
    }

    // Runs after the true check, so a value already mapped to 1 is left alone, while 0, "0" and
    // false become 0.
    if (
        ScriptRuntime.eq(isFavorite
            , Boolean.FALSE)
    ) {
        isFavorite = OptRuntime.zeroObj;
    }


    Scriptable sessions = 
    OptRuntime.newArrayLiteral(
        ScriptRuntime.emptyArgs
        , null
        ,    0
        ,    cx
        ,    parentScope
    );

    // Not running: sessions starting within the next 30 minutes; running: sessions in progress now
    if (
        !
        ScriptRuntime.toBoolean(
        running
        )
    ) {
        // Upcoming sessions: start time between now and now plus 30 minutes, both inclusive, on
        // today's dd/mm/yyyy date. The logo comes from Types through a LEFT JOIN, so it is NULL
        // when a session has no type. There is no DISTINCT here, and rows are ordered only by
        // start time. The same midnight limit applies as in the presentation query.
        rs = 
        OptRuntime.callN(
            ScriptRuntime.getPropFunctionAndThis(
            db
            , "execute"
                ,    cx
                ,    parentScope)
            , ScriptRuntime.lastStoredScriptable(cx)
            , new Object[]{
              "SELECT s.ID, s.name, s.subtitle, t.logo"
            + " FROM Sessions s"
            + " LEFT JOIN Timeframes tf"
            + " ON s.timeframeID = tf.ID"
            + " LEFT JOIN Days d"
            + " ON tf.dayID = d.ID"
            + " LEFT JOIN Types t"
            + " ON s.typeID = t.ID"
            + " LEFT JOIN Places p"
            + " ON s.placeID = p.ID"
            + " WHERE s.conferenceID = ?"
            + " AND s.isFavorite=?"
            + " AND"
            + " d.date"
            + " = strftime('%d/%m/%Y',?, 'localtime')"
            + " AND time(s.startTime)"
            + " >= time(?, 'localtime')"
            + " AND time(s.startTime)"
            + " <= time(?, 'localtime', '+30 minutes')"
            + " ORDER BY s.startTime;"
            , conferenceID
            , isFavorite
            , ScriptRuntime.name(
                cx
                ,    parentScope
                , "currentDate"
            )
            , ScriptRuntime.name(
                cx
                ,    parentScope
                , "currentTime"
            )
            , ScriptRuntime.name(
                cx
                ,    parentScope
                , "currentTime"
            )
            }
            ,    cx
            ,    parentScope
        );
    } else {
        // Running sessions: started at or before now and ending at or after now, on today's date.
        // Parameters are bound in the same five-slot order as the upcoming query.
        rs = 
        OptRuntime.callN(
            ScriptRuntime.getPropFunctionAndThis(
            db
            , "execute"
                ,    cx
                ,    parentScope)
            , ScriptRuntime.lastStoredScriptable(cx)
            , new Object[]{
              "SELECT s.ID, s.name, s.subtitle, t.logo"
            + " FROM Sessions s"
            + " LEFT JOIN Timeframes tf"
            + " ON s.timeframeID = tf.ID"
            + " LEFT JOIN Days d"
            + " ON tf.dayID = d.ID"
            + " LEFT JOIN Types t"
            + " ON s.typeID = t.ID"
            + " LEFT JOIN Places p"
            + " ON s.placeID = p.ID"
            + " WHERE s.conferenceID = ?"
            + " AND s.isFavorite=?"
            + " AND"
            + " d.date"
            + " = strftime('%d/%m/%Y',?, 'localtime')"
            + " AND time(s.startTime)"
            + " <= time(?, 'localtime')"
            + " AND time(s.endTime)"
            + " >= time(?, 'localtime')"
            + " ORDER BY s.startTime;"
            , conferenceID
            , isFavorite
            , ScriptRuntime.name(
                    cx
                    ,    parentScope
                    , "currentDate"
            )
            , ScriptRuntime.name(
                    cx
                    ,    parentScope
                    , "currentTime"
            )
            , ScriptRuntime.name(
                    cx
                    ,    parentScope
                    , "currentTime"
            )
            }
            ,    cx
            ,    parentScope
        );
    }

    // Same cursor pattern: test isValidRow, copy the row, then call next() at the end of the body.
    for (; 
        ScriptRuntime.toBoolean(
            OptRuntime.callProp0(
                    rs
                , "isValidRow"
                ,    cx
                ,    parentScope
            )
        )
        ; ) {
        // Maps the ID, name, subtitle and logo columns to sessionID, sessionName, sessionSubtitle
        // and sessionLogo. The four zeros mark them as plain data properties.
        OptRuntime.call1(
            ScriptRuntime.getPropFunctionAndThis(
                sessions
                , "push"
                    ,    cx
                    ,    parentScope)
            , ScriptRuntime.lastStoredScriptable(cx)
            , ScriptRuntime.newObjectLiteral(
                        new Object[]{
                            "sessionID"
                            , "sessionName"
                            , "sessionSubtitle"
                            , "sessionLogo"
                        }
                        ,    new Object[]{
                            OptRuntime.call1(
                                ScriptRuntime.getPropFunctionAndThis(
                                    rs
                                    , "fieldByName"
                                        ,    cx
                                        ,    parentScope)
                                , ScriptRuntime.lastStoredScriptable(cx)
                                , "ID"
                                ,    cx
                                ,    parentScope
                            )
                            ,    OptRuntime.call1(
                                ScriptRuntime.getPropFunctionAndThis(
                                    rs
                                    , "fieldByName"
                                    , cx
                                    , parentScope)
                                , ScriptRuntime.lastStoredScriptable(cx)
                                , "name"
                                ,    cx
                                ,    parentScope
                            )
                            ,     OptRuntime.call1(
                                ScriptRuntime.getPropFunctionAndThis(
                                        rs
                                        , "fieldByName"
                                        , cx
                                        , parentScope)
                                , ScriptRuntime.lastStoredScriptable(cx)
                                , "subtitle"
                                ,    cx
                                ,    parentScope
                            )
                            ,    OptRuntime.call1(
                                    ScriptRuntime.getPropFunctionAndThis(
                                            rs
                                        , "fieldByName"
                                            ,    cx
                                            ,    parentScope)
                                    , ScriptRuntime.lastStoredScriptable(cx)
                                    , "logo"
                                    ,    cx
                                    ,    parentScope
                                )
                            }
                        , new int[]{
                                0
                            ,    0
                            ,    0
                            ,    0
                            }
                        ,    cx
                        ,    parentScope)
            ,    cx
            ,    parentScope
                );

            // Moves the cursor. Removing this would make the loop push the same row forever.
            OptRuntime.callProp0(
                    rs
                , "next"
                ,    cx
                ,    parentScope
            );

    };

    // Closes the result set before the database, matching the order used for presentations.
    OptRuntime.callProp0(
        rs
        , "close"
        ,    cx
        ,    parentScope
    );

    OptRuntime.callProp0(
        db
        , "close"
        ,    cx
        ,    parentScope
    );

    return sessions;
    }
    

    /**
     * Chooses the body in call and the answers of every metadata method: 0 for the script, 1 for
     * getNowPresentations, 2 for getNowSessions. Any other value behaves like 0 in call.
     */
    private int functionId;

    
    /**
     * Script-mode instance used by main. functionId 0 routes call to runScript.
     */
    public library_dataNow()
    {
        functionId = 0;
    }
    
    /**
     * Creates a function instance. Id 2 and every other id end up in initScriptFunction through
     * one of two helpers with identical bodies, so the switch does not change the setup.
     */
    public library_dataNow(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        switch(functionId){
        
        case 2:
            initSessions(cx, scope);
            break;
            
        default:
            initPresentations(cx, scope);
            break;
        }
    }
    
    private Object[] regExps;

    
    
    private library_dataNow owner;
    
    /**
     * Script body. initScript declares the script's top-level names. The body then creates the two
     * function instances with ids 1 and 2, binds them into scope, and assigns the shared time
     * variables. Both functions must exist before any script code calls them by name.
     */
    private static Object runScript(library_dataNow function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
        {
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);

        // initFunction with type 1 binds the function under its own name in scope. owner links
        // it back to the script object that created it.
        library_dataNow _fn_getNowPresentations = 
            new library_dataNow(scope, cx, 1);
        _fn_getNowPresentations.owner = function;
        OptRuntime.initFunction(
            _fn_getNowPresentations
            , 1
            , scope
            , cx
        );

        // Same construction as above with id 2, so calls on this instance go to getNowSessions.
        library_dataNow _fn_getNowSessions = 
            new library_dataNow(scope, cx, 2);
        _fn_getNowSessions.owner = function;
        OptRuntime.initFunction(
            _fn_getNowSessions
            , 1
            , scope
            , cx
        );

        // 'now' is handed to SQLite's date and time functions by the queries
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "currentDate"), "now", cx, scope, "currentDate");

        // setName returns the value it stored, so the script's result is the string "now".
        return ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "currentTime"), "now", cx, scope, "currentTime");
    }

    /**
     * Sets up this instance as a function in the given scope. That parent scope is what the query
     * bodies later read Titanium, currentDate and currentTime from.
     */
    private final void initPresentations(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands a script-mode instance (functionId 0) to Titanium's runner together with the
     * command-line arguments.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(
            new library_dataNow()
            , args
        );
    }
    
    /**
     * Without an active top call, doTopCall sets one up and calls back into this method, which
     * then dispatches on functionId. The function bodies resolve names through getParentScope, not
     * through scope.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Object _retval;
        // Outside an active top call, doTopCall wraps the call and re-enters call, so the switch
        // below always runs inside a top call.
        if (!ScriptRuntime.hasTopCall(cx)) {
            _retval = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        } else {
            switch(functionId){
            
            case 1:
                _retval = getNowPresentations(this, cx, scope, thisObj, args);
                break;
                
            case 2:
                _retval = getNowSessions(this, cx, scope, thisObj, args);
                break;
            
            default:
                _retval = runScript(this, cx, scope, thisObj, args);
                break;
            }
        }
        return _retval;
    }    
    
    private final void initSessions(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    
    /**
     * Running as a script uses the scope as this. args is null because the script body never reads
     * it.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    /**
     * Reports the JS-visible function name: "getNowPresentations" for id 1, "getNowSessions" for
     * id 2, and an empty name for the script.
     */
    @Override
    public String getFunctionName()
    {
    
        String _retval;
    
        switch(functionId){
            case 1:
            _retval = "getNowPresentations";
            break;
            
            case 2:
            _retval = "getNowSessions";
            break;
        
            default:
            _retval = "";
            break;
        }
        return _retval;
    }

    /**
     * 0 is Rhino's default language version.
     */
    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Counts parameters plus locals. For each function this is the three arguments plus db, the
     * result set and the output array, giving 6. For the script it is the two function names,
     * giving 2. These counts line up with the indexes served by getParamOrVarName.
     */
    @Override
    public int getParamAndVarCount()
    {
    
        int _retval;
    
        switch(functionId){
            case 1:
                _retval = 6;
                break;
			
            case 2:
                _retval = 6;
                break;
        
            default:
                _retval = 2;
                break;
        }
        return _retval;
    }

    /**
     * Only the two query functions take parameters, three each: conferenceID, isFavorite and
     * running.
     */
    @Override
    public int getParamCount()
    {
    
        int _retval;
        switch(functionId){
            case 1:
                _retval = 3;
                break;
			
            case 2:
                _retval = 3;
                break;
        
            default:
                _retval = 0;
                break;
        }
        return _retval;
    }

    /**
     * No parameter or local is const in any mode, so every index yields false.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
    
        boolean _retval;
        switch(functionId){
            case 1:
                switch(index){
                }
                _retval = false;
                break;
			
            case 2:
                switch(index){
                }
                _retval = false;
                break;
        
            default:
                switch(index){
                }
                _retval = false;
                break;
        }
        return _retval;
    }

    /**
     * Maps slot indexes to names in declaration order. Index 0 and any index outside the listed
     * cases fall to the default branch. For example, index 7 on id 1 gives "conferenceID", and
     * index 0 on the script gives "getNowPresentations".
     */
    @Override
    public String getParamOrVarName(int index)
    {
    
        String _retval;
        
        switch(functionId){
            case 1:
                switch(index){
                case 1:
                    _retval = "isFavorite";
                    break;
                
                case 2:
                    _retval = "running";
                    break;
                
                case 3:
                    _retval = "db";
                    break;
                
                case 4:
                    _retval = "rs";
                    break;
                
                case 5:
                    _retval = "presentations";
                    break;
                
                default:
                    _retval = "conferenceID";
                    break;
                }
                break;
			
            case 2:
                switch(index){
                case 1:
                    _retval = "isFavorite";
                    break;
                
                case 2:
                    _retval = "running";
                    break;
                
                case 3:
                    _retval = "db";
                    break;
                
                case 4:
                    _retval = "rs";
                    break;
                
                case 5:
                    _retval = "sessions";
                    break;
                
                default:
                    _retval = "conferenceID";
                    break;
                }
                break;
        
            default:
                switch(index){
                case 1:
                    _retval = "getNowSessions";
                    break;
                
                default:
                    _retval = "getNowPresentations";
                    break;
                }
                break;
        }
        return _retval;
    }

               
}
