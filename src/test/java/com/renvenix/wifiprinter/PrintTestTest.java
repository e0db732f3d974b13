package com.renvenix.wifiprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The Wi-Fi printer test screen: find the printer on the network, print the test banner. */
@RunWith(RobolectricTestRunner.class)
public class PrintTestTest {
	private Application app;
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		standIns = StandIns.start(app);
		standIns.startPrinter(app);
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Up to 200 rounds of 50 ms looper time plus 50 ms real sleep, about 10 s; it returns
		// without failing on timeout.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	@Test
	public void findThePrinterAndPrintTheBanner() throws Exception {
		final PrintTest screen = Robolectric.buildActivity(PrintTest.class).setup().get();
		screen.findViewById(R.id.print_test_find_printer).performClick();
		idleUntil(() -> screen.searchDone);
		assertTrue(screen.statusText.getText().toString().contains(app.getString(R.string.PrinterReady)));
		assertEquals("127.0.0.1", screen.printerIp);
		assertEquals(View.VISIBLE, screen.printButton.getVisibility());

		screen.printButton.performClick();
		// Also waits for printButton to be clickable again, so the job count and the button state
		// are checked together.
		idleUntil(() -> standIns.printer.getJobs().size() == 1 && screen.printButton.isClickable());
		String job = new String(standIns.printer.getJobs().get(0), StandardCharsets.US_ASCII);
		// The job text is the assertion message, so a failed check shows what was printed.
		assertTrue(job, job.contains("HLK-PRINTERIP:127.0.0.1"));
		assertTrue(screen.testButton.isClickable());
	}
}
