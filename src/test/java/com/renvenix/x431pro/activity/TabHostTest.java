/*
 * Checks how MainActivity reacts to broadcasts and key events, sending each through the
 * application and then letting the looper run. setUp starts a fresh tab host with the home page in
 * front, and tearDown stops it. Screens asked for by broadcast replace the current child of the
 * local activity manager. The assertions read that child's class and intent extras, the last
 * dialog Robolectric recorded, and the host's dialogCount.
 */
package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.activity.wallet.WalletFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The tab host: the broadcasts MainActivityActionReceiver routes, and the exit dialog of the home page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TabHostTest {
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
	 * Each broadcast is followed by a second of looper time, so the receiver's posted work has
	 * finished before the test reads any state.
	 */
	private void broadcast(Intent intent) {
		run.app.sendBroadcast(intent);
		run.idle(1000);
	}

	@Test
	public void broadcastsShowTheirScreensInTheTabHost() {
		broadcast(new Intent("show_update"));
		assertEquals(UpgradeActivity.class, ShellRun.child(main).getClass());
		broadcast(new Intent("show_Setting"));
		assertEquals(SettingActivity.class, ShellRun.child(main).getClass());
		broadcast(new Intent("show_wallet"));
		assertEquals(MineModelActivity.class, ShellRun.child(main).getClass());
		// The wallet opens in MineModelActivity, whose fragmentName extra names WalletFragment.
		assertEquals(WalletFragment.class.getName(), ShellRun.child(main).getIntent().getStringExtra("fragmentName"));

		// no connector stored: the user is offered activation instead of the connector panel
		broadcast(new Intent("broadcast_no_connector"));
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		assertEquals(main.getString(R.string.txt_no_connector),
				((TextView) offer.findViewById(R.id.dialog_message)).getText().toString());
		// The offer leaves the screen as it was: the wallet's MineModelActivity from the step
		// before is still in front.
		assertEquals(MineModelActivity.class, ShellRun.child(main).getClass());

		// dialogs shown and dismissed are counted, never below zero
		broadcast(new Intent("dialog_show_dismiss").putExtra("status", true));
		broadcast(new Intent("dialog_show_dismiss").putExtra("status", false));
		broadcast(new Intent("dialog_show_dismiss").putExtra("status", false));
		// One show and two dismisses: the second dismiss would take the count to -1, but it stays
		// at 0.
		assertEquals(0, main.dialogCount);
		broadcast(new Intent("dialog_show_dismiss").putExtra("status", true));
		// The next show then gives 1.
		assertEquals(1, main.dialogCount);
	}

	@Test
	public void aChildThatFinishesGivesWayToTheHomePage() {
		broadcast(new Intent("show_Setting"));
		// Only the child finishes here; the host must stay alive and put the home page back in
		// front.
		ShellRun.child(main).finish();
		run.idle(500);
		assertFalse(main.isFinishing());
		assertEquals(HomePageActivityNew.class, ShellRun.child(main).getClass());
	}

	@Test
	public void backOnTheHomePageAsksBeforeLeaving() {
		// A single ACTION_DOWN of the back key is enough to bring up the exit dialog.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run.idle(500);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		// button2 declines: the dialog closes and the host stays.
		ask.findViewById(R.id.button2).performClick();
		run.idle(500);
		assertFalse(ask.isShowing());
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run.idle(500);
		// button1 confirms, and only then does the host finish.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		run.idle(500);
		assertTrue(main.isFinishing());
	}
}
