package com.renvenix.x431pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.other.OtherActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Scratch: opens every tile, tag and broadcast screen, prints what fails. */
public class ScreenSweep extends AppHost {
	static final String[] TAGS = {"HomePageActivityNew", "CarIconFragmentForReset", "OtherFragment", "ToolsFragmentNew",
			"MineFragment", "RepairInfoFragment", "DiagnosticLogVehicleListFragment", "FriendListFragment",
			"CarIconFragmentForOnline", "UpgradeFragment", "UpgradeFragmentForPro", "HistoryFragment",
			"CarIconFragmentForAll", "AutoDiagnoseFragment", "ProfileFragmentForThrottle", "HelpActivity",
			"ReportActivity", "TestableModelsActivity", "FeedbackActivity", "InfoActivity"};
	static final String[] ACTIONS = {"show_update", "show_cloud_diag", "web_remote_diag", "show_remotediag",
			"show_Setting", "show_PrintSetting", "show_golo_chatroom", "show_verication", "show_golo_message",
			"Golo_Notification", "gps_request_from_icarzoo", "X431_DIAG_FROM_ICARZOO", "golo_is_enable",
			"uploadTBoxEport", "broadcast_no_connector", Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON,
			"queryLatestSoftsOver", "login", "show_wallet", Intent.ACTION_CLOSE_SYSTEM_DIALOGS,
			"com.renvenix.intent.action.DIAG_APP_RECENT_TASKS", "dialog_show_dismiss"};
	final List<String> report = new ArrayList<>();

	@Test
	public void sweep() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		follow(launch);
		MainActivity main = (MainActivity) host;
		String only = System.getProperty("part", "tiles,tags,other,actions,screens");
		if (only.contains("tiles")) {
			int n = tiles(current(main)).size();
			for (int i = 0; i < n; i++) {
				home(main);
				View tile = tiles(current(main)).get(i);
				String label = "tile-" + ((TextView) tile.findViewById(R.id.text)).getText();
				run(label, () -> tile.performClick(), main);
			}
		}
		if (only.contains("tags")) {
			for (String tag : TAGS) {
				home(main);
				run("tag-" + tag, () -> open(main, tag), main);
			}
		}
		if (only.contains("other")) {
			home(main);
			main.showActivity(OtherActivity.class, null);
			settle();
			int n = tiles(current(main)).size();
			for (int i = 0; i < n; i++) {
				home(main);
				main.showActivity(OtherActivity.class, null);
				settle();
				View tile = tiles(current(main)).get(i);
				String label = "other-" + ((TextView) tile.findViewById(R.id.text)).getText();
				run(label, () -> tile.performClick(), main);
			}
		}
		if (only.contains("actions")) {
			for (String action : ACTIONS) {
				home(main);
				Intent intent = new Intent(action);
				Bundle extras = new Bundle();
				extras.putString("VIN", "LSVAA4182E2184817");
				extras.putString("package_id", "1");
				extras.putString("reason", "homekey");
				extras.putBoolean("status", true);
				intent.putExtras(extras);
				run("action-" + action, () -> main.sendBroadcast(intent), main);
			}
		}
		String screens = System.getProperty("screens", "");
		for (String screen : screens.split(",")) {
			if (!screen.isEmpty()) {
				home(main);
				run("screen-" + screen, () -> open(main, screen), main);
			}
		}
		for (String line : report) {
			System.out.println("SWEEP " + line);
		}
	}

	interface Step {
		void run() throws Exception;
	}

	void run(String label, Step step, MainActivity main) {
		try {
			step.run();
			settle();
			save(main, label.replaceAll("[^A-Za-z0-9_-]", "_"));
			Activity child = current(main);
			String shown = child == null ? "none" : child.getClass().getSimpleName();
			Intent next = null;
			for (int i = 0; i < 20 && next == null; i++) {
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(100);
			}
			if (next != null) {
				shown += " + started " + next.getComponent().getShortClassName() + " " + next.getExtras();
				Activity top = launch(next);
				shown += " -> " + (top == null ? null : top.getClass().getSimpleName());
			}
			report.add("OK   " + label + " : " + shown);
		} catch (Throwable t) {
			Throwable root = t;
			while (root.getCause() != null) {
				root = root.getCause();
			}
			StackTraceElement at = null;
			for (StackTraceElement e : root.getStackTrace()) {
				if (e.getClassName().startsWith("com.renvenix")) {
					at = e;
					break;
				}
			}
			report.add("FAIL " + label + " : " + root + " at " + at);
			t.printStackTrace(System.out);
		}
	}

	void home(MainActivity main) {
		try {
			main.showHomePage();
			settle();
		} catch (Throwable t) {
			report.add("FAIL home: " + t);
		}
	}

	static Activity current(MainActivity main) {
		return main.getLocalActivityManager().getCurrentActivity();
	}

	static List<View> tiles(Activity activity) {
		List<View> found = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), found);
		return found;
	}

	static void collect(View view, List<View> found) {
		if (view.hasOnClickListeners() && view.findViewById(R.id.text) instanceof TextView
				&& view.findViewById(R.id.icon) != null) {
			found.add(view);
			return;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), found);
			}
		}
	}
}
