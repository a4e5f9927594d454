// Stand-in for the Titanium Mobile runtime: Titanium.Filesystem. Directories are "file://" URIs:
// applicationDataDirectory is the app's files folder, resourcesDirectory its shipped Resources.
package ti.modules.titanium.filesystem;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;

public class FilesystemModule extends KrollModule
{
	public FilesystemModule(TiContext tiContext)
	{
		super(tiContext);
		// Titanium's module also gives tempDirectory, which this stub does not set.
		put("separator", this, "/");
		put("applicationDataDirectory", this, tiContext.getAndroidContext().getFilesDir().toURI().toString());
		put("resourcesDirectory", this, tiContext.getTiApp().getResourcesDir().getAbsoluteFile().toURI().toString());
	}

	/** The file named by the arguments joined with "/"; a "file:" URI or a plain path. */
	public Object getFile(Object[] args)
	{
		StringBuilder path = new StringBuilder();
		for (Object a : args) {
			String part = Context.toString(a);
			if (path.length() > 0 && path.charAt(path.length() - 1) != '/' && !part.startsWith("/")) {
				path.append('/');
			}
			path.append(part);
		}
		String p = path.toString().replaceFirst("^file://", "");
		return new FileProxy(tiContext, new java.io.File(p));
	}
}
