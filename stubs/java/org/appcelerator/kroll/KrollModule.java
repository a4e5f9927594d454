// Stand-in for the Titanium Mobile runtime: a module, a proxy that `require` or Titanium.X gives.
package org.appcelerator.kroll;

import java.util.LinkedHashMap;
import java.util.Map;

import org.appcelerator.titanium.TiContext;

public class KrollModule extends KrollProxy
{
	private static final Map<String, KrollModuleInfo> moduleInfos = new LinkedHashMap<String, KrollModuleInfo>();

	public KrollModule(TiContext tiContext)
	{
		super(tiContext);
	}

	public static void addModuleInfo(KrollModuleInfo info)
	{
		moduleInfos.put(info.getId(), info);
	}

	public static KrollModuleInfo getModuleInfo(String id)
	{
		return moduleInfos.get(id);
	}

	/** The name under Titanium: the class name less "Module" ("UIModule" is Titanium.UI). */
	public String getModuleName()
	{
		String n = getClass().getSimpleName();
		return n.endsWith("Module") ? n.substring(0, n.length() - 6) : n;
	}
}
