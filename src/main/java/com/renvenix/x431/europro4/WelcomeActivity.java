package com.renvenix.x431.europro4;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.GuideActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.PermissionActivity;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

/**
 * The launcher screen. It asks for the permissions, then runs the init chain (1008 -> 1010 -> 1009)
 * on the "command" thread while the splash timer runs; whichever finishes last enters the app:
 * the guide on the first run, else the tab host.
 */
public class WelcomeActivity extends PermissionActivity {
    private static final long SPLASH_TIME = 3000L;
    private static final int REQUEST_PERMISSIONS = 1;

    WelcomeActivity context;
    HandlerThread commandThread;
    Handler commandHandler;
    volatile boolean isTimeOut;
    volatile boolean isInitFinished;
    private boolean entered;
    private final Timer timer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.layout_splash);
        timer.schedule(new WelcomeTimerTask(this), SPLASH_TIME);
        checkPermissions(REQUEST_PERMISSIONS, new WelcomeInitCallback(this), new ArrayList<>(Arrays.asList(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE)));
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        if (commandThread != null) {
            commandThread.quit();
        }
        super.onDestroy();
    }

    /**
     * Called from the timer or the command thread once both the splash time and the init are
     * done; only the first call enters, on the main thread.
     */
    void enterMain() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (entered || isFinishing()) {
                    return;
                }
                entered = true;
                PreferenceHelper preferences = PreferenceHelper.getInstance(WelcomeActivity.this);
                Intent intent;
                if (preferences.getBoolean("is_first_run", true)) {
                    preferences.put("is_first_run", false);
                    intent = new Intent(WelcomeActivity.this, GuideActivity.class);
                } else {
                    intent = new Intent(WelcomeActivity.this, MainActivity.class);
                }
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The init that runs beside the chain: leftover temporary files are removed from the cache, and
     * the car tables are rebuilt from the packages on the tablet (request 10000, which the grids of
     * the home tiles wait for).
     */
    void initInBackground() {
        deleteAccepted(getCacheDir(), new FileFilterCallback(this));
        CarIconManager.getInstance(this).refresh();
    }

    private static void deleteAccepted(File dir, FileFilterCallback filter) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteAccepted(file, filter);
            } else if (filter.accept(file)) {
                file.delete();
            }
        }
    }

    /**
     * Leftovers of interrupted writes and downloads.
     */
    boolean acceptFile(File file) {
        String name = file.getName();
        return name.endsWith(".tmp") || name.endsWith(".part");
    }

    /**
     * Puts the app's shortcut on the launcher once.
     */
    void createShortcut() {
        PreferenceHelper preferences = PreferenceHelper.getInstance(this);
        if (preferences.getBoolean("shortcut_created", false)) {
            return;
        }
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setClassName(getPackageName(), GDApplication.getLauncherClassName());
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra("duplicate", false);
        sendBroadcast(shortcut);
        preferences.put("shortcut_created", true);
    }
}
