package com.renvenix.x431pro.module.hirepurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.stub.cloud.hirepurchase.HirePurchaseCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.hirepurchase.model.HirePurchaseResponse;
import com.renvenix.x431pro.module.hirepurchase.model.VenderDTO;
import com.renvenix.x431pro.utils.TimeUtils;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Hire purchase of the 98829 serials: online stage, clock checks, offline grace, block, dealer. */
@RunWith(RobolectricTestRunner.class)
public class HirePurchaseCheckerTest {
	private static final String SN = "988290001234";
	private static final long DAY = 86400000L;

	private Application app;
	private StandIns standIns;
	private HirePurchaseCloud cloud;
	private PreferenceHelper prefs;
	/**
	 * Holds a copy of the reply; Message.obtain(msg) copies it because the handler's message is
	 * recycled after handleMessage returns.
	 */
	private final Message[] last = new Message[1];

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the settings singleton outlives the application of an earlier test
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		standIns = StandIns.start(app);
		cloud = (HirePurchaseCloud) standIns.cloud.state().get("hirepurchase.cloud");
		prefs = PreferenceHelper.getInstance(app);
		prefs.putString("serialNo", SN);
		// These static tip fields are cleared so an earlier test's dialog text cannot satisfy a
		// check.
		HirePurchaseTips.lastTitle = null;
		HirePurchaseTips.lastMessage = null;
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	private static String date(long millis) {
		return TimeUtils.format(millis, "yyyy-MM-dd");
	}

	/** Runs the check as TimeService does and returns the result code it replies. */
	private int check() {
		TimeService service = Robolectric.buildService(TimeService.class).create().get();
		service.replyMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				last[0] = Message.obtain(msg);
			}
		});
		// Cleared so a reply left from an earlier call is not read; with no reply, last[0].what
		// throws and the test fails.
		last[0] = null;
		new HirePurchaseChecker(service, null).checkStatus();
		shadowOf(Looper.getMainLooper()).idle();
		return last[0].what;
	}

	private void offline() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/**
	 * Runs up to 100 rounds of 50 ms looper time plus 50 ms real sleep, about five seconds in all.
	 * It also returns on timeout, so callers assert after it.
	 */
	private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	private static String shownMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns null when no dialog was shown or the dialog has no message view.
		TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_message);
		return message == null ? null : String.valueOf(message.getText());
	}

	@Test
	public void mainActivityBlocksALockedSerial() throws Exception {
		long now = System.currentTimeMillis();
		// Stage 4 is the stage that brings up the locked tip.
		cloud.setStage(SN, 4, Arrays.asList(date(now - 30 * DAY), date(now + 30 * DAY)));
		// Device.prepare (package com.renvenix.x431pro) lets MainActivity's tab host start its children
		Method prepare = Class.forName("com.renvenix.x431pro.Device").getDeclaredMethod("prepare", Application.class);
		prepare.setAccessible(true);
		prepare.invoke(null, app);
		Robolectric.buildActivity(MainActivity.class).setup();
		final String locked = app.getString(R.string.hire_purchase_tip_locked);
		idleUntil(() -> locked.equals(shownMessage()));
		assertEquals(locked, shownMessage());
	}

	@Test
	public void onlineStageAndServerClock() throws Exception {
		long now = System.currentTimeMillis();
		cloud.setStage(SN, 0, Arrays.asList(date(now - 30 * DAY), date(now + 30 * DAY)));
		// Stage 0 with the next date 30 days off gives 1000; the check time is stored and the
		// response is cached, serialized under its class name.
		assertEquals(1000, check());
		assertTrue(prefs.getLong("HP_LAST_TIME", 0L) >= now);
		HirePurchaseResponse cached = (HirePurchaseResponse) PreferenceHelper
				.deserialize(prefs.getString(HirePurchaseResponse.class.getName()));
		assertEquals(0, cached.getpState());

		cloud.setStage(SN, 0, Arrays.asList(date(now - 30 * DAY), date(now + 3 * DAY)));
		// Same stage, but with the next date only 3 days away: 1005.
		assertEquals(1005, check());
		cloud.setStage(SN, 1, Arrays.asList(date(now - 30 * DAY)));
		assertEquals(1007, check());

		// the device clock is 11 minutes off the server's: refused, and the result is not kept
		cloud.setStage(SN, 0, Arrays.asList(date(now + 30 * DAY)));
		// A marker value that must survive the refused check unchanged.
		prefs.putLong("HP_LAST_TIME", 1L);
		cloud.setClockOffset(-11 * 60000L);
		assertEquals(1004, check());
		assertEquals(1L, prefs.getLong("HP_LAST_TIME", 0L));
	}

	@Test
	public void serialUnknownToTheCloud() {
		prefs.putString("serialNo", "98829999999");
		assertEquals(1002, check());
	}

	@Test
	public void offlineGraceOfFiveAndFifteenDays() throws Exception {
		long now = System.currentTimeMillis();
		cloud.setStage(SN, 0, Arrays.asList(date(now + 30 * DAY)));
		// One minute of offset stays inside the ten-minute tolerance.
		cloud.setClockOffset(-60000L);
		assertEquals(1000, check());
		offline();
		// Offline, the days since the last check decide: 4 gives 1000, 6 and 14 give 1008, and 16
		// gives 1009.
		prefs.putLong("HP_LAST_TIME", now - 4 * DAY);
		assertEquals(1000, check());
		prefs.putLong("HP_LAST_TIME", now - 6 * DAY);
		assertEquals(1008, check());
		prefs.putLong("HP_LAST_TIME", now - 14 * DAY);
		assertEquals(1008, check());
		prefs.putLong("HP_LAST_TIME", now - 16 * DAY);
		assertEquals(1009, check());

		// the clock was set back: more than 10 minutes behind the kept clock
		prefs.putLong("HP_LAST_TIME", now - DAY);
		// The kept clock is 20 minutes ahead of now, twice the tolerance, so the check gives 1004.
		prefs.putLong("NTP_TIME", now + 20 * 60000L);
		assertEquals(1004, check());
	}

	@Test
	public void offlineWithoutAnyCheckIsBlockedEvenAfterTheFiveTaps() {
		offline();
		// No HP_LAST_TIME was ever stored, so going offline gives 1009 at once.
		assertEquals(1009, check());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		for (int i = 0; i < 5; i++) {
			// After five secret taps, the admin/admin pair is still refused and the result stays
			// 1009.
			BackdoorLock.onSecretClick(activity);
		}
		assertFalse(BackdoorLock.checkBackdoorPassword(activity, "admin", "admin"));
		assertEquals(1009, check());
		// The static unlock flag is cleared so it cannot leak into other tests.
		BackdoorLock.backdoorUnlocked = false;
	}

	@Test
	public void clockFollowsTheTimeServerAndNeverGoesBack() throws Exception {
		standIns.ntp.setOffset(3600000L);
		TimeService service = Robolectric.buildService(TimeService.class).create().get();
		// Runs one time sync directly on the test thread.
		new SyncTimeRunnable(new TimeServiceHandler(service)).run();
		long ntp = prefs.getLong("NTP_TIME", 0L);
		// The stored time follows the server, one hour ahead: it must be within five seconds of
		// real time plus the offset.
		assertTrue(Math.abs(ntp - (System.currentTimeMillis() + 3600000L)) < 5000L);

		// a minute tick moves the kept clock on by a minute though the system clock is behind it
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly 60000 is added to the stored value; it is not reset from the system clock.
		assertEquals(ntp + 60000L, prefs.getLong("NTP_TIME", 0L));
	}

	@Test
	public void dealerInfoFromTheTipLink() throws Exception {
		cloud.setDealer(SN, "Dealer One", "1 Main Street", "555-0100", "dealer@example.com");
		// Marks the user as signed in before the link is followed.
		prefs.putString("login_state", "1");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new TipDialogListener(activity).onLinkClick();
		// The dealer lookup answers later, so the test waits until the dealer's name is in the
		// dialog.
		idleUntil(() -> shownMessage() != null && shownMessage().contains("Dealer One"));
		assertTrue(shownMessage(), shownMessage().contains("1 Main Street"));
	}
}
