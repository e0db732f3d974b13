package com.renvenix.x431pro.activity.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.db.SerialNumberEntity;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeCentreTest {
	static final String SN = "985990001234";
	private Application app;
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		standIns = StandIns.start(app);
		PreferenceHelper prefs = PreferenceHelper.getInstance(app);
		prefs.put("user_id", "1001");
		prefs.put("token", "tok");
		prefs.put("login_state", "1");
		prefs.put("savedUpgradeSerialNo", SN);
		prefs.put("carSerialNo", SN);
		SerialNumberEntity e = new SerialNumberEntity();
		e.serialNo = SN;
		e.enabled = true;
		DbManager.getInstance(app).daoSession.serialNumberDao.insert(e);
		write(new File(standIns.packages, "BENZ/V10.00/LICENSE.DAT"), "licence");
		write(new File(standIns.packages, "BENZ/V10.00/INI_EN.INI"), "x");
		write(new File(standIns.packages, "AUDI/V05.00/LICENSE.DAT"), "licence");
		write(new File(standIns.packages, "DOWNLOADBIN_X431EUROPRO4/V1.10/DOWNLOAD.ini"), "Version=1.10");
		write(new File(standIns.packages, "DiagBaseService_App/V2.00/base.apk"), "apk");
		String installed = com.renvenix.x431pro.utils.PathUtils.getSoftPath(app, SN, "BENZ") + "/V09.00/";
		write(new File(installed + "LICENSE.DAT"), "licence");
		write(new File(installed + "INI_EN.INI"), "x");
		prefs.put("need_refresh", true);
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	static void settle(int seconds) throws Exception {
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	static void walk(android.view.View v) {
		if (v.getParent() instanceof android.widget.LinearLayout && !(v.getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams)) {
			System.out.println("XX bad " + v + " in " + v.getParent() + " id=" + ((android.view.View) v.getParent()).getId());
		}
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) walk(((android.view.ViewGroup) v).getChildAt(i));
	}

	@Test
	public void refresh() throws Exception {
		UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).create().start().postCreate(null).resume().get();
		walk(activity.getWindow().getDecorView());
		settle(5);
		UpgradeFragmentForPro f = (UpgradeFragmentForPro) activity.getFragmentManager().findFragmentByTag(UpgradeFragmentForPro.class.getName());
		System.out.println("XX softList=" + f.softList);
		if (f.softList != null) for (UpgradeSoftItem i : f.softList) System.out.println("XX " + i.getSoftPackageID() + " " + i.getVersionNo() + " " + i.getMaxOldVersion() + " " + i.getType() + " lan=" + i.getLanId() + " checked=" + i.isChecked() + " must=" + i.isMust());
		System.out.println("XX count=" + f.upgradeCount + " text=" + f.upgradeNumText.getText() + " adapter=" + f.downloadedAdapter.getGroupCount());
	}
}
