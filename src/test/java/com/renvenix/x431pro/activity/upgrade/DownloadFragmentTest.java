package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
		for (UpgradeSoftItem item : fragment.downloadedAdapter.getItems()) {
			item.setChecked(java.util.Arrays.asList(softPackageIds).contains(item.getSoftPackageID()));
		}
		fragment.getBottomRightView(3).performClick();
		settle(5);
		DownloadFragment download = (DownloadFragment) activity.getFragmentManager().findFragmentByTag(DownloadFragment.class.getName());
		for (int i = 0; i < 200 && download.downloadController.currentItem != null; i++) {
			settle(1);
		}
		settle(5);
		return download;
	}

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
		assertEquals(5, state(download, "BENZ").state.intValue());
		assertEquals("V09.00", CarIconManager.getInstance(app).findLatestVersion(SN, "BENZ", "EN"));
		// Back to the list, refreshed: the firmware is installed at its latest version.
		download.getBottomRightView(0).performClick();
		for (int i = 0; i < 100 && (fragment.downloadedAdapter.getItems() == null || item("AUDI") == null); i++) {
			settle(1);
		}
		settle(5);
		assertEquals("V1.10", item("DOWNLOADBIN_X431EUROPRO4").getMaxOldVersion());
		assertEquals("V09.00", item("BENZ").getMaxOldVersion());
	}

	@Test
	public void failedDownloadOrUnzipIsReportedAndTheNextGoesOn() throws Exception {
		write(standIns.packages, "FORD/V01.00/INI_EN.INI");
		open();
		// AUDI is gone from the server before its download, FORD comes without LICENSE.DAT.
		FileUtils.deleteDirectory(new File(standIns.packages, "AUDI").getPath());
		DownloadFragment download = download("AUDI", "FORD", "DOWNLOADBIN_X431EUROPRO4");
		assertEquals(5, state(download, "AUDI").state.intValue());
		assertEquals(5, state(download, "FORD").state.intValue());
		assertEquals(3, state(download, "DOWNLOADBIN_X431EUROPRO4").state.intValue());
		assertEquals("", CarIconManager.getInstance(app).findLatestVersion(SN, "FORD", "EN"));
		assertFalse(download.getBottomRightViewText(0).isEmpty());
	}
}
