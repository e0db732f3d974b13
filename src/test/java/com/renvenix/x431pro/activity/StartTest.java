/*
 * Follows the start from the launcher intent through WelcomeActivity and GuideActivity into
 * MainActivity. It then checks the home tiles, the greeting message dialog, and the routing of
 * event 2456 by tab tag. Each test starts from a fresh ShellRun. The first test builds its
 * activities itself, while the second lets ShellRun start MainActivity. run.started is used
 * wherever a start may come from background work, because it polls for up to 10 s and discards
 * starts of other classes.
 */
package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.event.EventManager;
import com.renvenix.stub.cloud.mine.MineCloud;
import com.renvenix.golo3.service.FileChooserService;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431.europro4.WelcomeActivity;
import com.renvenix.x431pro.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The start from the launcher to the home tiles, and the home page's tile router. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartTest {
	private ShellRun run;

	@Before
	public void setUp() throws Exception {
		run = new ShellRun();
	}

	@After
	public void tearDown() {
		run.stop();
	}

	@Test
	public void launcherLeadsThroughTheGuideToTheHomeTiles() throws Exception {
		Intent launch = run.app.getPackageManager().getLaunchIntentForPackage(run.app.getPackageName());
		// The manifest's launcher entry must point at WelcomeActivity.
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
		// A message published before the start becomes the latest message the home page shows
		// later.
		MineCloud.publishMessage(run.standIns.cloud, "Service notice", "Maintenance on Sunday");
		Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
		Intent guide = run.started(GuideActivity.class);
		assertNotNull("first run: the guide", guide);

		GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
		ViewPager pager = (ViewPager) guideActivity.findViewById(R.id.guide_pager);
		// Jumps to the last guide page without animation, because the start button is pressed
		// there.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		run.idle(500);
		guideActivity.findViewById(R.id.btn_guide_start).performClick();
		Intent main = run.started(MainActivity.class);
		// The guide finishes itself once it hands over to the tab host.
		assertTrue(guideActivity.isFinishing());

		// MainActivity is started with the intent the guide sent, so the tab host sees exactly
		// what the guide passed on.
		HomePageActivityNew home = (HomePageActivityNew) ShellRun.child(run.main(main));
		ViewGroup grid = (ViewGroup) home.findViewById(R.id.container);
		// In landscape the grid has three rows.
		assertEquals("landscape: three rows", 3, grid.getChildCount());
		int tiles = 0;
		for (int row = 0; row < grid.getChildCount(); row++) {
			ViewGroup tilesOfRow = (ViewGroup) grid.getChildAt(row);
			for (int i = 0; i < tilesOfRow.getChildCount(); i++, tiles++) {
				TextView title = (TextView) tilesOfRow.getChildAt(i).findViewById(R.id.text);
				// Each tile needs a non-empty title and a laid-out width above 0.
				assertTrue(title.getText().length() > 0 && tilesOfRow.getChildAt(i).getWidth() > 0);
			}
		}
		// The three rows hold 13 tiles in all.
		assertEquals("with the work-order and pick-up tiles", 13, tiles);
		// The first tile of the first row must be the ai_diag entry.
		assertEquals(home.getString(R.string.ai_diag),
				((TextView) ((ViewGroup) grid.getChildAt(0)).getChildAt(0).findViewById(R.id.text)).getText().toString());

		// the cloud's latest message greets the user; its detail opens the message
		Dialog message = ShadowDialog.getLatestDialog();
		assertEquals("Service notice", ((TextView) message.findViewById(R.id.message_title)).getText().toString());
		message.findViewById(R.id.message_detail).performClick();
		// The message's detail opens MessageDetailActivity with detailId "1".
		assertEquals("1", run.started(MessageDetailActivity.class).getStringExtra("detailId"));

		// a later start goes straight to the tab host
		Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
		assertNotNull(run.started(MainActivity.class));
	}

	/** Event 2456 (a pick on the multitasking screen) brings the screen of the tab's tag to the front. */
	@Test
	public void event2456OpensEachTagsScreen() throws Exception {
		MainActivity main = run.main(null);
		// Pairs of tag and expected child class. An unknown tag falls back to the home page, and
		// CarIconFragmentForReset is served by MineModelActivity.
		String[][] routes = {{"OtherFragment", "OtherActivity"}, {"ToolsFragmentNew", "ToolsActivity"},
				{"MineFragment", "MineActivity"}, {"UpgradeFragmentForPro", "UpgradeActivity"},
				{"HelpActivity", "HelpActivity"}, {"ReportActivity", "ReportActivity"},
				{"RepairInfoFragment", "RepairInfoActivity"}, {"TestableModelsActivity", "TestableModelsActivity"},
				{"CarIconFragmentForReset", "MineModelActivity"}, {"HomePageActivityNew", "HomePageActivityNew"},
				{"NoSuchTab", "HomePageActivityNew"}};
		for (String[] route : routes) {
			// Tags are fired in turn on the same tab host, so each route starts from the screen
			// the previous one left in front. The tag serves as the failure message.
			EventManager.getInstance(FileChooserService.class).fireEvent(2456, route[0]);
			run.idle(1000);
			assertEquals(route[0], route[1], ShellRun.child(main).getClass().getSimpleName());
		}
		// feedback asks a signed-out user to sign in first
		EventManager.getInstance(FileChooserService.class).fireEvent(2456, "FeedbackActivity");
		run.idle(1000);
		// The login screen is started as a separate activity, while the tab host keeps the home
		// page in front.
		assertNotNull(run.started(LoginActivity.class));
		assertEquals(HomePageActivityNew.class, ShellRun.child(main).getClass());
	}
}
