package com.raldetra.compass.app.data;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.util.TiConfig;

/**
 * 
 * 
 * This is the "main" class for reading data from a file. This 
 * class defines the DataModule, which acts as a wrapper for the 
 * FileReaderProxy class.
 * 
 * 
 */
@SuppressWarnings("unused")
public class DataModule extends KrollModule
{
	private static final String LCAT = "DataModule";
	private static final boolean DBG = TiConfig.LOGD;

	/**
	 * Built by DataModuleBindingGen.newInstance; the context goes straight to KrollModule and no
	 * other state is set up.
	 */
	public DataModule(TiContext tiContext) {
		super(tiContext);
	}

	private String exampleProp = "hello world";

	public String example() {
		Log.d(LCAT, "example called");
		return "hello world";
	}

	public String getExampleProp() {
		return exampleProp;
	}

	public void setExampleProp(String value) {
		Log.d(LCAT, "set example property: " + value);
		exampleProp = value;
	}
}
