/*
 * Checks under Robolectric that LoadingDialog keeps a single dialog across screens: each show or
 * showLoading closes the open one, and hide or dismiss from any screen closes it. A finished
 * screen gets no new dialog. Dialogs are fetched with ShadowDialog.getLatestDialog, so a call that
 * shows nothing leaves the previous dialog as the latest.
 */
package com.renvenix.x431pro.widget.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The app's one loading dialog: a new one replaces the open one, any screen closes it, a closing screen gets none and has its open one closed. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

	@Before
	public void setUp() {
		// Clears the shared current dialog so that no dialog from an earlier test is closed or
		// reused here.
		ReflectionHelpers.setStaticField(LoadingDialog.class, "current", null);
	}

	@Test
	public void oneAtATime() {
		Activity first = Robolectric.buildActivity(Activity.class).setup().get();
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		LoadingDialog.show(first, "Loading");
		Dialog a = ShadowDialog.getLatestDialog();
		LoadingDialog.showLoading(second, "Saving");
		Dialog b = ShadowDialog.getLatestDialog();
		assertNotSame(a, b);
		assertFalse(a.isShowing());
		assertTrue(b.isShowing());

		LoadingDialog.hide(first);
		assertFalse(b.isShowing());

		first.finish();
		LoadingDialog.show(first, "Loading");
		assertSame(b, ShadowDialog.getLatestDialog());

		LoadingDialog.show(second, "Saving");
		Dialog c = ShadowDialog.getLatestDialog();
		second.finish();
		LoadingDialog.dismiss(second);
		assertFalse(c.isShowing());
	}
}
