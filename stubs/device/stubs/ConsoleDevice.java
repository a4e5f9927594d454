// Stand-in for the device (screen and touch): starts the data server stand-in, boots the app under
// Robolectric, then reads commands from standard input and prints the top window after each:
//   tap <number|text>, type [<number>] <text>, back, search, background, wait [seconds], quit
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.melvimex.europace2011.Ehra2011Activity;
import org.melvimex.europace2011.Ehra2011Application;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Ehra2011Application.class, sdk = 33)
public class ConsoleDevice
{
	public static void main(String[] args)
	{
		Result result = JUnitCore.runClasses(ConsoleDevice.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void session() throws Exception
	{
		// The app's favourite lookups leave their result sets open; the warnings would bury the screens.
		Class.forName("dalvik.system.CloseGuard").getMethod("setEnabled", boolean.class).invoke(null, false);
		DataServer server = DataServer.start(new File(System.getProperty("data.dir", "stubs/data")));
		try {
			Device device = new Device(Robolectric.buildActivity(Ehra2011Activity.class).setup());
			device.settle();
			System.out.print(device.screensSince(0));
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			for (String line; (line = in.readLine()) != null;) {
				line = line.trim();
				String cmd = line.split("\\s+")[0];
				String rest = line.substring(cmd.length()).trim();
				int seen = device.ui().topHistory.size();
				if (cmd.isEmpty()) {
					continue;
				} else if (cmd.equals("quit")) {
					break;
				} else if (cmd.equals("tap")) {
					if (!device.tap(rest)) {
						System.out.println("nothing to tap: " + rest);
					}
				} else if (cmd.equals("type")) {
					String field = rest.matches("\\d+ .*") ? rest.substring(0, rest.indexOf(' ')) : null;
					if (!device.type(field, field == null ? rest : rest.substring(field.length() + 1))) {
						System.out.println("no field to type into");
					}
				} else if (cmd.equals("back")) {
					device.back();
				} else if (cmd.equals("search")) {
					device.search();
				} else if (cmd.equals("background")) {
					device.background();
				} else if (cmd.equals("wait")) {
					device.waitFor(Duration.ofSeconds(rest.isEmpty() ? 5 : Long.parseLong(rest)));
				} else {
					System.out.println("commands: tap <number|text>, type [<number>] <text>, back, search, background, wait [seconds], quit");
				}
				System.out.print(device.screensSince(seen));
			}
		} finally {
			server.stop();
		}
	}
}
