/*
 * Builds a home menu screen inside the current Titanium window by driving script logic through the
 * Rhino runtime, and also acts as the click handlers for that screen. An instance with functionId
 * 0 runs runScript. It picks a root path and style overrides per platform, builds six menu rows,
 * lays them out in a table view, and adds a logo, plus a left bar on iPad. Each row gets its own
 * instance with functionId 1 to 6 whose parent scope is the script scope, and call routes it to
 * the matching rowClick method. Script variables live in that shared scope, so handlers read their
 * current values, such as conferenceID, at click time.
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

public class screens_homeMenu extends NativeFunction implements Script
{
	/**
	 * Icon width and height forced on iPad; it is also subtracted from the iPad menu's left
	 * position.
	 */
	private static Integer ICON_SIZE = new Integer(75);
	/**
	 * Used on iPad both as the menu text margin and as the extra offset added to the menu's top.
	 */
	private static Integer LARGE_OFFSET = new Integer(100);
	/**
	 * Menu text size written into the style object on iPad only.
	 */
	private static Integer TEXT_SIZE = new Integer(25);
	/**
	 * Row multiplier for the menu height, matching the six rows that runScript adds.
	 */
	private static Integer SIX =  new Integer(6);
	/**
	 * TWO and THREE form the two-thirds factor applied to the logo height; TWO is also the tab
	 * index sent by the third row's handler.
	 */
	private static Integer TWO =  new Integer(2);
	private static Integer THREE =  new Integer(3);
	/**
	 * zIndex of the menu table view, which places it above the leftBar (4) and the logo (5).
	 */
	private static Integer TEN =  new Integer(10);
	/**
	 * Width of the iPad leftBar, and the horizontal offset added to the iPad menu's left position.
	 */
	private static Integer SIDE_OFFSET = new Integer(150);
	/**
	 * Fixed menu width on iPad, replacing menuWidth after the table view is created.
	 */
	private static Integer FOUR_HUNDRED = new Integer(400);
	private static Integer FOUR =  new Integer(4);
	/**
	 * Fixed logo size used only in the iPad branch; other platforms read the logo size from the
	 * style object.
	 */
	private static Integer LOGO_HEIGHT =  new Integer(162);
	private static Integer LOGO_WIDTH =  new Integer(617);
	/**
	 * zIndex of the logo view on every platform.
	 */
	private static Integer FIVE =  new Integer(5);

	/**
	 * Top-level script body, run when functionId is 0. It works entirely through ScriptRuntime on
	 * names in scope, so every variable it binds (ROOTDIR, win, rows, viewMenu and the rest) stays
	 * in the scope the row handlers later resolve against. It returns the result of the final
	 * win.add call for the logo.
	 */
	private static Object runScript(
			screens_homeMenu function,
			Context cx,
			Scriptable scope,
		    Scriptable thisObj,
		    Object[] args)//function global code
	{
		// Scratch slots reused throughout: value holds the object being read or written, t the
		// computed value, bound the scope returned by bind, and fn with fnThis the method about to
		// be called.
		Object value;
		Object t;
		Scriptable bound;
		Callable fn;
		Scriptable fnThis;
		// initScript must run first because it declares the names reported by getParamOrVarName in
		// the scope, so the bind and setName pairs below assign into that scope.
		ScriptRuntime.initScript(function, thisObj, cx, scope, false);
		Object retVal = Undefined.instance;

		// ROOTDIR is set to "../" when osname is android or the platform name is iPhone OS. The
		// two checks are independent, so either match sets it and neither clears it.
		value = ScriptRuntime.name(cx,scope,"Titanium");
		value = ScriptRuntime.getObjectProp(value,"Platform",cx,scope);
		value = ScriptRuntime.getObjectProp(value,"osname",cx,scope);
		if(ScriptRuntime.eq(value,"android"))
		{
			// bind finds the scope that holds the name, and setName assigns into that scope; the
			// same pair is used for every variable write in this file.
			bound = ScriptRuntime.bind(cx,scope,"ROOTDIR");
			ScriptRuntime.setName(bound,"../",cx,scope,"ROOTDIR");
		}
		value = ScriptRuntime.name(cx,scope,"Titanium");
		value = ScriptRuntime.getObjectProp(value,"Platform",cx,scope);
		value = ScriptRuntime.getObjectProp(value,"name",cx,scope);
		if(ScriptRuntime.eq(value,"iPhone OS"))
		{
			bound = ScriptRuntime.bind(cx,scope,"ROOTDIR");
			ScriptRuntime.setName(bound,"../",cx,scope,"ROOTDIR");
		}

		// Both includes run before any later lookup of CC or createMainMenuTableRow, so anything
		// those files bind is in place when those names are read. Each path is ROOTDIR joined to a
		// relative file name, for example "../library/style.js" when ROOTDIR is "../".
		value = ScriptRuntime.name(cx,scope,"Titanium");
		fn = ScriptRuntime.getPropFunctionAndThis(value,"include",cx,scope);
		// getPropFunctionAndThis stores the receiver in the Context, so lastStoredScriptable must
		// be read right away, before another lookup replaces it. The same pair recurs for every
		// method call in this file.
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		t = ScriptRuntime.name(cx,scope,"ROOTDIR");
		t = ScriptRuntime.add(t,"library/style.js");
		OptRuntime.call1(fn,fnThis,t,cx,scope);
		value = ScriptRuntime.name(cx,scope,"Titanium");
		fn = ScriptRuntime.getPropFunctionAndThis(value,"include",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		t = ScriptRuntime.name(cx,scope,"ROOTDIR");
		t = ScriptRuntime.add(t,"library/factoryMainMenuTableRow.js");
		OptRuntime.call1(fn,fnThis,t,cx,scope);

		value = ScriptRuntime.name(cx,scope,"Titanium");
		value = ScriptRuntime.getObjectProp(value,"Platform",cx,scope);
		value = ScriptRuntime.getObjectProp(value,"osname",cx,scope);
		// iPad overrides of the menu style are written after the includes and before any row is
		// built, so the rows and the height calculation below see them: 75 by 75 icons, a 100 text
		// margin, and size 25 bold Helvetica Neue text.
		if(ScriptRuntime.eq(value,"ipad"))
		{
			value = ScriptRuntime.name(cx,scope,"CC");
			value = ScriptRuntime.getObjectProp(value,"UI",cx,scope);
			value = ScriptRuntime.getObjectProp(value,"STYLE",cx,scope);
			t = ICON_SIZE;
			ScriptRuntime.setObjectProp(value,"mainmenu_icon_width",t,cx);
			value = ScriptRuntime.name(cx,scope,"CC");
			value = ScriptRuntime.getObjectProp(value,"UI",cx,scope);
			value = ScriptRuntime.getObjectProp(value,"STYLE",cx,scope);
			t = ICON_SIZE;
			ScriptRuntime.setObjectProp(value,"mainmenu_icon_height",t,cx);
			value = ScriptRuntime.name(cx,scope,"CC");
			value = ScriptRuntime.getObjectProp(value,"UI",cx,scope);
			value = ScriptRuntime.getObjectProp(value,"STYLE",cx,scope);
			t = LARGE_OFFSET;
			ScriptRuntime.setObjectProp(value,"mainmenu_text_margin_left",t,cx);
			value = ScriptRuntime.name(cx,scope,"CC");
			value = ScriptRuntime.getObjectProp(value,"UI",cx,scope);
			value = ScriptRuntime.getObjectProp(value,"STYLE",cx,scope);
			t = TEXT_SIZE;
			ScriptRuntime.setObjectProp(value,"mainmenu_text_size",t,cx);
			value = ScriptRuntime.name(cx,scope,"CC");
			value = ScriptRuntime.getObjectProp(value,"UI",cx,scope);
			value = ScriptRuntime.getObjectProp(value,"STYLE",cx,scope);
			ScriptRuntime.setObjectProp(value,"mainmenu_text_weight","bold",cx);
			value = ScriptRuntime.name(cx,scope,"CC");
			value = ScriptRuntime.getObjectProp(value,"UI",cx,scope);
			value = ScriptRuntime.getObjectProp(value,"STYLE",cx,scope);
			ScriptRuntime.setObjectProp(value,"mainmenu_text_fontfamily","Helvetica Neue",cx);
		}

		// win is the current window, and its title is set to a fixed string. conferenceID is
		// copied from a property of that window into the scope so the click handlers can read it
		// by name later.
		bound = ScriptRuntime.bind(cx,scope,"win");
		t = ScriptRuntime.name(cx,scope,"Titanium");
		t = ScriptRuntime.getObjectProp(t,"UI",cx,scope);
		t = ScriptRuntime.getObjectProp(t,"currentWindow",cx,scope);
		ScriptRuntime.setName(bound,t,cx,scope,"win");
		value = ScriptRuntime.name(cx,scope,"win");
		t = "SAMPLE CONGRESS 2011";
		ScriptRuntime.setObjectProp(value,"title",t,cx);
		bound = ScriptRuntime.bind(cx,scope,"conferenceID");
		t = ScriptRuntime.name(cx,scope,"win");
		t = ScriptRuntime.getObjectProp(t,"conferenceID",cx,scope);
		ScriptRuntime.setName(bound,t,cx,scope,"conferenceID");
		value = ScriptRuntime.name(cx,scope,"Titanium");
		fn = ScriptRuntime.getPropFunctionAndThis(value,"include",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		t = ScriptRuntime.name(cx,scope,"ROOTDIR");
		t = ScriptRuntime.add(t,"library/windowHeader.js");
		OptRuntime.call1(fn,fnThis,t,cx,scope);
		// rows starts as an empty array literal, collects the six menu rows in display order, and
		// becomes the table view's data.
		bound = ScriptRuntime.bind(cx,scope,"rows");
		t = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs,null,0,cx,scope);
		ScriptRuntime.setName(bound,t,cx,scope,"rows");

		// Each row goes through the same steps: build a {title, icon} literal, pass it to
		// createMainMenuTableRow, bind the result to row, register a handler instance as its click
		// listener, and push it onto rows. The handler id chooses the rowClick method: Days 1,
		// Topics 2, Types and tracks 3, My programme 4, General info 5, Industry 6.
		bound = ScriptRuntime.bind(cx,scope,"row");
		// The zero flags mark each key as a plain data property rather than a getter or setter;
		// every object literal in this file uses them.
		t = ScriptRuntime.newObjectLiteral(new Object[]{"title","icon"},new Object[]{"Days","../images/main_days.png"},new int[]{0,0},cx,scope);
		t = OptRuntime.callName(new Object[]{t},"createMainMenuTableRow",cx,scope);
		ScriptRuntime.setName(bound,t,cx,scope,"row");
		value = ScriptRuntime.name(cx,scope,"row");
		fn = ScriptRuntime.getPropFunctionAndThis(value,"addEventListener",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		// The constructor gives the handler this scope as its parent scope, which is how rowClick1
		// later resolves Titanium and conferenceID.
		screens_homeMenu daysHandler = new screens_homeMenu(scope,cx,1);
		daysHandler.parentMenu = function;
		OptRuntime.call2(fn,fnThis,"click",daysHandler,cx,scope);
		value = ScriptRuntime.name(cx,scope,"rows");
		fn = ScriptRuntime.getPropFunctionAndThis(value,"push",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		t = ScriptRuntime.name(cx,scope,"row");
		OptRuntime.call1(fn,fnThis,t,cx,scope);

		// row is rebound for each entry; the earlier row objects stay reachable only through the
		// rows array.
		bound = ScriptRuntime.bind(cx,scope,"row");
		t = ScriptRuntime.newObjectLiteral(new Object[]{"title","icon"},new Object[]{"Topics","../images/main_topics.png"},new int[]{0,0},cx,scope);
		t = OptRuntime.callName(new Object[]{t},"createMainMenuTableRow",cx,scope);
		ScriptRuntime.setName(bound,t,cx,scope,"row");
		value = ScriptRuntime.name(cx,scope,"row");
		fn = ScriptRuntime.getPropFunctionAndThis(value,"addEventListener",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		screens_homeMenu topicsHandler = new screens_homeMenu(scope,cx,2);
		topicsHandler.parentMenu = function;
		OptRuntime.call2(fn,fnThis,"click",topicsHandler,cx,scope);
		value = ScriptRuntime.name(cx,scope,"rows");
		fn = ScriptRuntime.getPropFunctionAndThis(value,"push",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		t = ScriptRuntime.name(cx,scope,"row");
		OptRuntime.call1(fn,fnThis,t,cx,scope);

		bound = ScriptRuntime.bind(cx,scope,"row");
		t = ScriptRuntime.newObjectLiteral(new Object[]{"title","icon"},new Object[]{"Types and tracks","../images/main_sessiontypes.png"},new int[]{0,0},cx,scope);
		t = OptRuntime.callName(new Object[]{t},"createMainMenuTableRow",cx,scope);
		ScriptRuntime.setName(bound,t,cx,scope,"row");
		value = ScriptRuntime.name(cx,scope,"row");
		fn = ScriptRuntime.getPropFunctionAndThis(value,"addEventListener",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		screens_homeMenu typesHandler = new screens_homeMenu(scope,cx,3);
		typesHandler.parentMenu = function;
		OptRuntime.call2(fn,fnThis,"click",typesHandler,cx,scope);
		value = ScriptRuntime.name(cx,scope,"rows");
		fn = ScriptRuntime.getPropFunctionAndThis(value,"push",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		t = ScriptRuntime.name(cx,scope,"row");
		OptRuntime.call1(fn,fnThis,t,cx,scope);

		bound = ScriptRuntime.bind(cx,scope,"row");
		t = ScriptRuntime.newObjectLiteral(new Object[]{"title","icon"},new Object[]{"My programme","../images/main_myprogramme.png"},new int[]{0,0},cx,scope);
		t = OptRuntime.callName(new Object[]{t},"createMainMenuTableRow",cx,scope);
		ScriptRuntime.setName(bound,t,cx,scope,"row");
		value = ScriptRuntime.name(cx,scope,"row");
		fn = ScriptRuntime.getPropFunctionAndThis(value,"addEventListener",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		screens_homeMenu programmeHandler = new screens_homeMenu(scope,cx,4);
		programmeHandler.parentMenu = function;
		OptRuntime.call2(fn,fnThis,"click",programmeHandler,cx,scope);
		value = ScriptRuntime.name(cx,scope,"rows");
		fn = ScriptRuntime.getPropFunctionAndThis(value,"push",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		t = ScriptRuntime.name(cx,scope,"row");
		OptRuntime.call1(fn,fnThis,t,cx,scope);

		bound = ScriptRuntime.bind(cx,scope,"row");
		t = ScriptRuntime.newObjectLiteral(new Object[]{"title","icon"},new Object[]{"General info","../images/main_generalinfo.png"},new int[]{0,0},cx,scope);
		t = OptRuntime.callName(new Object[]{t},"createMainMenuTableRow",cx,scope);
		ScriptRuntime.setName(bound,t,cx,scope,"row");
		value = ScriptRuntime.name(cx,scope,"row");
		fn = ScriptRuntime.getPropFunctionAndThis(value,"addEventListener",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		screens_homeMenu infoHandler = new screens_homeMenu(scope,cx,5);
		infoHandler.parentMenu = function;
		OptRuntime.call2(fn,fnThis,"click",infoHandler,cx,scope);
		value = ScriptRuntime.name(cx,scope,"rows");
		fn = ScriptRuntime.getPropFunctionAndThis(value,"push",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		t = ScriptRuntime.name(cx,scope,"row");
		OptRuntime.call1(fn,fnThis,t,cx,scope);

		bound = ScriptRuntime.bind(cx,scope,"row");
		t = ScriptRuntime.newObjectLiteral(new Object[]{"title","icon"},new Object[]{"Industry","../images/main_industry.png"},new int[]{0,0},cx,scope);
		t = OptRuntime.callName(new Object[]{t},"createMainMenuTableRow",cx,scope);
		ScriptRuntime.setName(bound,t,cx,scope,"row");
		value = ScriptRuntime.name(cx,scope,"row");
		fn = ScriptRuntime.getPropFunctionAndThis(value,"addEventListener",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		screens_homeMenu industryHandler = new screens_homeMenu(scope,cx,6);
		industryHandler.parentMenu = function;
		OptRuntime.call2(fn,fnThis,"click",industryHandler,cx,scope);
		value = ScriptRuntime.name(cx,scope,"rows");
		fn = ScriptRuntime.getPropFunctionAndThis(value,"push",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		t = ScriptRuntime.name(cx,scope,"row");
		OptRuntime.call1(fn,fnThis,t,cx,scope);

		// updatebarHeight is 0 here, and only the non-iPad logo adds it to its bottom offset, so
		// that offset equals shortcuts_height plus 0.
		bound = ScriptRuntime.bind(cx,scope,"updatebarHeight");
		ScriptRuntime.setName(bound,OptRuntime.zeroObj,cx,scope,"updatebarHeight");
		// menuWidth comes from the style's mainmenu_width and is the table width on every platform
		// except iPad, where it is replaced by 400.
		bound = ScriptRuntime.bind(cx,scope,"menuWidth");
		value = ScriptRuntime.name(cx,scope,"CC");
		value = ScriptRuntime.getObjectProp(value,"UI",cx,scope);
		value = ScriptRuntime.getObjectProp(value,"STYLE",cx,scope);
		value = ScriptRuntime.getObjectProp(value,"mainmenu_width",cx,scope);
		ScriptRuntime.setName(bound,value,cx,scope,"menuWidth");

		// viewMenu is a table view over rows, placed at the window's content origin, with zIndex
		// 10 and scrolling turned off. The seven values below must stay in the same order as the
		// key list passed to newObjectLiteral.
		bound = ScriptRuntime.bind(cx,scope,"viewMenu");
		value = ScriptRuntime.name(cx,scope,"Titanium");
		value = ScriptRuntime.getObjectProp(value,"UI",cx,scope);
		fn = ScriptRuntime.getPropFunctionAndThis(value,"createTableView",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		Object[] viewMenuValues = new Object[7];
		viewMenuValues[0] = ScriptRuntime.name(cx,scope,"rows");
		Object operand = ScriptRuntime.name(cx,scope,"win");
		operand = ScriptRuntime.getObjectProp(operand,"contentTop",cx,scope);
		viewMenuValues[1] = operand;
		operand = ScriptRuntime.name(cx,scope,"win");
		operand = ScriptRuntime.getObjectProp(operand,"contentLeft",cx,scope);
		viewMenuValues[2] = operand;
		// the menu is as high as six rows, but at most the space above two thirds of the logo
		operand = ScriptRuntime.name(cx,scope,"Math");
		Callable minFn = ScriptRuntime.getPropFunctionAndThis(operand,"min",cx,scope);
		Scriptable minThis = ScriptRuntime.lastStoredScriptable(cx);
		Object heightValue = ScriptRuntime.name(cx,scope,"CC");
		heightValue = ScriptRuntime.getObjectProp(heightValue,"UI",cx,scope);
		heightValue = ScriptRuntime.getObjectProp(heightValue,"STYLE",cx,scope);
		heightValue = ScriptRuntime.getObjectProp(heightValue,"mainmenu_icon_height",cx,scope);
		// Worked example with the iPad icon height of 75: (75 + 1) * 6 = 456. If contentHeight
		// were 700 and mainmenu_logo_height 150, the space would be 700 - 150 * 2 / 3 = 600, so
		// Math.min picks 456.
		heightValue = ScriptRuntime.add(heightValue,OptRuntime.oneObj,cx);
		// This uses script addition, so a string style value would be concatenated with 1 before
		// toNumber converts it.
		double rowsHeight = ScriptRuntime.toNumber(heightValue) * ScriptRuntime.toNumber(SIX);
		Object rowsHeightValue = OptRuntime.wrapDouble(rowsHeight);
		operand = ScriptRuntime.name(cx,scope,"win");
		operand = ScriptRuntime.getObjectProp(operand,"contentHeight",cx,scope);
		double availableHeight = ScriptRuntime.toNumber(operand);
		heightValue = ScriptRuntime.name(cx,scope,"CC");
		heightValue = ScriptRuntime.getObjectProp(heightValue,"UI",cx,scope);
		heightValue = ScriptRuntime.getObjectProp(heightValue,"STYLE",cx,scope);
		heightValue = ScriptRuntime.getObjectProp(heightValue,"mainmenu_logo_height",cx,scope);
		// The multiplication and division run in double arithmetic, so a height of 162 gives 108
		// and a height of 100 gives about 66.67, without rounding.
		availableHeight -= ScriptRuntime.toNumber(heightValue) * ScriptRuntime.toNumber(TWO) / ScriptRuntime.toNumber(THREE);
		// Math.min is called through the script engine, so a missing style value converts to NaN
		// and the height becomes NaN instead of an exception.
		viewMenuValues[3] = OptRuntime.call2(minFn,minThis,rowsHeightValue,OptRuntime.wrapDouble(availableHeight),cx,scope);
		viewMenuValues[4] = ScriptRuntime.name(cx,scope,"menuWidth");
		viewMenuValues[5] = TEN;
		viewMenuValues[6] = Boolean.FALSE;
		t = ScriptRuntime.newObjectLiteral(new Object[]{"data","top","left","height","width","zIndex","scrollable"},viewMenuValues,new int[]{0,0,0,0,0,0,0},cx,scope);
		t = OptRuntime.call1(fn,fnThis,t,cx,scope);
		ScriptRuntime.setName(bound,t,cx,scope,"viewMenu");
		value = ScriptRuntime.name(cx,scope,"viewMenu");
		// animateRowSelection is called once on the finished table view, before the iPad
		// repositioning and before the view is added to the window.
		OptRuntime.callName(new Object[]{value},"animateRowSelection",cx,scope);

		value = ScriptRuntime.name(cx,scope,"Titanium");
		value = ScriptRuntime.getObjectProp(value,"Platform",cx,scope);
		value = ScriptRuntime.getObjectProp(value,"osname",cx,scope);
		// On iPad the menu is moved after creation. Top becomes contentTop + 100, left becomes
		// contentLeft + 150 - 75 (75 when contentLeft is 0), and the width is fixed at 400.
		if(ScriptRuntime.eq(value,"ipad"))
		{
			value = ScriptRuntime.name(cx,scope,"viewMenu");
			t = ScriptRuntime.name(cx,scope,"win");
			t = ScriptRuntime.getObjectProp(t,"contentTop",cx,scope);
			t = ScriptRuntime.add(t,LARGE_OFFSET,cx);
			ScriptRuntime.setObjectProp(value,"top",t,cx);
			value = ScriptRuntime.name(cx,scope,"viewMenu");
			t = ScriptRuntime.name(cx,scope,"win");
			t = ScriptRuntime.getObjectProp(t,"contentLeft",cx,scope);
			t = ScriptRuntime.add(t,SIDE_OFFSET,cx);
			// The sum is converted to a double before subtracting the icon size, so the left
			// position is always numeric, even when contentLeft is a string.
			double left = ScriptRuntime.toNumber(t);
			left -= ScriptRuntime.toNumber(ICON_SIZE);
			t = OptRuntime.wrapDouble(left);
			ScriptRuntime.setObjectProp(value,"left",t,cx);
			value = ScriptRuntime.name(cx,scope,"viewMenu");
			t = FOUR_HUNDRED;
			ScriptRuntime.setObjectProp(value,"width",t,cx);
		}

		// The menu is added to the window before the logo and left bar on every platform, and
		// their zIndex values set the stacking order.
		value = ScriptRuntime.name(cx,scope,"win");
		fn = ScriptRuntime.getPropFunctionAndThis(value,"add",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		t = ScriptRuntime.name(cx,scope,"viewMenu");
		OptRuntime.call1(fn,fnThis,t,cx,scope);

		value = ScriptRuntime.name(cx,scope,"Titanium");
		value = ScriptRuntime.getObjectProp(value,"Platform",cx,scope);
		value = ScriptRuntime.getObjectProp(value,"osname",cx,scope);
		// Non-iPad branch: a single logo view pinned to the bottom right and sized from the style
		// object, with zIndex 5 so it sits under the menu.
		if(!ScriptRuntime.eq(value,"ipad"))
		{
			bound = ScriptRuntime.bind(cx,scope,"conflogoView");
			value = ScriptRuntime.name(cx,scope,"Titanium");
			value = ScriptRuntime.getObjectProp(value,"UI",cx,scope);
			fn = ScriptRuntime.getPropFunctionAndThis(value,"createView",cx,scope);
			fnThis = ScriptRuntime.lastStoredScriptable(cx);
			// Slot order is backgroundImage, right, bottom, height, width, zIndex, matching the
			// key list at the newObjectLiteral call.
			Object[] logoValues = new Object[6];
			logoValues[0] = "../images/logo_europace.png";
			logoValues[1] = OptRuntime.zeroObj;
			Object styleValue = ScriptRuntime.name(cx,scope,"CC");
			styleValue = ScriptRuntime.getObjectProp(styleValue,"UI",cx,scope);
			styleValue = ScriptRuntime.getObjectProp(styleValue,"STYLE",cx,scope);
			styleValue = ScriptRuntime.getObjectProp(styleValue,"shortcuts_height",cx,scope);
			// Bottom offset is shortcuts_height + updatebarHeight. With updatebarHeight at 0 it
			// equals shortcuts_height, though a string style value would be concatenated with "0"
			// because this is script addition.
			logoValues[2] = ScriptRuntime.add(styleValue,ScriptRuntime.name(cx,scope,"updatebarHeight"),cx);
			styleValue = ScriptRuntime.name(cx,scope,"CC");
			styleValue = ScriptRuntime.getObjectProp(styleValue,"UI",cx,scope);
			styleValue = ScriptRuntime.getObjectProp(styleValue,"STYLE",cx,scope);
			logoValues[3] = ScriptRuntime.getObjectProp(styleValue,"mainmenu_logo_height",cx,scope);
			styleValue = ScriptRuntime.name(cx,scope,"CC");
			styleValue = ScriptRuntime.getObjectProp(styleValue,"UI",cx,scope);
			styleValue = ScriptRuntime.getObjectProp(styleValue,"STYLE",cx,scope);
			logoValues[4] = ScriptRuntime.getObjectProp(styleValue,"mainmenu_logo_width",cx,scope);
			logoValues[5] = FIVE;
			t = ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage","right","bottom","height","width","zIndex"},logoValues,new int[]{0,0,0,0,0,0},cx,scope);
			t = OptRuntime.call1(fn,fnThis,t,cx,scope);
			ScriptRuntime.setName(bound,t,cx,scope,"conflogoView");
			value = ScriptRuntime.name(cx,scope,"win");
			fn = ScriptRuntime.getPropFunctionAndThis(value,"add",cx,scope);
			fnThis = ScriptRuntime.lastStoredScriptable(cx);
			t = ScriptRuntime.name(cx,scope,"conflogoView");
			t = OptRuntime.call1(fn,fnThis,t,cx,scope);
			// The value returned by win.add becomes the script's result.
			retVal = t;
		} else
		{
			// iPad branch: first a leftBar spanning the full content height, 150 wide, in the icon
			// background colour at zIndex 4; then a logo with the fixed 162 by 617 size.
			bound = ScriptRuntime.bind(cx,scope,"leftBar");
			value = ScriptRuntime.name(cx,scope,"Titanium");
			value = ScriptRuntime.getObjectProp(value,"UI",cx,scope);
			fn = ScriptRuntime.getPropFunctionAndThis(value,"createView",cx,scope);
			fnThis = ScriptRuntime.lastStoredScriptable(cx);
			Object[] leftBarValues = new Object[6];
			Object barValue = ScriptRuntime.name(cx,scope,"CC");
			barValue = ScriptRuntime.getObjectProp(barValue,"UI",cx,scope);
			barValue = ScriptRuntime.getObjectProp(barValue,"STYLE",cx,scope);
			leftBarValues[0] = ScriptRuntime.getObjectProp(barValue,"mainmenu_icon_bgcolor",cx,scope);
			barValue = ScriptRuntime.name(cx,scope,"win");
			leftBarValues[1] = ScriptRuntime.getObjectProp(barValue,"contentTop",cx,scope);
			barValue = ScriptRuntime.name(cx,scope,"win");
			leftBarValues[2] = ScriptRuntime.getObjectProp(barValue,"contentLeft",cx,scope);
			barValue = ScriptRuntime.name(cx,scope,"win");
			leftBarValues[3] = ScriptRuntime.getObjectProp(barValue,"contentHeight",cx,scope);
			leftBarValues[4] = SIDE_OFFSET;
			leftBarValues[5] = FOUR;
			t = ScriptRuntime.newObjectLiteral(new Object[]{"backgroundColor","top","left","height","width","zIndex"},leftBarValues,new int[]{0,0,0,0,0,0},cx,scope);
			t = OptRuntime.call1(fn,fnThis,t,cx,scope);
			ScriptRuntime.setName(bound,t,cx,scope,"leftBar");
			value = ScriptRuntime.name(cx,scope,"win");
			fn = ScriptRuntime.getPropFunctionAndThis(value,"add",cx,scope);
			fnThis = ScriptRuntime.lastStoredScriptable(cx);
			t = ScriptRuntime.name(cx,scope,"leftBar");
			OptRuntime.call1(fn,fnThis,t,cx,scope);
			bound = ScriptRuntime.bind(cx,scope,"conflogoView");
			value = ScriptRuntime.name(cx,scope,"Titanium");
			value = ScriptRuntime.getObjectProp(value,"UI",cx,scope);
			fn = ScriptRuntime.getPropFunctionAndThis(value,"createView",cx,scope);
			fnThis = ScriptRuntime.lastStoredScriptable(cx);
			Object styleValue = ScriptRuntime.name(cx,scope,"CC");
			styleValue = ScriptRuntime.getObjectProp(styleValue,"UI",cx,scope);
			styleValue = ScriptRuntime.getObjectProp(styleValue,"STYLE",cx,scope);
			styleValue = ScriptRuntime.getObjectProp(styleValue,"shortcuts_height",cx,scope);
			// Unlike the other branch, the bottom offset here is shortcuts_height alone, without
			// updatebarHeight.
			t = ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage","right","bottom","height","width","zIndex"},new Object[]{"../images/logo_europace.png",OptRuntime.zeroObj,styleValue,LOGO_HEIGHT,LOGO_WIDTH,FIVE},new int[]{0,0,0,0,0,0},cx,scope);
			t = OptRuntime.call1(fn,fnThis,t,cx,scope);
			ScriptRuntime.setName(bound,t,cx,scope,"conflogoView");
			value = ScriptRuntime.name(cx,scope,"win");
			fn = ScriptRuntime.getPropFunctionAndThis(value,"add",cx,scope);
			fnThis = ScriptRuntime.lastStoredScriptable(cx);
			t = ScriptRuntime.name(cx,scope,"conflogoView");
			t = OptRuntime.call1(fn,fnThis,t,cx,scope);
			retVal = t;
		}
		return retVal;
	}

	/**
	 * Click handler for the Days row. It resolves every name through its parent scope, the script
	 * scope set in the constructor, rather than through the scope passed to call. It fires
	 * loadScreen for programme_full on tab index 0 with the current conferenceID.
	 */
	private static Object rowClick1(screens_homeMenu function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)//for row days
	{
		Scriptable parentScope = function.getParentScope();
		Object value = (args.length<1?ScriptRuntime.padArguments(args,1):args)[0];
		value = ScriptRuntime.name(cx,parentScope,"Titanium");
		value = ScriptRuntime.getObjectProp(value,"App",cx,parentScope);
		Callable fn = ScriptRuntime.getPropFunctionAndThis(value,"fireEvent",cx,parentScope);
		Scriptable fnThis = ScriptRuntime.lastStoredScriptable(cx);
		// conferenceID is read at click time, so a later change to that variable in the script
		// scope changes what the event carries.
		Object data = ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","tabbedBarDefaultViewIndex"},new Object[]{"programme_full",ScriptRuntime.name(cx,parentScope,"conferenceID"),OptRuntime.zeroObj},new int[]{0,0,0},cx,parentScope);
		OptRuntime.call2(fn,fnThis,"loadScreen",data,cx,parentScope);
		return Undefined.instance;
	}

	/**
	 * Same flow as rowClick1, but it first logs "Table Click" through Titanium.API.info and then
	 * opens programme_full on tab index 1.
	 */
	private static Object rowClick2(screens_homeMenu function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)//for row topics
	{
		Scriptable parentScope = function.getParentScope();
		Object value = (args.length<1?ScriptRuntime.padArguments(args,1):args)[0];
		value = ScriptRuntime.name(cx,parentScope,"Titanium");
		value = ScriptRuntime.getObjectProp(value,"API",cx,parentScope);
		Callable fn = ScriptRuntime.getPropFunctionAndThis(value,"info",cx,parentScope);
		Scriptable fnThis = ScriptRuntime.lastStoredScriptable(cx);
		OptRuntime.call1(fn,fnThis,"Table Click",cx,parentScope);
		value = ScriptRuntime.name(cx,parentScope,"Titanium");
		value = ScriptRuntime.getObjectProp(value,"App",cx,parentScope);
		fn = ScriptRuntime.getPropFunctionAndThis(value,"fireEvent",cx,parentScope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		Object data = ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","tabbedBarDefaultViewIndex"},new Object[]{"programme_full",ScriptRuntime.name(cx,parentScope,"conferenceID"),OptRuntime.oneObj},new int[]{0,0,0},cx,parentScope);
		OptRuntime.call2(fn,fnThis,"loadScreen",data,cx,parentScope);
		return Undefined.instance;
	}

	/**
	 * Same flow as rowClick1, opening programme_full on tab index 2 (the shared TWO constant).
	 */
	private static Object rowClick3(screens_homeMenu function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)//for row sessiontypes
	{
		Scriptable parentScope = function.getParentScope();
		Object value = (args.length<1?ScriptRuntime.padArguments(args,1):args)[0];
		value = ScriptRuntime.name(cx,parentScope,"Titanium");
		value = ScriptRuntime.getObjectProp(value,"App",cx,parentScope);
		Callable fn = ScriptRuntime.getPropFunctionAndThis(value,"fireEvent",cx,parentScope);
		Scriptable fnThis = ScriptRuntime.lastStoredScriptable(cx);
		Object data = ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","tabbedBarDefaultViewIndex"},new Object[]{"programme_full",ScriptRuntime.name(cx,parentScope,"conferenceID"),TWO},new int[]{0,0,0},cx,parentScope);
		OptRuntime.call2(fn,fnThis,"loadScreen",data,cx,parentScope);
		return Undefined.instance;
	}

	/**
	 * Same flow as rowClick1, opening the mybriefcase screen on tab index 0.
	 */
	private static Object rowClick4(screens_homeMenu function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)//for row myprogramme
	{
		Scriptable parentScope = function.getParentScope();
		Object value = (args.length<1?ScriptRuntime.padArguments(args,1):args)[0];
		value = ScriptRuntime.name(cx,parentScope,"Titanium");
		value = ScriptRuntime.getObjectProp(value,"App",cx,parentScope);
		Callable fn = ScriptRuntime.getPropFunctionAndThis(value,"fireEvent",cx,parentScope);
		Scriptable fnThis = ScriptRuntime.lastStoredScriptable(cx);
		Object data = ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","tabbedBarDefaultViewIndex"},new Object[]{"mybriefcase",ScriptRuntime.name(cx,parentScope,"conferenceID"),OptRuntime.zeroObj},new int[]{0,0,0},cx,parentScope);
		OptRuntime.call2(fn,fnThis,"loadScreen",data,cx,parentScope);
		return Undefined.instance;
	}

	/**
	 * Includes dataConferenceHTML.js on every click, then fires loadScreen for a webview titled
	 * General Info.
	 */
	private static Object rowClick5(screens_homeMenu function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)//for row generalinfo
	{
		Scriptable parentScope = function.getParentScope();
		Object value = (args.length<1?ScriptRuntime.padArguments(args,1):args)[0];
		value = ScriptRuntime.name(cx,parentScope,"Titanium");
		Callable fn = ScriptRuntime.getPropFunctionAndThis(value,"include",cx,parentScope);
		Scriptable fnThis = ScriptRuntime.lastStoredScriptable(cx);
		Object t = ScriptRuntime.name(cx,parentScope,"ROOTDIR");
		t = ScriptRuntime.add(t,"library/dataConferenceHTML.js");
		OptRuntime.call1(fn,fnThis,t,cx,parentScope);
		value = ScriptRuntime.name(cx,parentScope,"Titanium");
		value = ScriptRuntime.getObjectProp(value,"App",cx,parentScope);
		fn = ScriptRuntime.getPropFunctionAndThis(value,"fireEvent",cx,parentScope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		// getPracticalInfo is looked up by name only after the include has run. Its result for the
		// current conferenceID becomes the webviewHTML field of the event data.
		Object data = ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","webviewHTML","title"},new Object[]{"webview",ScriptRuntime.name(cx,parentScope,"conferenceID"),OptRuntime.callName(new Object[]{ScriptRuntime.name(cx,parentScope,"conferenceID")},"getPracticalInfo",cx,parentScope),"General Info"},new int[]{0,0,0,0},cx,parentScope);
		OptRuntime.call2(fn,fnThis,"loadScreen",data,cx,parentScope);
		return Undefined.instance;
	}

	/**
	 * Opens the industry screen; unlike the other rows, its event data has only screen and
	 * conferenceID, with no tab index.
	 */
	private static Object rowClick6(screens_homeMenu function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)//for row industry
	{
		Scriptable parentScope = function.getParentScope();
		Object value = (args.length<1?ScriptRuntime.padArguments(args,1):args)[0];
		value = ScriptRuntime.name(cx,parentScope,"Titanium");
		value = ScriptRuntime.getObjectProp(value,"App",cx,parentScope);
		Callable fn = ScriptRuntime.getPropFunctionAndThis(value,"fireEvent",cx,parentScope);
		Scriptable fnThis = ScriptRuntime.lastStoredScriptable(cx);
		Object data = ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID"},new Object[]{"industry",ScriptRuntime.name(cx,parentScope,"conferenceID")},new int[]{0,0},cx,parentScope);
		OptRuntime.call2(fn,fnThis,"loadScreen",data,cx,parentScope);
		return Undefined.instance;
	}

	/**
	 * Selects the role of this instance: 0 for the top-level script, 1 to 6 for the row click
	 * handlers. call, getParamCount, getParamAndVarCount and getParamOrVarName all switch on it.
	 */
	private int functionId;
	private Object[] extraArgs;
	private screens_homeMenu parentMenu;

	/**
	 * No-argument form used by main; functionId 0 makes call run runScript.
	 */
	public screens_homeMenu(){functionId=0;}

	/**
	 * Ids 2 to 6 use their own init method, and any other id falls to initFunction1. All six
	 * methods only call initScriptFunction, which sets the given scope as the parent scope and
	 * sets up the function prototype.
	 */
	public screens_homeMenu(Scriptable scope,Context cx,int functionId){this.functionId = functionId;
		switch(functionId){
		case 2: initFunction2(cx,scope);break;
		case 3: initFunction3(cx,scope);break;
		case 4: initFunction4(cx,scope);break;
		case 5: initFunction5(cx,scope);break;
		case 6: initFunction6(cx,scope);break;
		default: initFunction1(cx,scope);break;
		}
	}

	private final void initFunction1(Context cx,Scriptable scope){/*function row click for row days*/initScriptFunction(cx,scope);}

	private final void initFunction2(Context cx, Scriptable scope){/*function row click for row topics*/initScriptFunction(cx,scope);}

	private final void initFunction3(Context cx,Scriptable scope){/*function row click for row sessiontypes*/initScriptFunction(cx,scope);}

	private final void initFunction4(Context cx,Scriptable scope){/*function row click for row myprogramme*/initScriptFunction(cx,scope);}

	private final void initFunction5(Context cx,Scriptable scope){/*function row click for row generalinfo*/initScriptFunction(cx,scope);}

	private final void initFunction6(Context cx,Scriptable scope){/*function row click for row industry*/initScriptFunction(cx,scope);}

	/**
	 * Entry point that hands a top-level instance to TiScriptRunner.main along with the
	 * command-line arguments.
	 */
	public static void main(String[] args){
		TiScriptRunner.main(new screens_homeMenu(),args);
	}

	/**
	 * When no top-level call is in progress, the call goes through doTopCall, which sets one up
	 * and calls back into this method. The re-entered call then dispatches on functionId: ids 1 to
	 * 6 run a row handler, and any other id runs runScript.
	 */
	@Override
	public final Object call(Context cx,Scriptable scope,Scriptable thisObj,Object[] args)
	{
		Object result;
		if(!ScriptRuntime.hasTopCall(cx)){
			result=ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
		}else{
			switch(functionId)
			{
				case 1: result=rowClick1(this,cx,scope,thisObj,args);break;
				case 2: result=rowClick2(this,cx,scope,thisObj,args);break;
				case 3: result=rowClick3(this,cx,scope,thisObj,args);break;
				case 4: result=rowClick4(this,cx,scope,thisObj,args);break;
				case 5: result=rowClick5(this,cx,scope,thisObj,args);break;
				case 6: result=rowClick6(this,cx,scope,thisObj,args);break;
				default: result=runScript(this,cx,scope,thisObj,args);break;
			}
		}
		return result;
	}

	/**
	 * Passes scope as both the scope and the this object, with no arguments. Which method runs
	 * still depends on functionId.
	 */
	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		return call(cx,scope,scope,null);
	}

	/**
	 * Every instance reports an empty name, both the script and the handlers.
	 */
	@Override
	public String getFunctionName()
	{
		switch(functionId)
		{
			default: return "";
		}
	}

	@Override
	public int getLanguageVersion(){return 0;}

	/**
	 * Eleven names for the script (ROOTDIR at index 0 plus indexes 1 to 10 in getParamOrVarName)
	 * and one, e, for each handler.
	 */
	@Override
	public int getParamAndVarCount()
	{
		int result;
		result=11;
		switch(functionId)
		{
			case 1: result=1;break;
			case 2: result=1;break;
			case 3: result=1;break;
			case 4: result=1;break;
			case 5: result=1;break;
			case 6: result=1;break;
		}
		return result;
	}

	/**
	 * Only the handlers take a parameter, the click event e; the script takes none.
	 */
	@Override
	public int getParamCount()
	{
		int result;
		result=0;
		switch(functionId)
		{
			case 1: result=1;break;
			case 2: result=1;break;
			case 3: result=1;break;
			case 4: result=1;break;
			case 5: result=1;break;
			case 6: result=1;break;
		}
		return result;
	}

	/**
	 * Every inner switch is empty, so every index of every function reports false.
	 */
	@Override
	public boolean getParamOrVarConst(int index){
		boolean result;
		result=false;
		switch(functionId)
		{
			case 1: switch(index){

			}break;
			case 2: switch(index){

			}break;
			case 3: switch(index){

			}break;
			case 4: switch(index){

			}break;
			case 5: switch(index){

			}break;
			case 6: switch(index){

			}break;
			default:
				switch(index){

				}
		}
		return result;
	}

	/**
	 * The ROOTDIR fallback covers index 0 of the script and any index outside 1 to 10. The
	 * handlers report e whatever the index.
	 */
	@Override
	public String getParamOrVarName(int index){
		String result;
		result="ROOTDIR";
		switch(functionId)
		{
			case 1: result="e";break;
			case 2: result="e";break;
			case 3: result="e";break;
			case 4: result="e";break;
			case 5: result="e";break;
			case 6: result="e";break;
			default:
				switch(index){
					case 1: result="win";break;
					case 2: result="conferenceID";break;
					case 3: result="actIndUpdate";break;
					case 4: result="rows";break;
					case 5: result="row";break;
					case 6: result="updatebarHeight";break;
					case 7: result="menuWidth";break;
					case 8: result="viewMenu";break;
					case 9: result="leftBar";break;
					case 10: result="conflogoView";break;

				}
		}
		return result;
	}
}
