/*
 * Builds the Titanium welcome screen. One Rhino function class serves as both the top-level script
 * and its four nested functions, and functionId selects which body runs. Running the script (id 0)
 * logs a message, sets ROOTDIR on Android or iPhone OS, adds an image and a "Tap to enter." label
 * to the current window, and registers a click listener, a timeout and an android:back listener.
 * Each of these three handlers (ids 2–4) logs and then calls closeScreen (id 1) by name.
 * closeScreen either fires navigateBack or closes the window. The handlers resolve win and
 * closeScreen through the scope they were created in, so runScript must have run before any of
 * them fires.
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
 * Welcome window
 *
 */
public class screens_welcome
    extends NativeFunction
    implements Script
{
    /**
     * Used twice in the label, once as its bottom offset and once as its borderRadius.
     */
    private static Integer GAP = new Integer(10);
    private static Integer LABEL_HEIGHT = new Integer(30);
    /**
     * Delay in milliseconds handed to setTimeout; when it expires the screen closes itself even if
     * nobody taps.
     */
    private static Integer TIMEOUT_MS = new Integer(5000);
    /**
     * Body of the top-level script (functionId 0). It creates the four nested function objects,
     * each with owner set to this script, and returns the result of its last statement, which is
     * the android:back addEventListener call.
     */
    private static Object runScript(screens_welcome script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Prepares the scope for the script's declared variables and functions before any
        // statement runs.
        ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        screens_welcome closeScreenFunction = new screens_welcome(scope, cx, 1);
        closeScreenFunction.owner = script;
        // Declares closeScreen in the script scope under getFunctionName(), which is "closeScreen"
        // for id 1; the handlers later find it there through callName0.
        OptRuntime.initFunction(closeScreenFunction, 1, scope, cx);
        Object retval = Undefined.instance;
        Callable info = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope);
        // Reads the this object stored by the preceding getPropFunctionAndThis, so it must come
        // straight after that lookup, before another lookup overwrites it.
        Scriptable infoThis = ScriptRuntime.lastStoredScriptable(cx);
        OptRuntime.call1(info, infoThis, "Loading welcome screen", cx, scope);
        // ScriptRuntime.eq is JavaScript loose equality (==) on Titanium.Platform.osname.
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "osname", cx, scope), "android"))
        {
            retval = ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "../", cx, scope, "ROOTDIR");
        }
        // Runs independently of the Android check and assigns the same "../"; on any other
        // platform this script leaves ROOTDIR unassigned.
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS"))
        {
            retval = ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ROOTDIR"), "../", cx, scope, "ROOTDIR");
        }
        retval = ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win");
        // Creates an image view from the literal {image: "../images/Default.png"} and binds it to
        // the script variable image.
        retval = ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "image"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createImageView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"image"}, new Object[] {"../images/Default.png"}, new int[] {0}, cx, scope), cx, scope), cx, scope, "image");
        retval = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "image"), cx, scope);
        // The label literal has seven keys matched by position with seven values, so bottom is 10,
        // height is 30, width is "auto" and borderRadius is 10.
        retval = ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "label"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"text", "backgroundColor", "color", "bottom", "height", "width", "borderRadius"}, new Object[] {"Tap to enter.", "#006d75", "#fff", GAP, LABEL_HEIGHT, "auto", GAP}, new int[] {0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "label");
        retval = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "label"), cx, scope);
        // win is looked up again here, so the listener goes on whatever window the variable holds
        // at this point.
        Callable addClickListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "addEventListener", cx, scope);
        Scriptable clickTarget = ScriptRuntime.lastStoredScriptable(cx);
        screens_welcome onClick = new screens_welcome(scope, cx, 2);
        onClick.owner = script;
        retval = OptRuntime.call2(addClickListener, clickTarget, "click", onClick, cx, scope);
        screens_welcome onTimeout = new screens_welcome(scope, cx, 3);
        onTimeout.owner = script;
        // setTimeout is resolved by name in scope and receives the handler first and the delay
        // (5000) second.
        retval = OptRuntime.callName(new Object[] {onTimeout, TIMEOUT_MS}, "setTimeout", cx, scope);
        Callable addBackListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "addEventListener", cx, scope);
        Scriptable backTarget = ScriptRuntime.lastStoredScriptable(cx);
        screens_welcome onBack = new screens_welcome(scope, cx, 4);
        onBack.owner = script;
        // Registers on the "android:back" event name; nothing here restricts it to Android.
        retval = OptRuntime.call2(addBackListener, backTarget, "android:back", onBack, cx, scope);
        return retval;
    }

    /**
     * Body of closeScreen (id 1). It takes no parameters and always returns undefined.
     */
    private static Object closeScreen(screens_welcome function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Uses the scope the function was created in, not the caller's, so Titanium and win
        // resolve to the script's own bindings.
        scope = function.getParentScope();
        Callable info = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope);
        Scriptable infoThis = ScriptRuntime.lastStoredScriptable(cx);
        OptRuntime.call1(info, infoThis, "closing welcome screen", cx, scope);
        // Every platform except "iPhone OS" fires the app-level navigateBack event; iPhone OS
        // closes win directly.
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS"))
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "fireEvent", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "navigateBack", cx, scope);
        }
        else
        {
            OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "win"), "close", cx, scope);
        }
        return Undefined.instance;
    }

    private static Object handleClick(screens_welcome function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        scope = function.getParentScope();
        // padArguments fills a missing first argument with undefined, so indexing [0] is safe even
        // when the event arrives with no arguments.
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Callable info = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope);
        Scriptable infoThis = ScriptRuntime.lastStoredScriptable(cx);
        OptRuntime.call1(info, infoThis, "click welcome screen", cx, scope);
        // Calls closeScreen by name, so it depends on runScript having declared it in the parent
        // scope.
        OptRuntime.callName0("closeScreen", cx, scope);
        return Undefined.instance;
    }

    /**
     * Runs once the TIMEOUT_MS delay set in runScript has elapsed; it logs and then closes the
     * screen the same way a tap does.
     */
    private static Object handleTimeout(screens_welcome function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        scope = function.getParentScope();
        Callable info = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope);
        Scriptable infoThis = ScriptRuntime.lastStoredScriptable(cx);
        OptRuntime.call1(info, infoThis, "timeout welcome screen", cx, scope);
        OptRuntime.callName0("closeScreen", cx, scope);
        return Undefined.instance;
    }

    /**
     * Handles android:back. Like handleClick, it pads and reads the event argument e before
     * delegating to closeScreen.
     */
    private static Object handleBack(screens_welcome function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        scope = function.getParentScope();
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Callable info = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope);
        Scriptable infoThis = ScriptRuntime.lastStoredScriptable(cx);
        OptRuntime.call1(info, infoThis, "back welcome screen", cx, scope);
        OptRuntime.callName0("closeScreen", cx, scope);
        return Undefined.instance;
    }

    /**
     * Instance for the top-level script (functionId 0), used by main; unlike the other constructor
     * it skips initScriptFunction.
     */
    public screens_welcome()
    {
        functionId = 0;
    }

    /**
     * Records id and attaches this function to scope; ids 0 and 1 both take the default branch.
     */
    public screens_welcome(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        switch (id) {
            default:
                initScript(cx, scope);
                break;

            case 2:
                initClick(cx, scope);
                break;

            case 3:
                initTimeout(cx, scope);
                break;

            case 4:
                initBack(cx, scope);
                break;
        }
    }

    /**
     * All four init methods make the same initScriptFunction call and differ only in which
     * constructor branch reaches them.
     */
    private final void initScript(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initClick(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initTimeout(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initBack(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands a fresh top-level instance and the command-line arguments to the Titanium script
     * runner.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new screens_welcome(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // When no top-level call is active, doTopCall sets one up and enters call again, so the
        // dispatch below always runs inside a top call.
        if (!ScriptRuntime.hasTopCall(cx))
        {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        // Dispatches on functionId; 0 and any unknown id run the script body.
        switch (functionId) {
        default:
            return runScript(this, cx, scope, thisObj, args);

        case 1:
            return closeScreen(this, cx, scope, thisObj, args);

        case 2:
            return handleClick(this, cx, scope, thisObj, args);

        case 3:
            return handleTimeout(this, cx, scope, thisObj, args);

        case 4:
            return handleBack(this, cx, scope, thisObj, args);
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // Runs the script with the scope as this and with null args; runScript never reads args,
        // so null is acceptable there.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
        // Only closeScreen has a name; the script and the three handlers report "".
        switch (functionId) {
        default:
            return "";

        case 1:
            return "closeScreen";

        case 2:
        case 3:
        case 4:
            return "";
        }
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // The script counts five names (ROOTDIR, win, image, label, closeScreen); handlers 2 and 4
        // count their single parameter e; closeScreen and the timeout handler count none.
        switch (functionId) {
        default:
            return 5;

        case 1:
            return 0;

        case 2:
            return 1;

        case 3:
            return 0;

        case 4:
            return 1;
        }
    }

    @Override
    public int getParamCount()
    {
        switch (functionId) {
        default:
            return 0;

        case 2:
            return 1;

        case 4:
            return 1;

        case 1:
        case 3:
            return 0;
        }
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        // No parameter or variable of any function is constant.
        switch (functionId) {
        default:
            switch (index) {
            default:
                return false;
            }

        case 2:
        case 3:
        case 4:
            return false;

        case 1:
            return false;
        }
    }

    @Override
    public String getParamOrVarName(int index)
    {
        // For the script, index 0 falls to the default and yields "ROOTDIR", and indexes 1–4 match
        // the order used in getParamAndVarCount.
        switch (functionId) {
        default:
            switch (index) {
            default:
                return "ROOTDIR";

            case 1:
                return "win";

            case 2:
                return "image";

            case 3:
                return "label";

            case 4:
                return "closeScreen";
            }

        // Parameter name for the click and back handlers, which take one argument.
        case 2:
        case 4:
            return "e";

        case 1:
        case 3:
            return null;
        }
    }

    // top-level script instance that created this nested function
    private screens_welcome owner;
    /**
     * Selects which body call runs and which metadata the getters report: 0 script, 1 closeScreen,
     * 2 click, 3 timeout, 4 back.
     */
    private int functionId;
    private Object reserved[];
}
