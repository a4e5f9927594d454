// Stand-in for the Titanium Mobile runtime: converts values between Java and the scripts.
package org.appcelerator.kroll;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Undefined;

public class KrollConverter
{
	private static final KrollConverter INSTANCE = new KrollConverter();

	public static KrollConverter getInstance() { return INSTANCE; }

	public Object convertNative(KrollInvocation invocation, Object value)
	{
		// Returns the value unchanged in this stub, whereas Titanium's converter turns Java values
		// such as maps and arrays into script objects.
		return value;
	}

	public Object convertJavascript(KrollInvocation invocation, Object value, Class<?> type)
	{
		if (value == null || value instanceof Undefined) {
			return null;
		}
		return type == String.class ? Context.toString(value) : Context.jsToJava(value, type);
	}
}
