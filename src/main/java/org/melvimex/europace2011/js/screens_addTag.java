/*
 * Builds a Titanium "Add Tag" screen as a Rhino function object and handles its UI events. One
 * class stands for the script body and its seven nested functions, and functionId picks which one
 * an instance is. The call method dispatches on that id, and the metadata getters answer by the
 * same id. The body loads library scripts, fetches tags and fills a rows array with a section row,
 * one row per tag and a final new-tag row. It then wires listeners and places the rows in a
 * searchable table view in the current window. Nested instances keep no JavaScript state of their
 * own: they look up win, newTagRow, search and addNewTag by name in their parent scope, so the
 * body must have run in that scope first.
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
 * Extends NativeFunction so Rhino can call each instance as a JavaScript function, and implements
 * Script so the id-0 instance can also be run through exec.
 */
public class screens_addTag extends NativeFunction implements Script
{
    /**
     * Set to the id-0 body instance that created this nested function; the body instance itself
     * leaves it null.
     */
    private screens_addTag outerScript;
    private Object[] resultCache;
    // Selects which compiled function this instance runs: 0 is the script body, 1-7 its nested functions
    private int functionId;

    /**
     * Runs the screen body once, top to bottom. Every JavaScript variable here (ROOTDIR, win,
     * tags, rows, i, n, row, search, tableView and the rest) lives in the Rhino scope rather than
     * in Java locals, which is how the listener functions can reach the same values later.
     */
    private static Object runScript(screens_addTag function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Has to come first: it declares the body's variables and functions in scope before any
        // statement runs, so the later bind and setName calls find existing slots.
        ScriptRuntime.initScript(function, thisObj, context, scope, false);
        // Creates the id-2 function and, through initFunction, defines it in scope under its
        // function name addNewTag. The button and text-field listeners rely on that definition
        // because they call it by name.
        screens_addTag addNewTagFunction = new screens_addTag(scope, context, 2);
        addNewTagFunction.outerScript = function;
        OptRuntime.initFunction(addNewTagFunction, 1, scope, context);
        // ROOTDIR is set to "../" when Titanium.Platform.osname equals "android" or, on the next
        // line, when Titanium.Platform.name equals "iPhone OS". On other platforms this body does
        // not assign it, so the include paths start from whatever value it already has.
        if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Platform", context, scope), "osname", context, scope), "android"))ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ROOTDIR"), "../", context, scope, "ROOTDIR");
        if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Platform", context, scope), "name", context, scope), "iPhone OS"))ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ROOTDIR"), "../", context, scope, "ROOTDIR");
        // Each include path is ROOTDIR concatenated with a library path; with ROOTDIR "../" this
        // first one becomes "../library/style.js". The includes run before getTags, the
        // create...TableRow helpers and CC are used below, because those names are looked up in
        // scope only at the moment of the call.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/style.js"), context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/factorySectionTableRow.js"), context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/factoryTagTableRow.js"), context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/factoryAddTagTableRow.js"), context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/dataTools.js"), context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/dataTag.js"), context, scope);
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "ccTagsSectionText"), "All Tags", context, scope, "ccTagsSectionText");
        // win is the current window. Later code reads its objectClass, objectID, conferenceID and
        // content* layout properties, and the nested functions reach it by this name through the
        // parent scope.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "currentWindow", context, scope), context, scope, "win");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "title", "Add Tag", context);
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "conferenceID"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "conferenceID", context, scope), context, scope, "conferenceID");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Titanium"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.name(context, scope, "ROOTDIR"), "library/windowHeader.js"), context, scope);
        // getTags is called with no arguments. The loop below reads its length once and reads name
        // and tagID from each element.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "tags"), OptRuntime.callName0("getTags", context, scope), context, scope, "tags");
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "rows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scope), context, scope, "rows");
        // Logs a line built by plain string concatenation: the fixed text, win.objectClass, " -
        // ObjectID: " and then win.objectID.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "API", context, scope), "info", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("AddTag screen. ObjectClass: ", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "objectClass", context, scope)), " - ObjectID: "), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "objectID", context, scope), context), context, scope);
        // The section header row goes into rows first, labelled with ccTagsSectionText ("All
        // Tags") and using the section icon path.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "row"), OptRuntime.callName(new Object[] {
            ScriptRuntime.newObjectLiteral(new Object[] {
                "text", "logo"
            }, new Object[] {
                ScriptRuntime.name(context, scope, "ccTagsSectionText"), "../images/small_tag_section.png"
            }, new int[] {
                0, 0
            }, context, scope)
        }, "createSectionTableRow", context, scope), context, scope, "row");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "rows"), "push", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "row"), context, scope);
        // The loop counter i and the bound n are scope variables, so each test and increment is a
        // name lookup. n is read once, before the loop starts. With three tags, rows ends up
        // holding five rows: the section row, three tag rows and the new-tag row.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "i"), OptRuntime.zeroObj, context, scope, "i");
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "tags"), "length", context, scope), context, scope, "n");
        // nameIncrDecr with mode 2 is the post-increment form used for i++. When tags is empty, n
        // is 0, the test fails at once and no tag rows are added.
        for(; ScriptRuntime.cmp_LT(ScriptRuntime.name(context, scope, "i"), ScriptRuntime.name(context, scope, "n")); ScriptRuntime.nameIncrDecr(scope, "i", context, 2))
        {
            // Each tag row shows that tag's name with the add icon.
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "row"), OptRuntime.callName(new Object[] {
                ScriptRuntime.newObjectLiteral(new Object[] {
                    "name", "logo"
                }, new Object[] {
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, scope, "tags"), ScriptRuntime.name(context, scope, "i"), context, scope), "name", context, scope), "../images/small_add.png"
                }, new int[] {
                    0, 0
                }, context, scope)
            }, "createTagTableRow", context, scope), context, scope, "row");
            // tagID is what onRowClick later reads back from e.row. searchTag repeats the name
            // because the table view filters rows on the attribute called searchTag.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "row"), "tagID", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, scope, "tags"), ScriptRuntime.name(context, scope, "i"), context, scope), "tagID", context, scope), context);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "row"), "searchTag", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, scope, "tags"), ScriptRuntime.name(context, scope, "i"), context, scope), "name", context, scope), context);
            // The listener function and its this object must be taken as a pair:
            // getPropFunctionAndThis stores the this value, and lastStoredScriptable has to read
            // it before any other lookup replaces it.
            Callable rowAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "row"), "addEventListener", context, scope);
            Scriptable rowListenerThis = ScriptRuntime.lastStoredScriptable(context);
            // A new id-1 instance is created for each row. All of them share the same scope, so a
            // click handler learns which tag was picked only from e.row, not from any captured
            // loop value.
            screens_addTag rowClickHandler = new screens_addTag(scope, context, 1);
            rowClickHandler.outerScript = function;
            OptRuntime.call2(rowAddListener, rowListenerThis, "click", rowClickHandler, context, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "rows"), "push", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "row"), context, scope);
        }

        // The final row is the one used to type in a new tag. It carries only a logo, so it has no
        // searchTag for the filter to match.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "row"), OptRuntime.callName(new Object[] {
            ScriptRuntime.newObjectLiteral(new Object[] {
                "logo"
            }, new Object[] {
                "../images/small_add_section.png"
            }, new int[] {
                0
            }, context, scope)
        }, "createAddTagTableRow", context, scope), context, scope, "row");
        // The row is kept under a second name, newTagRow, because addNewTag reads
        // newTagRow.addTextField.value from the parent scope when it runs.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "newTagRow"), ScriptRuntime.name(context, scope, "row"), context, scope, "newTagRow");
        // Clicking the row's addButton runs the id-3 handler, which forwards the event to
        // addNewTag.
        Callable buttonAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "row"), "addButton", context, scope), "addEventListener", context, scope);
        Scriptable buttonListenerThis = ScriptRuntime.lastStoredScriptable(context);
        screens_addTag buttonClickHandler = new screens_addTag(scope, context, 3);
        buttonClickHandler.outerScript = function;
        OptRuntime.call2(buttonAddListener, buttonListenerThis, "click", buttonClickHandler, context, scope);
        // Pressing return in the row's addTextField runs the id-4 handler, which takes the same
        // path into addNewTag as the button does.
        Callable fieldAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "row"), "addTextField", context, scope), "addEventListener", context, scope);
        Scriptable fieldListenerThis = ScriptRuntime.lastStoredScriptable(context);
        screens_addTag fieldReturnHandler = new screens_addTag(scope, context, 4);
        fieldReturnHandler.outerScript = function;
        OptRuntime.call2(fieldAddListener, fieldListenerThis, "return", fieldReturnHandler, context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "rows"), "push", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "row"), context, scope);
        // The search bar takes its colour, cancel-button flag, hint text and height from
        // CC.UI.STYLE, which has to exist in scope by this point.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "search"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createSearchBar", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "barColor", "showCancel", "hintText", "height"
        }, new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "searchBar_bgcolor", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "searchBar_showcancel", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "searchBar_hint", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "CC"), "UI", context, scope), "STYLE", context, scope), "searchBar_height", context, scope)
        }, new int[] {
            0, 0, 0, 0
        }, context, scope), context, scope), context, scope, "search");
        // Three separate listeners are attached to the search bar: change runs id 5, return runs
        // id 6 and cancel runs id 7. Each one fetches addEventListener afresh along with its own
        // this value.
        Callable changeAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "search"), "addEventListener", context, scope);
        Scriptable changeListenerThis = ScriptRuntime.lastStoredScriptable(context);
        screens_addTag searchChangeHandler = new screens_addTag(scope, context, 5);
        searchChangeHandler.outerScript = function;
        OptRuntime.call2(changeAddListener, changeListenerThis, "change", searchChangeHandler, context, scope);
        Callable returnAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "search"), "addEventListener", context, scope);
        Scriptable returnListenerThis = ScriptRuntime.lastStoredScriptable(context);
        screens_addTag searchReturnHandler = new screens_addTag(scope, context, 6);
        searchReturnHandler.outerScript = function;
        OptRuntime.call2(returnAddListener, returnListenerThis, "return", searchReturnHandler, context, scope);
        Callable cancelAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "search"), "addEventListener", context, scope);
        Scriptable cancelListenerThis = ScriptRuntime.lastStoredScriptable(context);
        screens_addTag searchCancelHandler = new screens_addTag(scope, context, 7);
        searchCancelHandler.outerScript = function;
        OptRuntime.call2(cancelAddListener, cancelListenerThis, "cancel", searchCancelHandler, context, scope);
        // The table view takes rows as its data and its geometry from win.contentTop, contentLeft,
        // contentHeight and contentWidth. It starts with the search bar hidden and filters on the
        // searchTag property that the loop set on each tag row.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "tableView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "UI", context, scope), "createTableView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "data", "top", "left", "height", "width", "search", "searchHidden", "filterAttribute"
        }, new Object[] {
            ScriptRuntime.name(context, scope, "rows"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentTop", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentLeft", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentHeight", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "contentWidth", context, scope), ScriptRuntime.name(context, scope, "search"), Boolean.valueOf(true), "searchTag"
        }, new int[] {
            0, 0, 0, 0, 0, 0, 0, 0
        }, context, scope), context, scope), context, scope, "tableView");
        // animateRowSelection is called with the finished table view before the table is added to
        // the window.
        OptRuntime.callName(new Object[] {
            ScriptRuntime.name(context, scope, "tableView")
        }, "animateRowSelection", context, scope);
        // The window gets the table view only after every row and listener has been set up.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "tableView"), context, scope);
        // The body's return value is whatever featureEvent returns when called with the name
        // "addTag" and an empty object.
        return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Titanium"), "Analytics", context, scope), "featureEvent", context, scope), ScriptRuntime.lastStoredScriptable(context), "addTag", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope), context, scope);
    }

    /**
     * Handles a click on a tag row. It logs the window's object, calls
     * addTagToObject(win.objectClass, win.objectID, e.row.tagID) and then fires the app-wide
     * navigateBack event. Every name is resolved in the function's parent scope, which is the
     * scope the body ran in, and not in the scope the call arrives with.
     */
    private static Object onRowClick(screens_addTag function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        // When Rhino passes no arguments, padArguments fills the gap so e becomes undefined.
        // Reading e.row on undefined would then throw a Rhino error before addTagToObject is
        // reached.
        Object e = args.length >= 1 ? args[0] : ScriptRuntime.padArguments(args, 1)[0];
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "API", context, parentScope), "info", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("AddTag screen listener. ObjectClass: ", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "objectClass", context, parentScope)), " - ObjectID: "), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "objectID", context, parentScope), context), context, parentScope);
        OptRuntime.callName(new Object[] {
            ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "objectClass", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "objectID", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "row", context, parentScope), "tagID", context, parentScope)
        }, "addTagToObject", context, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "App", context, parentScope), "fireEvent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "navigateBack", context, parentScope);
        return Undefined.instance;
    }

    /**
     * Adds a tag typed by the user. It creates the tag from newTagRow.addTextField.value, attaches
     * the new id to the window's object and navigates back. The work runs only when the value is
     * truthy under JavaScript rules, so an empty string, null, undefined or 0 skips everything and
     * just returns undefined.
     */
    private static Object addNewTag(screens_addTag function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        // The no-warn lookup is used for the truthiness test. The value is then read a second
        // time, so createTag receives whatever the field holds at that moment.
        if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "newTagRow"), "addTextField", context, parentScope), "value", context)))
        {
            // newTagID is whatever createTag returns, passed unchanged as the third argument to
            // addTagToObject. It is this function's single local, matching getParamOrVarName for
            // id 2.
            Object newTagID = OptRuntime.callName(new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "newTagRow"), "addTextField", context, parentScope), "value", context, parentScope)
            }, "createTag", context, parentScope);
            OptRuntime.callName(new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "objectClass", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "objectID", context, parentScope), newTagID
            }, "addTagToObject", context, parentScope);
            // navigateBack is fired only after addTagToObject returns. If either call throws, the
            // screen stays where it is.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "App", context, parentScope), "fireEvent", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "navigateBack", context, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * Button-click handler. It ignores its event and calls addNewTag by name in the parent scope,
     * so it depends on the body having defined that function there.
     */
    private static Object onAddButtonClick(screens_addTag function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        Object e = args.length >= 1 ? args[0] : ScriptRuntime.padArguments(args, 1)[0];
        OptRuntime.callName0("addNewTag", context, parentScope);
        return Undefined.instance;
    }

    /**
     * Return-key handler for the new-tag field. It does the same as the button handler, so both
     * inputs share one validation and save path.
     */
    private static Object onNewTagReturn(screens_addTag function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        Object e = args.length >= 1 ? args[0] : ScriptRuntime.padArguments(args, 1)[0];
        OptRuntime.callName0("addNewTag", context, parentScope);
        return Undefined.instance;
    }

    /**
     * Search-change handler. It passes the event object to Titanium.API.info as it is and does
     * nothing else.
     */
    private static Object onSearchChange(screens_addTag function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        Object e = args.length >= 1 ? args[0] : ScriptRuntime.padArguments(args, 1)[0];
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "API", context, parentScope), "info", context, parentScope), ScriptRuntime.lastStoredScriptable(context), e, context, parentScope);
        return Undefined.instance;
    }

    /**
     * Search-return handler. It calls blur on the search bar found by name in the parent scope,
     * which takes focus away from it.
     */
    private static Object onSearchReturn(screens_addTag function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        Object e = args.length >= 1 ? args[0] : ScriptRuntime.padArguments(args, 1)[0];
        OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "search"), "blur", context, parentScope);
        return Undefined.instance;
    }

    /**
     * Search-cancel handler. It does the same blur call as the return handler.
     */
    private static Object onSearchCancel(screens_addTag function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        Object e = args.length >= 1 ? args[0] : ScriptRuntime.padArguments(args, 1)[0];
        OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "search"), "blur", context, parentScope);
        return Undefined.instance;
    }

    /**
     * Builds the body instance (id 0). main uses it, and so does anything that runs this class as
     * a Script. It does not call initScriptFunction, so its scope comes from the call it receives.
     */
    public screens_addTag()
    {
        functionId = 0;
    }

    /**
     * Builds a nested-function instance for id i. Ids 2 to 7 have their own init method. Any other
     * value, including 1 for row clicks, takes the default branch.
     */
    public screens_addTag(Scriptable scope, Context context, int i)
    {
        functionId = i;
        switch(functionId)
        {
        case 2: // '\002'
            initAddNewTag(context, scope);
            break;

        case 3: // '\003'
            initAddButtonClick(context, scope);
            break;

        case 4: // '\004'
            initNewTagReturn(context, scope);
            break;

        case 5: // '\005'
            initSearchChange(context, scope);
            break;

        case 6: // '\006'
            initSearchReturn(context, scope);
            break;

        case 7: // '\007'
            initSearchCancel(context, scope);
            break;

        default:
            initRowClick(context, scope);
            break;
        }
    }

    /**
     * Every init method here makes the same single initScriptFunction call, which sets the
     * function's parent scope and prototype from scope. That parent scope is what the handlers
     * later read through getParentScope.
     */
    private final void initRowClick(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initAddNewTag(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initAddButtonClick(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initNewTagReturn(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initSearchChange(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initSearchReturn(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    private final void initSearchCancel(Context context, Scriptable scope)
    {
        initScriptFunction(context, scope);
    }

    /**
     * Entry point that hands a fresh body instance to TiScriptRunner along with the command-line
     * arguments.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new screens_addTag(), args);
    }

    /**
     * Rhino's entry point for every instance. It routes ids 1 to 7 to their handlers, and id 0 (or
     * any other value) to the body.
     */
    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // When no top-level call is active on this context, doTopCall sets one up and calls back
        // into this method. The second pass then skips this branch and reaches the switch.
        if(!ScriptRuntime.hasTopCall(context))
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        Object result = null;
        switch(functionId)
        {
        case 1: // '\001'
            result = onRowClick(this, context, scope, thisObj, args);
            break;

        case 2: // '\002'
            result = addNewTag(this, context, scope, thisObj, args);
            break;

        case 3: // '\003'
            result = onAddButtonClick(this, context, scope, thisObj, args);
            break;

        case 4: // '\004'
            result = onNewTagReturn(this, context, scope, thisObj, args);
            break;

        case 5: // '\005'
            result = onSearchChange(this, context, scope, thisObj, args);
            break;

        case 6: // '\006'
            result = onSearchReturn(this, context, scope, thisObj, args);
            break;

        case 7: // '\007'
            result = onSearchCancel(this, context, scope, thisObj, args);
            break;

        default:
            result = runScript(this, context, scope, thisObj, args);
            break;
        }
        return result;
    }

    /**
     * Runs the body with scope serving as both the scope and the this object. The null argument
     * array is passed straight through to call.
     */
    @Override
    public final Object exec(Context context, Scriptable scope)
    {
        return call(context, scope, scope, null);
    }

    @Override
    public int getLanguageVersion()
    {
        // Returns 0, which is Rhino's default language version, for every id.
        return 0;
    }

    @Override
    public String getFunctionName()
    {
        // Only id 2 has a name, addNewTag. The body and the six listeners are anonymous and report
        // an empty string.
        String result = "";
        switch(functionId)
        {
        case 2: // '\002'
            result = "addNewTag";
            break;
        }
        return result;
    }

    @Override
    public int getParamCount()
    {
        // Each event handler (ids 1 and 3 to 7) declares one parameter, the event e. addNewTag and
        // the body declare none.
        int result = 0;
        switch(functionId)
        {
        case 1: // '\001'
            result = 1;
            break;

        case 2: // '\002'
            result = 0;
            break;

        case 3: // '\003'
            result = 1;
            break;

        case 4: // '\004'
            result = 1;
            break;

        case 5: // '\005'
            result = 1;
            break;

        case 6: // '\006'
            result = 1;
            break;

        case 7: // '\007'
            result = 1;
            break;
        }
        return result;
    }

    @Override
    public int getParamAndVarCount()
    {
        // The body has 11 slots: ROOTDIR plus the ten names listed for indexes 1 to 10. Every
        // nested function has one slot, which is e for the handlers and the local newTagID for
        // addNewTag.
        int result = 11;
        switch(functionId)
        {
        case 1: // '\001'
            result = 1;
            break;

        case 2: // '\002'
            result = 1;
            break;

        case 3: // '\003'
            result = 1;
            break;

        case 4: // '\004'
            result = 1;
            break;

        case 5: // '\005'
            result = 1;
            break;

        case 6: // '\006'
            result = 1;
            break;

        case 7: // '\007'
            result = 1;
            break;
        }
        return result;
    }

    @Override
    public String getParamOrVarName(int i)
    {
        // For nested ids the index is not looked at, since each has only its single slot. For the
        // body, index 0 (or any index past 10) falls through to the default and gives ROOTDIR;
        // index 8, for example, gives addNewTag. These names are what initScript declares in
        // scope.
        String result = "";
        switch(functionId)
        {
        case 1: // '\001'
            result = "e";
            break;

        case 2: // '\002'
            result = "newTagID";
            break;

        case 3: // '\003'
            result = "e";
            break;

        case 4: // '\004'
            result = "e";
            break;

        case 5: // '\005'
            result = "e";
            break;

        case 6: // '\006'
            result = "e";
            break;

        case 7: // '\007'
            result = "e";
            break;

        default:
            switch(i)
            {
            case 1: // '\001'
                result = "ccTagsSectionText";
                break;

            case 2: // '\002'
                result = "win";
                break;

            case 3: // '\003'
                result = "conferenceID";
                break;

            case 4: // '\004'
                result = "tags";
                break;

            case 5: // '\005'
                result = "rows";
                break;

            case 6: // '\006'
                result = "i";
                break;

            case 7: // '\007'
                result = "n";
                break;

            case 8: // '\b'
                result = "addNewTag";
                break;

            case 9: // '\t'
                result = "search";
                break;

            case 10: // '\n'
                result = "tableView";
                break;

            default:
                result = "ROOTDIR";
                break;
            }
            break;
        }
        return result;
    }

    @Override
    public boolean getParamOrVarConst(int i)
    {
        // Every branch of both switches yields false, so no parameter or variable of any id is
        // reported as const.
        boolean result = false;
        switch(functionId)
        {
        case 4: // '\004'
        case 5: // '\005'
        default:
            switch(i)
            {
            case 4: // '\004'
            default:
                result = false;
                break;
            }
            break;

        case 3: // '\003'
            result = false;
            break;

        case 6: // '\006'
            result = false;
            break;

        case 7: // '\007'
            result = false;
            break;

        case 1: // '\001'
            result = false;
            break;

        case 2: // '\002'
            result = false;
            break;
        }
        return result;
    }
}
