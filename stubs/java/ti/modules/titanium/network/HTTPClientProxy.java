// Stand-in for the Titanium Mobile runtime: an HTTP client on java.net (the JDK's http.proxyHost
// and http.proxyPort apply). send() returns at once; the request runs next on the main looper and
// calls ondatastream (e.progress 0..1), then onload, or onerror (e.error) with `this` the client.
package ti.modules.titanium.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import android.os.Handler;
import android.os.Looper;
import ti.modules.titanium.filesystem.BlobProxy;

public class HTTPClientProxy extends KrollProxy
{
	private String method = "GET";
	private String url;

	public HTTPClientProxy(TiContext tiContext)
	{
		super(tiContext);
		put("readyState", this, 0);
	}

	public Object open(Object[] args)
	{
		method = Context.toString(args[0]);
		url = Context.toString(args[1]);
		put("readyState", this, 1);
		return UNDEFINED;
	}

	public Object setRequestHeader(Object[] args) { return UNDEFINED; }

	public Object send(Object[] args)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				fetch();
			}
		});
		return UNDEFINED;
	}

	private void fetch()
	{
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setRequestMethod(method);
			c.setConnectTimeout(getTimeout());
			c.setReadTimeout(getTimeout());
			int status = c.getResponseCode();
			put("status", this, status);
			if (status >= 400) {
				c.disconnect();
				fail("HTTP error " + status);
				return;
			}
			long length = c.getContentLengthLong();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = c.getInputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
				if (length > 0) {
					Map<String, Object> e = new HashMap<String, Object>();
					e.put("progress", (double) body.size() / length);
					callback("ondatastream", e);
				}
			}
			in.close();
			BlobProxy blob = new BlobProxy(tiContext, body.toByteArray());
			put("responseData", this, blob);
			put("responseText", this, blob.toString());
			put("readyState", this, 4);
			callback("onload", new HashMap<String, Object>());
		} catch (java.io.IOException e) {
			fail(e.toString());
		}
	}

	private int getTimeout()
	{
		Object t = getProperty("timeout");
		return t == null ? 15000 : (int) Context.toNumber(t);
	}

	private void fail(String message)
	{
		put("readyState", this, 4);
		Map<String, Object> e = new HashMap<String, Object>();
		e.put("error", message);
		callback("onerror", e);
	}

	private void callback(String name, Map<String, Object> data)
	{
		Object f = getProperty(name);
		if (f instanceof Function) {
			((Function) f).call(Context.getCurrentContext(), ((Function) f).getParentScope(), this,
				new Object[] { newEvent(name.substring(2), data) });
		}
	}

	public Object setTimeout(Object[] args)
	{
		put("timeout", this, args[0]);
		return UNDEFINED;
	}

	@Override
	public String getClassName() { return "HTTPClient"; }
}
