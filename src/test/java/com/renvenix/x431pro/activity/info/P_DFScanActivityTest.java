/*
 * Tests that a PDF link is downloaded and handed to PdfSearchActivity. setUp starts the StandIns
 * cloud and registers free space on external storage, because the download checks that space
 * first. The test opens P_DFScanActivity with a link on the cloud. It polls until the activity
 * starts another activity, then checks that the started activity is the PDF viewer and that its
 * file is not empty.
 */
package com.renvenix.x431pro.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renvenix.x431pro.StandIns;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A PDF link of a web page: downloaded to the cache, then opened in the PDF viewer. */
@RunWith(RobolectricTestRunner.class)
public class P_DFScanActivityTest {
	private Application app;
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The cloud serves the link the test opens, so it has to run before the activity is built.
		standIns = StandIns.start(app);
		// free space on the device's storage, which the download checks first
		org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 10000, 5000, 5000);
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	@Test
	public void downloadsTheLinkAndOpensIt() throws Exception {
		// The link points at a PDF path under the cloud's base URL.
		Intent intent = new Intent(app, P_DFScanActivity.class).putExtra("url", standIns.cloud.baseUrl() + "/repairInfoEuro/manual.pdf");
		P_DFScanActivity activity = Robolectric.buildActivity(P_DFScanActivity.class, intent).setup().get();
		Intent opened = null;
		// Each round advances the looper 100 ms and sleeps 50 ms, for at most 100 rounds. The loop
		// stops at the first started activity.
		for (int i = 0; i < 100 && opened == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
			opened = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals(PdfSearchActivity.class.getName(), opened.getComponent().getClassName());
		File pdf = new File(opened.getStringExtra("file_path"));
		// A length above zero shows the downloaded bytes reached the file named in file_path.
		assertTrue(pdf.length() > 0);
	}
}
