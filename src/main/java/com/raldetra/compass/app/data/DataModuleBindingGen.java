/*
 * Exposes DataModule to JavaScript under the name Data, with one binding, createFileReader, which
 * builds a FileReaderProxy. The bindings map starts with a null placeholder for that name.
 * getBinding builds the creator method on first lookup, caches it, and passes every other name to
 * the superclass. newInstance and getProxyClass tie this binding to DataModule.
 */
package com.raldetra.compass.app.data;

import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleBindingGen;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.util.KrollBindingUtils;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;

/** 
 * This class is used for JavaScript interfacing for the main {@link DataModule}
 * class. 
 */
public class DataModuleBindingGen extends KrollModuleBindingGen
{
	private static final String TAG = "DataModuleBindingGen";
	private static final String FULL_API_NAME = "Data";
	private static final String CREATE_FileReader = "createFileReader";
	private static final String SHORT_API_NAME  = "Data";
	private static final String ID = "com.raldetra.compass.app.data";

	public DataModuleBindingGen() {
		// Null marks the name as known but not yet built; getBinding swaps in the real method on
		// first lookup.
		bindings.put(CREATE_FileReader, null);
	}

	public void bindContextSpecific(KrollBridge krollBridge, KrollProxy proxy) {}

	public Object getBinding(String name)
	{
		Object value = bindings.get(name);
		// Null covers both a placeholder that has not been built and a name never registered here;
		// only createFileReader is built locally.
		if (value == null) {
			if (name.equals(CREATE_FileReader)) {
				KrollBindingUtils.KrollProxyCreator __creator = new KrollBindingUtils.KrollProxyCreator() {
					// Called with the invoking context, so each JavaScript call to
					// createFileReader yields a new FileReaderProxy.
					public KrollProxy create(TiContext __context) {
						return new FileReaderProxy(__context);
					}
				};
				KrollMethod __createCreateMethod_method = KrollBindingUtils.createCreateMethod(CREATE_FileReader, __creator);
				// After caching, later lookups take the else branch and return this same method
				// object.
				bindings.put(CREATE_FileReader, __createCreateMethod_method);
				return __createCreateMethod_method;
			} else {
				return super.getBinding(name);
			}
		} else {
			return value;
		}
	}	
	public String getAPIName() { return FULL_API_NAME; }
	public String getShortAPIName() { return SHORT_API_NAME; }
	public String getId() { return ID; }
	
	public KrollModule newInstance(TiContext context)
	{
		return new DataModule(context);
	}
	public Class<? extends KrollProxy> getProxyClass() {
		return DataModule.class;
	}
	public boolean isModule() { return true; }
}
