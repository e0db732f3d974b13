/*
 * Checks that the integer stored under "cust_lang" decides the locale of a screen started
 * afterwards and the language LanguageUtils reports. Each test stores a choice, starts
 * RegisterProfileActivity and reads the resulting configuration. The default Locale is saved
 * before each test and restored after it, so a changed default does not carry into other tests.
 */
package com.renvenix.framework.utils.language;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.Resources;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.activity.login.RegisterProfileActivity;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The language chosen in the settings is applied when a screen starts. */
@RunWith(RobolectricTestRunner.class)
public class LanguageUtilsTest {
	private Locale before;

	@Before
	public void setUp() {
		before = Locale.getDefault();
		// Clearing the cached "instance" field makes the next getInstance build a fresh helper, so
		// a choice stored by an earlier test cannot be read here.
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
	}

	@After
	public void tearDown() {
		Locale.setDefault(before);
	}

	private Activity startWithChoice(int index) {
		PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putInt("cust_lang", index);
		return Robolectric.buildActivity(RegisterProfileActivity.class).setup().get();
	}

	@Test
	public void theStoredLanguageIsAppliedAtStart() {
		Activity activity = startWithChoice(4);
		assertEquals(Locale.GERMAN, activity.getResources().getConfiguration().getLocales().get(0));
		assertEquals("de", LanguageUtils.getLanguage());
		assertEquals("5", LanguageUtils.getLanId(LanguageUtils.getLanguage()));
	}

	@Test
	public void choiceZeroFollowsTheSystem() {
		Activity activity = startWithChoice(0);
		// Choice 0 is compared against the system resources' locale rather than a fixed value, so
		// the test holds whatever locale Robolectric runs with.
		Locale system = Resources.getSystem().getConfiguration().locale;
		assertEquals(system, activity.getResources().getConfiguration().getLocales().get(0));
		assertEquals(system.getLanguage(), LanguageUtils.getLanguage());
	}
}
