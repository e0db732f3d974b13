package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The upgrade detail page (UpgradeDetailActivity) downloading a soft through its JS bridge and SoftDownloadManager. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDetailActivityTest extends UpgradeCentreCase {

	@Test
	public void pageDownloadsASoftButTheLicenceIsRefused() throws Exception {
		Intent intent = new Intent(app, UpgradeDetailActivity.class).putExtra("URL", ConfigManager.getInstance(app).getUrlByKey("upgradeNoticeDialog"));
		UpgradeDetailActivity page = Robolectric.buildActivity(UpgradeDetailActivity.class, intent).setup().get();
		UpgradeJsBridge bridge = (UpgradeJsBridge) shadowOf(page.webView).getJavascriptInterface("android");
		bridge.download("serialNo=" + SN + "&versionDetialId=AUDI%40V05.00&softName=AUDI");
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			settle(1);
		}
		// Downloaded and unpacked, but the licence server refuses to make the
		// licence: its unsigned LICENSE.DAT goes, the page reports the failure and the version is
		// not registered.
		assertFalse(new File(PathUtils.getSoftPath(app, SN, "AUDI"), "V05.00/LICENSE.DAT").exists());
		assertEquals(app.getString(R.string.soft_download_tip, "AUDI"), ShadowToast.getTextOfLatestToast());
		assertEquals("", CarIconManager.getInstance(app).findLatestVersion(SN, "AUDI", "EN"));
		assertEquals("", DiagnoseManager.getInstance().currentSoftId);
	}
}
