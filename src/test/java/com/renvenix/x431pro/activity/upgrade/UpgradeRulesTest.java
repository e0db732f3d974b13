/*
 * Checks the centre's rules one at a time. These cover a soft installed at its latest version, the
 * free-use expiry reminders run straight on the fragment, the replies to server codes -1, 667 and
 * 610, and the order of a soft's other versions. Most tests replace one service's answer before
 * opening. remind feeds a single built soft to the expiry check and reports only a newly shown
 * dialog.
 */
package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the upgrade centre's jobs rest on: version comparison, expiry reminders, the server's error codes. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeRulesTest extends UpgradeCentreCase {

	static UpgradeSoftItem diagSoft(String endTime, boolean expired) {
		// Builds a type-3 BENZ soft whose free use ends at endTime, measured against a fixed
		// server day.
		UpgradeSoftItem item = new UpgradeSoftItem();
		item.setSoftPackageID("BENZ");
		item.setType(3);
		item.setFreeUseEndTime(endTime);
		item.setServerCurrentTime("2024-01-01");
		item.setExpired(expired);
		return item;
	}

	/** Runs the expiry check over one soft; returns the dialog it showed, or null. */
	Dialog remind(UpgradeSoftItem soft) throws Exception {
		// Dialogs are told apart by identity: only a dialog newer than the one before, and still
		// showing, counts as a reminder.
		Dialog before = ShadowDialog.getLatestDialog();
		// The fragment's full list is replaced, so the check sees this soft alone.
		fragment.allSoftList = new ArrayList<UpgradeSoftItem>();
		fragment.allSoftList.add(soft);
		fragment.checkFreeExpiration();
		settle(3);
		Dialog after = ShadowDialog.getLatestDialog();
		return after != before && after != null && after.isShowing() ? after : null;
	}

	@Test
	public void installedLatestVersionIsNeitherCheckedNorCounted() throws Exception {
		// AUDI V05.00, the server's latest, is installed the way setUp installs BENZ, with a
		// licence, an INI and a VEHICLE.INI.
		String installed = PathUtils.getSoftPath(app, SN, "AUDI") + "/V05.00";
		write(new File(installed), "LICENSE.DAT");
		write(new File(installed), "INI_EN.INI");
		write(new File(installed).getParentFile(), "VEHICLE.INI", "[Name]\nEnglish=Audi\nChinese=Audi\n[AbbrName]\nEnglish=AUDI\nChinese=AUDI\n");
		CarIconManager.getInstance(app).registerCarVersion(SN, "AUDI", installed);
		open();
		assertEquals("V05.00", item("AUDI").getMaxOldVersion());
		// Installed at its latest version, AUDI is left unchecked.
		assertFalse(item("AUDI").isChecked());
		// BENZ V09.00 -> V10.00 and the firmware stay upgradable.
		assertEquals(2, fragment.upgradeCount);
	}

	@Test
	public void expiryRemindsWithinSevenDaysOnceAndWhenExpired() throws Exception {
		open();
		// An end about two months away gives no reminder, while one three days away shows the
		// expiry dialog with 3 in its message.
		assertEquals(null, remind(diagSoft("2024-03-01", false)));
		Dialog soon = remind(diagSoft("2024-01-04", false));
		assertTrue(soon instanceof FreeUpgradeExpiryDialog);
		assertTrue(message(soon).contains("3"));
		// Less than a day later the same remaining time gives no second reminder.
		assertEquals(null, remind(diagSoft("2024-01-04", false)));
		// The flag is cleared first, and showing the expired prompt sets it again.
		PreferenceHelper.getInstance(app).put("expired_remind", false);
		Dialog expired = remind(diagSoft("2023-12-01", true));
		assertTrue(expired instanceof com.renvenix.x431pro.widget.dialog.ConfirmDialog);
		assertEquals(app.getString(R.string.expired_prompt), message(expired));
		assertTrue(PreferenceHelper.getInstance(app).get("expired_remind", false));
	}

	@Test
	public void minusOneLogsOutAndAsksToLogInAgain() throws Exception {
		// The server answers the diag-soft query with code -1 and an invalid-token message.
		answer("queryLatestDiagSofts", "{\"code\":-1,\"message\":\"token invalid\"}");
		open();
		PreferenceHelper prefs = PreferenceHelper.getInstance(app);
		// The stored login is wiped, a logout broadcast goes out, the conflict dialog shows and no
		// soft is listed.
		assertEquals("", prefs.get("token"));
		assertEquals("0", prefs.get("login_state"));
		boolean logout = false;
		for (android.content.Intent sent : org.robolectric.Shadows.shadowOf(app).getBroadcastIntents()) {
			logout |= "logout".equals(sent.getAction());
		}
		assertTrue(logout);
		assertEquals(app.getString(R.string.login_conflict_dialog_content), message(ShadowDialog.getLatestDialog()));
		assertTrue(fragment.downloadedAdapter.getItems() == null || fragment.downloadedAdapter.getItems().isEmpty());
	}

	@Test
	public void code667ShowsTheConnectorSuspendedTip() throws Exception {
		// Code 667 brings up the suspend tip, and the list stays without BENZ.
		answer("queryLatestDiagSofts", "{\"code\":667,\"message\":\"suspended\"}");
		open();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip instanceof SuspendTipDialog);
		assertEquals(app.getString(R.string.connector_suspend_tip), message(tip));
		assertEquals(null, item("BENZ"));
	}

	@Test
	public void code610OnADocumentIsNotSupported() throws Exception {
		// Only the document query fails with 610; the list itself loads, so the row and its popup
		// still work.
		answer("queryDocId", "{\"code\":610,\"message\":\"not supported\"}");
		open();
		row("BENZ").findViewById(R.id.upgrade_more).performClick();
		settle(3);
		clickPopupItem(fragment.versionPopup.listView, 0);
		for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
			settle(1);
		}
		assertEquals(app.getString(R.string.feature_nonsupport), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void otherVersionsListNewestFirstByNumber() throws Exception {
		// The versions come oldest first, and as strings V9.00 would sort after V10.00 because 9 >
		// 1; the popup must order them by number, putting V10.00 first.
		answer("queryAvailableVersions", "{\"code\":0,\"x431PadSoftList\":[{\"softPackageID\":\"BENZ\",\"versionNo\":\"V9.00\",\"versionDetailId\":\"BENZ@V9.00\"},"
				+ "{\"softPackageID\":\"BENZ\",\"versionNo\":\"V10.00\",\"versionDetailId\":\"BENZ@V10.00\"}]}");
		open();
		row("BENZ").findViewById(R.id.tv_upgradeversion_item).performClick();
		settle(20);
		assertEquals("V10.00", fragment.versionPopup.listView.getAdapter().getItem(0));
		assertEquals("V9.00", fragment.versionPopup.listView.getAdapter().getItem(1));
	}
}
