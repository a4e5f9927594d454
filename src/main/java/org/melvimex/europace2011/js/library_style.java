/*
 * Runs a script body in Rhino that builds a global style table, CC.UI.STYLE, and a table of flags,
 * CC.UI.SETTING, with each size scaled by one density factor. runScript first sets
 * DENSITY_MULTIPLIER to 1. On Android it then reads Titanium.Platform.displayCaps.density, logs
 * it, and sets the factor to 0.75, 1 or 1.5. Next it creates CC, CC.UI and CC.UI.STYLE in that
 * order and fills in colours, font names, weights and sizes, where each size is a base integer
 * times the factor. call and exec are the entry points, and both reach runScript, which shares
 * state with other code only through names in the scope.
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

/**
 * Acts as both a function object and a Script, so the same body can be run through exec or invoked
 * through call. The metadata methods at the end describe a body with no parameters and one
 * variable, DENSITY_MULTIPLIER.
 */
public class library_style extends NativeFunction implements Script
{
/**
 * Boxed factors picked by density: 0.75 for "low" and 1.5 for "high". "medium", any other string
 * and any non-Android platform use the value held by OptRuntime.oneObj instead.
 */
private static Double SCALE_0_75 = OptRuntime.wrapDouble(0.75);
private static Double SCALE_1_5 = OptRuntime.wrapDouble(1.5);
/**
 * The SIZE_ fields hold base, unscaled sizes. runScript converts each one with toNumber and
 * multiplies it by DENSITY_MULTIPLIER, so SIZE_35 becomes a tabs_height of 26.25 at low density,
 * 35 at medium and 52.5 at high. Many style entries share one base; changing a field changes every
 * entry that uses it.
 */
private static Integer SIZE_35 = new Integer(35);
private static Integer SIZE_12 = new Integer(12);
private static Integer SIZE_60 = new Integer(60);
private static Integer SIZE_44 = new Integer(44);
private static Integer SIZE_50 = new Integer(50);
/**
 * Used as linespacing with no density scaling, so linespacing stays 1.15 on every device and
 * density.
 */
private static Double SCALE_1_15 = OptRuntime.wrapDouble(1.15);
private static Integer SIZE_5 = new Integer(5);
private static Integer SIZE_30 = new Integer(30);
private static Integer SIZE_18 = new Integer(18);
private static Integer SIZE_75 = new Integer(75);
private static Integer SIZE_20 = new Integer(20);
private static Integer SIZE_40 = new Integer(40);
private static Integer SIZE_14 = new Integer(14);
private static Integer SIZE_90 = new Integer(90);
/**
 * Base for mainmenu_width. It is the only size scaled by Math.max(DENSITY_MULTIPLIER, 1) rather
 * than by the raw factor, so it never drops below 200.
 */
private static Integer SIZE_200 = new Integer(200);
private static Integer SIZE_55 = new Integer(55);
private static Integer SIZE_16 = new Integer(16);
/**
 * Shared with SIZE_84 by mainmenu_logo and update_logo. Both logos keep the same 320 by 84
 * proportion at every density, for example 240 by 63 at low and 480 by 126 at high.
 */
private static Integer SIZE_320 = new Integer(320);
private static Integer SIZE_84 = new Integer(84);
private static Integer SIZE_250 = new Integer(250);
private static Integer SIZE_100 = new Integer(100);
private static Integer SIZE_10 = new Integer(10);
private library_style delegate;
private Object[] reserved;
private int scriptId = 0;

/**
 * Executes the script body against scope and returns the completion value, which is the value of
 * the last assignment: the boolean true stored in allow_sessiontype_avatar. initScript runs first
 * so that DENSITY_MULTIPLIER is declared as a variable of the scope before any setName or name
 * lookup uses it. args is never read.
 */
private static Object runScript(final library_style script, final Context cx, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
ScriptRuntime.initScript(script, thisObj, cx, scope, false);
// Holds the result of the latest statement; it stays Undefined only until the first assignment
// below.
Object value = Undefined.instance;
// The factor starts at 1, so non-Android platforms and Android densities other than "low",
// "medium" or "high" all get unscaled sizes. bind finds the scope that holds the name, and setName
// writes the value there.
ScriptRuntime.setName(ScriptRuntime.bind(cx,scope, "DENSITY_MULTIPLIER"),OptRuntime.oneObj, cx, scope, "DENSITY_MULTIPLIER");
// Compares Titanium.Platform.osname using loose equality (ScriptRuntime.eq, the JavaScript ==
// operator). Each step is a fresh lookup, so a missing Titanium or Platform object raises a script
// error here instead of skipping the branch.
if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "osname", cx, scope), "android")) {
// Logs the density through Titanium.API.info, with "Density: " joined on by ScriptRuntime.add, for
// example "Density: high". getPropFunctionAndThis stores the API object, so lastStoredScriptable
// can pass it to call1 as this.
value = 
						OptRuntime.call1(
							ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "API", cx, scope), "info", cx, scope), 
							ScriptRuntime.lastStoredScriptable(cx), 
							ScriptRuntime.add("Density: ", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "displayCaps", cx, scope), "density", cx, scope)), 
							cx, scope
						);
			// Reads density again from the platform object. The comparisons below use shallowEq,
			// the JavaScript === operator, so only these exact lowercase strings match.
			value = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "displayCaps", cx, scope), "density", cx, scope);
			if(ScriptRuntime.shallowEq("low", value)) {
// Low density shrinks every scaled size by a quarter. For example, the shortcuts_height base of 50
// becomes 50 * 0.75 = 37.5; no result is rounded.
value = ScriptRuntime.setName(ScriptRuntime.bind(cx,scope, "DENSITY_MULTIPLIER"),SCALE_0_75, cx, scope, "DENSITY_MULTIPLIER");
			}
			else {
// Nested tests. A value other than "medium" is checked against "high", and if it is not "high"
// either, the factor stays at the 1 set earlier. "medium" takes the else branch and sets 1
// explicitly.
if(!ScriptRuntime.shallowEq("medium", value)) {
if(ScriptRuntime.shallowEq("high", value)) {
// High density grows every scaled size by half. For example, row_iconbig_width becomes 75 * 1.5 =
// 112.5.
value = ScriptRuntime.setName(ScriptRuntime.bind(cx,scope, "DENSITY_MULTIPLIER"),SCALE_1_5, cx, scope, "DENSITY_MULTIPLIER");
				}			}
			else {
value = ScriptRuntime.setName(ScriptRuntime.bind(cx,scope, "DENSITY_MULTIPLIER"),OptRuntime.oneObj, cx, scope, "DENSITY_MULTIPLIER");
			}
	}
}
		// Binds CC to a new empty object literal (no property names, no values), so any earlier CC
		// object can no longer be reached through that name. CC.UI and then CC.UI.STYLE must be
		// created in this order, because each later line reads the object that the line before it
		// stored.
		value = ScriptRuntime.setName(ScriptRuntime.bind(cx,scope, "CC"),ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[]{},cx, scope), cx, scope, "CC");
		value = ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[]{},cx, scope), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[]{},cx, scope), cx);
		// Each entry below looks up CC, then UI, then STYLE by name before assigning. Colours,
		// weights and font names are stored as the literal strings shown.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "tabs_bgcolor", "#fff", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "tabs_bgcolor_iPhone", "#10AAAD", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "tabs_bgcolor_selectedAndroid", "#777", cx);
		// The pattern for scaled sizes: toNumber(base) * toNumber(DENSITY_MULTIPLIER), boxed again
		// by wrapDouble. DENSITY_MULTIPLIER is looked up afresh on each line, so the value in
		// scope when the line runs is the one used.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "tabs_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_35)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "tabs_text_color", "#006d75", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "tabs_text_color_select", "#fff", cx);
		// The tab text uses a base of 12, giving 9 at low density, 12 at medium and 18 at high.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "tabs_text_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_12)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "tabs_text_weight", "bold", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "tabs_text_fontfamily", "Helvetica Neue", cx);
		// The shortcut icon is 60 by 44 base units, which is 45 by 33 at low density and 90 by 66
		// at high.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "shortcuts_icon_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_60)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "shortcuts_icon_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_44)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "shortcuts_bgcolor", "#1d2124", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "shortcuts_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_50)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "content_bgcolor", "#fff", cx);
		// Stores the shared Double itself rather than a new product, since linespacing is not
		// scaled.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "linespacing", SCALE_1_15, cx);
		// A text margin with a base of 5: 3.75, 5 or 7.5 depending on the factor.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "constant_textmargin", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_5)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "title_bgcolor", "#006d75", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "title_color", "#fff", cx);
		// The title bar height of 30 and title size of 18 on the next line scale together, for
		// example to 45 and 27 at high density.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "title_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_30)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "title_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_18)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "title_weight", "bold", cx);
		// Width and height use the same base of 75, so the big row icon stays square at any
		// density.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_iconbig_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_75)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_iconbig_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_75)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_bgcolor", "#fff", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_selectedBgcolor", "#f00", cx);
		// row_color copies the stored shortcuts_bgcolor string, so this line must come after the
		// one that sets it. The value is copied once, so a later change to shortcuts_bgcolor would
		// not reach row_color.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_color", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "shortcuts_bgcolor", cx, scope), cx);
		// The small row icon is 20 by 20 base units: 15 by 15 at low density and 30 by 30 at high.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_icon_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_20)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_icon_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_20)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		// The top and bottom row margins share the base of 5, so they stay equal: 7.5 each at high
		// density.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_margin_top", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_5)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_margin_bottom", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_5)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		// row_separator is the factor alone, which is a base of 1 with no multiply: 0.75, 1 or
		// 1.5.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_separator", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		// The base of 40 gives 30 at low density and 60 at high. section_text_margin_left reads
		// this stored result further on.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_text_margin_left", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_40)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		// Row titles and page titles share the base of 14: 10.5 at low density and 21 at high.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_title_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_14)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_title_weight", "bold", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_pagetitle_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_14)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_pagetitle_weight", "bold", cx);
		// The row sub-entries (subtext, time, speaker, affiliation, job title) all use the base of
		// 12 with normal weight, so they change size together.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_subtext_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_12)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_subtext_weight", "normal", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_time_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_12)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_time_weight", "normal", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_speaker_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_12)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_speaker_weight", "normal", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_affiliation_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_12)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_affiliation_weight", "normal", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_jobtitle_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_12)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_jobtitle_weight", "normal", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_info_title_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_30)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "section_bgcolor", "#777", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "section_color", "#fff", cx);
		// The section header height of 30 matches row_info_title_height above, and both are 45 at
		// high density.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "section_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_30)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "section_icon_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_20)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "section_icon_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_20)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		// Copies row_text_margin_left, which is already scaled, so it is not multiplied again. At
		// high density both are 60; this line must follow the one that sets row_text_margin_left.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "section_text_margin_left", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "row_text_margin_left", cx, scope), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "section_text_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_14)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "section_text_weight", "bold", cx);
		// The time text starts at a base of 90, which is 135 at high density and 67.5 at low.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "section_timetext_margin_left", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_90)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "section_time_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_12)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "section_time_weight", "normal", cx);
		// Calls JavaScript Math.max(DENSITY_MULTIPLIER, 1), passing Math as this through
		// lastStoredScriptable. Low density therefore keeps 200 * 1 = 200, while high density
		// gives 200 * 1.5 = 300.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "mainmenu_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_200)* ScriptRuntime.toNumber(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "max", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"),OptRuntime.oneObj, cx, scope))), cx);
		// The main-menu icon is 50 by 50 base units, so it stays square: 37.5 at low density and
		// 75 at high.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "mainmenu_icon_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_50)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "mainmenu_icon_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_50)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "mainmenu_icon_bgcolor", "#3d3d3d", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "mainmenu_text_margin_left", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_55)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		// Takes the mainmenu_icon_bgcolor value set just above, so both are "#3d3d3d". This line
		// must stay after that one.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "mainmenu_text_color", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "mainmenu_icon_bgcolor", cx, scope), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "mainmenu_text_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_16)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "mainmenu_text_weight", "bold", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "mainmenu_text_fontfamily", "Helvetica Neue", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "mainmenu_logo_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_320)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "mainmenu_logo_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_84)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		// The progress bar is 250 by 50 base units: 187.5 by 37.5 at low density and 375 by 75 at
		// high. Its text size, on the line after, uses a base of 14.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "update_progressbar_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_250)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "update_progressbar_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_50)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "update_progressbar_text_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_14)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "update_progressbar_text_weight", "bold", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "update_color", "#777", cx);
		// The retry button is 50 wide by 30 high in base units, for example 75 by 45 at high
		// density.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "update_retrybutton_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_30)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "update_retrybutton_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_50)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "update_text_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_14)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "update_text_weight", "normal", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "update_logo_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_320)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "update_logo_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_84)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		// update_top uses the same base of 30 as many heights here, which gives 22.5 at low
		// density.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "update_top", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_30)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		// The search bar (base 40) is taller than its button (base 30). At high density they are
		// 60 and 45.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "searchBar_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_40)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "searchBar_button_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_30)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "searchBar_bgcolor", "#C6C6C6", cx);
		// The Java true is boxed to a Boolean and stored as a JavaScript boolean, not as a string.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "searchBar_showcancel", true, cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "searchBar_hint", "Search", cx);
		// The top-bar button is square, 30 by 30 base units, which is 45 by 45 at high density.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "topbarButton_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_30)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "topbarButton_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_30)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		// table_bottom has a base of 100: 75, 100 or 150 depending on the factor.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "table_bottom", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_100)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		// The bottom offset of the Facebook button (90) and of the Twitter button (40, next line)
		// stay 50 base units apart, which is 75 at high density.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "facebook_button_bottom", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_90)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "twitter_button_bottom", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_40)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "twitter_button_right", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_20)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		// The Twitter button is 100 by 30 base units, with a square icon of 20 on the lines below.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "twitter_button_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_100)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "twitter_button_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_30)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "twitter_button_icon_width", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_20)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "twitter_button_icon_height", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_20)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "twitter_button_color", "#fff", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "twitter_button_bgcolor", "#eee", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "twitter_button_bgcolor_focused", "#777", cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "twitter_button_bgcolor_selected", "#777", cx);
		// Reuses SIZE_35, the same base as tabs_height, so this margin and the tab height always
		// scale to the same value.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "twitter_button_text_margin_left", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_35)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "twitter_button_text_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_12)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "twitter_button_text_weight", "bold", cx);
		// The border size is the factor alone, like row_separator: 0.75, 1 or 1.5.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "twitter_button_border_size", OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		// A radius of 10 base units: 7.5, 10 or 15.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "STYLE", cx, scope), "twitter_button_border_radius", OptRuntime.wrapDouble(ScriptRuntime.toNumber(SIZE_10)*ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "DENSITY_MULTIPLIER"))), cx);
		// CC.UI.SETTING is created only after every STYLE entry. Like STYLE, it is a new empty
		// object on each run and must exist before the flags below are set.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "SETTING", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[]{},cx, scope), cx);
		// Boolean flags: each avatar flag is false except allow_sessiontype_avatar.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "SETTING", cx, scope), "allow_exhibitor_avatar", false, cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "SETTING", cx, scope), "allow_sponsor_avatar", false, cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "SETTING", cx, scope), "allow_person_avatar", false, cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "SETTING", cx, scope), "allow_session_avatar", false, cx);
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "SETTING", cx, scope), "allow_topic_avatar", false, cx);
		// The assigned value, true, becomes the value that runScript returns as the script's
		// completion value.
		value = ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "CC"), "UI", cx, scope), "SETTING", cx, scope), "allow_sessiontype_avatar", true, cx);
return value;
}
/**
 * Command-line entry point: it passes a new instance and the raw arguments to TiScriptRunner.main,
 * and nothing here reads args.
 */
public static void main(final String[] args) {
 TiScriptRunner.main(new library_style(),args);
}

/**
 * Runs the body inside a top-level call. When the Context has no top call active,
 * ScriptRuntime.doTopCall sets one up and calls back into this method, which then takes the
 * runScript branch. Otherwise runScript runs directly.
 */
public final Object call(final Context cx, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
			return ! ScriptRuntime.hasTopCall(cx) ?  ScriptRuntime.doTopCall(this,cx, scope, thisObj, args) : runScript(this,cx,scope,thisObj,args);
		}
/**
 * Takes no parameters. The single slot counted by getParamAndVarCount is the top-level variable.
 */
public int getParamCount() { return  0;}
public int getParamAndVarCount() { 	
			return 1; 
}

/**
 * The variable is never const, whatever index is asked for.
 */
public boolean getParamOrVarConst(int paramOrVarIndex) {
			return  false; 
}
/**
 * Returns the same name for any index, which matches the single slot counted above. initScript in
 * runScript uses this count and name to declare DENSITY_MULTIPLIER.
 */
public String getParamOrVarName(final int index) {
			 return "DENSITY_MULTIPLIER";
}
/**
 * An empty name marks the body as anonymous.
 */
public String getFunctionName() { return  "";}
public int getLanguageVersion() { return 0; }
/**
 * Script entry point: runs the body with scope as both the scope and this, and with null args,
 * which runScript never reads.
 */
public final Object exec(final Context cx, final Scriptable scope) {
          return call(cx, scope, scope, null);
}

}
