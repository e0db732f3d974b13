/*
 * Drives the screens the tab host opens from its home page, under Robolectric on a landscape
 * tablet configuration. Each test gets a fresh ShellRun and MainActivity in setUp, and tearDown
 * stops both, so no screen carries over between tests. The toolbox is reached by firing event 2456
 * with a tab tag on the FileChooserService event bus. The web page is reached through
 * TestableModelsActivity.launch from the home page. The tests then act through the WebView's
 * shadow, as the page's script or chrome client would, and check the intents, dialogs and current
 * child that result.
 */
package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renvenix.golo3.event.EventManager;
import com.renvenix.golo3.service.FileChooserService;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.renvenix.x431pro.utils.ThemeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Screens the home page opens in the frame: the toolbox, and a web page with its script bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ScreenFrameTest {
	private ShellRun run;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		run = new ShellRun();
		// A null intent starts the tab host the way the guide does. main() already idles for a
		// second, so the home page is the current child when each test begins.
		main = run.main(null);
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/**
	 * Lets half a second of looper time pass, so a click that posts its start has run, then pops
	 * the next started intent from the application's queue. It returns null if nothing was
	 * started, and each call consumes the intent it returns.
	 */
	private Intent nextStarted() {
		run.idle(500);
		return shadowOf(run.app).getNextStartedActivity();
	}

	@Test
	public void toolTilesStartTheToolAppsByComponent() {
		// The tag ToolsFragmentNew routes the tab host to ToolsActivity. The second of idle lets
		// the switch finish before the child is read.
		EventManager.getInstance(FileChooserService.class).fireEvent(2456, "ToolsFragmentNew");
		run.idle(1000);
		ToolsActivity tools = (ToolsActivity) ShellRun.child(main);
		ViewGroup grid = (ViewGroup) tools.findViewById(R.id.container);
		// Row 0 of the grid holds the hardware tiles, and its first tile is the oscillograph, as
		// the expected toast text shows.
		ViewGroup hardware = (ViewGroup) grid.getChildAt(0);

		// not installed: a notice, and no store for a hardware tool
		hardware.getChildAt(0).performClick();
		// The expected text is tips_not_installed formatted with the oscillograph's name, so a
		// change to either string changes this check.
		assertEquals(tools.getString(R.string.tips_not_installed, tools.getString(R.string.tool_item_name_oscillograph)),
				ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());

		PackageInfo oscilloscope = new PackageInfo();
		oscilloscope.packageName = "com.renvenix.oscilloscope";
		// Registering the package with the shadow package manager is enough for the same tile to
		// take the installed path on the next click.
		shadowOf(run.app.getPackageManager()).installPackage(oscilloscope);
		hardware.getChildAt(0).performClick();
		// The tile starts an explicit component (package plus activity class), not a launch intent
		// looked up from the package manager.
		assertEquals(new ComponentName("com.renvenix.oscilloscope", "com.renvenix.oscilloscope.OscilloscopeActivity"),
				nextStarted().getComponent());

		// the browser tile opens the maker's start page
		((ViewGroup) grid.getChildAt(1)).getChildAt(1).performClick();
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The address is compared as a parsed Uri, so its exact form, trailing slash included,
		// must match.
		assertEquals(Uri.parse("http://www.vendor.example/"), browser.getData());
	}

	/** The toolbox leaves its title's Home button to the base page, which takes it home. */
	@Test
	public void theTitlesHomeButtonLeadsHome() {
		EventManager.getInstance(FileChooserService.class).fireEvent(2456, "ToolsFragmentNew");
		run.idle(1000);
		((ToolsActivity) ShellRun.child(main)).titleRightLayout.getChildAt(0).performClick();
		run.idle(1000);
		assertEquals(HomePageActivityNew.class, ShellRun.child(main).getClass());
	}

	@Test
	public void theWebPagesExitLeadsBackToTheHomePage() {
		// The cast to HomePageActivityNew only holds while the home page is in front, which setUp
		// ensures.
		TestableModelsActivity.launch((HomePageActivityNew) ShellRun.child(main));
		run.idle(1000);
		TestableModelsActivity page = (TestableModelsActivity) ShellRun.child(main);
		WebView web = (WebView) page.findViewById(R.id.webview);
		// The shadow records only the last load, so a redirect or a second load after the start
		// would fail this check.
		assertEquals(ThemeUtils.getTestableModelsUrl(page), shadowOf(web).getLastLoadedUrl());

		// the page's script calls Yuanzheng.exit(); the user confirms leaving
		((NormalWebFragment) shadowOf(web).getJavascriptInterface("Yuanzheng")).exit();
		// Half a second lets exit() post its confirmation dialog before the test looks for it.
		run.idle(500);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		run.idle(1000);
		assertEquals(HomePageActivityNew.class, ShellRun.child(main).getClass());
	}

	/** A page asks for the location: it gets it only when the user allows it. */
	@Test
	public void thePagesLocationRequestWaitsForTheUser() {
		TestableModelsActivity.launch((HomePageActivityNew) ShellRun.child(main));
		run.idle(1000);
		WebView web = (WebView) ShellRun.child(main).findViewById(R.id.webview);
		// A one-slot array lets the lambda record the answer; null means the callback has not run
		// yet.
		final Boolean[] allowed = new Boolean[1];
		// Calls the chrome client the page installed, as the WebView would when a script asks for
		// the location. The lambda plays the part of the GeolocationPermissions.Callback.
		shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://maps.example/",
				(origin, allow, retain) -> allowed[0] = allow);
		run.idle(500);
		// Still null after the idle, so the answer waits on the dialog and is not given by
		// default.
		assertNull(allowed[0]);
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		// Pressing button2 refuses, and it answers false at once, with no idle needed.
		assertEquals(Boolean.FALSE, allowed[0]);
	}

	/** The page asks for a file: the one the user picks is handed to it; a dismissed choice hands it an empty one. */
	@Test
	public void thePagesFileRequestGetsThePickedFile() {
		TestableModelsActivity.launch((HomePageActivityNew) ShellRun.child(main));
		run.idle(1000);
		TestableModelsActivity page = (TestableModelsActivity) ShellRun.child(main);
		WebView web = (WebView) page.findViewById(R.id.webview);
		final Uri[][] given = new Uri[1][];
		// The FileChooserParams are null, so the client must choose the source without them.
		shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> given[0] = uris, null);
		run.idle(500);
		// Item 1 of the source list leads to the content pick that the assertion below checks.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// the page's request goes out through the tab host
		Intent chooser = shadowOf((Activity) main).getNextStartedActivity();
		// The started intent is a chooser that wraps the real request in EXTRA_INTENT, so the
		// action is read from the inner intent.
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		Uri picked = Uri.parse("content://media/external/file/7");
		// The result goes straight to the page with request code 1002 and RESULT_OK. The picked
		// Uri travels as the intent's data to the page's callback.
		page.onActivityResult(1002, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked, given[0][0]);

		// Cleared so that the next assertion can only pass on a new answer.
		given[0] = null;
		shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> given[0] = uris, null);
		run.idle(500);
		// Cancelling the source dialog instead of picking an item ends the request without
		// starting a picker.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		run.idle(500);
		// given[0][0] is read directly, so a null or zero-length array from the page ends the test
		// with an exception instead of this message.
		assertEquals("an empty answer: the page's request ends", "", given[0][0].toString());
	}
}
