/*
 * Bootstraps a Titanium conference app and holds all of its event handlers, with one class
 * standing both for the top-level script and for each of its nine functions, chosen by functionId.
 * runScript runs first. It sets globals, includes library scripts and builds the main menu, inside
 * a navigation group on iPhone OS or tracked by a navigationStack array on Android. It then
 * prepares the database and registers handlers on Titanium.App. Each handler is a new app instance
 * whose parent scope is the script scope, so handlers share globals such as mainMenuWin, nav,
 * navManager and navigationStack by name. call routes every invocation to the matching static run
 * method, and the getter overrides describe each function's parameters and variables to the
 * runtime.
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
 * A NativeFunction subclass that also implements Script. It runs as the top-level script when
 * functionId is 0 and as each nested JavaScript function when functionId is 1 to 9. Instances are
 * created by the constructors and then driven only through call. Adding a function therefore means
 * adding a case to the constructor, to call and to every metadata getter.
 */
public class app extends NativeFunction implements Script {
    /**
     * Initial value, 11, of the global conferenceID. After startup the script and the handlers
     * read that global, not this field.
     */
    private static Integer CONFERENCE_ID_DEFAULT = new Integer(11);
    /**
     * Cap used only on iPhone OS by the loadScreen handler, which subtracts it from the navigation
     * manager's window count to decide how many older windows to close.
     */
    private static Integer MAX_OPEN_WINDOWS = new Integer(5);
    /**
     * Cap used only on Android by the loadScreen handler, which subtracts it from
     * navigationStack.length to decide how many older stacked windows to close and splice out.
     */
    private static Integer MAX_NAVIGATION_STACK = new Integer(3);
    /**
     * Top-level instance this function object belongs to. runScript sets it to itself on every
     * handler it creates, and the nested focus handler copies its creator's value, so all
     * instances point at the same root.
     */
    private app topScript;
    private Object[] regExpLiterals;
    /**
     * Chooses which body call runs and which answers the metadata getters give. 0 is the top-level
     * script, 1 updateDone, 2 loadScreen, 3 the per-window focus handler, 4 navigateBack, 5
     * main-menu focus, 6 update, 7 retryUpdate, 8 showWelcomeScreen and 9 resume.
     */
    private int functionId;

    /**
     * Top-level script body, run once through exec. Order matters. Globals and includes come first
     * because later steps read ROOTDIR, CC and shortcutsView. The main window is built before any
     * listener that uses it, and the database work starts only after the updateDone listener
     * exists. Every setName here writes to the shared scope that the handlers later read by name.
     */
    private static Object runScript(app owner, Context cx, Scriptable scope, Scriptable thisObj,
            Object[] args) {
        // Declares the script's ten variables, the names getParamOrVarName returns for functionId
        // 0, in scope before any statement runs, so the name lookups below find bindings.
        ScriptRuntime.initScript(owner, thisObj, cx, scope, false);
        // Creates showWelcomeScreen (id 8) first, with the script scope as its parent, so it
        // exists before any event can call it.
        app welcomeScreenFunction = new app(scope, cx, 8);
        welcomeScreenFunction.topScript = owner;
        // Function type 1 makes initFunction define the object in scope under the name
        // getFunctionName returns, here showWelcomeScreen. That is how the resume handler later
        // finds it with callName0.
        OptRuntime.initFunction(welcomeScreenFunction, 1, scope, cx);
        // Logs Titanium.Platform.availableMemory with a numbered marker. Markers 1 to 5 show
        // memory at each startup stage, and the loadScreen handler adds its own before, between
        // and after markers on Android.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "API", cx, scope), "info", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.add("******** Available Memory 1: ",
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
                "Titanium"), "Platform", cx, scope), "availableMemory", cx, scope)), cx,
                scope);
        // Sets the global conferenceID to 11 from CONFERENCE_ID_DEFAULT. The handlers pass this
        // global to updateConference and copy it to new windows, so changing it here changes the
        // conference used throughout.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "conferenceID"), CONFERENCE_ID_DEFAULT, cx, scope,
                "conferenceID");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "initialDataURL"),
                "http://www.appdata.example/data/2011-06-event/initialData/eventDataAndroid.txt",
                cx, scope, "initialDataURL");
        // ROOTDIR prefixes every Titanium.include path below. Android is recognised by osname and
        // iPhone by Platform.name. Both branches assign the same "/", and on any other platform
        // nothing is assigned here.
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "Platform", cx, scope), "osname", cx, scope), "android")) {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "/", cx, scope,
                    "ROOTDIR");
        }
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS")) {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "/", cx, scope,
                    "ROOTDIR");
        }
        // With ROOTDIR "/" this includes "/library/style.js" and then dataConference.js. Both run
        // before mainWin reads CC.UI.STYLE further down.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),
                "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/style.js"), cx,
                scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),
                "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/dataConference.js"),
                cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "API", cx, scope), "info", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.add("******** Available Memory 2: ",
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
                "Titanium"), "Platform", cx, scope), "availableMemory", cx, scope)), cx,
                scope);
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS")) {
            // Loads the native module com.test into the global testModule, only on iPhone OS. The
            // loadScreen and navigateBack handlers call testModule.createNavigationGroupManager
            // only inside their own iPhone OS branches.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "testModule"),
                    OptRuntime.callName(new Object[]{"com.test"}, "require", cx, scope), cx, scope,
                    "testModule");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    scope, "Titanium"), "API", cx, scope), "info", cx, scope),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.add("module is => ", ScriptRuntime.name(cx, scope, "testModule")), cx,
                    scope);
        }
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "setBackgroundColor", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), "#fff", cx, scope);
        // Builds the home window from screens/homeMenu.js with the conference id and portrait-only
        // orientation. It is not opened here. On iPhone OS it becomes the root of the navigation
        // group below, and on Android the updateDone handler opens it.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "mainMenuWin"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "createWindow", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"url", "conferenceID", "orientationModes"},
                new Object[]{"screens/homeMenu.js", ScriptRuntime.name(cx, scope, "conferenceID"),
                OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "UI", cx, scope), "PORTRAIT", cx, scope)}, null, 0,
                cx, scope)}, new int[]{0, 0, 0}, cx, scope), cx, scope), cx,
                scope, "mainMenuWin");
        // screenName is the key the shortcuts view selects by. "homeMenu" matches the select call
        // made at startup on iPhone OS and the value the main-menu focus handler reads.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "mainMenuWin"), "screenName", "homeMenu",
                cx);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "API", cx, scope), "info", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.add("******** Available Memory 3: ",
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
                "Titanium"), "Platform", cx, scope), "availableMemory", cx, scope)), cx,
                scope);
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS")) {
            // On iPhone OS a plain container window holds the navigation group and the shortcuts
            // view. Its bar color reads CC.UI.STYLE.title_bgcolor, so CC must be defined by this
            // point, after the includes above.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "mainWin"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    scope, "Titanium"), "UI", cx, scope), "createWindow", cx, scope),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[]{"barColor"},
                    new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "title_bgcolor",
                    cx, scope)}, new int[]{0}, cx, scope), cx, scope), cx,
                    scope, "mainWin");
            // nav is the global navigation group whose root window is mainMenuWin. loadScreen
            // opens screens in it and navigateBack closes them.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "nav"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    scope, "Titanium"), "UI", cx, scope), "iPhone", cx, scope),
                    "createNavigationGroup", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[]{"window"},
                    new Object[]{ScriptRuntime.name(cx, scope, "mainMenuWin")}, new int[]{0}, cx,
                    scope), cx, scope), cx, scope, "nav");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "mainWin"),
                    "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.name(cx, scope, "nav"), cx, scope);
            // shortcuts.js is included before the next call, which reads shortcutsView by name, so
            // that global must exist once this include finishes.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),
                    "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/shortcuts.js"),
                    cx, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "mainWin"),
                    "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.name(cx, scope, "shortcutsView"), cx, scope);
            OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "mainWin"), "open", cx, scope);
            // navManager starts as null. The loadScreen and navigateBack handlers test for null or
            // undefined and create the manager on first use, so both paths share one instance.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "navManager"), null, cx, scope,
                    "navManager");
        }
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "Platform", cx, scope), "osname", cx, scope), "android")) {
            // Android keeps its own history in the global navigationStack array instead of a
            // navigation group. updateDone pushes the main menu at index 0, loadScreen pushes each
            // new screen and navigateBack pops.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "navigationStack"),
                    ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "Array"), cx, scope,
                    ScriptRuntime.emptyArgs), cx, scope, "navigationStack");
        }
        // Every listener registration follows this pattern. getPropFunctionAndThis returns
        // addEventListener and stores Titanium.App as its this object, which lastStoredScriptable
        // must read immediately, before another lookup replaces it. The handler is a new app whose
        // parent is the script scope.
        Callable updateDoneListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "App", cx, scope), "addEventListener", cx, scope);
        Scriptable updateDoneThis = ScriptRuntime.lastStoredScriptable(cx);
        app updateDoneHandler = new app(scope, cx, 1);
        updateDoneHandler.topScript = owner;
        // Registered before the database work and the updateConference call below, so the listener
        // is already in place for any updateDone event fired during that call.
        OptRuntime.call2(updateDoneListener, updateDoneThis, "updateDone", updateDoneHandler, cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "API", cx, scope), "info", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.add("******** Available Memory 4: ",
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
                "Titanium"), "Platform", cx, scope), "availableMemory", cx, scope)), cx,
                scope);
        // dataImport.js is included right before createDatabase and updateConference are called by
        // name in this scope, so those functions must be defined by this point.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"),
                "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.add(ScriptRuntime.name(cx, scope, "ROOTDIR"), "library/dataImport.js"), cx,
                scope);
        // createDatabase runs before the database is opened. The db connection is then used for
        // one insert and the updateConference call, and closed afterwards.
        OptRuntime.callName0("createDatabase", cx, scope);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "db"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "Database", cx, scope), "open", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, scope), cx,
                scope, "db");
        // INSERT OR IGNORE makes sure a row exists for the current conference without failing when
        // it already does. On a second start with id 11 the existing row is kept and no error is
        // raised.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "db"), "execute",
                cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                "INSERT OR IGNORE INTO Conferences (id) VALUES (?)",
                ScriptRuntime.name(cx, scope, "conferenceID"), cx, scope);
        // Runs the startup update with false as the second argument. The update handler sends the
        // same false and retryUpdate sends true. db is closed only after this call returns.
        OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, scope, "conferenceID"), Boolean.FALSE},
                "updateConference", cx, scope);
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "db"), "close", cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "API", cx, scope), "info", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.add("******** Available Memory 5: ",
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
                "Titanium"), "Platform", cx, scope), "availableMemory", cx, scope)), cx,
                scope);
        Callable loadScreenListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "App", cx, scope), "addEventListener", cx, scope);
        Scriptable loadScreenThis = ScriptRuntime.lastStoredScriptable(cx);
        app loadScreenHandler = new app(scope, cx, 2);
        loadScreenHandler.topScript = owner;
        // loadScreen is the entry point for opening screens. Its event object's screen property
        // names the file under screens/. showWelcomeScreen fires it with screen welcome on
        // platforms other than iPhone OS.
        OptRuntime.call2(loadScreenListener, loadScreenThis, "loadScreen", loadScreenHandler, cx, scope);
        Callable navigateBackListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "App", cx, scope), "addEventListener", cx, scope);
        Scriptable navigateBackThis = ScriptRuntime.lastStoredScriptable(cx);
        app navigateBackHandler = new app(scope, cx, 4);
        navigateBackHandler.topScript = owner;
        // navigateBack undoes the last screen, through the navigation group on iPhone OS and
        // through navigationStack on Android.
        OptRuntime.call2(navigateBackListener, navigateBackThis, "navigateBack", navigateBackHandler, cx, scope);
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS")) {
            Callable focusListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope,
                    "mainMenuWin"), "addEventListener", cx, scope);
            Scriptable focusThis = ScriptRuntime.lastStoredScriptable(cx);
            // Handler 5 reselects homeMenu in the shortcuts view whenever the main menu regains
            // focus. The select call right after marks it selected at startup, since mainMenuWin
            // is the group's root window.
            app focusHandler = new app(scope, cx, 5);
            focusHandler.topScript = owner;
            OptRuntime.call2(focusListener, focusThis, "focus", focusHandler, cx, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope,
                    "shortcutsView"), "select", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                    "homeMenu", cx, scope);
        }
        Callable updateListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "App", cx, scope), "addEventListener", cx, scope);
        Scriptable updateThis = ScriptRuntime.lastStoredScriptable(cx);
        app updateHandler = new app(scope, cx, 6);
        updateHandler.topScript = owner;
        // update and retryUpdate call the same updateConference with the current conferenceID.
        // They differ only in the second argument, false here and true in handler 7.
        OptRuntime.call2(updateListener, updateThis, "update", updateHandler, cx, scope);
        Callable retryUpdateListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "App", cx, scope), "addEventListener", cx, scope);
        Scriptable retryUpdateThis = ScriptRuntime.lastStoredScriptable(cx);
        app retryUpdateHandler = new app(scope, cx, 7);
        retryUpdateHandler.topScript = owner;
        OptRuntime.call2(retryUpdateListener, retryUpdateThis, "retryUpdate", retryUpdateHandler, cx, scope);
        Callable resumeListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Titanium"), "App", cx, scope), "addEventListener", cx, scope);
        Scriptable resumeThis = ScriptRuntime.lastStoredScriptable(cx);
        app resumeHandler = new app(scope, cx, 9);
        resumeHandler.topScript = owner;
        // Returns whatever the last addEventListener call returned, which becomes the result of
        // exec.
        return OptRuntime.call2(resumeListener, resumeThis, "resume", resumeHandler, cx, scope);
    }

    /**
     * Handler 1 for updateDone. On Android it pushes mainMenuWin onto navigationStack, turns off
     * fullscreen, hides the nav bar and opens it. On iPhone OS it does nothing. If updateDone
     * fires more than once, mainMenuWin is pushed again each time.
     */
    private static Object runUpdateDoneHandler(app owner, Context cx, Scriptable scope, Scriptable thisObj,
            Object[] args) {
        Scriptable parentScope = owner.getParentScope();
        // padArguments guarantees an element at index 0, so the event is undefined rather than an
        // index error when fired with no arguments. Every single-parameter handler starts with
        // this line.
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // Reads globals through owner.getParentScope(), the script scope given when runScript
        // built this handler, not through the scope argument.
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "Titanium"), "Platform", cx, parentScope), "osname", cx, parentScope), "android")) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope,
                    "navigationStack"), "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.name(cx, parentScope, "mainMenuWin"), cx, parentScope);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "mainMenuWin"), "fullscreen",
                    Boolean.FALSE, cx);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "mainMenuWin"), "navBarHidden",
                    Boolean.TRUE, cx);
            OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "mainMenuWin"), "open", cx, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * Handler 2 for loadScreen, the only function here that creates an activation object, because
     * handler 3, created inside it, must keep this call's newWin. It builds a window from
     * screens/<e.screen>.js and copies the event's properties onto it. It then opens the window in
     * the navigation group on iPhone OS, or pushes and opens it on Android, closing older windows
     * in both cases.
     */
    private static Object runLoadScreenHandler(app owner, Context cx, Scriptable scope, Scriptable thisObj,
            Object[] args) {
        // The activation binds e to args[0] and declares the other eight names getParamOrVarName
        // gives for id 2 as undefined locals. That is why e and newWin are read by name below.
        // Names it does not declare, such as nav or navigationStack, resolve further out in the
        // script scope.
        Scriptable activation = ScriptRuntime.createFunctionActivation(owner, owner.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            Object[] emptyArgs = ScriptRuntime.emptyArgs;
            // Records the current time in milliseconds and zeroes timeEvent and timeDelta, all
            // locals of this call.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "timePreviousTimingEvent"),
                    OptRuntime.callProp0(ScriptRuntime.newObject(ScriptRuntime.name(cx, activation, "Date"),
                    cx, activation, emptyArgs), "getTime", cx, activation), cx, activation,
                    "timePreviousTimingEvent");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "timeEvent"), OptRuntime.zeroObj, cx,
                    activation, "timeEvent");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "timeDelta"), OptRuntime.zeroObj, cx,
                    activation, "timeDelta");
            // For the welcome event fired by showWelcomeScreen the URL is "screens/" + "welcome" +
            // ".js", that is screens/welcome.js. Ti.UI.Android.SOFT_INPUT_ADJUST_PAN is read on
            // every platform, not only Android.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "newWin"),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    activation, "Titanium"), "UI", cx, activation), "createWindow", cx, activation),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[]{"url", "windowSoftInputMode"},
                    new Object[]{ScriptRuntime.add((Object) ScriptRuntime.add("screens/",
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "screen", cx,
                    activation)), ".js"),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    activation, "Ti"), "UI", cx, activation), "Android", cx, activation),
                    "SOFT_INPUT_ADJUST_PAN", cx, activation)}, new int[]{0, 0}, cx, activation), cx,
                    activation), cx, activation, "newWin");
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "newWin"), "screenName",
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "screen", cx,
                    activation), cx);
            // conferenceID comes from the script scope. The copy loop below runs afterwards, so an
            // event that carries its own conferenceID or screenName overrides these values on the
            // window.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "newWin"), "conferenceID",
                    ScriptRuntime.name(cx, activation, "conferenceID"), cx);
            // copy every property of the event onto the new window
            Object keys = ScriptRuntime.enumInit(ScriptRuntime.name(cx, activation, "e"), cx, 0);
            // enumInit mode 0 enumerates keys only. Each pass binds key to one property name of e
            // and copies e[key] onto newWin, so the welcome event also sets newWin.screen to
            // welcome.
            while (ScriptRuntime.toBoolean(ScriptRuntime.enumNext(keys))) {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "key"),
                        ScriptRuntime.enumId(keys, cx), cx, activation, "key");
                ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, activation, "newWin"),
                        ScriptRuntime.name(cx, activation, "key"),
                        ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "e"),
                        ScriptRuntime.name(cx, activation, "key"), cx, activation), cx);
            }
            // On iPhone OS the window is opened inside the navigation group nav.
            if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    activation, "Titanium"), "Platform", cx, activation), "name", cx, activation),
                    "iPhone OS")) {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "nav"),
                        "open", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.name(cx, activation, "newWin"), cx, activation);
                Callable focusListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,
                        activation, "newWin"), "addEventListener", cx, activation);
                Scriptable focusThis = ScriptRuntime.lastStoredScriptable(cx);
                // Handler 3 gets this activation as its parent scope, so each window's focus
                // listener selects the shortcut for its own newWin rather than the latest one. It
                // inherits topScript from its creator.
                app focusHandler = new app(activation, cx, 3);
                focusHandler.topScript = owner.topScript;
                OptRuntime.call2(focusListener, focusThis, "focus", focusHandler, cx, activation);
                // navManager is not one of this function's locals, so both the lookup and the
                // assignment below reach the global that runScript set to null. The first iPhone
                // OS loadScreen creates the manager from testModule and nav, and later calls reuse
                // it.
                Object navManager = ScriptRuntime.name(cx, activation, "navManager");
                if (navManager == null || navManager == Undefined.instance) {
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "navManager"),
                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,
                            activation, "testModule"), "createNavigationGroupManager", cx, activation),
                            ScriptRuntime.lastStoredScriptable(cx),
                            ScriptRuntime.newObjectLiteral(new Object[]{"navigationGroup"},
                            new Object[]{ScriptRuntime.name(cx, activation, "nav")}, new int[]{0}, cx,
                            activation), cx, activation), cx, activation, "navManager");
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                            activation, "Titanium"), "API", cx, activation), "info", cx, activation),
                            ScriptRuntime.lastStoredScriptable(cx),
                            ScriptRuntime.name(cx, activation, "navManager"), cx, activation);
                    // On the call that creates the manager, the window list is only logged and
                    // nothing is closed.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "windows"),
                            ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "navManager"),
                            "windows", cx, activation), cx, activation, "windows");
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                            activation, "Titanium"), "API", cx, activation), "info", cx, activation),
                            ScriptRuntime.lastStoredScriptable(cx),
                            ScriptRuntime.name(cx, activation, "windows"), cx, activation);
                } else {
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "windows"),
                            ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "navManager"),
                            "windows", cx, activation), cx, activation, "windows");
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                            activation, "Titanium"), "API", cx, activation), "info", cx, activation),
                            ScriptRuntime.lastStoredScriptable(cx),
                            ScriptRuntime.name(cx, activation, "windows"), cx, activation);
                    // close the older windows so that at most MAX_OPEN_WINDOWS stay open
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "n"),
                            OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                            activation, "windows"), "length", cx, activation)) - ScriptRuntime.toNumber(MAX_OPEN_WINDOWS)),
                            cx, activation, "n");
                    // i starts at 1, so windows[0] is never closed. With 8 windows n is 3 and the
                    // loop closes windows[1] and windows[2]. With 6 or fewer windows n is at most
                    // 1 and nothing closes.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.oneObj, cx,
                            activation, "i");
                    while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"),
                            ScriptRuntime.name(cx, activation, "n"))) {
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "oldWindow"),
                                ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "windows"),
                                ScriptRuntime.name(cx, activation, "i"), cx, activation), cx,
                                activation, "oldWindow");
                        // Old windows are closed through the group with nav.close, using the
                        // windows list read before the loop. The Android branch instead calls
                        // close on each window directly.
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation,
                                "nav"), "close", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                                ScriptRuntime.name(cx, activation, "oldWindow"), cx, activation);
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"),
                                ScriptRuntime.add(ScriptRuntime.name(cx, activation, "i"), OptRuntime.oneObj,
                                cx), cx, activation, "i");
                    }
                }
            }
            // On Android the window is opened directly and tracked in navigationStack instead of a
            // navigation group.
            if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    activation, "Titanium"), "Platform", cx, activation), "osname", cx, activation),
                    "android")) {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                        activation, "Titanium"), "API", cx, activation), "info", cx, activation),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.add("******** Available Memory before load: ",
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation,
                        "Titanium"), "Platform", cx, activation), "availableMemory", cx, activation)),
                        cx, activation);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "newWin"), "navBarHidden",
                        Boolean.TRUE, cx);
                // Android screens get a hidden nav bar and portrait-only orientation, like the
                // main menu.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "newWin"), "orientationModes",
                        OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                        activation, "Titanium"), "UI", cx, activation), "PORTRAIT", cx, activation)}, null,
                        0, cx, activation), cx);
                // The push happens before n is computed, so the new window counts toward the
                // length. With the main menu and three screens already stacked, the push makes the
                // length 5.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation,
                        "navigationStack"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.name(cx, activation, "newWin"), cx, activation);
                OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "newWin"), "open", cx, activation);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                        activation, "Titanium"), "API", cx, activation), "info", cx, activation),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.add("******** Available Memory between load: ",
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation,
                        "Titanium"), "Platform", cx, activation), "availableMemory", cx, activation)),
                        cx, activation);
                // close the older windows of the navigation stack
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "n"),
                        OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                        activation, "navigationStack"), "length", cx, activation)) - ScriptRuntime.toNumber(MAX_NAVIGATION_STACK)),
                        cx, activation, "n");
                // n is navigationStack.length minus MAX_NAVIGATION_STACK (3), and i starts at 1,
                // so navigationStack[0] (mainMenuWin, pushed by the updateDone handler) is never
                // closed. For example, with length 5 n is 2 and only navigationStack[1] is closed.
                // Closed windows are then removed from navigationStack, so back navigation skips them.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.oneObj, cx,
                        activation, "i");
                while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"),
                        ScriptRuntime.name(cx, activation, "n"))) {
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "oldWindow"),
                            ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "navigationStack"),
                            ScriptRuntime.name(cx, activation, "i"), cx, activation), cx, activation,
                            "oldWindow");
                    OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "oldWindow"), "close", cx,
                            activation);
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"),
                            ScriptRuntime.add(ScriptRuntime.name(cx, activation, "i"), OptRuntime.oneObj, cx),
                            cx, activation, "i");
                }
                // splice(1, i - 1) removes exactly the windows the loop closed, because i ends at
                // n when the loop ran and stays 1 when it did not. With length 5, i ends at 2 and
                // the one entry at index 1 is removed. With length 3, n is 0 and splice(1, 0)
                // removes nothing.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation,
                        "navigationStack"), "splice", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                        OptRuntime.oneObj,
                        OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "i")) - 1),
                        cx, activation);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                        activation, "Titanium"), "API", cx, activation), "info", cx, activation),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.add("******** Available Memory after load: ",
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation,
                        "Titanium"), "Platform", cx, activation), "availableMemory", cx, activation)),
                        cx, activation);
            }
            return Undefined.instance;
        } finally {
            // exitActivationFunction runs in finally, so the context's activation is restored even
            // when a Titanium call throws.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Handler 3, attached to each screen opened on iPhone OS, selects that screen's entry in the
     * shortcuts view on focus. Its parent scope is the loadScreen activation that created it.
     * newWin therefore resolves to that call's window, while shortcutsView resolves further out to
     * the global.
     */
    private static Object runFocusHandlerNewWin(app owner, Context cx, Scriptable scope, Scriptable thisObj,
            Object[] args) {
        Scriptable parentScope = owner.getParentScope();
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "shortcutsView"),
                "select", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "newWin"), "screenName", cx,
                parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Handler 4 for navigateBack. On iPhone OS it closes the last window in the navigation
     * manager's list, first creating the manager if no screen has been opened yet. On Android it
     * removes the top of navigationStack and shows the entry below.
     */
    private static Object runNavigateBackHandler(app owner, Context cx, Scriptable scope, Scriptable thisObj,
            Object[] args) {
        Scriptable parentScope = owner.getParentScope();
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "Titanium"), "Platform", cx, parentScope), "name", cx, parentScope), "iPhone OS")) {
            // Same lazy creation as in loadScreen, writing the shared global, so whichever handler
            // runs first creates the single manager.
            Object navManager = ScriptRuntime.name(cx, parentScope, "navManager");
            if (navManager == null || navManager == Undefined.instance) {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "navManager"),
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope,
                        "testModule"), "createNavigationGroupManager", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(new Object[]{"navigationGroup"},
                        new Object[]{ScriptRuntime.name(cx, parentScope, "nav")}, new int[]{0}, cx,
                        parentScope), cx, parentScope), cx, parentScope, "navManager");
            }
            Object windows = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "navManager"),
                    "windows", cx, parentScope);
            // Picks windows[length - 1] and closes it through nav. With 3 windows it closes
            // windows[2].
            ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "oldWindow"),
                    ScriptRuntime.getObjectElem(windows,
                    OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(windows, "length",
                    cx, parentScope)) - ScriptRuntime.toNumber(OptRuntime.oneObj)), cx, parentScope), cx,
                    parentScope, "oldWindow");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "nav"),
                    "close", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.name(cx, parentScope, "oldWindow"), cx, parentScope);
        }
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "Titanium"), "Platform", cx, parentScope), "osname", cx, parentScope), "android")) {
            Object stackLength = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "navigationStack"),
                    "length", cx, parentScope);
            // Going back on Android needs at least two entries. cmp_LT(1, length) is true only for
            // a length of 2 or more, so with only the main menu stacked nothing happens.
            if (ScriptRuntime.cmp_LT(OptRuntime.oneObj, stackLength)) {
                // Pops the current screen and the one below it, shows and re-pushes the lower one,
                // then closes the current one. For [menu, A, B] it shows A, leaves [menu, A] and
                // closes B. For [menu, A] it shows menu and leaves [menu].
                ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "currentWindow"),
                        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "navigationStack"), "pop",
                        cx, parentScope), cx, parentScope, "currentWindow");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "backWindow"),
                        OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "navigationStack"), "pop",
                        cx, parentScope), cx, parentScope, "backWindow");
                OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "backWindow"), "show", cx,
                        parentScope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope,
                        "navigationStack"), "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.name(cx, parentScope, "backWindow"), cx, parentScope);
                OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "currentWindow"), "close", cx,
                        parentScope);
            }
        }
        return Undefined.instance;
    }

    /**
     * Handler 5, registered on mainMenuWin only on iPhone OS, selects mainMenuWin.screenName,
     * homeMenu, in the shortcuts view whenever the window gets focus.
     */
    private static Object runMainMenuFocusHandler(app owner, Context cx, Scriptable scope, Scriptable thisObj,
            Object[] args) {
        Scriptable parentScope = owner.getParentScope();
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "shortcutsView"),
                "select", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "mainMenuWin"), "screenName",
                cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Handler 6 for update reruns updateConference for the global conferenceID with false, the
     * same call runScript makes at startup.
     */
    private static Object runUpdateHandler(app owner, Context cx, Scriptable scope, Scriptable thisObj,
            Object[] args) {
        Scriptable parentScope = owner.getParentScope();
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, parentScope, "conferenceID"), Boolean.FALSE},
                "updateConference", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Handler 7 for retryUpdate does the same as update but passes true as the second argument.
     */
    private static Object runRetryUpdateHandler(app owner, Context cx, Scriptable scope, Scriptable thisObj,
            Object[] args) {
        Scriptable parentScope = owner.getParentScope();
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, parentScope, "conferenceID"), Boolean.TRUE},
                "updateConference", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Function 8, defined by name in the script scope by runScript and called by the resume
     * handler. It takes no parameters, matching getParamCount 0 for id 8.
     */
    private static Object showWelcomeScreen(app owner, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args) {
        Scriptable parentScope = owner.getParentScope();
        // On every platform except iPhone OS it fires loadScreen with screen welcome, so the
        // loadScreen handler builds and opens the window from screens/welcome.js like any other
        // screen.
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "Titanium"), "Platform", cx, parentScope), "name", cx, parentScope), "iPhone OS")) {
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope),
                    ScriptRuntime.lastStoredScriptable(cx), "loadScreen",
                    ScriptRuntime.newObjectLiteral(new Object[]{"screen"}, new Object[]{"welcome"}, new int[]{0},
                    cx, parentScope), cx, parentScope);
        } else {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    parentScope, "Titanium"), "API", cx, parentScope), "info", cx, parentScope),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.add("updateWin: ", ScriptRuntime.name(cx, parentScope, "updateWin")), cx,
                    parentScope);
            // On iPhone OS a modal welcome window opens without animation, but only when updateWin
            // is null or undefined; any other value skips it. Each time it runs, the global
            // welcomeWindow is reassigned to the new window.
            Object updateWin = ScriptRuntime.name(cx, parentScope, "updateWin");
            if (updateWin == null || updateWin == Undefined.instance) {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "welcomeWindow"),
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                        parentScope, "Titanium"), "UI", cx, parentScope), "createWindow", cx, parentScope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(new Object[]{"url", "navBarHidden", "modal"},
                        new Object[]{"screens/welcome.js", Boolean.TRUE, Boolean.TRUE}, new int[]{0, 0, 0}, cx,
                        parentScope), cx, parentScope), cx, parentScope, "welcomeWindow");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope,
                        "welcomeWindow"), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.FALSE},
                        new int[]{0}, cx, parentScope), cx, parentScope);
            }
        }
        return Undefined.instance;
    }

    /**
     * Handler 9 for resume calls showWelcomeScreen by name in the script scope, so each resume can
     * show the welcome screen again.
     */
    private static Object runResumeHandler(app owner, Context cx, Scriptable scope, Scriptable thisObj,
            Object[] args) {
        Scriptable parentScope = owner.getParentScope();
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.callName0("showWelcomeScreen", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Top-level instance used by main. functionId 0 makes call run runScript. Unlike the other
     * constructor, it does not call initScriptFunction.
     */
    public app() {
        functionId = 0;
    }

    /**
     * Every branch of the switch calls initScriptFunction(cx, scope), which sets the function's
     * parent scope and prototype. The id therefore only changes behaviour later, in call and the
     * getters. Any id other than 2 to 9, including 1, takes the default branch.
     */
    public app(Scriptable scope, Context cx, int id) {
        functionId = id;
        switch (id) {
            case 2:
                initLoadScreenHandler(cx, scope);
                break;
            case 3:
                initFocusHandlerNewWin(cx, scope);
                break;
            case 4:
                initNavigateBackHandler(cx, scope);
                break;
            case 5:
                initMainMenuFocusHandler(cx, scope);
                break;
            case 6:
                initUpdateHandler(cx, scope);
                break;
            case 7:
                initRetryUpdateHandler(cx, scope);
                break;
            case 8:
                initShowWelcomeScreen(cx, scope);
                break;
            case 9:
                initResumeHandler(cx, scope);
                break;
            default:
                initUpdateDoneHandler(cx, scope);
                break;
        }
    }

    private final void initUpdateDoneHandler(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initLoadScreenHandler(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initFocusHandlerNewWin(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initNavigateBackHandler(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initMainMenuFocusHandler(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initUpdateHandler(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initRetryUpdateHandler(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initShowWelcomeScreen(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initResumeHandler(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands a new top-level instance, functionId 0, and the command-line arguments to Titanium's
     * TiScriptRunner.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new app(), args);
    }

    /**
     * Single entry point for every invocation of every function object. When no top-level call is
     * active on the context, doTopCall sets one up and calls back into this method, which then
     * reaches the switch. There functionId picks the body, and 0 or any unknown id runs the
     * script.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Object result;
        if (!ScriptRuntime.hasTopCall(cx)) {
            result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        } else {
            switch (functionId) {
                case 1:
                    result = runUpdateDoneHandler(this, cx, scope, thisObj, args);
                    break;
                case 2:
                    result = runLoadScreenHandler(this, cx, scope, thisObj, args);
                    break;
                case 3:
                    result = runFocusHandlerNewWin(this, cx, scope, thisObj, args);
                    break;
                case 4:
                    result = runNavigateBackHandler(this, cx, scope, thisObj, args);
                    break;
                case 5:
                    result = runMainMenuFocusHandler(this, cx, scope, thisObj, args);
                    break;
                case 6:
                    result = runUpdateHandler(this, cx, scope, thisObj, args);
                    break;
                case 7:
                    result = runRetryUpdateHandler(this, cx, scope, thisObj, args);
                    break;
                case 8:
                    result = showWelcomeScreen(this, cx, scope, thisObj, args);
                    break;
                case 9:
                    result = runResumeHandler(this, cx, scope, thisObj, args);
                    break;
                default:
                    result = runScript(this, cx, scope, thisObj, args);
                    break;
            }
        }
        return result;
    }

    /**
     * Runs the script with the scope as both scope and this object. args is null, which runScript
     * never reads.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope) {
        return call(cx, scope, scope, null);
    }

    /**
     * Only function 8 has a name, which initFunction in runScript uses to define showWelcomeScreen
     * in the scope. The other ids are anonymous handlers passed straight to addEventListener.
     */
    @Override
    public String getFunctionName() {
        String name;
        switch (functionId) {
            case 8:
                name = "showWelcomeScreen";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    /**
     * 0 is Rhino's Context.VERSION_DEFAULT.
     */
    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Counts parameters plus declared variables. Each count must match the names getParamOrVarName
     * returns for indexes 0 to count - 1, since the id 2 activation and initScript declare exactly
     * those. For id 2, e plus eight locals gives 9; the script has ten globals.
     */
    @Override
    public int getParamAndVarCount() {
        int count;
        switch (functionId) {
            case 1:
                count = 1;
                break;
            case 2:
                count = 9;
                break;
            case 3:
                count = 1;
                break;
            case 4:
                count = 2;
                break;
            case 5:
                count = 1;
                break;
            case 6:
                count = 1;
                break;
            case 7:
                count = 1;
                break;
            case 8:
                count = 0;
                break;
            case 9:
                count = 1;
                break;
            default:
                count = 10;
                break;
        }
        return count;
    }

    /**
     * Only the first name is a parameter: e for each handler, and none for showWelcomeScreen or
     * the script.
     */
    @Override
    public int getParamCount() {
        int count;
        switch (functionId) {
            case 1:
                count = 1;
                break;
            case 2:
                count = 1;
                break;
            case 3:
                count = 1;
                break;
            case 4:
                count = 1;
                break;
            case 5:
                count = 1;
                break;
            case 6:
                count = 1;
                break;
            case 7:
                count = 1;
                break;
            case 8:
                count = 0;
                break;
            case 9:
                count = 1;
                break;
            default:
                count = 0;
                break;
        }
        return count;
    }

    /**
     * No parameter or variable of any function is declared const.
     */
    @Override
    public boolean getParamOrVarConst(int index) {
        return false;
    }

    @Override
    public String getParamOrVarName(int index) {
        String name;
        switch (functionId) {
            case 1:
                name = "e";
                break;
            // Locals of the loadScreen handler, in the order the activation declares them after e
            // at index 0.
            case 2:
                switch (index) {
                    case 1:
                        name = "timePreviousTimingEvent";
                        break;
                    case 2:
                        name = "timeEvent";
                        break;
                    case 3:
                        name = "timeDelta";
                        break;
                    case 4:
                        name = "newWin";
                        break;
                    case 5:
                        name = "windows";
                        break;
                    case 6:
                        name = "n";
                        break;
                    case 7:
                        name = "i";
                        break;
                    case 8:
                        name = "oldWindow";
                        break;
                    default:
                        name = "e";
                        break;
                }
                break;
            case 3:
                name = "e";
                break;
            case 4:
                switch (index) {
                    case 1:
                        name = "windows";
                        break;
                    default:
                        name = "e";
                        break;
                }
                break;
            case 5:
                name = "e";
                break;
            case 6:
                name = "e";
                break;
            case 7:
                name = "e";
                break;
            case 8:
                name = null;
                break;
            case 9:
                name = "e";
                break;
            // Globals of the top-level script that initScript declares in the shared scope.
            // showWelcomeScreen at index 9 is then filled in by initFunction.
            default:
                switch (index) {
                    case 1:
                        name = "initialDataURL";
                        break;
                    case 2:
                        name = "ROOTDIR";
                        break;
                    case 3:
                        name = "testModule";
                        break;
                    case 4:
                        name = "mainMenuWin";
                        break;
                    case 5:
                        name = "mainWin";
                        break;
                    case 6:
                        name = "nav";
                        break;
                    case 7:
                        name = "navManager";
                        break;
                    case 8:
                        name = "navigationStack";
                        break;
                    case 9:
                        name = "showWelcomeScreen";
                        break;
                    default:
                        name = "conferenceID";
                        break;
                }
                break;
        }
        return name;
    }
}
