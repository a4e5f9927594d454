// Stand-in for the conference data server that the app downloads its data from: a small HTTP
// server on a free loopback port serving the files of one folder (the request's path under it).
// start() also points the JDK's http.proxyHost/http.proxyPort at it, so the app's fixed data URL
// reaches it unchanged.
package stubs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class DataServer implements HttpHandler
{
	private final HttpServer server;
	private volatile File root;

	private DataServer(File root) throws IOException
	{
		this.root = root;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Serves `root` and points the app's HTTP requests at this server. */
	public static DataServer start(File root) throws IOException
	{
		DataServer s = new DataServer(root);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.getPort()));
		return s;
	}

	public int getPort() { return server.getAddress().getPort(); }

	/** Serves another folder from now on. */
	public void setRoot(File root) { this.root = root; }

	public void stop()
	{
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	public void handle(HttpExchange exchange) throws IOException
	{
		File file = new File(root, exchange.getRequestURI().getPath());
		byte[] body = file.isFile() && !exchange.getRequestURI().getPath().contains("..")
			? Files.readAllBytes(file.toPath()) : null;
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	public static void main(String[] args) throws IOException
	{
		DataServer s = start(new File(args.length > 0 ? args[0] : "stubs/data"));
		System.out.println("Serving on 127.0.0.1:" + s.getPort());
	}
}
