/*
 * Drives the download screen end to end. Each test opens the centre, checks softs in the centre's
 * list and presses the download button. It then polls until the download screen's controller has
 * no current item, and reads each soft's entry in the screen's download list. Firmware is expected
 * to reach state 3, while a soft whose download, unpacking or licence fails ends at state 5. Going
 * back through the download screen's button 0 refreshes the centre, so the installed versions can
 * be checked afterwards.
 */
package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.upgrade.model.DivisionSoftItem;
import com.renvenix.x431pro.module.upgrade.model.DownloadItem;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.fileio.FileUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Downloading the checked softs of the upgrade centre (DownloadFragment) and installing each by type. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFragmentTest extends UpgradeCentreCase {

	/** Checks just the given softs and presses download; returns the download screen when its run is over. */
	DownloadFragment download(String... softPackageIds) throws Exception {
		// Every top-level soft is set explicitly, so a call with no ids unchecks them all; a
		// checked division row is a child item and keeps the state it was given.
		for (UpgradeSoftItem item : fragment.downloadedAdapter.getItems()) {
			item.setChecked(java.util.Arrays.asList(softPackageIds).contains(item.getSoftPackageID()));
		}
		// Button 3 of the centre is its download button; once the click has settled, the download
		// screen is found by its class-name tag.
		fragment.getBottomRightView(3).performClick();
		settle(5);
		DownloadFragment download = (DownloadFragment) activity.getFragmentManager().findFragmentByTag(DownloadFragment.class.getName());
		// Waits up to 200 rounds for the queue to empty; each round gives the main looper 100 ms
		// of time and sleeps 50 ms of real time for background work.
		for (int i = 0; i < 200 && download.downloadController.currentItem != null; i++) {
			settle(1);
		}
		settle(5);
		return download;
	}

	/**
	 * Finds a soft's entry by its code and returns null when the screen never queued it, so the
	 * caller's read of the state would then throw.
	 */
	DownloadItem state(DownloadFragment download, String softCode) {
		for (DownloadItem item : download.downloadList) {
			if (item.softCode.equals(softCode)) {
				return item;
			}
		}
		return null;
	}

	@Test
	public void downloadInstallsByTypeAndTheListShowsIt() throws Exception {
		open();
		DownloadFragment download = download("BENZ", "DOWNLOADBIN_X431EUROPRO4");
		// Firmware: unpacked into the serial number's folder.
		assertEquals(3, state(download, "DOWNLOADBIN_X431EUROPRO4").state.intValue());
		// Vehicle soft: unpacked, but the licence server refuses to make the
		// licence, so its unsigned LICENSE.DAT goes and its version is not registered.
		assertFalse(new File(PathUtils.getSoftPath(app, SN, "BENZ"), "V10.00/LICENSE.DAT").exists());
		// BENZ V10.00 was unpacked, yet it ends at 5 because of the refused licence, and the store
		// still answers the version installed before.
		assertEquals(5, state(download, "BENZ").state.intValue());
		assertEquals("V09.00", CarIconManager.getInstance(app).findLatestVersion(SN, "BENZ", "EN"));
		// Back to the list, refreshed: the firmware is installed at its latest version.
		download.getBottomRightView(0).performClick();
		// Polls until the refreshed list is back and holds AUDI, since a refresh empties the list
		// first.
		for (int i = 0; i < 100 && (fragment.downloadedAdapter.getItems() == null || item("AUDI") == null); i++) {
			settle(1);
		}
		settle(5);
		// The firmware's installed version now reads as the downloaded V1.10.
		assertEquals("V1.10", item("DOWNLOADBIN_X431EUROPRO4").getMaxOldVersion());
		assertEquals("V09.00", item("BENZ").getMaxOldVersion());
		// The centre has its own title and its four buttons again, and they work: a second download runs.
		java.util.ArrayList<android.view.View> title = new java.util.ArrayList<android.view.View>();
		activity.titleLeftLayout.findViewsWithText(title, app.getString(R.string.tab_menu_upgrade), android.view.View.FIND_VIEWS_WITH_TEXT);
		assertFalse(title.isEmpty());
		assertEquals(4, activity.bottomRightLayout.getChildCount());
		assertEquals(app.getString(R.string.upgrade_download_txt), fragment.getBottomRightViewText(3));
		com.renvenix.x431pro.activity.setting.UiWait.shows(fragment.downloadedListView, activity.bottomRightLayout);
		// The restored buttons build a new download screen, and AUDI ends at 5 like BENZ did.
		DownloadFragment again = download("AUDI");
		assertTrue(again != download && state(again, "AUDI").state.intValue() == 5);
	}

	@Test
	public void divisionListedDownloadedAndInstalledInItsSoft() throws Exception {
		// Division upgrades are shown only with this preference set; a V1.05 package of a BENZ
		// division is put on the server before the centre opens.
		com.renvenix.common.prefs.PreferenceHelper.getInstance(app).put("is_division_upgrade_show", true);
		write(standIns.packages, "DIVISION/BENZ/EUROPE/V1.05/EUROPE.DAT");
		open();
		DivisionSoftItem division = item("BENZ").getCarDivisionSoftDtoList().get(0);
		// Child 0 of BENZ's group is its division row, built straight from the adapter; nothing of
		// it is installed, so the current version reads as none.
		android.view.View row = fragment.downloadedAdapter.getChildView(fragment.downloadedAdapter.getItems().indexOf(item("BENZ")), 0, true, null, fragment.downloadedListView);
		assertEquals(app.getString(R.string.cur_version_txt) + ": " + app.getString(R.string.personal_infomation_none), text(row, R.id.tv_curversion_item));
		assertEquals(app.getString(R.string.division_latest_version_tip) + "V1.05", text(row, R.id.tv_upgradeversion_item));
		division.setChecked(true);
		// With no soft ids, every soft is unchecked and only the checked division is downloaded.
		DownloadFragment download = download();
		assertEquals(3, state(download, "EUROPE").state.intValue());
		// The division's file is unpacked at the top of BENZ's soft folder, not under a version
		// folder.
		assertTrue(new File(PathUtils.getSoftPath(app, SN, "BENZ"), "EUROPE.DAT").isFile());
		download.getBottomRightView(0).performClick();
		// Waits for BENZ to come back with its divisions, not only for the list to return.
		for (int i = 0; i < 100 && (fragment.downloadedAdapter.getItems() == null || item("BENZ") == null || !item("BENZ").isHaveDivisions()); i++) {
			settle(1);
		}
		settle(5);
		assertEquals("V1.05", item("BENZ").getCarDivisionSoftDtoList().get(0).getMaxOldVersion());
	}

	static String text(android.view.View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void failedDownloadOrUnzipIsReportedAndTheNextGoesOn() throws Exception {
		// FORD is served with only an INI file, so its package has no LICENSE.DAT.
		write(standIns.packages, "FORD/V01.00/INI_EN.INI");
		open();
		// AUDI is gone from the server before its download, FORD comes without LICENSE.DAT.
		FileUtils.deleteDirectory(new File(standIns.packages, "AUDI").getPath());
		DownloadFragment download = download("AUDI", "FORD", "DOWNLOADBIN_X431EUROPRO4");
		assertEquals(5, state(download, "AUDI").state.intValue());
		assertEquals(5, state(download, "FORD").state.intValue());
		// The firmware still reaches 3 beside the two failures, so one failed soft does not stop
		// the others.
		assertEquals(3, state(download, "DOWNLOADBIN_X431EUROPRO4").state.intValue());
		// FORD's version is not registered, so the lookup gives an empty string.
		assertEquals("", CarIconManager.getInstance(app).findLatestVersion(SN, "FORD", "EN"));
		assertFalse(download.getBottomRightViewText(0).isEmpty());
	}
}
