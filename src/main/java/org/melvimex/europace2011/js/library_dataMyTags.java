/*
 * Registers four JavaScript functions in a scope and runs them on request; each takes a tag ID and
 * a conference ID, opens the Titanium database "conferenceCompass.db", looks up an object class ID
 * through a global getObjectClassID function, and runs one query over TagObjects joined to a
 * record table. Each returns a JavaScript array of plain objects, one per result row. One class
 * plays all five roles: the _id field decides whether an instance is the script body (0) or one of
 * the four functions, and call() dispatches on it. The functions share no state beyond the scope
 * they resolve names in, and each opens and closes its own database handle.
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

public class library_dataMyTags extends NativeFunction implements Script
{
private library_dataMyTags parentScript;
private Object[] regExps;
/**
 * Holds 0 for the script-body instance made by the no-argument constructor, or 1 to 4 for the
 * function instances made in runScript.
 */
private int _id;

/**
 * Returns the presentations tagged with tagID in conferenceID, each row becoming an object with
 * presentation, speaker, affiliation, day and favorite fields.
 */
private static Object getTagPresentations(library_dataMyTags self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
// Names such as Titanium and getObjectClassID are looked up in the scope this function was defined
// in, not in the caller's scope argument.
Scriptable parentScope = self.getParentScope();
// Single-pass block; the return inside it is the only way out.
do {
// Missing arguments become undefined, so args[0] and args[1] can always be read; called with one
// argument, conferenceID is undefined and is bound into the query as such.
if (args.length < 2) {
args = ScriptRuntime.padArguments(args, 2);
};
Object tagID = args[0];
Object conferenceID = args[1];

Object db;
Object objectClassID;
Scriptable presentations;
Object rs;

db = Undefined.instance;

// lastStoredScriptable supplies the Titanium.Database object as this for open, matching a
// JavaScript method call.
db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);

// The class ID for "presentation" restricts TagObjects to tags on presentations, since the same
// tagID can also tag sessions, persons or institutions.
objectClassID = OptRuntime.callName(new Object[]{"presentation"}, "getObjectClassID", cx, parentScope);

presentations = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);

// Bound values follow the order of the ? markers (conferenceID, tagID, objectClassID), not the
// order of the function's parameters. LEFT JOINs keep presentations that have no speaker,
// institution, session, timeframe or day; those fields then come back null. Rows with deleted not
// 0 are left out, and DISTINCT collapses repeats.
rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[]{"SELECT DISTINCT p.ID, p.name, p.startTime, p.endTime, p.speakerText, p.code, pers.fullname AS speakerFullname, i.name as affiliationName, d.name as day, p.isFavorite, s.isFavorite AS isSessionFavorite "+
		"FROM TagObjects tob "+
		"INNER JOIN Presentations p "+
		"  ON tob.objectID = p.ID "+
		"LEFT JOIN Persons pers "+
		"  ON p.speakerID = pers.ID "+
		"LEFT JOIN Institutions i "+
		"  ON pers.affiliationID = i.ID "+
		"LEFT JOIN Sessions s "+
		"  ON p.sessionID = s.ID "+
		"LEFT JOIN Timeframes tf "+
		"  ON s.timeframeID = tf.ID "+
		"LEFT JOIN Days d " +
		"  ON tf.dayID = d.ID "+
		"WHERE p.conferenceID = ? AND tob.tagID = ? AND tob.objectClassID = ? AND tob.deleted = 0 "+
		"ORDER BY d.date, p.startTime, p.endTime;", conferenceID, tagID, objectClassID}, cx, parentScope);

// Cursor loop: isValidRow turns false after the last row, so an empty result returns an empty
// array.
while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {

// isFavorite is true when either the presentation or its session is a favorite
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(presentations, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"presID", "presName", "day", "startTime", "endTime", "speakerFullname", "affiliationName", "speakerText", "code", "isFavorite"}, new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "day", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "startTime", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "endTime", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "speakerFullname", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "affiliationName", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "speakerText", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "code", cx, parentScope), ((!(ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "isFavorite", cx, parentScope), OptRuntime.oneObj))) ? (((ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "isSessionFavorite", cx, parentScope), OptRuntime.oneObj))) ? Boolean.TRUE : Boolean.FALSE) : Boolean.TRUE)}, new int[]{0,0,0,0,0,0,0,0,0,0}, cx, parentScope), cx, parentScope);

// Without this advance isValidRow would stay true on the same row and the loop would never end.
OptRuntime.callProp0(rs, "next", cx, parentScope);
};

// The result set is closed before the database handle it was read from.
OptRuntime.callProp0(rs, "close", cx, parentScope);

OptRuntime.callProp0(db, "close", cx, parentScope);

return presentations;
}while(false);
}

/**
 * Returns the sessions tagged with tagID in conferenceID, sorted by name, as objects with ID,
 * name, subtitle and logo; the array is named timeframes but holds sessions.
 */
private static Object getTagSessions(library_dataMyTags self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
Scriptable parentScope = self.getParentScope();
do {
if (args.length < 2) {
args = ScriptRuntime.padArguments(args, 2);
};
Object tagID = args[0];
Object conferenceID = args[1];

Object db;
Object objectClassID;
Scriptable timeframes;
Object rs;

db = Undefined.instance;

db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);

// Tags are matched only where their object class is "session".
objectClassID = OptRuntime.callName(new Object[]{"session"}, "getObjectClassID", cx, parentScope);

timeframes = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);

// The LEFT JOIN on Types keeps sessions without a type, whose logo is then null.
rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[]{"SELECT DISTINCT s.ID, s.name, s.subtitle, t.logo "+
		"FROM TagObjects tob "+
		"INNER JOIN Sessions s ON tob.objectID = s.ID "+
    "LEFT JOIN Types t ON s.typeID = t.ID "+
		"WHERE s.conferenceID = ? AND tob.tagID = ? AND tob.objectClassID = ? AND tob.deleted = 0 "+
		"ORDER BY s.name;", conferenceID, tagID, objectClassID}, cx, parentScope);

// Same cursor pattern as getTagPresentations: read the row, push, then next.
while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {

OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(timeframes, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"sessionID", "sessionName", "sessionSubtitle", "sessionLogo"}, new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "subtitle", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "logo", cx, parentScope)}, new int[]{0,0,0,0}, cx, parentScope), cx, parentScope);

OptRuntime.callProp0(rs, "next", cx, parentScope);
};

OptRuntime.callProp0(rs, "close", cx, parentScope);

OptRuntime.callProp0(db, "close", cx, parentScope);

return timeframes;
}while(false);
}

/**
 * Returns the persons tagged with tagID in conferenceID as objects with ID, full name, picture,
 * affiliation name and a boolean favorite flag.
 */
private static Object getTagPersons(library_dataMyTags self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
Scriptable parentScope = self.getParentScope();
do {
if (args.length < 2) {
args = ScriptRuntime.padArguments(args, 2);
};
Object tagID = args[0];
Object conferenceID = args[1];

Object db;
Object objectClassID;
Scriptable persons;
Object rs;

db = Undefined.instance;

db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);

// Tags are matched only where their object class is "person".
objectClassID = OptRuntime.callName(new Object[]{"person"}, "getObjectClassID", cx, parentScope);

persons = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);

// Rows are sorted by lastName, which is not among the returned fields; persons without an
// affiliation are kept with a null affiliationName.
rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[]{"SELECT DISTINCT p.ID, p.fullname, p.picture, i.name as affiliationName, p.isFavorite "+
		"FROM TagObjects tob "+
		"INNER JOIN Persons p "+
		"  ON tob.objectID = p.ID "+
		"LEFT JOIN Institutions i "+
		"  ON p.affiliationID = i.ID "+
		"WHERE p.conferenceID = ? AND tob.tagID = ? AND tob.objectClassID = ? AND tob.deleted = 0 "+
		"ORDER BY p.lastName;", conferenceID, tagID, objectClassID}, cx, parentScope);

while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {

// isFavorite is true only when the column loosely equals 1; 0, null or any other value gives
// false.
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(persons, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"personID", "fullname", "picture", "affiliationName", "isFavorite"}, new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "fullname", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "picture", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "affiliationName", cx, parentScope), ((ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "isFavorite", cx, parentScope), OptRuntime.oneObj)) ? Boolean.TRUE : Boolean.FALSE)}, new int[]{0,0,0,0,0}, cx, parentScope), cx, parentScope);

OptRuntime.callProp0(rs, "next", cx, parentScope);
};

OptRuntime.callProp0(rs, "close", cx, parentScope);

OptRuntime.callProp0(db, "close", cx, parentScope);

return persons;
}while(false);
}

/**
 * Returns the tagged institutions in conferenceID that are exhibitors, sorted by name, as objects
 * with ID, name, logo and a boolean favorite flag.
 */
private static Object getTagExhibitors(library_dataMyTags self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
Scriptable parentScope = self.getParentScope();
do {
if (args.length < 2) {
args = ScriptRuntime.padArguments(args, 2);
};
Object tagID = args[0];
Object conferenceID = args[1];

Object db;
Object objectClassID;
Scriptable exhibitors;
Object rs;

db = Undefined.instance;

db = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Database", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);

// Exhibitors are stored as institutions, so the "institution" class ID is used.
objectClassID = OptRuntime.callName(new Object[]{"institution"}, "getObjectClassID", cx, parentScope);

exhibitors = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);

// The extra isExhibitor = 1 condition drops tagged institutions that are not exhibitors.
rs = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[]{"SELECT DISTINCT i.ID, i.name, i.logo, i.isFavorite "+
		"FROM TagObjects tob "+
			"INNER JOIN Institutions i "+
				"ON tob.objectID = i.ID "+
		"WHERE i.conferenceID = ? AND tob.tagID = ? AND tob.objectClassID = ? AND tob.deleted = 0 "+
      "AND i.isExhibitor = 1 "+
		"ORDER BY i.name;", conferenceID, tagID, objectClassID}, cx, parentScope);

while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", cx, parentScope))) {

OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(exhibitors, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"exhibitorID", "name", "logo", "isFavorite"}, new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "ID", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "logo", cx, parentScope), ((ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "isFavorite", cx, parentScope), OptRuntime.oneObj)) ? Boolean.TRUE : Boolean.FALSE)}, new int[]{0,0,0,0}, cx, parentScope), cx, parentScope);

OptRuntime.callProp0(rs, "next", cx, parentScope);
};

OptRuntime.callProp0(rs, "close", cx, parentScope);

OptRuntime.callProp0(db, "close", cx, parentScope);

return exhibitors;
}while(false);
}

// Script body: defines the four functions in the given scope
private static Object runScript(library_dataMyTags self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
library_dataMyTags function;
// Sets up the script's top-level scope before any function is declared in it.
ScriptRuntime.initScript(self, thisObj, cx, scope, false);
// Each id from 1 to 4 becomes a separate function object, and parentScript points back to the script
// instance that created it.
function = new library_dataMyTags(scope, cx, 1);
function.parentScript = self;
// Each initFunction call declares the new function in scope under the name getFunctionName()
// returns for its id.
OptRuntime.initFunction(function, 1, scope, cx);
function = new library_dataMyTags(scope, cx, 2);
function.parentScript = self;
OptRuntime.initFunction(function, 1, scope, cx);
function = new library_dataMyTags(scope, cx, 3);
function.parentScript = self;
OptRuntime.initFunction(function, 1, scope, cx);
function = new library_dataMyTags(scope, cx, 4);
function.parentScript = self;
OptRuntime.initFunction(function, 1, scope, cx);
// The script body itself produces no value; its effect is the four declared functions.
return Undefined.instance;
}

/**
 * Makes the script-body instance, the one main hands to TiScriptRunner.
 */
public library_dataMyTags()
{
this._id = 0;
}

/**
 * Builds one function instance; the id must match the case in call() that runs it.
 */
public library_dataMyTags(Scriptable scope, Context cx, int id)
{
this._id = id;
switch (id) {
// Ids outside 1 to 4 share the getTagPresentations setup branch.
case 1: default: initGetTagPresentations(cx, scope); break;
case 2: initGetTagSessions(cx, scope); break;
case 3: initGetTagPersons(cx, scope); break;
case 4: initGetTagExhibitors(cx, scope); break;
}}

/**
 * initScriptFunction records parent as this function's parent scope, which getParentScope returns
 * when the function body runs.
 */
private final void initGetTagPresentations(Context cx, Scriptable parent)
{

initScriptFunction(cx, parent);
}

/**
 * Same setup as initGetTagPresentations, for id 2.
 */
private final void initGetTagSessions(Context cx, Scriptable parent)
{

initScriptFunction(cx, parent);
}

/**
 * Same setup as initGetTagPresentations, for id 3.
 */
private final void initGetTagPersons(Context cx, Scriptable parent)
{

initScriptFunction(cx, parent);
}

/**
 * Same setup as initGetTagPresentations, for id 4.
 */
private final void initGetTagExhibitors(Context cx, Scriptable parent)
{

initScriptFunction(cx, parent);
}

/**
 * Entry point that runs the script body through TiScriptRunner with the given command-line
 * arguments.
 */
public static void main(String args[])
{
TiScriptRunner.main(new library_dataMyTags(),args);
}
// _id selects the compiled function this instance runs; 0 is the script body
public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
// Rhino needs a top-level call on the context; doTopCall sets it up and calls back into this
// method, which then takes the switch below.
if (!(ScriptRuntime.hasTopCall(cx))) return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
switch (this._id) { 
case 1: return getTagPresentations(this, cx, scope, thisObj, args);
case 2: return getTagSessions(this, cx, scope, thisObj, args);
case 3: return getTagPersons(this, cx, scope, thisObj, args);
case 4: return getTagExhibitors(this, cx, scope, thisObj, args);
default: return runScript(this, cx, scope, thisObj, args);
}
}
/**
 * Runs the script body with scope as both scope and this; runScript never reads args, so null is
 * passed.
 */
public final Object exec(Context cx, Scriptable scope)
{
return call(cx, scope, scope, null);
}

/**
 * These names are the ones the functions are declared under in the scope; the script body has an
 * empty name.
 */
public String getFunctionName() {
switch(this._id) {
case 1: return "getTagPresentations";
case 2: return "getTagSessions";
case 3: return "getTagPersons";
case 4: return "getTagExhibitors";
default: return "";
}}
public int getLanguageVersion() {
return 0;
}
/**
 * Each function has 2 parameters plus 4 locals (db, objectClassID, the result array, rs), giving
 * 6; the script body counts its 4 function names.
 */
public int getParamAndVarCount() {
switch(this._id) {
case 1: return 6;
case 2: return 6;
case 3: return 6;
case 4: return 6;
default: return 4;
}}
/**
 * Every function takes tagID and conferenceID; the script body takes none.
 */
public int getParamCount() {
switch(this._id) {
case 1: return 2;
case 2: return 2;
case 3: return 2;
case 4: return 2;
default: return 0;
}}
/**
 * No parameter or variable is declared const, so every index gives false.
 */
public boolean getParamOrVarConst(int i) {
switch(this._id) {
case 1: switch(i){
}break;
case 2: switch(i){
}break;
case 3: switch(i){
}break;
case 4: switch(i){
}break;
default: switch(i){
}break;
}return false;
}
/**
 * Index 0 falls to each inner default, giving "tagID" for the functions and "getTagPresentations"
 * for the script body; for example id 2 with index 4 gives "timeframes".
 */
public String getParamOrVarName(int index) {
switch(this._id) {
case 1: switch(index){
default: return "tagID";
case 1: return "conferenceID";
case 2: return "db";
case 3: return "objectClassID";
case 4: return "presentations";
case 5: return "rs";
}
case 2: switch(index){
default: return "tagID";
case 1: return "conferenceID";
case 2: return "db";
case 3: return "objectClassID";
case 4: return "timeframes";
case 5: return "rs";
}
case 3: switch(index){
default: return "tagID";
case 1: return "conferenceID";
case 2: return "db";
case 3: return "objectClassID";
case 4: return "persons";
case 5: return "rs";
}
case 4: switch(index){
default: return "tagID";
case 1: return "conferenceID";
case 2: return "db";
case 3: return "objectClassID";
case 4: return "exhibitors";
case 5: return "rs";
}
default: switch(index){
default: return "getTagPresentations";
case 1: return "getTagSessions";
case 2: return "getTagPersons";
case 3: return "getTagExhibitors";
}
}
}
}
