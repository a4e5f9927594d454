/*
 * Adapts DataModule.example() as a JavaScript-callable method that returns the string converted to
 * a JavaScript value.
 */
package com.raldetra.compass.app.data;

import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;

class ExampleMethod extends KrollMethod
{
	final DataModuleBindingGen bindingGen;
	ExampleMethod(DataModuleBindingGen bindingGen, String name) {
		super(name);
		this.bindingGen = bindingGen;
	}

	@Override
	public Object invoke(KrollInvocation __invocation, Object[] __args) throws Exception {
		KrollConverter __example_converter = KrollConverter.getInstance();

		// Any __args are ignored, and the invocation's proxy must be a DataModule or the cast
		// throws.
		String __retVal = ((DataModule) __invocation.getProxy()).example();
		return __example_converter.convertNative(__invocation, __retVal);
	}


}
