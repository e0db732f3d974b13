package com.renvenix.x431pro.activity.upgrade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.stub.cloud.CloudServer;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.db.SerialNumberEntity;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The upgrade centre (UpgradeActivity with UpgradeFragmentForPro) opened against the upgrade cloud stand-in. */
abstract class UpgradeCentreCase {
	static final String SN = "985990001234";
	static final String SN2 = "985990005678";
	Application app;
	StandIns standIns;
	org.robolectric.android.controller.ActivityController<UpgradeActivity> controller;
	UpgradeActivity activity;
	UpgradeFragmentForPro fragment;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The double-click guard's last click time is static: a time of an earlier test (whose
		// clock ran further) would swallow this test's first clicks.
		ReflectionHelpers.setStaticField(ThemeUtils.class, "lastClickTime", 0L);
		// So are the database and the installed-version store: each test starts with its own.
		ReflectionHelpers.setStaticField(DbManager.class, "instance", null);
		ReflectionHelpers.setStaticField(CarIconManager.class, "instance", null);
		standIns = StandIns.start(app);
		PreferenceHelper prefs = PreferenceHelper.getInstance(app);
		prefs.put("user_id", "1001");
		prefs.put("token", "tok");
		prefs.put("login_state", "1");
		prefs.put("savedUpgradeSerialNo", SN);
		prefs.put("carSerialNo", SN);
		addSerial(SN);
		// The maker's server: two versions of BENZ (with documents), AUDI, and a firmware package.
		write(standIns.packages, "BENZ/V09.50/LICENSE.DAT");
		write(standIns.packages, "BENZ/V10.00/LICENSE.DAT");
		write(standIns.packages, "BENZ/V10.00/DOCUMENT/UPDATE.PDF");
		write(standIns.packages, "AUDI/V05.00/LICENSE.DAT");
		write(standIns.packages, "DOWNLOADBIN_X431EUROPRO4/V1.10/DIAGNOSTIC/VEHICLES/Diagnostic/Configure/Download/DOWNLOAD.ini", "Version=1.10\n");
		// Installed behind the licence check: BENZ V09.00 of the first serial number.
		String installed = PathUtils.getSoftPath(app, SN, "BENZ") + "/V09.00";
		write(new File(installed), "LICENSE.DAT");
		write(new File(installed), "INI_EN.INI");
		write(new File(installed).getParentFile(), "VEHICLE.INI", "[Name]\nEnglish=Benz\nChinese=Benz\n[AbbrName]\nEnglish=BENZ\nChinese=BENZ\n");
		CarIconManager.getInstance(app).registerCarVersion(SN, "BENZ", installed);
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	void addSerial(String serialNo) {
		SerialNumberEntity e = new SerialNumberEntity();
		e.serialNo = serialNo;
		e.enabled = true;
		DbManager.getInstance(app).daoSession.serialNumberDao.insert(e);
	}

	static void write(File dir, String name) throws Exception {
		write(dir, name, "content of " + name);
	}

	static void write(File dir, String name, String text) throws Exception {
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	static void settle(int tenths) throws Exception {
		for (int i = 0; i < tenths; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	/** Opens the upgrade centre and waits until its refresh has had every answer. */
	void open() throws Exception {
		controller = Robolectric.buildActivity(UpgradeActivity.class).setup();
		activity = controller.get();
		fragment = (UpgradeFragmentForPro) activity.getFragmentManager().findFragmentByTag(UpgradeFragmentForPro.class.getName());
		for (int i = 0; i < 100 && (fragment.loadLatch == null || fragment.loadLatch.getCount() > 0); i++) {
			settle(1);
		}
		settle(10);
	}

	/** Makes the cloud answer a service with the given JSON (the server's side of a case). */
	void answer(String key, final String json) {
		standIns.cloud.register(key, request -> CloudServer.Reply.json(json));
	}

	/** The message a dialog shows (a tip dialog's own message view, else the base dialog's). */
	static String message(android.app.Dialog dialog) {
		android.widget.TextView text = (android.widget.TextView) dialog.findViewById(com.renvenix.x431.europro4.R.id.tv_message);
		if (text == null) {
			text = (android.widget.TextView) dialog.findViewById(com.renvenix.x431.europro4.R.id.dialog_message);
		}
		return text.getText().toString();
	}

	/** The shown soft, or null (also while a refresh has the list emptied). */
	UpgradeSoftItem item(String softPackageId) {
		List<UpgradeSoftItem> items = fragment.downloadedAdapter.getItems();
		for (UpgradeSoftItem item : items == null ? java.util.Collections.<UpgradeSoftItem>emptyList() : items) {
			if (item.getSoftPackageID().equals(softPackageId)) {
				return item;
			}
		}
		return null;
	}

	/** The row view of a soft in the shown list. */
	View row(String softPackageId) throws Exception {
		List<UpgradeSoftItem> items = fragment.downloadedAdapter.getItems();
		fragment.downloadedListView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		fragment.downloadedListView.layout(0, 0, 1000, 2000);
		int position = items.indexOf(item(softPackageId));
		return fragment.downloadedListView.getChildAt(position - fragment.downloadedListView.getFirstVisiblePosition());
	}

	void clickPopupItem(ListView list, int position) throws Exception {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle(5);
	}
}
