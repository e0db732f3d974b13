/*
 * Exercises the upgrade centre's list screen through its fragment. Each test opens the centre
 * against the cloud endpoints filled in by the shared setup, then works its buttons, rows, popups
 * and dialogs. It checks the adapter's items, the upgrade count, stored preferences and started
 * activities. Some tests replace or delay a service's answer before opening, or add static
 * application flags, to steer which branch the refresh or a button takes. Every wait goes through
 * settle, which advances the main looper and sleeps so background requests can answer.
 */
package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.stub.cloud.CloudServer;
import com.renvenix.stub.cloud.login.LoginCloud;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.softupdate.SoftUpgradeHelper;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The upgrade centre (UpgradeActivity with UpgradeFragmentForPro) against the upgrade cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeFragmentForProTest extends UpgradeCentreCase {

	@Test
	public void refreshListsInstalledAndLatestVersionsWithCount() throws Exception {
		open();
		UpgradeSoftItem benz = item("BENZ");
		// BENZ is listed at the server's newest V10.00 with V09.00 installed, so it is
		// preselected; the vehicle soft is expected as type 3 and the firmware as type 2.
		assertEquals("V10.00", benz.getVersionNo());
		assertEquals("V09.00", benz.getMaxOldVersion());
		assertTrue(benz.isChecked());
		assertEquals(3, benz.getType());
		// AUDI has nothing installed, so its installed version is empty.
		assertEquals("", item("AUDI").getMaxOldVersion());
		assertEquals(2, item("DOWNLOADBIN_X431EUROPRO4").getType());
		// Three softs count as upgradable: BENZ, AUDI and the firmware; the tab label ends with
		// the same count as (3).
		assertEquals(3, fragment.upgradeCount);
		assertTrue(fragment.upgradeNumText.getText().toString().endsWith("(3)"));
		boolean badge = false;
		// At least one broadcast with the action unupgradeSoftNumChanged must have been sent; the
		// loop only asks whether any was.
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			badge |= "unupgradeSoftNumChanged".equals(sent.getAction());
		}
		assertTrue(badge);
	}

	@Test
	public void appAnsweredByTwoQueriesIsListedOnceWhicheverAnswersFirst() throws Exception {
		// VIN_RECOGNITION_APP comes in the public list (2100) and in its own query (2104).
		write(standIns.packages, "VIN_RECOGNITION_APP/V1.20/vin.apk");
		// The current handlers are read reflectively so they can be wrapped in a delay and later
		// put back; the map's keys carry a leading slash, unlike the names given to register.
		java.util.Map<String, CloudServer.Endpoint> endpoints = ReflectionHelpers.getField(standIns.cloud, "endpoints");
		CloudServer.Endpoint publicSofts = endpoints.get("/queryLatestPublicSofts"), softVersion = endpoints.get("/queryLatestSoftVersion");
		// The public list answers first; reopened, the app's own query does.
		standIns.cloud.register("queryLatestSoftVersion", late(softVersion));
		// In the first opening the app's own query is held back, so the public list answers first.
		open();
		// Whichever answer arrives first, the app appears once in the list, and the count rises to
		// 4 with it.
		assertEquals(1, java.util.Collections.frequency(fragment.downloadedAdapter.getItems(), item("VIN_RECOGNITION_APP")));
		assertEquals(4, fragment.upgradeCount);
		// register returns the cloud, so the restore and the new delay chain; in this opening the
		// public list answers last.
		standIns.cloud.register("queryLatestSoftVersion", softVersion).register("queryLatestPublicSofts", late(publicSofts));
		// The first activity is torn down before reopening, so the second run builds a fresh
		// fragment.
		controller.pause().stop().destroy();
		open();
		assertEquals(1, java.util.Collections.frequency(fragment.downloadedAdapter.getItems(), item("VIN_RECOGNITION_APP")));
		assertEquals(4, fragment.upgradeCount);
	}

	/** The service answered only after the others have (which answer comes first is decided). */
	static CloudServer.Endpoint late(CloudServer.Endpoint own) {
		// The wrapper blocks the request thread for 1.5 s and then hands the request to the
		// original handler; an interrupt during the wait surfaces as an InterruptedIOException.
		return request -> {
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				throw new java.io.InterruptedIOException();
			}
			return own.handle(request);
		};
	}

	@Test
	public void selectAllThenSingle() throws Exception {
		open();
		// BENZ starts checked, and button 1 leaves every shown soft unchecked.
		fragment.getBottomRightView(1).performClick();
		settle(3);
		assertFalse(item("BENZ").isChecked());
		assertFalse(item("AUDI").isChecked());
		// The checkbox in AUDI's laid-out row adds only AUDI to the selection.
		android.widget.CheckBox box = (android.widget.CheckBox) row("AUDI").findViewById(com.renvenix.x431.europro4.R.id.cbox_item);
		box.performClick();
		settle(3);
		assertTrue(item("AUDI").isChecked());
		assertFalse(item("BENZ").isChecked());
	}

	@Test
	public void anotherVersionFromThePopup() throws Exception {
		open();
		// Clicking the version text queries the server's versions; the long settle gives that
		// answer time to fill the popup.
		row("BENZ").findViewById(com.renvenix.x431.europro4.R.id.tv_upgradeversion_item).performClick();
		settle(20);
		assertNotNull(fragment.versionPopup);
		// BENZ is served in V09.50 and V10.00; the popup's order is not assumed, so the index of
		// V09.50 is looked up.
		assertEquals(2, fragment.versionPopup.listView.getAdapter().getCount());
		int older = "V09.50".equals(fragment.versionPopup.listView.getAdapter().getItem(0)) ? 0 : 1;
		clickPopupItem(fragment.versionPopup.listView, older);
		// Picking it switches the row to that version and to its detail id.
		assertEquals("V09.50", item("BENZ").getVersionNo());
		assertEquals("BENZ@V09.50", item("BENZ").getVersionDetailId());
	}

	@Test
	public void documentDownloadedAndOpened() throws Exception {
		open();
		// The more button opens a popup whose first entry downloads the soft's document.
		row("BENZ").findViewById(com.renvenix.x431.europro4.R.id.upgrade_more).performClick();
		settle(3);
		clickPopupItem(fragment.versionPopup.listView, 0);
		Intent started = null;
		// Polls up to 100 rounds for a started activity, because the PDF must download first.
		for (int i = 0; i < 100 && started == null; i++) {
			settle(1);
			started = shadowOf(app).getNextStartedActivity();
		}
		assertNotNull(started);
		assertEquals("com.renvenix.x431pro.activity.info.PdfSearchActivity", started.getComponent().getClassName());
		File pdf = new File(started.getStringExtra("file_path"));
		assertTrue(pdf.isFile());
		// The PDF is saved in the serial number's BENZ V10.00 folder, the latest version, not in
		// the installed V09.00.
		assertEquals(new File(PathUtils.getSoftPath(app, SN, "BENZ"), "V10.00"), pdf.getParentFile());
	}

	@Test
	public void switchSerialNumberReloadsItsList() throws Exception {
		// A second enabled serial number gives the spinner a second entry.
		addSerial(SN2);
		open();
		fragment.serialNoSpinner.performClick();
		settle(3);
		ListView serials = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(com.renvenix.x431.europro4.R.id.listview);
		int second = 0;
		// Steps through the popup until it reaches SN2's position.
		while (!SN2.equals(serials.getAdapter().getItem(second))) {
			second++;
		}
		clickPopupItem(serials, second);
		// Waits until BENZ is listed again with an empty installed version, since SN2 has nothing
		// installed.
		for (int i = 0; i < 100 && !"".equals(item("BENZ") == null ? null : item("BENZ").getMaxOldVersion()); i++) {
			settle(1);
		}
		assertEquals(SN2, fragment.serialNo);
		assertEquals(SN2, fragment.serialNoSpinner.getText().toString());
		// The switch is stored as the current serial number as well as shown on the spinner.
		assertEquals(SN2, PreferenceHelper.getInstance(app).get("carSerialNo"));
		assertEquals("", item("BENZ").getMaxOldVersion());
	}

	@Test
	public void searchFiltersTheList() throws Exception {
		open();
		// AUD matches only AUDI among the listed package ids, so one group remains.
		fragment.searchEditText.setText("AUD");
		settle(5);
		assertEquals(1, fragment.downloadedListView.getExpandableListAdapter().getGroupCount());
		assertEquals("AUDI", ((UpgradeSoftItem) fragment.downloadedListView.getExpandableListAdapter().getGroup(0)).getSoftPackageID());
	}

	@Test
	public void expiryReminderWithinThirtyDays() throws Exception {
		// The only diag soft's free use ends ten days after the server's current day.
		answer("queryLatestDiagSofts", "{\"code\":0,\"x431PadSoftList\":[{\"softId\":\"BENZ\",\"softPackageID\":\"BENZ\",\"softName\":\"BENZ\","
				+ "\"versionNo\":\"V10.00\",\"versionDetailId\":\"BENZ@V10.00\",\"lanId\":\"1\",\"freeUseEndTime\":\"2024-01-11\",\"serverCurrentTime\":\"2024-01-01\"}]}");
		open();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof FreeUpgradeExpiryDialog);
		assertTrue(dialog.isShowing());
		assertTrue(message(dialog).contains("10"));
		// The remaining time is stored in milliseconds: 10 × 86,400,000 = 864,000,000.
		assertEquals(10L * 86400000L, PreferenceHelper.getInstance(app).get("free_time", 0L));
	}

	@Test
	public void subscriptionLoginIsRefusedItsLicence() throws Exception {
		// The subscription flag lives in a static set on the application class; the stored login
		// is cleared, so opening the centre first logs in with the access code.
		ReflectionHelpers.<java.util.Set<String>>getStaticField(GDApplication.class, "flags").add("isSubscriptionMode");
		PreferenceHelper prefs = PreferenceHelper.getInstance(app);
		prefs.put("login_state", "0");
		prefs.put("token", "");
		prefs.put("tokenseriralno", "10086");
		// The access code's account exists, so the login itself passes; the licence server refuses.
		LoginCloud.addUser(standIns.cloud, "10086", Integer.toHexString("10086".hashCode()), "sub@mail.example");
		open();
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			settle(1);
		}
		// The login itself succeeds, and its state becomes 1. The licence refusal is toasted, no
		// licence is stored under the serial number and the list stays empty.
		assertEquals("1", prefs.get("login_state"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("no subscription licence for " + SN));
		assertTrue(TextUtils.isEmpty(prefs.get("MATCO_LICENSE" + SN)));
		assertTrue(fragment.downloadedAdapter.getItems() == null || fragment.downloadedAdapter.getItems().isEmpty());
	}

	@Test
	public void mostUsedListEditedSavedAndTrimmed() throws Exception {
		// The commonsoft file is kept only on mounted storage.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		open();
		// Page 1 of the pager holds the most-used list and its edit button.
		fragment.viewPager.setCurrentItem(1);
		settle(3);
		fragment.getView().findViewById(com.renvenix.x431.europro4.R.id.commonSoftEdit).performClick();
		settle(5);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's candidates are read reflectively, and each one is clicked at grid position
		// 3 + i.
		java.util.List<UpgradeSoftItem> candidates = ReflectionHelpers.getField(dialog, "candidateItems");
		android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) dialog.findViewById(com.renvenix.x431.europro4.R.id.gridview);
		for (int i = 0; i < candidates.size(); i++) {
			grid.performItemClick(null, 3 + i, 0);
		}
		// Saving through button2 writes the serial number's most-used file as comma-wrapped ids,
		// and the most-used list then holds both softs.
		dialog.findViewById(com.renvenix.x431.europro4.R.id.button2).performClick();
		settle(3);
		String saved = SoftUpgradeHelper.readCommonSoftFile(SN);
		assertTrue(saved.contains(",AUDI,") && saved.contains(",BENZ,"));
		assertEquals(2, fragment.downloadableAdapter.getItems().size());
		// Bottom 2 drops the checked rows of the most-used list; the rest is saved.
		for (UpgradeSoftItem soft : fragment.downloadableAdapter.getItems()) {
			// Only AUDI is checked, so button 2 removes it and the file is rewritten as ,BENZ,.
			soft.setChecked("AUDI".equals(soft.getSoftPackageID()));
		}
		fragment.getBottomRightView(2).performClick();
		settle(3);
		assertEquals(",BENZ,", SoftUpgradeHelper.readCommonSoftFile(SN));
		assertEquals(1, fragment.downloadableAdapter.getItems().size());
		assertEquals("BENZ", fragment.downloadableAdapter.getItems().get(0).getSoftPackageID());
	}

	@Test
	public void payButtonForExpiredSoftsOpensThePayScreen() throws Exception {
		// With the new-edition flag, the pay button starts a separate pay activity.
		ReflectionHelpers.<java.util.Set<String>>getStaticField(GDApplication.class, "flags").add("isNewEdition");
		openWithExpiredBenz();
		assertTrue(item("BENZ").getExpired());
		assertEquals(app.getString(com.renvenix.x431.europro4.R.string.mine_pay), fragment.getBottomRightViewText(4));
		fragment.getBottomRightView(4).performClick();
		settle(3);
		// The pay screen is started with the serial number as an extra.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(PayTypeActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(SN, started.getStringExtra("serialNo"));
		// The pay screen opens on the serial number; nothing is paid (the soft stays expired).
		PayTypeActivity pay = org.robolectric.Robolectric.buildActivity(PayTypeActivity.class, started).setup().get();
		settle(5);
		assertNotNull(pay.getFragmentManager().findFragmentByTag(com.renvenix.x431pro.activity.mine.PayTypeFragment.class.getName()));
		assertTrue(item("BENZ").getExpired());
	}

	/** The centre with payment on and BENZ expired, so it shows the pay button (bottom 4). */
	void openWithExpiredBenz() throws Exception {
		// Payment is enabled and BENZ's free use ended before the server's current day, so BENZ is
		// marked expired and button 4 becomes the pay button.
		PreferenceHelper.getInstance(app).put("enable_paypal_pin_card", true);
		answer("queryLatestDiagSofts", "{\"code\":0,\"x431PadSoftList\":[{\"softId\":\"BENZ\",\"softPackageID\":\"BENZ\",\"softName\":\"BENZ\","
				+ "\"versionNo\":\"V10.00\",\"versionDetailId\":\"BENZ@V10.00\",\"lanId\":\"1\",\"freeUseEndTime\":\"2023-12-01\",\"serverCurrentTime\":\"2024-01-01\"}]}");
		open();
	}

	@Test
	public void payPageInTheCentreShowsNoUpgradeButtons() throws Exception {
		// Without the new-edition flag, the pay page opens as a fragment inside the centre.
		openWithExpiredBenz();
		fragment.getBottomRightView(4).performClick();
		settle(5);
		assertTrue(activity.getFragmentManager().findFragmentByTag(com.renvenix.x431pro.activity.mine.PayTypeFragment.class.getName()).isVisible());
		// While the pay fragment shows, the centre's buttons must be hidden or gone.
		assertFalse(activity.bottomRightLayout.isShown() && activity.bottomRightLayout.getChildCount() > 0);
		// Back in the centre, its buttons are there again.
		activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		settle(5);
		// After the back key, button 4 is the pay button again.
		assertEquals(app.getString(com.renvenix.x431.europro4.R.string.mine_pay), fragment.getBottomRightViewText(4));
	}
}
