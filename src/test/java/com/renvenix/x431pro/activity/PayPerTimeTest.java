/*
 * Robolectric tests of the pay-per-time check that MainActivity runs for the tool's serial against
 * the account map that ShellRun serves. Each test first fills, changes or removes the serial's
 * three-number account entry, then starts the main screen, whose first check opens
 * QueryRemainingTimeActivity or MessageActivity. The tests read those screens from the started
 * intents and build them directly. The standalone flag is checked through MainActivity's static
 * isStandaloneMode.
 */
package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.shareMaintenance.MessageActivity;
import com.renvenix.x431pro.activity.shareMaintenance.QueryRemainingTimeActivity;
import com.renvenix.x431pro.activity.shareMaintenance.monitor.RemainingTimeChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Pay-per-time: the tab host polls the tool's shared time, and without time diagnosis runs standalone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class PayPerTimeTest {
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
	public void usedUpTimeSwitchesToStandaloneUntilTimeIsBought() throws Exception {
		// The account is set before main starts, because main checks it on start; when the first
		// two values are equal the time counts as used up and the response code is 302.
		run.accounts().put(ShellRun.SERIAL, new long[] {600, 600, 0});
		MainActivity main = run.main(null);
		Intent screen = run.started(QueryRemainingTimeActivity.class);
		assertEquals(302, screen.getIntExtra("code", 0));
		assertTrue(MainActivity.isStandaloneMode());
		QueryRemainingTimeActivity pay = Robolectric.buildActivity(QueryRemainingTimeActivity.class, screen).setup().get();
		assertNotNull("the serial's QR code to pay by", ((ImageView) pay.findViewById(R.id.iv_qr_code)).getDrawable());

		// time bought: the next poll leaves standalone mode and says so
		run.accounts().get(ShellRun.SERIAL)[0] = 3600;
		RemainingTimeChecker checker = ReflectionHelpers.getField(main, "remainingTimeChecker");
		// Runs the checker's task directly instead of waiting for its schedule, then polls up to
		// about ten seconds for standalone mode to end.
		checker.task.run();
		for (int i = 0; i < 50 && MainActivity.isStandaloneMode(); i++) {
			run.idle(100);
			Thread.sleep(100);
		}
		assertFalse(MainActivity.isStandaloneMode());
		Intent shared = null;
		// The last matching broadcast is kept, so the type that is checked comes from the newest
		// share-maintenance notice.
		for (Intent sent : shadowOf(run.app).getBroadcastIntents()) {
			if ("action_share_maintenance".equals(sent.getAction())) {
				shared = sent;
			}
		}
		assertEquals(1, shared.getIntExtra("type", 0));
	}

	@Test
	public void longUseIsToldInMinutes() throws Exception {
		// A second value of 1800 gives the 30 minutes in the message (1800 / 60 = 30).
		run.accounts().put(ShellRun.SERIAL, new long[] {36000, 1800, 0});
		run.main(null);
		Intent told = run.started(MessageActivity.class);
		assertEquals("You have used 30 minutes of shared time", told.getStringExtra("strMessage"));
		// turned while shown: the message stays, and its button still closes it
		Bundle state = new Bundle();
		// State saved from one instance is passed to a second one, as happens on rotation.
		Robolectric.buildActivity(MessageActivity.class, told).setup().saveInstanceState(state);
		MessageActivity message = Robolectric.buildActivity(MessageActivity.class, told).setup(state).get();
		assertEquals(told.getStringExtra("strMessage"), ((TextView) message.findViewById(R.id.tv_message)).getText().toString());
		message.findViewById(R.id.tv_confirm).performClick();
		assertTrue(message.isFinishing());
	}

	@Test
	public void aToolWithoutSharedTimeIsRefused() throws Exception {
		// With no entry for the serial, the response code is 100401 and diagnosis runs standalone.
		run.accounts().remove(ShellRun.SERIAL);
		run.main(null);
		assertEquals(100401, run.started(QueryRemainingTimeActivity.class).getIntExtra("code", 0));
		assertTrue(MainActivity.isStandaloneMode());
	}
}
