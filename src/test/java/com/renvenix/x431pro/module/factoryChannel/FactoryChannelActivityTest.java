/*
 * Stores a serial number in fresh settings, launches FactoryChannelActivity and idles the main
 * looper so its NormalWebFragment is attached and has loaded. It then checks that the loaded URL
 * carries that serial as serialNo and the runtime's SDK level as sdkVer.
 */
package com.renvenix.x431pro.module.factoryChannel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.activity.NormalWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The factory questionnaire page names the device it is filled in for. */
@RunWith(RobolectricTestRunner.class)
public class FactoryChannelActivityTest {

	@Test
	public void questionnaireNamesTheDevice() {
		Application app = RuntimeEnvironment.getApplication();
		// Clears the settings singleton so the serial is stored in one made for this application.
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		PreferenceHelper.getInstance(app).putString("serialNo", "988290007777");
		FactoryChannelActivity page = Robolectric
				.buildActivity(FactoryChannelActivity.class, new Intent(app, FactoryChannelActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		NormalWebFragment web = (NormalWebFragment) page.getFragmentManager()
				.findFragmentByTag(NormalWebFragment.class.getName());
		Uri url = Uri.parse(shadowOf(web.webView).getLastLoadedUrl());
		assertEquals("988290007777", url.getQueryParameter("serialNo"));
		// sdkVer is the decimal SDK_INT, such as "28" on an API 28 runtime.
		assertEquals(String.valueOf(android.os.Build.VERSION.SDK_INT), url.getQueryParameter("sdkVer"));
	}
}
