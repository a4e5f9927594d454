/*
 * Builds the map screen: a web view is created below the search background, added to win, and
 * given a "load" listener that, when a place is set, logs and runs a pointTo call in the page with
 * the place's position scaled by the map size. One class serves as both the top-level script and
 * the listener, chosen by functionId. exec and call lead to scriptBody for id 0 and to onLoad for
 * id 1. The two run through globals they share by name: mapHeight, mapWidth, webView, win, place.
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

public class library_mapAndroid	
		extends NativeFunction implements Script {
							
    /**
     * scriptBody stores this value in the global mapHeight; onLoad reads that global by name, so
     * it uses whatever the global holds when the page loads.
     */
    private static Integer mapHeightKey = new Integer(2240);

    private static Integer mapWidthKey = new Integer(1607);

    /**
     * Set only on the listener instance, to the script instance that created it.
     */
    private library_mapAndroid parentScript;

    /**
     * 0 selects the script body and 1 the load listener; call and every metadata getter below
     * branch on it.
     */
    private int functionId;
		

    private static Object scriptBody(library_mapAndroid function,
									 Context cx, Scriptable scope, 
									 Scriptable thisObj, Object[] args) {


		// Prepares the top-level scope before the globals below are assigned.
		ScriptRuntime.initScript(function, thisObj, cx, scope, false);

		{
			// Global map dimensions
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "mapHeight"),
						  mapHeightKey,
						  cx,scope, "mapHeight");
			// In the web view literal that follows, top uses JavaScript +, so a string operand
			// would concatenate, while height subtracts as numbers; for example contentTop 40,
			// background height 60 and contentHeight 500 give top 100, left 0 and height 440.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "mapWidth"),
						  mapWidthKey,
						  cx,scope, "mapWidth");
			// Web view showing the map below the search background
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope,
							 "webView"),
						  OptRuntime.call1(
						  ScriptRuntime.getPropFunctionAndThis(
						  ScriptRuntime.getObjectProp(
						  ScriptRuntime.name(cx, scope, "Titanium"), "UI",
						  cx, scope),
						  "createWebView",
						  cx, scope),
						  ScriptRuntime.lastStoredScriptable(cx),
						  ScriptRuntime.newObjectLiteral(
						  new Object[]{"url", "scalesPageToFit", "top", "left", "height", "width"},
						  new Object[]{
							  "../map.html", Boolean.TRUE,
							  ScriptRuntime.add(
							  ScriptRuntime.getObjectProp(
							  ScriptRuntime.name(cx, scope, "win"), 
							  "contentTop",
							  cx, scope),
							  ScriptRuntime.getObjectProp(
							  ScriptRuntime.name(cx, scope,
													 "searchBackground"), 
							  "height",
							  cx, scope), cx),
							  OptRuntime.zeroObj,
							  OptRuntime.wrapDouble(ScriptRuntime.toNumber(
							  ScriptRuntime.getObjectProp(
							  ScriptRuntime.name(cx, scope,
													 "win"), 
							  "contentHeight",
							  cx, scope)) - ScriptRuntime.toNumber(
							  ScriptRuntime.getObjectProp(
							  ScriptRuntime.name(cx, scope, "searchBackground"), 
							  "height",
							  cx, scope))),
							  ScriptRuntime.getObjectProp(
							  ScriptRuntime.name(cx, scope, "win"), 
							  "contentWidth",
							  cx, scope)},
						  new int[] {0, 0, 0, 0, 0, 0},
						  cx, scope), cx, scope),
						  cx, scope,
						  "webView");
			// win.add looks up webView by name, so the global must already be assigned above.
			OptRuntime.call1(
			ScriptRuntime.getPropFunctionAndThis(
			ScriptRuntime.name(cx, scope, "win"), "add", cx, scope),
			ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "webView"),
			cx, scope);
			// Registers the load listener on the web view
			Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(
			ScriptRuntime.name(cx, scope, "webView"),
			"addEventListener", cx, scope);
			// lastStoredScriptable holds the this found by the preceding getPropFunctionAndThis,
			// so it must be read before any other lookup replaces it.
			Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
			// initFunction gives the listener this scope as its parent, which onLoad later
			// resolves names against.
			library_mapAndroid loadListener = new library_mapAndroid(scope, cx, 1);
			loadListener.parentScript = function;
			return OptRuntime.call2(addEventListener,
			listenerThis, "load",
			loadListener, cx, scope);
		}
    }



    // Load listener: points the map at the selected place, if any.
    private static Object onLoad(library_mapAndroid function,
									 Context cx, Scriptable scope, 
									 Scriptable thisObj, Object[] args) {


		// Discards the caller's scope so that place, webView and the map globals resolve in the
		// scope the listener was created in.
		scope = function.getParentScope();

		Object result = Undefined.instance;


		// Pads to at least one argument, the event parameter, filling with undefined.
		args = (args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args;

		{
			// JavaScript truthiness: an undefined, null, zero or empty place skips the call.
			if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "place"))) {
				// With positionX 0.25, mapWidth 1000, positionY 0.5 and mapHeight 800 this builds
				// "pointTo(250 , 400)".
				String msg = ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add(
						"pointTo(",
						OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
								scope, "place"), "positionX", cx, scope))
								* ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "mapWidth")))), " , "),
						OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(
								cx, scope, "place"), "positionY", cx, scope))
								* ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "mapHeight"))), cx), ")");

				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope),
						"info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), msg, cx, scope);
				// Runs the same string as JavaScript inside the web view's page.
				OptRuntime
						.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "webView"), "evalJS",
								cx, scope), ScriptRuntime.lastStoredScriptable(cx), msg, cx, scope);
			}
		}



		// The listener always returns undefined.
		return result;
    }



    /**
     * Used by main; it keeps id 0 and does not call initFunction.
     */
    public library_mapAndroid() {
		functionId = 0;
    }



    public library_mapAndroid(Scriptable scope, Context cx, int id) {
		super();
		functionId = id;
		initFunction(cx,scope);
    }

    private final void initFunction(Context cx, Scriptable scope)
    {
		initScriptFunction(cx, scope);
    }

    public static void main(String[] args) {
	TiScriptRunner.main(new library_mapAndroid(), args);
    }


    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) 
    {
		// Without an active top call, doTopCall wraps the call and comes back here; otherwise id 1
		// runs onLoad and any other id runs scriptBody.
		return (!ScriptRuntime.hasTopCall(cx))
		    ? ScriptRuntime.doTopCall(this,cx,scope,thisObj,args)
		    : 
			    functionId == 1  
				? onLoad(this, cx, scope, thisObj, args)
				: 
			    scriptBody(this, cx, scope, thisObj, args);
    }


    @Override
    public final Object exec(Context cx, Scriptable scope) 
    { 
		// Runs the script with the scope as this and no argument array; scriptBody does not read
		// args.
		return call(cx, scope, scope, null);
    }


    @Override
    public String getFunctionName() 
    { 
		// Both branches return an empty name.
		return 
			functionId == 1
			? "" 
			: 
			"";	
    }



    @Override
    public int getLanguageVersion() 
    {
		return 0;
    }



    @Override
    public int getParamAndVarCount() 
    {
		// The listener has the slots e and s; the body has mapHeight, mapWidth and webView.
		return 
		    functionId == 1
			? 2
			: 
		    3;
    }

    @Override
    public int getParamCount() 
    {
		return 
		    functionId == 1
			? 1
			: 
		    0;
    }

    @Override
    public boolean getParamOrVarConst(int paramNum) 
    {
		// Every path returns false, so no slot is constant.
		switch(functionId) {

		case 1:
			switch(paramNum) 
			{
			case 0 : 
				return false;
			}
			break;

	  

		case 0:
			switch(paramNum) 
			{
			case 0 : 
				return false;
			}
			break;

	  

		}
			
		return false;
   }

    @Override
    public String getParamOrVarName(int paramNum) 
    {
		// Index 1 has its own name; index 0 and any index not listed fall to the default name.
		switch(functionId) {

		case 1:
			switch(paramNum) 
			{
			case 1 : 
				return "s";
			default : 
				return "e";
			}

	  

		default:
			switch(paramNum) 
			{
			case 1 : 
				return "mapWidth";
			case 2 : 
				return "webView";
			default : 
				return "mapHeight";
			}

		}
    }

}
