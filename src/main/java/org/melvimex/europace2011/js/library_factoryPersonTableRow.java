/*
 * Builds Titanium table rows that show a person, with optional avatar, name, affiliation and a
 * favorite icon, as a Rhino script that defines one global function. A single class stands for
 * three callables, and `functionId` picks which body `call` runs: 0 is the top-level script, 1 is
 * `createPersonTableRow`, and 2 is the `updateFavorite` closure attached to each row. Running the
 * script (id 0) binds `createPersonTableRow` in the scope. Each call of that function builds one
 * row in its own activation scope and creates a fresh id-2 function whose parent scope is that
 * activation, so the closure finds the row's own `favoriteIconView`. The row is first rendered
 * with the favorite state from `_args.isFavorite`.
 */
package org.melvimex.europace2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class library_factoryPersonTableRow extends NativeFunction implements Script
{
  /**
   * Boxed divisor used to halve `row_text_margin_left` and `topH` when centering icons; it is
   * converted with `toNumber` at each use.
   */
  private static Integer two = new Integer(2);
  /**
   * Selects the body run by `call` and the metadata returned by the getters: 0 is the script, 1 is
   * the row factory, 2 is the favorite updater.
   */
  private int functionId;
  /**
   * Links a nested function to the script-level instance that created it; the updater gets its
   * factory's link copied over.
   */
  private library_factoryPersonTableRow parentFunction;

  /**
   * Body of `createPersonTableRow(_args)`: every local (`row`, `topH`, `nLines`, the views) lives
   * on the activation object, so the id-2 closure created below can later resolve
   * `favoriteIconView` by name.
   */
  private static Object createPersonTableRow(library_factoryPersonTableRow function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    // The activation's parent is the scope the function was defined in, so globals such as
    // `Titanium` and `CC` resolve through it.
    Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
    // Entering here and exiting in the `finally` keeps the context's activation stack balanced
    // even when a Titanium call throws.
    ScriptRuntime.enterActivationFunction(cx, activation);
    try {
      // Creates the row; `filter` joins name and affiliation with a space, for example "Ada" and
      // "Lab" give "Ada Lab". `lastStoredScriptable` must be read straight after
      // `getPropFunctionAndThis`, which stored `Titanium.UI` as the `this` for the call. The
      // zeroed flag arrays mark every literal entry as a plain value.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createTableViewRow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"rightImage", "filter", "className", "height", "focusable"}, new Object[]{"../images/small_arrow.png", ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "name", cx, activation), " "), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "affiliation", cx, activation), cx), "doubleline_row", "auto", Boolean.TRUE}, new int[5], cx, activation), cx, activation), cx, activation, "row");
      // `topH` is the running vertical offset where the next label starts; it begins at the
      // style's top margin.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_margin_top", cx, activation), cx, activation, "topH");

      // The `NoWarn` lookup lets a missing `allow_person_avatar` read as undefined, which is
      // falsy, so no avatar view is added.
      if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "SETTING", cx, activation), "allow_person_avatar", cx)))
      {
        // Avatar uses `_args.picture` as background and is centered horizontally in the left
        // margin: a margin of 40 gives x = 20.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "iconView"), org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "center", "height", "width"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "picture", cx, activation), ScriptRuntime.newObjectLiteral(new Object[]{"x"}, new Object[]{org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_text_margin_left", cx, activation)) / ScriptRuntime.toNumber(two))} , new int[1], cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_icon_height", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_icon_width", cx, activation)}, new int[4], cx, activation), cx, activation), cx, activation, "iconView");
        org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "iconView"), cx, activation);
      }

      // `nLines` is set to 1 before each label and feeds the height formula below.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "nLines"), org.mozilla.javascript.optimizer.OptRuntime.oneObj, cx, activation, "nLines");

      // Label height is ((nLines - 1) * linespacing + 1) * fontSize + constant_textmargin. With
      // nLines 1 the linespacing term drops out, so a size of 16 and a margin of 4 give 20.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "nameLabel"), org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "color", "top", "left", "height", "width"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "name", cx, activation), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_title_size", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_title_weight", cx, activation)}, new int[2], cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_color", cx, activation), ScriptRuntime.name(cx, activation, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_text_margin_left", cx, activation), ScriptRuntime.add(org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(org.mozilla.javascript.optimizer.OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "nLines")) - ScriptRuntime.toNumber(org.mozilla.javascript.optimizer.OptRuntime.oneObj)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "linespacing", cx, activation))), org.mozilla.javascript.optimizer.OptRuntime.oneObj, cx)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_title_size", cx, activation))), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "constant_textmargin", cx, activation), cx), "auto"}, new int[7], cx, activation), cx, activation), cx, activation, "nameLabel");
      org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "nameLabel"), cx, activation);
      // Advances `topH` past the name label by adding the height read back from the label and
      // `row_separator`. For example, 5 + 20 + 2 gives 27, which becomes the affiliation label's
      // top.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "topH"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(cx, activation, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "nameLabel"), "height", cx, activation), cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_separator", cx, activation), cx), cx, activation, "topH");

      // Reset so the affiliation label's height is again computed for one line.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "nLines"), org.mozilla.javascript.optimizer.OptRuntime.oneObj, cx, activation, "nLines");

      // Affiliation label is placed at the updated `topH` and also pinned to `row_margin_bottom`
      // from below; its height uses the affiliation font size in the same formula as the name
      // label.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "affiliationLable"), org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "font", "color", "top", "bottom", "left", "height", "width"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "affiliation", cx, activation), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_affiliation_size", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_affiliation_weight", cx, activation)}, new int[2], cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_color", cx, activation), ScriptRuntime.name(cx, activation, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_margin_bottom", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_text_margin_left", cx, activation), ScriptRuntime.add(org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(org.mozilla.javascript.optimizer.OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "nLines")) - ScriptRuntime.toNumber(org.mozilla.javascript.optimizer.OptRuntime.oneObj)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "linespacing", cx, activation))), org.mozilla.javascript.optimizer.OptRuntime.oneObj, cx)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_affiliation_size", cx, activation))), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "constant_textmargin", cx, activation), cx), "auto"}, new int[8], cx, activation), cx, activation), cx, activation, "affiliationLable");
      org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "affiliationLable"), cx, activation);
      // After this, `topH` spans both labels plus the bottom margin. For example, 27 + 18 + 5
      // gives 50, and the favorite icon is centered on half of it.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "topH"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(cx, activation, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "affiliationLable"), "height", cx, activation), cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_margin_bottom", cx, activation), cx), cx, activation, "topH");

      // Loose JavaScript equality on `Titanium.Platform.name`: platforms other than "iPhone OS"
      // get a plain view whose `backgroundImage` is set later, and "iPhone OS" gets an image view
      // whose `image` is set. `anonymousFavoriteUpdate` branches the same way, so the property it
      // writes matches the view made here.
      if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Platform", cx, activation), "name", cx, activation), "iPhone OS"))
      {
        // Icon center is (row_text_margin_left / 2, topH / 2). With a margin of 40 and topH of 50
        // that is (20, 25), so it must be built after both labels have moved `topH`.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "favoriteIconView"), org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"center", "height", "width"}, new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"x", "y"}, new Object[]{org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_text_margin_left", cx, activation)) / ScriptRuntime.toNumber(two)), org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "topH")) / ScriptRuntime.toNumber(two))}, new int[2], cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "section_icon_height", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "section_icon_width", cx, activation)}, new int[3], cx, activation), cx, activation), cx, activation, "favoriteIconView");
      }
      else
      {
        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "favoriteIconView"), org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createImageView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"center", "height", "width"}, new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"x", "y"}, new Object[]{org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_text_margin_left", cx, activation)) / ScriptRuntime.toNumber(two)), org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "topH")) / ScriptRuntime.toNumber(two))}, new int[2], cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "section_icon_height", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "section_icon_width", cx, activation)}, new int[3], cx, activation), cx, activation), cx, activation, "favoriteIconView");
      }

      // The icon is added to the row before its image is chosen; the update call further down only
      // changes a property on the same object.
      org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "favoriteIconView"), cx, activation);

      Object rowObject = ScriptRuntime.name(cx, activation, "row");
      // New updater per row, scoped to this call's activation, so each row's closure updates its
      // own `favoriteIconView`.
      library_factoryPersonTableRow updateFavorite = new library_factoryPersonTableRow(activation, cx, 2);
      updateFavorite.parentFunction = function.parentFunction;
      // Exposes the updater as `row.updateFavorite` so callers can change the favorite state after
      // the row is built.
      ScriptRuntime.setObjectProp(rowObject, "updateFavorite", updateFavorite, cx);

      // Sets the initial icon through the same path later updates use; it relies on
      // `favoriteIconView` having been bound above.
      org.mozilla.javascript.optimizer.OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "updateFavorite", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "isFavorite", cx, activation), cx, activation);
      return ScriptRuntime.name(cx, activation, "row");
    }
    finally
    {
      ScriptRuntime.exitActivationFunction(cx);
    }
  }
  /**
   * Body of `row.updateFavorite(isFavorite)`: it picks the favorite or not-favorite image and
   * writes it to the view found by name in the factory activation that created this closure.
   */
  private static Object anonymousFavoriteUpdate(library_factoryPersonTableRow function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
    Scriptable parentScope = function.getParentScope();
    // With no argument, padding supplies undefined, which is falsy, so the not-favorite image is
    // shown.
    Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
    Object isFavorite = paddedArgs[0];
    String imagePath;
    if (!ScriptRuntime.toBoolean(isFavorite))
      imagePath = "../images/small_isNotFavorite.png";
    else {
      imagePath = "../images/small_isFavorite.png";
    }
    // Uses the same platform test as the factory: `backgroundImage` for the plain view, `image`
    // for the image view.
    if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "name", cx, parentScope), "iPhone OS"))
      ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "favoriteIconView"), "backgroundImage", imagePath, cx);
    else {
      ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "favoriteIconView"), "image", imagePath, cx);
    }
    return Undefined.instance;
  }

  /**
   * Top-level script body: it sets up the script's declarations, then creates the id-1 function
   * and binds it in `scope` as `createPersonTableRow`; running it builds no row.
   */
  private static Object runScript(library_factoryPersonTableRow function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
    ScriptRuntime.initScript(function, thisObj, cx, scope, false);
    library_factoryPersonTableRow createFunction = new library_factoryPersonTableRow(scope, cx, 1);
    createFunction.parentFunction = function;
    // The type argument 1 defines the function as a declaration in the given scope, which makes it
    // callable by name from other scripts sharing that scope.
    org.mozilla.javascript.optimizer.OptRuntime.initFunction(createFunction, 1, scope, cx);
    return Undefined.instance;
  }

  /**
   * Script-level instance (id 0), as used by `main`.
   */
  public library_factoryPersonTableRow()
  {
    this.functionId = 0;
  }

  /**
   * Ids 1 and 2 get their parent scope set here. The factory gets the script scope, and the
   * updater gets the factory activation its closure depends on.
   */
  public library_factoryPersonTableRow(Scriptable scope, Context cx, int id) {
    this.functionId = id;
    switch (id) {
    case 2:
      initAnonymousBody(cx, scope);
      break;
    default:
      initScriptBody(cx, scope);
      break;
    }
  }

  /**
   * Sets the parent scope and prototype for the script and factory instances.
   */
  private final void initScriptBody(Context cx, Scriptable scope)
  {
    initScriptFunction(cx, scope);
  }

  /**
   * Same setup for the updater; it is kept separate so id 2 has its own entry point.
   */
  private final void initAnonymousBody(Context cx, Scriptable scope) {
    initScriptFunction(cx, scope);
  }

  /**
   * Runs the script through Titanium's runner with a fresh id-0 instance.
   */
  public static void main(String[] args) {
    TiScriptRunner.main(new library_factoryPersonTableRow(), args);
  }

  @Override
  public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    // Without an active top-level call, `doTopCall` sets one up and calls back into this method,
    // so the `functionId` dispatch always runs inside a top call.
    if (ScriptRuntime.hasTopCall(cx)) {
      switch (this.functionId)
      {
      case 1:
        return createPersonTableRow(this, cx, scope, thisObj, args);
      case 2:
        return anonymousFavoriteUpdate(this, cx, scope, thisObj, args);
      default:
        return runScript(this, cx, scope, thisObj, args);
      }
    }
    return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
  }

  @Override
  public final Object exec(Context cx, Scriptable scope)
  {
    // Runs the script with the scope as `this` and no arguments; `runScript` reads no arguments.
    return call(cx, scope, scope, null);
  }

  @Override
  public String getFunctionName() {
    // Only the factory has a name; the script and the updater report an empty name.
    switch (this.functionId) {
    case 1:
      return "createPersonTableRow";
    case 2:
      return "";
    default:
      return "";
    }
  }

  @Override
  public int getLanguageVersion() {
    // 0 leaves the language version unspecified.
    return 0;
  }

  @Override
  public int getParamAndVarCount() {
    // Slot counts per body: the factory reports 7 (parameter `_args` plus its locals), the updater
    // 2, the script 1.
    switch (this.functionId) {
    case 1:
      return 7;
    case 2:
      return 2;
    default:
      return 1;
    }
  }

  @Override
  public int getParamCount() {
    // The factory and the updater each take one parameter (`_args` and `isFavorite`), and the
    // script takes none.
    switch (this.functionId) {
    case 1:
      return 1;
    case 2:
      return 1;
    default:
      return 0;
    }
  }

  @Override
  public boolean getParamOrVarConst(int index) {
    // No parameter or variable of any body is declared constant.
    switch (this.functionId) {
    case 1:
      switch (index) {
      default:
        return false;
      }
    case 2:
      switch (index) {
      default:
        return false;
      }
    default:
      break;
    }
    return false;
  }

  @Override
  public String getParamOrVarName(int index) {
    // Index 0 is the parameter in both functions (`_args`, `isFavorite`), and higher indices name
    // locals. The script's single slot is `createPersonTableRow`.
    switch (this.functionId) {
    case 1:
      switch (index) {
      case 1:
        return "topH";
      case 2:
        return "iconView";
      case 3:
        return "nLines";
      case 4:
        return "nameLabel";
      case 5:
        return "affiliationLable";
      case 6:
        return "favoriteIconView";
      default:
        return "_args";
      }
    case 2:
      switch (index) {
      case 1:
        return "logo";
      default:
        return "isFavorite";
      }
    default:
      return "createPersonTableRow";
    }
  }
}
