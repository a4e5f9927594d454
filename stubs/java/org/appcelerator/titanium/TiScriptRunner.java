// Stand-in for the Titanium Mobile runtime: runs one compiled script on its own, in a bare scope.
package org.appcelerator.titanium;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;

public class TiScriptRunner
{
	public static void main(Script script, String[] args)
	{
		Context cx = Context.enter();
		try {
			script.exec(cx, cx.initStandardObjects());
		} finally {
			Context.exit();
		}
	}
}
