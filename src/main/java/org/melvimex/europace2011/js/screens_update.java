/*
 * Builds an update screen for a Titanium app as a Rhino function object. Run with function id 0,
 * the script body picks a root path by platform and includes the style script. It then stacks a
 * status label, two progress bars and a hidden retry button down the current window, pins a logo
 * to the bottom-right corner, and attaches six nested handlers. The same class serves as every
 * nested handler, and the id given to the constructor picks which static body call() runs.
 * Handlers look up the body's variables through their parent scope, so the body must have run
 * before any handler fires.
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
 * One class stands for both the top-level script and its nested functions. Each instance's
 * functionId decides which static body call() dispatches to and which parameter and variable
 * metadata the getters report.
 */
public class screens_update extends NativeFunction implements Script {
    /**
     * Fixed height given to the status label; it is also what moves topH down past the label.
     */
    private static Integer labelHeight = new Integer(50);
    /**
     * zIndex given to the logo view.
     */
    private static Integer zIndex = new Integer(5);
    /**
     * Set on each nested handler to the script-body instance that created it.
     */
    private screens_update parentFunction;
    private Object[] extraArgs;
    /**
     * 0 for the script body (the no-arg constructor and main use it); 1 to 6 select the retry
     * click handler and the five window callbacks, in the order call() lists them.
     */
    private int functionId;

    /**
     * Runs the whole screen setup once and leaves the widgets and strings in scope as named
     * variables. The nested handlers read those variables later instead of receiving them as
     * arguments. Returns the result of the last property assignment.
     */
    private static Object scriptBody(screens_update self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // initScript declares the script's top-level variables in scope from getParamOrVarName and
        // getParamAndVarCount. This gives ROOTDIR, win, topH and the rest a binding before the
        // bind/setName pairs below assign them.
        ScriptRuntime.initScript(self, thisObj, context, scope, false);
        // Both platform checks set the same "../" prefix, so on Android or iPhone OS the include
        // below resolves to "../library/style.js".
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Platform", context, scope), "osname", context, scope), "android")) {
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ROOTDIR"), "../", context, scope, "ROOTDIR");
        }
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Platform", context, scope), "name", context, scope), "iPhone OS")) {
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ROOTDIR"), "../", context, scope, "ROOTDIR");
        }
        // Titanium.include runs the style script from ROOTDIR + "library/style.js". Every
        // CC.UI.STYLE lookup below comes after this call, so moving it lower would make those
        // lookups run before the script is loaded.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/style.js"), context, scope);
        // The three message strings are stored as script variables so the failure and retry
        // handlers can swap the label text between them later.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ccUpdating"), "Installing the conference data \n for first use.", context, scope, "ccUpdating");
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ccRetry"), "Retry", context, scope, "ccRetry");
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ccError"), "Update failed! Please make sure you are connected to the internet and try again.", context, scope, "ccError");
        // All widgets go on Titanium.UI.currentWindow, and the five update callbacks are attached
        // to this same window object further down.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "currentWindow", context, scope), context, scope, "win");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "title", "Update", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "backgroundColor", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "content_bgcolor", context, scope), context);
        // topH is a running vertical offset. Each widget is placed at the current topH, and then
        // topH grows by that widget's height, so the widgets stack without overlapping.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_top", context, scope), context, scope, "topH");
        // Creates the status label at topH, labelHeight tall and centred, initially showing the
        // installing message. Its colour, font size and weight come from CC.UI.STYLE.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "label"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createLabel", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"top", "height", "textAlign", "text", "color", "font"}, new Object[]{ScriptRuntime.name(context, scope, "topH"), labelHeight, "center", ScriptRuntime.name(context, scope, "ccUpdating"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_color", context, scope), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_text_size", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_text_weight", context, scope)}, new int[]{0, 0}, context, scope)}, new int[]{0, 0, 0, 0, 0, 0}, context, scope), context, scope), context, scope, "label");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "label"), context, scope);
        // JavaScript + on topH and label.height. For example, update_top 20 and height 50 give 70
        // as the top of the download bar. A string style value would concatenate instead of
        // adding.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "topH"), ScriptRuntime.add(ScriptRuntime.name(context, scope, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "label"), "height", context, scope), context), context, scope, "topH");
        // The download bar has min 0, max 1 and starts at value 0, so the progress passed to
        // updateDownloadProgress is a fraction. For example, 0.25 shows a quarter-full bar. Its
        // style is Titanium.UI.iPhone.ProgressBarStyle.PLAIN.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "downloadProgressBar"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createProgressBar", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"top", "height", "width", "min", "max", "value", "color", "message", "font", "style"}, new Object[]{ScriptRuntime.name(context, scope, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_progressbar_height", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_progressbar_width", context, scope), OptRuntime.zeroObj, OptRuntime.oneObj, OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_color", context, scope), "Downloading", ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_progressbar_text_size", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_progressbar_text_weight", context, scope)}, new int[]{0, 0}, context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "iPhone", context, scope), "ProgressBarStyle", context, scope), "PLAIN", context, scope)}, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, context, scope), context, scope), context, scope, "downloadProgressBar");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "downloadProgressBar"), context, scope);
        // Progress bars are shown explicitly after being added to the window.
        OptRuntime.callProp0(ScriptRuntime.name(context, scope, "downloadProgressBar"), "show", context, scope);
        // Moves topH past the download bar so the processing bar starts directly beneath it.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "topH"), ScriptRuntime.add(ScriptRuntime.name(context, scope, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "downloadProgressBar"), "height", context, scope), context), context, scope, "topH");
        // Same layout and 0 to 1 range as the download bar, but labelled "Processing";
        // updateProcessProgress drives it and updateCompleted fills it.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "processProgressBar"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createProgressBar", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"top", "height", "width", "min", "max", "value", "color", "message", "font", "style"}, new Object[]{ScriptRuntime.name(context, scope, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_progressbar_height", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_progressbar_width", context, scope), OptRuntime.zeroObj, OptRuntime.oneObj, OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_color", context, scope), "Processing", ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_progressbar_text_size", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_progressbar_text_weight", context, scope)}, new int[]{0, 0}, context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "iPhone", context, scope), "ProgressBarStyle", context, scope), "PLAIN", context, scope)}, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, context, scope), context, scope), context, scope, "processProgressBar");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "processProgressBar"), context, scope);
        OptRuntime.callProp0(ScriptRuntime.name(context, scope, "processProgressBar"), "show", context, scope);
        // Moves topH past the processing bar, which places the retry button beneath the processing
        // bar.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "topH"), ScriptRuntime.add(ScriptRuntime.name(context, scope, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "processProgressBar"), "height", context, scope), context), context, scope, "topH");
        // The retry button is created with visible false. It appears only when updateFailed runs
        // and is hidden again by its own click handler.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "retryButton"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createButton", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"top", "height", "width", "title", "color", "font", "visible"}, new Object[]{ScriptRuntime.name(context, scope, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_retrybutton_height", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_retrybutton_width", context, scope), ScriptRuntime.name(context, scope, "ccRetry"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_color", context, scope), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_text_size", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_text_weight", context, scope)}, new int[]{0, 0}, context, scope), Boolean.FALSE}, new int[]{0, 0, 0, 0, 0, 0, 0}, context, scope), context, scope), context, scope, "retryButton");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "retryButton"), context, scope);
        // The function and its this-object are fetched first and held in locals.
        // lastStoredScriptable must be read immediately after getPropFunctionAndThis, before the
        // handler construction runs any other runtime lookup.
        Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "retryButton"), "addEventListener", context, scope);
        Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(context);
        // Id 1 makes the retry click handler. Its parent scope is this script's scope, which is
        // how it later finds retryButton, label and ccUpdating.
        screens_update retryHandler = new screens_update(scope, context, 1);
        retryHandler.parentFunction = self;
        // Equivalent to retryButton.addEventListener("click", handler).
        OptRuntime.call2(addEventListener, listenerTarget, "click", retryHandler, context, scope);
        // Logo view anchored with right 0 and bottom 0, sized by update_logo_height and
        // update_logo_width, with the static zIndex. Unlike the other widgets, it does not use or
        // advance topH.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "conflogoView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "right", "bottom", "height", "width", "zIndex"}, new Object[]{"../images/logo_europace.png", OptRuntime.zeroObj, OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_logo_height", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "update_logo_width", context, scope), zIndex}, new int[]{0, 0, 0, 0, 0, 0}, context, scope), context, scope), context, scope, "conflogoView");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "conflogoView"), context, scope);
        // Callbacks that the update process invokes on the window
        Object downloadProgressWin = ScriptRuntime.name(context, scope, "win");
        // Id 2: the window callback that sets the download bar's value.
        screens_update downloadProgressHandler = new screens_update(scope, context, 2);
        downloadProgressHandler.parentFunction = self;
        // Each callback is a property of the window object, so whoever holds the window reference
        // can report progress with calls such as win.updateDownloadProgress(0.5).
        ScriptRuntime.setObjectProp(downloadProgressWin, "updateDownloadProgress", downloadProgressHandler, context);
        Object downloadCompletedWin = ScriptRuntime.name(context, scope, "win");
        // Id 3 fills the download bar to its max of 1, regardless of arguments.
        screens_update downloadCompletedHandler = new screens_update(scope, context, 3);
        downloadCompletedHandler.parentFunction = self;
        ScriptRuntime.setObjectProp(downloadCompletedWin, "updateDownloadCompleted", downloadCompletedHandler, context);
        Object processProgressWin = ScriptRuntime.name(context, scope, "win");
        // Id 4 sets the processing bar's value from its first argument.
        screens_update processProgressHandler = new screens_update(scope, context, 4);
        processProgressHandler.parentFunction = self;
        ScriptRuntime.setObjectProp(processProgressWin, "updateProcessProgress", processProgressHandler, context);
        Object failedWin = ScriptRuntime.name(context, scope, "win");
        // Id 5 shows the error message and reveals the retry button.
        screens_update failedHandler = new screens_update(scope, context, 5);
        failedHandler.parentFunction = self;
        ScriptRuntime.setObjectProp(failedWin, "updateFailed", failedHandler, context);
        Object completedWin = ScriptRuntime.name(context, scope, "win");
        // Id 6 fills the processing bar and closes the window.
        screens_update completedHandler = new screens_update(scope, context, 6);
        completedHandler.parentFunction = self;
        // The value of this last assignment becomes the script body's return value.
        return ScriptRuntime.setObjectProp(completedWin, "updateCompleted", completedHandler, context);
    }


    /**
     * Click handler (id 1). It resets the screen to its in-progress state and signals a retry
     * through an application-wide event rather than restarting any work itself.
     */
    private static Object retryClickHandler(screens_update self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope;
        // Script variables live in the scope the body ran in, which is the parent scope set when
        // this function object was built. The scope argument is not used for lookups.
        parentScope = self.getParentScope();
        // With no arguments, padArguments extends args to length one so args[0] is undefined
        // rather than out of bounds. The same guard appears in each one-parameter handler.
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        final Object e = args[0];
        // Hides the retry button first so a second click cannot fire while a retry is pending;
        // updateFailed makes it visible again.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "retryButton"), "visible", Boolean.FALSE, context);
        // Restores the installing message that updateFailed replaced with ccError.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "label"), "text", ScriptRuntime.name(context, parentScope, "ccUpdating"), context);
        // Equivalent to Titanium.App.fireEvent("retryUpdate", {}). The event carries an empty
        // object literal.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "App", context, parentScope), "fireEvent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "retryUpdate", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, parentScope), context, parentScope);
        return Undefined.instance;
    }


    /**
     * Id 2 callback: copies its first argument into the download bar's value unchanged, with no
     * range check. A call with no arguments sets the value to undefined.
     */
    private static Object updateDownloadProgressHandler(screens_update self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope;
        parentScope = self.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        final Object progress = args[0];
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "downloadProgressBar"), "value", progress, context);
        return Undefined.instance;
    }


    /**
     * Id 3 callback: takes no parameters and sets the download bar to 1, its max, however far the
     * earlier progress calls got.
     */
    private static Object updateDownloadCompletedHandler(screens_update self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, self.getParentScope(), "downloadProgressBar"), "value", OptRuntime.oneObj, context);
        return Undefined.instance;
    }


    /**
     * Id 4 callback: the processing-bar counterpart of updateDownloadProgressHandler, writing
     * args[0] straight into the bar's value.
     */
    private static Object updateProcessProgressHandler(screens_update self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope;
        parentScope = self.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        final Object progress = args[0];
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "processProgressBar"), "value", progress, context);
        return Undefined.instance;
    }


    /**
     * Id 5 callback: swaps the label to the error message and shows the retry button, which puts
     * the screen into the state the retry click handler later undoes.
     */
    private static Object updateFailedHandler(screens_update self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope;
        parentScope = self.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        final Object e = args[0];
        // The label text is replaced rather than appended, so repeated failures leave a single
        // error message.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "label"), "text", ScriptRuntime.name(context, parentScope, "ccError"), context);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "retryButton"), "visible", Boolean.TRUE, context);
        return Undefined.instance;
    }


    /**
     * Id 6 callback: marks processing as finished and dismisses the screen.
     */
    private static Object updateCompletedHandler(screens_update self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope;
        parentScope = self.getParentScope();
        // Fills the processing bar before closing the window.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "processProgressBar"), "value", OptRuntime.oneObj, context);
        // Closes win, the current window captured by the script body, not the thisObj of this
        // call.
        OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "win"), "close", context, parentScope);
        return Undefined.instance;
    }


    /**
     * Creates the script body instance, id 0, used by main and by exec.
     */
    public screens_update() {
        functionId = 0;
    }

    /**
     * Ids 1 to 6 build nested function objects, and any other id goes through initRetryClickHandler. All the init
     * variants do the same thing, so the id only changes which body call() picks.
     */
    public screens_update(Scriptable scope, Context cx, int id) {
        // The id is stored before the init call, so call() and the metadata getters already
        // dispatch on it once construction finishes.
        this.functionId = id;
        switch (id) {
            case 2:
                initUpdateDownloadProgressHandler(cx, scope);
                break;
            case 3:
                initUpdateDownloadCompletedHandler(cx, scope);
                break;
            case 4:
                initUpdateProcessProgressHandler(cx, scope);
                break;
            case 5:
                initUpdateFailedHandler(cx, scope);
                break;
            case 6:
                initUpdateCompletedHandler(cx, scope);
                break;
            default:
                initRetryClickHandler(cx, scope);
                break;
        }
    }


    /**
     * Each init method only calls initScriptFunction, which sets up this object as a script
     * function in the given scope.
     */
    private final void initRetryClickHandler(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }


    private final void initUpdateDownloadProgressHandler(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }


    private final void initUpdateDownloadCompletedHandler(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }


    private final void initUpdateProcessProgressHandler(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }


    private final void initUpdateFailedHandler(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }


    private final void initUpdateCompletedHandler(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }


    /**
     * Hands an id 0 instance and the command-line arguments to TiScriptRunner.main.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new screens_update(), args);
    }


    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // When no top-level call is active, doTopCall sets one up around this function. It then
        // calls back into this method, which on that pass takes the dispatch branch.
        if (!ScriptRuntime.hasTopCall(context)) {
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        } else {
            // Dispatch to the script body or one of its nested functions
            switch (functionId) {
                case 1:
                    return retryClickHandler(this, context, scope, thisObj, args);
                case 2:
                    return updateDownloadProgressHandler(this, context, scope, thisObj, args);
                case 3:
                    return updateDownloadCompletedHandler(this, context, scope, thisObj, args);
                case 4:
                    return updateProcessProgressHandler(this, context, scope, thisObj, args);
                case 5:
                    return updateFailedHandler(this, context, scope, thisObj, args);
                case 6:
                    return updateCompletedHandler(this, context, scope, thisObj, args);
                // Id 0 and any id outside 1 to 6 run the script body.
                default:
                    return scriptBody(this, context, scope, thisObj, args);
            }
        }
    }


    /**
     * Runs the function as a script: scope also serves as this, and args is null. scriptBody does
     * not read args.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // The dispatch in call() decides what runs; with the default id 0 this is the script body.
        return call(cx, scope, scope, null);
    }


    /**
     * Every id, including the nested handlers, reports an empty function name.
     */
    @Override
    public String getFunctionName() {
        switch (functionId) {
            default:
                return "";
        }
    }


    /**
     * Reports Rhino's default language version for all ids.
     */
    @Override
    public int getLanguageVersion() {
        return Context.VERSION_DEFAULT;
    }


    /**
     * Count of parameters plus declared variables per id. The handlers have only their single
     * parameter or none, and the body declares 11 variables with no parameters.
     */
    @Override
    public int getParamAndVarCount() {
        switch (functionId) {
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 0;
            case 4:
                return 1;
            case 5:
                return 1;
            case 6:
                return 0;
            default:
                // 11 matches getParamOrVarName for the body: ROOTDIR at index 0, then ccUpdating
                // to conflogoView at indices 1 to 10. initScript declares each of them.
                return 11;
        }
    }


    /**
     * Ids 1, 2, 4 and 5 each take one parameter (e or progress), while ids 3 and 6 and the script
     * body take none.
     */
    @Override
    public int getParamCount() {
        switch (functionId) {
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 0;
            case 4:
                return 1;
            case 5:
                return 1;
            case 6:
                return 0;
            default:
                return 0;
        }
    }


    /**
     * Every id and index yields false, so none of the script's variables is declared const.
     */
    @Override
    public boolean getParamOrVarConst(int index) {
        switch (functionId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            default:
                switch (index) {
                    default:
                        return false;
                }
        }
        return false;
    }


    /**
     * For the handlers, the index is ignored and the single parameter name is returned, or null
     * for ids 3 and 6, which have none. For the body, indices 1 to 10 map to the named variables.
     */
    @Override
    public String getParamOrVarName(int index) {
        switch (functionId) {
            case 1:
                return "e";
            case 2:
                return "progress";
            case 3:
                return null;
            case 4:
                return "progress";
            case 5:
                return "e";
            case 6:
                return null;
            default:
                switch (index) {
                    case 1:
                        return "ccUpdating";
                    case 2:
                        return "ccRetry";
                    case 3:
                        return "ccError";
                    case 4:
                        return "win";
                    case 5:
                        return "topH";
                    case 6:
                        return "label";
                    case 7:
                        return "downloadProgressBar";
                    case 8:
                        return "processProgressBar";
                    case 9:
                        return "retryButton";
                    case 10:
                        return "conflogoView";
                    default:
                        // Index 0, and any index outside 1 to 10, maps to ROOTDIR, so with a count
                        // of 11 ROOTDIR is the first variable declared.
                        return "ROOTDIR";
                }
        }
    }
}
