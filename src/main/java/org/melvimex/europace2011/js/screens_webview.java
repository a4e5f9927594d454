/*
 * Builds a Titanium screen that shows one web view in the current window, with an activity
 * indicator that appears while a page loads. One class serves as both the top-level script and its
 * three event handlers: the functionId field picks which body call runs, 0 for the setup script, 1
 * for load, 2 for beforeload and 3 for error. The setup script reads webviewFile, webviewUrl or
 * webviewHTML from the window, creates and adds the web view, then registers handler instances
 * built with ids 1 to 3. The handlers reach actInd, webview and ccErrorMessage by name through
 * their parent scope, so the setup script must run before any event fires.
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

public class screens_webview extends NativeFunction implements Script
{
	/**
	 * The indicator's height and width, passed as numbers in its property literal.
	 */
	private static Integer ACTIND_HEIGHT = new Integer(50);
	private static Integer ACTIND_WIDTH = new Integer(210);
	private static Integer FONT_SIZE = new Integer(15);
	/**
	 * Start index for substr: a negative start counts from the end, so substr(-3) yields the last
	 * three characters, e.g. "paper.pdf" gives "pdf".
	 */
	private static Integer PDF_SUFFIX_START = new Integer(-3);
	private Object[] reserved;
	/**
	 * Set on each handler to the setup script instance that created it.
	 */
	private screens_webview parentFunction;
	/**
	 * Selects both the body that call runs and the answers of the metadata getters: 0 is the setup
	 * script, 1 to 3 are the load, beforeload and error handlers.
	 */
	private int functionId;

	/**
	 * initScript declares the script's variables in scope before any statement runs, so the later
	 * bind and setName calls find them there.
	 */
	private static Object runScript(screens_webview function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		ScriptRuntime.initScript(function, thisObj, context, scope, false);
		// Replaced at the end by the return value of the error listener registration, which is
		// what the script returns.
		Object result = Undefined.instance;
		// On Android and on iOS, ROOTDIR becomes "../", so the includes below resolve against the
		// parent directory, e.g. "../library/style.js".
		if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Platform", context, scope), "osname", context, scope), "android"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ROOTDIR"), "../", context, scope, "ROOTDIR");
		}
		if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Platform", context, scope), "name", context, scope), "iPhone OS"))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ROOTDIR"), "../", context, scope, "ROOTDIR");
		}
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/style.js"), context, scope);
		// win is bound before windowHeader.js is included, so that script runs with win already
		// set in this scope.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "currentWindow", context, scope), context, scope, "win");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/windowHeader.js"), context, scope);
		// Kept in scope so onError can put this text into the web view when a load fails.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ccErrorMessage"), "Impossible to load the document. Please make sure you are connected to the internet and try again.", context, scope, "ccErrorMessage");
		// The indicator is created and added to the window before the web view; the handlers only
		// show and hide it, and they find it by the name actInd.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "actInd"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createActivityIndicator", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"height", "width", "style", "font", "color", "message"}, new Object[]{ACTIND_HEIGHT, ACTIND_WIDTH, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "iPhone", context, scope), "ActivityIndicatorStyle", context, scope), "DARK", context, scope), ScriptRuntime.newObjectLiteral(new Object[]{"fontFamily", "fontSize", "fontWeight"}, new Object[]{"Helvetica Neue", FONT_SIZE, "bold"}, new int[]{0, 0, 0}, context, scope), "black", "Loading..."}, new int[]{0, 0, 0, 0, 0, 0}, context, scope), context, scope), context, scope, "actInd");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "actInd"), context, scope);
		// Web view showing a file from the resources directory
		if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "win"), "webviewFile", context)))
		{
			// Builds the path as resourcesDirectory + separator + webviewFile, e.g. with separator
			// "/" and webviewFile "docs/a.html" the file is resourcesDirectory + "/docs/a.html".
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "f"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Filesystem", context, scope), "getFile", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Filesystem", context, scope), "resourcesDirectory", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Filesystem", context, scope), "separator", context, scope), context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "webviewFile", context, scope), context), context, scope), context, scope, "f");
			// The file's content is given as data with page scaling off; position and size come
			// from the window's contentTop, contentLeft, contentHeight and contentWidth.
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "webview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createWebView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"top", "left", "height", "width", "scalesPageToFit", "data"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentTop", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentLeft", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentHeight", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentWidth", context, scope), Boolean.FALSE, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "f"), "read", context, scope), "blob", context, scope)}, new int[]{0, 0, 0, 0, 0, 0}, context, scope), context, scope), context, scope, "webview");
		}
		// Web view showing a remote URL
		if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "win"), "webviewUrl", context)))
		{
			// A copy in url lets the Android PDF case rewrite the address without changing
			// win.webviewUrl.
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "url"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "webviewUrl", context, scope), context, scope, "url");
			// On Android, PDF documents are shown through the Google Docs viewer
			if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Platform", context, scope), "osname", context, scope), "android")
					&& ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "url"), "substr", context, scope), ScriptRuntime.lastStoredScriptable(context), PDF_SUFFIX_START, context, scope), "pdf"))
			{
				// Prefixes the viewer address and appends the original url as it stands, so the
				// viewer fetches the PDF itself.
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "url"), ScriptRuntime.add("http://docs.google.com/gview?embedded=true&url=", ScriptRuntime.name(context, scope, "url")), context, scope, "url");
			}
			// This is the only branch that turns scalesPageToFit on. The three branches are
			// separate ifs, not else-ifs: when a window sets more than one source, each later
			// branch overwrites webview, so inline HTML wins over a URL and a URL over a file.
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "webview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createWebView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"top", "left", "height", "width", "scalesPageToFit", "url"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentTop", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentLeft", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentHeight", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentWidth", context, scope), Boolean.TRUE, ScriptRuntime.name(context, scope, "url")}, new int[]{0, 0, 0, 0, 0, 0}, context, scope), context, scope), context, scope, "webview");
		}
		// Web view showing inline HTML
		if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "win"), "webviewHTML", context)))
		{
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "webview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createWebView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"top", "left", "height", "width", "scalesPageToFit", "html"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentTop", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentLeft", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentHeight", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentWidth", context, scope), Boolean.FALSE, ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "webviewHTML", context, scope)}, new int[]{0, 0, 0, 0, 0, 0}, context, scope), context, scope), context, scope, "webview");
		}
		// Only the web view bound last to webview is added to the window.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "webview"), context, scope);
		// getPropFunctionAndThis stores the target object, and lastStoredScriptable must be read
		// right after it, before the next lookup replaces it; the same pairing is repeated for
		// each listener.
		Callable addLoadListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "webview"), "addEventListener", context, scope);
		Scriptable loadListenerThis = ScriptRuntime.lastStoredScriptable(context);
		// Each handler is a new instance with its own id; the constructor makes the current scope
		// its parent scope, which is how the handler later resolves names such as actInd.
		screens_webview loadListener = new screens_webview(scope, context, 1);
		loadListener.parentFunction = function;
		OptRuntime.call2(addLoadListener, loadListenerThis, "load", loadListener, context, scope);
		Callable addBeforeLoadListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "webview"), "addEventListener", context, scope);
		Scriptable beforeLoadListenerThis = ScriptRuntime.lastStoredScriptable(context);
		screens_webview beforeLoadListener = new screens_webview(scope, context, 2);
		beforeLoadListener.parentFunction = function;
		OptRuntime.call2(addBeforeLoadListener, beforeLoadListenerThis, "beforeload", beforeLoadListener, context, scope);
		Callable addErrorListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "webview"), "addEventListener", context, scope);
		Scriptable errorListenerThis = ScriptRuntime.lastStoredScriptable(context);
		screens_webview errorListener = new screens_webview(scope, context, 3);
		errorListener.parentFunction = function;
		// The registration order is load, beforeload, then error.
		result = OptRuntime.call2(addErrorListener, errorListenerThis, "error", errorListener, context, scope);
		return result;
	}

	/**
	 * Handler for the load event: logs "Webview loaded" joined with the event object, then hides
	 * the indicator. Names are looked up in the parent scope set at construction, not in the scope
	 * argument passed to call.
	 */
	private static Object onLoad(screens_webview function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = function.getParentScope();
		// padArguments fills missing arguments with undefined, so a call with no arguments gives e
		// as undefined instead of an out-of-range index.
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "API", context, parentScope), "info", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add("Webview loaded", e), context, parentScope);
		OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "actInd"), "hide", context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Handler for the beforeload event: logs the event's url and shows the indicator, so it stays
	 * visible from beforeload until load or error hides it.
	 */
	private static Object onBeforeLoad(screens_webview function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = function.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "API", context, parentScope), "info", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add("Webview beforeloaded", ScriptRuntime.getObjectProp(e, "url", context, parentScope)), context, parentScope);
		OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "actInd"), "show", context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Handler for the error event: logs the event, hides the indicator, replaces the web view's
	 * content with ccErrorMessage and turns scaling off for that text.
	 */
	private static Object onError(screens_webview function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = function.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "API", context, parentScope), "info", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add("Webview error", e), context, parentScope);
		OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "actInd"), "hide", context, parentScope);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "webview"), "html", ScriptRuntime.name(context, parentScope, "ccErrorMessage"), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "webview"), "scalesPageToFit", Boolean.FALSE, context);
		return Undefined.instance;
	}

	/**
	 * Builds the setup script with id 0; unlike the other constructor it does not call
	 * initScriptFunction.
	 */
	public screens_webview()
	{
		this.functionId = 0;
	}

	/**
	 * Ids 2 and 3 pick their own init method and every other id, 1 included, goes through
	 * initLoad; all three do the same thing, so the id stored in functionId is what sets the
	 * handler apart.
	 */
	public screens_webview(Scriptable scope, Context context, int id)
	{
		this.functionId = id;
		switch(id) {
			case 1:
				this.initLoad(context, scope);
				break;
			case 2:
				this.initBeforeLoad(context, scope);
				break;
			case 3:
				this.initError(context, scope);
				break;
			default:
				this.initLoad(context, scope);
				break;
		}
	}

	private final void initLoad(Context context, Scriptable scope)
	{
		this.initScriptFunction(context, scope);
	}

	private final void initBeforeLoad(Context context, Scriptable scope)
	{
		this.initScriptFunction(context, scope);
	}

	private final void initError(Context context, Scriptable scope)
	{
		this.initScriptFunction(context, scope);
	}

	/**
	 * Entry point that hands a setup script instance to TiScriptRunner.
	 */
	public static void main(String[] args)
	{
		screens_webview script = new screens_webview();
		TiScriptRunner.main(script, args);
	}

	/**
	 * With no top-level call active, doTopCall sets one up and calls back into this method, which
	 * then takes the switch; e.g. exec leads to call, then doTopCall, then call again, then
	 * runScript.
	 */
	public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object result;
		if (!ScriptRuntime.hasTopCall(context))
		{
			result = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
		}
		else
			switch(this.functionId) {
				case 1:
					result = onLoad(this,context, scope, thisObj, args);
					break;
				case 2:
					result = onBeforeLoad(this,context, scope, thisObj, args);
					break;
				case 3:
					result = onError(this,context, scope, thisObj, args);
					break;
				default:
					result = runScript(this, context, scope, thisObj, args);
					break;
			}
		return result;
	}

	/**
	 * Runs the setup script with scope as both the scope and this and with args null; runScript
	 * does not read args.
	 */
	public final Object exec(Context context, Scriptable scope)
	{
		return this.call(context, scope, scope, null);
	}

	/**
	 * Every id answers with an empty name, so all four bodies report themselves as anonymous.
	 */
	public String getFunctionName()
	{
		switch(this.functionId) {
			case 1:
				return "";
			case 2:
				return "";
			case 3:
				return "";
			default:
				return "";
		}
	}

	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * Each handler has one slot, its parameter e; the script has six: ROOTDIR, win,
	 * ccErrorMessage, webview, f and url.
	 */
	public int getParamAndVarCount()
	{
		switch(this.functionId) {
			case 1:
				return 1;
			case 2:
				return 1;
			case 3:
				return 1;
			default:
				return 6;
		}
	}

	/**
	 * The handlers take one parameter, the event e; the setup script takes none.
	 */
	public int getParamCount()
	{
		switch(this.functionId) {
			case 1:
				return 1;
			case 2:
				return 1;
			case 3:
				return 1;
			default:
				return 0;
		}
	}

	/**
	 * No id marks any slot as constant, so every index gives false.
	 */
	public boolean getParamOrVarConst(int index)
	{
		switch(this.functionId) {
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			default:
				switch(index) {
				}
				break;
		}
		return false;
	}

	/**
	 * For handlers every index gives "e". For the script, indexes 1 to 5 map to win,
	 * ccErrorMessage, webview, f and url; index 0 and any other index fall through to "ROOTDIR".
	 */
	public String getParamOrVarName(int index)
	{
		switch(this.functionId) {
			case 1:
				return "e";
			case 2:
				return "e";
			case 3:
				return "e";
			default:
				switch(index) {
					case 1:
						return "win";
					case 2:
						return "ccErrorMessage";
					case 3:
						return "webview";
					case 4:
						return "f";
					case 5:
						return "url";
				}
				break;
		}
		return "ROOTDIR";
	}

}
