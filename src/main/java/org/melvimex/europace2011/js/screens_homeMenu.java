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
 * One class serves as the top-level screen script and as its six row click handlers, chosen by
 * functionId.
 */
public class screens_homeMenu extends NativeFunction implements Script
{
	/**
	 * These boxed constants are shared by every run. On iPad, ICON_SIZE sets both icon sides and
	 * is also subtracted from the menu's left edge.
	 */
	private static Integer ICON_SIZE = new Integer(75);
	private static Integer LARGE_OFFSET = new Integer(100);
	private static Integer TEXT_SIZE = new Integer(25);
	/**
	 * SIX matches the number of rows built in runScript.
	 */
	private static Integer SIX =  new Integer(6);
	private static Integer TWO =  new Integer(2);
	private static Integer THREE =  new Integer(3);
	private static Integer TEN =  new Integer(10);
	/**
	 * SIDE_OFFSET is both the iPad left bar width and the offset added to the menu's left edge.
	 */
	private static Integer SIDE_OFFSET = new Integer(150);
	private static Integer FOUR_HUNDRED = new Integer(400);
	private static Integer FOUR =  new Integer(4);
	/**
	 * LOGO_HEIGHT and LOGO_WIDTH are used only in the iPad branch. Other platforms read the logo
	 * size from the style properties.
	 */
	private static Integer LOGO_HEIGHT =  new Integer(162);
	private static Integer LOGO_WIDTH =  new Integer(617);
	private static Integer FIVE =  new Integer(5);

	private static Object runScript(
			screens_homeMenu obj,
			Context cx,
			Scriptable scope,
		    Scriptable thisObj,
		    Object[] args)//function global code
	{
		Object l0;
		Object t;
		Scriptable bound;
		Callable fn;
		Scriptable fnThis;
		ScriptRuntime.initScript(obj, thisObj, cx, scope, false);
		Object retVal = Undefined.instance;

		l0 = ScriptRuntime.name(cx,scope,"Titanium");
		l0 = ScriptRuntime.getObjectProp(l0,"Platform",cx,scope);
		l0 = ScriptRuntime.getObjectProp(l0,"osname",cx,scope);
		if(ScriptRuntime.eq(l0,"android"))
		{
			// Both checks write the same "../", so a platform matching both ends the same. On a
			// platform matching neither, ROOTDIR must already be defined in scope, or the name
			// lookup below throws a ReferenceError.
			bound = ScriptRuntime.bind(cx,scope,"ROOTDIR");
			ScriptRuntime.setName(bound,"../",cx,scope,"ROOTDIR");
		}
		l0 = ScriptRuntime.name(cx,scope,"Titanium");
		l0 = ScriptRuntime.getObjectProp(l0,"Platform",cx,scope);
		l0 = ScriptRuntime.getObjectProp(l0,"name",cx,scope);
		if(ScriptRuntime.eq(l0,"iPhone OS"))
		{
			bound = ScriptRuntime.bind(cx,scope,"ROOTDIR");
			ScriptRuntime.setName(bound,"../",cx,scope,"ROOTDIR");
		}

		// style.js runs before the iPad overrides below, so those writes come after it.
		// createMainMenuTableRow is looked up by name when the rows are built and must exist in
		// scope by then.
		l0 = ScriptRuntime.name(cx,scope,"Titanium");
		fn = ScriptRuntime.getPropFunctionAndThis(l0,"include",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		t = ScriptRuntime.name(cx,scope,"ROOTDIR");
		t = ScriptRuntime.add(t,"library/style.js");
		OptRuntime.call1(fn,fnThis,t,cx,scope);
		l0 = ScriptRuntime.name(cx,scope,"Titanium");
		fn = ScriptRuntime.getPropFunctionAndThis(l0,"include",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		t = ScriptRuntime.name(cx,scope,"ROOTDIR");
		t = ScriptRuntime.add(t,"library/factoryMainMenuTableRow.js");
		OptRuntime.call1(fn,fnThis,t,cx,scope);

		l0 = ScriptRuntime.name(cx,scope,"Titanium");
		l0 = ScriptRuntime.getObjectProp(l0,"Platform",cx,scope);
		l0 = ScriptRuntime.getObjectProp(l0,"osname",cx,scope);
		if(ScriptRuntime.eq(l0,"ipad"))
		{
			// mainmenu_icon_height set here is read back in the menu height calculation, so this
			// override also changes the menu height, on iPad only.
			l0 = ScriptRuntime.name(cx,scope,"CC");
			l0 = ScriptRuntime.getObjectProp(l0,"UI",cx,scope);
			l0 = ScriptRuntime.getObjectProp(l0,"STYLE",cx,scope);
			t = ICON_SIZE;
			ScriptRuntime.setObjectProp(l0,"mainmenu_icon_width",t,cx);
			l0 = ScriptRuntime.name(cx,scope,"CC");
			l0 = ScriptRuntime.getObjectProp(l0,"UI",cx,scope);
			l0 = ScriptRuntime.getObjectProp(l0,"STYLE",cx,scope);
			t = ICON_SIZE;
			ScriptRuntime.setObjectProp(l0,"mainmenu_icon_height",t,cx);
			l0 = ScriptRuntime.name(cx,scope,"CC");
			l0 = ScriptRuntime.getObjectProp(l0,"UI",cx,scope);
			l0 = ScriptRuntime.getObjectProp(l0,"STYLE",cx,scope);
			t = LARGE_OFFSET;
			ScriptRuntime.setObjectProp(l0,"mainmenu_text_margin_left",t,cx);
			l0 = ScriptRuntime.name(cx,scope,"CC");
			l0 = ScriptRuntime.getObjectProp(l0,"UI",cx,scope);
			l0 = ScriptRuntime.getObjectProp(l0,"STYLE",cx,scope);
			t = TEXT_SIZE;
			ScriptRuntime.setObjectProp(l0,"mainmenu_text_size",t,cx);
			l0 = ScriptRuntime.name(cx,scope,"CC");
			l0 = ScriptRuntime.getObjectProp(l0,"UI",cx,scope);
			l0 = ScriptRuntime.getObjectProp(l0,"STYLE",cx,scope);
			ScriptRuntime.setObjectProp(l0,"mainmenu_text_weight","bold",cx);
			l0 = ScriptRuntime.name(cx,scope,"CC");
			l0 = ScriptRuntime.getObjectProp(l0,"UI",cx,scope);
			l0 = ScriptRuntime.getObjectProp(l0,"STYLE",cx,scope);
			ScriptRuntime.setObjectProp(l0,"mainmenu_text_fontfamily","Helvetica Neue",cx);
		}

		bound = ScriptRuntime.bind(cx,scope,"win");
		t = ScriptRuntime.name(cx,scope,"Titanium");
		t = ScriptRuntime.getObjectProp(t,"UI",cx,scope);
		t = ScriptRuntime.getObjectProp(t,"currentWindow",cx,scope);
		ScriptRuntime.setName(bound,t,cx,scope,"win");
		l0 = ScriptRuntime.name(cx,scope,"win");
		t = "SAMPLE CONGRESS 2011";
		ScriptRuntime.setObjectProp(l0,"title",t,cx);
		bound = ScriptRuntime.bind(cx,scope,"conferenceID");
		t = ScriptRuntime.name(cx,scope,"win");
		t = ScriptRuntime.getObjectProp(t,"conferenceID",cx,scope);
		ScriptRuntime.setName(bound,t,cx,scope,"conferenceID");
		// win and conferenceID are bound before windowHeader.js runs, so both names are already in
		// scope for it.
		l0 = ScriptRuntime.name(cx,scope,"Titanium");
		fn = ScriptRuntime.getPropFunctionAndThis(l0,"include",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		t = ScriptRuntime.name(cx,scope,"ROOTDIR");
		t = ScriptRuntime.add(t,"library/windowHeader.js");
		OptRuntime.call1(fn,fnThis,t,cx,scope);
		bound = ScriptRuntime.bind(cx,scope,"rows");
		t = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs,null,0,cx,scope);
		ScriptRuntime.setName(bound,t,cx,scope,"rows");

		// row is rebound for every entry, but each listener is attached before the next rebind and
		// no handler reads row. Reusing the name does not change which row a handler belongs to.
		bound = ScriptRuntime.bind(cx,scope,"row");
		t = ScriptRuntime.newObjectLiteral(new Object[]{"title","icon"},new Object[]{"Days","../images/main_days.png"},new int[]{0,0},cx,scope);
		t = OptRuntime.callName(new Object[]{t},"createMainMenuTableRow",cx,scope);
		ScriptRuntime.setName(bound,t,cx,scope,"row");
		l0 = ScriptRuntime.name(cx,scope,"row");
		fn = ScriptRuntime.getPropFunctionAndThis(l0,"addEventListener",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		// Each row gets its own instance, and functionId 1 routes this row's clicks to rowClick1.
		// Ids 2 to 6 follow for the next rows, in the order they are pushed into rows.
		screens_homeMenu daysHandler = new screens_homeMenu(scope,cx,1);
		daysHandler.parentMenu = obj;
		OptRuntime.call2(fn,fnThis,"click",daysHandler,cx,scope);
		l0 = ScriptRuntime.name(cx,scope,"rows");
		fn = ScriptRuntime.getPropFunctionAndThis(l0,"push",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		t = ScriptRuntime.name(cx,scope,"row");
		OptRuntime.call1(fn,fnThis,t,cx,scope);

		bound = ScriptRuntime.bind(cx,scope,"row");
		t = ScriptRuntime.newObjectLiteral(new Object[]{"title","icon"},new Object[]{"Topics","../images/main_topics.png"},new int[]{0,0},cx,scope);
		t = OptRuntime.callName(new Object[]{t},"createMainMenuTableRow",cx,scope);
		ScriptRuntime.setName(bound,t,cx,scope,"row");
		l0 = ScriptRuntime.name(cx,scope,"row");
		fn = ScriptRuntime.getPropFunctionAndThis(l0,"addEventListener",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		screens_homeMenu topicsHandler = new screens_homeMenu(scope,cx,2);
		topicsHandler.parentMenu = obj;
		OptRuntime.call2(fn,fnThis,"click",topicsHandler,cx,scope);
		l0 = ScriptRuntime.name(cx,scope,"rows");
		fn = ScriptRuntime.getPropFunctionAndThis(l0,"push",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		t = ScriptRuntime.name(cx,scope,"row");
		OptRuntime.call1(fn,fnThis,t,cx,scope);

		bound = ScriptRuntime.bind(cx,scope,"row");
		t = ScriptRuntime.newObjectLiteral(new Object[]{"title","icon"},new Object[]{"Types and tracks","../images/main_sessiontypes.png"},new int[]{0,0},cx,scope);
		t = OptRuntime.callName(new Object[]{t},"createMainMenuTableRow",cx,scope);
		ScriptRuntime.setName(bound,t,cx,scope,"row");
		l0 = ScriptRuntime.name(cx,scope,"row");
		fn = ScriptRuntime.getPropFunctionAndThis(l0,"addEventListener",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		screens_homeMenu typesHandler = new screens_homeMenu(scope,cx,3);
		typesHandler.parentMenu = obj;
		OptRuntime.call2(fn,fnThis,"click",typesHandler,cx,scope);
		l0 = ScriptRuntime.name(cx,scope,"rows");
		fn = ScriptRuntime.getPropFunctionAndThis(l0,"push",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		t = ScriptRuntime.name(cx,scope,"row");
		OptRuntime.call1(fn,fnThis,t,cx,scope);

		bound = ScriptRuntime.bind(cx,scope,"row");
		t = ScriptRuntime.newObjectLiteral(new Object[]{"title","icon"},new Object[]{"My programme","../images/main_myprogramme.png"},new int[]{0,0},cx,scope);
		t = OptRuntime.callName(new Object[]{t},"createMainMenuTableRow",cx,scope);
		ScriptRuntime.setName(bound,t,cx,scope,"row");
		l0 = ScriptRuntime.name(cx,scope,"row");
		fn = ScriptRuntime.getPropFunctionAndThis(l0,"addEventListener",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		screens_homeMenu programmeHandler = new screens_homeMenu(scope,cx,4);
		programmeHandler.parentMenu = obj;
		OptRuntime.call2(fn,fnThis,"click",programmeHandler,cx,scope);
		l0 = ScriptRuntime.name(cx,scope,"rows");
		fn = ScriptRuntime.getPropFunctionAndThis(l0,"push",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		t = ScriptRuntime.name(cx,scope,"row");
		OptRuntime.call1(fn,fnThis,t,cx,scope);

		bound = ScriptRuntime.bind(cx,scope,"row");
		t = ScriptRuntime.newObjectLiteral(new Object[]{"title","icon"},new Object[]{"General info","../images/main_generalinfo.png"},new int[]{0,0},cx,scope);
		t = OptRuntime.callName(new Object[]{t},"createMainMenuTableRow",cx,scope);
		ScriptRuntime.setName(bound,t,cx,scope,"row");
		l0 = ScriptRuntime.name(cx,scope,"row");
		fn = ScriptRuntime.getPropFunctionAndThis(l0,"addEventListener",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		screens_homeMenu infoHandler = new screens_homeMenu(scope,cx,5);
		infoHandler.parentMenu = obj;
		OptRuntime.call2(fn,fnThis,"click",infoHandler,cx,scope);
		l0 = ScriptRuntime.name(cx,scope,"rows");
		fn = ScriptRuntime.getPropFunctionAndThis(l0,"push",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		t = ScriptRuntime.name(cx,scope,"row");
		OptRuntime.call1(fn,fnThis,t,cx,scope);

		bound = ScriptRuntime.bind(cx,scope,"row");
		t = ScriptRuntime.newObjectLiteral(new Object[]{"title","icon"},new Object[]{"Industry","../images/main_industry.png"},new int[]{0,0},cx,scope);
		t = OptRuntime.callName(new Object[]{t},"createMainMenuTableRow",cx,scope);
		ScriptRuntime.setName(bound,t,cx,scope,"row");
		l0 = ScriptRuntime.name(cx,scope,"row");
		fn = ScriptRuntime.getPropFunctionAndThis(l0,"addEventListener",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		screens_homeMenu industryHandler = new screens_homeMenu(scope,cx,6);
		industryHandler.parentMenu = obj;
		OptRuntime.call2(fn,fnThis,"click",industryHandler,cx,scope);
		l0 = ScriptRuntime.name(cx,scope,"rows");
		fn = ScriptRuntime.getPropFunctionAndThis(l0,"push",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		t = ScriptRuntime.name(cx,scope,"row");
		OptRuntime.call1(fn,fnThis,t,cx,scope);

		bound = ScriptRuntime.bind(cx,scope,"updatebarHeight");
		// updatebarHeight stays 0 in this script, so the logo's bottom on non-iPad layouts equals
		// shortcuts_height. A nonzero value would lift the logo by that amount.
		ScriptRuntime.setName(bound,OptRuntime.zeroObj,cx,scope,"updatebarHeight");
		bound = ScriptRuntime.bind(cx,scope,"menuWidth");
		l0 = ScriptRuntime.name(cx,scope,"CC");
		l0 = ScriptRuntime.getObjectProp(l0,"UI",cx,scope);
		l0 = ScriptRuntime.getObjectProp(l0,"STYLE",cx,scope);
		l0 = ScriptRuntime.getObjectProp(l0,"mainmenu_width",cx,scope);
		ScriptRuntime.setName(bound,l0,cx,scope,"menuWidth");

		bound = ScriptRuntime.bind(cx,scope,"viewMenu");
		l0 = ScriptRuntime.name(cx,scope,"Titanium");
		l0 = ScriptRuntime.getObjectProp(l0,"UI",cx,scope);
		fn = ScriptRuntime.getPropFunctionAndThis(l0,"createTableView",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		Object[] l2 = new Object[7];
		l2[0] = ScriptRuntime.name(cx,scope,"rows");
		Object l4 = ScriptRuntime.name(cx,scope,"win");
		l4 = ScriptRuntime.getObjectProp(l4,"contentTop",cx,scope);
		l2[1] = l4;
		l4 = ScriptRuntime.name(cx,scope,"win");
		l4 = ScriptRuntime.getObjectProp(l4,"contentLeft",cx,scope);
		l2[2] = l4;
		// the menu is as high as six rows, but at most the space above two thirds of the logo
		l4 = ScriptRuntime.name(cx,scope,"Math");
		Callable minFn = ScriptRuntime.getPropFunctionAndThis(l4,"min",cx,scope);
		Scriptable minThis = ScriptRuntime.lastStoredScriptable(cx);
		Object l5 = ScriptRuntime.name(cx,scope,"CC");
		l5 = ScriptRuntime.getObjectProp(l5,"UI",cx,scope);
		l5 = ScriptRuntime.getObjectProp(l5,"STYLE",cx,scope);
		l5 = ScriptRuntime.getObjectProp(l5,"mainmenu_icon_height",cx,scope);
		l5 = ScriptRuntime.add(l5,OptRuntime.oneObj,cx);
		// SIX equals the number of rows pushed above, and each row counts as icon height plus one.
		// With the iPad icon height of 75 that is (75 + 1) * 6 = 456. Adding or removing a row
		// needs SIX changed with it.
		double rowsHeight = ScriptRuntime.toNumber(l5) * ScriptRuntime.toNumber(SIX);
		Object rowsHeightValue = OptRuntime.wrapDouble(rowsHeight);
		l4 = ScriptRuntime.name(cx,scope,"win");
		l4 = ScriptRuntime.getObjectProp(l4,"contentHeight",cx,scope);
		double availableHeight = ScriptRuntime.toNumber(l4);
		l5 = ScriptRuntime.name(cx,scope,"CC");
		l5 = ScriptRuntime.getObjectProp(l5,"UI",cx,scope);
		l5 = ScriptRuntime.getObjectProp(l5,"STYLE",cx,scope);
		l5 = ScriptRuntime.getObjectProp(l5,"mainmenu_logo_height",cx,scope);
		// With a contentHeight of 700 and a logo height of 162 this leaves 700 - 162 * 2 / 3 =
		// 592, so min(456, 592) gives 456. scrollable is false below, so this height is all the
		// menu shows.
		availableHeight -= ScriptRuntime.toNumber(l5) * ScriptRuntime.toNumber(TWO) / ScriptRuntime.toNumber(THREE);
		l2[3] = OptRuntime.call2(minFn,minThis,rowsHeightValue,OptRuntime.wrapDouble(availableHeight),cx,scope);
		l2[4] = ScriptRuntime.name(cx,scope,"menuWidth");
		l2[5] = TEN;
		l2[6] = Boolean.FALSE;
		t = ScriptRuntime.newObjectLiteral(new Object[]{"data","top","left","height","width","zIndex","scrollable"},l2,new int[]{0,0,0,0,0,0,0},cx,scope);
		t = OptRuntime.call1(fn,fnThis,t,cx,scope);
		ScriptRuntime.setName(bound,t,cx,scope,"viewMenu");
		l0 = ScriptRuntime.name(cx,scope,"viewMenu");
		// animateRowSelection is resolved by name and gets the table view before the view is added
		// to win.
		OptRuntime.callName(new Object[]{l0},"animateRowSelection",cx,scope);

		l0 = ScriptRuntime.name(cx,scope,"Titanium");
		l0 = ScriptRuntime.getObjectProp(l0,"Platform",cx,scope);
		l0 = ScriptRuntime.getObjectProp(l0,"osname",cx,scope);
		if(ScriptRuntime.eq(l0,"ipad"))
		{
			l0 = ScriptRuntime.name(cx,scope,"viewMenu");
			t = ScriptRuntime.name(cx,scope,"win");
			t = ScriptRuntime.getObjectProp(t,"contentTop",cx,scope);
			// On iPad the menu sits 100 below contentTop, and its width is fixed at 400 instead of
			// menuWidth. The menuWidth name itself keeps the style value.
			t = ScriptRuntime.add(t,LARGE_OFFSET,cx);
			ScriptRuntime.setObjectProp(l0,"top",t,cx);
			l0 = ScriptRuntime.name(cx,scope,"viewMenu");
			t = ScriptRuntime.name(cx,scope,"win");
			t = ScriptRuntime.getObjectProp(t,"contentLeft",cx,scope);
			t = ScriptRuntime.add(t,SIDE_OFFSET,cx);
			// Left is contentLeft + 150 - 75, so with a contentLeft of 0 the menu starts at 75,
			// inside the 150-wide left bar added further down. zIndex 10 keeps the menu above the
			// bar (4) and the logo (5).
			double left = ScriptRuntime.toNumber(t);
			left -= ScriptRuntime.toNumber(ICON_SIZE);
			t = OptRuntime.wrapDouble(left);
			ScriptRuntime.setObjectProp(l0,"left",t,cx);
			l0 = ScriptRuntime.name(cx,scope,"viewMenu");
			t = FOUR_HUNDRED;
			ScriptRuntime.setObjectProp(l0,"width",t,cx);
		}

		l0 = ScriptRuntime.name(cx,scope,"win");
		fn = ScriptRuntime.getPropFunctionAndThis(l0,"add",cx,scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		t = ScriptRuntime.name(cx,scope,"viewMenu");
		OptRuntime.call1(fn,fnThis,t,cx,scope);

		l0 = ScriptRuntime.name(cx,scope,"Titanium");
		l0 = ScriptRuntime.getObjectProp(l0,"Platform",cx,scope);
		l0 = ScriptRuntime.getObjectProp(l0,"osname",cx,scope);
		// Non-iPad layouts take the logo size from mainmenu_logo_height and mainmenu_logo_width.
		// The iPad branch uses the fixed 617 x 162 and adds a 150-wide left bar behind the menu.
		if(!ScriptRuntime.eq(l0,"ipad"))
		{
			bound = ScriptRuntime.bind(cx,scope,"conflogoView");
			l0 = ScriptRuntime.name(cx,scope,"Titanium");
			l0 = ScriptRuntime.getObjectProp(l0,"UI",cx,scope);
			fn = ScriptRuntime.getPropFunctionAndThis(l0,"createView",cx,scope);
			fnThis = ScriptRuntime.lastStoredScriptable(cx);
			Object[] l9 = new Object[6];
			l9[0] = "../images/logo_europace.png";
			l9[1] = OptRuntime.zeroObj;
			Object l7 = ScriptRuntime.name(cx,scope,"CC");
			l7 = ScriptRuntime.getObjectProp(l7,"UI",cx,scope);
			l7 = ScriptRuntime.getObjectProp(l7,"STYLE",cx,scope);
			l7 = ScriptRuntime.getObjectProp(l7,"shortcuts_height",cx,scope);
			l9[2] = ScriptRuntime.add(l7,ScriptRuntime.name(cx,scope,"updatebarHeight"),cx);
			l7 = ScriptRuntime.name(cx,scope,"CC");
			l7 = ScriptRuntime.getObjectProp(l7,"UI",cx,scope);
			l7 = ScriptRuntime.getObjectProp(l7,"STYLE",cx,scope);
			l9[3] = ScriptRuntime.getObjectProp(l7,"mainmenu_logo_height",cx,scope);
			l7 = ScriptRuntime.name(cx,scope,"CC");
			l7 = ScriptRuntime.getObjectProp(l7,"UI",cx,scope);
			l7 = ScriptRuntime.getObjectProp(l7,"STYLE",cx,scope);
			l9[4] = ScriptRuntime.getObjectProp(l7,"mainmenu_logo_width",cx,scope);
			l9[5] = FIVE;
			t = ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage","right","bottom","height","width","zIndex"},l9,new int[]{0,0,0,0,0,0},cx,scope);
			t = OptRuntime.call1(fn,fnThis,t,cx,scope);
			ScriptRuntime.setName(bound,t,cx,scope,"conflogoView");
			l0 = ScriptRuntime.name(cx,scope,"win");
			fn = ScriptRuntime.getPropFunctionAndThis(l0,"add",cx,scope);
			fnThis = ScriptRuntime.lastStoredScriptable(cx);
			t = ScriptRuntime.name(cx,scope,"conflogoView");
			t = OptRuntime.call1(fn,fnThis,t,cx,scope);
			// In both branches the script's result is whatever win.add returns for the logo view.
			retVal = t;
		} else
		{
			bound = ScriptRuntime.bind(cx,scope,"leftBar");
			l0 = ScriptRuntime.name(cx,scope,"Titanium");
			l0 = ScriptRuntime.getObjectProp(l0,"UI",cx,scope);
			fn = ScriptRuntime.getPropFunctionAndThis(l0,"createView",cx,scope);
			fnThis = ScriptRuntime.lastStoredScriptable(cx);
			Object[] l8Values = new Object[6];
			Object l8 = ScriptRuntime.name(cx,scope,"CC");
			l8 = ScriptRuntime.getObjectProp(l8,"UI",cx,scope);
			l8 = ScriptRuntime.getObjectProp(l8,"STYLE",cx,scope);
			l8Values[0] = ScriptRuntime.getObjectProp(l8,"mainmenu_icon_bgcolor",cx,scope);
			l8 = ScriptRuntime.name(cx,scope,"win");
			l8Values[1] = ScriptRuntime.getObjectProp(l8,"contentTop",cx,scope);
			l8 = ScriptRuntime.name(cx,scope,"win");
			l8Values[2] = ScriptRuntime.getObjectProp(l8,"contentLeft",cx,scope);
			l8 = ScriptRuntime.name(cx,scope,"win");
			l8Values[3] = ScriptRuntime.getObjectProp(l8,"contentHeight",cx,scope);
			l8Values[4] = SIDE_OFFSET;
			l8Values[5] = FOUR;
			t = ScriptRuntime.newObjectLiteral(new Object[]{"backgroundColor","top","left","height","width","zIndex"},l8Values,new int[]{0,0,0,0,0,0},cx,scope);
			t = OptRuntime.call1(fn,fnThis,t,cx,scope);
			ScriptRuntime.setName(bound,t,cx,scope,"leftBar");
			l0 = ScriptRuntime.name(cx,scope,"win");
			fn = ScriptRuntime.getPropFunctionAndThis(l0,"add",cx,scope);
			fnThis = ScriptRuntime.lastStoredScriptable(cx);
			t = ScriptRuntime.name(cx,scope,"leftBar");
			OptRuntime.call1(fn,fnThis,t,cx,scope);
			bound = ScriptRuntime.bind(cx,scope,"conflogoView");
			l0 = ScriptRuntime.name(cx,scope,"Titanium");
			l0 = ScriptRuntime.getObjectProp(l0,"UI",cx,scope);
			fn = ScriptRuntime.getPropFunctionAndThis(l0,"createView",cx,scope);
			fnThis = ScriptRuntime.lastStoredScriptable(cx);
			Object l7 = ScriptRuntime.name(cx,scope,"CC");
			l7 = ScriptRuntime.getObjectProp(l7,"UI",cx,scope);
			l7 = ScriptRuntime.getObjectProp(l7,"STYLE",cx,scope);
			l7 = ScriptRuntime.getObjectProp(l7,"shortcuts_height",cx,scope);
			t = ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage","right","bottom","height","width","zIndex"},new Object[]{"../images/logo_europace.png",OptRuntime.zeroObj,l7,LOGO_HEIGHT,LOGO_WIDTH,FIVE},new int[]{0,0,0,0,0,0},cx,scope);
			t = OptRuntime.call1(fn,fnThis,t,cx,scope);
			ScriptRuntime.setName(bound,t,cx,scope,"conflogoView");
			l0 = ScriptRuntime.name(cx,scope,"win");
			fn = ScriptRuntime.getPropFunctionAndThis(l0,"add",cx,scope);
			fnThis = ScriptRuntime.lastStoredScriptable(cx);
			t = ScriptRuntime.name(cx,scope,"conflogoView");
			t = OptRuntime.call1(fn,fnThis,t,cx,scope);
			retVal = t;
		}
		return retVal;
	}

	private static Object rowClick1(screens_homeMenu obj, Context cx, Scriptable scope, Scriptable thisObj, Object[] a)//for row days
	{
		// Names resolve from the parent scope given at construction, not from the scope passed to
		// call. conferenceID is therefore whatever is bound there at click time.
		Scriptable local = obj.getParentScope();
		// Padding guarantees an element at index 0 even when the click arrives with no arguments.
		Object l0 = (a.length<1?ScriptRuntime.padArguments(a,1):a)[0];
		l0 = ScriptRuntime.name(cx,local,"Titanium");
		l0 = ScriptRuntime.getObjectProp(l0,"App",cx,local);
		Callable fn = ScriptRuntime.getPropFunctionAndThis(l0,"fireEvent",cx,local);
		Scriptable fnThis = ScriptRuntime.lastStoredScriptable(cx);
		// Days, Topics and Types and tracks all open programme_full. They differ only in
		// tabbedBarDefaultViewIndex, which is 0, 1 and 2 respectively.
		Object data = ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","tabbedBarDefaultViewIndex"},new Object[]{"programme_full",ScriptRuntime.name(cx,local,"conferenceID"),OptRuntime.zeroObj},new int[]{0,0,0},cx,local);
		OptRuntime.call2(fn,fnThis,"loadScreen",data,cx,local);
		return Undefined.instance;
	}

	private static Object rowClick2(screens_homeMenu obj, Context cx, Scriptable scope, Scriptable thisObj, Object[] a)//for row topics
	{
		Scriptable local = obj.getParentScope();
		Object l0 = (a.length<1?ScriptRuntime.padArguments(a,1):a)[0];
		l0 = ScriptRuntime.name(cx,local,"Titanium");
		l0 = ScriptRuntime.getObjectProp(l0,"API",cx,local);
		Callable fn = ScriptRuntime.getPropFunctionAndThis(l0,"info",cx,local);
		Scriptable fnThis = ScriptRuntime.lastStoredScriptable(cx);
		OptRuntime.call1(fn,fnThis,"Table Click",cx,local);
		l0 = ScriptRuntime.name(cx,local,"Titanium");
		l0 = ScriptRuntime.getObjectProp(l0,"App",cx,local);
		fn = ScriptRuntime.getPropFunctionAndThis(l0,"fireEvent",cx,local);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		Object data = ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","tabbedBarDefaultViewIndex"},new Object[]{"programme_full",ScriptRuntime.name(cx,local,"conferenceID"),OptRuntime.oneObj},new int[]{0,0,0},cx,local);
		OptRuntime.call2(fn,fnThis,"loadScreen",data,cx,local);
		return Undefined.instance;
	}

	private static Object rowClick3(screens_homeMenu obj, Context cx, Scriptable scope, Scriptable thisObj, Object[] a)//for row sessiontypes
	{
		Scriptable local = obj.getParentScope();
		Object l0 = (a.length<1?ScriptRuntime.padArguments(a,1):a)[0];
		l0 = ScriptRuntime.name(cx,local,"Titanium");
		l0 = ScriptRuntime.getObjectProp(l0,"App",cx,local);
		Callable fn = ScriptRuntime.getPropFunctionAndThis(l0,"fireEvent",cx,local);
		Scriptable fnThis = ScriptRuntime.lastStoredScriptable(cx);
		Object data = ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","tabbedBarDefaultViewIndex"},new Object[]{"programme_full",ScriptRuntime.name(cx,local,"conferenceID"),TWO},new int[]{0,0,0},cx,local);
		OptRuntime.call2(fn,fnThis,"loadScreen",data,cx,local);
		return Undefined.instance;
	}

	private static Object rowClick4(screens_homeMenu obj, Context cx, Scriptable scope, Scriptable thisObj, Object[] a)//for row myprogramme
	{
		Scriptable local = obj.getParentScope();
		Object l0 = (a.length<1?ScriptRuntime.padArguments(a,1):a)[0];
		l0 = ScriptRuntime.name(cx,local,"Titanium");
		l0 = ScriptRuntime.getObjectProp(l0,"App",cx,local);
		Callable fn = ScriptRuntime.getPropFunctionAndThis(l0,"fireEvent",cx,local);
		Scriptable fnThis = ScriptRuntime.lastStoredScriptable(cx);
		Object data = ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","tabbedBarDefaultViewIndex"},new Object[]{"mybriefcase",ScriptRuntime.name(cx,local,"conferenceID"),OptRuntime.zeroObj},new int[]{0,0,0},cx,local);
		OptRuntime.call2(fn,fnThis,"loadScreen",data,cx,local);
		return Undefined.instance;
	}

	private static Object rowClick5(screens_homeMenu obj, Context cx, Scriptable scope, Scriptable thisObj, Object[] a)//for row generalinfo
	{
		Scriptable local = obj.getParentScope();
		Object l0 = (a.length<1?ScriptRuntime.padArguments(a,1):a)[0];
		l0 = ScriptRuntime.name(cx,local,"Titanium");
		Callable fn = ScriptRuntime.getPropFunctionAndThis(l0,"include",cx,local);
		Scriptable fnThis = ScriptRuntime.lastStoredScriptable(cx);
		Object t = ScriptRuntime.name(cx,local,"ROOTDIR");
		t = ScriptRuntime.add(t,"library/dataConferenceHTML.js");
		OptRuntime.call1(fn,fnThis,t,cx,local);
		l0 = ScriptRuntime.name(cx,local,"Titanium");
		l0 = ScriptRuntime.getObjectProp(l0,"App",cx,local);
		fn = ScriptRuntime.getPropFunctionAndThis(l0,"fireEvent",cx,local);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		// dataConferenceHTML.js is included on every click, before getPracticalInfo is looked up
		// by name. The HTML is built for the conferenceID current at click time.
		Object data = ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID","webviewHTML","title"},new Object[]{"webview",ScriptRuntime.name(cx,local,"conferenceID"),OptRuntime.callName(new Object[]{ScriptRuntime.name(cx,local,"conferenceID")},"getPracticalInfo",cx,local),"General Info"},new int[]{0,0,0,0},cx,local);
		OptRuntime.call2(fn,fnThis,"loadScreen",data,cx,local);
		return Undefined.instance;
	}

	private static Object rowClick6(screens_homeMenu obj, Context cx, Scriptable scope, Scriptable thisObj, Object[] a)//for row industry
	{
		Scriptable local = obj.getParentScope();
		Object l0 = (a.length<1?ScriptRuntime.padArguments(a,1):a)[0];
		l0 = ScriptRuntime.name(cx,local,"Titanium");
		l0 = ScriptRuntime.getObjectProp(l0,"App",cx,local);
		Callable fn = ScriptRuntime.getPropFunctionAndThis(l0,"fireEvent",cx,local);
		Scriptable fnThis = ScriptRuntime.lastStoredScriptable(cx);
		Object data = ScriptRuntime.newObjectLiteral(new Object[]{"screen","conferenceID"},new Object[]{"industry",ScriptRuntime.name(cx,local,"conferenceID")},new int[]{0,0},cx,local);
		OptRuntime.call2(fn,fnThis,"loadScreen",data,cx,local);
		return Undefined.instance;
	}

	/**
	 * functionId is 0 for the top-level script and 1 to 6 for the row handlers. It is fixed at
	 * construction.
	 */
	private int functionId;
	private Object[] extraArgs;
	private screens_homeMenu parentMenu;

	public screens_homeMenu(){functionId=0;}

	public screens_homeMenu(Scriptable scope,Context cx,int functionId){this.functionId = functionId;
		// Ids 2 to 6 have their own init, while 1, 0 and any other value fall to initFunction1.
		// Every init does the same initScriptFunction, which stores scope as the parent scope the
		// handlers resolve names from.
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
	 * This runs the top-level script through TiScriptRunner with a functionId 0 instance.
	 */
	public static void main(String[] args){
		TiScriptRunner.main(new screens_homeMenu(),args);
	}

	@Override
	public final Object call(Context cx,Scriptable scope,Scriptable thisObj,Object[] args)
	{
		Object result;
		// With no top call active, doTopCall sets one up and calls back into call, which then
		// takes the dispatch branch. Every body therefore runs inside a top call.
		if(!ScriptRuntime.hasTopCall(cx)){
			result=ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
		}else{
			// functionId picks the body: 1 to 6 are the row click handlers, and 0 or any other
			// value runs the top-level script.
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

	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		// exec passes scope as both scope and this, with null args. Instances built with the
		// no-argument constructor have functionId 0, so this reaches runScript.
		return call(cx,scope,scope,null);
	}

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
	 * This is always false: no parameter or variable is marked const.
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
