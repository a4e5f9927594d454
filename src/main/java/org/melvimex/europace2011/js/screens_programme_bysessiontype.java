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
 * One class holds three functions chosen by id: 0 is the script body, 1 is
 * loadSessiontypeprogrammeView and 2 is the row click listener. Every switch on id below must keep
 * the same mapping.
 */
public class screens_programme_bysessiontype extends NativeFunction implements Script {


private  screens_programme_bysessiontype  directCallParent;
private Object[] _re;

private static Object scriptBody(screens_programme_bysessiontype _c,Context cx,Scriptable _s,Scriptable thisObj,Object[] args)
{
    ScriptRuntime.initScript(_c,thisObj,cx,_s,false);
    Object initialResult;

    screens_programme_bysessiontype loadViewFunction = new screens_programme_bysessiontype(_s,cx,1);
    loadViewFunction.directCallParent = _c;
    
OptRuntime.initFunction((NativeFunction)loadViewFunction,1,_s,cx);
initialResult = Undefined.instance;

// The while (true) with break runs its body at most once. Only android and iPhone OS set ROOTDIR
// here, and both use the same value.
if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_s,"Titanium"),"Platform",cx,_s),"osname",cx,_s),"android")) while (true) {
ScriptRuntime.setName(ScriptRuntime.bind(cx,_s,"ROOTDIR"),"../",cx,_s,"ROOTDIR");
break; }
if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_s,"Titanium"),"Platform",cx,_s),"name",cx,_s),"iPhone OS")) while (true) {
ScriptRuntime.setName(ScriptRuntime.bind(cx,_s,"ROOTDIR"),"../",cx,_s,"ROOTDIR");
break; }
// Every include path is built from ROOTDIR, so ROOTDIR must be set before this line.
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,_s,"Titanium"),"include",cx,_s),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx,_s,"ROOTDIR"),"library/style.js"),cx,_s);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,_s,"Titanium"),"include",cx,_s),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx,_s,"ROOTDIR"),"library/factorySectionTableRow.js"),cx,_s);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,_s,"Titanium"),"include",cx,_s),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx,_s,"ROOTDIR"),"library/factoryTitleTableRow.js"),cx,_s);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,_s,"Titanium"),"include",cx,_s),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx,_s,"ROOTDIR"),"library/factorySessionTableRow.js"),cx,_s);
ScriptRuntime.setName(ScriptRuntime.bind(cx,_s,"ccSessionsSectionText"),"Sessions",cx,_s,"ccSessionsSectionText");
ScriptRuntime.setName(ScriptRuntime.bind(cx,_s,"win"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_s,"Titanium"),"UI",cx,_s),"currentWindow",cx,_s),cx,_s,"win");
ScriptRuntime.setName(ScriptRuntime.bind(cx,_s,"sessiontypeID"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_s,"win"),"sessiontypeID",cx,_s),cx,_s,"sessiontypeID");
ScriptRuntime.setName(ScriptRuntime.bind(cx,_s,"conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_s,"win"),"conferenceID",cx,_s),cx,_s,"conferenceID");
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,_s,"win"),"title","Session type",cx);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,_s,"Titanium"),"include",cx,_s),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx,_s,"ROOTDIR"),"library/windowHeader.js"),cx,_s);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,_s,"Titanium"),"include",cx,_s),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx,_s,"ROOTDIR"),"library/dataType.js"),cx,_s);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,_s,"Titanium"),"include",cx,_s),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.add(ScriptRuntime.name(cx,_s,"ROOTDIR"),"library/dataSessionType.js"),cx,_s);
// getType is looked up by name when this runs; an unbound name throws a ReferenceError.
ScriptRuntime.setName(ScriptRuntime.bind(cx,_s,"type"),OptRuntime.callName(new Object[]{ScriptRuntime.name(cx,_s,"sessiontypeID")},"getType",cx,_s),cx,_s,"type");
// A zero tabHeight lets the table fill the whole content area. With contentTop 50 and
// contentHeight 400, top is 50 and height 400; a tabHeight of 40 would give 90 and 360.
ScriptRuntime.setName(ScriptRuntime.bind(cx,_s,"tabHeight"),OptRuntime.zeroObj,cx,_s,"tabHeight");
// The function returns the table view it added, and show is called on that view.
OptRuntime.callProp0(OptRuntime.callName0("loadSessiontypeprogrammeView",cx,_s),"show",cx,_s);
return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_s,"Titanium"),"Analytics",cx,_s),"featureEvent",cx,_s),ScriptRuntime.lastStoredScriptable(cx),"sessiontype",ScriptRuntime.newObjectLiteral(new Object [] {(Object)"id"},new Object[]{ScriptRuntime.name(cx,_s,"sessiontypeID")},new int[]{0},cx,_s),cx,_s);

}

private static Object loadSessiontypeprogrammeView( screens_programme_bysessiontype _c,Context cx,Scriptable _s,Scriptable thisObj,Object[] args)
{
    // The activation's parent is the script scope, so type, win, conferenceID and
    // ccSessionsSectionText resolve to script-level names, while rows, row, sessions, i, n and
    // view stay local.
    Scriptable _e = ScriptRuntime.createFunctionActivation(_c,_c.getParentScope(),args);
    ScriptRuntime.enterActivationFunction(cx,_e);
    try{

ScriptRuntime.setName(ScriptRuntime.bind(cx,_e,"rows"),OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs,(String)null,0,cx,_e),cx,_e,"rows");
ScriptRuntime.setName(ScriptRuntime.bind(cx,_e,"row"),OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object [] {(Object)"name",(Object)"icon"},new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_e,"type"),"name",cx,_e),"../images/small_type.png"},new int[]{0,0},cx,_e)},"createTitleTableRow",cx,_e),cx,_e,"row");
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,_e,"rows"),"push",cx,_e),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx,_e,"row"),cx,_e);
ScriptRuntime.setName(ScriptRuntime.bind(cx,_e,"sessions"),OptRuntime.callName(new Object[]{ScriptRuntime.name(cx,_e,"conferenceID"),ScriptRuntime.name(cx,_e,"sessiontypeID")},"getSessionsBySessionType",cx,_e),cx,_e,"sessions");
// The section header and session rows are added only when at least one session exists. Otherwise
// the table holds just the title row.
if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj,ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_e,"sessions"),"length",cx,_e))) while (true) {
ScriptRuntime.setName(ScriptRuntime.bind(cx,_e,"row"),OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object [] {(Object)"text",(Object)"logo"},new Object[]{ScriptRuntime.name(cx,_e,"ccSessionsSectionText"),"../images/small_session_section.png"},new int[]{0,0},cx,_e)},"createSectionTableRow",cx,_e),cx,_e,"row");
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,_e,"rows"),"push",cx,_e),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx,_e,"row"),cx,_e);
ScriptRuntime.setName(ScriptRuntime.bind(cx,_e,"i"),OptRuntime.zeroObj,cx,_e,"i");
// The length is read once, before the loop, and each pass compares i against n.
ScriptRuntime.setName(ScriptRuntime.bind(cx,_e,"n"),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_e,"sessions"),"length",cx,_e),cx,_e,"n");
while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx,_e,"i"),ScriptRuntime.name(cx,_e,"n"))){
ScriptRuntime.setName(ScriptRuntime.bind(cx,_e,"row"),OptRuntime.callName(new Object[]{ScriptRuntime.newObjectLiteral(new Object [] {(Object)"name",(Object)"subtitle"},new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,_e,"sessions"),ScriptRuntime.name(cx,_e,"i"),cx,_e),"sessionName",cx,_e),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,_e,"sessions"),ScriptRuntime.name(cx,_e,"i"),cx,_e),"sessionSubtitle",cx,_e)},new int[]{0,0},cx,_e)},"createSessionTableRow",cx,_e),cx,_e,"row");
// The clicked row carries its own session ID because every listener shares this activation, so by
// click time i already equals n; the handler reads e.row.sessionID instead of i.
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,_e,"row"),"sessionID",ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx,_e,"sessions"),ScriptRuntime.name(cx,_e,"i"),cx,_e),"sessionID",cx,_e),cx);
Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,_e,"row"),"addEventListener",cx,_e);
Scriptable rowThis = ScriptRuntime.lastStoredScriptable(cx);
// click handler that opens the session screen
screens_programme_bysessiontype clickListener = new  screens_programme_bysessiontype(_e,cx,2);
// The listener takes the script, not this function, as its direct-call parent.
clickListener.directCallParent = _c.directCallParent;
OptRuntime.call2(addEventListener,rowThis,"click",clickListener,cx,_e);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,_e,"rows"),"push",cx,_e),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx,_e,"row"),cx,_e);
ScriptRuntime.nameIncrDecr(_e,"i",cx,2);
}


break; }
// The view's top is moved down by tabHeight, and its height is cut by the same amount, so the
// bottom edge stays at contentTop plus contentHeight.
ScriptRuntime.setName(ScriptRuntime.bind(cx,_e,"view"),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_e,"Titanium"),"UI",cx,_e),"createTableView",cx,_e),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object [] {(Object)"data",(Object)"backgroundColor",(Object)"top",(Object)"left",(Object)"height",(Object)"width"},new Object[]{ScriptRuntime.name(cx,_e,"rows"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_e,"CC"),"UI",cx,_e),"STYLE",cx,_e),"content_bgcolor",cx,_e),ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_e,"win"),"contentTop",cx,_e),ScriptRuntime.name(cx,_e,"tabHeight"),cx),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_e,"win"),"contentLeft",cx,_e),OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_e,"win"),"contentHeight",cx,_e))-ScriptRuntime.toNumber(ScriptRuntime.name(cx,_e,"tabHeight")))),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_e,"win"),"contentWidth",cx,_e)},new int[]{0,0,0,0,0,0},cx,_e),cx,_e),cx,_e,"view");
OptRuntime.callName(new Object[]{ScriptRuntime.name(cx,_e,"view")},"animateRowSelection",cx,_e);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,_e,"win"),"add",cx,_e),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx,_e,"view"),cx,_e);
return ScriptRuntime.name(cx,_e,"view");

    } finally {ScriptRuntime.exitActivationFunction(cx);}
}


private static Object onRowClick(screens_programme_bysessiontype _c,Context cx,Scriptable _s,Scriptable thisObj,Object[] args)
{
    // The parent scope is the activation of the loadSessiontypeprogrammeView call that created
    // this listener, so conferenceID is found through it.
    Scriptable _e = _c.getParentScope();
    // Padding fills a missing event with undefined, so args[0] exists; reading row from undefined
    // still throws a TypeError.
    args = args.length<1?ScriptRuntime.padArguments(args,1):args;


OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,_e,"Titanium"),"App",cx,_e),"fireEvent",cx,_e),ScriptRuntime.lastStoredScriptable(cx),"loadScreen",ScriptRuntime.newObjectLiteral(new Object [] {(Object)"screen",(Object)"conferenceID",(Object)"sessionID"},new Object[]{"session",ScriptRuntime.name(cx,_e,"conferenceID"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(args[0],"row",cx,_e),"sessionID",cx,_e)},new int[]{0,0,0},cx,_e),cx,_e);

return Undefined.instance;

}

/**
 * This constructor gives id 0, the script body, which main and exec run.
 */
public screens_programme_bysessiontype(){id = 0;}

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

public static void main(String[] args)
{
    TiScriptRunner.main(new screens_programme_bysessiontype(),args);
}
private int id;
@Override
public final Object call(Context cx,Scriptable _scope,Scriptable thisObj,Object[] args)
{
    // Without a top call already active, the call is routed through doTopCall, which sets one up
    // and re-enters this method.
    if (!ScriptRuntime.hasTopCall(cx))
        return ScriptRuntime.doTopCall(this,cx,_scope,thisObj,args);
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
    // The scope also serves as this, and args is null; the script body never reads args.
    return call(cx,_scope,_scope,null);
}
@Override
public String getFunctionName()
{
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
    // The counts must match the names in getParamOrVarName: 6 locals for id 1, the single e for id
    // 2, and 7 script names for id 0.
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
public String getParamOrVarName(int _i)
{
    switch (id)
    {
        case 1: {switch(_i) {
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
                return "rows";
        }
        }
        case 2: {
            return "e";
        }
    default: {switch(_i) {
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
