package com.renvenix.x431pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.event.EventManager;
import com.renvenix.golo3.service.FileChooserService;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The start example: runs the app in Robolectric as a tablet would. It starts the stand-ins of
 * stubs/, launches the manifest's LAUNCHER activity, starts each activity the app asks for, and
 * saves a PNG of each screen under target/screens/. With -Dscreen=NAME it then opens that screen
 * (an activity or fragment class name, or a home tile's tag) in the tab host.
 *
 * Run: mvn -q test -Dtest=AppHost [-Dscreen=NAME]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
	static final int WIDTH = 1280;
	static final int HEIGHT = 800;
	private final File screens = new File("target/screens");
	private Application app;
	/** The tab host (the first ActivityGroup started), where screens are opened. */
	Activity host;
	private StandIns standIns;
	private int shot;
	/** The activities this start launched, the last one on top. */
	private final List<ActivityController<? extends Activity>> task = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Device.prepare(app);
		// As on a device, the app's bind of the diagnostic engine reaches the engine's service.
		DiagnoseActivityTest.bindEngine(app);
		// Frames come on the looper's clock, so endless animations (the titles' marquee) don't
		// hold idle() for ever.
		ShadowChoreographer.setPaused(true);
		standIns = StandIns.start(app);
		screens.mkdirs();
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	@Test
	public void start() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity current = follow(launch);
		String screen = System.getProperty("screen");
		if (screen != null && !screen.isEmpty()) {
			open(current, screen);
		}
	}

	/** Starts the activity of the intent, and each one it asks for in turn; returns the last. */
	Activity follow(Intent intent) throws Exception {
		Activity last = null;
		for (int step = 0; intent != null && step < 12; step++) {
			last = launch(intent);
			intent = nextStarted();
			if (intent == null && finishGuide(last)) {
				intent = nextStarted();
			}
		}
		return last;
	}

	/** The next activity the app asks for, waiting up to 20 s for background work to ask. */
	Intent nextStarted() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		return null;
	}

	Activity launch(Intent intent) throws Exception {
		ComponentName component = intent.getComponent();
		if (component == null) {
			component = intent.resolveActivity(app.getPackageManager());
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
		ActivityController<? extends Activity> top = null;
		for (ActivityController<? extends Activity> running : task) {
			if (!running.get().isFinishing()) {
				top = running;
			}
		}
		ActivityController<? extends Activity> controller;
		// As a device: a singleTop activity already on top of the task gets the intent (onNewIntent).
		if (top != null && top.get().getClass() == type
				&& (app.getPackageManager().getActivityInfo(component, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
						|| (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0)) {
			controller = top.newIntent(intent);
		} else {
			controller = Robolectric.buildActivity(type, intent).setup();
			task.add(controller);
		}
		settle();
		Activity activity = controller.get();
		if (host == null && activity instanceof ActivityGroup) {
			host = activity;
		}
		save(activity, type.getSimpleName());
		return activity;
	}

	/** As a user on the first run: turns the guide to its last page and presses its start button. */
	boolean finishGuide(Activity activity) throws Exception {
		ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
		int start = activity.getResources().getIdentifier("btn_guide_start", "id", app.getPackageName());
		if (pager == null || start == 0) {
			return false;
		}
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		settle();
		View button = activity.findViewById(start);
		save(activity, activity.getClass().getSimpleName());
		return button != null && button.performClick();
	}

	static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Opens a screen by name through MainActivity's "show in the tab host" method; a name that is
	 * no class is a home tile's tag, sent to the home page's router as the multitasking screen does.
	 */
	void open(Activity current, String screen) throws Exception {
		Activity main = host != null ? host : current;
		Class<?> type;
		try {
			type = Class.forName(screen);
		} catch (ClassNotFoundException e) {
			type = null;
		}
		if (type != null && Activity.class.isAssignableFrom(type)) {
			main.getClass().getMethod("showActivity", Class.class, Intent.class)
					.invoke(main, type, new Intent(main, type));
		} else if (type != null) {
			main.getClass().getMethod("showFragment", String.class).invoke(main, screen);
		} else {
			EventManager.getInstance(FileChooserService.class).fireEvent(2456, screen);
		}
		settle();
		save(main, screen.substring(screen.lastIndexOf('.') + 1));
		Intent next = nextStarted();
		if (next != null) {
			follow(next);
		}
	}

	void settle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
	}

	void save(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, WIDTH, HEIGHT);
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file);
	}
}
