// Stand-in for the Titanium Mobile runtime: Titanium.Filesystem.
package ti.modules.titanium.filesystem;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class FilesystemModule extends KrollModule
{
	public FilesystemModule(TiContext tiContext)
	{
		super(tiContext);
	}
}
