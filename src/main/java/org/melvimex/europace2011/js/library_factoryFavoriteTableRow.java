/*
 * Defines, for the Rhino JavaScript engine, a script whose body declares
 * createFavoriteTableRow(_args) and the anonymous update function that each row it builds
 * receives. One class serves all three bodies: functionId (0 script body, 1 factory, 2 update)
 * picks which static method call() runs, and which names and counts the metadata getters report.
 * Running the script (exec, or call with id 0) creates an id-1 function object in the script's
 * scope. Calling that function builds a Titanium table row holding an icon view and a text label.
 * The icon image comes from _args.isFavorite and the view kind from the platform name, and the
 * function then attaches update as row.update. Update is created with the factory call's
 * activation as its scope, so it later finds that call's label and logoView by name and changes
 * their text and image in place.
 */
package org.melvimex.europace2011.js;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/** Compiled form of the script defining createFavoriteTableRow(_args).
  * The script body (id 0) declares createFavoriteTableRow (id 1), which builds a
  * table row and attaches an anonymous update(isFavorite, text) function (id 2).
  */
public class library_factoryFavoriteTableRow extends org.mozilla.javascript.NativeFunction implements org.mozilla.javascript.Script
{
    /**
     * Boxed 2 that halves the text margin to centre the icon: the icon's center.x is
     * row_text_margin_left divided by this value, so a margin of 20 gives x = 10. It goes through
     * ScriptRuntime.toNumber on every use, so it must stay numeric.
     */
    private static Integer divisor = new Integer(2);

    /**
     * Set to the script instance (id 0) for the factory function, and copied from the factory into
     * each update function it creates.
     */
    private library_factoryFavoriteTableRow parentFunction;
    private Object[] reserved;
    /**
     * Selects which body this instance stands for: 0 the script body, 1 createFavoriteTableRow, 2
     * the anonymous update. It is fixed at construction, and call() and every metadata getter
     * switch on it, so a new id needs a case in each of them.
     */
    private int functionId;

    /**
     * Body of createFavoriteTableRow(_args): runs in a fresh activation holding _args and the
     * locals, builds the row and its children, and returns the row. The scope and thisObj
     * parameters are not read; every name resolves through the activation, whose parent is the
     * scope the function was created with.
     */
    private static Object createFavoriteTableRow(library_factoryFavoriteTableRow owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Parent scope set at construction by initScriptFunction; it becomes the activation's
        // parent, which is how Titanium and CC are found.
        Scriptable parentScope = owner.getParentScope();
        // Binds the parameter _args to args and makes slots for the locals listed by
        // getParamOrVarName; a call with no arguments leaves _args undefined.
        Scriptable activation = org.mozilla.javascript.ScriptRuntime.createFunctionActivation(owner, parentScope, args);

        // Pushes the activation onto the context; the finally block pops it, so push and pop stay
        // paired even when a Titanium call throws.
        org.mozilla.javascript.ScriptRuntime.enterActivationFunction(cx, activation);
        try{
            // row = Titanium.UI.createTableViewRow({height: 'auto', selectionStyle:
            // Titanium.UI.iPhone.TableViewCellSelectionStyle.NONE, focusable: false}).
            // getPropFunctionAndThis stores the receiver Titanium.UI in the context, and
            // lastStoredScriptable reads it back as this. Java evaluates arguments left to right,
            // so that read must come straight after the lookup. The zero array marks each literal
            // entry as a plain value rather than a getter or setter, and its length must match the
            // key list.
            org.mozilla.javascript.ScriptRuntime.setName((org.mozilla.javascript.ScriptRuntime.bind(cx, activation, "row")), org.mozilla.javascript.optimizer.OptRuntime
            .call1((org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
                (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                    (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Titanium")),
                    "UI", cx ,activation)),
                "createTableViewRow", cx ,activation)), 
                org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), 
                org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object [] {"height", "selectionStyle", "focusable"}, new Object [] {"auto", (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                    (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                        (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                            (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Titanium")),
                                "UI", cx ,activation)),
                            "iPhone", cx ,activation)),
                        "TableViewCellSelectionStyle", cx ,activation)),
                    "NONE", cx ,activation)), Boolean.FALSE},
                new int [] { 0, 0, 0} , cx , activation), cx , activation
            ), cx, activation, "row");

            // An undefined or falsy _args.isFavorite (false, 0, null) selects the not-favorite
            // icon. The NoWarn lookup avoids a strict-mode warning when the property is absent.
            if(!org.mozilla.javascript.ScriptRuntime.toBoolean
                ( (org.mozilla.javascript.ScriptRuntime.getObjectPropNoWarn((org.mozilla.javascript.ScriptRuntime.name(cx, activation, "_args")), "isFavorite", cx))) ) {
                org.mozilla.javascript.ScriptRuntime.setName((org.mozilla.javascript.ScriptRuntime.bind(cx, activation, "logo")), "../images/small_isNotFavorite.png", cx, activation, "logo");
            } else {
                org.mozilla.javascript.ScriptRuntime.setName((org.mozilla.javascript.ScriptRuntime.bind(cx, activation, "logo")), "../images/small_isFavorite.png", cx, activation, "logo");
            }

            // Loose JavaScript equality against 'iPhone OS'. Any other platform name gets a plain
            // view that shows the icon as backgroundImage, while iPhone OS gets an image view that
            // uses image. update() repeats this test and writes the matching property, so the two
            // must change together.
            if(!org.mozilla.javascript.ScriptRuntime.eq
                (( org.mozilla.javascript.ScriptRuntime.getObjectProp(
                    (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                        (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Titanium")),
                        "Platform", cx ,activation)), 
                    "name",cx ,activation)) , "iPhone OS")) {
                // Centres the icon horizontally at half the text margin and sizes it from
                // section_icon_height and section_icon_width in CC.UI.STYLE. The quotient is
                // wrapped as a double, so a margin of 15 gives x = 7.5.
                org.mozilla.javascript.ScriptRuntime.setName((org.mozilla.javascript.ScriptRuntime.bind(cx, activation, "logoView")), org.mozilla.javascript.optimizer.OptRuntime
                .call1((org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
                    (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                        (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Titanium")),
                        "UI", cx ,activation)),
                    "createView", cx ,activation)), 
                    org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), 
                    org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object [] {"backgroundImage", "center", "height", "width"}, new Object [] {
                        org.mozilla.javascript.ScriptRuntime.name(cx, activation, "logo"), 
                        org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object [] {"x"}, new Object [] {org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(((org.mozilla.javascript.ScriptRuntime.toNumber(org.mozilla.javascript.ScriptRuntime.
                            getObjectProp(
                                (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                    (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                        (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC")),
                                        "UI", cx ,activation)),
                                    "STYLE", cx ,activation)),
                                "row_text_margin_left", cx ,activation))) /  (org.mozilla.javascript.ScriptRuntime.toNumber(divisor))))}, new int[]{0}, cx, activation), 
                        org.mozilla.javascript.ScriptRuntime.getObjectProp(
                            (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                    (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC")),
                                    "UI", cx ,activation)),
                                "STYLE", cx ,activation)),
                            "section_icon_height", cx ,activation), 
                        org.mozilla.javascript.ScriptRuntime.getObjectProp(
                            (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                    (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC")),
                                    "UI", cx ,activation)),
                                "STYLE", cx ,activation)),
                            "section_icon_width", cx ,activation)}, new int [] { 0, 0, 0, 0} , cx , activation
                ), cx , activation), cx, activation, "logoView");
            } else {
                // Same geometry as the other branch; only the factory method and the key that
                // carries the image path differ.
                org.mozilla.javascript.ScriptRuntime.setName((org.mozilla.javascript.ScriptRuntime.bind(cx, activation, "logoView")), org.mozilla.javascript.optimizer.OptRuntime
                .call1((org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
                    (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                        (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Titanium")),
                        "UI", cx ,activation)),
                    "createImageView", cx ,activation)), 
                    org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), 
                    org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object [] {"image", "center", "height", "width"}, new Object [] {
                        org.mozilla.javascript.ScriptRuntime.name(cx, activation, "logo"), 
                        org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object [] {"x"}, new Object [] {org.mozilla.javascript.optimizer.OptRuntime.wrapDouble(
                            ((org.mozilla.javascript.ScriptRuntime.toNumber(
                                org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                    (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                        (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                            (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC")),
                                            "UI", cx ,activation)),
                                        "STYLE", cx ,activation)),
                                    "row_text_margin_left", cx ,activation))) /  (org.mozilla.javascript.ScriptRuntime.toNumber(divisor) )))}, new int[]{0}, cx, activation), 
                        org.mozilla.javascript.ScriptRuntime.getObjectProp(
                            (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                    (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC")),
                                    "UI", cx ,activation)),
                                "STYLE", cx ,activation)),
                            "section_icon_height", cx ,activation), 
                        org.mozilla.javascript.ScriptRuntime.getObjectProp(
                            (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                    (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC")),
                                    "UI", cx ,activation)),
                                "STYLE", cx ,activation)),
                            "section_icon_width", cx ,activation)}, new int [] { 0, 0, 0, 0} , cx , activation
                ), cx , activation), cx, activation, "logoView");
            }

            // label = Titanium.UI.createLabel, with its text from _args.text and its font size,
            // font weight, color, left offset and top and bottom margins from CC.UI.STYLE; height
            // and width are 'auto'. The left offset is the full row_text_margin_left, twice the
            // icon's center x.
            org.mozilla.javascript.ScriptRuntime.setName((org.mozilla.javascript.ScriptRuntime.bind(cx, activation, "label")), org.mozilla.javascript.optimizer.OptRuntime
            .call1((org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
                (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                    (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Titanium")),
                    "UI", cx ,activation)),
                "createLabel", cx ,activation)), 
                org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), 
                org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object [] {"text", "font", "color", "left", "height", "width", "top", "bottom"}, new Object [] {
                    org.mozilla.javascript.ScriptRuntime.getObjectProp(
                        (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "_args")),
                        "text", cx ,activation), 
                    org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object [] {"fontSize", "fontWeight"}, new Object [] {
                        org.mozilla.javascript.ScriptRuntime.getObjectProp(
                            (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                    (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC")),
                                    "UI", cx ,activation)),
                                "STYLE", cx ,activation)),
                            "row_subtext_size", cx ,activation), 
                        org.mozilla.javascript.ScriptRuntime.getObjectProp(
                            (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                    (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC")),
                                    "UI", cx ,activation)),
                                "STYLE", cx ,activation)),
                            "row_subtext_weight", cx ,activation)}, new int [] { 0, 0} , cx , activation
                    ), 
                    org.mozilla.javascript.ScriptRuntime.getObjectProp(
                        (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                            (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC")),
                                "UI", cx ,activation)),
                            "STYLE", cx ,activation)),
                        "row_color", cx ,activation), 
                    org.mozilla.javascript.ScriptRuntime.getObjectProp(
                        (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                            (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC")),
                                "UI", cx ,activation)),
                            "STYLE", cx ,activation)),
                        "row_text_margin_left", cx ,activation), "auto", "auto", 
                    org.mozilla.javascript.ScriptRuntime.getObjectProp(
                        (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                            (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC")),
                                "UI", cx ,activation)),
                            "STYLE", cx ,activation)),
                        "row_margin_top", cx ,activation), 
                    org.mozilla.javascript.ScriptRuntime.getObjectProp(
                        (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                            (org.mozilla.javascript.ScriptRuntime.getObjectProp(
                                (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "CC")),
                                "UI", cx ,activation)),
                            "STYLE", cx ,activation)),
                        "row_margin_bottom", cx ,activation)}, new int [] { 0, 0, 0, 0, 0, 0, 0, 0} , cx , activation
), cx , activation), cx, activation, "label");

            // Adds the icon first and the label second. row.add is looked up again for each call,
            // so each lastStoredScriptable pairs with the lookup just before it.
            org.mozilla.javascript.optimizer.OptRuntime
            .call1((org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
                (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "row")),
                "add", cx ,activation)), 
                org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), 
                (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "logoView")), cx ,activation);

            /** add label */
            org.mozilla.javascript.optimizer.OptRuntime
            .call1((org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
                (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "row")),
                "add", cx ,activation)), 
                org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), 
                (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "label")), cx ,activation);

            /** add update */
            Object row = org.mozilla.javascript.ScriptRuntime.name(cx, activation, "row");
            // Created with this call's activation as its scope, so update's getParentScope() is
            // this activation and its name lookups reach this row's own label and logoView rather
            // than another row's. Every factory call makes a new update function.
            library_factoryFavoriteTableRow updateFunction = new library_factoryFavoriteTableRow(activation,cx,2);
            
            /** the anonymous function shares the parent of createFavoriteTableRow */
            updateFunction.parentFunction = owner.parentFunction;
            
            // Stored as row.update on the row object read from the activation, so callers can
            // later run row.update(isFavorite, text) to change this row in place.
            org.mozilla.javascript.ScriptRuntime.setObjectProp(row, "update", updateFunction, cx);

            // Returns the row by reading the same activation binding again.
            return (org.mozilla.javascript.ScriptRuntime.name(cx, activation, "row"));

        } finally {
            org.mozilla.javascript.ScriptRuntime.exitActivationFunction(cx);
        }
    }
    /**
     * Body of the anonymous update(isFavorite, text). It makes no activation: the parameters live
     * in Java locals, and every name (Titanium, label, logoView) is looked up from
     * getParentScope(), the activation of the factory call that created this function. It returns
     * undefined.
     */
    private static Object update(library_factoryFavoriteTableRow owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = owner.getParentScope();

        // Pads missing arguments with undefined so args[0] and args[1] always exist. Calling
        // update() with nothing sets the label text to undefined and picks the not-favorite icon.
        // Extra arguments are ignored.
        if(args.length<2) args = org.mozilla.javascript.ScriptRuntime.padArguments(args,2);

        Object isFavorite = args[0];
        Object text = args[1];
        // Holds the chosen image path; it starts undefined, and the branch below always assigns
        // it.
        Object logo2 = org.mozilla.javascript.Undefined.instance;
        
        // Titanium.API.info("updating fav on Android");
        org.mozilla.javascript.optimizer.OptRuntime
        .call1((org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis((org.mozilla.javascript.ScriptRuntime.getObjectProp((org.mozilla.javascript.ScriptRuntime.name(cx,parentScope, "Titanium")),"API",cx ,parentScope)),"info",cx ,parentScope)), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "updating fav on Android", cx ,parentScope);
        
        // label.text = text;
        org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "label"), "text",text, cx);
        
        // Same truthiness rule as the factory: a falsy isFavorite picks the not-favorite image.
        // Example: update(1, 'x') sets the label text to 'x' and picks small_isFavorite.png.
        if(!org.mozilla.javascript.ScriptRuntime.toBoolean(isFavorite))
            logo2 =  "../images/small_isNotFavorite.png";
        else
            logo2 =  "../images/small_isFavorite.png";
    
        // Must match the platform branch in createFavoriteTableRow: the view built with createView
        // takes backgroundImage, and the image view takes image.
        if(!org.mozilla.javascript.ScriptRuntime.eq((org.mozilla.javascript.ScriptRuntime.getObjectProp((org.mozilla.javascript.ScriptRuntime.getObjectProp((org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "Titanium")),"Platform",cx ,parentScope)),"name",cx ,parentScope)),"iPhone OS")) {
            // Titanium.API.info("updating fav icon on Android");
            org.mozilla.javascript.optimizer.OptRuntime.call1((org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis((org.mozilla.javascript.ScriptRuntime.getObjectProp((org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "Titanium")),"API",cx ,parentScope)),"info",cx ,parentScope)), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "updating fav icon on Android",cx ,parentScope);
            org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "logoView"), "backgroundImage", logo2, cx);
        } else {
            org.mozilla.javascript.ScriptRuntime.setObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "logoView"), "image", logo2, cx);
        }
        return org.mozilla.javascript.Undefined.instance;
    }
    /**
     * Body of the script itself. After initScript it creates the factory function (id 1) with this
     * run's scope as its parent, so code running in that scope can call createFavoriteTableRow. It
     * builds no rows itself and returns undefined.
     */
    private static Object scriptBody(library_factoryFavoriteTableRow owner, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Sets up the script's top-level declarations in scope before the body runs; false means
        // the script is not being run through eval.
        org.mozilla.javascript.ScriptRuntime.initScript(owner, thisObj, cx, scope, false);
        Object result;
        // Id 1 goes through initDefault, which makes scope the function's parent, so the factory's
        // activations chain to this scope.
        library_factoryFavoriteTableRow createRowFunction = new library_factoryFavoriteTableRow(scope,cx,1);
        
        // The factory is linked to this script instance, and later hands that link on to each
        // update function it makes.
        createRowFunction.parentFunction = owner;
        
        // declares createFavoriteTableRow as a function statement in the script scope
        org.mozilla.javascript.optimizer.OptRuntime.initFunction(createRowFunction, 1, scope, cx);
        
        result = org.mozilla.javascript.Undefined.instance;
        return result;
    }

    /**
     * Entry instance with id 0, whose call runs the script body; main uses it, and exec runs
     * through it.
     */
    public library_factoryFavoriteTableRow () { 
        functionId = 0;
    }
    
    /**
     * Builds the function object for a given id. Id 2 goes to initUpdate and any other id to
     * initDefault, and both call initScriptFunction to set the parent scope and function
     * prototype.
     */
    public library_factoryFavoriteTableRow (Scriptable scope, org.mozilla.javascript.Context cx, int id)
    {
        functionId = id;
        switch (functionId)
        {
            case 2: {
                initUpdate(cx,scope);
                break;
            }
            default:
                        initDefault(cx,scope);
        }
    }
        
    private final void initDefault(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) { 
        initScriptFunction(cx, scope); 
    }
    /**
     * Does the same work as initDefault; the constructor reaches it only for id 2.
     */
    private final void initUpdate(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) { 
        initScriptFunction(cx, scope); 
    }
    
    /**
     * Passes a new script instance (id 0) and the command-line arguments to Titanium's
     * TiScriptRunner.
     */
    public static  void main(String args[]) {
        org.appcelerator.titanium.TiScriptRunner.main(new org.melvimex.europace2011.js.library_factoryFavoriteTableRow(), args);
    }

    /**
     * Single entry point for all three bodies. If no top-level call is active on the context,
     * doTopCall sets one up and comes back into call(), which then reaches the switch. Any id
     * other than 1 or 2 runs the script body.
     */
    public final Object call(Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, Object[] args)
    {
        if (!org.mozilla.javascript.ScriptRuntime.hasTopCall(cx)){
            return org.mozilla.javascript.ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        switch(functionId) {
            case 2: {
                return update(this, cx, scope, thisObj, args);
            }
            case 1: {
                return createFavoriteTableRow(this, cx, scope, thisObj, args);
            }
            default: {
                return scriptBody(this, cx, scope, thisObj, args);
            }
        }
    }
    /**
     * Runs the script with scope as both scope and this, and with a null argument array, which
     * scriptBody does not read.
     */
    public final Object exec(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) { 
        return call(cx, scope, scope, null); 
    }
    /**
     * Only id 1 reports a name; the update function and the script body report an empty one, as an
     * anonymous function does.
     */
    public String getFunctionName() { 
        String ret = "";
        switch (functionId)
        {
            case 1: { ret="createFavoriteTableRow"; break; } 
            case 2: { ret=""; break; } 
            default: { ret=""; } 
        }
        return ret;
    }
    /**
     * 0 selects the engine's default language version.
     */
    public int getLanguageVersion() { return 0; }
    /**
     * Counts parameters plus declared locals for each id. Update has isFavorite, text and logo2;
     * the factory has _args, logo, logoView and label; the script body has createFavoriteTableRow.
     * This must agree with getParamOrVarName and getParamCount, which treat the first entries as
     * parameters.
     */
    public int getParamAndVarCount() { 
        int ret = 1;
        switch (functionId){ 
            case 2: { ret = 3; break; }
            case 1: { ret = 4; break;  }
            default: { ret = 1; } 
        }
        return ret;
    }
    /**
     * Number of leading names that are parameters: two for update (isFavorite, text), one for the
     * factory (_args), and none for the script body.
     */
    public int getParamCount() { 
        int ret = 0;
        switch (functionId){
            case 2: { ret = 2; break; }
            case 1: { ret = 1; break;  }
            default: { ret = 0; } 
        }
        return ret;
    }
    /**
     * Reports no parameter or local as const, for every id and index.
     */
    public boolean getParamOrVarConst(int index) {
        boolean ret = false;
        switch (functionId){
            case 2: {
                switch (index){ default: { ret = false; } } break;
            }
            case 1: {
                switch (index){ default: { ret = false; } } break;
            }
            default: { ret = false; } 
        }
        return ret;
    }
    /**
     * Index 0 falls to each default case, giving the first parameter (isFavorite or _args) or the
     * script's single declared name; out-of-range indices land there too. Example: id 1 with index
     * 2 gives logoView.
     */
    public String getParamOrVarName(int index) {
        String ret = "";
        switch (functionId)
        {
            case 2: {
                switch (index){
                    case 1: { ret="text"; break; }
                    case 2: { ret="logo2"; break; 
                } default: { ret = "isFavorite"; } } break;
            }
            case 1: {
                switch (index){
                    case 1: { ret="logo"; break; }
                    case 2: { ret="logoView"; break; }
                    case 3: { ret="label"; break; 
                } default: { ret = "_args"; } } break;
            }
            default: { ret = "createFavoriteTableRow"; } 
        }
        return ret;
    }
}
