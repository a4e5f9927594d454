/*
 * Six JavaScript functions, plus a script body that installs them, read institution data for a
 * conference app from the SQLite file "conferenceCompass.db" through the Titanium Database API,
 * all inside one Rhino NativeFunction subclass. The functionId field picks the role: 0 is the
 * script, and 1 to 6 are the query functions. runScript builds one instance per query id, giving
 * each the script's scope as its parent. call routes each invocation to the matching run method.
 * That method opens the database, runs a parameterised SELECT, walks the rows with isValidRow,
 * fieldByName and next, closes the result set and then the database, and returns a JavaScript
 * value. The metadata methods answer per functionId so Rhino can bind parameter and variable
 * names.
 */
package org.melvimex.europace2011.js;

import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;

public class library_dataInstitution extends NativeFunction implements Script {

	/**
	 * The script instance that created this function object, assigned by runScript straight after
	 * construction; the script instance itself leaves it null.
	 */
	private library_dataInstitution parentFunction;

	private java.lang.Object[] returnValues;

	/**
	 * Selects the role of this instance and drives every switch in the class, so the constructor,
	 * call, getFunctionName and the param/var tables must agree on the same numbering. It is set
	 * only by the constructors: 0 for the no-argument form, otherwise whatever runScript passes (1
	 * to 6).
	 */
	private int functionId;

	/**
	 * Loads one institution of one conference as an object with eight fields: name, website,
	 * placeID, placeName, logo, isFavorite, isExhibitor and isSponsor. It returns undefined when
	 * no row matches the (conferenceID, institutionID) pair.
	 */
	private static java.lang.Object runGeneralInformation(
			library_dataInstitution fn,
			org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable _scope,
			org.mozilla.javascript.Scriptable _thisObj,
			java.lang.Object[] args) {

		// Names such as Titanium are resolved against the scope this function object was created
		// in, not the caller's _scope. So the function works no matter where the caller invokes it
		// from.
		org.mozilla.javascript.Scriptable parentScope = fn.getParentScope();
		// Pads missing arguments with undefined so args[0] and args[1] always exist; a call with
		// only a conference id reads institutionID as undefined instead of failing with an array
		// index error.
		args = (args.length < 2 ? org.mozilla.javascript.ScriptRuntime
				.padArguments(args, 2) : args);

		java.lang.Object conferenceID = args[0];
		java.lang.Object institutionID = args[1];
		// Stays undefined unless the loop below sees at least one row, which is how "not found"
		// reaches the caller.
		java.lang.Object institution = org.mozilla.javascript.Undefined.instance;
		// Equivalent to Titanium.Database.open("conferenceCompass.db"). getPropFunctionAndThis
		// looks up open and records Titanium.Database, and lastStoredScriptable hands that object
		// back as the this for the call.
		java.lang.Object db = org.mozilla.javascript.optimizer.OptRuntime
				.call1(
						org.mozilla.javascript.ScriptRuntime
								.getPropFunctionAndThis(
										org.mozilla.javascript.ScriptRuntime
												.getObjectProp(
														org.mozilla.javascript.ScriptRuntime
																.name(
																		cx,
																		parentScope,
																		"Titanium"),
														"Database", cx, parentScope),
										"open", cx, parentScope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(cx), "conferenceCompass.db",
						cx, parentScope);
		// Binds the arguments to the placeholders by position: the first ? takes conferenceID and
		// the second takes institutionID. The LEFT JOIN keeps an institution whose placeID matches
		// no Places row, so such an institution is still returned.
		java.lang.Object rs = org.mozilla.javascript.optimizer.OptRuntime
				.callN(
						org.mozilla.javascript.ScriptRuntime
								.getPropFunctionAndThis(db, "execute", cx, parentScope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(cx),
						new java.lang.Object[] {
								"SELECT i.name, i.website, i.placeID, pl.name AS placeName, i.logo, i.isFavorite, i.isExhibitor, i.isSponsor FROM Institutions i LEFT JOIN Places pl ON i.placeID = pl.ID WHERE i.conferenceID = ? AND i.ID = ?;",
								conferenceID, institutionID }, cx, parentScope);

		// Every matching row replaces institution. If the query ever yielded two rows, the caller
		// would get only the last one.
		while (org.mozilla.javascript.ScriptRuntime.toBoolean(
				org.mozilla.javascript.optimizer.OptRuntime
						.callProp0(rs, "isValidRow", cx, parentScope))) {
			// The three flag columns go through JavaScript truthiness, so 1 gives true and 0 gives
			// false. Any non-empty string, even "0", would also give true. The other five fields
			// are passed through as fieldByName returns them.
			institution = org.mozilla.javascript.ScriptRuntime
					.newObjectLiteral(
							new java.lang.Object[] { "name", "website",
									"placeID", "placeName", "logo",
									"isFavorite", "isExhibitor", "isSponsor" },
							new java.lang.Object[] {
									org.mozilla.javascript.optimizer.OptRuntime
											.call1(
													org.mozilla.javascript.ScriptRuntime
															.getPropFunctionAndThis(
																	rs,
																	"fieldByName",
																	cx, parentScope),
													org.mozilla.javascript.ScriptRuntime
															.lastStoredScriptable(cx),
													"name", cx, parentScope),
									org.mozilla.javascript.optimizer.OptRuntime
											.call1(
													org.mozilla.javascript.ScriptRuntime
															.getPropFunctionAndThis(
																	rs,
																	"fieldByName",
																	cx, parentScope),
													org.mozilla.javascript.ScriptRuntime
															.lastStoredScriptable(cx),
													"website", cx, parentScope),
									org.mozilla.javascript.optimizer.OptRuntime
											.call1(
													org.mozilla.javascript.ScriptRuntime
															.getPropFunctionAndThis(
																	rs,
																	"fieldByName",
																	cx, parentScope),
													org.mozilla.javascript.ScriptRuntime
															.lastStoredScriptable(cx),
													"placeID", cx, parentScope),
									org.mozilla.javascript.optimizer.OptRuntime
											.call1(
													org.mozilla.javascript.ScriptRuntime
															.getPropFunctionAndThis(
																	rs,
																	"fieldByName",
																	cx, parentScope),
													org.mozilla.javascript.ScriptRuntime
															.lastStoredScriptable(cx),
													"placeName", cx, parentScope),
									org.mozilla.javascript.optimizer.OptRuntime
											.call1(
													org.mozilla.javascript.ScriptRuntime
															.getPropFunctionAndThis(
																	rs,
																	"fieldByName",
																	cx, parentScope),
													org.mozilla.javascript.ScriptRuntime
															.lastStoredScriptable(cx),
													"logo", cx, parentScope),
									(!org.mozilla.javascript.ScriptRuntime
											.toBoolean(org.mozilla.javascript.optimizer.OptRuntime
													.call1(
															org.mozilla.javascript.ScriptRuntime
																	.getPropFunctionAndThis(
																			rs,
																			"fieldByName",
																			cx,
																			parentScope),
															org.mozilla.javascript.ScriptRuntime
																	.lastStoredScriptable(cx),
															"isFavorite", cx,
															parentScope)) ? java.lang.Boolean.FALSE
											: java.lang.Boolean.TRUE),
									(!org.mozilla.javascript.ScriptRuntime
											.toBoolean(org.mozilla.javascript.optimizer.OptRuntime
													.call1(
															org.mozilla.javascript.ScriptRuntime
																	.getPropFunctionAndThis(
																			rs,
																			"fieldByName",
																			cx,
																			parentScope),
															org.mozilla.javascript.ScriptRuntime
																	.lastStoredScriptable(cx),
															"isExhibitor", cx,
															parentScope)) ? java.lang.Boolean.FALSE
											: java.lang.Boolean.TRUE),
									(!org.mozilla.javascript.ScriptRuntime
											.toBoolean(org.mozilla.javascript.optimizer.OptRuntime
													.call1(
															org.mozilla.javascript.ScriptRuntime
																	.getPropFunctionAndThis(
																			rs,
																			"fieldByName",
																			cx,
																			parentScope),
															org.mozilla.javascript.ScriptRuntime
																	.lastStoredScriptable(cx),
															"isSponsor", cx,
															parentScope)) ? java.lang.Boolean.FALSE
											: java.lang.Boolean.TRUE) },
							new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, cx, parentScope);
			// Logs through Titanium.API.info the raw isExhibitor and isSponsor column values, not
			// the coerced booleans. Columns holding 1 and 0 log as "isExhibitor: 1 isSponsor: 0".
			// It reads the columns again, so it must stay before next moves the cursor.
			org.mozilla.javascript.optimizer.OptRuntime.call1(
					org.mozilla.javascript.ScriptRuntime
							.getPropFunctionAndThis(
									org.mozilla.javascript.ScriptRuntime
											.getObjectProp(
													org.mozilla.javascript.ScriptRuntime
															.name(cx, parentScope,
																	"Titanium"),
													"API", cx, parentScope), "info",
									cx, parentScope),
					org.mozilla.javascript.ScriptRuntime
							.lastStoredScriptable(cx),
					org.mozilla.javascript.ScriptRuntime.add(
							org.mozilla.javascript.ScriptRuntime.add(
									(java.lang.Object) org.mozilla.javascript.ScriptRuntime
											.add(
													"isExhibitor: ",
													org.mozilla.javascript.optimizer.OptRuntime
															.call1(
																	org.mozilla.javascript.ScriptRuntime
																			.getPropFunctionAndThis(
																					rs,
																					"fieldByName",
																					cx,
																					parentScope),
																	org.mozilla.javascript.ScriptRuntime
																			.lastStoredScriptable(cx),
																	"isExhibitor",
																	cx,
																	parentScope)),
									" isSponsor: "),
							org.mozilla.javascript.optimizer.OptRuntime
									.call1(
											org.mozilla.javascript.ScriptRuntime
													.getPropFunctionAndThis(rs,
															"fieldByName", cx,
															parentScope),
											org.mozilla.javascript.ScriptRuntime
													.lastStoredScriptable(cx),
											"isSponsor", cx, parentScope), cx), cx,
					parentScope);
			// Advances the cursor. Without this call isValidRow would keep returning the same
			// answer and the loop would never end.
			org.mozilla.javascript.optimizer.OptRuntime.callProp0(rs, "next",
					cx, parentScope);
		}
		// The result set is closed before the database that produced it; the same order is kept in
		// every query function.
		org.mozilla.javascript.optimizer.OptRuntime
				.callProp0(rs, "close", cx, parentScope);
		org.mozilla.javascript.optimizer.OptRuntime.callProp0(db, "close", cx,
				parentScope);
		// Returns either the last object built from a matching row or undefined.
		return institution;
	}

	/**
	 * Loads only the name and info columns of one institution of one conference. It returns an
	 * object {name, info}, or undefined when the id pair matches nothing.
	 */
	private static java.lang.Object runExtraInformation(
			library_dataInstitution fn,
			org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable _scope,
			org.mozilla.javascript.Scriptable _thisObj,
			java.lang.Object[] args) {

		org.mozilla.javascript.Scriptable parentScope = fn.getParentScope();
		// Pads to two arguments for the same reason as runGeneralInformation: a single-argument
		// call then binds undefined as the institution id.
		args = (args.length < 2 ? org.mozilla.javascript.ScriptRuntime
				.padArguments(args, 2) : args);

		java.lang.Object conferenceID = args[0];
		java.lang.Object institutionID = args[1];
		// Stays undefined when the query finds no row.
		java.lang.Object institution = org.mozilla.javascript.Undefined.instance;
		java.lang.Object db = org.mozilla.javascript.optimizer.OptRuntime
				.call1(
						org.mozilla.javascript.ScriptRuntime
								.getPropFunctionAndThis(
										org.mozilla.javascript.ScriptRuntime
												.getObjectProp(
														org.mozilla.javascript.ScriptRuntime
																.name(
																		cx,
																		parentScope,
																		"Titanium"),
														"Database", cx, parentScope),
										"open", cx, parentScope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(cx), "conferenceCompass.db",
						cx, parentScope);
		// Queries Institutions alone, with no join, so this result carries no place data. The two
		// placeholders take conferenceID and institutionID in that order.
		java.lang.Object rs = org.mozilla.javascript.optimizer.OptRuntime
				.callN(
						org.mozilla.javascript.ScriptRuntime
								.getPropFunctionAndThis(db, "execute", cx, parentScope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(cx),
						new java.lang.Object[] {
								"SELECT i.name, i.info FROM Institutions i WHERE i.conferenceID = ? AND i.ID = ?;",
								conferenceID, institutionID }, cx, parentScope);
		// As in runGeneralInformation, each row overwrites institution, so only the last matching
		// row is kept.
		while (org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.optimizer.OptRuntime
				.callProp0(rs, "isValidRow", cx, parentScope))) {
			institution = org.mozilla.javascript.ScriptRuntime
					.newObjectLiteral(new java.lang.Object[] {
							"name",
							"info" }, new java.lang.Object[] {
							org.mozilla.javascript.optimizer.OptRuntime
									.call1(
											org.mozilla.javascript.ScriptRuntime
													.getPropFunctionAndThis(
															rs,
															"fieldByName",
															cx, parentScope),
											org.mozilla.javascript.ScriptRuntime
													.lastStoredScriptable(cx),
											"name", cx, parentScope),
							org.mozilla.javascript.optimizer.OptRuntime
									.call1(
											org.mozilla.javascript.ScriptRuntime
													.getPropFunctionAndThis(
															rs,
															"fieldByName",
															cx, parentScope),
											org.mozilla.javascript.ScriptRuntime
													.lastStoredScriptable(cx),
											"info", cx, parentScope) }, new int[] {
							0, 0 }, cx, parentScope);
			// Moves to the next row; removing it would loop forever on the first row.
			org.mozilla.javascript.optimizer.OptRuntime.callProp0(rs, "next",
					cx, parentScope);
		}
		// Closes the result set first, then the database.
		org.mozilla.javascript.optimizer.OptRuntime
				.callProp0(rs, "close", cx, parentScope);
		org.mozilla.javascript.optimizer.OptRuntime.callProp0(db, "close", cx,
				parentScope);
		return institution;
	}

	/**
	 * Lists the persons affiliated with one institution in one conference, sorted by last name.
	 * Each person is an object {personID, fullname, affiliationName, picture, isFavorite}.
	 */
	private static java.lang.Object runPersons(library_dataInstitution fn,
			org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable _scope,
			org.mozilla.javascript.Scriptable _thisObj,
			java.lang.Object[] args) {
		org.mozilla.javascript.Scriptable parentScope = fn.getParentScope();
		// Pads to two arguments so args[1] is undefined rather than out of bounds when only a
		// conference id is passed.
		args = (args.length < 2 ? org.mozilla.javascript.ScriptRuntime
				.padArguments(args, 2) : args);

		java.lang.Object conferenceID = args[0];
		java.lang.Object institutionID = args[1];
		java.lang.Object db = org.mozilla.javascript.optimizer.OptRuntime.call1(
				org.mozilla.javascript.ScriptRuntime
						.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime
								.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "Titanium"),
										"Database", cx, parentScope), "open", cx, parentScope),
				org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "conferenceCompass.db", cx, parentScope);
		// A new empty JavaScript array on each call. When no person matches, the caller gets this
		// empty array, never undefined.
		java.lang.Object attendees = org.mozilla.javascript.optimizer.OptRuntime.newArrayLiteral(
				org.mozilla.javascript.ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
		// conferenceID fills both the first and the third placeholder, so the institution and each
		// person must belong to the same conference. The INNER JOIN drops persons whose
		// affiliationID matches no institution, and affiliationName is the institution's name
		// renamed in the SELECT.
		java.lang.Object rs = org.mozilla.javascript.optimizer.OptRuntime.callN(
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(db, "execute", cx, parentScope),
				org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
				new java.lang.Object[] {
						"SELECT p.ID, p.fullname, i.name as affiliationName, p.picture, p.isFavorite FROM Institutions i INNER JOIN Persons p ON i.ID = p.affiliationID WHERE i.conferenceID = ? AND i.ID = ? AND p.conferenceID = ? ORDER BY p.lastname;",
						conferenceID, institutionID, conferenceID }, cx, parentScope);
		while (org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.optimizer.OptRuntime
				.callProp0(rs, "isValidRow", cx, parentScope))) {
			// Each row is pushed as a new object, and the ID column is exposed as personID.
			// isFavorite uses loose JavaScript equality with 1 rather than truthiness: 1, "1" and
			// true give true, while 2 or "yes" give false. This differs from how
			// runGeneralInformation treats its flags.
			org.mozilla.javascript.optimizer.OptRuntime.call1(
					org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(attendees, "push", cx, parentScope),
					org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
					org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
							new java.lang.Object[] {
									"personID", "fullname", "affiliationName",
									"picture", "isFavorite" },
							new java.lang.Object[] {
									org.mozilla.javascript.optimizer.OptRuntime.call1(
											org.mozilla.javascript.ScriptRuntime
													.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),
											org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "ID", cx,
											parentScope),
									org.mozilla.javascript.optimizer.OptRuntime.call1(
											org.mozilla.javascript.ScriptRuntime
													.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),
											org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "fullname",
											cx, parentScope),
									org.mozilla.javascript.optimizer.OptRuntime.call1(
											org.mozilla.javascript.ScriptRuntime
													.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),
											org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
											"affiliationName", cx, parentScope),
									org.mozilla.javascript.optimizer.OptRuntime.call1(
											org.mozilla.javascript.ScriptRuntime
													.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),
											org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "picture",
											cx, parentScope),
									(!org.mozilla.javascript.ScriptRuntime
											.eq(org.mozilla.javascript.optimizer.OptRuntime.call1(
													org.mozilla.javascript.ScriptRuntime
															.getPropFunctionAndThis(rs, "fieldByName", cx, parentScope),
													org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
													"isFavorite", cx, parentScope), org.mozilla.javascript.optimizer.OptRuntime.oneObj)
													? java.lang.Boolean.FALSE : java.lang.Boolean.TRUE) },
							new int[] { 0, 0, 0, 0, 0 }, cx, parentScope), cx, parentScope);
			// Advances to the next person row; the loop ends when isValidRow turns false.
			org.mozilla.javascript.optimizer.OptRuntime.callProp0(rs, "next", cx, parentScope);
		}
		// Closes the result set and then the database before the array is returned.
		org.mozilla.javascript.optimizer.OptRuntime.callProp0(rs, "close", cx, parentScope);
		org.mozilla.javascript.optimizer.OptRuntime.callProp0(db, "close", cx, parentScope);
		return attendees;
	}

	/**
	 * Returns the attachments {name, url} of one institution in one conference, sorted by name. It
	 * returns an empty array when there are none.
	 */
	private static java.lang.Object runAttachments(library_dataInstitution fn,
			org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable _scope,
			org.mozilla.javascript.Scriptable _thisObj,
			java.lang.Object[] args) {
		org.mozilla.javascript.Scriptable parentScope = fn.getParentScope();
		// Pads to two arguments so a missing institution id is read as undefined.
		args = (args.length < 2 ? org.mozilla.javascript.ScriptRuntime
				.padArguments(args, 2) : args);

		java.lang.Object conferenceID = args[0];
		java.lang.Object institutionID = args[1];
		java.lang.Object db = org.mozilla.javascript.optimizer.OptRuntime
				.call1(
						org.mozilla.javascript.ScriptRuntime
								.getPropFunctionAndThis(
										org.mozilla.javascript.ScriptRuntime
												.getObjectProp(
														org.mozilla.javascript.ScriptRuntime
																.name(
																		cx,
																		parentScope,
																		"Titanium"),
														"Database", cx, parentScope),
										"open", cx, parentScope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(cx), "conferenceCompass.db",
						cx, parentScope);
		// A new empty array for each call, filled below one object per row and returned even when
		// the query yields nothing.
		java.lang.Object attachments = org.mozilla.javascript.optimizer.OptRuntime
				.newArrayLiteral(
						org.mozilla.javascript.ScriptRuntime.emptyArgs,
						(java.lang.String) null, 0, cx, parentScope);
		// Besides the bound conference and object ids, rows are restricted to objectClassID 6, a
		// constant written into the SQL text. The institution id is matched against the generic
		// objectID column.
		java.lang.Object rs = org.mozilla.javascript.optimizer.OptRuntime
				.callN(
						org.mozilla.javascript.ScriptRuntime
								.getPropFunctionAndThis(db, "execute", cx, parentScope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(cx),
						new java.lang.Object[] {
								"SELECT name, url FROM Attachments WHERE conferenceID = ? AND objectID = ? AND objectClassID=6 ORDER BY name;",
								conferenceID, institutionID }, cx, parentScope);
		while (org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.optimizer.OptRuntime
				.callProp0(rs, "isValidRow", cx, parentScope))) {
			// Each row becomes a fresh {name, url} object appended with push, so the array keeps
			// the query's name order.
			org.mozilla.javascript.optimizer.OptRuntime
					.call1(
							org.mozilla.javascript.ScriptRuntime
									.getPropFunctionAndThis(attachments, "push",
											cx, parentScope),
							org.mozilla.javascript.ScriptRuntime
									.lastStoredScriptable(cx),
							org.mozilla.javascript.ScriptRuntime
									.newObjectLiteral(
											new java.lang.Object[] { "name",
													"url" },
											new java.lang.Object[] {
													org.mozilla.javascript.optimizer.OptRuntime
															.call1(
																	org.mozilla.javascript.ScriptRuntime
																			.getPropFunctionAndThis(
																					rs,
																					"fieldByName",
																					cx,
																					parentScope),
																	org.mozilla.javascript.ScriptRuntime
																			.lastStoredScriptable(cx),
																	"name", cx,
																	parentScope),
													org.mozilla.javascript.optimizer.OptRuntime
															.call1(
																	org.mozilla.javascript.ScriptRuntime
																			.getPropFunctionAndThis(
																					rs,
																					"fieldByName",
																					cx,
																					parentScope),
																	org.mozilla.javascript.ScriptRuntime
																			.lastStoredScriptable(cx),
																	"url", cx,
																	parentScope) },
											new int[] { 0, 0 }, cx, parentScope),
							cx, parentScope);
			// Moves the cursor forward; the loop relies on it to finish.
			org.mozilla.javascript.optimizer.OptRuntime.callProp0(rs, "next",
					cx, parentScope);
		}
		// Releases the result set before closing the database.
		org.mozilla.javascript.optimizer.OptRuntime
				.callProp0(rs, "close", cx, parentScope);
		org.mozilla.javascript.optimizer.OptRuntime.callProp0(db, "close", cx,
				parentScope);
		return attachments;
	}

	/**
	 * Returns an array of {sessionID, sessionName, sessionSubtitle, sessionLogo} for the sessions
	 * an institution sponsors in the current conference. Like runPlace it takes no conference
	 * argument and reads conferenceID from the scope it was created in.
	 */
	private static java.lang.Object runSponsoredSessions(
			library_dataInstitution fn,
			org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable _scope,
			org.mozilla.javascript.Scriptable _thisObj,
			java.lang.Object[] args) {
		// Both Titanium and the conferenceID variable are looked up from this scope, so the
		// outcome depends on what that scope holds when the call happens.
		org.mozilla.javascript.Scriptable parentScope = fn.getParentScope();
		// Only one parameter is declared, so padding guarantees args[0] even for a call with no
		// arguments.
		args = (args.length < 1 ? org.mozilla.javascript.ScriptRuntime
				.padArguments(args, 1) : args);

		// The only argument. Any extra arguments the caller passes are ignored.
		java.lang.Object institutionID = args[0];
		java.lang.Object db = org.mozilla.javascript.optimizer.OptRuntime
				.call1(
						org.mozilla.javascript.ScriptRuntime
								.getPropFunctionAndThis(
										org.mozilla.javascript.ScriptRuntime
												.getObjectProp(
														org.mozilla.javascript.ScriptRuntime
																.name(
																		cx,
																		parentScope,
																		"Titanium"),
														"Database", cx, parentScope),
										"open", cx, parentScope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(cx), "conferenceCompass.db",
						cx, parentScope);
		// Starts empty, and stays empty when the institution sponsors nothing.
		java.lang.Object sessions = org.mozilla.javascript.optimizer.OptRuntime
				.newArrayLiteral(
						org.mozilla.javascript.ScriptRuntime.emptyArgs,
						(java.lang.String) null, 0, cx, parentScope);
		// The first placeholder takes the conferenceID name from scope at call time, and the
		// second takes institutionID. The inner joins through Timeframes and Days drop sessions
		// that lack either. The LEFT JOIN on Types keeps sessions without a type, and the session
		// logo comes from Types.logo. Rows are ordered by day date, then start time, then end
		// time.
		java.lang.Object rs = org.mozilla.javascript.optimizer.OptRuntime
				.callN(
						org.mozilla.javascript.ScriptRuntime
								.getPropFunctionAndThis(db, "execute", cx, parentScope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(cx),
						new java.lang.Object[] {
								"SELECT s.ID, s.name, s.subtitle, t.logo FROM Sessions s LEFT JOIN Types t ON s.typeID = t.ID INNER JOIN Timeframes tf ON s.timeframeID = tf.ID INNER JOIN Days d ON tf.dayID = d.ID WHERE s.conferenceID = ? AND s.sponsorID = ? ORDER BY d.date, s.startTime, s.endTime;",
								org.mozilla.javascript.ScriptRuntime.name(cx,
										parentScope, "conferenceID"), institutionID },
						cx, parentScope);
		while (org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.optimizer.OptRuntime
				.callProp0(rs, "isValidRow", cx, parentScope))) {
			// Builds one object per row, renaming ID, name, subtitle and logo to sessionID,
			// sessionName, sessionSubtitle and sessionLogo, and pushes it to keep the
			// chronological order.
			org.mozilla.javascript.optimizer.OptRuntime
					.call1(
							org.mozilla.javascript.ScriptRuntime
									.getPropFunctionAndThis(sessions, "push",
											cx, parentScope),
							org.mozilla.javascript.ScriptRuntime
									.lastStoredScriptable(cx),
							org.mozilla.javascript.ScriptRuntime
									.newObjectLiteral(
											new java.lang.Object[] {
													"sessionID",
													"sessionName",
													"sessionSubtitle",
													"sessionLogo" },
											new java.lang.Object[] {
													org.mozilla.javascript.optimizer.OptRuntime
															.call1(
																	org.mozilla.javascript.ScriptRuntime
																			.getPropFunctionAndThis(
																					rs,
																					"fieldByName",
																					cx,
																					parentScope),
																	org.mozilla.javascript.ScriptRuntime
																			.lastStoredScriptable(cx),
																	"ID", cx,
																	parentScope),
													org.mozilla.javascript.optimizer.OptRuntime
															.call1(
																	org.mozilla.javascript.ScriptRuntime
																			.getPropFunctionAndThis(
																					rs,
																					"fieldByName",
																					cx,
																					parentScope),
																	org.mozilla.javascript.ScriptRuntime
																			.lastStoredScriptable(cx),
																	"name", cx,
																	parentScope),
													org.mozilla.javascript.optimizer.OptRuntime
															.call1(
																	org.mozilla.javascript.ScriptRuntime
																			.getPropFunctionAndThis(
																					rs,
																					"fieldByName",
																					cx,
																					parentScope),
																	org.mozilla.javascript.ScriptRuntime
																			.lastStoredScriptable(cx),
																	"subtitle",
																	cx, parentScope),
													org.mozilla.javascript.optimizer.OptRuntime
															.call1(
																	org.mozilla.javascript.ScriptRuntime
																			.getPropFunctionAndThis(
																					rs,
																					"fieldByName",
																					cx,
																					parentScope),
																	org.mozilla.javascript.ScriptRuntime
																			.lastStoredScriptable(cx),
																	"logo",
																	cx, parentScope) },
											new int[] { 0, 0, 0, 0 }, cx,
											parentScope), cx, parentScope);
			// Advances the cursor; without it the loop would not terminate.
			org.mozilla.javascript.optimizer.OptRuntime.callProp0(rs, "next",
					cx, parentScope);
		}
		// Closes the result set and then the database, then returns the array.
		org.mozilla.javascript.optimizer.OptRuntime
				.callProp0(rs, "close", cx, parentScope);
		org.mozilla.javascript.optimizer.OptRuntime.callProp0(db, "close", cx,
				parentScope);
		return sessions;
	}

	/**
	 * Looks up the placeID of one institution in the conference named by the scope's conferenceID
	 * variable. It returns that value, or undefined when the institution is not found.
	 */
	private static java.lang.Object runPlace(library_dataInstitution fn,
			org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable _scope,
			org.mozilla.javascript.Scriptable _thisObj,
			java.lang.Object[] args) {

		org.mozilla.javascript.Scriptable parentScope = fn.getParentScope();
		// Pads to one argument so args[0] is undefined rather than out of bounds on an empty call.
		args = (args.length < 1 ? org.mozilla.javascript.ScriptRuntime
				.padArguments(args, 1) : args);

		java.lang.Object institutionID = args[0];
		// Remains undefined unless a row is found.
		java.lang.Object placeID = org.mozilla.javascript.Undefined.instance;
		java.lang.Object db = org.mozilla.javascript.optimizer.OptRuntime
				.call1(
						org.mozilla.javascript.ScriptRuntime
								.getPropFunctionAndThis(
										org.mozilla.javascript.ScriptRuntime
												.getObjectProp(
														org.mozilla.javascript.ScriptRuntime
																.name(
																		cx,
																		parentScope,
																		"Titanium"),
														"Database", cx, parentScope),
										"open", cx, parentScope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(cx), "conferenceCompass.db",
						cx, parentScope);
		// conferenceID comes from the scope, not from the arguments, just as in
		// runSponsoredSessions.
		java.lang.Object rs = org.mozilla.javascript.optimizer.OptRuntime
				.callN(
						org.mozilla.javascript.ScriptRuntime
								.getPropFunctionAndThis(db, "execute", cx, parentScope),
						org.mozilla.javascript.ScriptRuntime
								.lastStoredScriptable(cx),
						new java.lang.Object[] {
								"SELECT i.placeID FROM Institutions i WHERE i.conferenceID = ? AND i.ID = ?;",
								org.mozilla.javascript.ScriptRuntime.name(cx,
										parentScope, "conferenceID"), institutionID },
						cx, parentScope);
		// A later row would overwrite placeID, so with several matches the last one is returned.
		while (org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.optimizer.OptRuntime
				.callProp0(rs, "isValidRow", cx, parentScope))) {
			placeID = org.mozilla.javascript.optimizer.OptRuntime
					.call1(
							org.mozilla.javascript.ScriptRuntime
									.getPropFunctionAndThis(rs, "fieldByName",
											cx, parentScope),
							org.mozilla.javascript.ScriptRuntime
									.lastStoredScriptable(cx), "placeID", cx,
							parentScope);
			// Advances the cursor so the loop can reach its end.
			org.mozilla.javascript.optimizer.OptRuntime.callProp0(rs, "next",
					cx, parentScope);
		}
		// Closes the result set before the database.
		org.mozilla.javascript.optimizer.OptRuntime
				.callProp0(rs, "close", cx, parentScope);
		org.mozilla.javascript.optimizer.OptRuntime.callProp0(db, "close", cx,
				parentScope);
		return placeID;
	}

	/**
	 * The script body that runs for functionId 0. It prepares _scope and then creates one function
	 * object for each id from 1 to 6. It returns undefined, so a script run produces no value; its
	 * only effect is the set of functions handed to the runtime.
	 */
	private static java.lang.Object runScript(library_dataInstitution fn,
			org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable _scope,
			org.mozilla.javascript.Scriptable _thisObj,
			java.lang.Object[] args) {
		library_dataInstitution funObj = null;

		// initScript must run before the functions are created. It prepares _scope from the name
		// and count metadata this class reports for functionId 0, which lists the six function
		// names.
		org.mozilla.javascript.ScriptRuntime.initScript(fn, _thisObj, cx,
				_scope, false);

		// Each function object is built with the script's _scope, which becomes its
		// getParentScope(). That is where the run methods later find Titanium and conferenceID.
		// The same three steps repeat for ids 2 to 6, with funObj reused as a temporary.
		funObj = new library_dataInstitution(_scope, cx, 1);
		funObj.parentFunction = fn;
		org.mozilla.javascript.optimizer.OptRuntime.initFunction(funObj, 1,
				_scope, cx);

		funObj = new library_dataInstitution(_scope, cx, 2);
		funObj.parentFunction = fn;
		org.mozilla.javascript.optimizer.OptRuntime.initFunction(funObj, 1,
				_scope, cx);

		funObj = new library_dataInstitution(_scope, cx, 3);
		funObj.parentFunction = fn;
		org.mozilla.javascript.optimizer.OptRuntime.initFunction(funObj, 1,
				_scope, cx);

		funObj = new library_dataInstitution(_scope, cx, 4);
		funObj.parentFunction = fn;
		org.mozilla.javascript.optimizer.OptRuntime.initFunction(funObj, 1,
				_scope, cx);

		funObj = new library_dataInstitution(_scope, cx, 5);
		funObj.parentFunction = fn;
		org.mozilla.javascript.optimizer.OptRuntime.initFunction(funObj, 1,
				_scope, cx);

		funObj = new library_dataInstitution(_scope, cx, 6);
		funObj.parentFunction = fn;
		org.mozilla.javascript.optimizer.OptRuntime.initFunction(funObj, 1,
				_scope, cx);

		return org.mozilla.javascript.Undefined.instance;
	}

	/**
	 * Builds the script instance with functionId 0. main uses it, and call and exec route it to
	 * runScript.
	 */
	public library_dataInstitution() {
		this.functionId = 0;
	}

	/**
	 * Builds a function object of the given id. The switch calls a per-id init method, but every
	 * branch, including the default, ends in the same initScriptFunction call with _scope.
	 */
	public library_dataInstitution(org.mozilla.javascript.Scriptable _scope,
			org.mozilla.javascript.Context cx, int functionId) {
		super();
		this.functionId = functionId;
		switch (functionId) {
		case 1:
			initGeneralInformation(cx, _scope);
			break;
		case 2:
			initExtraInformation(cx, _scope);
			break;
		case 3:
			initPersons(cx, _scope);
			break;
		case 4:
			initAttachments(cx, _scope);
			break;
		case 5:
			initSponsoredSessions(cx, _scope);
			break;
		case 6:
			initPlace(cx, _scope);
			break;
		default:
			initGeneralInformation(cx, _scope);
			break;
		}
	}

	/**
	 * This and the five init methods that follow differ only in name. Each sets up this object
	 * against _scope, which is what getParentScope later returns.
	 */
	private final void initGeneralInformation(
			org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable _scope) {
		initScriptFunction(cx, _scope);
	}

	private final void initExtraInformation(org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable _scope) {
		initScriptFunction(cx, _scope);
	}

	private final void initPersons(org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable _scope) {
		initScriptFunction(cx, _scope);
	}

	private final void initAttachments(org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable _scope) {
		initScriptFunction(cx, _scope);
	}

	private final void initSponsoredSessions(org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable _scope) {
		initScriptFunction(cx, _scope);
	}

	private final void initPlace(org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable _scope) {
		initScriptFunction(cx, _scope);
	}

	/**
	 * Hands a fresh script instance and the command-line arguments to TiScriptRunner.main.
	 */
	public static void main(java.lang.String[] args) {
		org.appcelerator.titanium.TiScriptRunner.main(
				new library_dataInstitution(), args);
	}

	/**
	 * The single entry for every invocation. When no top-level call is active in cx, doTopCall
	 * sets one up and calls back into this method, which then reaches the switch. Ids 1 to 6 go to
	 * their query method, and any other id, including 0, runs the script body.
	 */
	public final java.lang.Object call(org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable _scope,
			org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args) {
		java.lang.Object result;
		if (!org.mozilla.javascript.ScriptRuntime.hasTopCall(cx)) {
			result = org.mozilla.javascript.ScriptRuntime.doTopCall(this, cx,
					_scope, thisObj, args);
		} else {
			switch (functionId) {
			case 1:
				result = runGeneralInformation(this, cx, _scope, thisObj, args);
				break;
			case 2:
				result = runExtraInformation(this, cx, _scope, thisObj, args);
				break;
			case 3:
				result = runPersons(this, cx, _scope, thisObj, args);
				break;
			case 4:
				result = runAttachments(this, cx, _scope, thisObj, args);
				break;
			case 5:
				result = runSponsoredSessions(this, cx, _scope, thisObj, args);
				break;
			case 6:
				result = runPlace(this, cx, _scope, thisObj, args);
				break;
			default:
				result = runScript(this, cx, _scope, thisObj, args);
				break;
			}
		}
		return result;
	}

	/**
	 * Runs this object as a script, passing _scope both as the scope and as this, with no
	 * arguments.
	 */
	public final java.lang.Object exec(org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable _scope) {
		return call(cx, _scope, _scope, null);
	}

	/**
	 * Maps each id to the JavaScript function name it runs under. The names match those listed for
	 * the script in getParamOrVarName, so the two tables must be changed together.
	 */
	public java.lang.String getFunctionName() {
		String result;
		switch (functionId) {
		case 1:
			result = "getInstitutionGeneralInformation";
			break;
		case 2:
			result = "getInstitutionExtraInformation";
			break;
		case 3:
			result = "getInstitutionPersons";
			break;
		case 4:
			result = "getInstitutionAttachments";
			break;
		case 5:
			result = "getInstitutionSponsoredSessions";
			break;
		case 6:
			result = "getInstitutionPlace";
			break;
		default:
			result = "";
			break;
		}
		return result;
	}

	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * Counts parameters plus local variables for each id, and must match the entries
	 * getParamOrVarName returns. Persons (id 3) has conferenceID, institutionID, db, attendees and
	 * rs, giving 5. Place (id 6) has institutionID, db, placeID and rs, giving 4. The script has
	 * its six function names, giving 6.
	 */
	public int getParamAndVarCount() {
		int result;
		switch (functionId) {
		case 1:
			result = 5;
			break;
		case 2:
			result = 5;
			break;
		case 3:
			result = 5;
			break;
		case 4:
			result = 5;
			break;
		case 5:
			result = 4;
			break;
		case 6:
			result = 4;
			break;
		default:
			result = 6;
			break;
		}
		return result;
	}

	/**
	 * 2 for the four functions taking (conferenceID, institutionID) and 1 for the two taking only
	 * institutionID. runSponsoredSessions and runPlace read the conference id from scope.
	 */
	public int getParamCount() {
		int result;
		// The script instance, in the default branch, declares no parameters, so it reports 0.
		switch (functionId) {
		case 1:
			result = 2;
			break;
		case 2:
			result = 2;
			break;
		case 3:
			result = 2;
			break;
		case 4:
			result = 2;
			break;
		case 5:
			result = 1;
			break;
		case 6:
			result = 1;
			break;
		default:
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * Every branch for every id and index returns false, so no parameter or variable is reported
	 * as constant.
	 */
	public boolean getParamOrVarConst(int index) {
		boolean result;
		switch (functionId) {
		case 1:
			switch (index) {
			case 0:
				result = false;
				break;
			case 1:
				result = false;
				break;
			case 2:
				result = false;
				break;
			case 3:
				result = false;
				break;
			case 4:
				result = false;
				break;
			default:
				result = false;
				break;
			}
			break;
		case 2:
			switch (index) {
			case 0:
				result = false;
				break;
			case 1:
				result = false;
				break;
			case 2:
				result = false;
				break;
			case 3:
				result = false;
				break;
			case 4:
				result = false;
				break;
			default:
				result = false;
				break;
			}
			break;
		case 3:
			switch (index) {
			case 0:
				result = false;
				break;
			case 1:
				result = false;
				break;
			case 2:
				result = false;
				break;
			case 3:
				result = false;
				break;
			case 4:
				result = false;
				break;
			default:
				result = false;
				break;
			}
			break;
		case 4:
			switch (index) {
			case 0:
				result = false;
				break;
			case 1:
				result = false;
				break;
			case 2:
				result = false;
				break;
			case 3:
				result = false;
				break;
			case 4:
				result = false;
				break;
			default:
				result = false;
				break;
			}
			break;
		case 5:
			switch (index) {
			case 0:
				result = false;
				break;
			case 1:
				result = false;
				break;
			case 2:
				result = false;
				break;
			case 3:
				result = false;
				break;
			default:
				result = false;
				break;
			}
			break;
		case 6:
			switch (index) {
			case 0:
				result = false;
				break;
			case 1:
				result = false;
				break;
			case 2:
				result = false;
				break;
			case 3:
				result = false;
				break;
			default:
				result = false;
				break;
			}
			break;
		default:
			switch (index) {
			case 0:
				result = false;
				break;
			case 1:
				result = false;
				break;
			case 2:
				result = false;
				break;
			case 3:
				result = false;
				break;
			case 4:
				result = false;
				break;
			case 5:
				result = false;
				break;
			default:
				result = false;
				break;
			}
			break;
		}
		return result;
	}

	/**
	 * Names are listed with parameters first and then locals in declaration order; for id 1,
	 * indexes 0 and 1 are the parameters and 2 to 4 are db, institution and rs. An index past the
	 * end falls back to the name at index 0. Adding a local to a query function means updating
	 * this table and getParamAndVarCount together.
	 */
	public java.lang.String getParamOrVarName(int index) {
		String result;
		switch (functionId) {
		case 1:
			switch (index) {
			case 0:
				result = "conferenceID";
				break;
			case 1:
				result = "institutionID";
				break;
			case 2:
				result = "db";
				break;
			case 3:
				result = "institution";
				break;
			case 4:
				result = "rs";
				break;
			default:
				result = "conferenceID";
				break;
			}
			break;
		case 2:
			switch (index) {
			case 0:
				result = "conferenceID";
				break;
			case 1:
				result = "institutionID";
				break;
			case 2:
				result = "db";
				break;
			case 3:
				result = "institution";
				break;
			case 4:
				result = "rs";
				break;
			default:
				result = "conferenceID";
				break;
			}
			break;
		case 3:
			switch (index) {
			case 0:
				result = "conferenceID";
				break;
			case 1:
				result = "institutionID";
				break;
			case 2:
				result = "db";
				break;
			case 3:
				result = "attendees";
				break;
			case 4:
				result = "rs";
				break;
			default:
				result = "conferenceID";
				break;
			}
			break;
		case 4:
			switch (index) {
			case 0:
				result = "conferenceID";
				break;
			case 1:
				result = "institutionID";
				break;
			case 2:
				result = "db";
				break;
			case 3:
				result = "attachments";
				break;
			case 4:
				result = "rs";
				break;
			default:
				result = "conferenceID";
				break;
			}
			break;
		case 5:
			switch (index) {
			case 0:
				result = "institutionID";
				break;
			case 1:
				result = "db";
				break;
			case 2:
				result = "sessions";
				break;
			case 3:
				result = "rs";
				break;
			default:
				result = "institutionID";
				break;
			}
			break;
		case 6:
			switch (index) {
			case 0:
				result = "institutionID";
				break;
			case 1:
				result = "db";
				break;
			case 2:
				result = "placeID";
				break;
			case 3:
				result = "rs";
				break;
			default:
				result = "institutionID";
				break;
			}
			break;
		// For the script instance the variables are the six function names, in the order runScript
		// creates ids 1 to 6.
		default:
			switch (index) {
			case 0:
				result = "getInstitutionGeneralInformation";
				break;
			case 1:
				result = "getInstitutionExtraInformation";
				break;
			case 2:
				result = "getInstitutionPersons";
				break;
			case 3:
				result = "getInstitutionAttachments";
				break;
			case 4:
				result = "getInstitutionSponsoredSessions";
				break;
			case 5:
				result = "getInstitutionPlace";
				break;
			default:
				result = "getInstitutionGeneralInformation";
				break;
			}
			break;
		}
		return result;
	}

}
