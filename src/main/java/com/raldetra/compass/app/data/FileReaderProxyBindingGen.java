/*
 * Publishes FileReaderProxy to JavaScript as Data.FileReader with two methods, readLine and close.
 * Both names start as null placeholders. getBinding builds the matching KrollMethod on first
 * lookup, caches it, and returns the cached object afterwards, while unknown names go to the
 * superclass. Each method casts the invocation's proxy to FileReaderProxy, so the open reader
 * lives in that proxy and is shared by every call on the same object. Instances come from
 * createFileReader in DataModuleBindingGen, since newInstance here returns null.
 */
package com.raldetra.compass.app.data;

import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyBindingGen;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;

public class FileReaderProxyBindingGen extends KrollProxyBindingGen
{
	private static final String TAG = "FileReaderProxyBindingGen";
	private static final String FULL_API_NAME = "Data.FileReader";
	private static final String METHOD_readLine = "readLine";
	private static final String METHOD_close = "close";
	private static final String SHORT_API_NAME  = "FileReader";
	private static final String ID = "com.raldetra.compass.app.data.FileReaderProxy";

	public FileReaderProxyBindingGen() {
		bindings.put(METHOD_readLine, null);
		bindings.put(METHOD_close, null);
	}

	public void bindContextSpecific(KrollBridge krollBridge, KrollProxy proxy) {}

	public Object getBinding(String name)
	{
		Object value = bindings.get(name);
		if (value == null) {
			if (name.equals(METHOD_readLine)) {
				KrollMethod __readLine_method = new KrollMethod(METHOD_readLine) {
					@Override
					public Object invoke(KrollInvocation __om_invocation, Object[] __om_args) throws Exception {
						KrollConverter __readLine_converter = KrollConverter.getInstance();
						// readLine returns null at end of file, after a read error, or when no
						// file was opened; the converter maps that result to a JavaScript value.
						String __retVal = ((FileReaderProxy) __om_invocation.getProxy()).readLine();
						return __readLine_converter.convertNative(__om_invocation, __retVal);
					}
					
				};
				bindings.put(METHOD_readLine, __readLine_method);
				return __readLine_method;
			} else if (name.equals(METHOD_close)) {
				KrollMethod __close_method = new KrollMethod(METHOD_close) {
					public Object invoke(KrollInvocation __om_invocation, Object[] __om_args) throws Exception {
						((FileReaderProxy) __om_invocation.getProxy()).close();
						return KrollProxy.UNDEFINED;
					}
					
				};
				bindings.put(METHOD_close, __close_method);
				return __close_method;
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
		return null;
	}
	public Class<? extends KrollProxy> getProxyClass() {
		return FileReaderProxy.class;
	}
	public boolean isModule() { return false; }
}
