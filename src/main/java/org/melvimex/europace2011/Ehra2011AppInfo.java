/*
 * Supplies fixed application metadata to the Titanium runtime. Every getter returns a constant.
 * The constructor also writes three system properties into the application's shared properties, so
 * creating an instance changes app-wide settings.
 */
package org.melvimex.europace2011;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiProperties;

public final class Ehra2011AppInfo implements ITiAppInfo
{
	private static final String LCAT = "AppInfo";
	/**
	 * Ehra2011Application builds this before calling postAppInfo, so these deploy-type and
	 * script-compilation properties are already set when that step runs.
	 */
	public Ehra2011AppInfo(TiApplication app)
	{
		TiProperties appProperties = app.getSystemProperties();
		appProperties.setString("ti.facebook.appid", "YOUR_FACEBOOK_APP_ID");
		appProperties.setString("ti.deploytype", "production");
		appProperties.setBool("ti.android.compilejs", true);
	}

	public String getId() {
		return "org.melvimex.europace2011";
	}

	public String getName() {
		return "Cardiocon 2011";
	}

	public String getVersion() {
		return "1.0";
	}

	public String getPublisher() {
		return "Example Events";
	}

	public String getUrl() {
		return "www.exampleevents.example";
	}

	public String getCopyright() {
		return "2011 by Example Events BV";
	}

	public String getDescription() {
		return "The mobile app for the Cardiocon Rhythmcon 2011 Congress, 26 - 29 June 2011, Madrid - Spain. The highlight event in Europe focussing on cardiac arrhythmias and electrophysiology.";
	}

	public String getIcon() {
		return "Icon.png";
	}

	public boolean isAnalyticsEnabled() {
		return true;
	}

	public String getGUID() {
		return "YOUR_APP_GUID";
	}

	public boolean isFullscreen() {
		return false;
	}

	public boolean isNavBarHidden() {
		return false;
	}
}
