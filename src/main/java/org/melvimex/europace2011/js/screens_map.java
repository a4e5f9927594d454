/*
 * Builds a map screen on the current window and makes a search bar on it open a place-list screen,
 * by driving the Rhino runtime directly. One class serves two roles picked by id: 0 runs the whole
 * screen script and 1 is the search bar's click listener, and call routes each instance to its
 * body. The script sets ROOTDIR by platform, includes library scripts, then builds the search bar
 * and looks up a place from the window's placeID. It then includes a platform map script and
 * reports an analytics event. The script stores its state as variables in the shared scope, and
 * the listener reads conferenceID from that scope when clicked.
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

public class screens_map extends NativeFunction implements Script
{
	/**
	 * Boxed numeric constants for the literals 5, 10 and 2, built once in the static initializer
	 * and passed wherever a script number is needed.
	 */
	private static Integer five;
	private static Integer ten;
	private static Integer two;
	/**
	 * Chooses the body that call runs: 1 selects the click listener, any other value the screen
	 * script.
	 */
	private int id;
	/**
	 * Set to the script object that created this instance when it is built as the click listener.
	 */
	private screens_map parent;
	private Object[] returnValues;

	/**
	 * Runs the screen script top to bottom; each statement resolves names such as Titanium, CC,
	 * win and getPlace by name in the scope at run time, so anything it reads must be defined by
	 * an earlier statement or include.
	 */
	private static Object runScript(screens_map function, Context context,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		// Declares the names from getParamOrVarName (ROOTDIR, win, conferenceID and so on) as
		// variables in the scope before any statement runs.
		ScriptRuntime.initScript(function, thisObj, context, scope, false);
		Object result = Undefined.instance;

		// ROOTDIR becomes "../" when the OS name is "android"; the include paths below are built
		// from it, so they rely on this check or the next one having set it.
		if (ScriptRuntime.eq(
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope,
						"Titanium"), "Platform", context, scope),
						"osname", context, scope), "android"))
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ROOTDIR"), "../", context, scope, "ROOTDIR");
		// The same prefix is set when the platform name is "iPhone OS"; this test reads the name
		// property, not osname.
		if (ScriptRuntime.eq(
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope,
						"Titanium"), "Platform", context, scope),
						"name", context, scope), "iPhone OS"))
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ROOTDIR"), "../", context, scope, "ROOTDIR");
		// getPropFunctionAndThis stores the receiver that lastStoredScriptable returns next, so
		// the two calls must stay adjacent with no other function lookup between them; Java's
		// left-to-right argument order keeps them paired here and in every call below.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
				.name(context, scope, "Titanium"), "include", context, scope),
				ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(
						ScriptRuntime.name(context, scope, "ROOTDIR"),
						"library/style.js"), context, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/dataPlace.js"), context, scope);
		// Every later widget is sized from or attached to this window object.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "win"),
				ScriptRuntime.getObjectProp(
						ScriptRuntime.getObjectProp(ScriptRuntime.name(context,
								scope, "Titanium"), "UI", context, scope),
						"currentWindow", context, scope), context, scope, "win");
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "title", "Floor Plan", context);
		// conferenceID is copied from the window into the scope so the click listener can read it
		// later, when the screen script has already finished.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "conferenceID", context, scope), context, scope, "conferenceID");
		// windowHeader is included only after the window title has been set.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/windowHeader.js"), context, scope);
		// The zero flags mark every property of the literal as a plain value, not a getter or
		// setter; the bar sits at win.contentTop and spans win.contentWidth.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "searchBackground"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "backgroundColor", "top", "height", "width" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "searchBar_bgcolor", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentTop", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "searchBar_height", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentWidth", context, scope) }, new int[] { 0, 0, 0, 0 }, context, scope), context, scope), context, scope, "searchBackground");
		// Outside Android the search control is a labelled button inset 5 from the top and left,
		// and its width is contentWidth minus 10, so a contentWidth of 320 yields 310.
		if (!ScriptRuntime.eq(
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope,
						"Titanium"), "Platform", context, scope),
						"osname", context, scope), "android")) {
			ScriptRuntime
					.setName(
							ScriptRuntime.bind(context, scope, "searchButton"),
							OptRuntime
									.call1(
											ScriptRuntime
													.getPropFunctionAndThis(
															ScriptRuntime
																	.getObjectProp(
																			ScriptRuntime
																					.name(
																							context,
																							scope,
																							"Titanium"),
																			"UI",
																			context,
																			scope),
															"createButton",
															context, scope),
											ScriptRuntime
													.lastStoredScriptable(context),
											ScriptRuntime
													.newObjectLiteral(
															new Object[] {
																	"color",
																	"text",
																	"top",
																	"left",
																	"height",
																	"width" },
															new Object[] {
																	"#fff",
																	"Search for place",
																	five,
																	five,
																	ScriptRuntime
																			.getObjectProp(
																					ScriptRuntime
																							.getObjectProp(
																									ScriptRuntime
																											.getObjectProp(
																													ScriptRuntime
																															.name(
																																	context,
																																	scope,
																																	"CC"),
																													"UI",
																													context,
																													scope),
																									"STYLE",
																									context,
																									scope),
																					"searchBar_button_height",
																					context,
																					scope),
																	OptRuntime.wrapDouble(ScriptRuntime
																			.toNumber(ScriptRuntime
																					.getObjectProp(
																							ScriptRuntime
																									.name(
																											context,
																											scope,
																											"win"),
																							"contentWidth",
																							context,
																							scope))
																			- ScriptRuntime
																					.toNumber(ten)) },
															new int[] { 0, 0,
																	0, 0, 0, 0 },
															context, scope),
											context, scope), context, scope,
							"searchButton");
		}
		else {
			// On Android a focusable view with the same position and size takes the button's
			// place, showing no text of its own and using section_bgcolor as its focused
			// background.
			ScriptRuntime
					.setName(
							ScriptRuntime.bind(context, scope, "searchButton"),
							OptRuntime
									.call1(
											ScriptRuntime
													.getPropFunctionAndThis(
															ScriptRuntime
																	.getObjectProp(
																			ScriptRuntime
																					.name(
																							context,
																							scope,
																							"Titanium"),
																			"UI",
																			context,
																			scope),
															"createView",
															context, scope),
											ScriptRuntime
													.lastStoredScriptable(context),
											ScriptRuntime
													.newObjectLiteral(
															new Object[] {
																	"color",
																	"top",
																	"left",
																	"height",
																	"width",
																	"focusable",
																	"backgroundFocusedColor" },
															new Object[] {
																	"#fff",
																	five,
																	five,
																	ScriptRuntime
																			.getObjectProp(
																					ScriptRuntime
																							.getObjectProp(
																									ScriptRuntime
																											.getObjectProp(
																													ScriptRuntime
																															.name(
																																	context,
																																	scope,
																																	"CC"),
																													"UI",
																													context,
																													scope),
																									"STYLE",
																									context,
																									scope),
																					"searchBar_button_height",
																					context,
																					scope),
																	OptRuntime.wrapDouble(ScriptRuntime
																			.toNumber(ScriptRuntime
																					.getObjectProp(
																							ScriptRuntime
																									.name(
																											context,
																											scope,
																											"win"),
																							"contentWidth",
																							context,
																							scope))
																			- ScriptRuntime
																					.toNumber(ten)),
																	Boolean.TRUE,
																	ScriptRuntime
																			.getObjectProp(
																					ScriptRuntime
																							.getObjectProp(
																									ScriptRuntime
																											.getObjectProp(
																													ScriptRuntime
																															.name(
																																	context,
																																	scope,
																																	"CC"),
																													"UI",
																													context,
																													scope),
																									"STYLE",
																									context,
																									scope),
																					"section_bgcolor",
																					context,
																					scope) },
															new int[] { 0, 0,
																	0, 0, 0, 0,
																	0 },
															context, scope),
											context, scope), context, scope,
							"searchButton");
		}

		// The click handler is a child function (id 1) linked back to this script
		Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.name(context, scope,
						"searchButton"), "addEventListener",
				context, scope);
		// The receiver stored by getPropFunctionAndThis is saved before the listener object is
		// built.
		Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(context);
		// The listener is a second instance with id 1 whose parent scope is this scope, which is
		// how it later finds conferenceID and Titanium.
		screens_map clickFunction = new screens_map(scope, context, 1);
		clickFunction.parent = function;
		OptRuntime
				.call2(
						addEventListener,
						listenerThis,
						"click",
						clickFunction, context, scope);
		// The icon is centred at half the text margin and half the section height; a margin of 40
		// and a height of 50 place it at x 20, y 25.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "searchIcon"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createImageView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "image", "center", "height", "width" }, new Object[] { "../images/small_place.png", ScriptRuntime.newObjectLiteral(new Object[] { "x", "y" }, new Object[] { OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "section_text_margin_left", context, scope)) / ScriptRuntime.toNumber(two)), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "section_height", context, scope)) / ScriptRuntime.toNumber(two)) }, new int[] { 0, 0 }, context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "section_icon_height", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "section_icon_width", context, scope) }, new int[] { 0, 0, 0, 0 }, context, scope), context, scope), context, scope, "searchIcon");
		// The label starts at the text margin, so its text begins to the right of the icon, and is
		// centred vertically at half the button height; its width is "auto".
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "placeLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createLabel", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "center", "left", "height", "width", "font", "color" }, new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "y" }, new Object[] { OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "searchBar_button_height", context, scope)) / ScriptRuntime.toNumber(two)) }, new int[] { 0 }, context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "section_text_margin_left", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "searchBar_button_height", context, scope), "auto", ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "section_text_size", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "section_text_weight", context, scope) }, new int[] { 0, 0 }, context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "section_color", context, scope) }, new int[] { 0, 0, 0, 0, 0, 0 }, context, scope), context, scope), context, scope, "placeLabel");
		// Nesting order is icon into button, button into background, background into window; the
		// label joins the button later, after its text is set.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "searchButton"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "searchIcon"), context, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "searchBackground"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "searchButton"), context, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "searchBackground"), context, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "API", context, scope), "info", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add("placeID: ", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "placeID", context, scope)), context, scope);
		// place is reset to null, so it holds a looked-up place only when a placeID is present.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "place"), null, context, scope, "place");

		// A missing or falsy placeID (undefined, null, 0 or an empty string) leaves no place to
		// show, so the label prompts a search instead.
		if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(
				ScriptRuntime.name(context, scope, "win"), "placeID", context))) {
			ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope,
					"placeLabel"), "text", "Search for place...", context);
		}
		
		else {
			// getPlace is called as a global function with the placeID, and its result is kept in
			// the scope variable place.
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "place"), OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "placeID", context, scope) }, "getPlace", context, scope), context, scope, "place");

			// A falsy lookup result shows "Unknown place" rather than reading name from nothing.
			if (!ScriptRuntime.toBoolean(ScriptRuntime.name(context, scope,
					"place")))
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope,
						"placeLabel"), "text", "Unknown place", context);
			else {
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope,
						"placeLabel"), "text", ScriptRuntime.getObjectProp(
						ScriptRuntime.name(context, scope, "place"),
						"name", context, scope), context);
			}
		
		}
		
		// The label is attached only now, after one of the three branches has given it its text.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "searchButton"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "placeLabel"), context, scope);

		// The iPhone map script is chosen by the platform name and the Android one below by the OS
		// name, so each check includes at most one file.
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Platform", context, scope), "name", context, scope), "iPhone OS"))
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"),
					"include", context, scope),
					ScriptRuntime.lastStoredScriptable(context), ScriptRuntime
							.add(ScriptRuntime.name(context, scope, "ROOTDIR"),
									"library/mapiPhone.js"), context, scope);
		if (ScriptRuntime.eq(
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope,
						"Titanium"), "Platform", context, scope),
						"osname", context, scope), "android")) {
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/mapAndroid.js"), context, scope);
		}
		// The value returned by the analytics featureEvent call for "map" with an empty object
		// becomes the script's result.
		result = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Analytics", context, scope), "featureEvent", context, scope), ScriptRuntime.lastStoredScriptable(context), "map", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope), context, scope);
		return result;
	}

	/**
	 * Click listener body: asks the app to load the place-list screen for the current conference.
	 */
	private static Object clickHandler(screens_map function, Context context,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		// Names are resolved in the scope fixed at construction, not the scope passed to this
		// call, so the listener sees the screen script's variables.
		Scriptable parentScope = function.getParentScope();
		// Padding guarantees args[0] exists, holding undefined when the listener is called with no
		// event.
		if (args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);
		Object event = args[0];
		// Fires the app-wide "loadScreen" event with screen "mapPlaceList" and the conferenceID
		// value current at click time.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "App", context, parentScope), "fireEvent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] { "screen", "conferenceID" }, new Object[] { "mapPlaceList", ScriptRuntime.name(context, parentScope, "conferenceID") }, new int[] { 0, 0 }, context, parentScope), context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Routes each call to the body chosen by id once a top-level call is active.
	 */
	@Override
	public final Object call(Context context, Scriptable scope,
			Scriptable thisObj, Object[] args)
	{
		Object result;
		// With no top call active, doTopCall sets one up and then calls back into this method,
		// which then takes the switch branch.
		if (!(ScriptRuntime.hasTopCall(context))) {
			result = ScriptRuntime.doTopCall(this, context, scope, thisObj,
					args);
		} else {
			switch (this.id) {
			default:
				result = runScript(this, context, scope, thisObj, args);
				break;
			case 1:
				result = clickHandler(this, context, scope, thisObj, args);
			}

		}

		return result;
	}

	/**
	 * Runs the screen script with the scope as both scope and this object; args is null, and
	 * runScript never reads it.
	 */
	@Override
	public final Object exec(Context context, Scriptable scope)
	{
		return call(context, scope, scope, null);
	}

	/**
	 * Every instance reports an empty function name, whatever its id.
	 */
	@Override
	public String getFunctionName()
	{
		switch (this.id) {
		}
		return "";
	}

	/**
	 * 0 requests the runtime's default language version.
	 */
	@Override
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * The script declares eight names (ROOTDIR plus the seven listed in getParamOrVarName); the
	 * listener, via case 1 falling through, declares only its one parameter.
	 */
	@Override
	public int getParamAndVarCount() {
		switch (this.id) {
		default:
			return 8;
		case 1:
		}
		return 1;
	}

	/**
	 * Only the listener takes a parameter, its event argument.
	 */
	@Override
	public int getParamCount() {
		switch (this.id) {
		case 1:
			return 1;
		}
		return 0;
	}

	/**
	 * Both branches fall through to false, so no parameter or variable is declared const.
	 */
	@Override
	public boolean getParamOrVarConst(int paramOrVarIndex) {
		switch (this.id) {
		default:
			switch (paramOrVarIndex)
			{
			}
		case 1:
		}
		return false;
	}

	/**
	 * Gives the names that initScript declares in the scope: for the script, indices 1 to 7 map to
	 * the listed names and any other index to ROOTDIR; the listener's only name is "e".
	 */
	@Override
	public String getParamOrVarName(int paramOrVarIndex)
	{
		switch (this.id) {
		default:
			switch (paramOrVarIndex) {
			case 1:
				return "win";
			case 2:
				return "conferenceID";
			case 3:
				return "searchBackground";
			case 4:
				return "searchButton";
			case 5:
				return "searchIcon";
			case 6:
				return "placeLabel";
			case 7:
				return "place";
			}
			return "ROOTDIR";
		case 1:
		}
		return "e";
	}

	/**
	 * Builds the top-level screen script instance, the one that main runs.
	 */
	public screens_map()
	{
		this.id = 0;
	}

	/**
	 * Builds an instance with the given id and attaches it to scope as its parent scope, as done
	 * for the click listener.
	 */
	public screens_map(Scriptable scope, Context cx, int id) {
		this.id = id;
		initFunction(cx, scope);
	}

	private final void initFunction(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	/**
	 * Hands a fresh screen script instance and the command-line arguments to the Titanium script
	 * runner.
	 */
	public static void main(String[] args) {
		TiScriptRunner.main(new screens_map(), args);
	}

	/**
	 * Fills the shared numeric constants once, when the class loads.
	 */
	static
	{
		five = new Integer(5);

		ten = new Integer(10);

		two = new Integer(2);
	}
}
