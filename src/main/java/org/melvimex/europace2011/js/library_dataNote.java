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
 * Holds the top-level script of a notes library (functionId 0) and its five functions (ids 1 to
 * 5), each as its own instance told apart by functionId. Every switch below must keep these ids in
 * step.
 */
public class library_dataNote
    extends NativeFunction
    implements Script
{
    /**
     * Id 0 stands for the top-level script body, which defines the five functions when run.
     */
    public library_dataNote() {
        this.functionId = 0;
    }

    /**
     * Ids 2 to 5 have their own init; any other id, including 1, falls through to init1. All of
     * them only call initScriptFunction.
     */
    public library_dataNote(final Scriptable scope, final Context context, final int id) {
        this.functionId = id;
        switch (id) {
            case 2: {
                this.init2(context, scope);
                break;
            }
            case 3: {
                this.init3(context, scope);
                break;
            }
            case 4: {
                this.init4(context, scope);
                break;
            }
            case 5: {
                this.init5(context, scope);
                break;
            }
            default: {
                this.init1(context, scope);
                break;
            }
        }
    }

    /**
     * Runs the top-level script standalone through TiScriptRunner.
     */
    public static void main(final String[] args) {
        TiScriptRunner.main(new library_dataNote(), args);
    }

    @Override
    public final Object call(final Context exec, final Scriptable parentScope, final Scriptable scope, final Object[] ctorParams) {
        // A body must run inside a top call. Without one, doTopCall sets it up and calls back into
        // this method, so the switch runs exactly once.
        if (!ScriptRuntime.hasTopCall(exec)) {
            return ScriptRuntime.doTopCall(this, exec, parentScope, scope, ctorParams);
        }
        switch (this.functionId) {
            case 1: {
                return deleteNote(this, exec, parentScope, scope, ctorParams);
            }
            case 2: {
                return editNote(this, exec, parentScope, scope, ctorParams);
            }
            case 3: {
                return getNote(this, exec, parentScope, scope, ctorParams);
            }
            case 4: {
                return addNoteToObject(this, exec, parentScope, scope, ctorParams);
            }
            case 5: {
                return getObjectNotes(this, exec, parentScope, scope, ctorParams);
            }
            default: {
                return topLevel(this, exec, parentScope, scope, ctorParams);
            }
        }
    }
    
    /**
     * Running the script passes null arguments. Only topLevel takes this path, and it never reads
     * the argument array.
     */
    @Override
    public final Object exec(final Context exec, final Scriptable parentScope) {
        return this.call(exec, parentScope, parentScope, null);
    }
    
    @Override
    public String getFunctionName() {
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
    
    /**
     * 0 is Rhino's default language version.
     */
    @Override
    public int getLanguageVersion() {
        return 0;
    }
    
    /**
     * Parameters plus local variables. For example, getNote has 1 parameter (noteID) and 3 locals
     * (db, rs, text), giving 4. The top level has no parameters and one variable per function
     * name, giving 5.
     */
    @Override
    public int getParamAndVarCount() {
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
    
    /**
     * Must match the leading entries returned by getParamOrVarName. Index 0 up to this count minus
     * 1 are parameters, and the rest are locals.
     */
    @Override
    public int getParamCount() {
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
    
    /**
     * No parameter or local in any of these functions is declared const.
     */
    @Override
    public boolean getParamOrVarConst(final int index) {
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
    
    /**
     * Index 0 falls to the default branch in every case. The order is parameters first, then
     * locals. For example, addNoteToObject has the parameters objectClass, objectID and text, then
     * the locals objectClassID and db.
     */
    @Override
    public String getParamOrVarName(final int index) {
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

    /**
     * Soft delete: the row is kept with deleted=1. getObjectNotes hides such rows through its
     * deleted=0 filter.
     */
    private static Object deleteNote(final library_dataNote library_dataNote, Context context, Scriptable scriptable, final Scriptable scriptable2, Object[] array) {
        // Names such as Titanium are looked up in the scope where the function was defined, not
        // the caller's scope.
        scriptable = library_dataNote.getParentScope();
        // Missing arguments are padded with undefined, so indexing array[0] cannot go out of
        // bounds.
        if (array.length < 1) {
            array = ScriptRuntime.padArguments(array, 1);
        }
        final Object o = array[0];
        Object instance = Undefined.instance;
        final Object objectProp = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "Database", context, scriptable);
        final Object call1 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(objectProp, "open", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "conferenceCompass.db", context, scriptable);
        // lastUpdate gets SQLite's date('now'), which is a UTC calendar day with no time of day.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(call1, "execute", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "UPDATE Notes SET deleted=1, lastUpdate=date('now') WHERE id=?", o, context, scriptable);
        OptRuntime.callProp0(call1, "close", context, scriptable);
        return Undefined.instance;
    }
    
    /**
     * Arguments are (noteID, text). The database is opened and closed within each call.
     */
    private static Object editNote(final library_dataNote library_dataNote, Context context, Scriptable scriptable, final Scriptable scriptable2, Object[] array) {
        scriptable = library_dataNote.getParentScope();
        if (array.length < 2) {
            array = ScriptRuntime.padArguments(array, 2);
        }
        final Object o = array[0];
        final Object o2 = array[1];
        Object instance = Undefined.instance;
        final Object objectProp = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "Database", context, scriptable);
        final Object call1 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(objectProp, "open", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "conferenceCompass.db", context, scriptable);
        // Bind order follows the placeholders: the text comes first (o2), then the id (o). This is
        // the reverse of the argument order.
        OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(call1, "execute", context, scriptable), ScriptRuntime.lastStoredScriptable(context), new Object[] { "UPDATE Notes SET text=?, lastUpdate=date('now') WHERE id=?", o2, o }, context, scriptable);
        OptRuntime.callProp0(call1, "close", context, scriptable);
        return Undefined.instance;
    }
    
    /**
     * Returns the note text, or null when no row has that id.
     */
    private static Object getNote(final library_dataNote library_dataNote, Context context, Scriptable scriptable, final Scriptable scriptable2, Object[] array) {
        scriptable = library_dataNote.getParentScope();
        if (array.length < 1) {
            array = ScriptRuntime.padArguments(array, 1);
        }
        final Object o = array[0];
        Object instance = Undefined.instance;
        final Object objectProp = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "Database", context, scriptable);
        final Object call1 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(objectProp, "open", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "conferenceCompass.db", context, scriptable);
        final Object call2 = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(call1, "execute", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "SELECT text FROM Notes WHERE id=?", o, context, scriptable);
        Object text = null;
        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(call2, "isValidRow", context, scriptable))) {
            text = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(call2, "fieldByName", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "text", context, scriptable);
        }
        // The result set is closed before the database that produced it.
        OptRuntime.callProp0(call2, "close", context, scriptable);
        OptRuntime.callProp0(call1, "close", context, scriptable);
        return text;
    }
    
    /**
     * Arguments are (objectClass, objectID, text). The class is turned into an id by
     * getObjectClassID, which is looked up by name in scope at call time.
     */
    private static Object addNoteToObject(final library_dataNote library_dataNote, Context context, Scriptable scriptable, final Scriptable scriptable2, Object[] array) {
        scriptable = library_dataNote.getParentScope();
        if (array.length < 3) {
            array = ScriptRuntime.padArguments(array, 3);
        }
        final Object o = array[0];
        final Object o2 = array[1];
        final Object o3 = array[2];
        Object instance = Undefined.instance;
        final Object callName = OptRuntime.callName(new Object[] { o }, "getObjectClassID", context, scriptable);
        final Object objectProp = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "Database", context, scriptable);
        final Object call1 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(objectProp, "open", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "conferenceCompass.db", context, scriptable);
        // Bound values follow the column list: objectID, then the class id, then the text. deleted
        // is not set here.
        OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(call1, "execute", context, scriptable), ScriptRuntime.lastStoredScriptable(context), new Object[] { "INSERT INTO Notes (objectID, objectClassID, text, lastUpdate) VALUES (?, ?, ?, date('now'))", o2, callName, o3 }, context, scriptable);
        OptRuntime.callProp0(call1, "close", context, scriptable);
        return Undefined.instance;
    }
    
    /**
     * Arguments are (objectClass, objectID). Returns an array of {noteID, text} objects for notes
     * of that object that are not soft-deleted. The array is empty, not null, when none match.
     */
    private static Object getObjectNotes(final library_dataNote library_dataNote, Context context, Scriptable scriptable, final Scriptable scriptable2, Object[] array) {
        scriptable = library_dataNote.getParentScope();
        if (array.length < 2) {
            array = ScriptRuntime.padArguments(array, 2);
        }
        final Object o = array[0];
        final Object o2 = array[1];
        Object instance = Undefined.instance;
        final Object callName = OptRuntime.callName(new Object[] { o }, "getObjectClassID", context, scriptable);
        final Object objectProp = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "Database", context, scriptable);
        final Object call1 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(objectProp, "open", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "conferenceCompass.db", context, scriptable);
        final Scriptable newArrayLiteral = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scriptable);
        // Sorted by lastUpdate ascending, oldest first. Since lastUpdate only holds a day, notes
        // changed on the same day have no defined order among themselves.
        final Object callN = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(call1, "execute", context, scriptable), ScriptRuntime.lastStoredScriptable(context), new Object[] { "SELECT n.id, n.text FROM Notes n WHERE n.objectID=? AND objectClassID=? AND deleted=0 ORDER BY n.lastUpdate", o2, callName }, context, scriptable);
        // Walks the result set row by row. Each row must be advanced with next, or the loop never
        // ends.
        while (ScriptRuntime.toBoolean(OptRuntime.callProp0(callN, "isValidRow", context, scriptable))) {
            // Builds {noteID, text} from the fields named "ID" and "text".
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(newArrayLiteral, "push", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "noteID", "text" }, new Object[] { OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(callN, "fieldByName", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "ID", context, scriptable), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(callN, "fieldByName", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "text", context, scriptable) }, new int[] { 0, 0 }, context, scriptable), context, scriptable);
            OptRuntime.callProp0(callN, "next", context, scriptable);
        }
        OptRuntime.callProp0(callN, "close", context, scriptable);
        OptRuntime.callProp0(call1, "close", context, scriptable);
        return newArrayLiteral;
    }
    
    /**
     * Defines deleteNote, editNote, getNote, addNoteToObject and getObjectNotes in the given
     * scope. It returns undefined.
     */
    private static Object topLevel(final library_dataNote script, Context context, Scriptable scriptable, final Scriptable scriptable2, final Object[] array) {
        ScriptRuntime.initScript(script, scriptable2, context, scriptable, false);
        final library_dataNote library_dataNote = new library_dataNote(scriptable, context, 1);
        library_dataNote.parentScript = script;
        // Function type 1 binds each function under its name in the scope, so other scripts in
        // that scope can call it.
        OptRuntime.initFunction(library_dataNote, 1, scriptable, context);
        final library_dataNote library_dataNote2 = new library_dataNote(scriptable, context, 2);
        library_dataNote2.parentScript = script;
        OptRuntime.initFunction(library_dataNote2, 1, scriptable, context);
        final library_dataNote library_dataNote3 = new library_dataNote(scriptable, context, 3);
        library_dataNote3.parentScript = script;
        OptRuntime.initFunction(library_dataNote3, 1, scriptable, context);
        final library_dataNote library_dataNote4 = new library_dataNote(scriptable, context, 4);
        library_dataNote4.parentScript = script;
        OptRuntime.initFunction(library_dataNote4, 1, scriptable, context);
        final library_dataNote library_dataNote5 = new library_dataNote(scriptable, context, 5);
        library_dataNote5.parentScript = script;
        OptRuntime.initFunction(library_dataNote5, 1, scriptable, context);
        return Undefined.instance;
    }
    
    private final void init1(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }
    
    private final void init2(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }
    
    private final void init3(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }
    
    private final void init4(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }
    
    private final void init5(final Context context, final Scriptable scope) {
        this.initScriptFunction(context, scope);
    }
    
    private int functionId;
    private library_dataNote parentScript;
    private Object[] regexps;
}
