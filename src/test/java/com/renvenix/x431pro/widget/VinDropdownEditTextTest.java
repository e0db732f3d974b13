/*
 * Tests, under Robolectric, that deleting a dropdown row rewrites the stored history for the
 * field's mode and updates the shown text. Each test builds a field through field(), which sets
 * the mode flag and the history before any deletion. It then presses a row's delete button through
 * delete(). The stored lists are read back through StringUtils.deserialize and compared with the
 * expected lists.
 */
package com.renvenix.x431pro.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Deleting a row of the VIN or plate dropdown removes it from its own stored history. */
@RunWith(RobolectricTestRunner.class)
public class VinDropdownEditTextTest {
	private Activity activity;
	private PreferenceHelper prefs;

	@Before
	public void setUp() {
		// Clears the PreferenceHelper singleton so getInstance below binds to this test's activity
		// and no instance from an earlier test is reused.
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		prefs = PreferenceHelper.getInstance(activity);
	}

	private VinDropdownEditText field(boolean plates, String... history) {
		VinDropdownEditText field = new VinDropdownEditText(activity);
		field.isPlateMode = plates;
		field.setList(new ArrayList<String>(Arrays.asList(history)));
		return field;
	}

	private void delete(VinDropdownEditText field, int row) {
		// Takes the row view straight from the adapter, with a throwaway parent, so its delete
		// button can be clicked without the dropdown being shown.
		View view = field.listAdapter.getView(row, null, new FrameLayout(activity));
		view.findViewById(R.id.view_delete).performClick();
	}

	@Test
	public void deletingTheShownVinFallsBackToTheNext() throws Exception {
		prefs.putString("last_vin_in", "VIN_A");
		VinDropdownEditText field = field(false, "VIN_A", "VIN_B");
		field.setText("VIN_A");
		delete(field, 0);
		assertEquals("VIN_B", field.getText().toString());
		assertEquals(Arrays.asList("VIN_B"), StringUtils.deserialize(prefs.getString("vin_list")));

		delete(field, 0);
		assertEquals("", field.getText().toString());
		assertEquals("", prefs.getString("last_vin_in"));
	}

	@Test
	public void platesKeepTheirOwnList() throws Exception {
		prefs.putString("vin_list", StringUtils.serialize(new ArrayList<String>(Arrays.asList("VIN_A"))));
		delete(field(true, "P1", "P2"), 1);
		assertEquals(Arrays.asList("P1"), StringUtils.deserialize(prefs.getString("plate_list")));
		assertEquals(Arrays.asList("VIN_A"), StringUtils.deserialize(prefs.getString("vin_list")));
	}
}
