/*
 * Builds a zoomable map screen inside a Titanium window and, when a place is given, keeps a
 * pointer image over that place at a constant on-screen size while the user zooms. One class plays
 * three roles chosen by functionId: the top-level script body, the setPointer function and an
 * anonymous "scale" listener, and call sends each invocation to the matching static method. The
 * script body has to run first, because it binds scrollView, mapImageView, pointerImageView,
 * pointerAspectRatio, mapWidth, mapHeight and pointerRelativeHeight, which both functions later
 * read through their parent scope. The script expects Titanium, win, searchBackground and place to
 * be resolvable in the scope it runs in.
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
 * Extending NativeFunction lets setPointer and the listener be real script function objects, and
 * implementing Script lets a functionId 0 instance run the whole script through exec.
 */
public class library_mapiPhone extends NativeFunction implements Script
{

	/**
	 * These are static, so reading them through self gives the same value for every instance.
	 */
	private static Double POINTER_RELATIVE_HEIGHT = OptRuntime.wrapDouble(0.2);
	/**
	 * Height of the map image view in content units; setPointer multiplies place.positionY by it
	 * to get the pointer's vertical content offset.
	 */
	private static Integer MAP_HEIGHT = new Integer(2240);
	/**
	 * Width of the map image view in content units; setPointer multiplies place.positionX by it to
	 * get the horizontal content offset.
	 */
	private static Integer MAP_WIDTH = new Integer(1607);
	/**
	 * Initial pointer height and width. With equal values, pointerAspectRatio comes out as 1 as
	 * long as the view reports back the sizes it was given.
	 */
	private static Integer POINTER_SIZE = new Integer(50);
	/**
	 * setPointer divides the pointer width by this to centre the pointer horizontally on the
	 * place.
	 */
	private static Integer HALF_DIVISOR = new Integer(2);
	/**
	 * The script-body instance that created this setPointer or listener object.
	 */
	private library_mapiPhone enclosing;
	private Object[] extraData;
	// 0 = script body, 1 = setPointer, 2 = "scale" event listener
	private int functionId;

	/**
	 * Runs the screen setup top to bottom: constants, scroll view, map image, fit-to-screen zoom,
	 * the optional pointer with its scale listener, and three log lines. It returns the result of
	 * the last log call as the script's value.
	 */
	private static Object scriptBody(library_mapiPhone self, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Declares every top-level variable named through getParamAndVarCount and
		// getParamOrVarName in the scope before any of them is assigned. The false flag marks this
		// as a plain script rather than an eval.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		// Holds the script's completion value, which only the final Titanium.API.info call sets.
		Object $lastExprResult = Undefined.instance;
		// Each bind/setName pair writes a script variable into the scope that bind resolves, so
		// setPointer can find these values later through its parent scope.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope,
				"pointerRelativeHeight"), self.POINTER_RELATIVE_HEIGHT, cx,
				scope, "pointerRelativeHeight");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "mapHeight"),
				self.MAP_HEIGHT, cx, scope, "mapHeight");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "mapWidth"),
				self.MAP_WIDTH, cx, scope, "mapWidth");
		// The scroll view sits below the search bar: top = win.contentTop +
		// searchBackground.height, and height is whatever remains of win.contentHeight. For
		// example, 44 and 40 inside a content height of 460 give top 84 and height 376. The top
		// uses script addition, so a string operand would concatenate, while the height is forced
		// to numbers.
		ScriptRuntime.setName(
				ScriptRuntime.bind(cx, scope, "scrollView"),
				OptRuntime
						.call1(
								ScriptRuntime
										.getPropFunctionAndThis(
												ScriptRuntime
														.getObjectProp(
																ScriptRuntime
																		.name(cx,
																				scope,
																				"Titanium"),
																"UI", cx, scope),
												"createScrollView", cx, scope),
								ScriptRuntime.lastStoredScriptable(cx),
								ScriptRuntime.newObjectLiteral(
										new Object[] { "top", "left", "height",
												"width", "contentHeight",
												"contentWidth" },
										new Object[] {
												ScriptRuntime
														.add(ScriptRuntime
																.getObjectProp(
																		ScriptRuntime
																				.name(
																						cx,
																						scope,
																						"win"),
																		"contentTop",
																		cx,
																		scope),
																ScriptRuntime
																		.getObjectProp(
																				ScriptRuntime
																						.name(
																								cx,
																								scope,
																								"searchBackground"),
																				"height",
																				cx,
																				scope),
																cx),
												OptRuntime.zeroObj,
												OptRuntime
														.wrapDouble((ScriptRuntime
																.toNumber(ScriptRuntime
																		.getObjectProp(
																				ScriptRuntime
																						.name(
																								cx,
																								scope,
																								"win"),
																				"contentHeight",
																				cx,
																				scope)))
																- (ScriptRuntime
																		.toNumber(ScriptRuntime
																				.getObjectProp(
																						ScriptRuntime
																								.name(
																										cx,
																										scope,
																										"win"),
																						"contentTop",
																						cx,
																						scope)))
																- (ScriptRuntime
																		.toNumber(ScriptRuntime
																				.getObjectProp(
																						ScriptRuntime
																								.name(
																										cx,
																										scope,
																										"searchBackground"),
																						"height",
																						cx,
																						scope)))),
												ScriptRuntime
														.getObjectProp(
																ScriptRuntime
																		.name(
																				cx,
																				scope,
																				"win"),
																"contentWidth",
																cx, scope),
												"auto", "auto" },
										new int[] { 0, 0, 0, 0, 0, 0 }, cx,
										scope), cx, scope), cx, scope,
				"scrollView");
		// The map image is created at its full size of mapHeight by mapWidth, so zoom scale 1
		// shows it pixel for pixel.
		ScriptRuntime
				.setName(
						ScriptRuntime.bind(cx, scope, "mapImageView"),
						OptRuntime
								.call1(
										ScriptRuntime
												.getPropFunctionAndThis(
														ScriptRuntime
																.getObjectProp(
																		ScriptRuntime
																				.name(
																						cx,
																						scope,
																						"Titanium"),
																		"UI",
																		cx,
																		scope),
														"createImageView", cx,
														scope),
										ScriptRuntime.lastStoredScriptable(cx),
										ScriptRuntime
												.newObjectLiteral(
														new Object[] { "image",
																"height",
																"width" },
														new Object[] {
																"../images/logo_europace.png",
																ScriptRuntime
																		.name(
																				cx,
																				scope,
																				"mapHeight"),
																ScriptRuntime
																		.name(
																				cx,
																				scope,
																				"mapWidth") },
														new int[] { 0, 0, 0 },
														cx, scope), cx, scope),
						cx, scope, "mapImageView");
		// Puts the map inside the scroll view so it scrolls and zooms with it, and then puts the
		// scroll view into the window.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
				.name(cx, scope, "scrollView"), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx,
						scope, "mapImageView"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
				.name(cx, scope, "win"), "add", cx, scope), ScriptRuntime
				.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope,
				"scrollView"), cx, scope);
		// Picks the smaller of the width and height ratios so the whole map fits the scroll view.
		// For example, 320/1607 ≈ 0.199 and 376/2240 ≈ 0.168 give 0.168. A missing or non-numeric
		// size makes a ratio NaN, and Math.min then returns NaN.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "scaleToFit"),
				OptRuntime
						.call2(
								ScriptRuntime
										.getPropFunctionAndThis(
												ScriptRuntime.name(cx, scope,
														"Math"), "min", cx,
												scope),
								ScriptRuntime.lastStoredScriptable(cx),
								OptRuntime
										.wrapDouble((ScriptRuntime
												.toNumber(ScriptRuntime
														.getObjectProp(
																ScriptRuntime
																		.name(
																				cx,
																				scope,
																				"scrollView"),
																"width",
																cx,
																scope)))
												/ (ScriptRuntime
														.toNumber(ScriptRuntime
																.getObjectProp(
																		ScriptRuntime
																				.name(
																						cx,
																						scope,
																						"mapImageView"),
																		"width",
																		cx,
																		scope)))),
								OptRuntime
										.wrapDouble((ScriptRuntime
												.toNumber(ScriptRuntime
														.getObjectProp(
																ScriptRuntime
																		.name(
																				cx,
																				scope,
																				"scrollView"),
																"height",
																cx,
																scope)))
												/ (ScriptRuntime
														.toNumber(ScriptRuntime
																.getObjectProp(
																		ScriptRuntime
																				.name(
																						cx,
																						scope,
																						"mapImageView"),
																		"height",
																		cx,
																		scope)))),
								cx, scope), cx, scope, "scaleToFit");
		// Zoom runs from fit-to-screen up to 1 (full size), and the view opens fully zoomed out.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope,
				"scrollView"), "minZoomScale", ScriptRuntime.name(cx, scope,
				"scaleToFit"), cx);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope,
				"scrollView"), "maxZoomScale", OptRuntime.oneObj, cx);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope,
				"scrollView"), "zoomScale", ScriptRuntime.name(cx, scope,
				"scaleToFit"), cx);
		// The pointer, setPointer and the scale listener exist only when place is truthy.
		// Otherwise setPointer stays at the undefined value that initScript declared.
		if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "place")))
		{
			// The pointer starts at POINTER_SIZE by POINTER_SIZE. setPointer resizes it right
			// away.
			ScriptRuntime
					.setName(
							ScriptRuntime.bind(cx, scope, "pointerImageView"),
							OptRuntime
									.call1(
											ScriptRuntime
													.getPropFunctionAndThis(
															ScriptRuntime
																	.getObjectProp(
																			ScriptRuntime
																					.name(
																							cx,
																							scope,
																							"Titanium"),
																			"UI",
																			cx,
																			scope),
															"createImageView",
															cx, scope),
											ScriptRuntime
													.lastStoredScriptable(cx),
											ScriptRuntime
													.newObjectLiteral(
															new Object[] {
																	"image",
																	"height",
																	"width" },
															new Object[] {
																	"../images/mapPointer.png",
																	self.POINTER_SIZE,
																	self.POINTER_SIZE },
															new int[] { 0, 0,
																	0 }, cx,
															scope), cx, scope),
							cx, scope, "pointerImageView");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
					.name(cx, scope, "scrollView"), "add", cx, scope),
					ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(
							cx, scope, "pointerImageView"), cx, scope);
			// The original size is read back from the view rather than from POINTER_SIZE, so the
			// aspect ratio matches what the view actually holds.
			ScriptRuntime.setName(ScriptRuntime
					.bind(cx, scope, "origPointerHeight"), ScriptRuntime
					.getObjectProp(ScriptRuntime.name(cx, scope,
							"pointerImageView"), "height", cx, scope), cx,
					scope, "origPointerHeight");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope,
					"origPointerWidth"), ScriptRuntime.getObjectProp(ScriptRuntime
					.name(cx, scope, "pointerImageView"), "width", cx, scope),
					cx, scope, "origPointerWidth");
			// Width divided by height, for example 50/50 = 1. setPointer uses it to derive the
			// width from the scaled height. A zero height would make it Infinity or NaN.
			ScriptRuntime
					.setName(
							ScriptRuntime.bind(cx, scope, "pointerAspectRatio"),
							OptRuntime
									.wrapDouble((ScriptRuntime
											.toNumber(ScriptRuntime.name(cx,
													scope, "origPointerWidth")))
											/ (ScriptRuntime
													.toNumber(ScriptRuntime
															.name(cx, scope,
																	"origPointerHeight")))),
							cx, scope, "pointerAspectRatio");
			// The constructor sets scope as this function's parent scope. That is the scope
			// setPointer resolves its names against, whoever calls it.
			library_mapiPhone setPointerFunction = new library_mapiPhone(scope, cx, 1);
			setPointerFunction.enclosing = self;
			// Binds the function in scope under its function name, setPointer, which the later
			// callName lookups rely on.
			OptRuntime.initFunction(setPointerFunction, 3, scope, cx);
			// getPropFunctionAndThis stores scrollView as the call's this value, and
			// lastStoredScriptable must read it back before any other lookup overwrites it.
			Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
					.name(cx, scope, "scrollView"), "addEventListener", cx,
					scope);
			Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
			// The listener is a separate instance with functionId 2. getFunctionName gives it no
			// name, so it is reached only through the event registration.
			library_mapiPhone scaleListener = new library_mapiPhone(scope, cx, 2);
			scaleListener.enclosing = self;
			OptRuntime.call2(addListener, listenerTarget, "scale", scaleListener, cx, scope);
			// Places the pointer once at the zoom scale just set (scaleToFit). Later placements
			// come only from "scale" events.
			OptRuntime.callName(
					new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime
							.name(cx, scope, "scrollView"), "zoomScale", cx,
							scope) }, "setPointer", cx, scope);
		}
		// Logs the raw sizes as one string. Adding " - " turns the sum into string concatenation,
		// giving something like "320 - 1607 - 376 - 2240".
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.name(cx,
																		scope,
																		"Titanium"),
														"API", cx, scope),
										"info", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime
								.add(
										ScriptRuntime
												.add(
										ScriptRuntime
												.add(
														ScriptRuntime
																.add(
																		ScriptRuntime
																				.add(
																						ScriptRuntime
																								.add(
																										ScriptRuntime
																												.getObjectProp(
																														ScriptRuntime
																																.name(
																																		cx,
																																		scope,
																																		"scrollView"),
																														"width",
																														cx,
																														scope),
																										" - "),
																						ScriptRuntime
																								.getObjectProp(
																										ScriptRuntime
																												.name(
																														cx,
																														scope,
																														"mapImageView"),
																										"width",
																										cx,
																										scope),
																						cx),
																		" - "),
																ScriptRuntime
																		.getObjectProp(
																				ScriptRuntime
																						.name(
																								cx,
																								scope,
																								"scrollView"),
																				"height",
																				cx,
																				scope),
																cx), " - "),
										ScriptRuntime
												.getObjectProp(ScriptRuntime
														.name(cx, scope,
																"mapImageView"),
														"height", cx, scope),
										cx), cx, scope);
		// Logs the two fit ratios that scaleToFit is chosen from, joined by " - ".
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.name(cx,
																		scope,
																		"Titanium"),
														"API", cx, scope),
										"info", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime
								.add(
										ScriptRuntime
												.add(
														OptRuntime
																.wrapDouble((ScriptRuntime
																		.toNumber(ScriptRuntime
																				.getObjectProp(
																						ScriptRuntime
																								.name(
																										cx,
																										scope,
																										"scrollView"),
																						"width",
																						cx,
																						scope)))
																		/ (ScriptRuntime
																				.toNumber(ScriptRuntime
																						.getObjectProp(
																								ScriptRuntime
																										.name(
																												cx,
																												scope,
																												"mapImageView"),
																								"width",
																								cx,
																								scope)))),
														" - "),
										OptRuntime
												.wrapDouble((ScriptRuntime
														.toNumber(ScriptRuntime
																.getObjectProp(
																		ScriptRuntime
																				.name(
																						cx,
																						scope,
																						"scrollView"),
																		"height",
																		cx,
																		scope)))
														/ (ScriptRuntime
																.toNumber(ScriptRuntime
																		.getObjectProp(
																				ScriptRuntime
																						.name(
																								cx,
																								scope,
																								"mapImageView"),
																				"height",
																				cx,
																				scope)))),
										cx), cx, scope);
		// The return value of this last info call becomes the script's completion value.
		$lastExprResult = OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.name(cx,
																		scope,
																		"Titanium"),
														"API", cx, scope),
										"info", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.name(cx, scope, "scaleToFit"), cx, scope);
		return $lastExprResult;
	}

	/**
	 * Resizes and repositions the pointer for a zoom factor scale. Its content height is
	 * pointerRelativeHeight * scrollView.height / scale, so its on-screen height stays at 20% of
	 * the scroll view at every zoom level.
	 */
	private static Object setPointer(library_mapiPhone self, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Names are resolved in the scope where the script created this function, not in the scope
		// passed in, so the same lookups work when the scale listener is the caller.
		Scriptable parentScope = self.getParentScope();
		// A call with no argument pads scale to undefined. toNumber then gives NaN, and every size
		// and position becomes NaN.
		Object[] paddedArgs = (args.length < 1 ? ScriptRuntime.padArguments(
				args, 1) : args);
		Object scale = paddedArgs[0];
		// Example: 0.2 * 376 / 0.168 ≈ 447.6 content units, which is about 75 pixels on screen at
		// that zoom. A scale of 0 yields Infinity.
		ScriptRuntime
				.setObjectProp(
						ScriptRuntime.name(cx, parentScope,
								"pointerImageView"),
						"height",
						OptRuntime
								.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime
										.name(cx, parentScope,
												"pointerRelativeHeight")))
										* (ScriptRuntime
												.toNumber(ScriptRuntime
														.getObjectProp(
																ScriptRuntime
																		.name(
																				cx,
																				parentScope,
																				"scrollView"),
																"height",
																cx,
																parentScope)))
										/ (ScriptRuntime.toNumber(scale))),
						cx);
		// Reads back the height just written, so this step must follow the height assignment.
		ScriptRuntime
				.setObjectProp(
						ScriptRuntime.name(cx, parentScope,
								"pointerImageView"),
						"width",
						OptRuntime
								.wrapDouble((ScriptRuntime
										.toNumber(ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.name(
																		cx,
																		parentScope,
																		"pointerImageView"),
														"height",
														cx,
														parentScope)))
										* (ScriptRuntime
												.toNumber(ScriptRuntime
														.name(
																cx,
																parentScope,
																"pointerAspectRatio")))),
						cx);
		// place.positionX scales the map width, then half the pointer width is subtracted to
		// centre it. For example, 0.5 * 1607 - 447.6 / 2 ≈ 579.7.
		ScriptRuntime
				.setObjectProp(
						ScriptRuntime.name(cx, parentScope,
								"pointerImageView"),
						"left",
						OptRuntime
								.wrapDouble((ScriptRuntime
										.toNumber(ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.name(
																		cx,
																		parentScope,
																		"place"),
														"positionX",
														cx,
														parentScope)))
										* (ScriptRuntime.toNumber(ScriptRuntime
												.name(cx, parentScope,
														"mapWidth")))
										- ((ScriptRuntime
												.toNumber(ScriptRuntime
														.getObjectProp(
																ScriptRuntime
																		.name(
																				cx,
																				parentScope,
																				"pointerImageView"),
																"width",
																cx,
																parentScope)))
												/ (ScriptRuntime
														.toNumber(HALF_DIVISOR)))),
						cx);
		// Subtracting the full height, not half of it, puts the pointer's bottom edge on the
		// place's point. For example, 0.5 * 2240 - 447.6 ≈ 672.4.
		ScriptRuntime
				.setObjectProp(
						ScriptRuntime.name(cx, parentScope,
								"pointerImageView"),
						"top",
						OptRuntime
								.wrapDouble((ScriptRuntime
										.toNumber(ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.name(
																		cx,
																		parentScope,
																		"place"),
														"positionY",
														cx,
														parentScope)))
										* (ScriptRuntime.toNumber(ScriptRuntime
												.name(cx, parentScope,
														"mapHeight")))
										- (ScriptRuntime
												.toNumber(ScriptRuntime
														.getObjectProp(
																ScriptRuntime
																		.name(
																				cx,
																				parentScope,
																				"pointerImageView"),
																"height", cx,
																parentScope)))),
						cx);
		return Undefined.instance;
	}

	/**
	 * Handles the scroll view's "scale" event by re-placing the pointer at the new zoom.
	 */
	private static Object onScale(library_mapiPhone self, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		Object[] paddedArgs = (args.length < 1 ? ScriptRuntime.padArguments(
				args, 1) : args);
		Object e = paddedArgs[0];
		// Forwards e.scale to setPointer, looked up through the parent scope where the script
		// bound it.
		OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(e,
				"scale", cx, parentScope), }, "setPointer", cx,
				parentScope);
		return Undefined.instance;
	}

	/**
	 * Creates the script-body instance that main and exec run.
	 */
	public library_mapiPhone()
	{
		this.functionId = 0;
	}

	/**
	 * Creates a function object (1 = setPointer, 2 = listener) and ties it to scope as its parent.
	 */
	public library_mapiPhone(Scriptable scope, Context cx, int fnId)
	{
		this.functionId = fnId;
		switch (this.functionId)
		{
		case 1:
			initSetPointer(cx, scope);
			break;
		case 2:
			initOnScale(cx, scope);
			break;

		// Any other id gets the same setup as setPointer. call still dispatches such an id to
		// scriptBody.
		default:
			initSetPointer(cx, scope);
			break;
		}
	}

	/**
	 * initScriptFunction sets the parent scope and prototype that getParentScope returns in
	 * setPointer.
	 */
	private final void initSetPointer(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Same setup as initSetPointer. The two differ only in the functionId that call checks.
	 */
	private final void initOnScale(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Single entry point for all three roles.
	 */
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
			Object[] args)
	{
		// Without an active top-level call, doTopCall sets one up and calls back into call, which
		// then dispatches on functionId: 1 to setPointer, 2 to onScale, anything else to
		// scriptBody.
		return (!ScriptRuntime.hasTopCall(cx)) ? ScriptRuntime.doTopCall(this,
				cx, scope, thisObj, args) : ((this.functionId == 1) ? setPointer(
				this, cx, scope, thisObj, args)
				: ((this.functionId == 2) ? onScale(this, cx, scope,
						thisObj, args) : scriptBody(this, cx, scope, thisObj,
						args)));
	}

	/**
	 * Runs the script with scope serving as both scope and this. The null args are never read by
	 * scriptBody.
	 */
	public final Object exec(Context cx, Scriptable scope)
	{
		return call(cx, scope, scope, null);
	}

	/**
	 * Only setPointer has a name. The listener and the script body return an empty string.
	 */
	public String getFunctionName()
	{
		return ((this.functionId == 1) ? "setPointer"
				: ((this.functionId == 2) ? ""
						: ((this.functionId == 0) ? "" : "")));
	}

	/**
	 * 0 is Rhino's default language version.
	 */
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * One parameter each for setPointer and the listener. Seven top-level variables for the script
	 * body, matching the names getParamOrVarName gives for indices 0 to 6.
	 */
	public int getParamAndVarCount()
	{
		return (this.functionId == 1) ? 1 : ((this.functionId == 2) ? 1 : 7);
	}

	public int getParamCount()
	{
		return (this.functionId == 1) ? 1 : ((this.functionId == 2) ? 1 : 0);
	}

	/**
	 * None of the names is const: the switch falls through without assigning anything, so result
	 * stays false for every id and index.
	 */
	public boolean getParamOrVarConst(int index)
	{
		boolean result = false;
		switch (this.functionId)
		{
		case 1:
			;
		case 2:
			;
		default:
			switch (index)
			{
			case 0:
			default:
			}
		}
		return result;
	}

	/**
	 * For the two functions, every index names their single parameter. For the script body,
	 * indices 1 to 6 name mapHeight through setPointer, and 0 or any other index gives
	 * pointerRelativeHeight.
	 */
	public String getParamOrVarName(int index)
	{
		return (this.functionId == 1) ? "scale" : ((this.functionId == 2) ? "e"
				: ((index == 1) ? "mapHeight"
						: ((index == 2) ? "mapWidth"
								: ((index == 3) ? "scrollView"
										: ((index == 4) ? "mapImageView"
												: ((index == 5) ? "scaleToFit"
														: ((index == 6) ? "setPointer"
																: "pointerRelativeHeight")))))));
	}

	/**
	 * Hands a script-body instance and the command-line arguments to TiScriptRunner.main.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new library_mapiPhone(), args);
	}

}
