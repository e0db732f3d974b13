/*
 * Opens CountrySelectActivity with no extras and reaches the list through the letter index. The
 * index row's children are in alphabet order, so 'G' - 'A' selects child 6 for G. Each adapter
 * item is a string array read as code, name and initial letter. The test checks that the index
 * selects the first G entry, and that tapping it finishes with RESULT_OK carrying that entry's
 * code and name.
 */
package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.x431.europro4.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing a country from the sorted list, found through the letter index. */
@RunWith(RobolectricTestRunner.class)
public class CountrySelectActivityTest {

	@Test
	public void theTappedCountryGoesBackToTheCaller() {
		CountrySelectActivity activity = Robolectric.buildActivity(CountrySelectActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_country);
		LinearLayout letters = (LinearLayout) activity.findViewById(R.id.ll_country_letters);
		letters.getChildAt('G' - 'A').performClick();
		int first = list.getSelectedItemPosition();
		String[] country = activity.sortAdapter.getItem(first);
		assertEquals("G", country[2]);
		// Either G is the first row or the row before it has another letter, so the index jumped
		// to the first G entry, not to just any G entry.
		assertTrue(first == 0 || !"G".equals(activity.sortAdapter.getItem(first - 1)[2]));

		shadowOf(list).performItemClick(first);

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(country[0], result.getStringExtra("country_code"));
		assertEquals(country[1], result.getStringExtra("country_name"));
	}
}
