/*
 * Tests VinInputDialog's history under Robolectric: VINs are saved under vin_list through
 * ThemeUtils.saveHistory, the dialog is opened, and its vinHistory and the stored list are
 * compared after a confirm. open() builds an anonymous subclass that records the submitted VIN in
 * the submitted field and ignores scan and dismiss, then shows it.
 */
package com.renvenix.x431pro.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The VIN history: the VINs read before are offered, newest first, and a confirmed VIN goes to the top. */
@RunWith(RobolectricTestRunner.class)
public class VinInputDialogTest {
	private Activity activity;
	private PreferenceHelper prefs;
	private String submitted;

	@Before
	public void setUp() {
		// Resets the PreferenceHelper singleton so the preferences used belong to this test's
		// activity.
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		prefs = PreferenceHelper.getInstance(activity);
	}

	private VinInputDialog open() {
		VinInputDialog dialog = new VinInputDialog(activity, "VIN") {
			@Override
			public void onVinSubmitted(String vin) {
				submitted = vin;
			}

			@Override
			public void onScanClicked() {
			}

			@Override
			public void onDismissed() {
			}
		};
		dialog.showDialog();
		return dialog;
	}

	@SuppressWarnings("unchecked")
	private ArrayList<String> stored() throws Exception {
		return (ArrayList<String>) StringUtils.deserialize(prefs.getString("vin_list"));
	}

	@Test
	public void aConfirmedVinMovesToTheTopOfTheHistory() throws Exception {
		ThemeUtils.saveHistory(activity, "WVWZZZ1KZAW000001", "vin_list");
		ThemeUtils.saveHistory(activity, "LSVAU2180N2000002", "vin_list");
		VinInputDialog dialog = open();
		// The VIN saved second comes first, so saveHistory puts the newest entry at the head.
		assertEquals(Arrays.asList("LSVAU2180N2000002", "WVWZZZ1KZAW000001"), dialog.vinHistory);

		dialog.vinEditText.setText("WVWZZZ1KZAW000001");
		dialog.findViewById(R.id.button1).performClick();

		assertEquals("WVWZZZ1KZAW000001", submitted);
		// Confirming a VIN already in the history moves it to the head rather than adding a
		// duplicate, and it is also stored as last_vin_in.
		assertEquals(Arrays.asList("WVWZZZ1KZAW000001", "LSVAU2180N2000002"), stored());
		assertEquals("WVWZZZ1KZAW000001", prefs.getString("last_vin_in"));
	}

	@Test
	public void aSpoiltHistoryOpensEmpty() {
		prefs.putString("vin_list", "garbage");
		assertEquals(0, open().vinHistory.size());
		assertNull(submitted);
	}
}
