/*
 * Builds a Titanium screen that lists one conference day's programme as a table and opens a
 * session screen when a session row is tapped. A single class stands in for three JavaScript
 * functions, chosen by functionId: 0 is the script body, 1 is loadDayprogrammeView and 2 is the
 * row click handler, and call dispatches on that id. The script body must run first. It binds
 * ROOTDIR, win, dayID, conferenceID and tabHeight in its scope, and the other two functions look
 * those names up through their parent scopes. Data flows from the included data libraries through
 * the row factories into a table view added to the current window.
 */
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
 * Acts as a Rhino function and as a runnable Script at once; which JavaScript body an instance
 * executes depends only on the functionId it was built with.
 */
public class screens_programme_byday extends NativeFunction implements Script {

    /**
     * Click handler attached to every session row. It fires the app-wide "loadScreen" event with
     * screen "session", the conferenceID found up the scope chain, and the sessionID that
     * loadDayprogrammeView stored on the clicked row. It returns undefined.
     */
    private static Object onRowClick(screens_programme_byday function, Context cx, Scriptable thisObj, Object[] args) {
        Scriptable activation = function.getParentScope();
        // padArguments makes index 0 exist, so a call with no arguments gives e as undefined
        // rather than an array index error; reading row from undefined then throws a TypeError.
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "App", cx, activation), "fireEvent", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screen", "conferenceID", "sessionID" }, new Object[] { "session", ScriptRuntime.name(cx, activation, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "row", cx, activation), "sessionID", cx, activation) }, new int[] { 0, 0, 0 }, cx, activation), cx, activation);
        return Undefined.instance;
    }

    private static Object runScript(screens_programme_byday function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Declares the script's top-level names in scope before any statement runs, so the later
        // setName calls find existing bindings.
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);
        // Creates the loadDayprogrammeView function object (id 1), parented on the script scope,
        // and registers it in scope so the name lookup at the end of the script resolves to it.
        screens_programme_byday loadDayprogrammeViewFunction = new screens_programme_byday(scope, cx, 1);
        loadDayprogrammeViewFunction.directCallParent = function;
        OptRuntime.initFunction(loadDayprogrammeViewFunction, 1, scope, cx);
        Object lastStmtResult = Undefined.instance;
        // ROOTDIR becomes "../" only on Android or iPhone OS. On any other platform it keeps the
        // value initScript gave it, undefined, and the include paths then start with "undefined".
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "osname", cx, scope), "android") != false) {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "../", cx, scope, "ROOTDIR");
        }
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS") != false) {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "../", cx, scope, "ROOTDIR");
        }

        // The style and section-row libraries are included before anything else; every include
        // path is ROOTDIR plus a relative file, e.g. "../" + "library/style.js" gives
        // "../library/style.js".
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/style.js"), cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/factorySectionTableRow.js"), cx, scope);
        // The window and its dayID and conferenceID come from Titanium.UI.currentWindow, so
        // whoever opened this window must have set those two properties on it.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dayID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "dayID", cx, scope), cx, scope, "dayID");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "conferenceID", cx, scope), cx, scope, "conferenceID");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/dataDay.js"), cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/dataTimeframe.js"), cx, scope);
        // The window title is getDay(dayID).name.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "title", ScriptRuntime.getObjectProp(OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "dayID")}, "getDay", cx, scope), "name", cx, scope), cx);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/windowHeader.js"), cx, scope);
        // tabHeight is 0 here; loadDayprogrammeView adds it to the top offset and subtracts it
        // from the height, so this value leaves the content area unchanged.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tabHeight"), OptRuntime.zeroObj, cx, scope, "tabHeight");
        // Calls loadDayprogrammeView() and then show() on the view it returns; that result is the
        // script's result.
        lastStmtResult = OptRuntime.callProp0(OptRuntime.callName0("loadDayprogrammeView", cx, scope), "show", cx, scope);
        return lastStmtResult;
    }

    /**
     * Builds the table rows. Each timeframe of the day contributes one section header row followed
     * by one row per session in that timeframe. The rows go into a table view that is added to
     * win, and that view is returned. Its locals live in an activation object, so nested click
     * handlers can reach them.
     */
    private static Object loadDayprogrammeView(screens_programme_byday function, Context cx, Scriptable thisObj, Object[] args)
    {
        // The activation is entered here and exited in the finally block, so the context's
        // activation state unwinds even if a library call throws.
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            Object lastStmtResult = Undefined.instance;
            // Rows are collected in a plain JavaScript array that becomes the table's data.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx, activation, "rows");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "timeframes"), OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, activation, "conferenceID"), ScriptRuntime.name(cx, activation, "dayID")}, "getTimeframes", cx, activation), cx, activation, "timeframes");
            Object timeframesLength = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "timeframes"), "length", cx, activation);
            // Runs only when 0 < timeframes.length. With no timeframes, or a length that is not
            // comparable, the table is still built, just with an empty rows array.
            if (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, timeframesLength) != false) {
                // The time-section and session row factories are included only when there is at
                // least one timeframe to render.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "Titanium"), "include", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, activation, "ROOTDIR"), "library/factoryTimeSectionTableRow.js"), cx, activation);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "Titanium"), "include", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.name(cx, activation, "ROOTDIR"), "library/factorySessionTableRow.js"), cx, activation);
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.zeroObj, cx, activation, "i");
                // n caches the length once; the loop bound does not track later changes to
                // timeframes.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "timeframes"), "length", cx, activation), cx, activation, "n");
                while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"), ScriptRuntime.name(cx, activation, "n")) != false) {
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "timeframeID"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "timeframes"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "ID", cx, activation), cx, activation, "timeframeID");
                    // Header row: text is the timeframe name and time is startTime + " - " +
                    // endTime. For example, "09:00" and "10:30" give "09:00 - 10:30".
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"text", "time"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "timeframes"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "name", cx, activation), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "timeframes"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "startTime", cx, activation), " - "), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "timeframes"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "endTime", cx, activation), cx)}, new int[]{0, 0}, cx, activation)}, "createTimeSectionTableRow", cx, activation), cx, activation, "row");
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
                    // Sessions are fetched per timeframe by conferenceID and the timeframe's ID,
                    // so a timeframe with zero sessions yields only its header row.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sessions"), OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, activation, "conferenceID"), ScriptRuntime.name(cx, activation, "timeframeID")}, "getSessionsByTimeframe", cx, activation), cx, activation, "sessions");
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "Nsessions"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "sessions"), "length", cx, activation), cx, activation, "Nsessions");
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "j"), OptRuntime.zeroObj, cx, activation, "j");
                    while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "j"), ScriptRuntime.name(cx, activation, "Nsessions")) != false) {
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"name", "subtitle"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "sessions"), ScriptRuntime.name(cx, activation, "j"), cx, activation), "sessionName", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "sessions"), ScriptRuntime.name(cx, activation, "j"), cx, activation), "sessionSubtitle", cx, activation)}, new int[]{0, 0}, cx, activation)}, "createSessionTableRow", cx, activation), cx, activation, "row");
                        // sessionID is copied onto the row object because the click handler reads
                        // it back as e.row.sessionID.
                        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "row"), "sessionID", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "sessions"), ScriptRuntime.name(cx, activation, "j"), cx, activation), "sessionID", cx, activation), cx);
                        Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "addEventListener", cx, activation);
                        Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
                        // A fresh handler object (id 2) is created for each row and parented on
                        // this activation. Its conferenceID lookup passes through the activation
                        // and then reaches the script scope.
                        screens_programme_byday clickHandler = new screens_programme_byday(activation, cx, 2);
                        clickHandler.directCallParent = function.directCallParent;
                        OptRuntime.call2(addEventListener, listenerThis, "click", clickHandler, cx, activation);
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "rows"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "row"), cx, activation);
                        // Flag 2 is the post-increment form, i.e. j++.
                        ScriptRuntime.nameIncrDecr(activation, "j", cx, 2);
                    }
                    // Same post-increment for the outer index, i++.
                    ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);
                }
            }
            // Table layout: top is win.contentTop + tabHeight using JavaScript +, so a string
            // contentTop would concatenate. Height is numeric, contentHeight - tabHeight. For
            // example, with contentTop 44, contentHeight 416 and tabHeight 0, the result is top 44
            // and height 416. The background colour comes from CC.UI.STYLE.content_bgcolor.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "view"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createTableView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"data", "backgroundColor", "top", "left", "height", "width"}, new Object[]{ScriptRuntime.name(cx, activation, "rows"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "content_bgcolor", cx, activation), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentTop", cx, activation), ScriptRuntime.name(cx, activation, "tabHeight"), cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentLeft", cx, activation), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentHeight", cx, activation)) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "tabHeight"))), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentWidth", cx, activation)}, new int[]{0, 0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "view");
            // animateRowSelection is applied to the view before it is added to the window.
            OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, activation, "view")}, "animateRowSelection", cx, activation);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "view"), cx, activation);
            // The view is returned so the script body can call show() on it.
            lastStmtResult = ScriptRuntime.name(cx, activation, "view");
            return lastStmtResult;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }


    /**
     * Link to the script-body function object; set on the functions created from it and passed on
     * to each click handler.
     */
    private screens_programme_byday directCallParent;
    /**
     * Selects the JavaScript body: 1 is loadDayprogrammeView, 2 is the row click handler, and any
     * other value is the script body.
     */
    private int functionId;
    private Object[] regexps = null;

    /**
     * Used by main and for running as a Script; it sets up no scope, and exec or call supplies one
     * later.
     */
    public screens_programme_byday() {
        super();
        functionId = 0;
    }

    /**
     * Builds a nested function bound to scope. Id 2 goes through initRowClick and every other id
     * through initDefault; both currently perform the same initScriptFunction.
     */
    public screens_programme_byday(Scriptable scope, Context cx, int id) {
        super();
        functionId = id;
        switch (id) {
          case 2:
            initRowClick(cx, scope);
            break;
          default:
            initDefault(cx, scope);
            break;
        }
    }

    private final void initDefault(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initRowClick(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    /**
     * Runs this script through TiScriptRunner.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new screens_programme_byday(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
                             Object[] args)
    {
        // The first entry into Rhino without an active top-level call is routed through doTopCall,
        // which sets one up and calls back into this method.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        Object result = Undefined.instance;
        switch (functionId) {
          case 1: result = loadDayprogrammeView(this, cx, thisObj, args); break;
          case 2: result = onRowClick(this, cx, thisObj, args); break;
          default: result = runScript(this, cx, scope, thisObj, args); break;
        }
        return result;
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // Running as a script passes the scope as this and no arguments; with functionId 0 this
        // reaches runScript.
        return call(cx, scope, scope, null);
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Only id 1 has a name; the script body and the click handler are anonymous.
     */
    @Override
    public String getFunctionName() {
        String result = "";
        switch (functionId) {
        case 1: result = "loadDayprogrammeView"; break;
        case 2: result = ""; break;
        default: result = ""; break;
        }
        return result;
    }

    @Override
    public int getParamCount() {
        int result = 0;
        switch (functionId) {
        case 1: result = 0; break;
        case 2: result = 1; break;
        default: result = 0; break;
        }
        return result;
    }

    @Override
    public int getParamAndVarCount() {
        // The script body has 6 names (ROOTDIR, win, dayID, conferenceID, tabHeight,
        // loadDayprogrammeView), loadDayprogrammeView has 10 locals, and the handler has its one
        // parameter.
        int result = 6;
        switch (functionId) {
        case 1: result = 10; break;
        case 2: result = 1; break;
        default: result = 6; break;
        }
        return result;
    }

    @Override
    public String getParamOrVarName(int index) {
        String result = "";
        switch (functionId) {
        case 1: switch (index) {
                case 1: result = "row"; break;
                case 2: result = "timeframes"; break;
                case 3: result = "i"; break;
                case 4: result = "n"; break;
                case 5: result = "timeframeID"; break;
                case 6: result = "sessions"; break;
                case 7: result = "Nsessions"; break;
                case 8: result = "j"; break;
                case 9: result = "view"; break;
                default: result = "rows"; break;
                } break;
        case 2: result = "e"; break;
        default: switch (index) {
                 case 1: result = "win"; break;
                 case 2: result = "dayID"; break;
                 case 3: result = "conferenceID"; break;
                 case 4: result = "tabHeight"; break;
                 case 5: result = "loadDayprogrammeView"; break;
                 default: result = "ROOTDIR"; break;
                 } break;
        }
        return result;
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        boolean result = false;
        switch (functionId) {
        case 1: switch (index) {
                } break;
        case 2: switch (index) {
                } break;
        default: switch (index) {
                 } break;
        }
        return result;
    }

}
