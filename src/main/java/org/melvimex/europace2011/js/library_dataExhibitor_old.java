/*
 * Exposes two database lookups for one exhibitor as JavaScript functions, with one class serving
 * as both the script body and each function. An instance's functionId picks its role. Id 0 runs
 * the script body, which creates instances 1 and 2 and binds them into the scope, while call
 * routes 1 to the general lookup and 2 to the extra lookup. Each lookup opens conferenceCompass.db
 * through the Titanium global and queries Institutions by conference and exhibitor ID. It copies
 * the matching row into a new object and closes the result set and database before returning it.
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

public class library_dataExhibitor_old extends NativeFunction 
	implements Script
{

/**
 * Returns an object with name and info, or undefined when no row matches. Titanium is resolved in
 * the scope the function was created in, not in _scope.
 */
private static Object getExhibitorExtraInformation(library_dataExhibitor_old self, Context _cx, Scriptable _scope, Scriptable _thisObj, Object[] args)
{
	Scriptable parentScope = self.getParentScope();
	Object conferenceID, exhibitorID;
	// Missing arguments are padded with undefined, so a call with only a conference ID binds
	// undefined as the exhibitor ID in the query.
	if (args.length < 2) {
		Object[] newArgs = ScriptRuntime.padArguments(args, 2);
		conferenceID = newArgs[0];
		exhibitorID = newArgs[1];
	} else {
		conferenceID = args[0];
		exhibitorID = args[1];
	}
	Object exhibitor = Undefined.instance;
	// Open database
	Object db = OptRuntime.call1(
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "Titanium"),
		"Database", _cx, parentScope), "open", _cx, parentScope),
		ScriptRuntime.lastStoredScriptable(_cx), "conferenceCompass.db", _cx, parentScope);
	// Get exhibitor information
	Object rs = OptRuntime.callN(
		ScriptRuntime.getPropFunctionAndThis(db, "execute", _cx, parentScope),
		ScriptRuntime.lastStoredScriptable(_cx),
		new Object[] {"SELECT i.name, i.info FROM Institutions i WHERE i.conferenceID = ? AND i.ID = ?;", conferenceID, exhibitorID},
		_cx, parentScope);
	// The last matching row wins
	while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", _cx, parentScope))) {
		// Values are read by column name, so these keys must match the names or aliases in the
		// SELECT.
		exhibitor = ScriptRuntime.newObjectLiteral(
			new Object[] {"name", "info"},
			new Object[] {
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), "name", _cx, parentScope),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), "info", _cx, parentScope)},
			new int[] {0x0, 0x0}, _cx, parentScope);
		OptRuntime.callProp0(rs, "next", _cx, parentScope);
	}
	// Close db and return result
	OptRuntime.callProp0(rs, "close", _cx, parentScope);
	OptRuntime.callProp0(db, "close", _cx, parentScope);
	return exhibitor;
}

/**
 * Selects name, logo, website, place ID and favorite flag, and joins Places for placeName. The
 * LEFT JOIN keeps the exhibitor row even when its placeID matches no place.
 */
private static Object getExhibitorGeneralInformation(library_dataExhibitor_old self, Context _cx, Scriptable _scope, Scriptable _thisObj, Object[] args)
{
	Scriptable parentScope = self.getParentScope();
	Object conferenceID, exhibitorID;
	if (args.length < 2) {
		Object[] newArgs = ScriptRuntime.padArguments(args, 2);
		conferenceID = newArgs[0];
		exhibitorID = newArgs[1];
	} else {
		conferenceID = args[0];
		exhibitorID = args[1];
	}
	Object exhibitor = Undefined.instance;
	// Open database
	Object db = OptRuntime.call1(
		ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, parentScope, "Titanium"),
		"Database", _cx, parentScope), "open", _cx, parentScope),
		ScriptRuntime.lastStoredScriptable(_cx), "conferenceCompass.db", _cx, parentScope);
	// Get exhibitor information
	Object rs = OptRuntime.callN(
		ScriptRuntime.getPropFunctionAndThis(db, "execute", _cx, parentScope),
		ScriptRuntime.lastStoredScriptable(_cx),
		new Object[] {"SELECT i.name, i.logo, i.website, i.placeID, i.isFavorite, pl.name AS placeName FROM Institutions i LEFT JOIN Places pl ON i.placeID = pl.ID WHERE i.conferenceID = ? AND i.ID = ?;", conferenceID, exhibitorID},
		_cx, parentScope);
	// The last matching row wins
	while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", _cx, parentScope))) {
		// isFavorite becomes a boolean through JavaScript loose equality with 1: a stored 1 or "1"
		// gives true, while 0 or null gives false.
		exhibitor = ScriptRuntime.newObjectLiteral(
			new Object[] {"name", "website", "placeID", "placeName", "logo", "isFavorite"},
			new Object[] {
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), "name", _cx, parentScope),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), "website", _cx, parentScope),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), "placeID", _cx, parentScope),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), "placeName", _cx, parentScope),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), "logo", _cx, parentScope),
				ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", _cx, parentScope), ScriptRuntime.lastStoredScriptable(_cx), "isFavorite", _cx, parentScope), OptRuntime.oneObj)?Boolean.TRUE:Boolean.FALSE},
			new int[] {0x0, 0x0, 0x0, 0x0, 0x0, 0x0}, _cx, parentScope);
		OptRuntime.callProp0(rs, "next", _cx, parentScope);
	}
	// Close db and return result
	OptRuntime.callProp0(rs, "close", _cx, parentScope);
	OptRuntime.callProp0(db, "close", _cx, parentScope);
	return exhibitor;
}

/**
 * Declares the script's names in _scope, then creates functions 1 and 2. initFunction with type 1
 * binds each into _scope under the name getFunctionName gives, so script code can call them by
 * name.
 */
private static Object runScript(library_dataExhibitor_old self, Context _cx, Scriptable _scope, Scriptable _thisObj, Object[] args)
{
	ScriptRuntime.initScript(self, _thisObj, _cx, _scope, false);
	library_dataExhibitor_old generalFunction = new library_dataExhibitor_old(_scope, _cx, 1);
	generalFunction.enclosingScript = self;
	OptRuntime.initFunction(generalFunction, 1, _scope, _cx);
	library_dataExhibitor_old extraFunction = new library_dataExhibitor_old(_scope, _cx, 2);
	extraFunction.enclosingScript = self;
	OptRuntime.initFunction(extraFunction, 1, _scope, _cx);
	return Undefined.instance;
}

private Object[] savedArgs;
private library_dataExhibitor_old enclosingScript;
public library_dataExhibitor_old()
{
	functionId = 0;
}

/**
 * functionId is set first because call and the metadata methods dispatch on it. An id other than 1
 * or 2 is initialised like 1 but keeps its id, so call would run the script body.
 */
public library_dataExhibitor_old(Scriptable _scope, Context _cx, int id)
{
	functionId = id;switch (id) {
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
public static void main(String[] args)
{
	TiScriptRunner.main(new library_dataExhibitor_old(), args);
}

/**
 * Without an active top call, doTopCall sets one up and re-enters this method. Id 0, or any id
 * other than 1 and 2, runs the script body.
 */
public final Object call(Context _cx, Scriptable _scope, Scriptable _thisObj, Object[] args)
{
	if (!ScriptRuntime.hasTopCall(_cx)) {
		return ScriptRuntime.doTopCall(this, _cx, _scope, _thisObj, args);
	}
	switch (functionId) {
	case 1: return getExhibitorGeneralInformation(this, _cx, _scope, _thisObj, args);
	case 2: return getExhibitorExtraInformation(this, _cx, _scope, _thisObj, args);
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
	case 1: return "getExhibitorGeneralInformation";
	case 2: return "getExhibitorExtraInformation";
	default: return "";
	}
}

public int getLanguageVersion()
{
	return 0;
}

/**
 * Each lookup has two parameters plus the locals db, exhibitor and rs, giving 5. The script body
 * has its two function names.
 */
public int getParamAndVarCount()
{
	switch (functionId) {
		case 1: return 5;
		case 2: return 5;
		default: return 2;
	}
}

public int getParamCount()
{
	switch (functionId) {
		case 1: return 2;
		case 2: return 2;
		default: return 0;
	}
}

/**
 * Index 0 and any index past the listed ones fall to the default name. Every inner switch returns
 * on all paths, so outer cases never fall through.
 */
public String getParamOrVarName(int idx)
{
	switch (functionId) {
		case 1:
			switch (idx) {
			default: return "conferenceID";
			case 1: return "exhibitorID";
			case 2: return "db";
			case 3: return "exhibitor";
			case 4: return "rs";
			}
		case 2:
			switch (idx) {
			default: return "conferenceID";
			case 1: return "exhibitorID";
			case 2: return "db";
			case 3: return "exhibitor";
			case 4: return "rs";
			}
		default:
			switch (idx) {
			default: return "getExhibitorGeneralInformation";
			case 1: return "getExhibitorExtraInformation";
	}
	}
}

/**
 * The switches are empty, so every name reports non-constant.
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
