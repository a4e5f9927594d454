/*
 * Builds the "Scientific Programme" screen of a Titanium app as Rhino script functions written in
 * Java. The top-level script picks ROOTDIR and includes helper libraries. It stores label strings,
 * `win`, `conferenceID`, `tabbedBarDefaultViewIndex` and `tabHeight` in its scope, then passes
 * three view loaders to `createTabbedBar`. Each loader fills a `rows` array with section header
 * rows and one row per day or topic, wraps it in a table view placed below the tab bar, and adds
 * that view to `win`. Every clickable row gets its own handler, which fires a "loadScreen" app
 * event naming the target screen and the ID stored on the row. One class plays all eight
 * functions, and the `functionId` fixed at construction decides which body `call` runs and which
 * metadata the getters report.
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
 * Extends NativeFunction so instances can be called from script, and implements Script so the same
 * type can also be run whole through `exec`. Instances differ only in `functionId` and
 * `parentFunction`, so adding a function means adding a branch to the constructor, to `call` and
 * to every metadata getter.
 */
public class screens_programme_full extends NativeFunction implements Script
{

    /**
     * Top-level body, run through `call` when `functionId` is 0. It defines the three loader
     * functions first, then runs the statements in order, and returns the value of the last
     * statement (the `createTabbedBar` result) as the script's completion value.
     */
    private static Object runScript(screens_programme_full scriptFunction, Context context, Scriptable enclosingScope, Scriptable thisObj, Object[] args)
    {
        // Must come before any `bind`/`setName`: it declares the script's variables (the thirteen
        // names reported by `getParamOrVarName` for id 0) in `enclosingScope`, so later
        // assignments land there and not on some other object.
        ScriptRuntime.initScript(scriptFunction, thisObj, context, enclosingScope, false);
        // Each loader is a new instance whose id selects its body in `call` (1 day, 4 topic, 6
        // session type). Its parent scope is the script scope, and `parentFunction` points back at
        // the running script. `initFunction` makes the loader visible under its name, so the
        // by-name lookups passed to `createTabbedBar` find these objects.
        screens_programme_full loadDayViewFunction = new screens_programme_full(enclosingScope, context, 1);
        loadDayViewFunction.parentFunction = scriptFunction;
        OptRuntime.initFunction(loadDayViewFunction, 1, enclosingScope, context);
        screens_programme_full loadTopicViewFunction = new screens_programme_full(enclosingScope, context, 4);
        loadTopicViewFunction.parentFunction = scriptFunction;
        OptRuntime.initFunction(loadTopicViewFunction, 1, enclosingScope, context);
        screens_programme_full loadSessiontypeViewFunction = new screens_programme_full(enclosingScope, context, 6);
        loadSessiontypeViewFunction.parentFunction = scriptFunction;
        OptRuntime.initFunction(loadSessiontypeViewFunction, 1, enclosingScope, context);
        // Holds the value of the latest statement. It stays undefined only if nothing runs, and
        // every later statement overwrites it.
        Object result = Undefined.instance;
        // ROOTDIR is set from either of two independent platform checks, `osname` "android" or
        // platform `name` "iPhone OS". Both give the same "../", and there is no else branch.
        if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, enclosingScope, "Titanium"), "Platform", context, enclosingScope), "osname", context, enclosingScope), "android"))
        {
            result = ScriptRuntime.setName(ScriptRuntime.bind(context, enclosingScope, "ROOTDIR"), "../", context, enclosingScope, "ROOTDIR");
        }
        if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, enclosingScope, "Titanium"), "Platform", context, enclosingScope), "name", context, enclosingScope), "iPhone OS"))
        {
            result = ScriptRuntime.setName(ScriptRuntime.bind(context, enclosingScope, "ROOTDIR"), "../", context, enclosingScope, "ROOTDIR");
        }
        // Include paths are built with JavaScript `+`, so ROOTDIR "../" gives
        // "../library/style.js". `lastStoredScriptable` returns the `this` object saved by the
        // `getPropFunctionAndThis` call just before it, here `Titanium`, so the two calls must
        // stay adjacent.
        result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, enclosingScope, "Titanium"), "include", context, enclosingScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, enclosingScope, "ROOTDIR"), "library/style.js"), context, enclosingScope);
        result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, enclosingScope, "Titanium"), "include", context, enclosingScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, enclosingScope, "ROOTDIR"), "library/factorySectionTableRow.js"), context, enclosingScope);
        result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, enclosingScope, "Titanium"), "include", context, enclosingScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, enclosingScope, "ROOTDIR"), "library/factoryTopicTableRow.js"), context, enclosingScope);
        // These labels become script-scope variables and are not used at top level. The loaders
        // read them at run time through scope lookup from their activation objects.
        result = ScriptRuntime.setName(ScriptRuntime.bind(context, enclosingScope, "ccProgrammeByDaySectionText"), "Programme by Day", context, enclosingScope, "ccProgrammeByDaySectionText");
        result = ScriptRuntime.setName(ScriptRuntime.bind(context, enclosingScope, "ccProgrammeByTopicSectionText"), "Programme by Topic", context, enclosingScope, "ccProgrammeByTopicSectionText");
        result = ScriptRuntime.setName(ScriptRuntime.bind(context, enclosingScope, "ccProgrammeByTypeSectionText"), "Programme by Type and Track", context, enclosingScope, "ccProgrammeByTypeSectionText");
        result = ScriptRuntime.setName(ScriptRuntime.bind(context, enclosingScope, "ccNowSectionText"), "Happening now!", context, enclosingScope, "ccNowSectionText");
        result = ScriptRuntime.setName(ScriptRuntime.bind(context, enclosingScope, "ccNowRowText"), "Presentations and Sessions currently running or coming up", context, enclosingScope, "ccNowRowText");
        // `win` is the current Titanium window, and `conferenceID` and `tabbedBarDefaultViewIndex`
        // are read as properties of it. Whoever opens this window must set those properties
        // beforehand, or both variables end up undefined.
        result = ScriptRuntime.setName(ScriptRuntime.bind(context, enclosingScope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, enclosingScope, "Titanium"), "UI", context, enclosingScope), "currentWindow", context, enclosingScope), context, enclosingScope, "win");
        // The title is assigned before the header and data libraries are included, so any of them
        // that read `win` see the final title.
        result = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, enclosingScope, "win"), "title", "Scientific Programme", context);
        result = ScriptRuntime.setName(ScriptRuntime.bind(context, enclosingScope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, enclosingScope, "win"), "conferenceID", context, enclosingScope), context, enclosingScope, "conferenceID");
        result = ScriptRuntime.setName(ScriptRuntime.bind(context, enclosingScope, "tabbedBarDefaultViewIndex"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, enclosingScope, "win"), "tabbedBarDefaultViewIndex", context, enclosingScope), context, enclosingScope, "tabbedBarDefaultViewIndex");
        // These three includes run after `win`, `conferenceID` and the default index are in scope.
        // `createTabbedBar`, called below, is looked up by name and must exist by then.
        result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, enclosingScope, "Titanium"), "include", context, enclosingScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, enclosingScope, "ROOTDIR"), "library/windowHeader.js"), context, enclosingScope);
        result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, enclosingScope, "Titanium"), "include", context, enclosingScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, enclosingScope, "ROOTDIR"), "library/dataConference.js"), context, enclosingScope);
        result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, enclosingScope, "Titanium"), "include", context, enclosingScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, enclosingScope, "ROOTDIR"), "library/factoryTabbedBar.js"), context, enclosingScope);
        // `tabHeight` is read once here and reused by all three loaders, both to push their table
        // down by the bar height and to shorten it by the same amount.
        result = ScriptRuntime.setName(ScriptRuntime.bind(context, enclosingScope, "tabHeight"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, enclosingScope, "CC"), "UI", context, enclosingScope), "STYLE", context, enclosingScope), "tabs_height", context, enclosingScope), context, enclosingScope, "tabHeight");
        // Passes five positional arguments: the tab labels, `tabHeight`, the bar colour from
        // `CC.UI.STYLE.tabs_bgcolor`, the loader functions and the default index taken from the
        // window. Labels and loaders are given as parallel arrays in the same order ("By Day" with
        // `loadDayView`, and so on), so reordering one array without the other mismatches tabs and
        // views.
        result = OptRuntime.callName(new Object[] {
            OptRuntime.newArrayLiteral(new Object[] {
                "By Day", "By Topic", "Types & Tracks"
            }, null, 0, context, enclosingScope), ScriptRuntime.name(context, enclosingScope, "tabHeight"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, enclosingScope, "CC"), "UI", context, enclosingScope), "STYLE", context, enclosingScope), "tabs_bgcolor", context, enclosingScope), OptRuntime.newArrayLiteral(new Object[] {
                ScriptRuntime.name(context, enclosingScope, "loadDayView"), ScriptRuntime.name(context, enclosingScope, "loadTopicView"), ScriptRuntime.name(context, enclosingScope, "loadSessiontypeView")
            }, null, 0, context, enclosingScope), ScriptRuntime.name(context, enclosingScope, "tabbedBarDefaultViewIndex")
        }, "createTabbedBar", context, enclosingScope);
        return result;
    }

    /**
     * Body of `loadDayView`. It creates a fresh activation object whose parent is the function's
     * parent scope, so `rows`, `row`, `days`, `i`, `n` and `view` are local to each call while
     * `conferenceID`, `win` and the labels resolve outward to the script scope. Entering and
     * exiting the activation are paired in try/finally, so the context is restored even when a
     * library call throws.
     */
    private static Object loadDayViewBody(screens_programme_full script, Context context, Scriptable enclosingScope, Scriptable thisObj, Object args[])
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(script, script.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, activation);
        Object result;
        try
        {
            // `rows` collects table rows in display order, and each `push` appends one row. The
            // view's data is exactly this array, in this order.
            result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, activation), context, activation, "rows");
            // First comes a "Happening now!" section header, built from `ccNowSectionText` and the
            // time-section logo path.
            result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), OptRuntime.callName(new Object[] {
                ScriptRuntime.newObjectLiteral(new Object[] {
                    "text", "logo"
                }, new Object[] {
                    ScriptRuntime.name(context, activation, "ccNowSectionText"), "../images/small_time_section.png"
                }, new int[] {
                    0, 0
                }, context, activation)
            }, "createSectionTableRow", context, activation), context, activation, "row");
            // `push` is called with `rows` as its receiver, taken from `lastStoredScriptable`
            // right after the property lookup. Inserting another lookup between the two would
            // change the receiver.
            result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rows"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "row"), context, activation);
            // `row` is reused for the next row. This is harmless because the header object was
            // already pushed, so the array still holds it.
            result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), OptRuntime.callName(new Object[] {
                ScriptRuntime.newObjectLiteral(new Object[] {
                    "name"
                }, new Object[] {
                    ScriptRuntime.name(context, activation, "ccNowRowText")
                }, new int[] {
                    0
                }, context, activation)
            }, "createTopicTableRow", context, activation), context, activation, "row");
            // Lookup of `addEventListener` and capture of its receiver happen before the handler
            // object is created, because `lastStoredScriptable` only reflects the most recent
            // `getPropFunctionAndThis`.
            Callable addNowListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "row"), "addEventListener", context, activation);
            Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(context);
            // The handler (id 2) gets this call's activation as its parent scope, so at click time
            // it can resolve `conferenceID` through the activation up to the script scope.
            // `parentFunction` is copied from the loader, so it points at the top-level script and
            // not at the loader.
            screens_programme_full nowClickHandler = new screens_programme_full(activation, context, 2);
            nowClickHandler.parentFunction = script.parentFunction;
            result = OptRuntime.call2(addNowListener, listenerThis, "click", nowClickHandler, context, activation);
            // The "now" row is pushed after its listener is attached. Together with the header,
            // the list always starts with these two rows, whatever `getDays` returns.
            result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rows"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "row"), context, activation);
            // `getDays` is called with the window's `conferenceID`. Its result must have a
            // `length` and indexable elements with `name`, `date` and `ID` properties. If it
            // returns null or undefined, reading `length` below throws.
            result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "days"), OptRuntime.callName(new Object[] {
                ScriptRuntime.name(context, activation, "conferenceID")
            }, "getDays", context, activation), context, activation, "days");
            // `cmp_LT(0, length)` is `0 < length`. A length of 0, or a missing length that
            // compares as NaN, skips the day header, the include and the loop, which leaves a
            // two-row table.
            Object daysLength = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "days"), "length", context, activation);
            if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, daysLength))
            {
                result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), OptRuntime.callName(new Object[] {
                    ScriptRuntime.newObjectLiteral(new Object[] {
                        "text", "logo"
                    }, new Object[] {
                        ScriptRuntime.name(context, activation, "ccProgrammeByDaySectionText"), "../images/small_day_section.png"
                    }, new int[] {
                        0, 0
                    }, context, activation)
                }, "createSectionTableRow", context, activation), context, activation, "row");
                result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rows"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "row"), context, activation);
                // The day-row factory is included only when there is at least one day, and always
                // before the first `createDayTableRow` call that needs it.
                result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "Titanium"), "include", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, activation, "ROOTDIR"), "library/factoryDayTableRow.js"), context, activation);
                // `n` is fixed at the length read here, so the loop runs a set number of times
                // even if `days` changes during it.
                result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "i"), OptRuntime.zeroObj, context, activation, "i");
                result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "days"), "length", context, activation), context, activation, "n");
                do
                {
                    // The bound test sits at the top of the loop and `i` is incremented at its
                    // end, which matches `for (i = 0; i < n; i++)`. With three days the table gets
                    // 2 now rows + 1 day header + 3 day rows = 6 rows.
                    if(!ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "i"), ScriptRuntime.name(context, activation, "n")))
                    {
                        break;
                    }
                    // Each day row shows the day's `name` and `date`. `days[i]` is read afresh for
                    // every property, so a getter on the element runs several times per iteration.
                    result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), OptRuntime.callName(new Object[] {
                        ScriptRuntime.newObjectLiteral(new Object[] {
                            "name", "date"
                        }, new Object[] {
                            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "days"), ScriptRuntime.name(context, activation, "i"), context, activation), "name", context, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "days"), ScriptRuntime.name(context, activation, "i"), context, activation), "date", context, activation)
                        }, new int[] {
                            0, 0
                        }, context, activation)
                    }, "createDayTableRow", context, activation), context, activation, "row");
                    // The day's `ID` is stored on the row itself, and the handler reads
                    // `e.row.dayID` instead of `days[i]`. All handlers share one activation, so by
                    // click time `i` equals `n`, and only the per-row property tells the rows
                    // apart.
                    result = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "row"), "dayID", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "days"), ScriptRuntime.name(context, activation, "i"), context, activation), "ID", context, activation), context);
                    Callable addDayListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "row"), "addEventListener", context, activation);
                    listenerThis = ScriptRuntime.lastStoredScriptable(context);
                    // A separate handler object (id 3) is made for each row, but all of them share
                    // this call's activation as parent scope.
                    screens_programme_full dayClickHandler = new screens_programme_full(activation, context, 3);
                    dayClickHandler.parentFunction = script.parentFunction;
                    result = OptRuntime.call2(addDayListener, listenerThis, "click", dayClickHandler, context, activation);
                    result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rows"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "row"), context, activation);
                    // Increments `i` in the activation. Flag 2 selects the postfix form, and its
                    // value is discarded.
                    ScriptRuntime.nameIncrDecr(activation, "i", context, 2);
                } while(true);
            }
            // Builds the table view from `rows`. It uses the style's `content_bgcolor`,
            // `win.contentLeft` and `win.contentWidth` as given. `top` is `win.contentTop +
            // tabHeight` with JavaScript `+`, while `height` converts both operands to numbers
            // before subtracting. For example, contentTop 44, tabHeight 30 and contentHeight 400
            // give top 74 and height 370.
            result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "view"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createTableView", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                "data", "backgroundColor", "top", "left", "height", "width"
            }, new Object[] {
                ScriptRuntime.name(context, activation, "rows"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "content_bgcolor", context, activation), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentTop", context, activation), ScriptRuntime.name(context, activation, "tabHeight"), context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentLeft", context, activation), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentHeight", context, activation)) - ScriptRuntime.toNumber(ScriptRuntime.name(context, activation, "tabHeight"))), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentWidth", context, activation)
            }, new int[] {
                0, 0, 0, 0, 0, 0
            }, context, activation), context, activation), context, activation, "view");
            // `animateRowSelection` receives the view before it is added to the window. What it
            // attaches to the view depends on that function.
            result = OptRuntime.callName(new Object[] {
                ScriptRuntime.name(context, activation, "view")
            }, "animateRowSelection", context, activation);
            // Every call creates a new view and adds it to `win`, and nothing in this body removes
            // a view added by an earlier call.
            result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "win"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "view"), context, activation);
            // The new view is returned to the caller of `loadDayView`.
            result = ScriptRuntime.name(context, activation, "view");
        }
        finally
        {
            // Runs on both normal return and exception, so the context's current activation never
            // keeps pointing at this call's scope.
            ScriptRuntime.exitActivationFunction(context);
        }
        return result;
    }

    /**
     * Click handler for the "now" row. It fires the app-level "loadScreen" event with screen "now"
     * and the current `conferenceID`, and returns undefined.
     */
    private static Object onNowClick(screens_programme_full script, Context context, Scriptable enclosingScope, Scriptable thisObj, Object[] args)
    {
        // The incoming scope is replaced by the handler's parent scope, which is the loader
        // activation it was created in. Name lookups go through that activation to the script
        // scope, whatever scope the caller passed.
        enclosingScope = script.getParentScope();
        // A missing argument becomes undefined, as in JavaScript. This handler never reads `e`.
        Object e = args.length >= 1 ? args[0] : Undefined.instance;
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, enclosingScope, "Titanium"), "App", context, enclosingScope), "fireEvent", context, enclosingScope), ScriptRuntime.lastStoredScriptable(context), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] {
            "screen", "conferenceID"
        }, new Object[] {
            "now", ScriptRuntime.name(context, enclosingScope, "conferenceID")
        }, new int[] {
            0, 0
        }, context, enclosingScope), context, enclosingScope);
        return Undefined.instance;
    }

    /**
     * Click handler for a day row. It fires "loadScreen" with screen "programme_byday", the
     * `conferenceID` and the clicked row's `dayID`. Calling it without an event, or with an event
     * that has no `row`, makes the property read throw.
     */
    private static Object onDayClick(screens_programme_full script, Context context, Scriptable enclosingScope, Scriptable thisObj, Object[] args)
    {
        enclosingScope = script.getParentScope();
        Object e = args.length >= 1 ? args[0] : Undefined.instance;
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, enclosingScope, "Titanium"), "App", context, enclosingScope), "fireEvent", context, enclosingScope), ScriptRuntime.lastStoredScriptable(context), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] {
            "screen", "conferenceID", "dayID"
        }, new Object[] {
            "programme_byday", ScriptRuntime.name(context, enclosingScope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "row", context, enclosingScope), "dayID", context, enclosingScope)
        }, new int[] {
            0, 0, 0
        }, context, enclosingScope), context, enclosingScope);
        return Undefined.instance;
    }

    /**
     * Body of `loadTopicView`. Its shape matches the day loader, with its own activation holding
     * seven variables including `currentType`. It has no "now" rows: it lists
     * `getTopics(conferenceID)` under one topic header, grouped by each topic's `typeName`.
     */
    private static Object loadTopicViewBody(screens_programme_full script, Context context, Scriptable enclosingScope, Scriptable thisObj, Object args[])
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(script, script.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, activation);
        Object result;
        try
        {
            result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, activation), context, activation, "rows");
            result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "topics"), OptRuntime.callName(new Object[] {
                ScriptRuntime.name(context, activation, "conferenceID")
            }, "getTopics", context, activation), context, activation, "topics");
            Object topicsLength = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "topics"), "length", context, activation);
            // An empty or length-less topic list skips the header and loop, so the view is built
            // over an empty `rows` array.
            if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, topicsLength))
            {
                result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), OptRuntime.callName(new Object[] {
                    ScriptRuntime.newObjectLiteral(new Object[] {
                        "text", "logo"
                    }, new Object[] {
                        ScriptRuntime.name(context, activation, "ccProgrammeByTopicSectionText"), "../images/small_topic_section.png"
                    }, new int[] {
                        0, 0
                    }, context, activation)
                }, "createSectionTableRow", context, activation), context, activation, "row");
                result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rows"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "row"), context, activation);
                // `currentType` starts as the empty string, so the first topic opens a type header
                // unless its `typeName` is itself "".
                result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "currentType"), "", context, activation, "currentType");
                result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "i"), OptRuntime.zeroObj, context, activation, "i");
                result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "topics"), "length", context, activation), context, activation, "n");
                do
                {
                    if(!ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "i"), ScriptRuntime.name(context, activation, "n")))
                    {
                        break;
                    }
                    // a new section header row starts whenever the topic's type changes
                    if(!ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "topics"), ScriptRuntime.name(context, activation, "i"), context, activation), "typeName", context, activation), ScriptRuntime.name(context, activation, "currentType")))
                    {
                        // Only consecutive equal `typeName` values share a header. Types [A, A, B]
                        // yield main header, A, t0, t1, B, t2 (6 rows), while [A, B, A] gives A
                        // its own header twice.
                        result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "currentType"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "topics"), ScriptRuntime.name(context, activation, "i"), context, activation), "typeName", context, activation), context, activation, "currentType");
                        // Type headers show the type name as their text and pass a null logo,
                        // unlike the main header, which has an image path.
                        result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), OptRuntime.callName(new Object[] {
                            ScriptRuntime.newObjectLiteral(new Object[] {
                                "text", "logo"
                            }, new Object[] {
                                ScriptRuntime.name(context, activation, "currentType"), null
                            }, new int[] {
                                0, 0
                            }, context, activation)
                        }, "createSectionTableRow", context, activation), context, activation, "row");
                        result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rows"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "row"), context, activation);
                    }
                    result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), OptRuntime.callName(new Object[] {
                        ScriptRuntime.newObjectLiteral(new Object[] {
                            "name"
                        }, new Object[] {
                            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "topics"), ScriptRuntime.name(context, activation, "i"), context, activation), "name", context, activation)
                        }, new int[] {
                            0
                        }, context, activation)
                    }, "createTopicTableRow", context, activation), context, activation, "row");
                    // The topic's `ID` is kept on the row for the same reason as `dayID`: the
                    // shared activation's `i` is stale when the click fires.
                    result = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "row"), "topicID", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "topics"), ScriptRuntime.name(context, activation, "i"), context, activation), "ID", context, activation), context);
                    Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "row"), "addEventListener", context, activation);
                    Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(context);
                    // Each topic row gets its own handler (id 5), parented to this call's
                    // activation, with `parentFunction` pointing to the top-level script.
                    screens_programme_full clickHandler = new screens_programme_full(activation, context, 5);
                    clickHandler.parentFunction = script.parentFunction;
                    result = OptRuntime.call2(addListener, listenerThis, "click", clickHandler, context, activation);
                    result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rows"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "row"), context, activation);
                    ScriptRuntime.nameIncrDecr(activation, "i", context, 2);
                } while(true);
            }
            result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "view"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createTableView", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                "data", "backgroundColor", "top", "left", "height", "width"
            }, new Object[] {
                ScriptRuntime.name(context, activation, "rows"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "content_bgcolor", context, activation), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentTop", context, activation), ScriptRuntime.name(context, activation, "tabHeight"), context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentLeft", context, activation), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentHeight", context, activation)) - ScriptRuntime.toNumber(ScriptRuntime.name(context, activation, "tabHeight"))), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentWidth", context, activation)
            }, new int[] {
                0, 0, 0, 0, 0, 0
            }, context, activation), context, activation), context, activation, "view");
            result = OptRuntime.callName(new Object[] {
                ScriptRuntime.name(context, activation, "view")
            }, "animateRowSelection", context, activation);
            result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "win"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "view"), context, activation);
            result = ScriptRuntime.name(context, activation, "view");
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(context);
        }
        return result;
    }

    /**
     * Click handler for a topic row. It fires "loadScreen" with screen "programme_bytopic", the
     * `conferenceID` and the row's `topicID`, and throws if the event lacks a `row`.
     */
    private static Object onTopicClick(screens_programme_full script, Context context, Scriptable enclosingScope, Scriptable thisObj, Object[] args)
    {
        enclosingScope = script.getParentScope();
        Object e = args.length >= 1 ? args[0] : Undefined.instance;
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, enclosingScope, "Titanium"), "App", context, enclosingScope), "fireEvent", context, enclosingScope), ScriptRuntime.lastStoredScriptable(context), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] {
            "screen", "conferenceID", "topicID"
        }, new Object[] {
            "programme_bytopic", ScriptRuntime.name(context, enclosingScope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "row", context, enclosingScope), "topicID", context, enclosingScope)
        }, new int[] {
            0, 0, 0
        }, context, enclosingScope), context, enclosingScope);
        return Undefined.instance;
    }

    /**
     * Body of `loadSessiontypeView`. It takes its list from `getSessiontypeTopics(conferenceID)`
     * and puts all entries under a single "Programme by Type and Track" header, without grouping
     * by type.
     */
    private static Object loadSessiontypeViewBody(screens_programme_full script, Context context, Scriptable enclosingScope, Scriptable thisObj, Object args[])
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(script, script.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, activation);
        Object result;
        try
        {
            result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, activation), context, activation, "rows");
            result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "topics"), OptRuntime.callName(new Object[] {
                ScriptRuntime.name(context, activation, "conferenceID")
            }, "getSessiontypeTopics", context, activation), context, activation, "topics");
            Object topicsLength = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "topics"), "length", context, activation);
            // With no entries the header is skipped and the table view is created empty.
            if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, topicsLength))
            {
                result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), OptRuntime.callName(new Object[] {
                    ScriptRuntime.newObjectLiteral(new Object[] {
                        "text", "logo"
                    }, new Object[] {
                        ScriptRuntime.name(context, activation, "ccProgrammeByTypeSectionText"), "../images/small_type_section.png"
                    }, new int[] {
                        0, 0
                    }, context, activation)
                }, "createSectionTableRow", context, activation), context, activation, "row");
                result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rows"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "row"), context, activation);
                result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "i"), OptRuntime.zeroObj, context, activation, "i");
                result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "topics"), "length", context, activation), context, activation, "n");
                do
                {
                    if(!ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "i"), ScriptRuntime.name(context, activation, "n")))
                    {
                        break;
                    }
                    // Each entry becomes a topic-style row built from its `name`.
                    result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), OptRuntime.callName(new Object[] {
                        ScriptRuntime.newObjectLiteral(new Object[] {
                            "name"
                        }, new Object[] {
                            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "topics"), ScriptRuntime.name(context, activation, "i"), context, activation), "name", context, activation)
                        }, new int[] {
                            0
                        }, context, activation)
                    }, "createTopicTableRow", context, activation), context, activation, "row");
                    // The entry's `ID` goes into `topicID`, the same property the topic view uses,
                    // so both views trigger the same target screen.
                    result = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "row"), "topicID", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "topics"), ScriptRuntime.name(context, activation, "i"), context, activation), "ID", context, activation), context);
                    Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "row"), "addEventListener", context, activation);
                    Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(context);
                    // Handler id 7 gets a separate body, but it builds the same event payload as
                    // id 5.
                    screens_programme_full clickHandler = new screens_programme_full(activation, context, 7);
                    clickHandler.parentFunction = script.parentFunction;
                    result = OptRuntime.call2(addListener, listenerThis, "click", clickHandler, context, activation);
                    result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "rows"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "row"), context, activation);
                    ScriptRuntime.nameIncrDecr(activation, "i", context, 2);
                } while(true);
            }
            result = ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "view"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createTableView", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                "data", "backgroundColor", "top", "left", "height", "width"
            }, new Object[] {
                ScriptRuntime.name(context, activation, "rows"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "CC"), "UI", context, activation), "STYLE", context, activation), "content_bgcolor", context, activation), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentTop", context, activation), ScriptRuntime.name(context, activation, "tabHeight"), context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentLeft", context, activation), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentHeight", context, activation)) - ScriptRuntime.toNumber(ScriptRuntime.name(context, activation, "tabHeight"))), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "contentWidth", context, activation)
            }, new int[] {
                0, 0, 0, 0, 0, 0
            }, context, activation), context, activation), context, activation, "view");
            result = OptRuntime.callName(new Object[] {
                ScriptRuntime.name(context, activation, "view")
            }, "animateRowSelection", context, activation);
            result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "win"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "view"), context, activation);
            result = ScriptRuntime.name(context, activation, "view");
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(context);
        }
        return result;
    }

    /**
     * Click handler for session-type rows. It fires "loadScreen" with screen "programme_bytopic",
     * the `conferenceID` and `e.row.topicID`, which is the same payload as the topic handler.
     */
    private static Object onSessiontypeTopicClick(screens_programme_full script, Context context, Scriptable enclosingScope, Scriptable thisObj, Object[] args)
    {
        enclosingScope = script.getParentScope();
        Object e = args.length >= 1 ? args[0] : Undefined.instance;
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, enclosingScope, "Titanium"), "App", context, enclosingScope), "fireEvent", context, enclosingScope), ScriptRuntime.lastStoredScriptable(context), "loadScreen", ScriptRuntime.newObjectLiteral(new Object[] {
            "screen", "conferenceID", "topicID"
        }, new Object[] {
            "programme_bytopic", ScriptRuntime.name(context, enclosingScope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "row", context, enclosingScope), "topicID", context, enclosingScope)
        }, new int[] {
            0, 0, 0
        }, context, enclosingScope), context, enclosingScope);
        return Undefined.instance;
    }


    /**
     * Creates the top-level script instance (id 0). It does not call `initScriptFunction`; its
     * scope comes from the arguments to `exec` or `call`.
     */
    public screens_programme_full()
    {
        functionId = 0;
    }

    /**
     * Stores the id before dispatching, because `call` and the getters read `functionId` on every
     * use. Ids not listed, such as 1 or 0, fall to the default branch, and every branch makes the
     * same `initScriptFunction` call.
     */
    public screens_programme_full(Scriptable enclosingScope, Context context, int id)
    {
        functionId = id;
        switch(id)
        {
        default:
            initVariant1(context, enclosingScope);
            break;
        case 2:
            initVariant2(context, enclosingScope);
            break;
        case 3:
            initVariant3(context, enclosingScope);
            break;
        case 4:
            initVariant4(context, enclosingScope);
            break;
        case 5:
            initVariant5(context, enclosingScope);
            break;
        case 6:
            initVariant6(context, enclosingScope);
            break;
        case 7:
            initVariant7(context, enclosingScope);
            break;
        }
    }

    /**
     * Binds the function to `enclosingScope`, which is what `getParentScope()` later returns
     * inside the bodies. Variants 2 to 7 are identical to this one.
     */
    private final void initVariant1(Context context, Scriptable enclosingScope)
    {
        initScriptFunction(context, enclosingScope);
    }

    private final void initVariant2(Context context, Scriptable enclosingScope)
    {
        initScriptFunction(context, enclosingScope);
    }

    private final void initVariant3(Context context, Scriptable enclosingScope)
    {
        initScriptFunction(context, enclosingScope);
    }

    private final void initVariant4(Context context, Scriptable enclosingScope)
    {
        initScriptFunction(context, enclosingScope);
    }

    private final void initVariant5(Context context, Scriptable enclosingScope)
    {
        initScriptFunction(context, enclosingScope);
    }

    private final void initVariant6(Context context, Scriptable enclosingScope)
    {
        initScriptFunction(context, enclosingScope);
    }

    private final void initVariant7(Context context, Scriptable enclosingScope)
    {
        initScriptFunction(context, enclosingScope);
    }

    /**
     * Hands a fresh top-level instance and the command-line arguments to Titanium's script runner.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new screens_programme_full(), args);
    }


    /**
     * Entry point for every function this class represents. If no top-level call is active on the
     * context, `doTopCall` sets one up and calls back in, and the second pass reaches the dispatch
     * on `functionId`.
     */
    @Override
    public final Object call(Context context, Scriptable enclosingScope, Scriptable thisObj, Object args[])
    {
        Object result;
        if(!ScriptRuntime.hasTopCall(context))
        {
            result = ScriptRuntime.doTopCall(this, context, enclosingScope, thisObj, args);
        }
        else
        {
            // each instance stands for one compiled function, chosen by its id
            switch(functionId)
            {
            default:
                result = runScript(this, context, enclosingScope, thisObj, args);
                break;
            case 1:
                result = loadDayViewBody(this, context, enclosingScope, thisObj, args);
                break;
            case 2:
                result = onNowClick(this, context, enclosingScope, thisObj, args);
                break;
            case 3:
                result = onDayClick(this, context, enclosingScope, thisObj, args);
                break;
            case 4:
                result = loadTopicViewBody(this, context, enclosingScope, thisObj, args);
                break;
            case 5:
                result = onTopicClick(this, context, enclosingScope, thisObj, args);
                break;
            case 6:
                result = loadSessiontypeViewBody(this, context, enclosingScope, thisObj, args);
                break;
            case 7:
                result = onSessiontypeTopicClick(this, context, enclosingScope, thisObj, args);
                break;
            }
        }
        return result;
    }

    /**
     * Runs the top-level script with `scope` as both enclosing scope and `this`. The null argument
     * array is never read by `runScript`.
     */
    @Override
    public final Object exec(Context context, Scriptable scope)
    {
        return call(context, scope, scope, null);
    }

    /**
     * Only the three loaders report names. The top-level script and the four click handlers report
     * "", which marks them as anonymous.
     */
    @Override
    public String getFunctionName()
    {
        String result;
        switch(functionId)
        {
        case 1:
            result = "loadDayView";
            break;

        case 4:
            result = "loadTopicView";
            break;

        case 6:
            result = "loadSessiontypeView";
            break;

        default:
            result = "";
            break;
        }
        return result;
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * These counts must match the name tables in `getParamOrVarName`: 6 for the day loader, 7 for
     * the topic loader (which adds `currentType`), 6 for the session-type loader, 1 for each
     * handler (`e`) and 13 for the top-level script. Adding a variable to one body means updating
     * both methods.
     */
    @Override
    public int getParamAndVarCount()
    {
        int result;
        switch(functionId)
        {
        case 1:
            result = 6;
            break;

        case 4:
            result = 7;
            break;

        case 6:
            result = 6;
            break;

        case 2:
        case 3:
        case 5:
        case 7:
            result = 1;
            break;

        default:
            result = 13;
            break;
        }
        return result;
    }

    /**
     * Handlers declare one parameter `e`. The loaders and the top-level script declare none, so
     * everything they list is a variable.
     */
    @Override
    public int getParamCount()
    {
        int result;
        switch(functionId)
        {
        case 2:
        case 3:
        case 5:
        case 7:
            result = 1;
            break;

        case 1:
        case 4:
        case 6:
        default:
            result = 0;
            break;
        }
        return result;
    }

    /**
     * Returns false for every function and index, since none of these variables is declared
     * constant. The empty inner switches have no cases.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        case 1:
            switch(index)
            {
            }
            break;

        case 4:
            switch(index)
            {
            }
            break;

        case 6:
            switch(index)
            {
            }
            break;

        case 2:
        case 3:
        case 5:
        case 7:
            break;

        default:
            switch(index)
            {
            }
            break;
        }
        return false;
    }

    /**
     * Maps an index to a parameter or variable name, in the order given by `getParamAndVarCount`.
     * An index outside a table falls to that table's default, which is the index-0 name, so index
     * 9 for the day loader gives "rows".
     */
    @Override
    public String getParamOrVarName(int index)
    {
        String result;
        switch(functionId)
        {
        case 1:
            switch(index)
            {
            case 0:
            default:
                result = "rows";
                break;

            case 1:
                result = "row";
                break;

            case 2:
                result = "days";
                break;

            case 3:
                result = "i";
                break;

            case 4:
                result = "n";
                break;

            case 5:
                result = "view";
                break;
            }
            break;

        case 4:
            switch(index)
            {
            case 0:
            default:
                result = "rows";
                break;

            case 1:
                result = "row";
                break;

            case 2:
                result = "topics";
                break;

            case 3:
                result = "currentType";
                break;

            case 4:
                result = "i";
                break;

            case 5:
                result = "n";
                break;

            case 6:
                result = "view";
                break;
            }
            break;

        case 6:
            switch(index)
            {
            case 0:
            default:
                result = "rows";
                break;

            case 1:
                result = "row";
                break;

            case 2:
                result = "topics";
                break;

            case 3:
                result = "i";
                break;

            case 4:
                result = "n";
                break;

            case 5:
                result = "view";
                break;
            }
            break;

        case 2:
        case 3:
        case 5:
        case 7:
            result = "e";
            break;

        default:
            switch(index)
            {
            case 0:
            default:
                result = "ROOTDIR";
                break;

            case 1:
                result = "ccProgrammeByDaySectionText";
                break;

            case 2:
                result = "ccProgrammeByTopicSectionText";
                break;

            case 3:
                result = "ccProgrammeByTypeSectionText";
                break;

            case 4:
                result = "ccNowSectionText";
                break;

            case 5:
                result = "ccNowRowText";
                break;

            case 6:
                result = "win";
                break;

            case 7:
                result = "conferenceID";
                break;

            case 8:
                result = "tabbedBarDefaultViewIndex";
                break;

            case 9:
                result = "tabHeight";
                break;

            case 10:
                result = "loadDayView";
                break;

            case 11:
                result = "loadTopicView";
                break;

            case 12:
                result = "loadSessiontypeView";
                break;
            }
            break;
        }
        return result;
    }

    /**
     * Set on every nested instance. Loaders point at the script that created them, and handlers
     * copy their loader's value, so they also point at the top-level script. It stays null on the
     * top-level instance.
     */
    private screens_programme_full parentFunction;
    private Object regexps[];
    /**
     * Selects the body and metadata for this instance: 0 is the top-level script, 1, 4 and 6 are
     * the loaders, and 2, 3, 5 and 7 are their click handlers. It is written only in the
     * constructors.
     */
    private int functionId;
}
