/*
 * Builds a tab bar for a Titanium window and wires it to lazily created content views, as a Rhino
 * function object whose functionId picks which body `call` runs. Running it as a script (id 0)
 * defines `createTabbedBar` (id 1) in the scope. Each call of that function enters its own
 * activation holding the arguments, `tabViews`, `currTabIndex` and `tabbedBar`. The click handlers
 * (ids 2 and 3) and the bar's `updateView` and `reload` methods (ids 4 and 5) are built with that
 * activation as parent scope, so they read and change one bar's state through name lookups.
 * Platforms named "iPhone OS" get a native tabbed bar; every other platform gets a bar built from
 * views and labels.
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

public class library_factoryTabbedBar extends NativeFunction
    implements Script {

    /**
     * Height in pixels of the strip under the tabs, taken off each tab's height. With a tabHeight
     * of 40, each tab is 35 high and the strip sits at top 35.
     */
    private static Integer BORDER_BOTTOM_SIZE = new Integer(5);
    /**
     * Z-order for the plain-view bar: bar 50, strip 51, tabs 52, labels 53, so the strip draws
     * above the bar background but under any tab, and labels above their tab.
     */
    private static Integer TABBED_BAR_Z_INDEX = new Integer(50);
    private static Integer TAB_Z_INDEX = new Integer(52);
    private static Integer TAB_LABEL_Z_INDEX = new Integer(53);
    private static Integer BOTTOM_BORDER_Z_INDEX = new Integer(51);

    /**
     * Resolves its five parameters by name from the activation in order tabLabels, tabHeight,
     * tabBGColor, loadFunctionsViews, defaultViewIndex. For example, (["A","B"], 40, "#000", [fa,
     * fb], 0) binds tabLabels to ["A","B"]. It returns the bar object, or undefined when the label
     * and loader counts differ.
     */
    private static Object createTabbedBar(library_factoryTabbedBar self,
            Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The activation holds parameters and locals and is the shared state object; every nested
        // function created below gets it as parent scope, so two bars made by two calls never
        // share tabViews or currTabIndex.
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            // Read on both platform branches. The plain-view tabs, the strip and onTabClick all
            // use it as the selected colour.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "selectedTabBGColorAndroid"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "tabs_bgcolor_selectedAndroid", cx, activation), cx, activation, "selectedTabBGColorAndroid");
            // Loose JS equality of the two lengths guards the whole body: each tab index is later
            // used both as a label index and as a loader index.
            if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "tabLabels"), "length", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "loadFunctionsViews"), "length", cx, activation))) {
                // Any platform name other than exactly "iPhone OS" takes the plain-view branch.
                if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Platform", cx, activation), "name", cx, activation), "iPhone OS")) {
                    // Tab bar built from plain views
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "border_bottom_size"), BORDER_BOTTOM_SIZE, cx, activation, "border_bottom_size");
                    // Splits the display width evenly and rounds it: platformWidth 320 with 3
                    // labels gives Math.round(106.67) = 107, so tabs start at left 0, 107 and 214.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tabWidth"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "Math"), "round", cx, activation), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "Platform", cx, activation), "displayCaps", cx, activation), "platformWidth", cx, activation)) / ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "tabLabels"), "length", cx, activation))), cx, activation), cx, activation, "tabWidth");
                    // The container spans the window's content width, not tabWidth times the tab
                    // count, and takes its height straight from tabHeight; the strip below reads
                    // both back from this view.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tabbedBar"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"width", "height", "left", "top", "backgroundColor", "zIndex"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentWidth", cx, activation), ScriptRuntime.name(cx, activation, "tabHeight"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentLeft", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentTop", cx, activation), ScriptRuntime.name(cx, activation, "tabBGColor"), TABBED_BAR_Z_INDEX}, new int[]{0, 0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "tabbedBar");
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "tabbedBar"), cx, activation);
                    // new Array(length) leaves every slot undefined; views are filled in only when
                    // first selected, so handlers must treat undefined slots as not yet loaded.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tabViews"), ScriptRuntime.newObject(ScriptRuntime.name(cx, activation, "Array"), cx, activation, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "tabLabels"), "length", cx, activation)}), cx, activation, "tabViews");
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.zeroObj, cx, activation, "i");
                    // n is fixed once before the loop, so the loop runs exactly tabLabels.length
                    // times.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "tabLabels"), "length", cx, activation), cx, activation, "n");
                    while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"), ScriptRuntime.name(cx, activation, "n"))) {
                        // tabID stores i on the view itself so onTabClick, which only receives the
                        // tab as this, can find its view and loader. Only the tab loosely equal to
                        // defaultViewIndex starts in the selected colour.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tab"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"width", "height", "left", "top", "focusable", "backgroundColor", "backgroundFocusedColor", "backgroundSelectedColor", "zIndex", "tabID"}, new Object[]{ScriptRuntime.name(cx, activation, "tabWidth"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "tabHeight")) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "border_bottom_size"))), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "i")) * ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "tabWidth"))), OptRuntime.zeroObj, Boolean.TRUE, ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.name(cx, activation, "i"), ScriptRuntime.name(cx, activation, "defaultViewIndex")) ? Boolean.TRUE : Boolean.FALSE) ? ScriptRuntime.name(cx, activation, "selectedTabBGColorAndroid") : ScriptRuntime.name(cx, activation, "tabBGColor"), ScriptRuntime.name(cx, activation, "selectedTabBGColorAndroid"), ScriptRuntime.name(cx, activation, "selectedTabBGColorAndroid"), TAB_Z_INDEX, ScriptRuntime.name(cx, activation, "i")}, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "tab");
                        // The label's colour follows the same default-index test as the tab
                        // background, so the starting tab shows selected text too.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tabLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "color", "font", "zIndex"}, new Object[]{ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "tabLabels"), ScriptRuntime.name(cx, activation, "i"), cx, activation), ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.name(cx, activation, "i"), ScriptRuntime.name(cx, activation, "defaultViewIndex")) ? Boolean.TRUE : Boolean.FALSE) ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "tabs_text_color_select", cx, activation) : ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "tabs_text_color", cx, activation), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight", "fontFamily"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "tabs_text_size", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "tabs_text_weight", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "tabs_text_fontfamily", cx, activation)}, new int[]{0, 0, 0}, cx, activation), TAB_LABEL_Z_INDEX}, new int[]{0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "tabLabel");
                        // The label is the tab's first child; onTabClick recolours it through
                        // children[0], so nothing may be added to a tab before it.
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "tab"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "tabLabel"), cx, activation);
                        Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "tab"), "addEventListener", cx, activation);
                        Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
                        // A separate handler object per tab, all sharing the one activation; the
                        // handler finds the clicked tab through this, not through the loop
                        // variable.
                        library_factoryTabbedBar tabClickHandler = new library_factoryTabbedBar(activation, cx, 3);
                        tabClickHandler.parent = self.parent;
                        OptRuntime.call2(addEventListener, listenerTarget, "click", tabClickHandler, cx, activation);
                        // Tabs are added to the bar in index order, so tabbedBar.children[k] is
                        // the tab with tabID k, which onTabClick relies on to reset the old tab.
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "tabbedBar"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "tab"), cx, activation);
                        ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);
                    }
                    // Placed at top tabbedBar.height minus 5 with full bar width; with tabHeight
                    // 40 it fills rows 35 to 40, just below the 35-high tabs.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "bottomborder"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"width", "height", "left", "top", "backgroundColor", "zIndex"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "tabbedBar"), "width", cx, activation), ScriptRuntime.name(cx, activation, "border_bottom_size"), OptRuntime.zeroObj, OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "tabbedBar"), "height", cx, activation)) - ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "border_bottom_size"))), ScriptRuntime.name(cx, activation, "selectedTabBGColorAndroid"), BOTTOM_BORDER_Z_INDEX}, new int[]{0, 0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "bottomborder");
                    // Added after the loop so the strip comes after every tab in children and does
                    // not shift the tab indices.
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "tabbedBar"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "bottomborder"), cx, activation);
                    // currTabIndex is set only on this branch; onTabClick, updateView and the
                    // Android part of reload use it as the selected tab.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "currTabIndex"), ScriptRuntime.name(cx, activation, "defaultViewIndex"), cx, activation, "currTabIndex");
                    // Only the default view is loaded up front; the loader's return value is
                    // stored in tabViews and then shown.
                    ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, activation, "tabViews"), ScriptRuntime.name(cx, activation, "currTabIndex"), OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, activation, "loadFunctionsViews"), ScriptRuntime.name(cx, activation, "currTabIndex"), cx), ScriptRuntime.lastStoredScriptable(cx), cx, activation), cx);
                    OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "tabViews"), ScriptRuntime.name(cx, activation, "currTabIndex"), cx, activation), "show", cx, activation);
                } else {
                    // Native tabbed bar on iPhone
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tabbedBar"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createTabbedBar", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"labels", "backgroundColor", "top", "style", "height", "index"}, new Object[]{ScriptRuntime.name(cx, activation, "tabLabels"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "tabs_bgcolor_iPhone", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "contentTop", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "iPhone", cx, activation), "SystemButtonStyle", cx, activation), "BAR", cx, activation), ScriptRuntime.name(cx, activation, "tabHeight"), ScriptRuntime.name(cx, activation, "defaultViewIndex")}, new int[]{0, 0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "tabbedBar");
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "tabbedBar"), cx, activation);
                    // Sized from the loader count, which the length check above made equal to the
                    // label count.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tabViews"), ScriptRuntime.newObject(ScriptRuntime.name(cx, activation, "Array"), cx, activation, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "loadFunctionsViews"), "length", cx, activation)}), cx, activation, "tabViews");
                    Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "tabbedBar"), "addEventListener", cx, activation);
                    Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(cx);
                    // One handler for the whole native bar; the clicked tab arrives as the event's
                    // index property, not as this.
                    library_factoryTabbedBar barClickHandler = new library_factoryTabbedBar(activation, cx, 2);
                    barClickHandler.parent = self.parent;
                    OptRuntime.call2(addEventListener, listenerTarget, "click", barClickHandler, cx, activation);
                    // The default view is loaded and stored but not shown here; only the loader's
                    // result is kept.
                    ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, activation, "tabViews"), ScriptRuntime.name(cx, activation, "defaultViewIndex"), OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, activation, "loadFunctionsViews"), ScriptRuntime.name(cx, activation, "defaultViewIndex"), cx), ScriptRuntime.lastStoredScriptable(cx), cx, activation), cx);
                }
                // Both methods are attached on both branches and resolve tabbedBar, tabViews and
                // the index variables through this activation, so they act on the bar they hang
                // on.
                Object bar = ScriptRuntime.name(cx, activation, "tabbedBar");
                library_factoryTabbedBar updateViewFunction = new library_factoryTabbedBar(activation, cx, 4);
                updateViewFunction.parent = self.parent;
                ScriptRuntime.setObjectProp(bar, "updateView", updateViewFunction, cx);
                bar = ScriptRuntime.name(cx, activation, "tabbedBar");
                library_factoryTabbedBar reloadFunction = new library_factoryTabbedBar(activation, cx, 5);
                reloadFunction.parent = self.parent;
                ScriptRuntime.setObjectProp(bar, "reload", reloadFunction, cx);
                return ScriptRuntime.name(cx, activation, "tabbedBar");
            } else {
                // Mismatched lengths only log through Titanium.API.error; no bar is built and the
                // caller gets undefined.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "API", cx, activation), "error", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "Function function createTabbedBar was called with incorrect parameters.", cx, activation);
                return Undefined.instance;
            }
        } finally {
            // Pops the activation even if a Titanium call throws, so the context's activation
            // stack stays balanced.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Handles a click on the native bar. It hides every loaded view, logging each through
     * Titanium.API.info, then loads the view at e.index if its slot is empty and shows it.
     * Example: three tabs with only view 0 loaded, click index 2: view 0 is hidden, loader 2 runs,
     * view 2 is shown. A view that was already selected is hidden and then shown again.
     */
    private static Object onBarClick(library_factoryTabbedBar self,
            Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = self.getParentScope();
        // Pads a missing event argument to undefined so paddedArgs[0] can always be read.
        Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
        Object e = paddedArgs[0];
        Double i = OptRuntime.zeroObj;
        // The length is read once before the loop, matching the array size set at creation or by
        // reload.
        Object n = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "tabViews"), "length", cx, parentScope);
        for (; ScriptRuntime.cmp_LT(i, n); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
            Object v = ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "tabViews"), i, cx, parentScope);
            // Skips Java null, Undefined and anything loosely equal to the scope's undefined, i.e.
            // slots not yet loaded.
            if (v != null && v != Undefined.instance && !ScriptRuntime.eq(v, ScriptRuntime.name(cx, parentScope, "undefined"))) {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), v, cx, parentScope);
                OptRuntime.callProp0(v, "hide", cx, parentScope);
            }
        }
        // Lazy load: a view is created by its loader only the first time its index is clicked,
        // then reused.
        Object selectedView = ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "tabViews"), ScriptRuntime.getObjectProp(e, "index", cx, parentScope), cx, parentScope);
        if (selectedView == null || selectedView == Undefined.instance) {
            ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, parentScope, "tabViews"), ScriptRuntime.getObjectProp(e, "index", cx, parentScope), OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, parentScope, "loadFunctionsViews"), ScriptRuntime.getObjectProp(e, "index", cx, parentScope), cx), ScriptRuntime.lastStoredScriptable(cx), cx, parentScope), cx);
        }
        OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "tabViews"), ScriptRuntime.getObjectProp(e, "index", cx, parentScope), cx, parentScope), "show", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Handles a click on one plain-view tab, with this bound to that tab. It marks the tab and its
     * label selected, loads its view if needed, restores the previous tab's colours, moves
     * currTabIndex, hides the other loaded views and shows this one. Example: currTabIndex 0,
     * click tab 2: tab 0 and its label get the normal colours, currTabIndex becomes 2, view 0 is
     * hidden and view 2 is shown.
     */
    private static Object onTabClick(library_factoryTabbedBar self,
            Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = self.getParentScope();
        ScriptRuntime.setObjectProp(thisObj, "backgroundColor", ScriptRuntime.name(cx, parentScope, "selectedTabBGColorAndroid"), cx);
        // children[0] is the label added in createTabbedBar, so its text colour switches to the
        // selected style.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(thisObj, "children", cx), OptRuntime.zeroObj, cx, parentScope), "color", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "tabs_text_color_select", cx, parentScope), cx);
        // tabID holds the index given at creation and picks both the tabViews slot and the loader.
        Object selectedView = ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "tabViews"), ScriptRuntime.getObjectProp(thisObj, "tabID", cx), cx, parentScope);
        if (selectedView == null || selectedView == Undefined.instance) {
            ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, parentScope, "tabViews"), ScriptRuntime.getObjectProp(thisObj, "tabID", cx), OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, parentScope, "loadFunctionsViews"), ScriptRuntime.getObjectProp(thisObj, "tabID", cx), cx), ScriptRuntime.lastStoredScriptable(cx), cx, parentScope), cx);
        }
        // Reset the previously selected tab
        if (!ScriptRuntime.eq(ScriptRuntime.name(cx, parentScope, "currTabIndex"), ScriptRuntime.getObjectProp(thisObj, "tabID", cx))) {
            // Uses currTabIndex as a child index of the bar, which works because tabs were added
            // in index order before the bottom strip. Clicking the tab already selected skips the
            // reset so its colours stay selected.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "tabbedBar"), "children", cx, parentScope), ScriptRuntime.name(cx, parentScope, "currTabIndex"), cx, parentScope), "backgroundColor", ScriptRuntime.name(cx, parentScope, "tabBGColor"), cx);
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "tabbedBar"), "children", cx, parentScope), ScriptRuntime.name(cx, parentScope, "currTabIndex"), cx, parentScope), "children", cx, parentScope), OptRuntime.zeroObj, cx, parentScope), "color", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "CC"), "UI", cx, parentScope), "STYLE", cx, parentScope), "tabs_text_color", cx, parentScope), cx);
        }
        // bind finds the activation that already holds currTabIndex, so this updates the shared
        // value seen by updateView and reload.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "currTabIndex"), ScriptRuntime.getObjectProp(thisObj, "tabID", cx), cx, parentScope, "currTabIndex");
        for (Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "tabViews"), "length", cx, parentScope)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
            // Skips the clicked index and any slot that is null or whose typeof is "undefined", so
            // only other loaded views are hidden.
            if (!ScriptRuntime.shallowEq(i, ScriptRuntime.getObjectProp(thisObj, "tabID", cx))
                    && ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "tabViews"), i, cx, parentScope) != null
                    && !ScriptRuntime.shallowEq(ScriptRuntime.typeof(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "tabViews"), i, cx, parentScope)), "undefined")) {
                OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "tabViews"), i, cx, parentScope), "hide", cx, parentScope);
            }
        }
        OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "tabViews"), ScriptRuntime.getObjectProp(thisObj, "tabID", cx), cx, parentScope), "show", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Replaces the view at index with a fresh one from its loader. The new view is shown only when
     * index equals the selected tab (the bar's index property, or currTabIndex on the plain-view
     * bar), otherwise hidden.
     */
    private static Object updateView(library_factoryTabbedBar self,
            Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = self.getParentScope();
        Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
        Object index = paddedArgs[0];
        Object newView = OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, parentScope, "loadFunctionsViews"), index, cx), ScriptRuntime.lastStoredScriptable(cx), cx, parentScope);
        Object oldView = ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "tabViews"), index, cx, parentScope);
        // Example on iPhone: with tabbedBar.index 1, updateView(1) shows the new view and
        // updateView(0) hides it. Elsewhere the same test uses currTabIndex.
        Object selectedIndex = ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "name", cx, parentScope), "iPhone OS") ? ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "tabbedBar"), "index", cx, parentScope) : ScriptRuntime.name(cx, parentScope, "currTabIndex");
        if (ScriptRuntime.eq(index, selectedIndex)) {
            OptRuntime.callProp0(newView, "show", cx, parentScope);
        } else {
            OptRuntime.callProp0(newView, "hide", cx, parentScope);
        }
        ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, parentScope, "tabViews"), index, newView, cx);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "win"), "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), newView, cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "win"), "remove", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), oldView, cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Drops all loaded views and reloads only the current one. The "iPhone OS" name test and the
     * "android" osname test are separate; a platform that matches neither returns without changes.
     * Each matching part removes every loaded view from win, logging it, then replaces tabViews
     * with a new empty array of loader length.
     */
    private static Object reload(library_factoryTabbedBar self,
            Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = self.getParentScope();
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "name", cx, parentScope), "iPhone OS")) {
            Double i = OptRuntime.zeroObj;
            Object n = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "tabViews"), "length", cx, parentScope);
            for (; ScriptRuntime.cmp_LT(i, n); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
                Object v = ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "tabViews"), i, cx, parentScope);
                if (v != null && v != Undefined.instance && !ScriptRuntime.eq(v, ScriptRuntime.name(cx, parentScope, "undefined"))) {
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), v, cx, parentScope);
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "win"), "remove", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), v, cx, parentScope);
                }
            }
            // Replacing the array rather than clearing slots means views of other tabs load again
            // lazily on their next click.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "tabViews"), ScriptRuntime.newObject(ScriptRuntime.name(cx, parentScope, "Array"), cx, parentScope, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "loadFunctionsViews"), "length", cx, parentScope)}), cx, parentScope, "tabViews");
            // The current native index picks the one view reloaded; its loader's result is only
            // stored, and nothing here adds it to win or shows it.
            ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, parentScope, "tabViews"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "tabbedBar"), "index", cx, parentScope), OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, parentScope, "loadFunctionsViews"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "tabbedBar"), "index", cx, parentScope), cx), ScriptRuntime.lastStoredScriptable(cx), cx, parentScope), cx);
        }
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "osname", cx, parentScope), "android")) {
            Double i = OptRuntime.zeroObj;
            Object n = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "tabViews"), "length", cx, parentScope);
            for (; ScriptRuntime.cmp_LT(i, n); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
                Object v = ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "tabViews"), i, cx, parentScope);
                if (v != null && v != Undefined.instance && !ScriptRuntime.eq(v, ScriptRuntime.name(cx, parentScope, "undefined"))) {
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), v, cx, parentScope);
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "win"), "remove", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), v, cx, parentScope);
                }
            }
            ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "tabViews"), ScriptRuntime.newObject(ScriptRuntime.name(cx, parentScope, "Array"), cx, parentScope, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "loadFunctionsViews"), "length", cx, parentScope)}), cx, parentScope, "tabViews");
            // On Android the reloaded index comes from currTabIndex, which only the plain-view
            // branch of createTabbedBar sets.
            ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, parentScope, "tabViews"), ScriptRuntime.name(cx, parentScope, "currTabIndex"), OptRuntime.call0(ScriptRuntime.getElemFunctionAndThis(ScriptRuntime.name(cx, parentScope, "loadFunctionsViews"), ScriptRuntime.name(cx, parentScope, "currTabIndex"), cx), ScriptRuntime.lastStoredScriptable(cx), cx, parentScope), cx);
        }
        return Undefined.instance;
    }

    /**
     * Body of the top-level script (id 0 and any other unknown id). It runs the script set-up,
     * then builds the id-1 function with the top scope as parent and registers it in that scope,
     * so scripts can call createTabbedBar by name.
     */
    private static Object initScript(library_factoryTabbedBar self,
            Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        library_factoryTabbedBar createTabbedBarFunction = new library_factoryTabbedBar(scope, cx, 1);
        // Every later function object copies this link, so all of them point to the same top-level
        // script instance.
        createTabbedBarFunction.parent = self;
        OptRuntime.initFunction(createTabbedBarFunction, 1, scope, cx);
        return Undefined.instance;
    }

    /**
     * Top-level script instance; set on the id-1 function in initScript and passed on to every
     * handler and bar method created from it.
     */
    private library_factoryTabbedBar parent;
    private Object[] extraArgs;
    /**
     * Selects the body run by call and the answers of the metadata getters: 0 top-level script, 1
     * createTabbedBar, 2 bar click, 3 tab click, 4 updateView, 5 reload.
     */
    private int functionId;

    /**
     * An instance built this way has id 0, so call runs initScript; exec and main use it as the
     * top-level script.
     */
    public library_factoryTabbedBar() {
        functionId = 0;
    }

    /**
     * Ids 2 to 5 pick their init; any other id, 1 included, uses initCreateTabbedBar. All of them do the same
     * setup.
     */
    public library_factoryTabbedBar(Scriptable scope, Context cx, int functionId) {
        // Stored before set-up because call and every getter switch on it.
        this.functionId = functionId;
        switch (functionId) {
            case 2:
                initBarClickHandler(cx, scope);
                break;
            case 3:
                initTabClickHandler(cx, scope);
                break;
            case 4:
                initUpdateView(cx, scope);
                break;
            case 5:
                initReload(cx, scope);
                break;
            default:
                initCreateTabbedBar(cx, scope);
                break;
        }
    }

    private final void initCreateTabbedBar(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initBarClickHandler(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initTabClickHandler(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initUpdateView(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initReload(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    /** Main entry point to force execution of top-level code */
    public static void main(String args[]) {
        // Hands a fresh top-level instance (id 0) and the command-line arguments to
        // TiScriptRunner.
        TiScriptRunner.main(new library_factoryTabbedBar(), args);
    }
    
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
        // Runs the top-level body with the scope also serving as this and no arguments.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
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
