// Stand-in for the Titanium Mobile runtime: the app's system properties.
package org.appcelerator.titanium;

import java.util.HashMap;
import java.util.Map;

public class TiProperties
{
	/**
	 * Kept in memory only; Titanium's keeps them in SharedPreferences.
	 */
	private final Map<String, Object> values = new HashMap<String, Object>();

	public void setString(String key, String value) { values.put(key, value); }
	public void setBool(String key, boolean value) { values.put(key, value); }
	public String getString(String key, String fallback)
	{
		Object v = values.get(key);
		return v == null ? fallback : String.valueOf(v);
	}
	public boolean getBool(String key, boolean fallback)
	{
		Object v = values.get(key);
		return v instanceof Boolean ? (Boolean) v : fallback;
	}
}
