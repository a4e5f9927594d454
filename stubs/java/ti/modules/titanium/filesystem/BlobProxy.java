// Stand-in for the Titanium Mobile runtime: a blob of bytes; `text` and toString give it as UTF-8.
package ti.modules.titanium.filesystem;

import java.nio.charset.StandardCharsets;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;

public class BlobProxy extends KrollProxy
{
	private final byte[] bytes;

	public BlobProxy(TiContext tiContext, byte[] bytes)
	{
		super(tiContext);
		this.bytes = bytes;
	}

	public byte[] getBytes() { return bytes; }

	/**
	 * Only text and length are added here; Titanium's Blob also has mimeType and other properties.
	 */
	@Override
	public Object get(String name, Scriptable start)
	{
		if ("text".equals(name)) {
			return toString();
		}
		if ("length".equals(name)) {
			return (double) bytes.length;
		}
		return super.get(name, start);
	}

	public Object toString(Object[] args) { return toString(); }

	@Override
	public Object getDefaultValue(Class<?> hint) { return toString(); }

	@Override
	public String toString() { return new String(bytes, StandardCharsets.UTF_8); }

	@Override
	public String getClassName() { return "Blob"; }
}
