// Stand-in for the Titanium Mobile runtime: the launcher activity. It runs app.js in the app's
// scope, fires "pause"/"resume" on Titanium.App and Ti.Android.currentActivity when it goes to the
// background and comes back, and hands the Back and Search keys to the top window
// ("android:back", "android:search"); Back with no listener closes the top window.
package org.appcelerator.titanium;


import android.app.Activity;
import android.os.Bundle;
import ti.modules.titanium.android.AndroidModule;
import ti.modules.titanium.app.AppModule;
import ti.modules.titanium.ui.UIModule;
import ti.modules.titanium.ui.WindowProxy;

public class TiRootActivity extends Activity
{
	private boolean resumedOnce;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TiApplication app = (TiApplication) getApplication();
		app.setCurrentActivity(this);
		app.getRootContext().include("/app.js");
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		fireActivityEvent("pause");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (resumedOnce) {
			fireActivityEvent("resume");
		}
		resumedOnce = true;
	}

	private void fireActivityEvent(String name)
	{
		TiApplication app = (TiApplication) getApplication();
		app.getModule(AppModule.class).fireEvent(name, null);
		app.getModule(AndroidModule.class).getCurrentActivity().fireEvent(name, null);
	}

	private WindowProxy topWindow()
	{
		return ((TiApplication) getApplication()).getModule(UIModule.class).getTopWindow();
	}

	@Override
	public void onBackPressed()
	{
		WindowProxy top = topWindow();
		if (top != null && top.hasListeners("android:back")) {
			top.fireEvent("android:back", null);
		} else if (top != null) {
			top.close(new Object[0]);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onSearchRequested()
	{
		WindowProxy top = topWindow();
		if (top != null) {
			top.fireEvent("android:search", null);
		}
		return true;
	}

}
