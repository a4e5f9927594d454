/*
 * Implements, as a Rhino function object, a small script that defines createPresentationTableRow,
 * which builds a Titanium table row holding time, title and speaker labels and a favorite icon.
 * One class stands for three script bodies, chosen by functionId: 0 runs the script, 1 builds a
 * row and 2 updates a row's favorite icon. Running the script registers the builder in scope. Each
 * builder call creates an activation scope holding the row, its labels, the icon and a running
 * height topH. It then creates a per-row updateFavorite function whose scope is that activation,
 * so a later call reaches that same row's icon. call routes every invocation to the body for the
 * instance's functionId.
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
 * Each instance runs one script body, picked by functionId; call, getFunctionName and the
 * parameter queries all switch on that same id.
 */
public class library_factoryPresentationTableRow
    extends NativeFunction
    implements Script
{

    // Builds a table row with time, title and speaker labels plus a favorite icon.
    private static Object createPresentationTableRow(library_factoryPresentationTableRow function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // The activation holds _args and the six locals that getParamOrVarName lists for id 1.
        // Every name lookup below, such as row, topH and timeLabel, resolves through it before
        // reaching the global Titanium and CC objects.
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        // Must be balanced by exitActivationFunction, which the finally block guarantees even if a
        // Titanium call throws.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            // lastStoredScriptable returns the Titanium.UI object that getPropFunctionAndThis just
            // stored, so it is passed as `this` to createTableViewRow. It must be read immediately
            // after that lookup. The filter string joins time, title, speaker and affiliation with
            // spaces; a missing field becomes the text "undefined" under JavaScript string
            // concatenation.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createTableViewRow", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[] {
                        "rightImage", "filter", "className", "height", "focusable"
                    }, new Object[] {
                        "../images/small_arrow.png", ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "time", cx, activation), " "), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "title", cx, activation), cx), " "), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "speaker", cx, activation), cx), " "), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "affiliation", cx, activation), cx), "presentation_row", "auto", Boolean.valueOf(true)
                    }, new int[5], cx, activation), cx, activation), cx, activation, "row");
            // topH is the running vertical offset where the next label starts, beginning at the
            // style's top margin; after the last label it becomes the row height.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_margin_top", cx, activation), cx, activation, "topH");
            // The time label is sized for one line.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "nLines"), OptRuntime.oneObj, cx, activation, "nLines");
            // Time label
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "timeLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[] {
                        "text", "font", "color", "top", "left", "height", "width"
                    }, new Object[] {
                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "time", cx, activation), ScriptRuntime.newObjectLiteral(new Object[] {
                            "fontSize", "fontWeight"
                        }, new Object[] {
                            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_time_size", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_time_weight", cx, activation)
                        }, new int[2], cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_color", cx, activation), ScriptRuntime.name(cx, activation, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_text_margin_left", cx, activation), ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "nLines")) - ScriptRuntime.toNumber(OptRuntime.oneObj)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "linespacing", cx, activation))), OptRuntime.oneObj, cx)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_time_size", cx, activation))), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "constant_textmargin", cx, activation), cx), "auto"
                    }, new int[7], cx, activation), cx, activation), cx, activation, "timeLabel");
            // Adding the label to the row before topH advances does not affect layout, because
            // each label's top was already fixed from topH when it was created.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.name(cx, activation, "timeLabel"), cx, activation);
            // Advances topH past the time label and a separator gap. Example: top margin 5, label
            // height 16 and separator 3 give topH 24 for the title label. If any style value is a
            // string, JavaScript + concatenates instead of summing.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "topH"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(cx, activation, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "timeLabel"), "height", cx, activation), cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_separator", cx, activation), cx), cx, activation, "topH");
            // The title label is sized for two lines, so its height formula adds one linespacing
            // step.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "nLines"), two, cx, activation, "nLines");
            // Title label
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "titleLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[] {
                        "text", "font", "color", "top", "left", "height", "width"
                    }, new Object[] {
                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "title", cx, activation), ScriptRuntime.newObjectLiteral(new Object[] {
                            "fontSize", "fontWeight"
                        }, new Object[] {
                            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_title_size", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_title_weight", cx, activation)
                        }, new int[2], cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_color", cx, activation), ScriptRuntime.name(cx, activation, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_text_margin_left", cx, activation), ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "nLines")) - ScriptRuntime.toNumber(OptRuntime.oneObj)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "linespacing", cx, activation))), OptRuntime.oneObj, cx)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_title_size", cx, activation))), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "constant_textmargin", cx, activation), cx), "auto"
                    }, new int[7], cx, activation), cx, activation), cx, activation, "titleLabel");
            // Attaches the title label at the offset computed from the time label's height.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.name(cx, activation, "titleLabel"), cx, activation);
            // Advances topH past the title label's computed height plus the separator. Example: 24
            // + 34.8 + 3 gives 61.8 for the speaker label's top.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "topH"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(cx, activation, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "titleLabel"), "height", cx, activation), cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_separator", cx, activation), cx), cx, activation, "topH");
            // The speaker label is also sized for two lines; nLines must be set before the label
            // is created, because its height formula reads it.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "nLines"), two, cx, activation, "nLines");
            // Speaker label
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "speakertextLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[] {
                        "text", "font", "color", "top", "left", "height", "width"
                    }, new Object[] {
                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "speaker", cx, activation), ScriptRuntime.newObjectLiteral(new Object[] {
                            "fontSize", "fontWeight"
                        }, new Object[] {
                            ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_speaker_size", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_speaker_weight", cx, activation)
                        }, new int[2], cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_color", cx, activation), ScriptRuntime.name(cx, activation, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_text_margin_left", cx, activation), ScriptRuntime.add(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.add(OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "nLines")) - ScriptRuntime.toNumber(OptRuntime.oneObj)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "linespacing", cx, activation))), OptRuntime.oneObj, cx)) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_speaker_size", cx, activation))), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "constant_textmargin", cx, activation), cx), "auto"
                    }, new int[7], cx, activation), cx, activation), cx, activation, "speakertextLabel");
            // Attaches the speaker label, the last of the three text labels, to the row.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.name(cx, activation, "speakertextLabel"), cx, activation);
            // The last label adds row_margin_bottom instead of row_separator, so topH now equals
            // the full row height, which is assigned to the row before it is returned.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "topH"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(cx, activation, "topH"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "speakertextLabel"), "height", cx, activation), cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_margin_bottom", cx, activation), cx), cx, activation, "topH");
            // Favorite icon: a plain view outside iOS, an image view on iOS
            if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Platform", cx, activation), "name", cx, activation), "iPhone OS"))
            {
                // Off iOS a plain View is used, and updateFavoriteIcon sets its backgroundImage.
                // The icon centers horizontally in the left text margin and vertically in the
                // whole row. Example: margin 40 and topH 80 give center (20, 40). This depends on
                // topH already including the bottom margin.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "favoriteIconView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createView", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(new Object[] {
                            "center", "height", "width"
                        }, new Object[] {
                            ScriptRuntime.newObjectLiteral(new Object[] {
                                "x", "y"
                            }, new Object[] {
                                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_text_margin_left", cx, activation)) / ScriptRuntime.toNumber(two)), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "topH")) / ScriptRuntime.toNumber(two))
                            }, new int[2], cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "section_icon_height", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "section_icon_width", cx, activation)
                        }, new int[3], cx, activation), cx, activation), cx, activation, "favoriteIconView");
            }
            else
            {
                // On iOS an ImageView is used instead, and updateFavoriteIcon sets its image
                // property. The branch must match the one in updateFavoriteIcon, or the image goes
                // to a property this view type does not show.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "favoriteIconView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createImageView", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(new Object[] {
                            "center", "height", "width"
                        }, new Object[] {
                            ScriptRuntime.newObjectLiteral(new Object[] {
                                "x", "y"
                            }, new Object[] {
                                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "row_text_margin_left", cx, activation)) / ScriptRuntime.toNumber(two)), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, activation, "topH")) / ScriptRuntime.toNumber(two))
                            }, new int[2], cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "section_icon_height", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "CC"), "UI", cx, activation), "STYLE", cx, activation), "section_icon_width", cx, activation)
                        }, new int[3], cx, activation), cx, activation), cx, activation, "favoriteIconView");
            }
            
            
            // Whichever branch ran, favoriteIconView is bound in the activation, so the row gets
            // exactly one icon.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.name(cx, activation, "favoriteIconView"), cx, activation);
            // Attach row.updateFavorite and apply the initial favorite state
            Object rowObject = ScriptRuntime.name(cx, activation, "row");
            // The new function's scope is this call's activation, not the global scope. Its name
            // lookup of favoriteIconView therefore finds this row's icon, and each row's
            // updateFavorite controls only its own icon.
            library_factoryPresentationTableRow updateFavorite = new library_factoryPresentationTableRow(activation, cx, 2);
            // The updater shares the builder's enclosing reference, the script-level function
            // instance set in runScript.
            updateFavorite.enclosing = function.enclosing;
            
            // The property must exist before the next line calls it through row.updateFavorite.
            ScriptRuntime.setObjectProp(rowObject, "updateFavorite", updateFavorite, cx);
            // Applies the starting state from _args.isFavorite. A missing or falsy value shows the
            // not-favorite image.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "row"), "updateFavorite", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "_args"), "isFavorite", cx, activation), cx, activation);
            
            // Sets the height after all labels and the bottom margin are counted; setting it
            // earlier would leave the row shorter than its content.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "row"), "height", ScriptRuntime.name(cx, activation, "topH"), cx);            
            return ScriptRuntime.name(cx, activation, "row");
        }
        finally
        {
            // Always pops the activation pushed above, including when a Titanium call fails.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    // Sets the favorite icon image according to isFavorite.
    private static Object updateFavoriteIcon(library_factoryPresentationTableRow function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // This is the activation of the createPresentationTableRow call that created this
        // function, so favoriteIconView and the globals resolve from there.
        Scriptable parentScope = function.getParentScope();
        // With zero arguments the array is padded to length one, so isFavorite becomes undefined
        // instead of indexing past the end.
        Object paddedArgs[] = args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1);
        Object isFavorite = paddedArgs[0];
        Object logo = Undefined.instance;
        // Uses JavaScript truthiness: false, 0, empty string, null and undefined all pick the
        // not-favorite image, and any other value picks the favorite image.
        logo = !ScriptRuntime.toBoolean(isFavorite) ? "../images/small_isNotFavorite.png" : "../images/small_isFavorite.png";
        // Repeats the platform test from row creation so the image goes to backgroundImage on the
        // View or to image on the ImageView.
        if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp((ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope)), "name", cx, parentScope), "iPhone OS"))
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "favoriteIconView"), "backgroundImage", logo, cx);
        else
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "favoriteIconView"), "image", logo, cx);
        // The updater returns undefined whichever branch runs, so callers use it only for its
        // effect on the icon.
        return Undefined.instance;
    }

    /**
     * The top-level body (functionId 0) runs once per script execution; args is ignored, which is
     * why exec may pass null.
     */
    private static Object runScript(library_factoryPresentationTableRow function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Prepares thisObj and scope for running the script before any function is defined in it.
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);
        // Creates the row-builder function (id 1) with the script scope as parent, so its
        // activation reaches the global Titanium and CC objects.
        library_factoryPresentationTableRow createRowFunction = new library_factoryPresentationTableRow(scope, cx, 1);
        // Only this assignment points enclosing at the running script instance; updater instances
        // copy it from the builder.
        createRowFunction.enclosing = function;
        // Registers the builder in scope as a function definition, under the name getFunctionName
        // reports for id 1, so script code can call createPresentationTableRow.
        OptRuntime.initFunction(createRowFunction, 1, scope, cx);
        return Undefined.instance;
    }

    /**
     * The no-argument form gives functionId 0, the top-level script, as used by main.
     */
    public library_factoryPresentationTableRow()
    {
        functionId = 0;
    }

    /**
     * Builds a function instance for body id, setting up its parent scope and prototype in the
     * given scope.
     */
    public library_factoryPresentationTableRow(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        // Id 2 gets its own init path and any other id, in practice 1, the default one; both
        // currently do the same setup.
        switch(id)
        {
        case 2:
            initUpdateFavorite(cx, scope);
            break;

        default:
            initDefault(cx, scope);
            break;
        }
    }

    /**
     * Sets up a function instance for the builder and any other id except 2.
     */
    private final void initDefault(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Sets up the updater instance (id 2); it runs the same initScriptFunction setup as
     * initDefault.
     */
    private final void initUpdateFavorite(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Passes a new script instance (functionId 0) and the command-line arguments to Titanium's
     * script runner.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new library_factoryPresentationTableRow(), args);
    }

    /**
     * Dispatch point for every body: script, builder and updater all enter here.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Object retVal;
        // Without an active top call, doTopCall sets one up around a call back into this method,
        // which then reaches the switch below.
        if(!ScriptRuntime.hasTopCall(cx))
        {
            retVal = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        else
        {
            // Picks the body by functionId. Any id other than 1 or 2 runs the top-level script.
            switch(functionId)
            {
            case 1:
                retVal = createPresentationTableRow(this, cx, scope, thisObj, args);
                break;

            case 2:
                retVal = updateFavoriteIcon(this, cx, scope, thisObj, args);
                break;

            default:
                retVal = runScript(this, cx, scope, thisObj, args);
                break;
            }
        }
        return retVal;
    }

    /**
     * Runs the script with scope also as `this` and no arguments; runScript does not read args, so
     * null is acceptable.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    /**
     * Only the builder has a name; the updater is anonymous, set as a property, and the script
     * itself has none.
     */
    @Override
    public String getFunctionName()
    {
        switch(functionId)
        {
        case 1:
            return "createPresentationTableRow";

        case 2:
            return "";

        default:
            return "";
        }
    }

    /**
     * Returns 0, Rhino's default language version, for every body.
     */
    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Counts parameters plus locals per body: 7 for the builder (_args and six locals), 2 for the
     * updater (isFavorite, logo), 1 for the script.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        case 1:
            return 7;

        case 2:
            return 2;

        default:
            return 1;
        }
    }

    /**
     * Both functions take one declared parameter, _args for the builder and isFavorite for the
     * updater; the script takes none.
     */
    @Override
    public int getParamCount()
    {
        switch(functionId)
        {
        case 1:
            return 1;

        case 2:
            return 1;

        default:
            return 0;
        }
    }

    /**
     * No parameter or local in any body is declared const, so every index answers false.
     */
    @Override
    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        case 1:
            switch(index)
            {
            default:
                return false;
            }

        case 2:
            switch(index)
            {
            default:
                return false;
            }

        default:
            break;
        }
        return false;
    }

    /**
     * Index 0 is the parameter and higher indices are locals in declaration order. Any index not
     * listed falls to the default name, which for id 1 is _args.
     */
    @Override
    public String getParamOrVarName(int index)
    {
        switch(functionId)
        {
        case 1:
            switch(index)
            {
            case 1:
                return "topH";

            case 2:
                return "nLines";

            case 3:
                return "timeLabel";

            case 4:
                return "titleLabel";

            case 5:
                return "speakertextLabel";

            case 6:
                return "favoriteIconView";

            default:
                return "_args";
            }

        case 2:
            switch(index)
            {
            case 1:
                return "logo";

            default:
                return "isFavorite";
            }

        default:
            return "createPresentationTableRow";
        }
    }

    /**
     * Boxed 2 used both as the line count for the two-line labels and as the divisor for centering
     * the favorite icon.
     */
    private static Integer two = new Integer(2);
    /**
     * For the builder and updater, refers to the script-level instance that defined them; it is
     * null for the script instance itself.
     */
    private library_factoryPresentationTableRow enclosing;
    private Object extra[];
    /**
     * Selects the body this instance runs: 0 for the script, 1 for createPresentationTableRow, 2
     * for the updater attached as row.updateFavorite.
     */
    private int functionId;

}
