/*
 * Defines four JavaScript-callable functions that read sponsor and session rows from the local
 * database "conferenceCompass.db" through the Titanium.Database API, together with a script body
 * that declares them. One class plays every role: the int id fixed at construction picks which
 * body call() runs, and which name, parameter count and slot names the Rhino runtime sees. Running
 * the script instance (id 0) reaches runScript, which builds instances with ids 1 to 4 and binds
 * each into the scope under its function name. Each query function opens the database, runs one
 * parameterized SELECT bound to conferenceID and sponsorID, walks the result set, closes the
 * result set and then the database, and returns what it built.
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

public class library_dataSponsor_old extends NativeFunction implements Script {
  /**
   * Set by runScript on each of the four function instances to point at the script instance; no
   * method in this class reads it.
   */
  private  library_dataSponsor_old parentScript;
  private  Object[] regExps;
  /**
   * Role selector: 0 for the top-level script, 1 to 4 for getSponsor,
   * getSponsorGeneralInformation, getSponsorExtraInformation and getSessionsBySponsor; every
   * switch below dispatches on it.
   */
  private  int id;
  /**
   * Returns an object with name, info, logo and isFavorite for the institution matching both ids,
   * or undefined when no row matches; if several rows matched, each pass overwrites sponsor, so
   * the last row wins.
   */
  private static Object getSponsor(library_dataSponsor_old self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
    // Titanium is resolved from the scope this function was created in, not from the scope
    // argument passed to call.
    Scriptable parentScope = self.getParentScope();
    // Padding fills missing arguments with undefined so args[0] and args[1] always exist;
    // getSponsor(5), for example, runs the query with sponsorID undefined.
    if(args.length<2)  args=ScriptRuntime.padArguments(args,2);
    Object conferenceID=args[0];
    Object sponsorID=args[1];
    Object sponsor=Undefined.instance;
    Object db=Undefined.instance;
    Object rs=Undefined.instance;
    // getPropFunctionAndThis records Titanium.Database as the receiver, and lastStoredScriptable
    // hands it back as this for open; every method call below uses the same two-step pattern.
    db=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,parentScope,"Titanium"),"Database", cx, parentScope), "open", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),"conferenceCompass.db", cx, parentScope);
    // The two ? placeholders are bound in order, conferenceID first and sponsorID second.
    rs=OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),new Object[] {"SELECT i.name, i.info, i.logo, i.isFavorite FROM Institutions i WHERE i.conferenceID = ? AND i.ID = ?;",conferenceID,sponsorID}, cx, parentScope);
    // On an empty result isValidRow is false at once, the loop body never runs and sponsor stays
    // undefined.
    while(ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope)))  {
      // isFavorite is compared with JavaScript loose equality against 1, so a stored 1 or "1"
      // becomes true and any other value false; the zero flags make all four properties plain data
      // properties rather than getters or setters.
      sponsor=ScriptRuntime.newObjectLiteral(new Object[] {"name","info","logo","isFavorite"}, new Object[] {OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),"name", cx, parentScope),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),"info", cx, parentScope),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),"logo", cx, parentScope),ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),"isFavorite", cx, parentScope),OptRuntime.oneObj)?Boolean.TRUE:Boolean.FALSE}, new int[] {0,0,0,0}, cx, parentScope);
      // Without next the cursor never advances and the loop never ends.
      OptRuntime.callProp0(rs, "next", cx, parentScope);
    }
    OptRuntime.callProp0(rs, "close", cx, parentScope);
    OptRuntime.callProp0(db, "close", cx, parentScope);
    return sponsor;
}

  /**
   * Same flow as getSponsor, but the LEFT JOIN on Places keeps sponsors with no matching place,
   * and the object carries name, website, placeID, placeName and isFavorite.
   */
  private static Object getSponsorGeneralInformation(library_dataSponsor_old self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
    Scriptable parentScope = self.getParentScope();
    if(args.length<2)  args=ScriptRuntime.padArguments(args,2);
    Object conferenceID=args[0];
    Object sponsorID=args[1];
    Object sponsor=Undefined.instance;
    Object db=Undefined.instance;
    Object rs=Undefined.instance;
    db=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,parentScope,"Titanium"),"Database", cx, parentScope), "open", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),"conferenceCompass.db", cx, parentScope);
    rs=OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),new Object[] {"SELECT i.name, i.website, i.placeID, i.isFavorite, pl.name AS placeName FROM Institutions i LEFT JOIN Places pl ON i.placeID = pl.ID WHERE i.conferenceID = ? AND i.ID = ?;",conferenceID,sponsorID}, cx, parentScope);
    while(ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope)))  {
      // placeName comes from the joined Places row through the alias in the SELECT; isFavorite
      // gets the same loose comparison with 1 as in getSponsor.
      sponsor=ScriptRuntime.newObjectLiteral(new Object[] {"name","website","placeID","placeName","isFavorite"}, new Object[] {OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),"name", cx, parentScope),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),"website", cx, parentScope),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),"placeID", cx, parentScope),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),"placeName", cx, parentScope),ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),"isFavorite", cx, parentScope),OptRuntime.oneObj)?Boolean.TRUE:Boolean.FALSE}, new int[] {0,0,0,0,0}, cx, parentScope);
      OptRuntime.callProp0(rs, "next", cx, parentScope);
    }
    OptRuntime.callProp0(rs, "close", cx, parentScope);
    OptRuntime.callProp0(db, "close", cx, parentScope);
    return sponsor;
}

  /**
   * Returns only name and info for the matching institution, or undefined when none matches; last
   * matching row wins as in getSponsor.
   */
  private static Object getSponsorExtraInformation(library_dataSponsor_old self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
    Scriptable parentScope = self.getParentScope();
    if(args.length<2)  args=ScriptRuntime.padArguments(args,2);
    Object conferenceID=args[0];
    Object sponsorID=args[1];
    Object sponsor=Undefined.instance;
    Object db=Undefined.instance;
    Object rs=Undefined.instance;
    db=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,parentScope,"Titanium"),"Database", cx, parentScope), "open", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),"conferenceCompass.db", cx, parentScope);
    rs=OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),new Object[] {"SELECT i.name, i.info FROM Institutions i WHERE i.conferenceID = ? AND i.ID = ?;",conferenceID,sponsorID}, cx, parentScope);
    while(ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope)))  {
      sponsor=ScriptRuntime.newObjectLiteral(new Object[] {"name","info"}, new Object[] {OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),"name", cx, parentScope),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),"info", cx, parentScope)}, new int[] {0,0}, cx, parentScope);
      OptRuntime.callProp0(rs, "next", cx, parentScope);
    }
    OptRuntime.callProp0(rs, "close", cx, parentScope);
    OptRuntime.callProp0(db, "close", cx, parentScope);
    return sponsor;
}

  /**
   * Returns an array of session summaries sponsored by sponsorID; unlike the other three functions
   * it never returns undefined, giving an empty array when nothing matches.
   */
  private static Object getSessionsBySponsor(library_dataSponsor_old self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
    Scriptable parentScope = self.getParentScope();
    if(args.length<2)  args=ScriptRuntime.padArguments(args,2);
    Object conferenceID=args[0];
    Object sponsorID=args[1];
    Object db=Undefined.instance;
    Object rs=Undefined.instance;
    db=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,parentScope,"Titanium"),"Database", cx, parentScope), "open", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),"conferenceCompass.db", cx, parentScope);
    // The array is created before the query so the empty-result case still returns it.
    Object sessions=OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
    // The inner joins drop sessions lacking a matching type, timeframe or day; rows come ordered
    // by day date, then start time, then end time.
    rs=OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),new Object[] {"SELECT s.ID, s.name, s.subtitle, t.logo FROM Sessions s INNER JOIN Types t ON s.typeID = t.ID INNER JOIN Timeframes tf ON s.timeframeID = tf.ID INNER JOIN Days d ON tf.dayID = d.ID WHERE s.conferenceID = ? AND s.sponsorID = ? ORDER BY d.date, s.startTime, s.endTime;",conferenceID,sponsorID}, cx, parentScope);
    while(ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope)))  {
      // Each row is pushed as {sessionID, sessionName, sessionSubtitle, sessionLogo}; the logo
      // column comes from the session's type, not from the session itself.
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(sessions, "push", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[] {"sessionID","sessionName","sessionSubtitle","sessionLogo"}, new Object[] {OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),"ID", cx, parentScope),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),"name", cx, parentScope),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),"subtitle", cx, parentScope),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),ScriptRuntime.lastStoredScriptable(cx),"logo", cx, parentScope)}, new int[] {0,0,0,0}, cx, parentScope), cx, parentScope);
      OptRuntime.callProp0(rs, "next", cx, parentScope);
    }
    OptRuntime.callProp0(rs, "close", cx, parentScope);
    OptRuntime.callProp0(db, "close", cx, parentScope);
    return sessions;
}

  /**
   * Body of the script instance: after initScript sets up the script's declarations, it creates
   * the four function instances with ids 1 to 4 and binds each into scope under its function name.
   */
  private static Object runScript(library_dataSponsor_old script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
    ScriptRuntime.initScript(script, thisObj, cx, scope, false);
    library_dataSponsor_old getSponsorFunction=new library_dataSponsor_old(scope,cx,1);
    getSponsorFunction.parentScript=script;
    // Type 1 binds the function into scope under getFunctionName(), here "getSponsor"; the same
    // happens for the other three below.
    OptRuntime.initFunction(getSponsorFunction, 1, scope,cx);
    library_dataSponsor_old getSponsorGeneralInformationFunction=new library_dataSponsor_old(scope,cx,2);
    getSponsorGeneralInformationFunction.parentScript=script;
    OptRuntime.initFunction(getSponsorGeneralInformationFunction, 1, scope,cx);
    library_dataSponsor_old getSponsorExtraInformationFunction=new library_dataSponsor_old(scope,cx,3);
    getSponsorExtraInformationFunction.parentScript=script;
    OptRuntime.initFunction(getSponsorExtraInformationFunction, 1, scope,cx);
    library_dataSponsor_old getSessionsBySponsorFunction=new library_dataSponsor_old(scope,cx,4);
    getSessionsBySponsorFunction.parentScript=script;
    OptRuntime.initFunction(getSessionsBySponsorFunction, 1, scope,cx);
    // The script's only effect is the four bindings; its own value is undefined.
    return Undefined.instance;
}

  /**
   * Used for the script itself; unlike the other constructor it skips initScriptFunction, so no
   * parent scope or prototype is set here.
   */
  public library_dataSponsor_old() {
    id=0;
}

  /**
   * Ids 2 to 4 get their own init. Any other id, including 1, uses initGetSponsor.
   */
  public library_dataSponsor_old(Scriptable scope, Context cx, int id) {
    // All four init helpers make the same single call to initScriptFunction, which attaches the
    // parent scope and function prototype, so the branch taken does not change the result.
    this.id=id;
    switch(id) {
      case 2:
        initGetSponsorGeneralInformation(cx,scope);
      break;
      case 3:
        initGetSponsorExtraInformation(cx,scope);
      break;
      case 4:
        initGetSessionsBySponsor(cx,scope);
      break;
      default:
        initGetSponsor(cx,scope);
        break;
    }
}

  /**
   * The four helpers below have identical bodies.
   */
  private final void initGetSponsor(Context cx, Scriptable scope) {
    initScriptFunction(cx,scope);
}

  private final void initGetSponsorGeneralInformation(Context cx, Scriptable scope) {
    initScriptFunction(cx,scope);
}

  private final void initGetSponsorExtraInformation(Context cx, Scriptable scope) {
    initScriptFunction(cx,scope);
}

  private final void initGetSessionsBySponsor(Context cx, Scriptable scope) {
    initScriptFunction(cx,scope);
}

  @Override
public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
    // Outside a top-level call, doTopCall sets one up and then re-enters call, so the switch below
    // always runs with a top call in place.
    if (!ScriptRuntime.hasTopCall(cx)) {
    return ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
      }
    // id 0, and any id outside 1 to 4, runs the script body, so calling the script instance again
    // re-creates and re-binds all four functions.
    switch(id) {
      case 1:
        return getSponsor(this,cx,scope,thisObj,args);
      case 2:
        return getSponsorGeneralInformation(this,cx,scope,thisObj,args);
      case 3:
        return getSponsorExtraInformation(this,cx,scope,thisObj,args);
      case 4:
        return getSessionsBySponsor(this,cx,scope,thisObj,args);
      default:
        return runScript(this,cx,scope,thisObj,args);
    }
}

  @Override
public final Object exec(Context cx, Scriptable scope) {
    // scope serves as both scope and this; args is null, which runScript never reads.
    return call(cx, scope, scope, null);
}

  @Override
public String getFunctionName() {
    // These names are the keys under which runScript's initFunction calls bind the functions; the
    // script has an empty name.
    switch(id) {
      case 1:
        return "getSponsor";
      case 2:
        return "getSponsorGeneralInformation";
      case 3:
        return "getSponsorExtraInformation";
      case 4:
        return "getSessionsBySponsor";
      default:
        return "";
    }
}

  @Override
public int getLanguageVersion() {
    // 0 is Rhino's default language version, Context.VERSION_DEFAULT.
    return 0;
}

  @Override
public int getParamAndVarCount() {
    // Each function has 5 slots, its 2 parameters plus 3 locals (db, sponsor or sessions, rs); the
    // script's 4 slots are the four function names.
    switch(id) {
      case 1:
        return 5;
      case 2:
        return 5;
      case 3:
        return 5;
      case 4:
        return 5;
      default:
        return 4;
    }
}

  @Override
public int getParamCount() {
    // The four functions each take conferenceID and sponsorID; the script takes none.
    switch(id) {
      case 1:
        return 2;
      case 2:
        return 2;
      case 3:
        return 2;
      case 4:
        return 2;
      default:
        return 0;
    }
}

  @Override
public boolean getParamOrVarConst(int index) {
    // Every id falls through to false, so no parameter or variable slot is treated as const.
    switch(id) {
      case 0:
      break;
      case 1:
      break;
      case 2:
      break;
      case 3:
      break;
      case 4:
      break;
    }
    return false;
}

  @Override
public String getParamOrVarName(int index) {
    // Slot 0 and any index outside 1 to 4 map to the default name, so for a function index 0 gives
    // "conferenceID"; slot 3 is "sessions" only for id 4.
    switch(id) {
      case 1:
        switch(index) {
          case 1:
            return "sponsorID";
          case 2:
            return "db";
          case 3:
            return "sponsor";
          case 4:
            return "rs";
          default:
            return "conferenceID";
        }
      case 2:
        switch(index) {
          case 1:
            return "sponsorID";
          case 2:
            return "db";
          case 3:
            return "sponsor";
          case 4:
            return "rs";
          default:
            return "conferenceID";
        }
      case 3:
        switch(index) {
          case 1:
            return "sponsorID";
          case 2:
            return "db";
          case 3:
            return "sponsor";
          case 4:
            return "rs";
          default:
            return "conferenceID";
        }
      case 4:
        switch(index) {
          case 1:
            return "sponsorID";
          case 2:
            return "db";
          case 3:
            return "sessions";
          case 4:
            return "rs";
          default:
            return "conferenceID";
        }
      default:
        // For the script, slots 0 to 3 hold the four function names in id order, with getSponsor
        // at index 0 via the default branch.
        switch(index) {
          case 1:
            return "getSponsorGeneralInformation";
          case 2:
            return "getSponsorExtraInformation";
          case 3:
            return "getSessionsBySponsor";
          default:
            return "getSponsor";
        }
    }
}

  public static void main(String[] args) {
    // Passes a fresh id-0 instance, the script role, with the command-line arguments to
    // TiScriptRunner.main.
    TiScriptRunner.main(new library_dataSponsor_old(), args);
}

}
