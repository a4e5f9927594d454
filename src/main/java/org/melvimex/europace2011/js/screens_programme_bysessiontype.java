/*
 * Runs one Titanium screen as a Rhino function object whose id field picks what call runs: 1
 * builds the table view, 2 handles a row click, and 0 or any other value runs the top-level
 * script. The script sets ROOTDIR, includes the style, row-factory, header and data libraries,
 * reads sessiontypeID and conferenceID from the current window, looks up the type, then calls the
 * view builder and shows the view it returns. The builder fills a table with a title row and, when
 * the type has sessions, a section row plus one row per session whose click fires a loadScreen
 * event. The includes have to run before the builder, because it calls factory and lookup
 * functions by name that this code never defines.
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
 * One class serves as the script and as both of its inner functions; each instance is told apart
 * only by its id.
 */
public class screens_programme_bysessiontype extends NativeFunction implements Script {


private  screens_programme_bysessiontype  directCallParent;
private Object[] _re;

/**
 * Top-level body, used for id 0 and any unknown id; it keeps its variables as named bindings in
 * the given scope, where the builder and listener later look them up.
 */
private static Object scriptBody(screens_programme_bysessiontype self,Context cx,Scriptable scope,Scriptable thisObj,Object[] args)
{
    ScriptRuntime.initScript(self,thisObj,cx,scope,false);

    // The view builder is created with the script scope as its parent, so the activation it makes
    // on each call can see win, type, ROOTDIR and the other script-level names.
    screens_programme_bysessiontype loadViewFunction = new screens_programme_bysessiontype(scope,cx,1);
    loadViewFunction.directCallParent = self;
    
OptRuntime.initFunction(loadViewFunction,1,scope,cx);

// ROOTDIR is set to "../" when the OS name equals "android" or the platform name equals "iPhone
// OS"; the while-true loop with a single break acts only as a block.
if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"Platform",cx,scope),"osname",cx,scope),"android")) while (true) {
ScriptRuntime.setName(ScriptRuntime.bind(cx,scope,"ROOTDIR"),"../",cx,scope,"ROOTDIR");
break; }
if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"Platform",cx,scope),"name",cx,scope),"iPhone OS")) while (true) {
ScriptRuntime.setName(ScriptRuntime.bind(cx,scope,"ROOTDIR"),"../",cx,scope,"ROOTDIR");
break; }
// Each include path is ROOTDIR joined to a relative library path, so with ROOTDIR "../" this loads
// "../library/style.js".
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,scope,"Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx,scope,"ROOTDIR"),"library/style.js"),cx,scope);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,scope,"Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx,scope,"ROOTDIR"),"library/factorySectionTableRow.js"),cx,scope);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,scope,"Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx,scope,"ROOTDIR"),"library/factoryTitleTableRow.js"),cx,scope);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,scope,"Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx,scope,"ROOTDIR"),"library/factorySessionTableRow.js"),cx,scope);
ScriptRuntime.setName(ScriptRuntime.bind(cx,scope,"ccSessionsSectionText"),"Sessions",cx,scope,"ccSessionsSectionText");
// The window, session type ID and conference ID are read once here, and later code relies on these
// global bindings rather than on arguments.
ScriptRuntime.setName(ScriptRuntime.bind(cx,scope,"win"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"UI",cx,scope),"currentWindow",cx,scope),cx,scope,"win");
ScriptRuntime.setName(ScriptRuntime.bind(cx,scope,"sessiontypeID"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"win"),"sessiontypeID",cx,scope),cx,scope,"sessiontypeID");
ScriptRuntime.setName(ScriptRuntime.bind(cx,scope,"conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"win"),"conferenceID",cx,scope),cx,scope,"conferenceID");
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,scope,"win"),"title","Session type",cx);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,scope,"Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx,scope,"ROOTDIR"),"library/windowHeader.js"),cx,scope);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,scope,"Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx,scope,"ROOTDIR"),"library/dataType.js"),cx,scope);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,scope,"Titanium"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx,scope,"ROOTDIR"),"library/dataSessionType.js"),cx,scope);
ScriptRuntime.setName(ScriptRuntime.bind(cx,scope,"type"),OptRuntime.callName(new Object[]{ScriptRuntime.name(cx,scope,"sessiontypeID")},"getType",cx,scope),cx,scope,"type");
// tabHeight is zero, so the table's top equals the window's contentTop and its height equals
// contentHeight.
ScriptRuntime.setName(ScriptRuntime.bind(cx,scope,"tabHeight"),OptRuntime.zeroObj,cx,scope,"tabHeight");
// Builds the table, adds it to the window, then calls show on the view that the builder returns.
OptRuntime.callProp0(OptRuntime.callName0("loadSessiontypeprogrammeView",cx,scope),"show",cx,scope);
// The script's result is whatever the analytics feature event call returns, logged under
// "sessiontype" with the type's id.
return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"Analytics",cx,scope),"featureEvent",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"sessiontype",ScriptRuntime.newObjectLiteral(new Object [] {"id"},new Object[]{ScriptRuntime.name(cx,scope,"sessiontypeID")},new int[]{0},cx,scope),cx,scope);

}

/**
 * Body for id 1; it builds the rows, wraps them in a table view, attaches that view to win and
 * returns it.
 */
private static Object loadSessiontypeprogrammeView( screens_programme_bysessiontype self,Context cx,Scriptable scope,Scriptable thisObj,Object[] args)
{
    // The activation's parent is the script scope captured at construction, so names not declared
    // in this function resolve to the script-level bindings.
    Scriptable activation = ScriptRuntime.createFunctionActivation(self,self.getParentScope(),args);
    ScriptRuntime.enterActivationFunction(cx,activation);
    try{

ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"rows"),OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs,null,0,cx,activation),cx,activation,"rows");
// The title row always comes first and takes the type's name as its label, so even a type with no
// sessions shows one row.
ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"row"),OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object [] {"name","icon"},new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,activation,"type"),"name",cx,activation),"../images/small_type.png"},new int[]{0,0},cx,activation)},"createTitleTableRow",cx,activation),cx,activation,"row");
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,activation,"rows"),"push",cx,activation),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx,activation,"row"),cx,activation);
// The session list and its section row are added only when 0 < sessions.length; with an empty list
// the table holds just the title row.
ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"sessions"),OptRuntime.callName(new Object[]{ScriptRuntime.name(cx,activation,"conferenceID"),ScriptRuntime.name(cx,activation,"sessiontypeID")},"getSessionsBySessionType",cx,activation),cx,activation,"sessions");
if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj,ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,activation,"sessions"),"length",cx,activation))) while (true) {
ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"row"),OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object [] {"text","logo"},new Object[]{ScriptRuntime.name(cx,activation,"ccSessionsSectionText"),"../images/small_session_section.png"},new int[]{0,0},cx,activation)},"createSectionTableRow",cx,activation),cx,activation,"row");
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,activation,"rows"),"push",cx,activation),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx,activation,"row"),cx,activation);
// The length is read once into n before the loop, and i counts up from 0 to n - 1.
ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"i"),OptRuntime.zeroObj,cx,activation,"i");
ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"n"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,activation,"sessions"),"length",cx,activation),cx,activation,"n");
while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx,activation,"i"),ScriptRuntime.name(cx,activation,"n"))){
// Each session contributes its sessionName and sessionSubtitle to a new row built by the session
// row factory.
ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"row"),OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object [] {"name","subtitle"},new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,activation,"sessions"),ScriptRuntime.name(cx,activation,"i"),cx,activation),"sessionName",cx,activation),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,activation,"sessions"),ScriptRuntime.name(cx,activation,"i"),cx,activation),"sessionSubtitle",cx,activation)},new int[]{0,0},cx,activation)},"createSessionTableRow",cx,activation),cx,activation,"row");
// Stores the session's ID on the row itself, because the click handler reads it from the clicked
// row and not from the loop variables.
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,activation,"row"),"sessionID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,activation,"sessions"),ScriptRuntime.name(cx,activation,"i"),cx,activation),"sessionID",cx,activation),cx);
Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,activation,"row"),"addEventListener",cx,activation);
Scriptable rowThis = ScriptRuntime.lastStoredScriptable(cx);
// click handler that opens the session screen
screens_programme_bysessiontype clickListener = new  screens_programme_bysessiontype(activation,cx,2);
// Every listener shares this one activation, so when a click happens i already equals n; reading
// the ID from the event's row keeps each click tied to the right session.
clickListener.directCallParent = self.directCallParent;
OptRuntime.call2(addEventListener,rowThis,"click",clickListener,cx,activation);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,activation,"rows"),"push",cx,activation),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx,activation,"row"),cx,activation);
// Increments i inside the activation as a postfix operation.
ScriptRuntime.nameIncrDecr(activation,"i",cx,2);
}


break; }
// Height is computed numerically as contentHeight minus tabHeight, while top uses the script add
// operation, so a string contentTop would be joined instead of summed; with contentTop 40 and
// contentHeight 400, top is 40 and height 400.
ScriptRuntime.setName(ScriptRuntime.bind(cx,activation,"view"),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,activation,"Titanium"),"UI",cx,activation),"createTableView",cx,activation),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object [] {"data","backgroundColor","top","left","height","width"},new Object[]{ScriptRuntime.name(cx,activation,"rows"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,activation,"CC"),"UI",cx,activation),"STYLE",cx,activation),"content_bgcolor",cx,activation),ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,activation,"win"),"contentTop",cx,activation),ScriptRuntime.name(cx,activation,"tabHeight"),cx),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,activation,"win"),"contentLeft",cx,activation),OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,activation,"win"),"contentHeight",cx,activation))-ScriptRuntime.toNumber(ScriptRuntime.name(cx,activation,"tabHeight")))),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,activation,"win"),"contentWidth",cx,activation)},new int[]{0,0,0,0,0,0},cx,activation),cx,activation),cx,activation,"view");
// animateRowSelection is resolved by name from the script scope and receives the finished table
// view.
OptRuntime.callName(new Object[]{ScriptRuntime.name(cx,activation,"view")},"animateRowSelection",cx,activation);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,activation,"win"),"add",cx,activation),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx,activation,"view"),cx,activation);
// Returns the view so the script can call show on it.
return ScriptRuntime.name(cx,activation,"view");

    } finally {ScriptRuntime.exitActivationFunction(cx);}
}


/**
 * Body for id 2, run as the row click listener with the click event as its one argument.
 */
private static Object onRowClick(screens_programme_bysessiontype self,Context cx,Scriptable scope,Scriptable thisObj,Object[] args)
{
    Scriptable parentScope = self.getParentScope();
    // Pads a missing event to undefined so that args[0] always exists.
    args = args.length<1?ScriptRuntime.padArguments(args,1):args;


// Fires an app-wide loadScreen event that names the "session" screen, passing conferenceID from
// the script scope and the sessionID stored on the clicked row.
OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,parentScope,"Titanium"),"App",cx,parentScope),"fireEvent",cx,parentScope),ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object [] {"screen","conferenceID","sessionID"},new Object[]{"session",ScriptRuntime.name(cx,parentScope,"conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(args[0],"row",cx,parentScope),"sessionID",cx,parentScope)},new int[]{0,0,0},cx,parentScope),cx,parentScope);

return Undefined.instance;

}

/**
 * No-argument form used by main; with id 0, call runs the top-level script body.
 */
public screens_programme_bysessiontype(){id = 0;}

/**
 * The id passed in fixes which body call will run for this instance; every branch below does the
 * same initialisation.
 */
public screens_programme_bysessiontype(Scriptable _scope,Context cx,int id)
{
    this.id = id;
    switch (this.id)
    {
        case 1: {initScript(cx,_scope);break;}
        case 2: {initListener(cx,_scope);break;}
    default: {initScript(cx,_scope);break;}
    }
}


private final void initScript(Context cx,Scriptable _scope)
{
    initScriptFunction(cx,_scope);
}

private final void initListener(Context cx,Scriptable _scope)
{
    initScriptFunction(cx,_scope);
}

/**
 * Entry point that hands a top-level script instance to the Titanium script runner.
 */
public static void main(String[] args)
{
    TiScriptRunner.main(new screens_programme_bysessiontype(),args);
}
private int id;
@Override
public final Object call(Context cx,Scriptable _scope,Scriptable thisObj,Object[] args)
{
    // Without an active top-level call, the call is wrapped by doTopCall, which re-enters this
    // method with a top call in place before dispatching.
    if (!ScriptRuntime.hasTopCall(cx))
        return ScriptRuntime.doTopCall(this,cx,_scope,thisObj,args);
    // Chooses the body by id, the same mapping the constructor and the metadata methods use.
    switch (this.id)
    {
        case 1: 
            return loadSessiontypeprogrammeView(this,cx,_scope,thisObj,args);
        case 2: 
            return onRowClick(this,cx,_scope,thisObj,args);
        default: 
            return scriptBody(this,cx,_scope,thisObj,args);
    }
}

@Override
public final Object exec(Context cx,Scriptable _scope)
{
    // Running as a script uses the scope as both scope and this, with null arguments, which the
    // top-level body never reads.
    return call(cx,_scope,_scope,null);
}
@Override
public String getFunctionName()
{
    // Only the view builder has a name; the click listener and the script report an empty name.
    switch (id)
    {
        case 2: return "";
        case 1: return "loadSessiontypeprogrammeView";
    }
    return "";
}
@Override
public int getLanguageVersion()
{
    return 0;
}
@Override
public int getParamAndVarCount()
{
    // Counts match the names below: six locals for the builder, the single parameter e for the
    // listener, and seven top-level names for the script.
    switch (id)
    {
        case 1: return 6;
        case 2: return 1;
    }
    return 7;
}
@Override
public int getParamCount()
{
    // Only the click listener declares a parameter; the script and the builder take none.
    switch (id)
    {
        case 0: return 0;
        case 1: return 0;
        case 2: return 1;
    }
    return 0;
}
@Override
public boolean getParamOrVarConst(int i)
{
    // Every branch falls through, so no parameter or variable is ever reported as constant.
    switch (id)
    {
        case 1: {switch(i) {
            default:
                break;
        }
        break;}
        case 2: {switch(i) {
            default:
                break;
        }
        break;}
    default: {switch(i) {
        default:
            break;
    }
    break;}
    }
    return false;
}
@Override
public String getParamOrVarName(int index)
{
    // Maps a slot index to its declared name for the function with this id; the slot order is what
    // the runtime uses to set up parameters and locals.
    switch (id)
    {
        case 1: {switch(index) {
            case 2:
                return "sessions";
            case 3:
                return "i";
            case 4:
                return "n";
            case 5:
                return "view";
            case 1:
                return "row";
        default:
                // Index 0 and any index not listed fall to "rows" for the builder.
                return "rows";
        }
        }
        case 2: {
            return "e";
        }
    // Top-level slots: ROOTDIR at 0, then ccSessionsSectionText, win, sessiontypeID, conferenceID,
    // tabHeight and the builder function at 6.
    default: {switch(index) {
        case 5:
            return "tabHeight";
        case 1:
            return "ccSessionsSectionText";
        case 3:
            return "sessiontypeID";
        case 4:
            return "conferenceID";
        case 6:
            return "loadSessiontypeprogrammeView";
        case 2:
            return "win";
    default:
            return "ROOTDIR";
    }
    }
    }
}
}
