/*
 * Drives the repair-site grid inside MineModelActivity from start to end. The fragment is opened
 * by passing its class name as the fragmentName extra. The test counts the built-in sites, adds
 * one through the add tile's dialog, opens it, and deletes it again. StandIns is started before
 * each test and stopped after it, and its cloud supplies the address the add step types. The steps
 * depend on their order: the added site lands at index builtIn, so the open and the long-press
 * delete both use that same grid position.
 */
package com.renvenix.x431pro.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.utils.db.SiteCollection;
import com.renvenix.x431pro.widget.dialog.SearchEditText;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Repair sites: the built-in ones and a user's site, added by its address with its title and icon fetched, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class RepairInfoFragmentTest {
	private Application app;
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// StandIns.start gets the Robolectric application, and its cloud field supplies the base
		// URL used as the site address below.
		standIns = StandIns.start(app);
	}

	@After
	public void tearDown() {
		// Stopping in @After runs even when an assertion fails, so a failed test does not leave
		// StandIns started for the next one.
		standIns.stop();
	}

	@Test
	public void addAUserSiteAndOpenIt() throws Exception {
		Intent intent = new Intent(app, MineModelActivity.class).putExtra("fragmentName", RepairInfoFragment.class.getName());
		MineModelActivity activity = Robolectric.buildActivity(MineModelActivity.class, intent).setup().get();
		RepairInfoFragment fragment = (RepairInfoFragment) activity.getFragmentManager()
				.findFragmentByTag(RepairInfoFragment.class.getName());
		// The built-in count is the baseline for the size checks and also the grid position of the
		// add tile. With 6 built-in sites, for example, the tile is at position 6.
		int builtIn = fragment.siteList.size();
		assertTrue(builtIn > 0);
		GridView grid = (GridView) fragment.getView().findViewById(R.id.repairinfo_gridview);

		// the tile after the sites adds one
		grid.performItemClick(null, builtIn, builtIn);
		// The add tile is expected to open a SearchEditText dialog; the cast fails if the latest
		// dialog is of another kind.
		SearchEditText add = (SearchEditText) ShadowDialog.getLatestDialog();
		String site = standIns.cloud.baseUrl() + "/repairSite";
		add.input.setText(site);
		add.findViewById(R.id.button1).performClick();
		// The title and icon are fetched off the main thread. The loop advances the main looper's
		// clock by 100 ms and sleeps 50 ms, for up to 50 rounds, and stops as soon as the list
		// grows. A timeout then shows up as the size mismatch asserted next.
		for (int i = 0; i < 50 && fragment.siteList.size() == builtIn; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		assertEquals(builtIn + 1, fragment.siteList.size());
		SiteCollection added = fragment.siteList.get(builtIn);
		assertEquals("Workshop Repair Portal", added.siteName);
		// hasPicture being set shows that the icon fetch succeeded as well as the title fetch.
		assertTrue(added.hasPicture);

		// opening it goes to the device's browser
		android.content.pm.PackageInfo browserPackage = new android.content.pm.PackageInfo();
		// Installing a package with this name gives the grid a browser to open. The started intent
		// is then checked to name that package explicitly.
		browserPackage.packageName = "com.android.browser";
		shadowOf(app.getPackageManager()).installPackage(browserPackage);
		// The same position now holds the user's site instead of the add tile, so the same click
		// opens it.
		grid.performItemClick(null, builtIn, builtIn);
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.browser", browser.getComponent().getPackageName());
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(site, browser.getDataString());

		// a long press deletes a user's site after the confirmation
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, builtIn, builtIn);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		// Returning to the built-in count shows that only the added site was removed.
		assertEquals(builtIn, fragment.siteList.size());
	}
}
