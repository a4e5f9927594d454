/*
 * Implements five note-handling script functions over the Notes table of a Titanium database, plus
 * the top-level script that installs them. One class plays every role: an instance's functionId
 * picks which body call runs and which metadata the getters report. Running the top-level instance
 * (id 0) through exec or main creates instances 1 to 5 in its scope, and only after that can
 * scripts call deleteNote, editNote, getNote, addNoteToObject and getObjectNotes by name. Each
 * function opens the database file itself, runs one SQL statement, closes any result set and then
 * the database, so no connection is shared between calls.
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
 * A Rhino function object that also acts as a runnable script; functionId 0 is the script body, 1
 * to 5 are the note functions, and every switch in the class keys on that id.
 */
public class library_dataNote
    extends NativeFunction
    implements Script
{
    /**
     * Builds the top-level script instance (id 0); unlike the other constructor it does not call
     * initScriptFunction, since this instance is run with exec rather than installed as a
     * function.
     */
    public library_dataNote() {
        this.functionId = 0;
    }

    /**
     * Ids 2 to 5 have their own init; any other id, including 1, falls through to initDeleteNote. All of
     * them only call initScriptFunction.
     */
    public library_dataNote(final Scriptable scope, final Context context, final int id) {
        // Must be set before the init call below, because every getter, such as getFunctionName,
        // reads it.
        this.functionId = id;
        switch (id) {
            case 2: {
                this.initEditNote(context, scope);
                break;
            }
            case 3: {
                this.initGetNote(context, scope);
                break;
            }
            case 4: {
                this.initAddNoteToObject(context, scope);
                break;
            }
            case 5: {
                this.initGetObjectNotes(context, scope);
                break;
            }
            default: {
                this.initDeleteNote(context, scope);
                break;
            }
        }
    }

    /**
     * Hands a fresh top-level instance to TiScriptRunner.main, which runs it with the command-line
     * arguments.
     */
    public static void main(final String[] args) {
        TiScriptRunner.main(new library_dataNote(), args);
    }

    @Override
    public final Object call(final Context cx, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        // Without an active top call, Rhino re-enters this method through doTopCall, which sets up
        // the top-call state first; the switch below then runs on that second pass.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        // Any id outside 1 to 5, including 0, runs topLevel, so calling the script instance
        // installs the functions.
        switch (this.functionId) {
            case 1: {
                return deleteNote(this, cx, scope, thisObj, args);
            }
            case 2: {
                return editNote(this, cx, scope, thisObj, args);
            }
            case 3: {
                return getNote(this, cx, scope, thisObj, args);
            }
            case 4: {
                return addNoteToObject(this, cx, scope, thisObj, args);
            }
            case 5: {
                return getObjectNotes(this, cx, scope, thisObj, args);
            }
            default: {
                return topLevel(this, cx, scope, thisObj, args);
            }
        }
    }
    
    @Override
    public final Object exec(final Context cx, final Scriptable scope) {
        // Runs the script with the scope as both scope and this, and null arguments; only the
        // topLevel branch ignores args, so this is meant for the id 0 instance.
        return this.call(cx, scope, scope, null);
    }
    
    @Override
    public String getFunctionName() {
        // These names match the ones topLevel installs; the empty string for the script instance
        // marks it as having no function name.
        switch (this.functionId) {
            case 1: {
                return "deleteNote";
            }
            case 2: {
                return "editNote";
            }
            case 3: {
                return "getNote";
            }
            case 4: {
                return "addNoteToObject";
            }
            case 5: {
                return "getObjectNotes";
            }
            default: {
                return "";
            }
        }
    }
    
    @Override
    public int getLanguageVersion() {
        // 0 is Rhino's default language version constant.
        return 0;
    }
    
    @Override
    public int getParamAndVarCount() {
        // Count of parameters plus local variables; for id 4 that is 3 parameters (objectClass,
        // objectID, text) plus 2 locals (objectClassID, db) = 5. For the script, the 5 is its five
        // function names.
        switch (this.functionId) {
            case 1: {
                return 2;
            }
            case 2: {
                return 3;
            }
            case 3: {
                return 4;
            }
            case 4: {
                return 5;
            }
            case 5: {
                return 6;
            }
            default: {
                return 5;
            }
        }
    }
    
    @Override
    public int getParamCount() {
        // The script instance declares no parameters, so it reports 0; its five names are all
        // locals.
        switch (this.functionId) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 1;
            }
            case 4: {
                return 3;
            }
            case 5: {
                return 2;
            }
            default: {
                return 0;
            }
        }
    }
    
    @Override
    public boolean getParamOrVarConst(final int index) {
        // No parameter or variable is constant for any id, whatever the index.
        switch (this.functionId) {
            case 1: {
                switch (index) {
                    default: {
                        return false;
                    }
                }
            }
            case 2: {
                switch (index) {
                    default: {
                        return false;
                    }
                }
            }
            case 3: {
                switch (index) {
                    default: {
                        return false;
                    }
                }
            }
            case 4: {
                switch (index) {
                    default: {
                        return false;
                    }
                }
            }
            case 5: {
                switch (index) {
                    default: {
                        return false;
                    }
                }
            }
            default: {
                switch (index) {
                    default: {
                        return false;
                    }
                }
            }
        }
    }
    
    @Override
    public String getParamOrVarName(final int index) {
        // Index 0 always falls to each default branch, so the first parameter's name sits in
        // default; indexes then follow parameters first, then locals, e.g. id 3: 0 noteID, 1 db, 2
        // rs, 3 text.
        switch (this.functionId) {
            case 1: {
                switch (index) {
                    case 1: {
                        return "db";
                    }
                    default: {
                        return "noteID";
                    }
                }
            }
            case 2: {
                switch (index) {
                    case 1: {
                        return "text";
                    }
                    case 2: {
                        return "db";
                    }
                    default: {
                        return "noteID";
                    }
                }
            }
            case 3: {
                switch (index) {
                    case 1: {
                        return "db";
                    }
                    case 2: {
                        return "rs";
                    }
                    case 3: {
                        return "text";
                    }
                    default: {
                        return "noteID";
                    }
                }
            }
            case 4: {
                switch (index) {
                    case 1: {
                        return "objectID";
                    }
                    case 2: {
                        return "text";
                    }
                    case 3: {
                        return "objectClassID";
                    }
                    case 4: {
                        return "db";
                    }
                    default: {
                        return "objectClass";
                    }
                }
            }
            case 5: {
                switch (index) {
                    case 1: {
                        return "objectID";
                    }
                    case 2: {
                        return "objectClassID";
                    }
                    case 3: {
                        return "db";
                    }
                    case 4: {
                        return "notes";
                    }
                    case 5: {
                        return "rs";
                    }
                    default: {
                        return "objectClass";
                    }
                }
            }
            // For the script body, the locals are the five function names in the order topLevel
            // creates them.
            default: {
                switch (index) {
                    case 1: {
                        return "editNote";
                    }
                    case 2: {
                        return "getNote";
                    }
                    case 3: {
                        return "addNoteToObject";
                    }
                    case 4: {
                        return "getObjectNotes";
                    }
                    default: {
                        return "deleteNote";
                    }
                }
            }
        }
    }

    private static Object deleteNote(final library_dataNote self, Context context, Scriptable scope, final Scriptable thisObj, Object[] args) {
        // Ignores the caller's scope and uses the scope the function was created in, so the
        // Titanium name and other globals resolve there.
        scope = self.getParentScope();
        // Missing arguments are padded with undefined, so indexing args[0] cannot go out of
        // bounds.
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        final Object noteID = args[0];
        // Looks up Titanium.Database by name at every call; if Titanium is not defined in the
        // parent scope, the lookup fails before any database work.
        final Object database = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Database", context, scope);
        // getPropFunctionAndThis stores the receiver, which lastStoredScriptable reads back, so
        // the two must be evaluated back to back with no other lookup in between.
        final Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(database, "open", context, scope), ScriptRuntime.lastStoredScriptable(context), "conferenceCompass.db", context, scope);
        // A soft delete: the row stays and only its deleted flag and lastUpdate change;
        // getObjectNotes filters on deleted=0, so a deleted note drops out of its list.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", context, scope), ScriptRuntime.lastStoredScriptable(context), "UPDATE Notes SET deleted=1, lastUpdate=date('now') WHERE id=?", noteID, context, scope);
        OptRuntime.callProp0(db, "close", context, scope);
        return Undefined.instance;
    }
    
    private static Object editNote(final library_dataNote self, Context context, Scriptable scope, final Scriptable thisObj, Object[] args) {
        // As in deleteNote, padding to 2 means a call with only noteID binds text as undefined.
        scope = self.getParentScope();
        if (args.length < 2) {
            args = ScriptRuntime.padArguments(args, 2);
        }
        final Object noteID = args[0];
        final Object text = args[1];
        final Object database = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Database", context, scope);
        final Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(database, "open", context, scope), ScriptRuntime.lastStoredScriptable(context), "conferenceCompass.db", context, scope);
        // Bind order follows the placeholders: the text comes first (text), then the id (noteID). This is
        // the reverse of the argument order.
        OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", context, scope), ScriptRuntime.lastStoredScriptable(context), new Object[] { "UPDATE Notes SET text=?, lastUpdate=date('now') WHERE id=?", text, noteID }, context, scope);
        OptRuntime.callProp0(db, "close", context, scope);
        return Undefined.instance;
    }
    
    private static Object getNote(final library_dataNote self, Context context, Scriptable scope, final Scriptable thisObj, Object[] args) {
        // Runs a read-only query on the parent scope's database and returns a single value.
        scope = self.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        final Object noteID = args[0];
        final Object database = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Database", context, scope);
        final Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(database, "open", context, scope), ScriptRuntime.lastStoredScriptable(context), "conferenceCompass.db", context, scope);
        // Only the text column is selected, and the query has no condition on the deleted flag.
        final Object rs = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(db, "execute", context, scope), ScriptRuntime.lastStoredScriptable(context), "SELECT text FROM Notes WHERE id=?", noteID, context, scope);
        // Stays null when no row matches, so the script caller receives null for an unknown id.
        Object text = null;
        // Only the first row is read; isValidRow is false on an empty result set, skipping
        // fieldByName.
        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", context, scope))) {
            text = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, scope), ScriptRuntime.lastStoredScriptable(context), "text", context, scope);
        }
        // The result set is closed before the database, the reverse of the order they were opened.
        OptRuntime.callProp0(rs, "close", context, scope);
        OptRuntime.callProp0(db, "close", context, scope);
        return text;
    }
    
    private static Object addNoteToObject(final library_dataNote self, Context context, Scriptable scope, final Scriptable thisObj, Object[] args) {
        // Adds a new row tying a note to an object identified by its class and id.
        scope = self.getParentScope();
        if (args.length < 3) {
            args = ScriptRuntime.padArguments(args, 3);
        }
        final Object objectClass = args[0];
        final Object objectID = args[1];
        final Object text = args[2];
        // getObjectClassID is resolved by name in the parent scope at call time and maps the class
        // argument to the id stored in the row; it runs before the database is opened.
        final Object objectClassID = OptRuntime.callName(new Object[] { objectClass }, "getObjectClassID", context, scope);
        final Object database = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Database", context, scope);
        final Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(database, "open", context, scope), ScriptRuntime.lastStoredScriptable(context), "conferenceCompass.db", context, scope);
        // Binds in column order: objectID, objectClassID, text; lastUpdate is set by date('now'),
        // which stores only the day, not the time.
        OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", context, scope), ScriptRuntime.lastStoredScriptable(context), new Object[] { "INSERT INTO Notes (objectID, objectClassID, text, lastUpdate) VALUES (?, ?, ?, date('now'))", objectID, objectClassID, text }, context, scope);
        OptRuntime.callProp0(db, "close", context, scope);
        return Undefined.instance;
    }
    
    private static Object getObjectNotes(final library_dataNote self, Context context, Scriptable scope, final Scriptable thisObj, Object[] args) {
        // Collects every undeleted note of one object into a script array, in the order described
        // below.
        scope = self.getParentScope();
        if (args.length < 2) {
            args = ScriptRuntime.padArguments(args, 2);
        }
        final Object objectClass = args[0];
        final Object objectID = args[1];
        // Uses the same class-to-id mapping as addNoteToObject, so notes added with a class name
        // are found again with that same name.
        final Object objectClassID = OptRuntime.callName(new Object[] { objectClass }, "getObjectClassID", context, scope);
        final Object database = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Database", context, scope);
        final Object db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(database, "open", context, scope), ScriptRuntime.lastStoredScriptable(context), "conferenceCompass.db", context, scope);
        // An empty script array that is returned as is when no row matches.
        final Scriptable notes = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scope);
        // Rows come in ascending lastUpdate order; since lastUpdate holds only a day, notes
        // updated the same day share one value.
        final Object rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", context, scope), ScriptRuntime.lastStoredScriptable(context), new Object[] { "SELECT n.id, n.text FROM Notes n WHERE n.objectID=? AND objectClassID=? AND deleted=0 ORDER BY n.lastUpdate", objectID, objectClassID }, context, scope);
        // isValidRow is false once next has moved past the last row, which ends the loop; next
        // must run each pass or the loop would repeat the same row.
        while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", context, scope))) {
            // Each row becomes an object {noteID, text}; the zeros in the int array mark both as
            // plain value properties, not getters or setters.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(notes, "push", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "noteID", "text" }, new Object[] { OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, scope), ScriptRuntime.lastStoredScriptable(context), "ID", context, scope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, scope), ScriptRuntime.lastStoredScriptable(context), "text", context, scope) }, new int[] { 0, 0 }, context, scope), context, scope);
            OptRuntime.callProp0(rs, "next", context, scope);
        }
        // Both handles are closed after the loop, once the array holds copies of the values read.
        OptRuntime.callProp0(rs, "close", context, scope);
        OptRuntime.callProp0(db, "close", context, scope);
        return notes;
    }
    
    private static Object topLevel(final library_dataNote script, Context context, Scriptable scope, final Scriptable thisObj, final Object[] args) {
        // Sets up the script in the given scope before any function is created, so the functions
        // below get this scope as their parent.
        ScriptRuntime.initScript(script, thisObj, context, scope, false);
        // Ids 1 to 5 here must match the ids that call, getFunctionName and the other getters
        // switch on.
        final library_dataNote deleteNoteFunction = new library_dataNote(scope, context, 1);
        deleteNoteFunction.parentScript = script;
        // Type 1 makes each one a function statement, so it is registered in the scope under the
        // name getFunctionName reports and can be called by that name.
        OptRuntime.initFunction(deleteNoteFunction, 1, scope, context);
        final library_dataNote editNoteFunction = new library_dataNote(scope, context, 2);
        editNoteFunction.parentScript = script;
        OptRuntime.initFunction(editNoteFunction, 1, scope, context);
        final library_dataNote getNoteFunction = new library_dataNote(scope, context, 3);
        getNoteFunction.parentScript = script;
        OptRuntime.initFunction(getNoteFunction, 1, scope, context);
        final library_dataNote addNoteToObjectFunction = new library_dataNote(scope, context, 4);
        addNoteToObjectFunction.parentScript = script;
        OptRuntime.initFunction(addNoteToObjectFunction, 1, scope, context);
        final library_dataNote getObjectNotesFunction = new library_dataNote(scope, context, 5);
        getObjectNotesFunction.parentScript = script;
        OptRuntime.initFunction(getObjectNotesFunction, 1, scope, context);
        return Undefined.instance;
    }
    
    private final void initDeleteNote(final Context context, final Scriptable scope) {
        // Each init* method does the same thing; they differ only in which id the constructor
        // routes to them.
        this.initScriptFunction(context, scope);
    }
    
    private final void initEditNote(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }
    
    private final void initGetNote(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }
    
    private final void initAddNoteToObject(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }
    
    private final void initGetObjectNotes(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }
    
    /**
     * Set once in a constructor; selects the body and metadata for this instance, with 0 for the
     * script.
     */
    private int functionId;
    /**
     * Links each installed function to the script instance that created it; left null on the
     * script itself.
     */
    private library_dataNote parentScript;
    private Object[] regexps;
}
