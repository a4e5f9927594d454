/*
 * Builds a bottom bar of five image shortcuts for a Titanium screen and handles their clicks,
 * selection and short highlight, as a Rhino script object. Each instance stands for one function,
 * chosen by _id: 0 is the script body, 1 to 5 are click handlers, 6 selects a shortcut by screen
 * name, 7 starts a one-second highlight, 8 is its timer callback and 9 cancels the highlight. The
 * body stores the layout values, the five image views and the container as named variables in the
 * shared scope, then attaches functions 6, 7 and 9 to the container as select, animateShortcut and
 * cancelShortcutAnimation. The handlers look up those names through their parent scope, so the
 * body must run before any of them fires. The container's selectedIndex, animatedIndex and
 * animationTimeout properties carry state from one call to the next.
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
 * Extending NativeFunction and implementing Script lets one class serve as the runnable script (id
 * 0) and as every function object it installs; call() picks the code to run from _id.
 */
public class library_shortcuts extends NativeFunction implements Script
{
	/**
	 * Boxed number constants handed to the script runtime as JavaScript numbers. The value 5
	 * serves as the button count, as the container's zIndex and as the argument the fifth click
	 * handler passes to animateShortcut.
	 */
	private static Integer NUM_BUTTONS = new Integer(5);
	/**
	 * Divisor used to halve values, as in buttonH / 2 and (buttonW - iconW) / 2.
	 */
	private static Integer TWO = new Integer(2);
	/**
	 * zIndex for each shortcut image, one above the container's zIndex of 5.
	 */
	private static Integer Z_INDEX = new Integer(6);
	/**
	 * Argument the third click handler passes to animateShortcut.
	 */
	private static Integer THREE = new Integer(3);
	/**
	 * Argument the fourth click handler passes to animateShortcut.
	 */
	private static Integer FOUR = new Integer(4);
	/**
	 * Delay in milliseconds passed to setTimeout; once it elapses, the highlight set by
	 * animateShortcut is reverted.
	 */
	private static Integer TIMEOUT_MS = new Integer(1000);

	/**
	 * Set on each function instance to the script instance that created it; the timer function
	 * instead receives its creator's own parentScript.
	 */
	private library_shortcuts parentScript;
	/**
	 * Selects which function this instance runs, as dispatched in call(); 0 is the script body.
	 */
	private int _id;

	/**
	 * Runs the script body once. It computes layout values, builds the container and five image
	 * views, registers their click handlers and attaches the helper functions. Every value is
	 * written as a named variable in scope rather than kept in a Java local. This is how the
	 * handlers, running later, find shortcutsView, numButtons, the images and conferenceID. Each
	 * statement's value goes into retval, so the method returns the value of the last one.
	 */
	private static Object runScript(library_shortcuts self, Context cx, Scriptable scope, Scriptable thisObj, Object [] args)
	{
		// Declares the script's top-level names, those that getParamOrVarName lists for id 0, in
		// scope before any assignment, so each later bind finds the variable in this scope.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		Callable addListener;
		Scriptable listenerThis;
		library_shortcuts handler;
		Object view;
		Object retval = Undefined.instance;
		// bind finds the scope object that holds the name, and setName then writes through it. The
		// same pairing is used for every variable assignment below.
		Scriptable slot = ScriptRuntime.bind(cx, scope, "shortcutImagePath");
			// Default image folder is resourcesDirectory + separator + "images" + separator. With
			// a separator of "/" this gives resourcesDirectory followed by "/images/". Each image
			// file name is later appended directly to this value.
			retval = ScriptRuntime.setName(slot, 
				ScriptRuntime.add(
					ScriptRuntime.add(
						ScriptRuntime.add(
							ScriptRuntime.getObjectProp(
								ScriptRuntime.getObjectProp(
									ScriptRuntime.name(cx, scope, "Titanium"), "Filesystem", cx, scope), "resourcesDirectory", cx, scope), 
							ScriptRuntime.getObjectProp(
								ScriptRuntime.getObjectProp(
									ScriptRuntime.name(cx, scope, "Titanium"), "Filesystem", cx, scope), "separator", cx, scope), cx), 
					"images"), 
					ScriptRuntime.getObjectProp(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "Titanium"), "Filesystem", cx, scope), "separator", cx, scope), cx), cx, scope, "shortcutImagePath");
		// On Android the width comes from displayCaps.platformWidth, and the image folder is
		// replaced by the relative path "../images/", overriding the value just built.
		if (
			ScriptRuntime.eq(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "osname", cx, scope), "android")) {
			slot = ScriptRuntime.bind(cx, scope, "contentWidth");
			retval = ScriptRuntime.setName(slot, 
				ScriptRuntime.getObjectProp(
					ScriptRuntime.getObjectProp(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "displayCaps", cx, scope), "platformWidth", cx, scope), cx, scope, "contentWidth");
			slot = ScriptRuntime.bind(cx, scope, "shortcutImagePath");
			retval = ScriptRuntime.setName(slot, "../images/", cx, scope, "shortcutImagePath");
		}
		// On iPhone OS only the width is set; the image path from the first assignment stays.
		// contentWidth is assigned only inside these two platform checks.
		if (
			ScriptRuntime.eq(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "name", cx, scope), "iPhone OS")) {
			slot = ScriptRuntime.bind(cx, scope, "contentWidth");
			retval = ScriptRuntime.setName(slot, 
				ScriptRuntime.getObjectProp(
					ScriptRuntime.getObjectProp(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "displayCaps", cx, scope), "platformWidth", cx, scope), cx, scope, "contentWidth");
		}
			// getPropFunctionAndThis must be followed directly by lastStoredScriptable, which
			// returns the object (here Titanium.API) to pass as this. Every method call in this
			// class follows that order.
			retval = OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope), 
					ScriptRuntime.lastStoredScriptable(cx), 
					ScriptRuntime.add("ROOTDIR: ", ScriptRuntime.name(cx, scope, "ROOTDIR")), cx, scope);
			// Logs the image folder chosen above, after any platform override.
			retval = OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope), 
					ScriptRuntime.lastStoredScriptable(cx), 
					ScriptRuntime.add("shortcutImagePath: ", ScriptRuntime.name(cx, scope, "shortcutImagePath")), cx, scope);
		// Fixes the button count at 5; the width split and the selection loop both read this name.
		slot = ScriptRuntime.bind(cx, scope, "numButtons");
			retval = ScriptRuntime.setName(slot, NUM_BUTTONS, cx, scope, "numButtons");
		// Icon width and height come from the shared CC.UI.STYLE settings, not from the images
		// themselves.
		slot = ScriptRuntime.bind(cx, scope, "iconW");
			retval = ScriptRuntime.setName(slot, 
				ScriptRuntime.getObjectProp(
					ScriptRuntime.getObjectProp(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "shortcuts_icon_width", cx, scope), cx, scope, "iconW");
		slot = ScriptRuntime.bind(cx, scope, "iconH");
			retval = ScriptRuntime.setName(slot, 
				ScriptRuntime.getObjectProp(
					ScriptRuntime.getObjectProp(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "shortcuts_icon_height", cx, scope), cx, scope, "iconH");
		// Each shortcut gets an equal slice of the width. With contentWidth 320 and numButtons 5,
		// buttonW is 64. toNumber converts both operands, so string values still divide, and
		// undefined becomes NaN.
		slot = ScriptRuntime.bind(cx, scope, "buttonW");
			retval = ScriptRuntime.setName(slot, 
				OptRuntime.wrapDouble(
					ScriptRuntime.toNumber(
						ScriptRuntime.name(cx, scope, "contentWidth")) / ScriptRuntime.toNumber(
						ScriptRuntime.name(cx, scope, "numButtons"))), cx, scope, "buttonW");
		// Bar height, also used to centre each icon vertically at buttonH / 2.
		slot = ScriptRuntime.bind(cx, scope, "buttonH");
			retval = ScriptRuntime.setName(slot, 
				ScriptRuntime.getObjectProp(
					ScriptRuntime.getObjectProp(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "shortcuts_height", cx, scope), cx, scope, "buttonH");
		// Horizontal inset that centres an icon in its slice. With buttonW 64 and an iconW of 40,
		// (64 - 40) / 2 = 12.
		slot = ScriptRuntime.bind(cx, scope, "iconINbuttonOffsetX");
			retval = ScriptRuntime.setName(slot, 
				OptRuntime.wrapDouble(
					(ScriptRuntime.toNumber(
						ScriptRuntime.name(cx, scope, "buttonW")) - ScriptRuntime.toNumber(
						ScriptRuntime.name(cx, scope, "iconW"))) / ScriptRuntime.toNumber(
						TWO)), cx, scope, "iconINbuttonOffsetX");
		// Container pinned at bottom 0 and left 0, contentWidth wide, with the style height and
		// background and zIndex 5. The values array pairs with the keys array by position.
		slot = ScriptRuntime.bind(cx, scope, "shortcutsView");
			retval = ScriptRuntime.setName(slot, 
				OptRuntime.call1(
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope), 
						ScriptRuntime.lastStoredScriptable(cx), 
						ScriptRuntime.newObjectLiteral(new Object[] { "backgroundColor", "bottom", "left", "height", "width", "zIndex" }, new Object[] { 
							ScriptRuntime.getObjectProp(
								ScriptRuntime.getObjectProp(
									ScriptRuntime.getObjectProp(
										ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "shortcuts_bgcolor", cx, scope), 
							
							OptRuntime.zeroObj, 
							
							OptRuntime.zeroObj, 
							
							ScriptRuntime.getObjectProp(
								ScriptRuntime.getObjectProp(
									ScriptRuntime.getObjectProp(
										ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "shortcuts_height", cx, scope), 
							ScriptRuntime.name(cx, scope, "contentWidth"), 
							NUM_BUTTONS }, 
							new int[] { 0, 0, 0, 0, 0, 0 }
						, cx, scope), cx, scope), cx, scope, "shortcutsView");
		// Running left edge of the current slice. It starts at 0 and grows by buttonW after each
		// shortcut, so with the numbers above the icons sit at left 12, 76, 140, 204 and 268.
		slot = ScriptRuntime.bind(cx, scope, "offsetX");
			retval = ScriptRuntime.setName(slot, 
				OptRuntime.zeroObj, cx, scope, "offsetX");
		// First shortcut: centred vertically at buttonH / 2, placed at offsetX +
		// iconINbuttonOffsetX, sized iconW by iconH, focusable and stacked above the container.
		// The four later blocks repeat this shape with their own artwork, handler id and offsetX.
		slot = ScriptRuntime.bind(cx, scope, "shortcut1Image");
			retval = ScriptRuntime.setName(slot, 
				OptRuntime.call1(
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope), 
						ScriptRuntime.lastStoredScriptable(cx), 
						ScriptRuntime.newObjectLiteral(new Object[] { "center", "left", "height", "width", "zIndex", "focusable" }, new Object[] { 
							ScriptRuntime.newObjectLiteral(new Object[] { "y" }, new Object[] { 
								OptRuntime.wrapDouble(
									ScriptRuntime.toNumber(
										ScriptRuntime.name(cx, scope, "buttonH")) / ScriptRuntime.toNumber(
										TWO)) }
								, new int[] { 0 }, cx, scope), 
							
							ScriptRuntime.add(
								ScriptRuntime.name(cx, scope, "offsetX"), 
								ScriptRuntime.name(cx, scope, "iconINbuttonOffsetX"), cx), 
							
							ScriptRuntime.name(cx, scope, "iconH"), 
							
							ScriptRuntime.name(cx, scope, "iconW"), 
							
							Z_INDEX, 
							
							Boolean.TRUE }, 
							new int[] { 0, 0, 0, 0, 0, 0 }
						, cx, scope), cx, scope), cx, scope, "shortcut1Image");
			// defaultImage and selectedImage are plain properties that keep both file paths on the
			// view. The background properties below are copied from them, and selectShortcut and
			// the highlight code swap backgroundImage between the two.
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut1Image"), 
					"defaultImage", 
					ScriptRuntime.add(
						ScriptRuntime.name(cx, scope, "shortcutImagePath"), "bot_home.png"), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut1Image"), 
					"selectedImage", 
					ScriptRuntime.add(
						ScriptRuntime.name(cx, scope, "shortcutImagePath"), "bot_home_selected.png"), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut1Image"), 
					"backgroundImage", 
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "shortcut1Image"), "defaultImage", cx, scope), cx);
			// The pressed and focused states both show the selected artwork.
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut1Image"), 
					"backgroundSelectedImage", 
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "shortcut1Image"), "selectedImage", cx, scope), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut1Image"), 
					"backgroundFocusedImage", 
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "shortcut1Image"), "selectedImage", cx, scope), cx);
			// selected starts false; the click handler fires loadScreen only while it is false.
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut1Image"), 
					"selected", 
					Boolean.FALSE, cx);
			// Creates the id-1 function with the script scope as its parent and registers it for
			// "click". The handler resolves every name through that parent scope.
			addListener = ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, scope, "shortcut1Image"), "addEventListener", cx, scope);
			listenerThis = ScriptRuntime.lastStoredScriptable(cx);
			handler = new library_shortcuts(scope, cx, 1);handler.parentScript = self;
			OptRuntime.call2(addListener, listenerThis, "click", handler, cx, scope);
		// Moves to the next slice before building shortcut 2; the same step precedes each later
		// shortcut.
		slot = ScriptRuntime.bind(cx, scope, "offsetX");
			retval = ScriptRuntime.setName(slot, 
				ScriptRuntime.add(
					ScriptRuntime.name(cx, scope, "offsetX"), 
					ScriptRuntime.name(cx, scope, "buttonW"), cx), cx, scope, "offsetX");
		slot = ScriptRuntime.bind(cx, scope, "shortcut2Image");
			retval = ScriptRuntime.setName(slot, 
				OptRuntime.call1(
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope), 
						ScriptRuntime.lastStoredScriptable(cx), 
						ScriptRuntime.newObjectLiteral(new Object[] { "center", "left", "height", "width", "zIndex", "focusable" }, new Object[] { 
							ScriptRuntime.newObjectLiteral(new Object[] { "y" }, new Object[] { 
								OptRuntime.wrapDouble(
									ScriptRuntime.toNumber(
										ScriptRuntime.name(cx, scope, "buttonH")) / ScriptRuntime.toNumber(
										TWO)) }
								, new int[] { 0 }, cx, scope), 
							
							ScriptRuntime.add(
								ScriptRuntime.name(cx, scope, "offsetX"), 
								ScriptRuntime.name(cx, scope, "iconINbuttonOffsetX"), cx), 
							
							ScriptRuntime.name(cx, scope, "iconH"), 
							
							ScriptRuntime.name(cx, scope, "iconW"), 
							
							Z_INDEX, 
							
							Boolean.TRUE }, 
							new int[] { 0, 0, 0, 0, 0, 0 }
						, cx, scope), cx, scope), cx, scope, "shortcut2Image");
			// Second shortcut uses the myprogramme artwork; its handler, id 2, loads the
			// mybriefcase screen.
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut2Image"), 
					"defaultImage", 
					ScriptRuntime.add(
						ScriptRuntime.name(cx, scope, "shortcutImagePath"), "bot_myprogramme.png"), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut2Image"), 
					"selectedImage", 
					ScriptRuntime.add(
						ScriptRuntime.name(cx, scope, "shortcutImagePath"), "bot_myprogramme_selected.png"), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut2Image"), 
					"backgroundImage", 
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "shortcut2Image"), "defaultImage", cx, scope), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut2Image"), 
					"backgroundSelectedImage", 
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "shortcut2Image"), "selectedImage", cx, scope), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut2Image"), 
					"backgroundFocusedImage", 
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "shortcut2Image"), "selectedImage", cx, scope), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut2Image"), 
					"selected", 
					Boolean.FALSE, cx);
			addListener = ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, scope, "shortcut2Image"), "addEventListener", cx, scope);
			listenerThis = ScriptRuntime.lastStoredScriptable(cx);
			// Handler id 2 is tied to shortcut2Image; the id must match the position used by its
			// animateShortcut argument.
			handler = new library_shortcuts(scope, cx, 2);handler.parentScript = self;
			OptRuntime.call2(addListener, listenerThis, "click", handler, cx, scope);
		slot = ScriptRuntime.bind(cx, scope, "offsetX");
			retval = ScriptRuntime.setName(slot, 
				ScriptRuntime.add(
					ScriptRuntime.name(cx, scope, "offsetX"), 
					ScriptRuntime.name(cx, scope, "buttonW"), cx), cx, scope, "offsetX");
		slot = ScriptRuntime.bind(cx, scope, "shortcut3Image");
			retval = ScriptRuntime.setName(slot, 
				OptRuntime.call1(
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope), 
						ScriptRuntime.lastStoredScriptable(cx), 
						ScriptRuntime.newObjectLiteral(new Object[] { "center", "left", "height", "width", "zIndex", "focusable" }, new Object[] { 
							ScriptRuntime.newObjectLiteral(new Object[] { "y" }, new Object[] { 
								OptRuntime.wrapDouble(
									ScriptRuntime.toNumber(
										ScriptRuntime.name(cx, scope, "buttonH")) / ScriptRuntime.toNumber(
										TWO)) }
								, new int[] { 0 }, cx, scope), 
							
							ScriptRuntime.add(
								ScriptRuntime.name(cx, scope, "offsetX"), 
								ScriptRuntime.name(cx, scope, "iconINbuttonOffsetX"), cx), 
							
							ScriptRuntime.name(cx, scope, "iconH"), 
							
							ScriptRuntime.name(cx, scope, "iconW"), 
							
							Z_INDEX, 
							
							Boolean.TRUE }, 
							new int[] { 0, 0, 0, 0, 0, 0 }
						, cx, scope), cx, scope), cx, scope, "shortcut3Image");
			// Third shortcut uses the help artwork; its handler, id 3, opens a webview screen
			// instead of a plain one.
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut3Image"), 
					"defaultImage", 
					ScriptRuntime.add(
						ScriptRuntime.name(cx, scope, "shortcutImagePath"), "bot_help.png"), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut3Image"), 
					"selectedImage", 
					ScriptRuntime.add(
						ScriptRuntime.name(cx, scope, "shortcutImagePath"), "bot_help_selected.png"), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut3Image"), 
					"backgroundImage", 
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "shortcut3Image"), "defaultImage", cx, scope), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut3Image"), 
					"backgroundSelectedImage", 
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "shortcut3Image"), "selectedImage", cx, scope), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut3Image"), 
					"backgroundFocusedImage", 
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "shortcut3Image"), "selectedImage", cx, scope), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut3Image"), 
					"selected", 
					Boolean.FALSE, cx);
			addListener = ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, scope, "shortcut3Image"), "addEventListener", cx, scope);
			listenerThis = ScriptRuntime.lastStoredScriptable(cx);
			handler = new library_shortcuts(scope, cx, 3);handler.parentScript = self;
			OptRuntime.call2(addListener, listenerThis, "click", handler, cx, scope);
		slot = ScriptRuntime.bind(cx, scope, "offsetX");
			retval = ScriptRuntime.setName(slot, 
				ScriptRuntime.add(
					ScriptRuntime.name(cx, scope, "offsetX"), 
					ScriptRuntime.name(cx, scope, "buttonW"), cx), cx, scope, "offsetX");
		slot = ScriptRuntime.bind(cx, scope, "shortcut4Image");
			retval = ScriptRuntime.setName(slot, 
				OptRuntime.call1(
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope), 
						ScriptRuntime.lastStoredScriptable(cx), 
						ScriptRuntime.newObjectLiteral(new Object[] { "center", "left", "height", "width", "zIndex", "focusable" }, new Object[] { 
							ScriptRuntime.newObjectLiteral(new Object[] { "y" }, new Object[] { 
								OptRuntime.wrapDouble(
									ScriptRuntime.toNumber(
										ScriptRuntime.name(cx, scope, "buttonH")) / ScriptRuntime.toNumber(
										TWO)) }
								, new int[] { 0 }, cx, scope), 
							
							ScriptRuntime.add(
								ScriptRuntime.name(cx, scope, "offsetX"), 
								ScriptRuntime.name(cx, scope, "iconINbuttonOffsetX"), cx), 
							
							ScriptRuntime.name(cx, scope, "iconH"), 
							
							ScriptRuntime.name(cx, scope, "iconW"), 
							
							Z_INDEX, 
							
							Boolean.TRUE }, 
							new int[] { 0, 0, 0, 0, 0, 0 }
						, cx, scope), cx, scope), cx, scope, "shortcut4Image");
			// Fourth shortcut uses the floorplan artwork; its handler, id 4, loads the map screen.
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut4Image"), 
					"defaultImage", 
					ScriptRuntime.add(
						ScriptRuntime.name(cx, scope, "shortcutImagePath"), "bot_floorplan.png"), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut4Image"), 
					"selectedImage", 
					ScriptRuntime.add(
						ScriptRuntime.name(cx, scope, "shortcutImagePath"), "bot_floorplan_selected.png"), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut4Image"), 
					"backgroundImage", 
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "shortcut4Image"), "defaultImage", cx, scope), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut4Image"), 
					"backgroundSelectedImage", 
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "shortcut4Image"), "selectedImage", cx, scope), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut4Image"), 
					"backgroundFocusedImage", 
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "shortcut4Image"), "selectedImage", cx, scope), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut4Image"), 
					"selected", 
					Boolean.FALSE, cx);
			addListener = ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, scope, "shortcut4Image"), "addEventListener", cx, scope);
			listenerThis = ScriptRuntime.lastStoredScriptable(cx);
			handler = new library_shortcuts(scope, cx, 4);handler.parentScript = self;
			OptRuntime.call2(addListener, listenerThis, "click", handler, cx, scope);
		slot = ScriptRuntime.bind(cx, scope, "offsetX");
			retval = ScriptRuntime.setName(slot, 
				ScriptRuntime.add(
					ScriptRuntime.name(cx, scope, "offsetX"), 
					ScriptRuntime.name(cx, scope, "buttonW"), cx), cx, scope, "offsetX");
		slot = ScriptRuntime.bind(cx, scope, "shortcut5Image");
			retval = ScriptRuntime.setName(slot, 
				OptRuntime.call1(
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope), 
						ScriptRuntime.lastStoredScriptable(cx), 
						ScriptRuntime.newObjectLiteral(new Object[] { "center", "left", "height", "width", "zIndex", "focusable" }, new Object[] { 
							ScriptRuntime.newObjectLiteral(new Object[] { "y" }, new Object[] { 
								OptRuntime.wrapDouble(
									ScriptRuntime.toNumber(
										ScriptRuntime.name(cx, scope, "buttonH")) / ScriptRuntime.toNumber(
										TWO)) }
								, new int[] { 0 }, cx, scope), 
							
							ScriptRuntime.add(
								ScriptRuntime.name(cx, scope, "offsetX"), 
								ScriptRuntime.name(cx, scope, "iconINbuttonOffsetX"), cx), 
							
							ScriptRuntime.name(cx, scope, "iconH"), 
							
							ScriptRuntime.name(cx, scope, "iconW"), 
							
							Z_INDEX, 
							
							Boolean.TRUE }, 
							new int[] { 0, 0, 0, 0, 0, 0 }
						, cx, scope), cx, scope), cx, scope, "shortcut5Image");
			// Fifth shortcut uses the search artwork; its handler, id 5, loads the search screen.
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut5Image"), 
					"defaultImage", 
					ScriptRuntime.add(
						ScriptRuntime.name(cx, scope, "shortcutImagePath"), "bot_search.png"), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut5Image"), 
					"selectedImage", 
					ScriptRuntime.add(
						ScriptRuntime.name(cx, scope, "shortcutImagePath"), "bot_search_selected.png"), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut5Image"), 
					"backgroundImage", 
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "shortcut5Image"), "defaultImage", cx, scope), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut5Image"), 
					"backgroundSelectedImage", 
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "shortcut5Image"), "selectedImage", cx, scope), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut5Image"), 
					"backgroundFocusedImage", 
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "shortcut5Image"), "selectedImage", cx, scope), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcut5Image"), 
					"selected", 
					Boolean.FALSE, cx);
			addListener = ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, scope, "shortcut5Image"), "addEventListener", cx, scope);
			listenerThis = ScriptRuntime.lastStoredScriptable(cx);
			handler = new library_shortcuts(scope, cx, 5);handler.parentScript = self;
			OptRuntime.call2(addListener, listenerThis, "click", handler, cx, scope);
			// Adds the five images to the container; each already has its absolute left offset.
			retval = OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, scope, "shortcutsView"), "add", cx, scope), 
					ScriptRuntime.lastStoredScriptable(cx), 
					ScriptRuntime.name(cx, scope, "shortcut1Image"), cx, scope);
			retval = OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, scope, "shortcutsView"), "add", cx, scope), 
					ScriptRuntime.lastStoredScriptable(cx), 
					ScriptRuntime.name(cx, scope, "shortcut2Image"), cx, scope);
			retval = OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, scope, "shortcutsView"), "add", cx, scope), 
					ScriptRuntime.lastStoredScriptable(cx), 
					ScriptRuntime.name(cx, scope, "shortcut3Image"), cx, scope);
			retval = OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, scope, "shortcutsView"), "add", cx, scope), 
					ScriptRuntime.lastStoredScriptable(cx), 
					ScriptRuntime.name(cx, scope, "shortcut4Image"), cx, scope);
			retval = OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, scope, "shortcutsView"), "add", cx, scope), 
					ScriptRuntime.lastStoredScriptable(cx), 
					ScriptRuntime.name(cx, scope, "shortcut5Image"), cx, scope);
			// screenNames and shortcuts are parallel arrays: position k in one names the screen
			// for the image at position k in the other. selectShortcut uses this to map a name to
			// an image; for example, "map" is at 3, which is shortcut4Image.
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcutsView"), 
					"screenNames", 
					OptRuntime.newArrayLiteral(new Object[] {
						"homeMenu", 
						
						"mybriefcase", 
						
						"help", 
						
						"map", 
						
						"search" }, null, 0, cx, scope), cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcutsView"), 
					"shortcuts", 
					OptRuntime.newArrayLiteral(new Object[] {
						ScriptRuntime.name(cx, scope, "shortcut1Image"), 
						
						ScriptRuntime.name(cx, scope, "shortcut2Image"), 
						
						ScriptRuntime.name(cx, scope, "shortcut3Image"), 
						
						ScriptRuntime.name(cx, scope, "shortcut4Image"), 
						
						ScriptRuntime.name(cx, scope, "shortcut5Image") }, null, 0, cx, scope), cx);
			// -1 means no shortcut is selected or highlighted. The code that reads these values
			// checks -1 < value, so any found position passes.
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcutsView"), 
					"selectedIndex", 
					OptRuntime.minusOneObj, cx);
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcutsView"), 
					"animatedIndex", 
					OptRuntime.minusOneObj, cx);
			// null means no highlight timer is pending. cancelShortcutAnimation tests this value
			// for truthiness before calling clearTimeout.
			retval = ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcutsView"), 
					"animationTimeout", 
					null, cx);
			// Builds functions 6, 7 and 9 with the script scope as parent and stores them as
			// methods on the container, so callers reach them through shortcutsView. Function 8 is
			// not attached here; animateShortcut creates a new one on each call.
			view = ScriptRuntime.name(cx, scope, "shortcutsView");
			handler = new library_shortcuts(scope, cx, 6);handler.parentScript = self;
			ScriptRuntime.setObjectProp(view, "select", handler, cx);
			view = ScriptRuntime.name(cx, scope, "shortcutsView");
			handler = new library_shortcuts(scope, cx, 7);handler.parentScript = self;
			ScriptRuntime.setObjectProp(view, "animateShortcut", handler, cx);
			view = ScriptRuntime.name(cx, scope, "shortcutsView");
			handler = new library_shortcuts(scope, cx, 9);handler.parentScript = self;
			// The value of this last assignment becomes the script's return value.
			retval = ScriptRuntime.setObjectProp(view, "cancelShortcutAnimation", handler, cx);
		return retval;
	}
	/**
	 * Click handler for the first shortcut. It first starts the highlight on button 1. Then,
	 * unless the image is already marked selected, it fires the app-wide loadScreen event for
	 * homeMenu with the current conferenceID. Names are looked up in the parent scope and not in
	 * the caller's scope.
	 */
	private static Object shortcut1Clicked(library_shortcuts self, Context cx, Scriptable callerScope, Scriptable thisObj, Object [] args)
	{
		Scriptable scope = self.getParentScope();
		// Guarantees that args[0] exists even when the event is delivered with no arguments.
		if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);
			// The argument 1 becomes index 0 inside animateShortcut.
			OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, scope, "shortcutsView"), "animateShortcut", cx, scope), 
					ScriptRuntime.lastStoredScriptable(cx), 
					OptRuntime.oneObj, cx, scope);
		// getObjectPropNoWarn reads selected without warning if it is missing. A missing value
		// counts as false, so the screen loads.
		if (
			!ScriptRuntime.toBoolean(
				ScriptRuntime.getObjectPropNoWarn(
					ScriptRuntime.name(cx, scope, "shortcut1Image"), "selected", cx))) {
				OptRuntime.call2(
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "fireEvent", cx, scope), 
						ScriptRuntime.lastStoredScriptable(cx), 
						"loadScreen", 
						ScriptRuntime.newObjectLiteral(new Object[] { "screen", "conferenceID" }, new Object[] { "homeMenu", ScriptRuntime.name(cx, scope, "conferenceID") }
						, new int[] { 0, 0 }, cx, scope), cx, scope);
		}
		return Undefined.instance;
	}
	/**
	 * Same flow as the first handler, for button 2 and the mybriefcase screen.
	 */
	private static Object shortcut2Clicked(library_shortcuts self, Context cx, Scriptable callerScope, Scriptable thisObj, Object [] args)
	{
		Scriptable scope = self.getParentScope();
		if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);
			OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, scope, "shortcutsView"), "animateShortcut", cx, scope), 
					ScriptRuntime.lastStoredScriptable(cx), 
					TWO, cx, scope);
		if (
			!ScriptRuntime.toBoolean(
				ScriptRuntime.getObjectPropNoWarn(
					ScriptRuntime.name(cx, scope, "shortcut2Image"), "selected", cx))) {
				OptRuntime.call2(
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "fireEvent", cx, scope), 
						ScriptRuntime.lastStoredScriptable(cx), 
						"loadScreen", 
						ScriptRuntime.newObjectLiteral(new Object[] { "screen", "conferenceID" }, new Object[] { "mybriefcase", ScriptRuntime.name(cx, scope, "conferenceID") }
						, new int[] { 0, 0 }, cx, scope), cx, scope);
		}
		return Undefined.instance;
	}
	/**
	 * Same flow for button 3, but the event describes a webview screen whose HTML comes from
	 * getHelp.
	 */
	private static Object shortcut3Clicked(library_shortcuts self, Context cx, Scriptable callerScope, Scriptable thisObj, Object [] args)
	{
		Scriptable scope = self.getParentScope();
		if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);
			OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, scope, "shortcutsView"), "animateShortcut", cx, scope), 
					ScriptRuntime.lastStoredScriptable(cx), 
					THREE, cx, scope);
		if (
			!ScriptRuntime.toBoolean(
				ScriptRuntime.getObjectPropNoWarn(
					ScriptRuntime.name(cx, scope, "shortcut3Image"), "selected", cx))) {
				// The include runs before the event object is built, so getHelp is looked up only
				// after that file has loaded.
				OptRuntime.call1(
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), 
						ScriptRuntime.lastStoredScriptable(cx), 
						ScriptRuntime.add(
							ScriptRuntime.name(cx, scope, "ROOTDIR"), 
							"library/dataConferenceHTML.js"), cx, scope);
				// The event object holds screen "webview", conferenceID, the HTML returned by
				// getHelp(conferenceID), the title "Help" and screenName "help". getHelp runs
				// while the object literal is built, before fireEvent is called.
				OptRuntime.call2(
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "fireEvent", cx, scope), 
						ScriptRuntime.lastStoredScriptable(cx), 
						"loadScreen", 
						ScriptRuntime.newObjectLiteral(new Object[] { "screen", "conferenceID", "webviewHTML", "title", "screenName" }, new Object[] { 
							"webview", 
							
							ScriptRuntime.name(cx, scope, "conferenceID"), 
							
							OptRuntime.callName(new Object[] {
								ScriptRuntime.name(cx, scope, "conferenceID") }, "getHelp", cx, scope), 
							
							"Help", 
							
							"help" }, 
							new int[] { 0, 0, 0, 0, 0 }
						, cx, scope), cx, scope);
		}
		return Undefined.instance;
	}
	/**
	 * Same flow for button 4 and the map screen.
	 */
	private static Object shortcut4Clicked(library_shortcuts self, Context cx, Scriptable callerScope, Scriptable thisObj, Object [] args)
	{
		Scriptable scope = self.getParentScope();
		if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);
			OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, scope, "shortcutsView"), "animateShortcut", cx, scope), 
					ScriptRuntime.lastStoredScriptable(cx), 
					FOUR, cx, scope);
		if (
			!ScriptRuntime.toBoolean(
				ScriptRuntime.getObjectPropNoWarn(
					ScriptRuntime.name(cx, scope, "shortcut4Image"), "selected", cx))) {
				OptRuntime.call2(
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "fireEvent", cx, scope), 
						ScriptRuntime.lastStoredScriptable(cx), 
						"loadScreen", 
						ScriptRuntime.newObjectLiteral(new Object[] { "screen", "conferenceID" }, new Object[] { "map", ScriptRuntime.name(cx, scope, "conferenceID") }
						, new int[] { 0, 0 }, cx, scope), cx, scope);
		}
		return Undefined.instance;
	}
	/**
	 * Same flow for button 5 and the search screen, with NUM_BUTTONS supplying the argument 5.
	 */
	private static Object shortcut5Clicked(library_shortcuts self, Context cx, Scriptable callerScope, Scriptable thisObj, Object [] args)
	{
		Scriptable scope = self.getParentScope();
		if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);
			OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, scope, "shortcutsView"), "animateShortcut", cx, scope), 
					ScriptRuntime.lastStoredScriptable(cx), 
					NUM_BUTTONS, cx, scope);
		if (
			!ScriptRuntime.toBoolean(
				ScriptRuntime.getObjectPropNoWarn(
					ScriptRuntime.name(cx, scope, "shortcut5Image"), "selected", cx))) {
				OptRuntime.call2(
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "fireEvent", cx, scope), 
						ScriptRuntime.lastStoredScriptable(cx), 
						"loadScreen", 
						ScriptRuntime.newObjectLiteral(new Object[] { "screen", "conferenceID" }, new Object[] { "search", ScriptRuntime.name(cx, scope, "conferenceID") }
						, new int[] { 0, 0 }, cx, scope), cx, scope);
		}
		return Undefined.instance;
	}
	/**
	 * Marks the shortcut for the given screen name as selected and clears every other one. It
	 * first cancels any running highlight, so the pending timer cannot later overwrite the images
	 * set here. The function's declared variables i and index are kept as Java locals.
	 */
	private static Object selectShortcut(library_shortcuts self, Context cx, Scriptable callerScope, Scriptable thisObj, Object [] args)
	{
		Scriptable scope = self.getParentScope();
		Double i;
		if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);
		// screenName is the single declared parameter; it reads as undefined when the caller
		// passes none.
		Object screenName = args[0];
			OptRuntime.callProp0(
				ScriptRuntime.name(cx, scope, "shortcutsView"), "cancelShortcutAnimation", cx, scope);
		// reset every shortcut to its default image
		i = OptRuntime.zeroObj;
		// Visits i = 0, 1, and so on while i < numButtons, so with numButtons 5 it covers
		// shortcuts[0] to shortcuts[4].
		while (
			ScriptRuntime.cmp_LT(
				i, 
				ScriptRuntime.name(cx, scope, "numButtons"))) {
				ScriptRuntime.setObjectProp(
					ScriptRuntime.getObjectElem(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "shortcutsView"), "shortcuts", cx, scope), i, cx, scope), 
						"backgroundImage", 
						ScriptRuntime.getObjectProp(
							ScriptRuntime.getObjectElem(
								ScriptRuntime.getObjectProp(
									ScriptRuntime.name(cx, scope, "shortcutsView"), "shortcuts", cx, scope), i, cx, scope), "defaultImage", cx, scope), cx);
				ScriptRuntime.setObjectProp(
					ScriptRuntime.getObjectElem(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "shortcutsView"), "shortcuts", cx, scope), i, cx, scope), 
						"selected", 
						Boolean.FALSE, cx);
			// i stays a boxed double; each step converts it, adds 1.0 and wraps it again.
			i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0);
		}
			// indexOf on screenNames gives the name's position, or -1 when the name is absent; for
			// example, "help" gives 2.
			Object index = OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "shortcutsView"), "screenNames", cx, scope), "indexOf", cx, scope), 
					ScriptRuntime.lastStoredScriptable(cx), 
					screenName, cx, scope);
		// -1 < index holds for any found position, so an unknown name leaves every shortcut
		// unselected.
		if (
			ScriptRuntime.cmp_LT(
				OptRuntime.minusOneObj, index)) {
				ScriptRuntime.setObjectProp(
					ScriptRuntime.getObjectElem(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "shortcutsView"), "shortcuts", cx, scope), index, cx, scope), 
						"backgroundImage", 
						ScriptRuntime.getObjectProp(
							ScriptRuntime.getObjectElem(
								ScriptRuntime.getObjectProp(
									ScriptRuntime.name(cx, scope, "shortcutsView"), "shortcuts", cx, scope), index, cx, scope), "selectedImage", cx, scope), cx);
				ScriptRuntime.setObjectProp(
					ScriptRuntime.getObjectElem(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "shortcutsView"), "shortcuts", cx, scope), index, cx, scope), 
						"selected", 
						Boolean.TRUE, cx);
		}
			// selectedIndex is stored even when it is -1. cancelShortcutAnimation then compares
			// against it and shows default artwork on a highlighted button that is not selected.
			ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcutsView"), 
					"selectedIndex", 
					index, cx);
		return Undefined.instance;
	}
	/**
	 * Highlights shortcut x, counted from 1, for one second. It cancels any earlier highlight,
	 * shows shortcuts[x - 1] with its selectedImage, records that position as animatedIndex and
	 * starts a timer whose callback undoes the highlight. Example: x = 3 gives index 2, so the
	 * help image switches to its selected artwork.
	 */
	private static Object animateShortcut(library_shortcuts self, Context cx, Scriptable callerScope, Scriptable thisObj, Object [] args)
	{
		// the function has its own activation scope holding "x" and "index"
		Scriptable activation = ScriptRuntime.createFunctionActivation(self,
 			self.getParentScope(), args);
		// The activation is entered before the body runs and exited in finally, so the runtime's
		// activation state is restored even if a call below throws.
		ScriptRuntime.enterActivationFunction(cx, activation);
		try {
			// Cancelling first reverts any other highlighted button and clears its timer, so
			// animationTimeout tracks at most one pending timer.
			OptRuntime.callProp0(
				ScriptRuntime.name(cx, activation, "shortcutsView"), "cancelShortcutAnimation", cx, activation);
			// index is bound in the activation scope, not the script scope, because it is declared
			// as a local of this function.
			Scriptable slot = ScriptRuntime.bind(cx, activation, "index");
			ScriptRuntime.setName(slot, 
				OptRuntime.wrapDouble(
					ScriptRuntime.toNumber(
						ScriptRuntime.name(cx, activation, "x")) - ScriptRuntime.toNumber(
						OptRuntime.oneObj)), cx, activation, "index");
			ScriptRuntime.setObjectProp(
				ScriptRuntime.getObjectElem(
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, activation, "shortcutsView"), "shortcuts", cx, activation), 
					ScriptRuntime.name(cx, activation, "index"), cx, activation), 
					"backgroundImage", 
					ScriptRuntime.getObjectProp(
						ScriptRuntime.getObjectElem(
							ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, activation, "shortcutsView"), "shortcuts", cx, activation), 
							ScriptRuntime.name(cx, activation, "index"), cx, activation), "selectedImage", cx, activation), cx);
			// Records which button is highlighted, so the cancel step knows which image to
			// restore.
			ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, activation, "shortcutsView"), 
					"animatedIndex", 
					ScriptRuntime.name(cx, activation, "index"), cx);
			Object view = ScriptRuntime.name(cx, activation, "shortcutsView");
			// The timer function takes the activation as its parent scope, so it resolves names
			// through this call's locals before reaching the script scope.
			library_shortcuts timeoutHandler = new library_shortcuts(activation, cx, 8);timeoutHandler.parentScript = self.parentScript;
			// setTimeout's return value is stored as animationTimeout so that
			// cancelShortcutAnimation can clear it. After 1000 ms the id-8 function runs.
			ScriptRuntime.setObjectProp(view, "animationTimeout", OptRuntime.callName(new Object[] { timeoutHandler, TIMEOUT_MS }, "setTimeout", cx, activation), cx);
			// Logs the stored timer value to the Titanium API info log.
			OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, activation, "Titanium"), "API", cx, activation), "info", cx, activation), 
					ScriptRuntime.lastStoredScriptable(cx), 
					ScriptRuntime.add("Timeout:", ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, activation, "shortcutsView"), "animationTimeout", cx, activation)), cx, activation);
			return Undefined.instance;
		}
		finally {
		ScriptRuntime.exitActivationFunction(cx);
		}
	}
	/**
	 * Timer callback for the highlight. It sets animationTimeout to null before calling
	 * cancelShortcutAnimation. The cancel step then skips clearTimeout for a timer that has
	 * already fired and only restores the button's artwork.
	 */
	private static Object onAnimationTimeout(library_shortcuts self, Context cx, Scriptable callerScope, Scriptable thisObj, Object [] args)
	{
		Scriptable scope = self.getParentScope();
		if (args.length < 1) args = ScriptRuntime.padArguments(args, 1);
			ScriptRuntime.setObjectProp(
				ScriptRuntime.name(cx, scope, "shortcutsView"), 
					"animationTimeout", 
					null, cx);
			OptRuntime.callProp0(
				ScriptRuntime.name(cx, scope, "shortcutsView"), "cancelShortcutAnimation", cx, scope);
		return Undefined.instance;
	}
	/**
	 * Stops a pending highlight and reverts the highlighted button. If a timer is stored, it is
	 * cleared and the field set to null. Then, if animatedIndex is above -1, the button at that
	 * position shows defaultImage when it is not the selected one and selectedImage when it is,
	 * and animatedIndex returns to -1. With nothing pending and nothing highlighted, it changes
	 * nothing.
	 */
	private static Object cancelAnimation(library_shortcuts self, Context cx, Scriptable callerScope, Scriptable thisObj, Object [] args)
	{
		Scriptable scope = self.getParentScope();
		Object animatedIndex;
		// Any truthy stored timer value counts as pending; null or undefined skip the clear.
		if (
			ScriptRuntime.toBoolean(
				ScriptRuntime.getObjectPropNoWarn(
					ScriptRuntime.name(cx, scope, "shortcutsView"), "animationTimeout", cx))) {
				OptRuntime.call1(
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope), 
						ScriptRuntime.lastStoredScriptable(cx), 
						"ClearTimeout", cx, scope);
				// clearTimeout receives the exact value setTimeout returned in animateShortcut.
				OptRuntime.callName(new Object[] {
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "shortcutsView"), "animationTimeout", cx, scope) }, "clearTimeout", cx, scope);
				ScriptRuntime.setObjectProp(
					ScriptRuntime.name(cx, scope, "shortcutsView"), 
					"animationTimeout", 
					null, cx);
		}
			animatedIndex = ScriptRuntime.getObjectProp(
				ScriptRuntime.name(cx, scope, "shortcutsView"), "animatedIndex", cx, scope);
		// Runs only when some button is highlighted, that is, when animatedIndex > -1.
		if (
			ScriptRuntime.cmp_LT(
				OptRuntime.minusOneObj, animatedIndex)) {
				OptRuntime.call1(
					ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope), 
						ScriptRuntime.lastStoredScriptable(cx), 
						"Reset animatedindex", cx, scope);
			// Reads animatedIndex again after logging; this second read is the position used to
			// index shortcuts below.
			animatedIndex = ScriptRuntime.getObjectProp(
				ScriptRuntime.name(cx, scope, "shortcutsView"), "animatedIndex", cx, scope);
		// restore the selected image if the animated shortcut is the selected one
		if (
			!ScriptRuntime.eq(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, scope, "shortcutsView"), "animatedIndex", cx, scope), 
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, scope, "shortcutsView"), "selectedIndex", cx, scope))) {
					// Example: animatedIndex 2 with selectedIndex 0 takes this branch, so
					// shortcuts[2] goes back to its defaultImage.
					ScriptRuntime.setObjectProp(
						ScriptRuntime.getObjectElem(
							ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, scope, "shortcutsView"), "shortcuts", cx, scope), animatedIndex, cx, scope), 
							"backgroundImage", 
							ScriptRuntime.getObjectProp(
								ScriptRuntime.getObjectElem(
									ScriptRuntime.getObjectProp(
										ScriptRuntime.name(cx, scope, "shortcutsView"), "shortcuts", cx, scope), animatedIndex, cx, scope), "defaultImage", cx, scope), cx);
		} else {
					// Example: animatedIndex 2 with selectedIndex 2 keeps shortcuts[2] on its
					// selectedImage, since it is still the selected shortcut.
					ScriptRuntime.setObjectProp(
						ScriptRuntime.getObjectElem(
							ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, scope, "shortcutsView"), "shortcuts", cx, scope), animatedIndex, cx, scope), 
							"backgroundImage", 
							ScriptRuntime.getObjectProp(
								ScriptRuntime.getObjectElem(
									ScriptRuntime.getObjectProp(
										ScriptRuntime.name(cx, scope, "shortcutsView"), "shortcuts", cx, scope), animatedIndex, cx, scope), "selectedImage", cx, scope), cx);
		}
				// Resetting to -1 marks that no button is highlighted, so calling cancel a second
				// time changes nothing.
				ScriptRuntime.setObjectProp(
					ScriptRuntime.name(cx, scope, "shortcutsView"), 
						"animatedIndex", 
						OptRuntime.minusOneObj, cx);
		}
		return Undefined.instance;
	}

	/**
	 * Instance for the script body; no parent scope is set here, and exec supplies the scope when
	 * it runs.
	 */
	public library_shortcuts() {
		_id = 0;
	}
	/**
	 * Creates the function object for the given id and ties it to scope as its parent. Ids 1 to 9
	 * each have a case, and any other id falls to the default case together with 1.
	 */
	public library_shortcuts(Scriptable scope, Context cx, int id) {
		_id = id;
		switch(id) {
			case 1:
			default:
			initShortcut1Click(cx, scope);
			break;

			case 2:
			initShortcut2Click(cx, scope);
			break;

			case 3:
			initShortcut3Click(cx, scope);
			break;

			case 4:
			initShortcut4Click(cx, scope);
			break;

			case 5:
			initShortcut5Click(cx, scope);
			break;

			case 6:
			initSelectShortcut(cx, scope);
			break;

			case 7:
			initAnimateShortcut(cx, scope);
			break;

			case 8:
			initAnimationTimeout(cx, scope);
			break;

			case 9:
			initCancelAnimation(cx, scope);
			break;
		}
	}
	/**
	 * Each init method calls initScriptFunction with the same arguments; they differ only in name.
	 */
	private final void initCancelAnimation(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initShortcut1Click(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initShortcut2Click(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initShortcut3Click(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initShortcut4Click(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initShortcut5Click(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initSelectShortcut(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initAnimateShortcut(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initAnimationTimeout(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	/**
	 * Hands a new id-0 instance to TiScriptRunner.main along with the command-line arguments.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new library_shortcuts(), args);
	}

	// dispatches to the script body or one of its nested functions by id
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Without an active top-level call, doTopCall sets one up and calls back into this method,
		// which then takes the _id branch. An unknown id runs the script body.
		return !ScriptRuntime.hasTopCall(cx) ? ScriptRuntime.doTopCall(this, cx, scope, thisObj, args) :
		(_id == 0) ? runScript(this, cx, scope, thisObj, args) :
		(_id == 1) ? shortcut1Clicked(this, cx, scope, thisObj, args) :
		(_id == 2) ? shortcut2Clicked(this, cx, scope, thisObj, args) :
		(_id == 3) ? shortcut3Clicked(this, cx, scope, thisObj, args) :
		(_id == 4) ? shortcut4Clicked(this, cx, scope, thisObj, args) :
		(_id == 5) ? shortcut5Clicked(this, cx, scope, thisObj, args) :
		(_id == 6) ? selectShortcut(this, cx, scope, thisObj, args) :
		(_id == 7) ? animateShortcut(this, cx, scope, thisObj, args) :
		(_id == 8) ? onAnimationTimeout(this, cx, scope, thisObj, args) :
		(_id == 9) ? cancelAnimation(this, cx, scope, thisObj, args) :
		runScript(this, cx, scope, thisObj, args);
	}

	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs the body with scope as both the scope and this, and with null args; runScript never
		// reads args.
		return call(cx, scope, scope, null);
	}

	/**
	 * Every id reports an empty function name.
	 */
	@Override
	public String getFunctionName()
	{
		switch(_id) {
			default:
			return "";
		}
	}

	/**
	 * Reports language version 0 for every id.
	 */
	@Override
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * Each handler from 1 to 8 declares one parameter (e, screenName or x); id 9 and the script
	 * body declare none.
	 */
	@Override
	public int getParamCount()
	{
		return
		(_id == 1) ? 1 :
		(_id == 2) ? 1 :
		(_id == 3) ? 1 :
		(_id == 4) ? 1 :
		(_id == 5) ? 1 :
		(_id == 6) ? 1 :
		(_id == 7) ? 1 :
		(_id == 8) ? 1 :
		(_id == 9) ? 0 :
		0;
	}

	/**
	 * Counts the parameters plus declared locals for each id, matching the names from
	 * getParamOrVarName. For example, id 6 has screenName, i and index (3), and the body has 16
	 * names.
	 */
	@Override
	public int getParamAndVarCount()
	{
		return
		(_id == 1) ? 1 :
		(_id == 2) ? 1 :
		(_id == 3) ? 1 :
		(_id == 4) ? 1 :
		(_id == 5) ? 1 :
		(_id == 6) ? 3 :
		(_id == 7) ? 2 :
		(_id == 8) ? 1 :
		(_id == 9) ? 1 :
		16;
	}

	/**
	 * No parameter or variable is declared constant, whatever the id or index.
	 */
	@Override
	public boolean getParamOrVarConst(int index)
	{
		switch(_id) {
			case 1: switch(index) { default: return false; } 
			case 2: switch(index) { default: return false; } 
			case 3: switch(index) { default: return false; } 
			case 4: switch(index) { default: return false; } 
			case 5: switch(index) { default: return false; } 
			case 6: switch(index) { default: return false; } 
			case 7: switch(index) { default: return false; } 
			case 8: switch(index) { default: return false; } 
			case 9: switch(index) { default: return false; } 
			default: switch(index) { default: return false; } 
		}
	}

	/**
	 * Maps a slot index to its name for each id. For ids with a parameter, slot 0 names it; for
	 * example, id 7 gives x at 0, which animateShortcut reads, and index at 1.
	 */
	@Override
	public String getParamOrVarName(int index)
	{
		switch(_id) {
			case 1: return 
				"e";
			case 2: return 
				"e";
			case 3: return 
				"e";
			case 4: return 
				"e";
			case 5: return 
				"e";
			case 6: return 
				(index == 1) ? "i" :
				(index == 2) ? "index" :
				"screenName";
			case 7: return 
				(index == 1) ? "index" :
				"x";
			case 8: return 
				"e";
			case 9: return 
				"index";
			// For the script body, slot 0 falls through to shortcutImagePath and slots 1 to 15
			// follow the list, giving the 16 names that getParamAndVarCount reports.
			default: return 
				(index == 1) ? "contentWidth" :
				(index == 2) ? "icon" :
				(index == 3) ? "numButtons" :
				(index == 4) ? "iconW" :
				(index == 5) ? "iconH" :
				(index == 6) ? "buttonW" :
				(index == 7) ? "buttonH" :
				(index == 8) ? "iconINbuttonOffsetX" :
				(index == 9) ? "shortcutsView" :
				(index == 10) ? "offsetX" :
				(index == 11) ? "shortcut1Image" :
				(index == 12) ? "shortcut2Image" :
				(index == 13) ? "shortcut3Image" :
				(index == 14) ? "shortcut4Image" :
				(index == 15) ? "shortcut5Image" :
				"shortcutImagePath";
		}
	}

}
