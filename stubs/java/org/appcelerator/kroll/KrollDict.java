// Stand-in for the Titanium Mobile runtime (no registry serves it): creation options of a proxy.
package org.appcelerator.kroll;

import java.util.HashMap;

public class KrollDict extends HashMap<String, Object>
{
	public String getString(String key)
	{
		Object v = get(key);
		return v == null ? null : String.valueOf(v);
	}
}
