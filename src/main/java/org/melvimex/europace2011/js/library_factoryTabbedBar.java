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
 * One function class serves as the whole script and its inner functions, chosen by functionId. 0
 * is the top-level script, 1 createTabbedBar, 2 the native bar click handler, 3 the tab click
 * handler, 4 updateView and 5 reload.
 */
public class library_factoryTabbedBar extends NativeFunction
    implements Script {

    /**
     * Height in pixels of the strip under the tabs, and how far each tab is shortened.
     */
    private static Integer BORDER_BOTTOM_SIZE = new Integer(5);
    private static Integer TABBED_BAR_Z_INDEX = new Integer(50);
    private static Integer TAB_Z_INDEX = new Integer(52);
    private static Integer TAB_LABEL_Z_INDEX = new Integer(53);
    private static Integer BOTTOM_BORDER_Z_INDEX = new Integer(51);

    private static Object createTabbedBar(library_factoryTabbedBar parent,
            Context cx, Scriptable scope, Scriptable thisObj, Object[] iArgs) {
        // The activation object holds the parameters and locals by name. Every handler made below
        // is scoped to it, so they all read and rebind the same tabViews, currTabIndex and
        // tabbedBar as this call.
        Scriptable arg = ScriptRuntime.createFunctionActivation(parent, parent.getParentScope(), iArgs);
        ScriptRuntime.enterActivationFunction(cx, arg);
        try {
            Object[] emptyArgs = ScriptRuntime.emptyArgs;
            ScriptRuntime.setName(ScriptRuntime.bind(cx, arg, "selectedTabBGColorAndroid"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "CC"), "UI", cx, arg), "STYLE", cx, arg), "tabs_bgcolor_selectedAndroid", cx, arg), cx, arg, "selectedTabBGColorAndroid");
            // Precondition: one label per view loader, compared with loose equality. On a mismatch
            // only an error is logged, nothing is added to win, and undefined is returned.
            if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "tabLabels"), "length", cx, arg), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "loadFunctionsViews"), "length", cx, arg))) {
                // Every platform whose name is not exactly "iPhone OS" takes this path, Android
                // included.
                if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "Titanium"), "Platform", cx, arg), "name", cx, arg), "iPhone OS")) {
                    // Tab bar built from plain views
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, arg, "border_bottom_size"), BORDER_BOTTOM_SIZE, cx, arg, "border_bottom_size");
                    // Each tab gets an equal share of the screen width, rounded. For example 320 /
                    // 3 = 106.67 rounds to 107. With no labels the width is Infinity and the loop
                    // adds no tabs.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, arg, "tabWidth"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, arg, "Math"), "round", cx, arg), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "Ti"), "Platform", cx, arg), "displayCaps", cx, arg), "platformWidth", cx, arg)) / ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "tabLabels"), "length", cx, arg))), cx, arg), cx, arg, "tabWidth");
                    // The z-indexes stack as bar 50, bottom border 51, tab 52 and label 53, so
                    // labels always draw above tabs.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, arg, "tabbedBar"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "Ti"), "UI", cx, arg), "createView", cx, arg), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"width", "height", "left", "top", "backgroundColor", "zIndex"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "win"), "contentWidth", cx, arg), ScriptRuntime.name(cx, arg, "tabHeight"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "win"), "contentLeft", cx, arg), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "win"), "contentTop", cx, arg), ScriptRuntime.name(cx, arg, "tabBGColor"), TABBED_BAR_Z_INDEX}, new int[]{0, 0, 0, 0, 0, 0}, cx, arg), cx, arg), cx, arg, "tabbedBar");
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, arg, "win"), "add", cx, arg), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, arg, "tabbedBar"), cx, arg);
                    // The slots start empty. A view is created only when its tab is first
                    // selected.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, arg, "tabViews"), ScriptRuntime.newObject(ScriptRuntime.name(cx, arg, "Array"), cx, arg, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "tabLabels"), "length", cx, arg)}), cx, arg, "tabViews");
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, arg, "i"), OptRuntime.zeroObj, cx, arg, "i");
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, arg, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "tabLabels"), "length", cx, arg), cx, arg, "n");
                    while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, arg, "i"), ScriptRuntime.name(cx, arg, "n"))) {
                        // Tabs stop border_bottom_size above the bar's bottom, where the border
                        // view sits. With tabHeight 40, tabs are 35 tall and the border covers 35
                        // to 40. tabID = i is later used to index both tabViews and
                        // loadFunctionsViews.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, arg, "tab"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "Ti"), "UI", cx, arg), "createView", cx, arg), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"width", "height", "left", "top", "focusable", "backgroundColor", "backgroundFocusedColor", "backgroundSelectedColor", "zIndex", "tabID"}, new Object[]{ScriptRuntime.name(cx, arg, "tabWidth"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, arg, "tabHeight")) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, arg, "border_bottom_size"))), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, arg, "i")) * ScriptRuntime.toNumber(ScriptRuntime.name(cx, arg, "tabWidth"))), OptRuntime.zeroObj, Boolean.TRUE, ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.name(cx, arg, "i"), ScriptRuntime.name(cx, arg, "defaultViewIndex")) ? Boolean.TRUE : Boolean.FALSE) ? ScriptRuntime.name(cx, arg, "selectedTabBGColorAndroid") : ScriptRuntime.name(cx, arg, "tabBGColor"), ScriptRuntime.name(cx, arg, "selectedTabBGColorAndroid"), ScriptRuntime.name(cx, arg, "selectedTabBGColorAndroid"), TAB_Z_INDEX, ScriptRuntime.name(cx, arg, "i")}, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, arg), cx, arg), cx, arg, "tab");
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, arg, "tabLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "Ti"), "UI", cx, arg), "createLabel", cx, arg), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "color", "font", "zIndex"}, new Object[]{ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, arg, "tabLabels"), ScriptRuntime.name(cx, arg, "i"), cx, arg), ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.name(cx, arg, "i"), ScriptRuntime.name(cx, arg, "defaultViewIndex")) ? Boolean.TRUE : Boolean.FALSE) ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "CC"), "UI", cx, arg), "STYLE", cx, arg), "tabs_text_color_select", cx, arg) : ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "CC"), "UI", cx, arg), "STYLE", cx, arg), "tabs_text_color", cx, arg), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight", "fontFamily"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "CC"), "UI", cx, arg), "STYLE", cx, arg), "tabs_text_size", cx, arg), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "CC"), "UI", cx, arg), "STYLE", cx, arg), "tabs_text_weight", cx, arg), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "CC"), "UI", cx, arg), "STYLE", cx, arg), "tabs_text_fontfamily", cx, arg)}, new int[]{0, 0, 0}, cx, arg), TAB_LABEL_Z_INDEX}, new int[]{0, 0, 0, 0}, cx, arg), cx, arg), cx, arg, "tabLabel");
                        // The label is the tab's only child, so onTabClick can reach it as
                        // children[0].
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, arg, "tab"), "add", cx, arg), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, arg, "tabLabel"), cx, arg);
                        Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, arg, "tab"), "addEventListener", cx, arg);
                        Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
                        library_factoryTabbedBar tabClickHandler = new library_factoryTabbedBar(arg, cx, 3);
                        tabClickHandler.parent = parent.parent;
                        OptRuntime.call2(addEventListener, listenerTarget, "click", tabClickHandler, cx, arg);
                        // Tabs are added in index order and before the bottom border, so
                        // tabbedBar.children[i] is tab i. onTabClick relies on this when it looks
                        // up the previous tab by currTabIndex.
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, arg, "tabbedBar"), "add", cx, arg), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, arg, "tab"), cx, arg);
                        ScriptRuntime.nameIncrDecr(arg, "i", cx, 2);
                    }
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, arg, "bottomborder"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "Ti"), "UI", cx, arg), "createView", cx, arg), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"width", "height", "left", "top", "backgroundColor", "zIndex"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "tabbedBar"), "width", cx, arg), ScriptRuntime.name(cx, arg, "border_bottom_size"), OptRuntime.zeroObj, OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "tabbedBar"), "height", cx, arg)) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, arg, "border_bottom_size"))), ScriptRuntime.name(cx, arg, "selectedTabBGColorAndroid"), BOTTOM_BORDER_Z_INDEX}, new int[]{0, 0, 0, 0, 0, 0}, cx, arg), cx, arg), cx, arg, "bottomborder");
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, arg, "tabbedBar"), "add", cx, arg), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, arg, "bottomborder"), cx, arg);
                    // On this path currTabIndex tracks the highlighted tab. Only onTabClick moves
                    // it afterwards.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, arg, "currTabIndex"), ScriptRuntime.name(cx, arg, "defaultViewIndex"), cx, arg, "currTabIndex");
                    // Only the default view is loaded up front. Its loader is called with
                    // loadFunctionsViews as this.
                    ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, arg, "tabViews"), ScriptRuntime.name(cx, arg, "currTabIndex"), OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, arg, "loadFunctionsViews"), ScriptRuntime.name(cx, arg, "currTabIndex"), cx), ScriptRuntime.lastStoredScriptable(cx), cx, arg), cx);
                    OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, arg, "tabViews"), ScriptRuntime.name(cx, arg, "currTabIndex"), cx, arg), "show", cx, arg);
                } else {
                    // Native tabbed bar on iPhone
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, arg, "tabbedBar"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "Titanium"), "UI", cx, arg), "createTabbedBar", cx, arg), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"labels", "backgroundColor", "top", "style", "height", "index"}, new Object[]{ScriptRuntime.name(cx, arg, "tabLabels"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "CC"), "UI", cx, arg), "STYLE", cx, arg), "tabs_bgcolor_iPhone", cx, arg), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "win"), "contentTop", cx, arg), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "Titanium"), "UI", cx, arg), "iPhone", cx, arg), "SystemButtonStyle", cx, arg), "BAR", cx, arg), ScriptRuntime.name(cx, arg, "tabHeight"), ScriptRuntime.name(cx, arg, "defaultViewIndex")}, new int[]{0, 0, 0, 0, 0, 0}, cx, arg), cx, arg), cx, arg, "tabbedBar");
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, arg, "win"), "add", cx, arg), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, arg, "tabbedBar"), cx, arg);
                    // The size comes from the loader count, which equals the label count after the
                    // check above.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, arg, "tabViews"), ScriptRuntime.newObject(ScriptRuntime.name(cx, arg, "Array"), cx, arg, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "loadFunctionsViews"), "length", cx, arg)}), cx, arg, "tabViews");
                    Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, arg, "tabbedBar"), "addEventListener", cx, arg);
                    Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
                    library_factoryTabbedBar barClickHandler = new library_factoryTabbedBar(arg, cx, 2);
                    barClickHandler.parent = parent.parent;
                    OptRuntime.call2(addEventListener, listenerTarget, "click", barClickHandler, cx, arg);
                    // The default view is loaded but not shown here. The native bar's index
                    // selects the segment.
                    ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, arg, "tabViews"), ScriptRuntime.name(cx, arg, "defaultViewIndex"), OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, arg, "loadFunctionsViews"), ScriptRuntime.name(cx, arg, "defaultViewIndex"), cx), ScriptRuntime.lastStoredScriptable(cx), cx, arg), cx);
                }
                // Both paths return the bar with updateView and reload attached as properties.
                Object bar = ScriptRuntime.name(cx, arg, "tabbedBar");
                library_factoryTabbedBar updateViewFunction = new library_factoryTabbedBar(arg, cx, 4);
                updateViewFunction.parent = parent.parent;
                ScriptRuntime.setObjectProp(bar, "updateView", updateViewFunction, cx);
                bar = ScriptRuntime.name(cx, arg, "tabbedBar");
                library_factoryTabbedBar reloadFunction = new library_factoryTabbedBar(arg, cx, 5);
                reloadFunction.parent = parent.parent;
                ScriptRuntime.setObjectProp(bar, "reload", reloadFunction, cx);
                return ScriptRuntime.name(cx, arg, "tabbedBar");
            } else {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, arg, "Titanium"), "API", cx, arg), "error", cx, arg), ScriptRuntime.lastStoredScriptable(cx), "Function function createTabbedBar was called with incorrect parameters.", cx, arg);
                return Undefined.instance;
            }
        } finally {
            // This runs even when a Titanium call throws, so the activation entered above is
            // always left again.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Click handler for the native bar; e.index is the selected segment. Every loaded view is
     * hidden and logged, then the selected one is loaded if needed and shown.
     */
    private static Object onBarClick(library_factoryTabbedBar parent,
            Context cx, Scriptable scope, Scriptable thisObj, Object[] iArgs) {
        Scriptable scope1 = parent.getParentScope();
        // A missing event argument becomes undefined, and reading e.index from it throws.
        Object[] iArgs1 = iArgs.length < 1 ? ScriptRuntime.padArguments(iArgs, 1) : iArgs;
        Object e = iArgs1[0];
        Object instance = Undefined.instance;
        Double i = OptRuntime.zeroObj;
        // The length is read once. The loop bound does not follow later changes to tabViews.
        Object n = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope1, "tabViews"), "length", cx, scope1);
        for (; ScriptRuntime.cmp_LT(i, n); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
            Object v = ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope1, "tabViews"), i, cx, scope1);
            // Empty slots come back as Undefined.instance. The loose comparison with the script's
            // undefined also excludes null.
            if (v != null && v != Undefined.instance && !ScriptRuntime.eq(v, ScriptRuntime.name(cx, scope1, "undefined"))) {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope1, "Titanium"), "API", cx, scope1), "info", cx, scope1), ScriptRuntime.lastStoredScriptable(cx), v, cx, scope1);
                OptRuntime.callProp0(v, "hide", cx, scope1);
            }
        }
        Object selectedView = ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope1, "tabViews"), ScriptRuntime.getObjectProp(e, "index", cx, scope1), cx, scope1);
        if (selectedView == null || selectedView == Undefined.instance) {
            ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope1, "tabViews"), ScriptRuntime.getObjectProp(e, "index", cx, scope1), OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, scope1, "loadFunctionsViews"), ScriptRuntime.getObjectProp(e, "index", cx, scope1), cx), ScriptRuntime.lastStoredScriptable(cx), cx, scope1), cx);
        }
        OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope1, "tabViews"), ScriptRuntime.getObjectProp(e, "index", cx, scope1), cx, scope1), "show", cx, scope1);
        return Undefined.instance;
    }

    /**
     * Click handler for one tab; thisObj is the clicked tab view. The previous tab is looked up
     * through currTabIndex before that is overwritten, so the reset must stay above the update of
     * currTabIndex.
     */
    private static Object onTabClick(library_factoryTabbedBar parent,
            Context cx, Scriptable scope, Scriptable thisObj, Object[] iArgs) {
        Scriptable scope1 = parent.getParentScope();
        Object instance = Undefined.instance;
        ScriptRuntime.setObjectProp((Object) thisObj, "backgroundColor", ScriptRuntime.name(cx, scope1, "selectedTabBGColorAndroid"), cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(thisObj, "children", cx), OptRuntime.zeroObj, cx, scope1), "color", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope1, "CC"), "UI", cx, scope1), "STYLE", cx, scope1), "tabs_text_color_select", cx, scope1), cx);
        // A view is loaded lazily on the first click of its tab, then kept in tabViews.
        Object selectedView = ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope1, "tabViews"), ScriptRuntime.getObjectProp(thisObj, "tabID", cx), cx, scope1);
        if (selectedView == null || selectedView == Undefined.instance) {
            ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope1, "tabViews"), ScriptRuntime.getObjectProp(thisObj, "tabID", cx), OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, scope1, "loadFunctionsViews"), ScriptRuntime.getObjectProp(thisObj, "tabID", cx), cx), ScriptRuntime.lastStoredScriptable(cx), cx, scope1), cx);
        }
        // Reset the previously selected tab
        if (!ScriptRuntime.eq(ScriptRuntime.name(cx, scope1, "currTabIndex"), ScriptRuntime.getObjectProp(thisObj, "tabID", cx))) {
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope1, "tabbedBar"), "children", cx, scope1), ScriptRuntime.name(cx, scope1, "currTabIndex"), cx, scope1), "backgroundColor", ScriptRuntime.name(cx, scope1, "tabBGColor"), cx);
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope1, "tabbedBar"), "children", cx, scope1), ScriptRuntime.name(cx, scope1, "currTabIndex"), cx, scope1), "children", cx, scope1), OptRuntime.zeroObj, cx, scope1), "color", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope1, "CC"), "UI", cx, scope1), "STYLE", cx, scope1), "tabs_text_color", cx, scope1), cx);
        }
        // From here on the clicked tab counts as current for the next click.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope1, "currTabIndex"), ScriptRuntime.getObjectProp(thisObj, "tabID", cx), cx, scope1, "currTabIndex");
        for (Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope1, "tabViews"), "length", cx, scope1)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
            // tabID was stored as the loop number i, so strict comparison with the numeric i
            // matches the clicked tab. Slots never loaded are skipped by the typeof check.
            if (!ScriptRuntime.shallowEq(i, ScriptRuntime.getObjectProp(thisObj, "tabID", cx))
                    && ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope1, "tabViews"), i, cx, scope1) != null
                    && !ScriptRuntime.shallowEq(ScriptRuntime.typeof(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope1, "tabViews"), i, cx, scope1)), "undefined")) {
                OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope1, "tabViews"), i, cx, scope1), "hide", cx, scope1);
            }
        }
        OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope1, "tabViews"), ScriptRuntime.getObjectProp(thisObj, "tabID", cx), cx, scope1), "show", cx, scope1);
        return Undefined.instance;
    }

    /**
     * Replaces the view at index with a fresh one from its loader. The new view is shown only when
     * index equals the selected tab (the bar's index property, or currTabIndex on the plain-view
     * bar), otherwise hidden.
     */
    private static Object updateView(library_factoryTabbedBar parent,
            Context cx, Scriptable scope, Scriptable thisObj, Object[] iArgs) {
        Scriptable scope1 = parent.getParentScope();
        Object[] iArgs1 = iArgs.length < 1 ? ScriptRuntime.padArguments(iArgs, 1) : iArgs;
        Object index = iArgs1[0];
        Object instance = Undefined.instance;
        Object newView = OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, scope1, "loadFunctionsViews"), index, cx), ScriptRuntime.lastStoredScriptable(cx), cx, scope1);
        Object oldView = ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope1, "tabViews"), index, cx, scope1);
        Object selectedIndex = ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope1, "Titanium"), "Platform", cx, scope1), "name", cx, scope1), "iPhone OS") ? ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope1, "tabbedBar"), "index", cx, scope1) : ScriptRuntime.name(cx, scope1, "currTabIndex");
        if (ScriptRuntime.eq(index, selectedIndex)) {
            OptRuntime.callProp0(newView, "show", cx, scope1);
        } else {
            OptRuntime.callProp0(newView, "hide", cx, scope1);
        }
        // The slot is replaced before the window swap, so tabViews already holds the new view when
        // the old one is removed.
        ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope1, "tabViews"), index, newView, cx);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope1, "win"), "add", cx, scope1), ScriptRuntime.lastStoredScriptable(cx), newView, cx, scope1);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope1, "win"), "remove", cx, scope1), ScriptRuntime.lastStoredScriptable(cx), oldView, cx, scope1);
        return Undefined.instance;
    }

    /**
     * Drops every loaded view from win and starts a new, empty tabViews. Then only the current
     * view is loaded again.
     */
    private static Object reload(library_factoryTabbedBar parent,
            Context cx, Scriptable scope, Scriptable thisObj, Object[] iArgs) {
        Scriptable scope1 = parent.getParentScope();
        Object instance = Undefined.instance;
        // The two branches test different properties, name and osname. A platform matching neither
        // leaves everything unchanged.
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope1, "Titanium"), "Platform", cx, scope1), "name", cx, scope1), "iPhone OS")) {
            Double i = OptRuntime.zeroObj;
            Object n = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope1, "tabViews"), "length", cx, scope1);
            for (; ScriptRuntime.cmp_LT(i, n); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
                Object v = ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope1, "tabViews"), i, cx, scope1);
                if (v != null && v != Undefined.instance && !ScriptRuntime.eq(v, ScriptRuntime.name(cx, scope1, "undefined"))) {
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope1, "Titanium"), "API", cx, scope1), "info", cx, scope1), ScriptRuntime.lastStoredScriptable(cx), v, cx, scope1);
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope1, "win"), "remove", cx, scope1), ScriptRuntime.lastStoredScriptable(cx), v, cx, scope1);
                }
            }
            // Rebinding the name in the shared scope makes all click handlers see the new array.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope1, "tabViews"), ScriptRuntime.newObject(ScriptRuntime.name(cx, scope1, "Array"), cx, scope1, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope1, "loadFunctionsViews"), "length", cx, scope1)}), cx, scope1, "tabViews");
            // The native bar's index marks the current view on this platform.
            ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope1, "tabViews"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope1, "tabbedBar"), "index", cx, scope1), OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, scope1, "loadFunctionsViews"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope1, "tabbedBar"), "index", cx, scope1), cx), ScriptRuntime.lastStoredScriptable(cx), cx, scope1), cx);
        }
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope1, "Titanium"), "Platform", cx, scope1), "osname", cx, scope1), "android")) {
            Double i = OptRuntime.zeroObj;
            Object n = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope1, "tabViews"), "length", cx, scope1);
            for (; ScriptRuntime.cmp_LT(i, n); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
                Object v = ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope1, "tabViews"), i, cx, scope1);
                if (v != null && v != Undefined.instance && !ScriptRuntime.eq(v, ScriptRuntime.name(cx, scope1, "undefined"))) {
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope1, "Titanium"), "API", cx, scope1), "info", cx, scope1), ScriptRuntime.lastStoredScriptable(cx), v, cx, scope1);
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope1, "win"), "remove", cx, scope1), ScriptRuntime.lastStoredScriptable(cx), v, cx, scope1);
                }
            }
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope1, "tabViews"), ScriptRuntime.newObject(ScriptRuntime.name(cx, scope1, "Array"), cx, scope1, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope1, "loadFunctionsViews"), "length", cx, scope1)}), cx, scope1, "tabViews");
            // On Android the current view comes from currTabIndex, which only onTabClick and
            // createTabbedBar set.
            ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope1, "tabViews"), ScriptRuntime.name(cx, scope1, "currTabIndex"), OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, scope1, "loadFunctionsViews"), ScriptRuntime.name(cx, scope1, "currTabIndex"), cx), ScriptRuntime.lastStoredScriptable(cx), cx, scope1), cx);
        }
        return Undefined.instance;
    }

    /**
     * Runs the top-level code. It defines createTabbedBar in the given scope as a function with id
     * 1.
     */
    private static Object initScript(library_factoryTabbedBar parent,
            Context cx, Scriptable scope, Scriptable thisObj, Object[] iArgs) {
        ScriptRuntime.initScript(parent, thisObj, cx, scope, false);
        library_factoryTabbedBar createTabbedBarFunction = new library_factoryTabbedBar(scope, cx, 1);
        createTabbedBarFunction.parent = parent;
        OptRuntime.initFunction(createTabbedBarFunction, 1, scope, cx);
        return Undefined.instance;
    }

    private library_factoryTabbedBar parent;
    private Object[] extraArgs;
    private int functionId;

    public library_factoryTabbedBar() {
        functionId = 0;
    }

    /**
     * Ids 2 to 5 pick their init; any other id, 1 included, uses init1. All of them do the same
     * setup.
     */
    public library_factoryTabbedBar(Scriptable scope, Context cx, int functionId) {
        this.functionId = functionId;
        switch (functionId) {
            case 2:
                init2(cx, scope);
                break;
            case 3:
                init3(cx, scope);
                break;
            case 4:
                init4(cx, scope);
                break;
            case 5:
                init5(cx, scope);
                break;
            default:
                init1(cx, scope);
                break;
        }
    }

    private final void init1(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void init2(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void init3(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void init4(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void init5(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    /** Main entry point to force execution of top-level code */
    public static void main(String args[]) {
        // Runs the top-level script through the Titanium runner with functionId 0.
        TiScriptRunner.main(new library_factoryTabbedBar(), args);
    }
    
    /**
     * The first entry without an active top call goes through doTopCall, which calls back in with
     * a top call set. Only then is the id dispatched.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Object value = null;
        if (!ScriptRuntime.hasTopCall(cx)) {
            value = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        } else {
            switch (functionId) {
            case 1:
                value = createTabbedBar(this, cx, scope, thisObj, args);
                break;
            case 2:
                value = onBarClick(this, cx, scope, thisObj, args);
                break;
            case 3:
                value = onTabClick(this, cx, scope, thisObj, args);
                break;
            case 4:
                value = updateView(this, cx, scope, thisObj, args);
                break;
            case 5:
                value = reload(this, cx, scope, thisObj, args);
                break;
            default:
                value = initScript(this, cx, scope, thisObj, args);
            }
        }
        return value;
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // Runs the top-level script with the scope also used as this and no arguments.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
        // Only createTabbedBar has a name; the handlers and the attached functions are anonymous.
        switch (functionId) {
        case 1:
            return "createTabbedBar";
        case 2:
            return "";
        case 3:
            return "";
        case 4:
            return "";
        case 5:
            return "";
        default:
            return "";
        }
    }

    @Override
    public int getParamCount() {
        // These counts must agree with the names returned by getParamOrVarName for the same id.
        switch (functionId) {
        case 1:
            return 5;
        case 2:
            return 1;
        case 3:
            return 0;
        case 4:
            return 1;
        case 5:
            return 0;
        default:
            return 0;
        }
    }

    @Override
    public int getParamAndVarCount() {
        switch (functionId) {
        case 1:
            return 15;
        case 2:
            return 4;
        case 3:
            return 1;
        case 4:
            return 3;
        case 5:
            return 3;
        default:
            return 1;
        }
    }

    @Override
    public String getParamOrVarName(int i) {
        switch (functionId) {
        case 1:
            // Index 0 falls to the default, so the parameter order is tabLabels, tabHeight,
            // tabBGColor, loadFunctionsViews, defaultViewIndex, and the locals follow.
            switch (i) {
            case 1:
                return "tabHeight";
            case 2:
                return "tabBGColor";
            case 3:
                return "loadFunctionsViews";
            case 4:
                return "defaultViewIndex";
            case 5:
                return "tabbedBar";
            case 6:
                return "selectedTabBGColorAndroid";
            case 7:
                return "tabViews";
            case 8:
                return "border_bottom_size";
            case 9:
                return "tabWidth";
            case 10:
                return "i";
            case 11:
                return "n";
            case 12:
                return "tab";
            case 13:
                return "tabLabel";
            case 14:
                return "bottomborder";
            default:
                return "tabLabels";
            }
        case 2:
            switch (i) {
            case 0:
                return "e";
            case 1:
                return "i";
            case 2:
                return "n";
            case 3:
                return "v";
            default:
                return "e";
            }
        case 3:
            switch (i) {
            case 0:
                return "i";
            default:
                return "i";
            }
        case 4:
            switch (i) {
            case 0:
                return "index";
            case 1:
                return "newView";
            case 2:
                return "oldView";
            default:
                return "index";
            }
        case 5:
            switch (i) {
            case 0:
                return "i";
            case 1:
                return "n";
            case 2:
                return "v";
            default:
                return "i";
            }
        default:
            switch (i) {
            case 0:
                return "createTabbedBar";
            default:
                return "createTabbedBar";
            }
        }
    }

    @Override
    public boolean getParamOrVarConst(int i) {
        switch (functionId) {
        case 1:
            switch (i) {
            case 0:
                return false;
            default:
                return false;
            }
        case 2:
            switch (i) {
            case 0:
                return false;
            default:
                return false;
            }
        case 4:
            switch (i) {
            case 0:
                return false;
            default:
                return false;
            }
        case 5:
            switch (i) {
            case 0:
                return false;
            default:
                return false;
            }
        default:
            return false;
        }
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }
}
