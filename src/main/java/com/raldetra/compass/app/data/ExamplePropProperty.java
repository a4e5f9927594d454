/*
 * Exposes DataModule's exampleProp as a JavaScript property. Reads go through dynamicGet to
 * getExampleProp and back through the converter. Writes go through dynamicSet, which converts the
 * incoming value to a String and hands it to setExampleProp.
 */
package com.raldetra.compass.app.data;

import org.appcelerator.kroll.KrollArgument;
import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollDynamicProperty;
import org.appcelerator.kroll.KrollInvocation;

class ExamplePropProperty extends KrollDynamicProperty
{
	final DataModuleBindingGen bindingGen;
	ExamplePropProperty(DataModuleBindingGen bindingGen, String name,
		boolean nameGet, boolean nameSet, boolean propertyConfigurable) {
		
		super(name, nameGet, nameSet, propertyConfigurable);
		this.bindingGen = bindingGen;
	}

	@Override
	public Object dynamicGet(KrollInvocation __invocation) {
		KrollConverter __getExampleProp_converter = KrollConverter.getInstance();
		String __retVal = ((DataModule) __invocation.getProxy()).getExampleProp();
		return __getExampleProp_converter.convertNative(__invocation, __retVal);
	}

	@Override
	public void dynamicSet(KrollInvocation __invocation, Object __value) {
		// The converted value is recorded on the invocation as a required argument named value
		// before the setter runs.
		KrollArgument __value_argument = new KrollArgument("value");
		__value_argument.setOptional(false);

		String value = (java.lang.String) KrollConverter.getInstance().convertJavascript(__invocation, __value, java.lang.String.class);
		__value_argument.setValue(value);
		__invocation.addArgument(__value_argument);
		((DataModule) __invocation.getProxy()).setExampleProp(value);
	}



}
