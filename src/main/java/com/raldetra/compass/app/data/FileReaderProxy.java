package com.raldetra.compass.app.data;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.util.TiConfig;

/**
 * Reads a text file line by line for JavaScript. The reader is opened once, at creation, and stays
 * null if the path is missing or opening fails.
 */
public class FileReaderProxy extends KrollProxy
{
	private static final String LCAT = "FileReaderProxy";
	private static final boolean DBG = TiConfig.LOGD;
	private BufferedReader br = null;

	public FileReaderProxy(TiContext context) {
		super(context);
	}
	
	/**
	 * From inside Javascript you can open files like this:</br>
	 * 
	 * <code>var object = data.createFileReader ({ 'path': "file:///path/to/file.txt" });</code></br>
	 * 
	 * </br><strong>&nbsp;NOTE THAT YOU MUST PROVIDE AN 'ABSOLUTE PATH'.</strong>
	 */
	@Override
	public void handleCreationDict(KrollDict options)
	{
		super.handleCreationDict(options);
		
		// Nothing is opened if no path was provided
		if (options.containsKey("path")) {
			Log.d(LCAT, "proxy created with path: " + options.get("path"));
			try {
				br = new BufferedReader(new InputStreamReader(new DataInputStream(new FileInputStream(new File(new URI((String) options.get("path")))))));
				Log.e(LCAT, "File " + options.get("path") + " was opened successfully.");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.e(LCAT, "FileNotFoundException occured: " + options.get("path") + " does not exist.");
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				Log.e(LCAT, "Path " + options.get("path") + " is not an absolute file URI.");
			}
		}
	}
	
	public String readLine()
	{
		// Returns null at end of file, on a read error and when no file is open, so callers cannot
		// tell these cases apart.
		String line = null;
		
		// If the BufferedReader 'br' is not initialized readLine cannot work.
		if (br != null) {
			try {
				line = br.readLine();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(LCAT, "IOException occured during readLine()");
			}
		} else {
			Log.e(LCAT,  "BufferedReader was not initialized yet. Hence, reading is impossible.");
		}
		return line;
	}
	
	/**
	 * From inside Javascript you can close the stream like this:</br>
	 * <code>object.close()</code>
	 */
	public void close()
	{
		// Nothing to close if the file was never opened
		if (br == null) {
			return;
		}
		try {
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(LCAT, "IOException occured during closing the stream.");
		}
	}

}
