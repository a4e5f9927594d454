// Stand-in for the Titanium Mobile runtime: Titanium.XML.
package ti.modules.titanium.xml;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class XMLModule extends KrollModule
{
	public XMLModule(TiContext tiContext)
	{
		super(tiContext);
	}
}
