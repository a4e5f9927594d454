// Stand-in for the Titanium Mobile runtime: an HTTP client on java.net (the JDK's http.proxyHost
// and http.proxyPort apply). send() returns at once; the request runs on a thread of its own and
// its callbacks run on the main looper: ondatastream (e.progress 0..1), then onload, or onerror
// (e.error), with `this` the client.
package ti.modules.titanium.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import android.os.Handler;
import android.os.Looper;
import ti.modules.titanium.filesystem.BlobProxy;

public class HTTPClientProxy extends KrollProxy
{
	private static final AtomicInteger pending = new AtomicInteger();
	private final Handler main = new Handler(Looper.getMainLooper());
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

	/**
	 * Headers are ignored in this stub, unlike Titanium, which sends them with the request.
	 */
	public Object setRequestHeader(Object[] args) { return UNDEFINED; }

	/** The number of requests whose last callback has not run yet. */
	public static int pending() { return pending.get(); }

	/**
	 * The argument to send is ignored here, so no request body goes out, unlike Titanium, which
	 * sends the data it is given.
	 */
	public Object send(Object[] args)
	{
		pending.incrementAndGet();
		final int timeout = getTimeout();
		new Thread(new Runnable() {
			public void run() {
				fetch(timeout);
			}
		}).start();
		return UNDEFINED;
	}

	private void fetch(int timeout)
	{
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setRequestMethod(method);
			c.setConnectTimeout(timeout);
			c.setReadTimeout(timeout);
			final int status = c.getResponseCode();
			if (status >= 400) {
				c.disconnect();
				fail(status, "HTTP error " + status);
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
					post("ondatastream", e);
				}
			}
			in.close();
			final byte[] bytes = body.toByteArray();
			finish(new Runnable() {
				public void run() {
					BlobProxy blob = new BlobProxy(tiContext, bytes);
					put("status", HTTPClientProxy.this, status);
					put("responseData", HTTPClientProxy.this, blob);
					put("responseText", HTTPClientProxy.this, blob.toString());
					put("readyState", HTTPClientProxy.this, 4);
					callback("onload", new HashMap<String, Object>());
				}
			});
		} catch (java.io.IOException e) {
			fail(0, e.toString());
		}
	}

	/** Runs the last callback on the main looper. */
	private void finish(final Runnable last)
	{
		main.post(new Runnable() {
			public void run() {
				try {
					last.run();
				} finally {
					pending.decrementAndGet();
				}
			}
		});
	}

	private int getTimeout()
	{
		Object t = getProperty("timeout");
		return t == null ? 15000 : (int) Context.toNumber(t);
	}

	private void fail(final int status, final String message)
	{
		finish(new Runnable() {
			public void run() {
				put("status", HTTPClientProxy.this, status);
				put("readyState", HTTPClientProxy.this, 4);
				Map<String, Object> e = new HashMap<String, Object>();
				e.put("error", message);
				callback("onerror", e);
			}
		});
	}

	private void post(final String name, final Map<String, Object> data)
	{
		main.post(new Runnable() {
			public void run() {
				callback(name, data);
			}
		});
	}

	private void callback(String name, Map<String, Object> data)
	{
		Object f = getProperty(name);
		if (f instanceof Function) {
			((Function) f).call(Context.getCurrentContext(), ((Function) f).getParentScope(), this,
				new Object[] { newEvent(name.substring(2), data) });
		}
	}

	@Override
	public String getClassName() { return "HTTPClient"; }
}
