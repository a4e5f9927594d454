/*
 * Reads one presentation's details from the local conferenceCompass.db database and exposes them
 * as six JavaScript functions: general fields, name and info, ordered authors, topics,
 * attachments, and the day it falls on. One class fills two roles, chosen by functionId. Instance
 * 0 is the script body, whose runScript creates instances 1 to 6 and binds them into the scope;
 * each of those sends call to one static query method. Every query method opens the database, runs
 * one parameterized SELECT, walks the rows with isValidRow and next, builds plain JS objects, then
 * closes the result set and the database before returning. The metadata overrides report names and
 * slot counts per functionId, so they must match the dispatch in call and the constructor.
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
 * Extends NativeFunction so Rhino can invoke instances like JS functions, and implements Script so
 * the top-level body can run through exec; all per-function behaviour is switched on functionId
 * rather than split into subclasses.
 */
public class library_dataPresentation extends NativeFunction
    implements Script
{
    // script instance that created this function
    private library_dataPresentation parent;

    // which function this instance runs; 0 is the script body itself
    private int functionId;

	/**
	 * Backs getPresentationGeneralInformation. It joins the presentation to its session with an
	 * inner join, so a presentation without a matching session gives no row. Timeframe, day and
	 * type use left joins, so if they are missing the row still comes back with nulls in dayName,
	 * sessionTypeName and sessionTypeID.
	 */
	private static Object getGeneralInformation(library_dataPresentation function, Context ctx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Names such as Titanium are looked up in the function's own parent scope, set by
        // initScriptFunction at construction, not in the scope argument the caller passes.
        Scriptable parentScope = function.getParentScope();

        // function (conferenceID, presentationID) {
        args = args.length >= 2 ? args : ScriptRuntime.padArguments(args, 2);

        // Padding fills missing arguments with undefined so args[0] and args[1] always exist; a
        // call with only a conference id of 3 yields {3, undefined}, and that undefined is passed
        // as the second query parameter.
        Object conferenceID = args[0];
        // The execute argument array lists the SQL text, then conferenceID, then presentationID,
        // matching the order of the two ? placeholders; swapping them would compare p.ID with the
        // conference id. Inside the loop, each fieldByName call comes right after its
        // getPropFunctionAndThis, because lastStoredScriptable returns the receiver stored by the
        // most recent lookup.
        Object presentationID = args[1];

        // Each loop pass replaces presentation with a fresh object, so the last row read wins, and
        // undefined is returned when no row matches. isFavorite and isSessionFavorite use loose JS
        // equality against 1: a stored 1 or "1" gives true, while 0 or null gives false. The zero
        // array marks all fifteen properties as plain data properties, not getters or setters. The
        // result set is closed before the database.
        Object presentation = Undefined.instance;

        // var db = Titanium.Database.open("conferenceCompass.db");
        Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Titanium"), "Database", ctx, parentScope), "open", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "conferenceCompass.db", ctx, parentScope);

        // var rs = db.execute("SELECT p.name, d.name AS dayName, p.startTime, p.endTime, p.speakerText, p.code, s.ID AS sessionID, s.name AS sessionName, s.subtitle AS sessionSubtitle, s.placeID, s.isFavorite AS isSessionFavorite, p.speakerID, t.name AS sessionTypeName, t.ID AS sessionTypeID, p.isFavorite FROM Presentations p INNER JOIN Sessions s ON p.sessionID = s.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID LEFT JOIN Types t ON p.typeID = t.ID WHERE p.conferenceID = ? AND p.ID = ?;", conferenceID, presentationID);
        Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), (new Object[]{"SELECT p.name, d.name AS dayName, p.startTime, p.endTime, p.speakerText, p.code, s.ID AS sessionID, s.name AS sessionName, s.subtitle AS sessionSubtitle, s.placeID, s.isFavorite AS isSessionFavorite, p.speakerID, t.name AS sessionTypeName, t.ID AS sessionTypeID, p.isFavorite FROM Presentations p INNER JOIN Sessions s ON p.sessionID = s.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID LEFT JOIN Types t ON p.typeID = t.ID WHERE p.conferenceID = ? AND p.ID = ?;", conferenceID, presentationID}), ctx, parentScope);

        // while (rs.isValidRow()) {
        for(; ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", ctx, parentScope)); OptRuntime.callProp0(rs, "next", ctx, parentScope))
        {
            // presentation = {
            //     name: rs.fieldByName("name"),
            //     day: rs.fieldByName("dayName"),
            //     startTime: rs.fieldByName("startTime"),
            //     endTime: rs.fieldByName("endTime"),
            //     placeID: rs.fieldByName("placeID"),
            //     speakerID: rs.fieldByName("speakerID"),
            //     sessionName: rs.fieldByName("sessionName"),
            //     sessionSubtitle: rs.fieldByName("sessionSubtitle"),
            //     sessionID: rs.fieldByName("sessionID"),
            //     sessionTypeName: rs.fieldByName("sessionTypeName"),
            //     sessionTypeID: rs.fieldByName("sessionTypeID"),
            //     speakerText: rs.fieldByName("speakerText"),
            //     code: rs.fieldByName("code"),
            //     isFavorite: (rs.fieldByName("isFavorite") == 1),
            //     isSessionFavorite: (rs.fieldByName("isSessionFavorite") == 1)
            // };
            presentation = ScriptRuntime.newObjectLiteral(new Object[] {
                "name", "day", "startTime", "endTime", "placeID", "speakerID", "sessionName", "sessionSubtitle", "sessionID", "sessionTypeName", "sessionTypeID", "speakerText", "code", "isFavorite", "isSessionFavorite"
            }, new Object[] {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "name", ctx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "dayName", ctx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "startTime", ctx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "endTime", ctx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "placeID", ctx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "speakerID", ctx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "sessionName", ctx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "sessionSubtitle", ctx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "sessionID", ctx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "sessionTypeName", ctx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "sessionTypeID", ctx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "speakerText", ctx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "code", ctx, parentScope), ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "isFavorite", ctx, parentScope), OptRuntime.oneObj) ? Boolean.TRUE : Boolean.FALSE, ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "isSessionFavorite", ctx, parentScope), OptRuntime.oneObj) ? Boolean.TRUE : Boolean.FALSE
            }, new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, ctx, parentScope);
        }

        // rs.close();
        OptRuntime.callProp0(rs, "close", ctx, parentScope);

        // db.close();
        OptRuntime.callProp0(db, "close", ctx, parentScope);

        // return presentation;
        return presentation;
    }

    /**
     * Backs getPresentationExtraInformation. It queries Presentations alone, with no joins,
     * filtered by conference and presentation id, and returns {name, info} from the last row read,
     * or undefined when nothing matches.
     */
    private static Object getExtraInformation(library_dataPresentation function, Context ctx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Resolves Titanium through the parent scope fixed at construction, as the other query
        // methods do.
        Scriptable parentScope = function.getParentScope();

        // function (conferenceID, presentationID) {
        args = args.length >= 2 ? args : ScriptRuntime.padArguments(args, 2);

        // With fewer than two arguments this is undefined after padding, as in
        // getGeneralInformation.
        Object conferenceID = args[0];
        // Passed second to execute, after conferenceID, so it fills the p.ID placeholder.
        Object presentationID = args[1];

        // Stays undefined unless the loop runs at least once; each row overwrites it with a new
        // {name, info} object.
        Object extraInformation = Undefined.instance;

        // var db = Titanium.Database.open("conferenceCompass.db");
        Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Titanium"), "Database", ctx, parentScope), "open", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "conferenceCompass.db", ctx, parentScope);

        // var rs = db.execute("SELECT p.name, p.info FROM Presentations p WHERE p.conferenceID = ? AND p.ID = ?;", conferenceID, presentationID);
        Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), (new Object[]{"SELECT p.name, p.info FROM Presentations p WHERE p.conferenceID = ? AND p.ID = ?;", conferenceID, presentationID}), ctx, parentScope);

        // while (rs.isValidRow()) {
        for(; ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", ctx, parentScope)); OptRuntime.callProp0(rs, "next", ctx, parentScope))
        {
            // presentation = {
            //     name: rs.fieldByName("name"),
            //     info: rs.fieldByName("info")
            // };
            extraInformation = ScriptRuntime.newObjectLiteral(new Object[] {
                "name", "info"
            }, new Object[] {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "name", ctx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "info", ctx, parentScope)
            }, new int[] {0, 0}, ctx, parentScope);
        }

        // rs.close();
        OptRuntime.callProp0(rs, "close", ctx, parentScope);

        // db.close();
        OptRuntime.callProp0(db, "close", ctx, parentScope);

        // return presentation;
        return extraInformation;
    }

    /**
     * Backs getPresentationAuthors. It takes only a presentation id and returns an array that is
     * empty, not undefined, when there are no rows. Rows are pushed in pa.orderDesc order, so
     * array order equals that column's ascending order. The inner join with Persons drops author
     * links with no person row, and the left join with Institutions leaves affiliationName null
     * when there is no affiliation.
     */
    private static Object getAuthors(library_dataPresentation function, Context ctx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The database handle and the Array constructor behind the literal both come from this
        // parent scope.
        Scriptable parentScope = function.getParentScope();

        // function (presentationID) {
        args = args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1);

        // Padded to undefined when the function is called with no arguments; it is the only query
        // parameter.
        Object presentationID = args[0];

        // Replaced by a new empty array before the query runs, so every call returns a fresh array
        // and never undefined; each row adds one {authorID, fullname, picture, affiliationName,
        // isFavorite} object, with isFavorite true only when the field loosely equals 1.
        Object authors = Undefined.instance;

        // var db = Titanium.Database.open("conferenceCompass.db");
        Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Titanium"), "Database", ctx, parentScope), "open", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "conferenceCompass.db", ctx, parentScope);

        // var authors = [];
        authors = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, ctx, parentScope);

        // var rs = db.execute("SELECT pa.authorID, p.fullname, p.picture, i.name as affiliationName, p.isFavorite FROM PresentationAuthors pa INNER JOIN Persons p ON pa.authorID = p.ID LEFT JOIN Institutions i ON p.affiliationID = i.ID WHERE presentationID = ? ORDER BY pa.orderDesc;", presentationID);
        Object rs = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "SELECT pa.authorID, p.fullname, p.picture, i.name as affiliationName, p.isFavorite FROM PresentationAuthors pa INNER JOIN Persons p ON pa.authorID = p.ID LEFT JOIN Institutions i ON p.affiliationID = i.ID WHERE presentationID = ? ORDER BY pa.orderDesc;", presentationID, ctx, parentScope);

        // while (rs.isValidRow()) {
        for(; ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", ctx, parentScope)); OptRuntime.callProp0(rs, "next", ctx, parentScope))
        {
            // authors.push({
            //     authorID: rs.fieldByName("authorID"),
            //     fullname: rs.fieldByName("fullname"),
            //     picture: rs.fieldByName("picture"),
            //     affiliationName: rs.fieldByName("affiliationName"),
            //     isFavorite: (rs.fieldByName("isFavorite") == 1)
            // });
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(authors, "push", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {
                "authorID", "fullname", "picture", "affiliationName", "isFavorite"
            }, new Object[] {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "authorID", ctx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "fullname", ctx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "picture", ctx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "affiliationName", ctx, parentScope), ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "isFavorite", ctx, parentScope), OptRuntime.oneObj) ? Boolean.TRUE : Boolean.FALSE
            }, new int[] {0, 0, 0, 0, 0}, ctx, parentScope), ctx, parentScope);
        }

        // rs.close();
        OptRuntime.callProp0(rs, "close", ctx, parentScope);

        // db.close();
        OptRuntime.callProp0(db, "close", ctx, parentScope);

        // return authors;
        return authors;
    }

    /**
     * Backs getPresentationTopics. It first calls getObjectClassID("presentation"), which is
     * looked up by name in the parent scope at call time, so that function must already be defined
     * there or the call throws. Its result and the presentation id filter TopicObjects. Rows come
     * back in tob.orderDesc order as {topicID, topicName}, and an empty array is returned when
     * nothing matches.
     */
    private static Object getTopics(library_dataPresentation function, Context ctx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // getObjectClassID, Titanium and the Array constructor are all resolved from this scope.
        Scriptable parentScope = function.getParentScope();

        // function (presentationID) {
        args = args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1);

        // Bound first in the query, against tob.objectID; objectClassID fills the second
        // placeholder.
        Object presentationID = args[0];

        // Reset to a new empty array after getObjectClassID returns and before the query, so an
        // exception thrown there leaves nothing half-built for the caller.
        Object topics = Undefined.instance;

        // var db = Titanium.Database.open("conferenceCompass.db");
        Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Titanium"), "Database", ctx, parentScope), "open", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "conferenceCompass.db", ctx, parentScope);

        // var objectClassID = getObjectClassID("presentation");
        Object objectClassID = OptRuntime.callName(new Object[] {
            "presentation"
        }, "getObjectClassID", ctx, parentScope);

        // var topics = [];
        topics = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, ctx, parentScope);

        // var rs = db.execute("SELECT tob.topicID, t.name as topicName FROM TopicObjects tob INNER JOIN Topics t ON tob.topicID = t.ID  WHERE tob.objectID = ? AND tob.objectClassID = ? ORDER BY tob.orderDesc;", presentationID, objectClassID);
        Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), (new Object[]{"SELECT tob.topicID, t.name as topicName FROM TopicObjects tob INNER JOIN Topics t ON tob.topicID = t.ID  WHERE tob.objectID = ? AND tob.objectClassID = ? ORDER BY tob.orderDesc;", presentationID, objectClassID}), ctx, parentScope);

        // while (rs.isValidRow()) {
        for(; ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", ctx, parentScope)); OptRuntime.callProp0(rs, "next", ctx, parentScope))
        {
            // topics.push({
            //     topicID: rs.fieldByName("topicID"),
            //     topicName: rs.fieldByName("topicName")
            // });
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(topics, "push", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {
                "topicID", "topicName"
            }, new Object[] {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "topicID", ctx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "topicName", ctx, parentScope)
            }, new int[] {0, 0}, ctx, parentScope), ctx, parentScope);
        }

        // rs.close();
        OptRuntime.callProp0(rs, "close", ctx, parentScope);

        // db.close();
        OptRuntime.callProp0(db, "close", ctx, parentScope);

        // return topics;
        return topics;
    }

    /**
     * Backs getPresentationAttachments. It filters Attachments by conference, object id and the
     * class id returned by getObjectClassID("presentation"), sorted by name, and returns an array
     * of {name, url} objects, empty when nothing matches. The database is opened before
     * getObjectClassID is called, so if that lookup throws, the close calls at the end are never
     * reached.
     */
    private static Object getAttachments(library_dataPresentation function, Context ctx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Same parent scope lookup as in the other query methods; getObjectClassID must be
        // reachable from it.
        Scriptable parentScope = function.getParentScope();

        // function (conferenceID, presentationID) {
        args = args.length >= 2 ? args : ScriptRuntime.padArguments(args, 2);

        // Fills the first of three placeholders (conferenceID, objectID, objectClassID), and the
        // execute argument array keeps that order.
        Object conferenceID = args[0];
        // Matched against objectID, not a presentation column, so rows attached to other classes
        // with the same numeric id are excluded only by the objectClassID condition.
        Object presentationID = args[1];

        // A new empty array is created on each call; each row pushes one {name, url} object in
        // name order.
        Object attachments = Undefined.instance;

        // var db = Titanium.Database.open("conferenceCompass.db");
        Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Titanium"), "Database", ctx, parentScope), "open", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "conferenceCompass.db", ctx, parentScope);

        // var objectClassID = getObjectClassID("presentation");
        Object objectClassID = OptRuntime.callName(new Object[] {
            "presentation"
        }, "getObjectClassID", ctx, parentScope);

        // var attachments = [];
        attachments = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, ctx, parentScope);

        // var rs = db.execute("SELECT name, url FROM Attachments WHERE conferenceID = ? AND objectID = ? AND objectClassID=? ORDER BY name;", conferenceID, presentationID, objectClassID);
        Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), (new Object[]{"SELECT name, url FROM Attachments WHERE conferenceID = ? AND objectID = ? AND objectClassID=? ORDER BY name;", conferenceID, presentationID, objectClassID}), ctx, parentScope);

        // while (rs.isValidRow()) {
        for(; ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", ctx, parentScope)); OptRuntime.callProp0(rs, "next", ctx, parentScope))
        {
            // attachments.push({
            //     name: rs.fieldByName("name"),
            //     url: rs.fieldByName("url")
            // });
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(attachments, "push", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {
                "name", "url"
            }, new Object[] {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "name", ctx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "url", ctx, parentScope)
            }, new int[] {0, 0}, ctx, parentScope), ctx, parentScope);
        }

        // rs.close();
        OptRuntime.callProp0(rs, "close", ctx, parentScope);

        // db.close();
        OptRuntime.callProp0(db, "close", ctx, parentScope);

        // return attachments;
        return attachments;
    }

    /**
     * Backs getPresentationDay. It follows the same Presentations to Sessions to Timeframes to
     * Days path as getGeneralInformation, without the Types join, and returns {name, date} from
     * the last row. Because of the left joins, a presentation whose timeframe or day is missing
     * still yields an object whose name and date are null, while no matching presentation or
     * session yields undefined.
     */
    private static Object getDay(library_dataPresentation function, Context ctx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The parent scope supplies Titanium here, as in the other query methods.
        Scriptable parentScope = function.getParentScope();

        // function (conferenceID, presentationID) {
        args = args.length >= 2 ? args : ScriptRuntime.padArguments(args, 2);

        // Padded with undefined when the function gets fewer than two arguments.
        Object conferenceID = args[0];
        // Bound to the p.ID placeholder, after conferenceID.
        Object presentationID = args[1];

        // Overwritten once per row, so it stays undefined only when the query returns no rows.
        Object day = Undefined.instance;

        // var db = Titanium.Database.open("conferenceCompass.db");
        Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Titanium"), "Database", ctx, parentScope), "open", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "conferenceCompass.db", ctx, parentScope);

        // var rs = db.execute("SELECT d.name AS dayName, d.date AS dayDate FROM Presentations p INNER JOIN Sessions s ON p.sessionID = s.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID WHERE p.conferenceID = ? AND p.ID = ?;", conferenceID, presentationID);
        Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), (new Object[]{"SELECT d.name AS dayName, d.date AS dayDate FROM Presentations p INNER JOIN Sessions s ON p.sessionID = s.ID LEFT JOIN Timeframes tf ON s.timeframeID = tf.ID LEFT JOIN Days d ON tf.dayID = d.ID WHERE p.conferenceID = ? AND p.ID = ?;", conferenceID, presentationID}), ctx, parentScope);

        // while (rs.isValidRow()) {
        for(; ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", ctx, parentScope)); OptRuntime.callProp0(rs, "next", ctx, parentScope))
        {
            // day = {
            //     name: rs.fieldByName("dayName"),
            //     date: rs.fieldByName("dayDate")
            // };
            day = ScriptRuntime.newObjectLiteral(new Object[] {
                "name", "date"
            }, new Object[] {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "dayName", ctx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), "dayDate", ctx, parentScope)
            }, new int[] {0, 0}, ctx, parentScope);
        }

        // rs.close();
        OptRuntime.callProp0(rs, "close", ctx, parentScope);

        // db.close();
        OptRuntime.callProp0(db, "close", ctx, parentScope);

        // return day;
        return day;
    }

    /**
     * Runs the script body each time the functionId-0 instance is called. It declares the
     * top-level names, then builds the six query functions and publishes each into the scope under
     * its function name. Nothing is queried here; the databases are opened only when the published
     * functions are called.
     */
    private static Object runScript(library_dataPresentation function, Context ctx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Declares in scope every name that getParamAndVarCount and getParamOrVarName report for
        // id 0, here six function names, using getParamOrVarConst to choose var or const; false
        // marks ordinary script code rather than eval code.
        ScriptRuntime.initScript(function, thisObj, ctx, scope, false);
        // Id 1 makes call route to getGeneralInformation and getFunctionName return
        // getPresentationGeneralInformation.
        var getPresentationGeneralInformation = new library_dataPresentation(scope, ctx, 1);
        // Records the creating script instance on the new function before it is made visible in
        // the scope.
        getPresentationGeneralInformation.parent = function;
        // Type 1 is Rhino's function-statement kind: the function is defined in scope under
        // getFunctionName's value for its id, here getPresentationGeneralInformation; a function
        // with an empty name would not be bound.
        OptRuntime.initFunction(getPresentationGeneralInformation, 1, scope, ctx);

        // Id 2 routes to getExtraInformation and is bound as getPresentationExtraInformation.
        var getPresentationExtraInformation = new library_dataPresentation(scope, ctx, 2);
        getPresentationExtraInformation.parent = function;
        OptRuntime.initFunction(getPresentationExtraInformation, 1, scope, ctx);

        // Id 3 routes to getAuthors and is bound as getPresentationAuthors.
        var getPresentationAuthors = new library_dataPresentation(scope, ctx, 3);
        getPresentationAuthors.parent = function;
        OptRuntime.initFunction(getPresentationAuthors, 1, scope, ctx);

        // Id 4 routes to getTopics and is bound as getPresentationTopics.
        var getPresentationTopics = new library_dataPresentation(scope, ctx, 4);
        getPresentationTopics.parent = function;
        OptRuntime.initFunction(getPresentationTopics, 1, scope, ctx);

        // Id 5 routes to getAttachments and is bound as getPresentationAttachments.
        var getPresentationAttachments = new library_dataPresentation(scope, ctx, 5);
        getPresentationAttachments.parent = function;
        OptRuntime.initFunction(getPresentationAttachments, 1, scope, ctx);

        // Id 6 routes to getDay and is bound as getPresentationDay.
        var getPresentationDay = new library_dataPresentation(scope, ctx, 6);
        getPresentationDay.parent = function;
        OptRuntime.initFunction(getPresentationDay, 1, scope, ctx);

        // The script body yields no value; its effect is the six bindings left in the scope.
        return Undefined.instance;
    }

	
	/**
	 * Creates the script body used by main; with functionId 0, call sends execution to runScript.
	 * Unlike the other constructor, it does not call initScriptFunction.
	 */
	public library_dataPresentation()
    {
        functionId = 0;
    }

    /**
     * Creates one query function. The switch only picks which init helper runs, and all helpers do
     * the same thing, so id 1 and any id outside 2 to 6 take the default branch without error.
     */
    public library_dataPresentation(Scriptable scope, Context ctx, int functionIdAux)
    {
        // Set before initialization; no method in this class reassigns it afterwards, so an
        // instance keeps its role for its lifetime.
        functionId = functionIdAux;
        switch(functionId)
        {
        case 2: // '\002'
            initFunction2(ctx, scope);
            break;

        case 3: // '\003'
            initFunction3(ctx, scope);
            break;

        case 4: // '\004'
            initFunction4(ctx, scope);
            break;

        case 5: // '\005'
            initFunction5(ctx, scope);
            break;

        case 6: // '\006'
            initFunction6(ctx, scope);
            break;

        // Covers id 1, the only query id without its own case.
        default:
            initFunction1(ctx, scope);
            break;
        }
    }

    /**
     * initScriptFunction links the function to scope as its parent and sets up its prototype. That
     * parent is what getParentScope returns at the top of each query method, so names resolve
     * where runScript created the function.
     */
    private final void initFunction1(Context ctx, Scriptable scope)
    {
        initScriptFunction(ctx, scope);
    }

    /**
     * Same body as initFunction1; the helpers differ only in which id selects them.
     */
    private final void initFunction2(Context ctx, Scriptable scope)
    {
        initScriptFunction(ctx, scope);
    }

    private final void initFunction3(Context ctx, Scriptable scope)
    {
        initScriptFunction(ctx, scope);
    }

    private final void initFunction4(Context ctx, Scriptable scope)
    {
        initScriptFunction(ctx, scope);
    }

    private final void initFunction5(Context ctx, Scriptable scope)
    {
        initScriptFunction(ctx, scope);
    }

    private final void initFunction6(Context ctx, Scriptable scope)
    {
        initScriptFunction(ctx, scope);
    }

    /**
     * Command-line entry point: hands a fresh script-body instance (functionId 0) and the
     * arguments to TiScriptRunner.main.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new library_dataPresentation(), args);
    }

    /**
     * Single entry for every invocation, whether Rhino runs the script or JS code calls one of the
     * published functions; functionId alone picks the branch.
     */
    @Override
    public final Object call(Context ctx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Rhino needs an active top-level call; doTopCall sets one up and calls back into this
        // method, which then passes the check and reaches the switch.
        if(!ScriptRuntime.hasTopCall(ctx))
            return ScriptRuntime.doTopCall(this, ctx, scope, thisObj, args);

        // Ids 1 to 6 go to the query methods, and anything else, including 0, runs runScript;
        // calling the script object a second time therefore rebuilds and rebinds all six
        // functions.
        switch(functionId)
        {
        case 1: // '\001'
        	return getGeneralInformation(this,ctx,scope,thisObj,args);
        case 2: // '\002'
            return getExtraInformation(this, ctx, scope, thisObj, args);

        case 3: // '\003'
            return getAuthors(this, ctx, scope, thisObj, args);

        case 4: // '\004'
            return getTopics(this, ctx, scope, thisObj, args);

        case 5: // '\005'
            return getAttachments(this, ctx, scope, thisObj, args);

        case 6: // '\006'
            return getDay(this, ctx, scope, thisObj, args);

        default:
            return runScript(this, ctx, scope, thisObj, args);
        }
    }

    /**
     * Runs the script body with scope serving as both the scope and the this object; runScript
     * does not read args, so passing null does not matter on that path.
     */
    @Override
    public final Object exec(Context ctx, Scriptable scope)
    {
        return call(ctx, scope, scope, null);
    }

    /**
     * Supplies the names under which runScript's initFunction calls bind the functions and which
     * Rhino reports for them; these must match the names getParamOrVarName gives for id 0.
     */
    @Override
    public String getFunctionName()
    {
        switch(functionId)
        {
        case 1: // '\001'
            return "getPresentationGeneralInformation";

        case 2: // '\002'
            return "getPresentationExtraInformation";

        case 3: // '\003'
            return "getPresentationAuthors";

        case 4: // '\004'
            return "getPresentationTopics";

        case 5: // '\005'
            return "getPresentationAttachments";

        case 6: // '\006'
            return "getPresentationDay";
        }
        // The script body (id 0) has an empty name.
        return "";
    }

    /**
     * 0 is Rhino's default language version, so no specific JS version is requested.
     */
    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Counts parameter and local slots for each id, parameters first, and must equal the number of
     * indices getParamOrVarName answers. For id 5 that is conferenceID, presentationID, db,
     * objectClassID, attachments and rs, which gives 6.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        case 1: // '\001'
            return 5;

        case 2: // '\002'
            return 5;

        case 3: // '\003'
            return 4;

        case 4: // '\004'
            return 5;

        case 5: // '\005'
            return 6;

        case 6: // '\006'
            return 5;
        }
        // For the script body the six slots are the six function names that initScript declares.
        return 6;
    }

    /**
     * Tells how many of the leading slots are parameters; for id 1, 2 of them (conferenceID and
     * presentationID), and for the script body none, so all six of its names are variables.
     */
    @Override
    public int getParamCount()
    {
        switch(functionId)
        {
        case 1: // '\001'
            return 2;

        case 2: // '\002'
            return 2;

        case 3: // '\003'
            return 1;

        case 4: // '\004'
            return 1;

        case 5: // '\005'
            return 2;

        case 6: // '\006'
            return 2;
        }
        return 0;
    }

    /**
     * Reports every slot of every id as non-const, because each inner switch has no cases and
     * falls through to false; initScript therefore declares the script's six names as ordinary
     * variables.
     */
    @Override
    public boolean getParamOrVarConst(int i)
    {
        switch(functionId)
        {
        case 1: // '\001'
            switch(i)
            {
            }
            break;

        case 2: // '\002'
            switch(i)
            {
            }
            break;

        case 3: // '\003'
            switch(i)
            {
            }
            break;

        case 4: // '\004'
            switch(i)
            {
            }
            break;

        case 5: // '\005'
            switch(i)
            {
            }
            break;

        case 6: // '\006'
            switch(i)
            {
            }
            break;

        default:
            switch(i)
            {
            }
            break;
        }
        return false;
    }

    /**
     * Maps a slot index to its name for each id. Index 0 is not a case in any inner switch; it
     * falls through to the return after that switch. For id 4, index 2 gives objectClassID and
     * index 0 gives presentationID.
     */
    @Override
    public String getParamOrVarName(int i)
    {
        switch(functionId)
        {
        case 1: // '\001'
            switch(i)
            {
            case 1: // '\001'
                return "presentationID";

            case 2: // '\002'
                return "db";

            case 3: // '\003'
                return "presentation";

            case 4: // '\004'
                return "rs";
            }
            return "conferenceID";

        case 2: // '\002'
            switch(i)
            {
            case 1: // '\001'
                return "presentationID";

            case 2: // '\002'
                return "db";

            case 3: // '\003'
                return "presentation";

            case 4: // '\004'
                return "rs";
            }
            return "conferenceID";

        case 3: // '\003'
            switch(i)
            {
            case 1: // '\001'
                return "db";

            case 2: // '\002'
                return "authors";

            case 3: // '\003'
                return "rs";
            }
            return "presentationID";

        case 4: // '\004'
            switch(i)
            {
            case 1: // '\001'
                return "db";

            case 2: // '\002'
                return "objectClassID";

            case 3: // '\003'
                return "topics";

            case 4: // '\004'
                return "rs";
            }
            return "presentationID";

        case 5: // '\005'
            switch(i)
            {
            case 1: // '\001'
                return "presentationID";

            case 2: // '\002'
                return "db";

            case 3: // '\003'
                return "objectClassID";

            case 4: // '\004'
                return "attachments";

            case 5: // '\005'
                return "rs";
            }
            return "conferenceID";

        case 6: // '\006'
            switch(i)
            {
            case 1: // '\001'
                return "presentationID";

            case 2: // '\002'
                return "db";

            case 3: // '\003'
                return "day";

            case 4: // '\004'
                return "rs";
            }
            return "conferenceID";

        // The script body's slots, which initScript declares: index 0 is
        // getPresentationGeneralInformation and 1 to 5 are the other five functions in id order.
        default:
            switch(i)
            {
            case 1: // '\001'
                return "getPresentationExtraInformation";

            case 2: // '\002'
                return "getPresentationAuthors";

            case 3: // '\003'
                return "getPresentationTopics";

            case 4: // '\004'
                return "getPresentationAttachments";

            case 5: // '\005'
                return "getPresentationDay";
            }
            return "getPresentationGeneralInformation";
        }
    }

}
