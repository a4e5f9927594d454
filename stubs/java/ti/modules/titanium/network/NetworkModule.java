// Stand-in for the Titanium Mobile runtime: Titanium.Network.
package ti.modules.titanium.network;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class NetworkModule extends KrollModule
{
	public NetworkModule(TiContext tiContext)
	{
		super(tiContext);
		// The online flag is fixed at true here, whereas Titanium reports the device's real
		// connectivity.
		put("online", this, true);
	}

	public Object createHTTPClient(Object[] args)
	{
		HTTPClientProxy client = new HTTPClientProxy(tiContext);
		client.handleCreationDict(options(args));
		return client;
	}
}
