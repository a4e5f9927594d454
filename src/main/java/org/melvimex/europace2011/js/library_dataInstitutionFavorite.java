/*
 * Reads and writes a per-institution favorite flag in the Institutions table of
 * conferenceCompass.db, exposed to JavaScript as two functions. functionId 0 runs the script body,
 * which creates instances 1 and 2 and binds them into the scope. call routes 1 to
 * setInstitutionFavorite and 2 to getInstitutionFavorite. Both open the database through the
 * Titanium global found in their creation scope and close it before returning. The flag is written
 * as 0 or 1 and read back as a boolean.
 */
package org.melvimex.europace2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class library_dataInstitutionFavorite extends NativeFunction 
	implements Script
{

/**
 * Returns true only when a row with the given id has isFavorite loosely equal to 1 (1 or "1"). A
 * missing row or any other value yields false, because false is assigned before the query. Only
 * the first row is looked at.
 */
private static Object getInstitutionFavorite(library_dataInstitutionFavorite parentThis, Context _cx, Scriptable _scope, Scriptable _thisObj, Object[] args)
{
	Scriptable parentScope = parentThis.getParentScope();
	Object vInstitutionID;
	// A call without an ID binds undefined as the query parameter.
	if (args.length < 1) {
		Object[] newArgs = ScriptRuntime.padArguments(args, 1);
		vInstitutionID = newArgs[0];
	} else {
		vInstitutionID = args[0];
	}
	Object isFavorite = Undefined.instance;
	// Open database
	Object db = OptRuntime.call1(
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "Titanium"),
		"Database", _cx, parentScope), "open", _cx, parentScope),
		ScriptRuntime.lastStoredScriptable(_cx), "conferenceCompass.db", _cx, parentScope);
	// So far institution is not favorite
	isFavorite = Boolean.FALSE;
	Object rs = OptRuntime.call2(
		ScriptRuntime.getPropFunctionAndThis(db, "execute", _cx, parentScope),
		ScriptRuntime.lastStoredScriptable(_cx), "SELECT isFavorite FROM Institutions WHERE id=?", vInstitutionID,
		_cx, parentScope);
	if (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", _cx, parentScope))) {
		isFavorite =
		ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), "isFavorite", _cx, parentScope), OptRuntime.oneObj)?Boolean.TRUE:Boolean.FALSE;
	}
	// Close db
	OptRuntime.callProp0(db, "close", _cx, parentScope);
	return isFavorite;
}

/**
 * Writes the flag for one institution and returns undefined.
 */
private static Object setInstitutionFavorite(library_dataInstitutionFavorite parentThis, Context _cx, Scriptable _scope, Scriptable _thisObj, Object[] args)
{
	Scriptable parentScope = parentThis.getParentScope();
	Object vInstitutionID, vIsFavorite;
	if (args.length < 2) {
		Object[] newArgs = ScriptRuntime.padArguments(args, 2);
		vInstitutionID = newArgs[0];
		vIsFavorite = newArgs[1];
	} else {
		vInstitutionID = args[0];
		vIsFavorite = args[1];
	}
	Object none = Undefined.instance;
	// Open database
	Object db = OptRuntime.call1(
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "Titanium"),
		"Database", _cx, parentScope), "open", _cx, parentScope),
		ScriptRuntime.lastStoredScriptable(_cx), "conferenceCompass.db", _cx, parentScope);
	// Store the flag as 0 or 1 in the name "isfav"
	Scriptable isfavScope;
	// vIsFavorite follows JavaScript truthiness: true, 1 or "yes" store 1, while false, 0, "",
	// null or a missing argument store 0. The UPDATE reads the value back under the name isfav, so
	// its parameter is 0 or 1.
	if (!ScriptRuntime.toBoolean(vIsFavorite)) {
		isfavScope = ScriptRuntime.bind(_cx, parentScope, "isfav");
		ScriptRuntime.setName(isfavScope, OptRuntime.zeroObj, _cx, parentScope, "isfav");
	} else {
		isfavScope = ScriptRuntime.bind(_cx, parentScope, "isfav");
		ScriptRuntime.setName(isfavScope, OptRuntime.oneObj, _cx, parentScope, "isfav");
	}
	// Build and execute sql statement
	OptRuntime.callN(
		ScriptRuntime.getPropFunctionAndThis(db, "execute", _cx, parentScope),
		ScriptRuntime.lastStoredScriptable(_cx),
		new Object[] {"UPDATE Institutions SET isFavorite=? WHERE id = ?", ScriptRuntime.name(_cx, parentScope, "isfav"), vInstitutionID},
		_cx, parentScope);
	// Close db
	OptRuntime.callProp0(db, "close", _cx, parentScope);
	return none;
}

/**
 * Creates the setter as function 1 and the getter as function 2, and binds each into _scope under
 * its getFunctionName name.
 */
private static Object runScript(library_dataInstitutionFavorite parentThis, Context _cx, Scriptable _scope, Scriptable _thisObj, Object[] args)
{
	ScriptRuntime.initScript(parentThis, _thisObj, _cx, _scope, false);
	library_dataInstitutionFavorite setFunction = new library_dataInstitutionFavorite(_scope, _cx, 1);
	setFunction.enclosingScript = parentThis;
	OptRuntime.initFunction(setFunction, 1, _scope, _cx);
	library_dataInstitutionFavorite getFunction = new library_dataInstitutionFavorite(_scope, _cx, 2);
	getFunction.enclosingScript = parentThis;
	OptRuntime.initFunction(getFunction, 1, _scope, _cx);
	return Undefined.instance;
}

private Object[] savedArgs;
private library_dataInstitutionFavorite enclosingScript;
public library_dataInstitutionFavorite()
{
	functionId = 0;
}

/**
 * An id other than 1 or 2 keeps its id, so call treats it as the script body.
 */
public library_dataInstitutionFavorite(Scriptable _scope, Context _cx, int _fid)
{
	functionId = _fid;switch (_fid) {
	case 1: 	initFunction1(_cx, _scope); break;
	case 2: 	initFunction2(_cx, _scope); break;
	default:	initFunction1(_cx, _scope);
	}
}

private final void initFunction1(Context _cx, Scriptable _scope)
{
	initScriptFunction(_cx, _scope);
}

private final void initFunction2(Context _cx, Scriptable _scope)
{
	initScriptFunction(_cx, _scope);
}

private int functionId;
/**
 * Hands a top-level instance, functionId 0, to TiScriptRunner.main.
 */
public static void main(String[] args)
{
	TiScriptRunner.main(new library_dataInstitutionFavorite(), args);
}

/**
 * Without an active top call, doTopCall sets one up and re-enters this method. Then 1 goes to the
 * setter and 2 to the getter.
 */
public final Object call(Context _cx, Scriptable _scope, Scriptable _thisObj, Object[] args)
{
	if (!ScriptRuntime.hasTopCall(_cx)) {
		return ScriptRuntime.doTopCall(this, _cx, _scope, _thisObj, args);
	}
	switch (functionId) {
	case 1: return setInstitutionFavorite(this, _cx, _scope, _thisObj, args);
	case 2: return getInstitutionFavorite(this, _cx, _scope, _thisObj, args);
	default: return runScript(this, _cx, _scope, _thisObj, args);
	}
}

public final Object exec(Context _cx, Scriptable _scope)
{
	// args is null here, which runScript never reads.
	return call(_cx, _scope, _scope, null);
}

public String getFunctionName()
{
	switch (functionId) {
	case 1: return "setInstitutionFavorite";
	case 2: return "getInstitutionFavorite";
	default: return "";
	}
}

public int getLanguageVersion()
{
	return 0;
}

/**
 * The setter has two parameters plus db, giving 3. The getter has one parameter plus db,
 * isFavorite and rs, giving 4.
 */
public int getParamAndVarCount()
{
	switch (functionId) {
		case 1: return 3;
		case 2: return 4;
		default: return 2;
	}
}

public int getParamCount()
{
	switch (functionId) {
		case 1: return 2;
		case 2: return 1;
		default: return 0;
	}
}

/**
 * Names follow the index order behind the counts above. Index 0 and out-of-range indexes return
 * the first name.
 */
public String getParamOrVarName(int idx)
{
	switch (functionId) {
		case 1:
			switch (idx) {
			default: return "institutionID";
			case 1: return "isFavorite";
			case 2: return "db";
			}
		case 2:
			switch (idx) {
			default: return "institutionID";
			case 1: return "db";
			case 2: return "isFavorite";
			case 3: return "rs";
			}
		default:
			switch (idx) {
			default: return "setInstitutionFavorite";
			case 1: return "getInstitutionFavorite";
	}
	}
}

/**
 * Every switch is empty, so each name reports non-constant.
 */
public boolean getParamOrVarConst(int idx)
{
	switch (functionId) {
		case 1:
			switch (idx) {
			}
		case 2:
			switch (idx) {
			}
		default:
			switch (idx) {
			}
	}
	return false;
}

}
