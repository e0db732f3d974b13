/*
 * Runs the daily upgrade notice. A fresh UpgradeManager arms its alarm, and the alarm's broadcast
 * starts a check for newer versions. The notice dialog then loads a page whose query names those
 * versions, and the page's bridge answers the token and hands over to the upgrade screen.
 */
package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The daily upgrade notice (UpgradeManager, started by MainActivity) against the upgrade cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest extends UpgradeCentreCase {

	@Test
	public void dailyAlarmShowsTheNoticeOfNewerVersions() throws Exception {
		PreferenceHelper.getInstance(app).put("serialNo", SN);
		// The manager is a singleton; clearing it makes getInstance build one that arms its alarm
		// during this test.
		ReflectionHelpers.setStaticField(UpgradeManager.class, "instance", null);
		UpgradeManager manager = UpgradeManager.getInstance(app);
		// The alarm is armed for a day later; its broadcast starts the check.
		assertTrue(shadowOf((android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE)).getNextScheduledAlarm() != null);
		app.sendBroadcast(new Intent("com.renvenix.upgrade.push"));
		for (int i = 0; i < 100 && manager.upgradeDialog == null; i++) {
			settle(1);
		}
		UpgradeNoticeDialog notice = manager.upgradeDialog;
		assertTrue(notice.isShowing());
		WebView page = (WebView) notice.findViewById(R.id.WebViewUpgradeNotice);
		Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
		// Only BENZ's V10.00 is named, as BENZ is the one installed soft with a newer version.
		assertEquals("BENZ@V10.00", url.getQueryParameter("versionDetialIds"));
		assertEquals(SN, url.getQueryParameter("serialNo"));
		assertEquals("3", url.getQueryParameter("type"));
		// The page has loaded: the reminder time is kept, and its bridge answers the token.
		shadowOf(page).getWebViewClient().onPageFinished(page, notice.noticeUrl);
		settle(2);
		assertTrue(PreferenceHelper.getInstance(app).getLong("upgrade_remind_time" + SN, 0L) > 0L);
		JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface("android");
		// The token comes from the preference stored for every test.
		assertEquals("tok", bridge.token());
		// updateSofts closes the notice and sends the show_update broadcast.
		bridge.updateSofts();
		settle(2);
		assertFalse(notice.isShowing());
		boolean showUpdate = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			showUpdate |= "show_update".equals(sent.getAction());
		}
		assertTrue(showUpdate);
	}
}
