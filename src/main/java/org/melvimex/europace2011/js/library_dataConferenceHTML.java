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
 * Compiled form of the dataConferenceHTML library script, which defines the
 * functions {@code getPracticalInfo} and {@code getHelp}.
 */
public class library_dataConferenceHTML
    extends NativeFunction
    implements Script
{
  /**
   * Reads the practical info of a conference from the local database,
   * or returns an empty string if there is no such conference.
   */
  private static Object getPracticalInfo(library_dataConferenceHTML self,
                                         Context cx,
                                         Scriptable scope,
                                         Scriptable thisObj,
                                         Object[] args)
  {
    Scriptable parentScope;
    Object conferenceID;
    Object info;
    Object titanium;
    Object database;
    Callable open;
    Scriptable openThis;
    Object db;
    Callable execute;
    Scriptable executeThis;
    Object rs;
    Object valid;
    Callable fieldByName;
    Scriptable fieldByNameThis;
    parentScope = self.getParentScope();
    // Pads the arguments to one element, so a call without arguments reads conferenceID as
    // undefined instead of failing on args[0].
    args = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
    conferenceID = args[0];
    info = Undefined.instance;
    // Titanium is looked up in this function's parent scope, not the caller's scope, and this
    // lookup is repeated on every call.
    titanium = ScriptRuntime.name(cx, parentScope, "Titanium");
    database = ScriptRuntime.getObjectProp(titanium, "Database", cx, parentScope);
    open = ScriptRuntime.getPropFunctionAndThis(database, "open", cx, parentScope);
    openThis = ScriptRuntime.lastStoredScriptable(cx);
    // The database is opened anew on each call and closed again before the function returns.
    db = OptRuntime.call1(open, openThis, "conferenceCompass.db", cx, parentScope);
    execute = ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
    executeThis = ScriptRuntime.lastStoredScriptable(cx);
    // conferenceID is bound as a query parameter, not concatenated into the SQL text.
    rs = OptRuntime.call2(execute, executeThis, "SELECT info FROM Conferences WHERE id = ?;", conferenceID, cx, parentScope);
    valid = OptRuntime.callProp0(rs, "isValidRow", cx, parentScope);
    // Only the first row is read. If no conference matches, the function returns an empty string
    // instead of undefined.
    if (ScriptRuntime.toBoolean(valid)) {
      fieldByName = ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope);
      fieldByNameThis = ScriptRuntime.lastStoredScriptable(cx);
      info = OptRuntime.call1(fieldByName, fieldByNameThis, "info", cx, parentScope);
    } else {
      info = "";
    }
    // The result set is closed before the database that produced it.
    OptRuntime.callProp0(rs, "close", cx, parentScope);
    OptRuntime.callProp0(db, "close", cx, parentScope);
    return info;
  }
  /**
   * Reads the help text of a conference from the local database,
   * or returns an empty string if there is no such conference.
   */
  private static Object getHelp(library_dataConferenceHTML self,
                                         Context cx,
                                         Scriptable scope,
                                         Scriptable thisObj,
                                         Object[] args)
  {
    Scriptable parentScope;
    Object conferenceID;
    Object info;
    Object titanium;
    Object database;
    Callable open;
    Scriptable openThis;
    Object db;
    Callable execute;
    Scriptable executeThis;
    Object rs;
    Object valid;
    Callable fieldByName;
    Scriptable fieldByNameThis;
    // Follows the same steps as getPracticalInfo, but selects and returns the help column instead
    // of info.
    parentScope = self.getParentScope();
    args = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
    conferenceID = args[0];
    info = Undefined.instance;
    titanium = ScriptRuntime.name(cx, parentScope, "Titanium");
    database = ScriptRuntime.getObjectProp(titanium, "Database", cx, parentScope);
    open = ScriptRuntime.getPropFunctionAndThis(database, "open", cx, parentScope);
    openThis = ScriptRuntime.lastStoredScriptable(cx);
    db = OptRuntime.call1(open, openThis, "conferenceCompass.db", cx, parentScope);
    execute = ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope);
    executeThis = ScriptRuntime.lastStoredScriptable(cx);
    rs = OptRuntime.call2(execute, executeThis, "SELECT help FROM Conferences WHERE id = ?;", conferenceID, cx, parentScope);
    valid = OptRuntime.callProp0(rs, "isValidRow", cx, parentScope);
    if (ScriptRuntime.toBoolean(valid)) {
      fieldByName = ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope);
      fieldByNameThis = ScriptRuntime.lastStoredScriptable(cx);
      info = OptRuntime.call1(fieldByName, fieldByNameThis, "help", cx, parentScope);
    } else {
      info = "";
    }
    OptRuntime.callProp0(rs, "close", cx, parentScope);
    OptRuntime.callProp0(db, "close", cx, parentScope);
    return info;
  }
  /**
   * The "top-level" script, which defines the functions of this library.
   */
  private static Object script(library_dataConferenceHTML self,
                               Context cx,
                               Scriptable scope,
                               Scriptable thisObj,
                               Object[] args)
  {
    library_dataConferenceHTML practicalInfoFunction;
    library_dataConferenceHTML helpFunction;

    ScriptRuntime.initScript(self, thisObj, cx, scope, false);
    // practicalInfoFunction becomes getPracticalInfo and helpFunction becomes getHelp. The ids 1 and 2 must match the branches
    // in call, getFunctionName and the parameter metadata getters.
    practicalInfoFunction = new library_dataConferenceHTML(scope, cx, 1);
    // Links each function instance back to the top-level script instance that created it.
    practicalInfoFunction.parentInstance = self;
    // Function type 1 declares the function as a statement, which binds it in scope under its
    // getFunctionName() name. Scripts can then call it by that name.
    OptRuntime.initFunction(practicalInfoFunction, 1, scope, cx);
    helpFunction = new library_dataConferenceHTML(scope, cx, 2);
    helpFunction.parentInstance = self;
    OptRuntime.initFunction(helpFunction, 1, scope, cx);
    return Undefined.instance;
  }


  /**
   * The parent instance of this function instance.
   */
  private library_dataConferenceHTML parentInstance;

  /**
   * The regular expressions of this script.
   */
  private Object[] regExps;

  /**
   * A switch indicating which function this instance represents.
   */
  private int functionId;

  /**
   * Default constructor.
   */
  public library_dataConferenceHTML() {
    // Id 0 makes this instance the top-level script, both for dispatch in call and for the
    // metadata getters.
    functionId = 0;
  }

  /**
   * A constructor used instead of the default constructor while instantiating a function
   * value (rather than a live function).
   *
   * @param scope
   *    the parent scope of this function
   * @param cx
   *    the Rhino context of the current thread
   * @param id
   *    the function switch
   */
  public library_dataConferenceHTML(Scriptable scope, Context cx, int id) {
    functionId = id;
    // Any id other than 2 goes through initFunction1, but script only ever creates ids 1 and 2.
    switch (id) {
      case 2: initFunction2(cx, scope); break;
      default: initFunction1(cx, scope); break;
    }
  }

  /**
   * Function value initializer associated with case 1 in {@code call}.
   *
   * @param cx
   *    the Rhino context of the current thread
   * @param scope
   *    the parent scope of this function
   */
  private final void initFunction1(Context cx, Scriptable scope) {
    initScriptFunction(cx, scope);
  }

  /**
   * Function value initializer associated with case 2 in {@code call}.
   *
   * @param cx
   *    the Rhino context of the current thread
   * @param scope
   *    the parent scope of this function
   */
  private final void initFunction2(Context cx, Scriptable scope) {
    initScriptFunction(cx, scope);
  }

  public static void main(String[] args) {
    TiScriptRunner.main(new library_dataConferenceHTML(), args);
  }

  /**
   * Executes the function represented by this instance.
   *
   * @param cx
   *    the Rhino context of the current thread
   * @param scope
   *    the parent scope of this function
   * @param thisObj
   *    the new value of {@code this}
   * @param args
   *    the function arguments
   * @return
   *    the value returned
   */
  @Override
  public final Object call(Context cx,
                           Scriptable scope,
                           Scriptable thisObj,
                           Object[] args)
  {
    // With no top call active, doTopCall enters one and calls back into this method. Inside it,
    // dispatch goes by functionId, and any id other than 1 or 2 runs the top-level script.
    return ScriptRuntime.hasTopCall(cx)
             ? functionId == 1 ? getPracticalInfo(this, cx, scope, thisObj, args)
             : functionId == 2 ? getHelp(this, cx, scope, thisObj, args)
             : script(this, cx, scope, thisObj, args)
             : ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
  }

  /**
   * Executes the "top-level" script represented by this instance.
   *
   * @param cx
   *    the Rhino context of the current thread
   * @param scope
   *    the parent scope of this "top-level" script
   * @return
   *    the value returned
   */
  @Override
  public final Object exec(Context cx, Scriptable scope) {
    // The scope serves as both scope and this. args is null, which script never reads.
    return call(cx, scope, scope, null);
  }

  /**
   * Returns the name of this function.
   *
   * @return
   *    the function name
   */
  @Override
  public String getFunctionName() {
    String name;
    switch (functionId) {
      case 1: name = "getPracticalInfo"; break;
      case 2: name = "getHelp"; break;
      default: name = ""; break;
    }
    return name;
  }

  /**
   * Returns the default language version of this script.
   *
   * @return
   *    the language version
   */
  @Override
  public int getLanguageVersion() {
    return Context.VERSION_DEFAULT;
  }

  /**
   * Returns the count of parameters and locals.
   *
   * @return
   *    the parameter (and local) count
   */
  @Override
  public int getParamAndVarCount() {
    // Each function has one parameter plus three locals (db, rs, info), giving 4. The top level
    // has two names, its two function declarations.
    int count;
    switch (functionId) {
      case 1: count = 4; break;
      case 2: count = 4; break;
      default: count = 2; break;
    }
    return count;
  }

  /**
   * Returns the count of parameters.
   *
   * @return
   *    the parameter count
   */
  @Override
  public int getParamCount() {
    int count;
    switch (functionId) {
      // Both functions take only conferenceID. The top-level script takes no parameters.
      case 1: count = 1; break;
      case 2: count = 1; break;
      default: count = 0; break;
    }
    return count;
  }

  /**
   * Indicates whether the parameter or local represented by the specified index is
   * constant.
   *
   * @param index
   *    the parameter or local index
   * @return
   *    {@code true} if constant, {@code false} if not
   */
  @Override
  public boolean getParamOrVarConst(int index) {
    switch (functionId) {
      case 1:
        switch (index) {
          default: return false;
        }
      case 2:
        switch (index) {
          default: return false;
        }
      default:
        switch (index) {
          default: return false;
        }
    }
  }

  /**
   * Returns the name of the parameter or local represented by the specified index.
   *
   * @param index
   *    the parameter or local index
   * @return
   *    the name of the identifier
   */
  @Override
  public String getParamOrVarName(int index) {
    // Indices follow getParamAndVarCount. Index 0, and any index not listed, maps to the first
    // name: conferenceID, or getPracticalInfo at the top level.
    String name;
    switch (functionId) {
      case 1:
        switch (index) {
          case 3: name = "info"; break;
          case 2: name = "rs"; break;
          case 1: name = "db"; break;
          default: name = "conferenceID"; break;
        }
        break;
      case 2:
        switch (index) {
          case 3: name = "info"; break;
          case 2: name = "rs"; break;
          case 1: name = "db"; break;
          default: name = "conferenceID"; break;
        }
        break;
      default:
        switch (index) {
          case 1: name = "getHelp"; break;
          default: name = "getPracticalInfo"; break;
        }
        break;
    }
    return name;
  }
};
