/*
 * Sets up the screen chrome of a Titanium window held in the JavaScript variable win when run as a
 * script, and supplies the event handlers that script registers. One class serves both roles, and
 * functionId chooses which body runs. The script (id 0) branches on platform. On Android it builds
 * a title bar with a label, includes the shortcuts script, hooks back, search, pause and resume
 * handlers, and works out the content area. On iPhone OS it only works out the content area and
 * bar color, and on every platform it ends by setting win's background color. Handlers are new
 * instances with ids 1 to 6 whose parent scope is the script's scope, so names such as win and
 * conferenceID are resolved there when they fire; call() routes each invocation by id.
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

// Compiled form of library/windowHeader.js: builds the window header and sets the content area of "win".
public class library_windowHeader
    extends NativeFunction
    implements Script
{

    /**
     * Constructor used for the top-level script (id 0). It binds no parent scope, so the scope
     * comes from exec or call at run time.
     */
    public library_windowHeader()
    {
        functionId = 0;
    }

    /**
     * Builds a nested function instance bound to scope. id chooses both the body call() will run
     * and the name and parameter data the getters report. Every init path calls
     * initScriptFunction, which sets this function's parent scope and prototype from scope;
     * handlers later rely on that parent scope to resolve names.
     */
    public library_windowHeader(Scriptable scope, Context context, int id)
    {
        functionId = id;
        switch(id)
        {
        case 1:
            initScript(context, scope);
            return;

        case 2:
            initOnSearch(context, scope);
            return;

        case 3:
            initAnimateRowSelection3(context, scope);
            return;

        case 4:
            initOnActivityPause(context, scope);
            return;

        case 5:
            initOnActivityResume(context, scope);
            return;

        case 6:
            initAnimateRowSelection6(context, scope);
            return;
        }
        // Any id outside 1 to 6 still gets the same scope binding.
        initScript(context, scope);
    }

    private final void initScript(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    /**
     * Body of the script. It reads Titanium, win, CC, ROOTDIR and Ti by name from variableScope,
     * so each must be reachable there or ScriptRuntime.name throws a ReferenceError. It returns
     * the value assigned to win.backgroundColor, which becomes the script's result.
     */
    private static Object runScript(library_windowHeader owner, final Context ctx, final Scriptable variableScope, Scriptable thisObj, Object args[])
    {
        // Prepares the scope for the script, including the variables that getParamOrVarName lists
        // for id 0, before any statement below runs.
        ScriptRuntime.initScript(owner, thisObj, ctx, variableScope, false);
        Object platform = ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, variableScope, "Titanium"), "Platform", ctx, variableScope);
        Object osName = ScriptRuntime.getObjectProp(platform, "osname", ctx, variableScope);
        // ScriptRuntime.eq is JavaScript loose equality (==). The iPhone OS check further down is
        // a separate if, so neither, either or both branches may run.
        if(ScriptRuntime.eq(osName, "android"))
        {
            Object conferenceId = ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, variableScope, "win"), "conferenceID", ctx, variableScope);
            // Copies win.conferenceID into the conferenceID variable now. The search handler reads
            // this variable when it fires, so it sees the value captured here, not a later change
            // to win.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, variableScope, "conferenceID"), conferenceId, ctx, variableScope, "conferenceID");
            Callable createView = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, variableScope, "Titanium"), "UI", ctx, variableScope), "createView", ctx, variableScope);
            // getPropFunctionAndThis leaves the receiver in the Context. It has to be read
            // immediately, before the next such lookup overwrites it, or createView would run with
            // the wrong this.
            Scriptable createViewThis = ScriptRuntime.lastStoredScriptable(ctx);
            // Keys and values are parallel arrays: barValues[i] is the value for barKeys[i].
            Object barKeys[] = new Object[4];
            barKeys[0] = "top";
            barKeys[1] = "left";
            barKeys[2] = "backgroundColor";
            barKeys[3] = "height";
            Object barValues[] = new Object[4];
            barValues[0] = OptRuntime.zeroObj;
            barValues[1] = OptRuntime.zeroObj;
            // CC.UI.STYLE is looked up again for each style value instead of being held, so every
            // read goes through the scope and object properties afresh.
            Object bgColorUi = ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, variableScope, "CC"), "UI", ctx, variableScope);
            Object bgColorStyle = ScriptRuntime.getObjectProp(bgColorUi, "STYLE", ctx, variableScope);
            Object titleBgColor = ScriptRuntime.getObjectProp(bgColorStyle, "title_bgcolor", ctx, variableScope);
            barValues[2] = titleBgColor;
            Object heightUi = ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, variableScope, "CC"), "UI", ctx, variableScope);
            Object heightStyle = ScriptRuntime.getObjectProp(heightUi, "STYLE", ctx, variableScope);
            Object titleHeight = ScriptRuntime.getObjectProp(heightStyle, "title_height", ctx, variableScope);
            barValues[3] = titleHeight;
            // The zero-filled flag array marks each entry as a plain value rather than a getter or
            // setter.
            int barFlags[] = new int[4];
            Object barProperties = ScriptRuntime.newObjectLiteral(barKeys, barValues, barFlags, ctx, variableScope);
            // Passes {top: 0, left: 0, backgroundColor: title_bgcolor, height: title_height} as
            // the single argument to Titanium.UI.createView and stores the view in windowTitleBar.
            Object titleBar = OptRuntime.call1(createView, createViewThis, barProperties, ctx, variableScope);
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, variableScope, "windowTitleBar"), titleBar, ctx, variableScope, "windowTitleBar");
            Callable createLabel = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, variableScope, "Titanium"), "UI", ctx, variableScope), "createLabel", ctx, variableScope);
            Scriptable createLabelThis = ScriptRuntime.lastStoredScriptable(ctx);
            Object labelKeys[] = new Object[3];
            labelKeys[0] = "text";
            labelKeys[1] = "font";
            labelKeys[2] = "color";
            Object winTitle = ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, variableScope, "win"), "title", ctx, variableScope);
            Object fontKeys[] = new Object[2];
            fontKeys[0] = "fontSize";
            fontKeys[1] = "fontWeight";
            Object fontValues[] = new Object[2];
            Object sizeUi = ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, variableScope, "CC"), "UI", ctx, variableScope);
            Object sizeStyle = ScriptRuntime.getObjectProp(sizeUi, "STYLE", ctx, variableScope);
            Object titleSize = ScriptRuntime.getObjectProp(sizeStyle, "title_size", ctx, variableScope);
            fontValues[0] = titleSize;
            Object weightUi = ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, variableScope, "CC"), "UI", ctx, variableScope);
            Object weightStyle = ScriptRuntime.getObjectProp(weightUi, "STYLE", ctx, variableScope);
            Object titleWeight = ScriptRuntime.getObjectProp(weightStyle, "title_weight", ctx, variableScope);
            fontValues[1] = titleWeight;
            int fontFlags[] = new int[2];
            // The nested font object is built first so it can be the value of the label's font
            // key.
            Object font = ScriptRuntime.newObjectLiteral(fontKeys, fontValues, fontFlags, ctx, variableScope);
            Object colorUi = ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, variableScope, "CC"), "UI", ctx, variableScope);
            Object colorStyle = ScriptRuntime.getObjectProp(colorUi, "STYLE", ctx, variableScope);
            Object titleColor = ScriptRuntime.getObjectProp(colorStyle, "title_color", ctx, variableScope);
            Object labelValues[] = new Object[3];
            labelValues[0] = winTitle;
            labelValues[1] = font;
            labelValues[2] = titleColor;
            int labelFlags[] = new int[3];
            // Label properties are {text: win.title, font: {fontSize, fontWeight}, color:
            // title_color}, all style values taken from CC.UI.STYLE.
            Object labelProperties = ScriptRuntime.newObjectLiteral(labelKeys, labelValues, labelFlags, ctx, variableScope);
            Object titleLabel = OptRuntime.call1(createLabel, createLabelThis, labelProperties, ctx, variableScope);
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, variableScope, "windowTitleLabel"), titleLabel, ctx, variableScope, "windowTitleLabel");
            // The label goes into the bar first, then the bar into win. Both are read back by
            // name, so they are the values just stored under windowTitleLabel and windowTitleBar.
            Callable barAdd = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, variableScope, "windowTitleBar"), "add", ctx, variableScope);
            Scriptable barAddThis = ScriptRuntime.lastStoredScriptable(ctx);
            Object labelView = ScriptRuntime.name(ctx, variableScope, "windowTitleLabel");
            OptRuntime.call1(barAdd, barAddThis, labelView, ctx, variableScope);
            Callable winAddBar = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, variableScope, "win"), "add", ctx, variableScope);
            Scriptable winAddBarThis = ScriptRuntime.lastStoredScriptable(ctx);
            Object barView = ScriptRuntime.name(ctx, variableScope, "windowTitleBar");
            OptRuntime.call1(winAddBar, winAddBarThis, barView, ctx, variableScope);
            Callable include = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, variableScope, "Titanium"), "include", ctx, variableScope);
            Scriptable includeThis = ScriptRuntime.lastStoredScriptable(ctx);
            Object rootDir = ScriptRuntime.name(ctx, variableScope, "ROOTDIR");
            // ScriptRuntime.add is JavaScript +, so with a string ROOTDIR this concatenates
            // directly. ROOTDIR "app/" gives "app/library/shortcuts.js", but "app" would give
            // "applibrary/shortcuts.js".
            Object shortcutsPath = ScriptRuntime.add(rootDir, "library/shortcuts.js");
            OptRuntime.call1(include, includeThis, shortcutsPath, ctx, variableScope);
            Callable winAddShortcuts = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, variableScope, "win"), "add", ctx, variableScope);
            Scriptable winAddShortcutsThis = ScriptRuntime.lastStoredScriptable(ctx);
            // shortcutsView is looked up by name only after the include has run. If no scope holds
            // that name by then, ScriptRuntime.name throws a ReferenceError.
            Object shortcutsView = ScriptRuntime.name(ctx, variableScope, "shortcutsView");
            OptRuntime.call1(winAddShortcuts, winAddShortcutsThis, shortcutsView, ctx, variableScope);
            Callable addBackListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, variableScope, "win"), "addEventListener", ctx, variableScope);
            Scriptable addBackListenerThis = ScriptRuntime.lastStoredScriptable(ctx);
            // Each listener is a fresh instance whose id picks its body in call(); id 1 runs
            // onAndroidBack. Its parent scope is variableScope, which the handler switches to when
            // called.
            library_windowHeader backListener = new library_windowHeader(variableScope, ctx, 1);
            backListener.parentFunction = owner;
            // Registered for win's "android:back" event.
            OptRuntime.call2(addBackListener, addBackListenerThis, "android:back", backListener, ctx, variableScope);
            Callable addSearchListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, variableScope, "win"), "addEventListener", ctx, variableScope);
            Scriptable addSearchListenerThis = ScriptRuntime.lastStoredScriptable(ctx);
            // Id 2 runs onAndroidSearch and is registered for win's "android:search" event below.
            library_windowHeader searchListener = new library_windowHeader(variableScope, ctx, 2);
            searchListener.parentFunction = owner;
            OptRuntime.call2(addSearchListener, addSearchListenerThis, "android:search", searchListener, ctx, variableScope);
            // The status bar height is the fixed 25 from STATUS_BAR_HEIGHT, not a value measured
            // on the device.
            Object statusBarHeight = STATUS_BAR_HEIGHT;
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, variableScope, "statusBarHeight"), statusBarHeight, ctx, variableScope, "statusBarHeight");
            Object winForTop = ScriptRuntime.name(ctx, variableScope, "win");
            Object titleBarForTop = ScriptRuntime.name(ctx, variableScope, "windowTitleBar");
            Object titleBarHeight = ScriptRuntime.getObjectProp(titleBarForTop, "height", ctx, variableScope);
            // Content starts directly below the title bar: contentTop is the height the bar view
            // reports.
            ScriptRuntime.setObjectProp(winForTop, "contentTop", titleBarHeight, ctx);
            Object winForLeft = ScriptRuntime.name(ctx, variableScope, "win");
            ScriptRuntime.setObjectProp(winForLeft, "contentLeft", OptRuntime.zeroObj, ctx);
            // content height = screen height - title bar - shortcuts bar - status bar
            Object winForHeight = ScriptRuntime.name(ctx, variableScope, "win");
            Object heightPlatform = ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, variableScope, "Titanium"), "Platform", ctx, variableScope);
            Object heightDisplayCaps = ScriptRuntime.getObjectProp(heightPlatform, "displayCaps", ctx, variableScope);
            Object platformHeight = ScriptRuntime.getObjectProp(heightDisplayCaps, "platformHeight", ctx, variableScope);
            // toNumber applies JavaScript number conversion, so an undefined or non-numeric height
            // becomes NaN and makes contentHeight NaN. Example: platformHeight 800, title bar 40,
            // shortcuts 60 and status 25 give 800 - 40 - 60 - 25 = 675.
            double screenHeight = ScriptRuntime.toNumber(platformHeight);
            Object titleBarForHeight = ScriptRuntime.name(ctx, variableScope, "windowTitleBar");
            Object titleBarHeightValue = ScriptRuntime.getObjectProp(titleBarForHeight, "height", ctx, variableScope);
            double barHeight = ScriptRuntime.toNumber(titleBarHeightValue);
            double withoutBar = screenHeight - barHeight;
            Object shortcutsForHeight = ScriptRuntime.name(ctx, variableScope, "shortcutsView");
            Object shortcutsHeightValue = ScriptRuntime.getObjectProp(shortcutsForHeight, "height", ctx, variableScope);
            double shortcutsHeight = ScriptRuntime.toNumber(shortcutsHeightValue);
            double withoutShortcuts = withoutBar - shortcutsHeight;
            Object statusBar = ScriptRuntime.name(ctx, variableScope, "statusBarHeight");
            double statusHeight = ScriptRuntime.toNumber(statusBar);
            double contentHeight = withoutShortcuts - statusHeight;
            // wrapDouble boxes the double back into a JavaScript number for the property set.
            Object contentHeightValue = OptRuntime.wrapDouble(contentHeight);
            ScriptRuntime.setObjectProp(winForHeight, "contentHeight", contentHeightValue, ctx);
            Object winForWidth = ScriptRuntime.name(ctx, variableScope, "win");
            Object titanium = ScriptRuntime.name(ctx, variableScope, "Titanium");
            Object widthPlatform = ScriptRuntime.getObjectProp(titanium, "Platform", ctx, variableScope);
            Object widthDisplayCaps = ScriptRuntime.getObjectProp(widthPlatform, "displayCaps", ctx, variableScope);
            Object platformWidth = ScriptRuntime.getObjectProp(widthDisplayCaps, "platformWidth", ctx, variableScope);
            // contentWidth is the full platform width, with no side margins subtracted.
            ScriptRuntime.setObjectProp(winForWidth, "contentWidth", platformWidth, ctx);
            Callable select = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, variableScope, "shortcutsView"), "select", ctx, variableScope);
            Scriptable selectThis = ScriptRuntime.lastStoredScriptable(ctx);
            Object winForSelect = ScriptRuntime.name(ctx, variableScope, "win");
            Object screenName = ScriptRuntime.getObjectProp(winForSelect, "screenName", ctx, variableScope);
            // Tells the shortcuts view which entry belongs to this window, using win.screenName as
            // the argument to its select method.
            OptRuntime.call1(select, selectThis, screenName, ctx, variableScope);
            // Both selection variables are reset to null each time the script runs.
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, variableScope, "_selectedRow"), null, ctx, variableScope, "_selectedRow");
            ScriptRuntime.setName(ScriptRuntime.bind(ctx, variableScope, "_selectedRowOriginalBgcolor"), null, ctx, variableScope, "_selectedRowOriginalBgcolor");
            // Id 3 makes getFunctionName report animateRowSelection. OptRuntime.initFunction
            // receives the instance together with variableScope, the scope the script's own
            // variables live in.
            library_windowHeader animateRowSelection = new library_windowHeader(variableScope, ctx, 3);
            animateRowSelection.parentFunction = owner;
            OptRuntime.initFunction(animateRowSelection, 3, variableScope, ctx);
            // The pause and resume listeners go on Ti.Android.currentActivity as it is at script
            // run time, not on win.
            Callable addPauseListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, variableScope, "Ti"), "Android", ctx, variableScope), "currentActivity", ctx, variableScope), "addEventListener", ctx, variableScope);
            Scriptable addPauseListenerThis = ScriptRuntime.lastStoredScriptable(ctx);
            library_windowHeader pauseListener = new library_windowHeader(variableScope, ctx, 4);
            pauseListener.parentFunction = owner;
            OptRuntime.call2(addPauseListener, addPauseListenerThis, "pause", pauseListener, ctx, variableScope);
            Callable addResumeListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, variableScope, "Ti"), "Android", ctx, variableScope), "currentActivity", ctx, variableScope), "addEventListener", ctx, variableScope);
            Scriptable addResumeListenerThis = ScriptRuntime.lastStoredScriptable(ctx);
            library_windowHeader resumeListener = new library_windowHeader(variableScope, ctx, 5);
            resumeListener.parentFunction = owner;
            OptRuntime.call2(addResumeListener, addResumeListenerThis, "resume", resumeListener, ctx, variableScope);
        }
        // Runs after the Android branch whatever its outcome. It tests Titanium.Platform.name,
        // which is a different property from the osname checked above.
        Object namePlatform = ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, variableScope, "Titanium"), "Platform", ctx, variableScope);
        Object platformName = ScriptRuntime.getObjectProp(namePlatform, "name", ctx, variableScope);
        if(ScriptRuntime.eq(platformName, "iPhone OS"))
        {
            Object winForTop = ScriptRuntime.name(ctx, variableScope, "win");
            // No title bar view is built on this path, so content starts at 0,0.
            ScriptRuntime.setObjectProp(winForTop, "contentTop", OptRuntime.zeroObj, ctx);
            Object winForLeft = ScriptRuntime.name(ctx, variableScope, "win");
            ScriptRuntime.setObjectProp(winForLeft, "contentLeft", OptRuntime.zeroObj, ctx);
            Object winForHeight = ScriptRuntime.name(ctx, variableScope, "win");
            Object winForWinHeight = ScriptRuntime.name(ctx, variableScope, "win");
            Object winHeightValue = ScriptRuntime.getObjectProp(winForWinHeight, "height", ctx, variableScope);
            double winHeight = ScriptRuntime.toNumber(winHeightValue);
            Object cc = ScriptRuntime.name(ctx, variableScope, "CC");
            Object shortcutsUi = ScriptRuntime.getObjectProp(cc, "UI", ctx, variableScope);
            Object shortcutsStyle = ScriptRuntime.getObjectProp(shortcutsUi, "STYLE", ctx, variableScope);
            Object shortcutsHeightValue = ScriptRuntime.getObjectProp(shortcutsStyle, "shortcuts_height", ctx, variableScope);
            double shortcutsHeight = ScriptRuntime.toNumber(shortcutsHeightValue);
            // Content height is the window height minus the configured shortcuts height, for
            // example 480 - 50 = 430. A non-numeric win.height gives NaN.
            double contentHeight = winHeight - shortcutsHeight;
            Object contentHeightValue = OptRuntime.wrapDouble(contentHeight);
            ScriptRuntime.setObjectProp(winForHeight, "contentHeight", contentHeightValue, ctx);
            Object winForWidth = ScriptRuntime.name(ctx, variableScope, "win");
            Object winForWinWidth = ScriptRuntime.name(ctx, variableScope, "win");
            Object winWidth = ScriptRuntime.getObjectProp(winForWinWidth, "width", ctx, variableScope);
            ScriptRuntime.setObjectProp(winForWidth, "contentWidth", winWidth, ctx);
            Object winForBarColor = ScriptRuntime.name(ctx, variableScope, "win");
            Object barColorCc = ScriptRuntime.name(ctx, variableScope, "CC");
            Object barColorUi = ScriptRuntime.getObjectProp(barColorCc, "UI", ctx, variableScope);
            Object barColorStyle = ScriptRuntime.getObjectProp(barColorUi, "STYLE", ctx, variableScope);
            Object titleBgColor = ScriptRuntime.getObjectProp(barColorStyle, "title_bgcolor", ctx, variableScope);
            // On this path the title background color goes onto win.barColor instead of into a
            // separate view.
            ScriptRuntime.setObjectProp(winForBarColor, "barColor", titleBgColor, ctx);
            // Same animateRowSelection setup as the Android branch, but with id 6.
            library_windowHeader animateRowSelection = new library_windowHeader(variableScope, ctx, 6);
            animateRowSelection.parentFunction = owner;
            OptRuntime.initFunction(animateRowSelection, 3, variableScope, ctx);
        }
        // Applies on every platform, including one that matches neither branch.
        Object winForBackground = ScriptRuntime.name(ctx, variableScope, "win");
        Object backgroundCc = ScriptRuntime.name(ctx, variableScope, "CC");
        Object backgroundUi = ScriptRuntime.getObjectProp(backgroundCc, "UI", ctx, variableScope);
        Object backgroundStyle = ScriptRuntime.getObjectProp(backgroundUi, "STYLE", ctx, variableScope);
        Object contentBgColor = ScriptRuntime.getObjectProp(backgroundStyle, "content_bgcolor", ctx, variableScope);
        // setObjectProp returns the assigned value, so the script evaluates to
        // CC.UI.STYLE.content_bgcolor.
        return ScriptRuntime.setObjectProp(winForBackground, "backgroundColor", contentBgColor, ctx);
    }

    /**
     * Handler with id 1. It fires the app-level navigateBack event with no payload and returns
     * undefined.
     */
    private static Object onAndroidBack(library_windowHeader owner, Context context, Scriptable variableScope, Scriptable thisObj, Object args[])
    {
        // Swaps the caller's scope for the scope captured at construction, so Titanium is resolved
        // against the script's scope and not wherever the event is dispatched from.
        variableScope = owner.getParentScope();
        Object paddedArgs[] = args;
        // Padding fills missing arguments with undefined, so paddedArgs[0] is readable even when
        // the handler is called with no arguments.
        if(args.length < 1)
            paddedArgs = ScriptRuntime.padArguments(args, 1);
        Object event = paddedArgs[0];
        Callable fireEvent = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variableScope, "Titanium"), "App", context, variableScope), "fireEvent", context, variableScope);
        Scriptable fireEventThis = ScriptRuntime.lastStoredScriptable(context);
        OptRuntime.call1(fireEvent, fireEventThis, "navigateBack", context, variableScope);
        return Undefined.instance;
    }

    private final void initOnSearch(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    /**
     * Handler with id 2. It fires loadScreen with {screen: "search", conferenceID}. conferenceID
     * is the variable runScript set from win.conferenceID, looked up in the parent scope when the
     * event fires.
     */
    private static Object onAndroidSearch(library_windowHeader owner, Context context, Scriptable variableScope, Scriptable thisObj, Object args[])
    {
        variableScope = owner.getParentScope();
        Object paddedArgs[] = args;
        if(args.length < 1)
            paddedArgs = ScriptRuntime.padArguments(args, 1);
        Object event = paddedArgs[0];
        Callable fireEvent = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variableScope, "Titanium"), "App", context, variableScope), "fireEvent", context, variableScope);
        Scriptable fireEventThis = ScriptRuntime.lastStoredScriptable(context);
        Object dataKeys[] = new Object[2];
        dataKeys[0] = "screen";
        dataKeys[1] = "conferenceID";
        Object screen = "search";
        Object conferenceId = ScriptRuntime.name(context, variableScope, "conferenceID");
        Object dataValues[] = new Object[2];
        dataValues[0] = screen;
        dataValues[1] = conferenceId;
        int dataFlags[] = new int[2];
        // The zero-filled flags make both entries plain values in the event data object.
        Object eventData = ScriptRuntime.newObjectLiteral(dataKeys, dataValues, dataFlags, context, variableScope);
        OptRuntime.call2(fireEvent, fireEventThis, "loadScreen", eventData, context, variableScope);
        return Undefined.instance;
    }

    private final void initAnimateRowSelection3(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private static Object animateRowSelection3(library_windowHeader owner, Context context, final Scriptable variableScope, Scriptable thisObj, Object args[])
    {
        // Uses the same scope and argument preparation as the other handlers.
        owner.getParentScope();
        Object paddedArgs[] = args;
        if(args.length < 1)
            paddedArgs = ScriptRuntime.padArguments(args, 1);
        Object tableView = paddedArgs[0];
        return Undefined.instance;
    }

    private final void initOnActivityPause(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    /**
     * Handler with id 4. It logs "Activity Pause " plus win.screenName through Titanium.API.info,
     * then fires the app event ActivityPause with no data. win is read when the event fires, so a
     * reassignment of win in the parent scope changes what is logged.
     */
    private static Object onActivityPause(library_windowHeader owner, Context context, Scriptable variableScope, Scriptable thisObj, Object args[])
    {
        variableScope = owner.getParentScope();
        Object paddedArgs[] = args;
        if(args.length < 1)
            paddedArgs = ScriptRuntime.padArguments(args, 1);
        Object event = paddedArgs[0];
        Callable info = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variableScope, "Titanium"), "API", context, variableScope), "info", context, variableScope);
        Scriptable infoThis = ScriptRuntime.lastStoredScriptable(context);
        String prefix = "Activity Pause ";
        Object win = ScriptRuntime.name(context, variableScope, "win");
        Object screenName = ScriptRuntime.getObjectProp(win, "screenName", context, variableScope);
        // JavaScript + with a string on the left, so an undefined screenName logs as "Activity
        // Pause undefined".
        Object message = ScriptRuntime.add(prefix, screenName);
        OptRuntime.call1(info, infoThis, message, context, variableScope);
        Callable fireEvent = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variableScope, "Titanium"), "App", context, variableScope), "fireEvent", context, variableScope);
        Scriptable fireEventThis = ScriptRuntime.lastStoredScriptable(context);
        Object eventName = "ActivityPause";
        OptRuntime.call1(fireEvent, fireEventThis, eventName, context, variableScope);
        return Undefined.instance;
    }

    private final void initOnActivityResume(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    /**
     * Handler with id 5, the mirror of onActivityPause. It logs "Activity Resume " plus
     * win.screenName and then fires ActivityResume.
     */
    private static Object onActivityResume(library_windowHeader owner, Context context, Scriptable variableScope, Scriptable thisObj, Object args[])
    {
        variableScope = owner.getParentScope();
        Object paddedArgs[] = args;
        if(args.length < 1)
            paddedArgs = ScriptRuntime.padArguments(args, 1);
        Object event = paddedArgs[0];
        Callable info = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variableScope, "Titanium"), "API", context, variableScope), "info", context, variableScope);
        Scriptable infoThis = ScriptRuntime.lastStoredScriptable(context);
        String prefix = "Activity Resume ";
        Object win = ScriptRuntime.name(context, variableScope, "win");
        Object screenName = ScriptRuntime.getObjectProp(win, "screenName", context, variableScope);
        Object message = ScriptRuntime.add(prefix, screenName);
        OptRuntime.call1(info, infoThis, message, context, variableScope);
        Callable fireEvent = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, variableScope, "Titanium"), "App", context, variableScope), "fireEvent", context, variableScope);
        Scriptable fireEventThis = ScriptRuntime.lastStoredScriptable(context);
        Object eventName = "ActivityResume";
        // The app-level event name differs from the activity's own "resume" event that triggered
        // this handler.
        OptRuntime.call1(fireEvent, fireEventThis, eventName, context, variableScope);
        return Undefined.instance;
    }

    private final void initAnimateRowSelection6(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private static Object animateRowSelection6(library_windowHeader owner, Context context, final Scriptable variableScope, Scriptable thisObj, Object args[])
    {
        // Uses the same scope and argument preparation as the id 3 body.
        owner.getParentScope();
        Object paddedArgs[] = args;
        if(args.length < 1)
            paddedArgs = ScriptRuntime.padArguments(args, 1);
        Object tableView = paddedArgs[0];
        return Undefined.instance;
    }

    /**
     * Hands a script instance (id 0) and the command-line arguments to TiScriptRunner.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new library_windowHeader(), args);
    }

    // functionId selects which compiled JavaScript function this instance runs
    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Object result;
        // Without an active top-level call, doTopCall sets one up and calls back into this method,
        // which then takes the switch. So every body runs inside a top call.
        if(!ScriptRuntime.hasTopCall(context))
        {
            result = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        } else
        {
            switch(functionId)
            {
            case 1:
                result = onAndroidBack(this, context, scope, thisObj, args);
                break;

            case 2:
                result = onAndroidSearch(this, context, scope, thisObj, args);
                break;

            case 3:
                result = animateRowSelection3(this, context, scope, thisObj, args);
                break;

            case 4:
                result = onActivityPause(this, context, scope, thisObj, args);
                break;

            case 5:
                result = onActivityResume(this, context, scope, thisObj, args);
                break;

            case 6:
                result = animateRowSelection6(this, context, scope, thisObj, args);
                break;

            // Id 0 and any unknown id run the script body.
            case 0:
            default:
                result = runScript(this, context, scope, thisObj, args);
                break;
            }
        }
        return result;
    }

    @Override
    public final Object exec(Context context, Scriptable scope)
    {
        // Runs with scope as both the variable scope and this, and with null args. This suits the
        // id 0 body, which never reads args; the handler bodies read args.length and need a real
        // array.
        return call(context, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
        String name;
        switch(functionId)
        {
        case 0:
        case 1:
        default:
            name = "";
            break;

        case 2:
            name = "";
            break;

        case 3:
            name = "animateRowSelection";
            break;

        case 4:
            name = "";
            break;

        case 5:
            name = "";
            break;

        case 6:
            name = "animateRowSelection";
            break;
        }
        return name;
    }

    @Override
    public int getLanguageVersion()
    {
        // 0 is Rhino's default language version value.
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        int count;
        switch(functionId)
        {
        case 0:
        default:
            count = 6;
            break;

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
        }
        return count;
    }

    @Override
    public int getParamCount()
    {
        int count;
        switch(functionId)
        {
        case 0:
        default:
            count = 0;
            break;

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
        }
        return count;
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        boolean isConst;
        switch(functionId)
        {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        default:
            isConst = false;
            break;
        }
        return isConst;
    }

    @Override
    public String getParamOrVarName(int index)
    {
        String name;
        switch(functionId)
        {
        case 0:
        default:
            switch(index)
            {
            case 0:
            default:
                name = "windowTitleBar";
                break;

            case 1:
                name = "windowTitleLabel";
                break;

            case 2:
                name = "statusBarHeight";
                break;

            case 3:
                name = "_selectedRow";
                break;

            case 4:
                name = "_selectedRowOriginalBgcolor";
                break;

            case 5:
                name = "animateRowSelection";
                break;
            }
            break;

        case 1:
        case 2:
        case 4:
        case 5:
            name = "e";
            break;

        case 3:
        case 6:
            name = "_tableView";
            break;
        }
        return name;
    }

    /**
     * Shared by all instances. runScript stores this boxed value in the statusBarHeight variable.
     */
    private static Integer STATUS_BAR_HEIGHT = new Integer(25);
    private Object extraArgs[];
    /**
     * Set once in the constructor. It drives call() dispatch and every metadata getter above.
     */
    private int functionId;
    /**
     * runScript sets this on each handler it creates to the script instance that created it.
     */
    private library_windowHeader parentFunction;
}
