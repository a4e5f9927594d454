/*
 * Implements a tag store for a Titanium app running on Rhino, using one NativeFunction subclass
 * whose functionId selects either the top-level script body (0) or one of eight tag functions.
 * Running the script body creates instances 1 to 8 and binds them in the scope. Later script calls
 * on those objects go through call, which dispatches on functionId to the matching static body.
 * Each body opens the same database through Titanium.Database, runs parameterised SQL, closes what
 * it opened and returns a script value. Deletion is soft: rows get deleted=1 plus a fresh
 * lastUpdate, and the two list queries skip such rows.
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
 * One class serves as both the Script (id 0) and the eight tag functions (ids 1 to 8);
 * getFunctionName, getParamCount and the other metadata getters must agree with the id-to-body
 * mapping in call.
 */
public class library_dataTag
    extends NativeFunction
    implements Script
{

    /**
     * Returns a script array of {tagID, name} objects for every tag not soft-deleted, sorted by
     * name; an empty table yields an empty array, not undefined.
     */
    private static Object getTagsBody(library_dataTag fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Globals such as Titanium are resolved against the scope the function was created in, not
        // the caller's scope argument.
        Scriptable parentScope = fn.getParentScope();
        // getPropFunctionAndThis stores the receiver (Titanium.Database) so lastStoredScriptable
        // can pass it as this; the two calls must stay adjacent or the wrong receiver is used.
        Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        Scriptable tags = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        // Only rows with deleted=0 are returned, so tags removed by deleteTag disappear from this
        // list.
        Object rs = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "SELECT t.ID, t.name FROM Tags t  WHERE deleted=0 ORDER BY t.name", cx, parentScope);
        // Equivalent to while (rs.isValidRow()): the validity check runs before each row is read,
        // so an empty result set skips the body entirely.
        do
        {
            if(!ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope)))
                break;
            // Column ID is exposed under the key tagID; the object literal's int array marks both
            // properties as plain values.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tags, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "tagID", "name"
            }, new Object[] {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope)
            }, new int[2], cx, parentScope), cx, parentScope);
            // Advancing the cursor is what ends the loop; without it isValidRow would stay true
            // forever.
            OptRuntime.callProp0(rs, "next", cx, parentScope);
        } while(true);
        // The result set is closed before the database that produced it.
        OptRuntime.callProp0(rs, "close", cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return tags;
    }

    /**
     * Looks up one tag by id and returns {tagID, name}, or undefined when no row matches; the
     * deleted flag is not filtered here, so a soft-deleted tag is still returned.
     */
    private static Object getTagBody(library_dataTag fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // padArguments fills missing arguments with undefined, so getTag() binds tagID to
        // undefined instead of throwing an index error.
        Object tagID = (args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1))[0];
        Scriptable parentScope = fn.getParentScope();
        // Starts as undefined so a query with no rows returns undefined to the script.
        Object tag = Undefined.instance;
        Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        // tagID is bound to the ? placeholder, so it goes to the database as a parameter value and
        // is not spliced into the SQL text.
        Object rs = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "SELECT t.ID, t.name FROM Tags t  WHERE t.ID = ? ORDER BY t.name", tagID, cx, parentScope);
        do
        {
            if(!ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope)))
                break;
            // Each matching row overwrites tag, so if several rows matched, the last one read
            // would be returned.
            tag = ScriptRuntime.newObjectLiteral(new Object[] {
                "tagID", "name"
            }, new Object[] {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope)
            }, new int[2], cx, parentScope);
            OptRuntime.callProp0(rs, "next", cx, parentScope);
        } while(true);
        OptRuntime.callProp0(rs, "close", cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return tag;
    }

    /**
     * Inserts a tag with the given name and today's date as lastUpdate, then returns the new row's
     * id as reported by the connection.
     */
    private static Object createTagBody(library_dataTag fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Object name = (args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1))[0];
        Scriptable parentScope = fn.getParentScope();
        Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "INSERT INTO Tags (name, lastUpdate) VALUES (?, date('now'))", name, cx, parentScope);
        // lastInsertRowId is read before close, while the connection that did the insert is still
        // open.
        Object lastInsertRowId = ScriptRuntime.getObjectProp(db, "lastInsertRowId", cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return lastInsertRowId;
    }

    /**
     * Renames the tag with the given id and refreshes its lastUpdate; returns undefined whether or
     * not a row matched.
     */
    private static Object editTagBody(library_dataTag fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Both parameters pad to two, so a call with only a tagID binds name to undefined.
        Object tagID = (args.length >= 2 ? args : ScriptRuntime.padArguments(args, 2))[0];
        Object name = (args.length >= 2 ? args : ScriptRuntime.padArguments(args, 2))[1];
        Scriptable parentScope = fn.getParentScope();
        Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        // callN is used because execute gets three arguments; their order (name, then tagID) must
        // match the placeholder order in the SQL.
        OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] {
            "UPDATE Tags SET name=?, lastUpdate=date('now') WHERE id=?", name, tagID
        }, cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Soft-deletes a tag and every link from objects to it, each with the current date in
     * lastUpdate; no row is physically removed.
     */
    private static Object deleteTagBody(library_dataTag fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Object tagID = (args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1))[0];
        Scriptable parentScope = fn.getParentScope();
        Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "UPDATE Tags SET deleted=1, lastUpdate=date('now') WHERE id=?", tagID, cx, parentScope);
        // Marking the TagObjects links as well keeps getObjectTags, which filters on tob.deleted,
        // from listing links to the removed tag.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "UPDATE TagObjects SET deleted=1, lastUpdate=date('now') WHERE tagID=?", tagID, cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Lists the live tags linked to one object, identified by its class and id, as {tagID, name}
     * objects sorted by tag name.
     */
    private static Object getObjectTagsBody(library_dataTag fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Object objectClass = (args.length >= 2 ? args : ScriptRuntime.padArguments(args, 2))[0];
        Object objectID = (args.length >= 2 ? args : ScriptRuntime.padArguments(args, 2))[1];
        Scriptable parentScope = fn.getParentScope();
        // getObjectClassID is looked up by name in the parent scope at call time, so it must be
        // defined there before this function runs; its result becomes the objectClassID bound in
        // the query.
        Object objectClassID = OptRuntime.callName(new Object[] {
            objectClass
        }, "getObjectClassID", cx, parentScope);
        Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        Scriptable tags = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        // Only links with tob.deleted=0 are joined; the tag row's own deleted flag is not checked
        // here.
        Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] {
            "SELECT t.name, t.id FROM TagObjects tob INNER JOIN Tags t ON tob.tagID = t.ID WHERE tob.objectID=? AND tob.objectClassID=? AND tob.deleted=0 ORDER BY t.name", objectID, objectClassID
        }, cx, parentScope);
        do
        {
            if(!ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope)))
                break;
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tags, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "tagID", "name"
            }, new Object[] {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope)
            }, new int[2], cx, parentScope), cx, parentScope);
            OptRuntime.callProp0(rs, "next", cx, parentScope);
        } while(true);
        OptRuntime.callProp0(rs, "close", cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return tags;
    }

    /**
     * Links a tag to an object by inserting a TagObjects row, but only when getObjectClassID
     * returns a value greater than -1; otherwise nothing is written and undefined is returned.
     */
    private static Object addTagToObjectBody(library_dataTag fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Object objectClass = (args.length >= 3 ? args : ScriptRuntime.padArguments(args, 3))[0];
        Object objectID = (args.length >= 3 ? args : ScriptRuntime.padArguments(args, 3))[1];
        Object tagID = (args.length >= 3 ? args : ScriptRuntime.padArguments(args, 3))[2];
        Scriptable parentScope = fn.getParentScope();
        Object objectClassID = OptRuntime.callName(new Object[] {
            objectClass
        }, "getObjectClassID", cx, parentScope);
        // The class id is logged through Titanium.API.info before the range check, so a rejected
        // class still leaves a log entry.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), objectClassID, cx, parentScope);
        // cmp_LT(-1, id) is true for id 0 or higher. With -1 it is false, and an undefined id
        // converts to NaN, where every comparison is false, so both skip the insert.
        if(ScriptRuntime.cmp_LT(OptRuntime.minusOneObj, objectClassID))
        {
            // The database is opened only inside the branch, so the close further down is reached
            // whenever the open happened.
            Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
            // Log line built by script string concatenation, so numbers and undefined are rendered
            // with the script engine's string conversion.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("Add tag to object. ObjectClass: ", objectClass), " - ObjetClasID: "), objectClassID, cx), "tagID: "), tagID, cx), " - objectID: "), objectID, cx), cx, parentScope);
            // Placeholder order is objectID, objectClassID, tagID, matching the column list; no
            // check is made for an existing identical link.
            OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] {
                "INSERT INTO TagObjects (objectID, objectClassID, tagID, lastUpdate) VALUES (?, ?, ?, date('now'))", objectID, objectClassID, tagID
            }, cx, parentScope);
            // rowsAffected is read from the connection right after the insert, before close.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("rows affected: ", ScriptRuntime.getObjectProp(db, "rowsAffected", cx, parentScope)), cx, parentScope);
            // Logs the statement with the values spliced in, for reading only; the executed
            // statement above uses bound parameters.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("INSERT INTO TagObjects (objectID, objectClassID, tagID, lastUpdate) VALUES (", objectID), ","), objectClassID, cx), ","), tagID, cx), ", date('now'))"), cx, parentScope);
            OptRuntime.callProp0(db, "close", cx, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * Soft-deletes the link between one object and one tag by setting deleted=1 and lastUpdate;
     * returns undefined even when no link matched.
     */
    private static Object removeTagFromObjectBody(library_dataTag fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Object objectClass = (args.length >= 3 ? args : ScriptRuntime.padArguments(args, 3))[0];
        Object objectID = (args.length >= 3 ? args : ScriptRuntime.padArguments(args, 3))[1];
        Object tagID = (args.length >= 3 ? args : ScriptRuntime.padArguments(args, 3))[2];
        Scriptable parentScope = fn.getParentScope();
        // The class name is mapped to its id with the same getObjectClassID lookup used by
        // getObjectTags and addTagToObject, so the three agree on which rows they address.
        Object objectClassID = OptRuntime.callName(new Object[] {
            objectClass
        }, "getObjectClassID", cx, parentScope);
        Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] {
            "UPDATE TagObjects SET deleted=1, lastUpdate=date('now') WHERE objectID=? AND objectClassID=? AND tagID=?", objectID, objectClassID, tagID
        }, cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Top-level script body: sets up the script in the given scope, then creates and binds the
     * eight tag functions; it returns undefined.
     */
    private static Object scriptBody(library_dataTag fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // initScript prepares the scope for the script's declarations; it runs before any function
        // object is created.
        ScriptRuntime.initScript(fn, thisObj, cx, scope, false);
        // Each instance's id is the value call dispatches on, so id 1 here must stay paired with
        // getTagsBody in call.
        library_dataTag getTagsFunction = new library_dataTag(scope, cx, 1);
        // parentFn links each inner function back to the script instance that created it.
        getTagsFunction.parentFn = fn;
        // Type 1 is Rhino's function-declaration kind, so the function is defined in scope under
        // the name getFunctionName returns, here getTags.
        OptRuntime.initFunction(getTagsFunction, 1, scope, cx);
        library_dataTag getTagFunction = new library_dataTag(scope, cx, 2);
        getTagFunction.parentFn = fn;
        OptRuntime.initFunction(getTagFunction, 1, scope, cx);
        library_dataTag createTagFunction = new library_dataTag(scope, cx, 3);
        createTagFunction.parentFn = fn;
        OptRuntime.initFunction(createTagFunction, 1, scope, cx);
        library_dataTag editTagFunction = new library_dataTag(scope, cx, 4);
        editTagFunction.parentFn = fn;
        OptRuntime.initFunction(editTagFunction, 1, scope, cx);
        library_dataTag deleteTagFunction = new library_dataTag(scope, cx, 5);
        deleteTagFunction.parentFn = fn;
        OptRuntime.initFunction(deleteTagFunction, 1, scope, cx);
        library_dataTag getObjectTagsFunction = new library_dataTag(scope, cx, 6);
        getObjectTagsFunction.parentFn = fn;
        OptRuntime.initFunction(getObjectTagsFunction, 1, scope, cx);
        library_dataTag addTagToObjectFunction = new library_dataTag(scope, cx, 7);
        addTagToObjectFunction.parentFn = fn;
        OptRuntime.initFunction(addTagToObjectFunction, 1, scope, cx);
        library_dataTag removeTagFromObjectFunction = new library_dataTag(scope, cx, 8);
        removeTagFromObjectFunction.parentFn = fn;
        OptRuntime.initFunction(removeTagFromObjectFunction, 1, scope, cx);
        return Undefined.instance;
    }

    /**
     * No-argument form used as the script entry point; functionId 0 makes call run scriptBody.
     */
    public library_dataTag()
    {
        functionId = 0;
    }

    // functionId selects which script function this instance stands for (0 is the script itself)
    public library_dataTag(Scriptable scope, Context cx, int id)
    {
        // The id must be set before the switch and any use of call, because every metadata getter
        // and call itself read it.
        functionId = id;
        switch(id)
        {
        case 0:
        // Ids 0 and 1 and any unknown id take this branch; every initFunctionN performs the same
        // initScriptFunction setup.
        default:
            initFunction1(cx, scope);
            break;

        case 2:
            initFunction2(cx, scope);
            break;

        case 3:
            initFunction3(cx, scope);
            break;

        case 4:
            initFunction4(cx, scope);
            break;

        case 5:
            initFunction5(cx, scope);
            break;

        case 6:
            initFunction6(cx, scope);
            break;

        case 7:
            initFunction7(cx, scope);
            break;

        case 8:
            initFunction8(cx, scope);
            break;
        }
    }

    private final void initFunction1(Context cx, Scriptable scope)
    {
        super.initScriptFunction(cx, scope);
    }

    private final void initFunction2(Context cx, Scriptable scope)
    {
        super.initScriptFunction(cx, scope);
    }

    private final void initFunction3(Context cx, Scriptable scope)
    {
        super.initScriptFunction(cx, scope);
    }

    private final void initFunction4(Context cx, Scriptable scope)
    {
        super.initScriptFunction(cx, scope);
    }

    private final void initFunction5(Context cx, Scriptable scope)
    {
        super.initScriptFunction(cx, scope);
    }

    private final void initFunction6(Context cx, Scriptable scope)
    {
        super.initScriptFunction(cx, scope);
    }

    private final void initFunction7(Context cx, Scriptable scope)
    {
        super.initScriptFunction(cx, scope);
    }

    private final void initFunction8(Context cx, Scriptable scope)
    {
        super.initScriptFunction(cx, scope);
    }

    public static void main(String args[])
    {
        // Hands a script instance (id 0) and the command-line arguments to TiScriptRunner.
        TiScriptRunner.main(new library_dataTag(), args);
    }

    /**
     * Entry for both running the script and calling one of its functions: the id picks the body,
     * and id 0 or any unlisted id runs scriptBody.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Without an active top-level call, doTopCall sets one up and calls back into this method,
        // which then reaches the switch.
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        switch(functionId)
        {
        case 1:
            return getTagsBody(this, cx, scope, thisObj, args);

        case 2:
            return getTagBody(this, cx, scope, thisObj, args);

        case 3:
            return createTagBody(this, cx, scope, thisObj, args);

        case 4:
            return editTagBody(this, cx, scope, thisObj, args);

        case 5:
            return deleteTagBody(this, cx, scope, thisObj, args);

        case 6:
            return getObjectTagsBody(this, cx, scope, thisObj, args);

        case 7:
            return addTagToObjectBody(this, cx, scope, thisObj, args);

        case 8:
            return removeTagFromObjectBody(this, cx, scope, thisObj, args);
        }
        return scriptBody(this, cx, scope, thisObj, args);
    }

    public final Object exec(Context cx, Scriptable scope)
    {
        // Runs the script with the scope as this and null arguments; scriptBody does not read
        // args, so null is accepted.
        return call(cx, scope, scope, null);
    }

    /**
     * Supplies the name under which scriptBody binds each function; the script itself (id 0) has
     * an empty name.
     */
    public String getFunctionName()
    {
        switch(functionId)
        {
        case 0:
        default:
            return "";

        case 1:
            return "getTags";

        case 2:
            return "getTag";

        case 3:
            return "createTag";

        case 4:
            return "editTag";

        case 5:
            return "deleteTag";

        case 6:
            return "getObjectTags";

        case 7:
            return "addTagToObject";

        case 8:
            return "removeTagFromObject";
        }
    }

    /**
     * Declared parameter counts, for example 3 for addTagToObject (objectClass, objectID, tagID);
     * they match the padArguments sizes in the bodies.
     */
    public int getParamCount()
    {
        switch(functionId)
        {
        case 0:
        case 1:
        default:
            return 0;

        case 2:
        case 3:
            return 1;

        case 4:
        case 6:
            return 2;

        case 7:
        case 8:
            return 3;

        case 5:
            return 1;
        }
    }

    /**
     * Parameters plus local variables for each id; the default of 8 is for the script, whose
     * variables are the eight function names.
     */
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        default:
            return 8;

        case 1:
            return 3;

        case 2:
            return 4;

        case 3:
            return 4;

        case 4:
            return 3;

        case 6:
            return 6;

        case 5:
            return 2;

        case 7:
            return 5;

        case 8:
            return 5;
        }
    }

    /**
     * No parameter or variable is const for any id, so every index returns false.
     */
    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        default:
            switch(index)
            {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            default:
                return false;
            }

        case 1:
            switch(index)
            {
            case 0:
            default:
                return false;
            }

        case 2:
            switch(index)
            {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                return false;
            }

        case 3:
            switch(index)
            {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                return false;
            }

        case 4:
            switch(index)
            {
            case 0:
            case 1:
            case 2:
            default:
                return false;
            }

        case 5:
            switch(index)
            {
            case 0:
            case 1:
            default:
                return false;
            }

        case 6:
            switch(index)
            {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            default:
                return false;
            }

        case 7:
            switch(index)
            {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                return false;
            }

        case 8:
            switch(index)
            {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                return false;
            }
        }
    }

    /**
     * Names by index with parameters first, then locals: for id 6, indexes 0 and 1 are objectClass
     * and objectID, and 2 to 5 are its locals. Indexes out of range fall to each id's first name.
     */
    public String getParamOrVarName(int index)
    {
        switch(functionId)
        {
        default:
            switch(index)
            {
            case 0:
            default:
                return "getTags";

            case 1:
                return "getTag";

            case 2:
                return "createTag";

            case 3:
                return "editTag";

            case 4:
                return "deleteTag";

            case 5:
                return "getObjectTags";

            case 6:
                return "addTagToObject";

            case 7:
                return "removeTagFromObject";
            }

        case 1:
            switch(index)
            {
            case 0:
            default:
                return "db";

            case 1:
                return "tags";

            case 2:
                return "rs";
            }

        case 2:
            switch(index)
            {
            case 0:
            default:
                return "tagID";

            case 1:
                return "db";

            case 2:
                return "tag";

            case 3:
                return "rs";
            }

        case 3:
            switch(index)
            {
            case 0:
            default:
                return "name";

            case 1:
                return "db";

            case 2:
                return "rs";

            case 3:
                return "lastInsertRowId";
            }

        case 4:
            switch(index)
            {
            case 0:
            default:
                return "tagID";

            case 1:
                return "name";

            case 2:
                return "db";
            }

        case 5:
            switch(index)
            {
            case 0:
            default:
                return "tagID";

            case 1:
                return "db";
            }

        case 6:
            switch(index)
            {
            case 0:
            default:
                return "objectClass";

            case 1:
                return "objectID";

            case 2:
                return "objectClassID";

            case 3:
                return "db";

            case 4:
                return "tags";

            case 5:
                return "rs";
            }

        case 7:
            switch(index)
            {
            case 0:
            default:
                return "objectClass";

            case 1:
                return "objectID";

            case 2:
                return "tagID";

            case 3:
                return "objectClassID";

            case 4:
                return "db";
            }

        case 8:
            switch(index)
            {
            case 0:
            default:
                return "objectClass";

            case 1:
                return "objectID";

            case 2:
                return "tagID";

            case 3:
                return "objectClassID";

            case 4:
                return "db";
            }
        }
    }

    /**
     * 0 is Rhino's default language version.
     */
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Creating script instance, set by scriptBody on each inner function.
     */
    private library_dataTag parentFn;
    private Object regExps[];
    /**
     * 0 for the script, 1 to 8 for the tag functions; set once in the constructor.
     */
    private int functionId;
}
