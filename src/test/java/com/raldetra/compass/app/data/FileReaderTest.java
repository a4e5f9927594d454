/*
 * Reaches the native data module through the script runtime's own require, so the reader behaves
 * as it would for a script. openReader loads the module in the application's root scope and calls
 * createFileReader with a script object holding path. call runs a reader method by name with no
 * arguments. Each test reads lines until null and then closes the reader. The three cases are a
 * file: URI to a real file, a file: URI to a missing file, and a bare path with no scheme.
 */
package com.raldetra.compass.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.melvimex.europace2011.Ehra2011Application;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The native data module, reached as a script reaches it: require(id).createFileReader({path}). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Ehra2011Application.class)
public class FileReaderTest
{
	private Scriptable openReader(String path)
	{
		Scriptable scope = TiApplication.getInstance().getRootContext().getScope();
		Context cx = Context.getCurrentContext();
		Function require = (Function) scope.get("require", scope);
		// The result must be a script object, or the cast fails.
		Scriptable module = (Scriptable) require.call(cx, scope, scope, new Object[] { "com.raldetra.compass.app.data" });
		// Made in the same scope, so the module reads path as an ordinary script property.
		Scriptable options = cx.newObject(scope);
		options.put("path", options, path);
		return (Scriptable) ScriptableObject.callMethod(cx, module, "createFileReader", new Object[] { options });
	}

	private static Object call(Scriptable reader, String method)
	{
		return ScriptableObject.callMethod(Context.getCurrentContext(), reader, method, new Object[0]);
	}

	@Test
	public void readsAFileLineByLineThenNull() throws Exception
	{
		File file = File.createTempFile("lines", ".txt");
		// The trailing newline ends the second line, so the third read gives null rather than an
		// empty line.
		Files.write(file.toPath(), "first\nsecond\n".getBytes("UTF-8"));
		Scriptable reader = openReader(file.toURI().toString());
		assertEquals("first", call(reader, "readLine"));
		assertEquals("second", call(reader, "readLine"));
		assertNull(call(reader, "readLine"));
		call(reader, "close");
	}

	@Test
	public void aMissingFileGivesNullAtOnce()
	{
		// Made absolute so that toURI gives a full file: URI; the file itself is never created.
		Scriptable reader = openReader(new File("no-such-file.txt").getAbsoluteFile().toURI().toString());
		assertNull(call(reader, "readLine"));
		call(reader, "close");
	}

	@Test
	public void aPlainPathWithoutFileSchemeLeavesTheReaderUnopened() throws Exception
	{
		File file = File.createTempFile("lines", ".txt");
		Files.write(file.toPath(), "first\n".getBytes("UTF-8"));
		// The file exists and holds a line, but it is named by its plain path, so the first
		// readLine already gives null.
		Scriptable reader = openReader(file.getAbsolutePath());
		assertNull(call(reader, "readLine"));
		call(reader, "close");
	}
}
