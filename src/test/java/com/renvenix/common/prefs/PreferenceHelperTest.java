/*
 * Robolectric test checking three things about PreferenceHelper. A serialized object stored under
 * its class name reads back through a newly created singleton. An absent entry reads as null, and
 * so does an unreadable one.
 */
package com.renvenix.common.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Objects kept in the settings under their class name come back whole; a missing or spoilt one reads as null. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

	@Test
	public void storedObjectsRoundTrip() throws Exception {
		// Clearing the static instance makes getInstance build a new helper. Doing it again before
		// the second read shows the list came from the stored settings, not from the first helper.
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		Context context = RuntimeEnvironment.getApplication();
		PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		assertNull(prefs.getObject(ArrayList.class));

		ArrayList<String> list = new ArrayList<String>(Arrays.asList("WVWZZZ1KZAW000001", "粤B12345"));
		prefs.put(ArrayList.class.getName(), PreferenceHelper.serialize(list));
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		assertEquals(list, PreferenceHelper.getInstance(context).getObject(ArrayList.class));

		// A plain string under the same key cannot be deserialized, and getObject returns null for
		// it instead of throwing.
		prefs.put(ArrayList.class.getName(), "not serialized");
		assertNull(prefs.getObject(ArrayList.class));
	}
}
