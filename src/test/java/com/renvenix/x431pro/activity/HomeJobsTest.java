/*
 * Robolectric tests that drive the home page of MainActivity's tab host through ShellRun. setUp
 * builds a fresh run and main screen for every test, and tearDown stops that run's servers. A test
 * opens a screen by firing an event, sending a broadcast, tapping a tile or calling
 * onActivityResult directly. It then waits by idling the main looper, and by sleeping while
 * background calls reach the cloud server. Finally it checks the intents started, the tab host's
 * current child, the latest toast or dialog, or the cloud server's state map. vehicleWithPackages
 * prepares the car data that the two diagnosis tests share.
 */
package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.golo3.event.EventManager;
import com.renvenix.golo3.service.FileChooserService;
import com.renvenix.golo3.utils.AppUtils;
import com.renvenix.stub.cloud.ecology.WorkOrderCloud;
import com.renvenix.stub.cloud.report.ReportCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.activity.diagnose.fragment.AIDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.MenuListFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.RepariRecordFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.VehiclesInfoFragment;
import com.renvenix.x431pro.activity.diagnose.ReportShowFragment;
import com.renvenix.x431pro.activity.ecology.EcologyRun;
import com.renvenix.x431pro.activity.ecology.pickup.PickUpActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderManager;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.ElectronicInfo;
import com.renvenix.x431pro.activity.help.HelpFiles;
import com.renvenix.x431pro.activity.home.MultitaskingActivity;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.mine.ReportPagersFragment;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.setting.UiWait;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;
import com.renvenix.x431pro.widget.dialog.VinSelectDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Home page jobs: plate scan to VIN, the other screen, the multitasking carousel and the hosting screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class HomeJobsTest {
	private ShellRun run;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		run = new ShellRun();
		main = run.main(null);
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/**
	 * Fires event 2456 with a screen tag through FileChooserService's event manager, and the tab
	 * host switches to that screen: "OtherFragment" gives OtherActivity, "UpgradeFragmentForPro"
	 * gives UpgradeActivity, and "HistoryFragment" gives ReportsActivityForRed. The one-second
	 * idle lets the switch finish before the caller reads ShellRun.child(main).
	 */
	private void route(String tag) {
		EventManager.getInstance(FileChooserService.class).fireEvent(2456, tag);
		run.idle(1000);
	}

	@Test
	public void scannedPlateIsUploadedOnceAndItsVinOpensTheCarList() throws Exception {
		// The edition flag and the cloud's car record are both set before the scan result arrives,
		// because the home page looks the plate up as soon as it gets the result.
		PreferenceHelper.getInstance(run.app).put("china_edition", true);
		Map<String, String> car = new HashMap<String, String>();
		car.put("vin", "LSVAA4182E2000001");
		car.put("plate", "B12345");
		car.put("package_id", "DEMO");
		((ReportCloud) run.standIns.cloud.state().get("report.cloud")).addVehicle(car);
		File photo = new File(run.app.getCacheDir(), "plate.jpg");
		Files.write(photo.toPath(), new byte[] {1, 2, 3});

		// the plate scanner answers the home page's request 4873
		((HomePageActivityNew) ShellRun.child(main)).onActivityResult(4873, Activity.RESULT_OK,
				new Intent().putExtra("result", "B12345").putExtra("resultPath", photo.getPath()));
		// The car list's vin and autoCode come from the cloud record added above:
		// "LSVAA4182E2000001" and "DEMO".
		Intent carList = run.started(CarIconActivity.class);
		assertEquals("LSVAA4182E2000001", carList.getStringExtra("vin"));
		assertEquals("DEMO", carList.getStringExtra("autoCode"));
		// The picture upload runs off the main thread, so this polls the cloud state up to 100
		// times, 100 ms apart, which is about ten seconds.
		for (int i = 0; i < 100 && !run.standIns.cloud.state().containsKey("report.platePicture.B12345"); i++) {
			Thread.sleep(100);
		}
		// The extra idle and sleep after the key appears give a repeated upload time to overwrite
		// the key, so the check below would catch a second upload.
		run.idle(500);
		Thread.sleep(300);
		assertEquals("the first picture the cloud got, and the only one", "1_plate.jpg",
				run.standIns.cloud.state().get("report.platePicture.B12345"));

		// a plate the cloud does not know opens the car list without the earlier car
		((HomePageActivityNew) ShellRun.child(main)).onActivityResult(4873, Activity.RESULT_OK,
				new Intent().putExtra("result", "B99999").putExtra("resultPath", photo.getPath()));
		// "B99999" has no cloud record, so the car list starts with no vin extra.
		assertNull(run.started(CarIconActivity.class).getStringExtra("vin"));
	}

	/** The about page, opened and left, hands the home page back its update reminder. */
	@Test
	public void updateReminderIsToldAfterAboutWasOpened() throws Exception {
		// The flag must be set before the settings screen opens; the toast only shows once the
		// home page is back on top.
		PreferenceHelper.getInstance(run.app).put("has_new_apk_version", true);
		run.app.sendBroadcast(new Intent("show_Setting"));
		run.idle(1000);
		Activity settings = ShellRun.child(main);
		settings.findViewById(R.id.ll_about).performClick();
		run.idle(500);
		settings.findViewById(R.id.ll_disclaimer).performClick();
		run.idle(500);
		main.showHomePage();
		run.idle(1000);
		assertEquals(run.app.getString(R.string.update_new_apk_version), ShadowToast.getTextOfLatestToast());
	}

	/** The work-order and pick-up tiles open their screens in the tab host once checkEcologyAccess has found the user's store. */
	@Test
	public void workOrderAndPickUpTilesOpenTheirScreens() throws Exception {
		PreferenceHelper.getInstance(run.app).putBoolean("work_order_mode", true);
		// signIn returns the id that the store is added under, so checkEcologyAccess finds a store
		// for the signed-in user.
		WorkOrderCloud.addStore(run.standIns.cloud, EcologyRun.signIn(run.app, run.standIns.cloud, "store9"), "Shop");
		// This decor view is reused for the second tap, so the test relies on showHomePage
		// bringing back the same home activity.
		View home = ShellRun.child(main).getWindow().getDecorView();
		ShellRun.tap(home, run.app.getString(R.string.homepage_smalleco_order)).performClick();
		EcologyRun.waitUntil(() -> ShellRun.child(main) instanceof WorkOrderActivity);
		main.showHomePage();
		ShellRun.tap(home, run.app.getString(R.string.ecology_pick_up_order)).performClick();
		EcologyRun.waitUntil(() -> ShellRun.child(main) instanceof PickUpActivity);
	}

	@Test
	public void otherScreensManualTileOpensTheManual() throws Exception {
		route("OtherFragment");
		OtherActivity other = (OtherActivity) ShellRun.child(main);
		ShellRun.tap(other.getWindow().getDecorView(), other.getString(R.string.product_manual)).performClick();
		// With no manual file under the help folder yet, the tile answers with the not-supported
		// toast instead of opening a viewer.
		assertEquals(other.getString(R.string.feature_nonsupport), ShadowToast.getTextOfLatestToast());

		// The file holds only a PDF header; the tile checks that the file is there and passes its
		// path as file_path.
		File manual = new File(PathUtils.getRootDir() + "/help", HelpFiles.PRODUCT_MANUAL + ".pdf");
		Files.write(manual.toPath(), "%PDF-1.4".getBytes("UTF-8"));
		ShellRun.tap(other.getWindow().getDecorView(), other.getString(R.string.product_manual)).performClick();
		assertEquals(manual.getPath(), run.started(PdfSearchActivity.class).getStringExtra("file_path"));
	}

	/** A screen left behind leaves its snapshot; picking it in the carousel brings that screen back. */
	@Test
	public void carouselSnapshotLeadsBackToItsScreen() throws Exception {
		route("OtherFragment");
		// the tab host draws the screen once more before it is left
		View frame = main.getWindow().getDecorView();
		// 1280 by 800 pixels matches the w1280dp-h800dp mdpi qualifiers (one pixel per dp), so the
		// snapshot taken when the screen is left has a nonzero size.
		frame.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		frame.layout(0, 0, 1280, 800);
		main.showHomePage();
		run.idle(500);
		// The snapshot is named after the route tag plus ".png" in the recent-tasks folder.
		assertTrue(new File(AppUtils.getRecentTasksDir(run.app), "OtherFragment.png").length() > 0);

		run.app.sendBroadcast(new Intent("com.renvenix.intent.action.DIAG_APP_RECENT_TASKS"));
		run.idle(500);
		// Robolectric records started activities without launching them, so the carousel is built
		// here from the intent that the broadcast made main start.
		MultitaskingActivity carousel = Robolectric.buildActivity(MultitaskingActivity.class,
				run.started(MultitaskingActivity.class)).setup().get();
		run.idle(500);
		RecyclerView list = (RecyclerView) carousel.findViewById(R.id.list_horizontal);
		// Only OtherFragment was left behind, so the carousel holds exactly one snapshot.
		assertEquals(1, list.getAdapter().getItemCount());
		list.getChildAt(0).performClick();
		run.idle(1000);
		assertEquals(OtherActivity.class, ShellRun.child(main).getClass());
		assertTrue(carousel.isFinishing());
	}

	/** The upgrade tile's centre comes with its list and its bottom buttons (Refresh, Select all ...). */
	@Test
	public void upgradeTileShowsTheListAndItsBottomButtons() throws Exception {
		route("UpgradeFragmentForPro");
		UpgradeActivity upgrade = (UpgradeActivity) ShellRun.child(main);
		UiWait.shows(upgrade.findViewById(R.id.pager), upgrade.bottomRightLayout);
	}

	@Test
	public void hostsShowTheirPages() throws Exception {
		// the red edition's history tile opens the report pages in the tab host
		ReflectionHelpers.<Set<String>>getStaticField(GDApplication.class, "flags").add("isCustomEdition");
		PreferenceHelper.getInstance(run.app).put("theme_type", 0);
		route("HistoryFragment");
		ReportsActivityForRed reports = (ReportsActivityForRed) ShellRun.child(main);
		assertNotNull(reports.getFragmentManager().findFragmentByTag(ReportPagersFragment.class.getName()));

		// readiness results open in a report screen of their own
		Intent readiness = new Intent(run.app, ReportShowActivity.class).putExtra("Flag", "IMReadiness");
		// ReportShowActivity is built directly rather than inside the tab host; the "IMReadiness"
		// flag chooses the local report title that is checked below.
		ReportShowActivity report = Robolectric.buildActivity(ReportShowActivity.class, readiness).setup().get();
		assertTrue(report.getFragmentManager().findFragmentByTag("ReportShow") instanceof ReportShowFragment);
		assertEquals(report.getString(R.string.report_title_local),
				((TextView) report.findViewById(R.id.tv_report_title)).getText().toString());

		// a work order's web page: its repair notes go to the order
		String store = WorkOrderCloud.addStore(run.standIns.cloud, "1001", "Shop");
		WorkOrderCloud.Order order = WorkOrderCloud.addOrder(run.standIns.cloud, store, new HashMap<String, String>());
		ElectronicInfo info = new ElectronicInfo();
		info.setOrder_id("20001");
		// The singleton's carInfoSource is set before the web page is built, so the repair-notes
		// dialog has an order id to send the description with.
		WorkOrderManager.getInstance().carInfoSource = info;
		Intent page = new Intent(run.app, MineModelActivity.class).putExtra("fragmentName", NormalWebFragment.class.getName())
				.putExtra("urlkey", run.standIns.cloud.baseUrl() + "/order");
		MineModelActivity host = Robolectric.buildActivity(MineModelActivity.class, page).setup().get();
		host.findViewById(R.id.btn_repair_function).performClick();
		Dialog notes = ShadowDialog.getLatestDialog();
		((EditText) notes.findViewById(R.id.edit_report_description)).setText("Misfire");
		notes.findViewById(R.id.button1).performClick();
		// Polls up to 50 rounds of 100 ms idle plus 100 ms sleep, about ten seconds, until the
		// cloud server has stored the order's diagnostic result.
		for (int i = 0; i < 50 && order.diagnosticResult() == null; i++) {
			run.idle(100);
			Thread.sleep(100);
		}
		assertEquals("Misfire", order.diagnosticResult().get("report_description"));
	}

	/** The cloud knows the vehicle of the VIN; the packages are on the tablet; the engine answers. */
	private void vehicleWithPackages(String vin, String... packages) throws Exception {
		VehiclePackages.resetSingletons(); // no car tables of an earlier test
		Map<String, String> car = new HashMap<String, String>();
		car.put("vin", vin);
		// Several packages are joined with commas, so ("DEMO", "BENZ") becomes "DEMO,BENZ", which
		// gives that VIN two candidate cars.
		car.put("package_id", String.join(",", packages));
		((ReportCloud) run.standIns.cloud.state().get("report.cloud")).addVehicle(car);
		VehiclePackages.useSerial(run.app, ShellRun.SERIAL);
		for (String pkg : packages) {
			// Every package is installed as "V10.00" before the car icons are reloaded for the
			// serial, so the car tables list all of them.
			VehiclePackages.install(run.app, ShellRun.SERIAL, pkg, "V10.00", true);
		}
		CarIconManager.getInstance(run.app).initCarIcons();
		CarIconManager.getInstance(run.app).updateCarData(ShellRun.SERIAL);
		DiagnoseActivityTest.bindEngine(run.app);
	}

	/** The Ai diag tile: the device's search finds the vehicle, whose information and repair records follow; diagnosed again with the VIN found, left, and started again from the tile. */
	@Test
	public void aiDiagTileIdentifiesTheVehicleThenShowsItsInformationAndRecords() throws Exception {
		// AUTOSEARCH is installed but is not in the cloud's package list for the VIN; the AI
		// diagnosis uses it for its search.
		VehiclePackages.install(run.app, ShellRun.SERIAL, "AUTOSEARCH", "V10.00", true);
		vehicleWithPackages(DiagnoseService.VIN, "DEMO");

		Activity home = ShellRun.child(main);
		ShellRun.tap(home.getWindow().getDecorView(), home.getString(R.string.ai_diag)).performClick();
		DiagnoseActivity diagnose = (DiagnoseActivity) ShellRun.child(main);
		assertTrue(DiagnoseActivityTest.shown(diagnose) instanceof AIDiagnoseFragment);
		VehiclesInfoFragment info = DiagnoseActivityTest.settle(diagnose, VehiclesInfoFragment.class);
		run.idle(500);
		assertEquals(DiagnoseService.VIN, ((TextView) info.getView().findViewById(R.id.tv_vin_info)).getText().toString());
		info.getView().findViewById(R.id.btn_repair_record).performClick();
		RepariRecordFragment records = DiagnoseActivityTest.settle(diagnose, RepariRecordFragment.class);
		records.getBottomRightView(1).performClick(); // diagnose again, on the screen that runs
		assertNotNull(DiagnoseActivityTest.settle(diagnose, MenuListFragment.class));
		assertEquals("DEMO", diagnose.getDiagnoseService().getSoftPackageid());
		assertEquals(DiagnoseService.VIN, DiagnoseConstants.VIN_CODE); // the VIN found is kept

		// back at the main menu ends it: its finish() reaches the tab host, home shows, the tile starts a second one
		diagnose.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(UiWait.until(() -> ShellRun.child(main) instanceof HomePageActivityNew));
		ShellRun.tap(home.getWindow().getDecorView(), home.getString(R.string.ai_diag)).performClick();
		DiagnoseActivity second = (DiagnoseActivity) ShellRun.child(main);
		// The instance differs from the first one, which shows that the earlier finish() really
		// closed the old diagnosis in the tab host.
		assertTrue(second != diagnose);
		assertNotNull(DiagnoseActivityTest.settle(second, VehiclesInfoFragment.class));
	}

	/** A VIN typed in the make picker that fits two cars: both are offered, the one chosen is diagnosed. */
	@Test
	public void vinOfTwoCarsOffersBothAndDiagnosesTheChosenOne() throws Exception {
		// Two packages for one VIN give the make picker two cars to offer.
		vehicleWithPackages("LSVAU2180N2777001", "DEMO", "BENZ");
		Activity home = ShellRun.child(main);
		ShellRun.tap(home.getWindow().getDecorView(), home.getString(R.string.personal_infomation_local_diagnose)).performClick();
		run.idle(500);
		Activity picker = ShellRun.child(main);
		picker.findViewById(R.id.img_vinscan_input).performClick();
		run.idle(500);
		((EditText) picker.findViewById(R.id.et_vin)).setText("LSVAU2180N2777001");
		picker.findViewById(R.id.btn_query_vin).performClick();
		UiWait.until(() -> ShadowDialog.getLatestDialog() instanceof VinSelectDialog);
		assertTrue(UiWait.until(() -> ShadowDialog.getLatestDialog() instanceof VinSelectDialog));
		GridView cars = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		assertEquals(2, cars.getCount());
		// Item 1 is the second car in the grid, which the asserts below show is BENZ.
		shadowOf(cars).performItemClick(1);
		DiagnoseActivity diagnose = (DiagnoseActivity) ShellRun.child(main);
		assertNotNull(DiagnoseActivityTest.settle(diagnose, MenuListFragment.class));
		assertEquals("BENZ", diagnose.getDiagnoseService().getSoftPackageid());
		assertEquals("LSVAU2180N2777001", DiagnoseConstants.VIN_CODE);
	}
}
