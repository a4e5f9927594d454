/*
 * Starts the Titanium application and wires in its modules. onCreate installs the app info and the
 * stylesheet around the base lifecycle hooks. bootModules adds the built-in modules to the shared
 * modules list and registers metadata for the data module. requireModule later creates that data
 * module on demand when the base lookup finds nothing, and adds it to the same list.
 */
package org.melvimex.europace2011;

import com.raldetra.compass.app.data.DataModule;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiContext;

import ti.modules.titanium.analytics.AnalyticsModule;
import ti.modules.titanium.android.AndroidModule;
import ti.modules.titanium.api.APIModule;
import ti.modules.titanium.app.AppModule;
import ti.modules.titanium.database.DatabaseModule;
import ti.modules.titanium.facebook.FacebookModule;
import ti.modules.titanium.filesystem.FilesystemModule;
import ti.modules.titanium.json.JSONModule;
import ti.modules.titanium.locale.LocaleModule;
import ti.modules.titanium.media.MediaModule;
import ti.modules.titanium.network.NetworkModule;
import ti.modules.titanium.platform.PlatformModule;
import ti.modules.titanium.ui.UIModule;
import ti.modules.titanium.xml.XMLModule;

public final class Ehra2011Application extends TiApplication
{
	public void onCreate()
	{
		super.onCreate();
		// Order matters: appInfo is assigned before postAppInfo, and the stylesheet before
		// postOnCreate.
		appInfo = new Ehra2011AppInfo(this);
		postAppInfo();
		stylesheet = new ApplicationStylesheet();
		postOnCreate();
	}
	protected void bootModules(TiContext tiContext)
	{
		modules.add(new LocaleModule(tiContext));
		modules.add(new AppModule(tiContext));
		modules.add(new AnalyticsModule(tiContext));
		modules.add(new APIModule(tiContext));
		modules.add(new XMLModule(tiContext));
		modules.add(new NetworkModule(tiContext));
		modules.add(new MediaModule(tiContext));
		modules.add(new PlatformModule(tiContext));
		modules.add(new JSONModule(tiContext));
		modules.add(new AndroidModule(tiContext));
		modules.add(new FacebookModule(tiContext));
		modules.add(new DatabaseModule(tiContext));
		modules.add(new UIModule(tiContext));
		modules.add(new FilesystemModule(tiContext));
		KrollModuleInfo moduleInfo;
		// Only metadata is registered here. The DataModule instance is created lazily in
		// requireModule, and this id string must match the one checked there.
		moduleInfo = new KrollModuleInfo("data", "com.raldetra.compass.app.data", "bcfcbfe0-74f6-4832-a0b8-19a333f981f2", "0.1", "My module", "Your Name", "Specify your license", "Copyright (c) 2010 by Example Events");
		KrollModule.addModuleInfo(moduleInfo);
	}
	public KrollModule requireModule(TiContext tiContext, KrollModuleInfo moduleInfo)
	{
		KrollModule module = super.requireModule(tiContext, moduleInfo);
		// Fallback path: only the data module id yields a new instance. Any other unresolved id
		// returns null without changing the modules list.
		if (module == null) {
			String moduleId = moduleInfo.getId();
			if ("com.raldetra.compass.app.data".equals(moduleId)) {
				module = new DataModule(tiContext);
			}
			if (module == null) {
				return null;
			}
			modules.add(module);
		}
		return module;
	}
}
