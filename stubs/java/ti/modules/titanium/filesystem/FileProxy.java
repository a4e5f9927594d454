// Stand-in for the Titanium Mobile runtime: a file. read() gives a blob; write() takes text or a blob.
package ti.modules.titanium.filesystem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * Only size, exists, deleteFile, read and write are given here; Titanium's File also has methods
 * such as createDirectory and getDirectoryListing.
 */
public class FileProxy extends KrollProxy
{
	private final File file;

	public FileProxy(TiContext tiContext, File file)
	{
		super(tiContext);
		this.file = file;
		put("nativePath", this, file.getAbsoluteFile().toURI().toString());
		put("name", this, file.getName());
	}

	@Override
	public Object get(String name, Scriptable start)
	{
		return "size".equals(name) ? (double) file.length() : super.get(name, start);
	}

	public Object exists(Object[] args) { return file.exists(); }

	public Object deleteFile(Object[] args) { return file.delete(); }

	public Object read(Object[] args) throws IOException
	{
		return file.isFile() ? new BlobProxy(tiContext, Files.readAllBytes(file.toPath())) : null;
	}

	public Object write(Object[] args) throws IOException
	{
		byte[] bytes = args[0] instanceof BlobProxy ? ((BlobProxy) args[0]).getBytes()
			: Context.toString(args[0]).getBytes("UTF-8");
		boolean append = args.length > 1 && Context.toBoolean(args[1]);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file, append);
		try {
			out.write(bytes);
		} finally {
			out.close();
		}
		return true;
	}

	@Override
	public String getClassName() { return "File"; }
}
