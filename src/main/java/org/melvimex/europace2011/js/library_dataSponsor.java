/*
 * Defines four JavaScript query functions for the Rhino runtime over the conferenceCompass.db
 * database, with one class serving both the top-level script and the functions, told apart by the
 * id field. Running the script (id 0, through exec or main) builds one instance for each of ids 1
 * to 4 and registers it in the scope. Calling such an instance goes through call to the matching
 * static helper. Each helper opens the database through the Titanium.Database object looked up by
 * name, runs a query bound to conferenceID and sponsorID, and walks the rows with isValidRow and
 * next. It then closes the result set and the database before returning.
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

public class library_dataSponsor extends NativeFunction implements Script {
	private Object[] regExpData;
	/**
	 * For function instances with ids 1 to 4, this is the script instance that created them in
	 * runScript; it is not set on the script instance itself.
	 */
	private library_dataSponsor script;
	/**
	 * Selects the behaviour: 0 is the top-level script and 1 to 4 are the query functions. call,
	 * getFunctionName and every parameter getter switch on it.
	 */
	private int id;

/**
 * Returns an object with name, info, logo and isFavorite for the institution matching both IDs, or
 * undefined when no row matches. If several rows match, each pass of the loop overwrites sponsor,
 * so the last row wins.
 */
private static Object callGetSponsor(library_dataSponsor function, Context cx, Scriptable scope,
    Scriptable thisObj, Object[] args)
{
    // Free names such as Titanium are resolved in the scope where the function was defined, not in
    // the scope argument passed by the caller.
    Scriptable parentScope = function.getParentScope();
    // Padding to two arguments fills the missing ones with undefined, so args[0] and args[1] can
    // always be read; for example, getSponsor(5) binds sponsorID to undefined.
    if (args.length < 2) args = ScriptRuntime.padArguments(args, 2);
    {
        Object conferenceID;
        Object sponsorID;
        Object sponsor;
        Object rs;
        Object db;
                
        conferenceID = args[0];
        sponsorID = args[1];
        sponsor = Undefined.instance;
        // getPropFunctionAndThis records the receiver, Titanium.Database, and lastStoredScriptable
        // then supplies it as this for open, so the two calls must stay next to each other.
        db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        // The two IDs go in as bound parameters for the ? placeholders, in that order, rather than
        // being pasted into the SQL text.
        rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[]{"SELECT i.name, i.info, i.logo, i.isFavorite FROM Institutions i WHERE i.conferenceID = ? AND i.ID = ?;", conferenceID, sponsorID}, cx, parentScope);
        while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
            // isFavorite becomes a true boolean through loose equality with 1: a stored 1 or '1'
            // gives true, and anything else, including null, gives false.
            sponsor = 
            ScriptRuntime.newObjectLiteral(
                new Object[]{"name","info","logo","isFavorite"},
                new Object[]{
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "info", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "logo", cx, parentScope),
                    ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "isFavorite", cx, parentScope), OptRuntime.oneObj) ? Boolean.TRUE : Boolean.FALSE},
                new int[]{
                    0, 0, 0, 0}, cx, parentScope);
            // Without next, isValidRow would keep reporting the same row and the loop would never
            // end.
            OptRuntime.callProp0(rs, "next", cx, parentScope);
        }
        // The result set is closed before the database that produced it.
        OptRuntime.callProp0(rs, "close", cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return sponsor;
    }
}

/**
 * Works like callGetSponsor but returns website, placeID and the place name. The LEFT JOIN keeps
 * the institution row when no place matches, and in that case the placeName column is null.
 */
private static Object callGetSponsorGeneralInformation(library_dataSponsor function, Context cx, Scriptable scope,
    Scriptable thisObj, Object[] args)
{
    Scriptable parentScope = function.getParentScope();
    if (args.length < 2) args = ScriptRuntime.padArguments(args, 2);
    {
        Object conferenceID;
        Object sponsorID;
        Object sponsorInfo;
        Object db;
        Object rs;
        
        conferenceID = args[0];
        sponsorID = args[1];
        sponsorInfo = Undefined.instance;
        db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[]{"SELECT i.name, i.website, i.placeID, i.isFavorite, pl.name AS placeName FROM Institutions i LEFT JOIN Places pl ON i.placeID = pl.ID WHERE i.conferenceID = ? AND i.ID = ?;", conferenceID, sponsorID}, cx, parentScope);
        while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
            // The key array and the value array are matched by position, so placeName is fourth in
            // both, and a change to one needs the same change in the other. The int array holds
            // one zero per key.
            sponsorInfo = 
            ScriptRuntime.newObjectLiteral(
                new Object[]{"name","website","placeID","placeName","isFavorite"},
                new Object[]{
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "website", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "placeID", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "placeName", cx, parentScope),
                    ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "isFavorite", cx, parentScope), OptRuntime.oneObj) ? Boolean.TRUE : Boolean.FALSE},
                new int[]{
                    0, 0, 0, 0, 0}, cx, parentScope);
            OptRuntime.callProp0(rs, "next", cx, parentScope);
        }
        OptRuntime.callProp0(rs, "close", cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return sponsorInfo;
    }
}

/**
 * Returns only the name and info of the matching institution, or undefined when none matches; with
 * duplicate rows the last one wins.
 */
private static Object callGetSponsorExtraInformation(library_dataSponsor function, Context cx, Scriptable scope,
    Scriptable thisObj, Object[] args)
{
    Scriptable parentScope = function.getParentScope();
    if (args.length < 2) args = ScriptRuntime.padArguments(args, 2);
    {
        Object conferenceID;
        Object sponsorID;
        Object sponsorInfo;
        Object db;
        Object rs;
                
        conferenceID = args[0];
        sponsorID = args[1];
        sponsorInfo = Undefined.instance;
        db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[]{"SELECT i.name, i.info FROM Institutions i WHERE i.conferenceID = ? AND i.ID = ?;", conferenceID, sponsorID}, cx, parentScope);
        while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
            sponsorInfo = 
            ScriptRuntime.newObjectLiteral(
                new Object[]{"name","info"},
                new Object[]{
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "info", cx, parentScope)},
                new int[]{
                    0, 0}, cx, parentScope);
            OptRuntime.callProp0(rs, "next", cx, parentScope);
        }
        OptRuntime.callProp0(rs, "close", cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return sponsorInfo;
    }
}

/**
 * Collects every session the sponsor has in the conference into an array, ordered by day date,
 * start time and end time. Each entry holds the ID, name, subtitle and the logo of the session's
 * type. Because the joins are INNER, a session whose type, timeframe or day row is missing is left
 * out.
 */
private static Object callGetSessionsBySponsor(library_dataSponsor function, Context cx, Scriptable scope,
    Scriptable thisObj, Object[] args)
{
    Scriptable parentScope = function.getParentScope();
    if (args.length < 2) args = ScriptRuntime.padArguments(args, 2);
    {
        Object conferenceID;
        Object sponsorID;
        Object sessions;
        Object db;
        Object rs;
                
        conferenceID = args[0];
        sponsorID = args[1];
        db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
        // The array is created before the query, so when no row matches an empty array is returned
        // instead of undefined.
        sessions = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[]{"SELECT s.ID, s.name, s.subtitle, t.logo FROM Sessions s INNER JOIN Types t ON s.typeID = t.ID INNER JOIN Timeframes tf ON s.timeframeID = tf.ID INNER JOIN Days d ON tf.dayID = d.ID WHERE s.conferenceID = ? AND s.sponsorID = ? ORDER BY d.date, s.startTime, s.endTime;", conferenceID, sponsorID}, cx, parentScope);
        while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(sessions, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), 
            ScriptRuntime.newObjectLiteral(
                new Object[]{"sessionID","sessionName","sessionSubtitle","sessionLogo"},
                new Object[]{
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "subtitle", cx, parentScope),
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "logo", cx, parentScope)},
                new int[]{
                    0, 0, 0, 0}, cx, parentScope), cx, parentScope);
            OptRuntime.callProp0(rs, "next", cx, parentScope);
        }
        OptRuntime.callProp0(rs, "close", cx, parentScope);
        OptRuntime.callProp0(db, "close", cx, parentScope);
        return sessions;
    }
}

/**
 * Runs the top-level body. initScript sets up the script's declarations, then each of the four
 * functions is built with its id, linked back to this script, and passed to initFunction with type
 * 1, which defines it in scope under the name given by getFunctionName.
 */
private static Object runScript(library_dataSponsor script, Context cx, Scriptable scope,
    Scriptable thisObj, Object[] args)
{
    ScriptRuntime.initScript(script, thisObj, cx, scope, false);
    {
        
        library_dataSponsor getSponsorFunction = new library_dataSponsor(scope, cx, 1);
        getSponsorFunction.script = script;
        OptRuntime.initFunction(getSponsorFunction, 1, scope, cx);
        
        library_dataSponsor getSponsorGeneralInformationFunction = new library_dataSponsor(scope, cx, 2);
        getSponsorGeneralInformationFunction.script = script;
        OptRuntime.initFunction(getSponsorGeneralInformationFunction, 1, scope, cx);
        
        library_dataSponsor getSponsorExtraInformationFunction = new library_dataSponsor(scope, cx, 3);
        getSponsorExtraInformationFunction.script = script;
        OptRuntime.initFunction(getSponsorExtraInformationFunction, 1, scope, cx);
        
        library_dataSponsor getSessionsBySponsorFunction = new library_dataSponsor(scope, cx, 4);
        getSessionsBySponsorFunction.script = script;
        OptRuntime.initFunction(getSessionsBySponsorFunction, 1, scope, cx);
        
        // The script itself evaluates to undefined; the functions can be reached only through the
        // scope.
        return Undefined.instance;
    }
}

/**
 * Script instance: with id 0, call falls to runScript and the metadata getters report the script's
 * own names and counts.
 */
public library_dataSponsor() {
	id = 0;
}
/**
 * An id outside 1 to 4 is set up like getSponsor, but call, getFunctionName and the other getters
 * still treat it as the script.
 */
public library_dataSponsor(Scriptable scope, Context cx, int id) {
        super();
	this.id = id;
	switch(id) {
    		case 1:
		    initGetSponsor(cx, scope);
    		    break;
    		case 2:
		    initGetSponsorGeneralInformation(cx, scope);
    		    break;
    		case 3:
		    initGetSponsorExtraInformation(cx, scope);
    		    break;
    		case 4:
		    initGetSessionsBySponsor(cx, scope);
    		    break;
    		default:
		    initGetSponsor(cx, scope);
    		    break;
	}
}
/**
 * All four init methods do the same thing: initScriptFunction attaches the function to scope, and
 * the helpers later read that scope back through getParentScope.
 */
private final void initGetSponsor(Context cx, Scriptable scope) {
	initScriptFunction(cx, scope);
}
private final void initGetSponsorGeneralInformation(Context cx, Scriptable scope) {
	initScriptFunction(cx, scope);
}
private final void initGetSponsorExtraInformation(Context cx, Scriptable scope) {
	initScriptFunction(cx, scope);
}
private final void initGetSessionsBySponsor(Context cx, Scriptable scope) {
	initScriptFunction(cx, scope);
}
/**
 * Gives a fresh script instance and the command-line arguments to TiScriptRunner.main.
 */
public static void main(String[] args) {
	TiScriptRunner.main(new library_dataSponsor(), args);
}
/**
 * On the outermost entry there is no active top call yet, so doTopCall sets one up and comes back
 * into call; the switch therefore runs only inside a top call.
 */
public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
	if(!ScriptRuntime.hasTopCall(cx)) {
    		return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
    	}
	switch(id) {
	    	case 1:
		    return callGetSponsor(this, cx, scope, thisObj, args);
	    	case 2:
		    return callGetSponsorGeneralInformation(this, cx, scope, thisObj, args);
	    	case 3:
		    return callGetSponsorExtraInformation(this, cx, scope, thisObj, args);
	    	case 4:
		    return callGetSessionsBySponsor(this, cx, scope, thisObj, args);
	    	default:
    		    return runScript(this, cx, scope, thisObj, args);
    	}
}
/**
 * Running as a script uses the scope as this and passes null arguments; runScript does not read
 * args, so null causes no trouble there.
 */
public final Object exec(Context cx, Scriptable scope) {
	return call(cx, scope, scope, null);
}
/**
 * These names must match the JavaScript names, because runScript defines each function in scope
 * under this name; the script itself is unnamed.
 */
public String getFunctionName() {
    switch(id) {
        case 1: return "getSponsor";
        case 2: return "getSponsorGeneralInformation";
        case 3: return "getSponsorExtraInformation";
        case 4: return "getSessionsBySponsor";
        default: return "";
    }
}
public int getLanguageVersion() {
    return Context.VERSION_DEFAULT;
}
/**
 * Each function has 2 parameters plus 3 locals, for example conferenceID, sponsorID, db, sponsor
 * and rs, which makes 5. The script's 4 variables are the four function names.
 */
public int getParamAndVarCount() {
    switch(id) {
        case 1: return 5;
        case 2: return 5;
        case 3: return 5;
        case 4: return 5;
        default: return 4;
    }
}
/**
 * Each of the four functions takes conferenceID and sponsorID; the script takes no parameters.
 */
public int getParamCount() {
    switch(id) {
        case 1: return 2;
        case 2: return 2;
        case 3: return 2;
        case 4: return 2;
        default: return 0;
    }
}
/**
 * No parameter or variable is const for any id, since every inner switch is empty and control
 * always reaches return false.
 */
public boolean getParamOrVarConst(int index) {
    switch(id) {
        case 1:
		switch(index) {
			default:
		}
    		break;
        case 2:
		switch(index) {
			default:
		}
    		break;
        case 3:
		switch(index) {
			default:
		}
    		break;
        case 4:
		switch(index) {
			default:
		}
    		break;
        default:
		switch(index) {
			default:
		}
    		break;
    }
    return false;
}
/**
 * Index 0 and any index not listed map to the default name: for ids 1 to 4 that is conferenceID,
 * and for the script it is getSponsor. Indexes 0 and 1 are the parameters, and the rest are locals
 * in the order getParamAndVarCount counts them.
 */
public String getParamOrVarName(int index) {
    switch(id) {
        case 1:
		switch(index) {
			case 1: return "sponsorID";
			case 2: return "db";
			case 3: return "sponsor";
			case 4: return "rs";
			
			default: return "conferenceID";
		}
        case 2:
		switch(index) {
			case 1: return "sponsorID";
			case 2: return "db";
			case 3: return "sponsor";
			case 4: return "rs";
			
			default: return "conferenceID";
		}
        case 3:
		switch(index) {
			case 1: return "sponsorID";
			case 2: return "db";
			case 3: return "sponsor";
			case 4: return "rs";
			
			default: return "conferenceID";
		}
        case 4:
		switch(index) {
			case 1: return "sponsorID";
			case 2: return "db";
			case 3: return "sessions";
			case 4: return "rs";
			
			default: return "conferenceID";
		}
        // For the script, the variables are the four function names in the order they are
        // declared.
        default:
		switch(index) {
			case 1: return "getSponsorGeneralInformation";
			case 2: return "getSponsorExtraInformation";
			case 3: return "getSessionsBySponsor";
			
			default: return "getSponsor";
		}
    }
}
}
