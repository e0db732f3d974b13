package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.network.async.RequestManager;
import com.renvenix.framework.network.async.ResponseListener;
import com.renvenix.common.log.Logger;
import com.renvenix.framework.utils.language.LanguageCode;
import com.renvenix.im.IMActivity;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.shareMaintenance.monitor.RemainingTimeChecker;
import com.renvenix.x431pro.menu.StateListener;
import com.renvenix.x431pro.menu.UpgradeAlarm;
import com.renvenix.x431pro.module.feedback.action.FeedbackUploader;
import com.renvenix.x431pro.module.feedback.model.FeedbackUploadResult;
import com.renvenix.x431pro.module.hirepurchase.HirePurchaseChecker;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.utils.db.UpdateDownloadLogDao;
import com.renvenix.x431pro.utils.diagnose.CheckableLogFile;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;

/**
 * The tab host. Every screen of the app runs as a child of this ActivityGroup, under the id of its
 * class's simple name, and reaches the host through getParent(). showActivity is the one way to
 * bring a child to the front; the other names callers use lead to it.
 */
public class MainActivity extends ActivityGroup implements ResponseListener, StateListener {
    public static final int MODE_NONE = 0;
    public static final int MODE_REMOTE = 1;
    public static final int MODE_WEB_REMOTE = 2;
    public static final int MODE_CLOUD = 3;

    private static MainActivity instance;
    private static boolean homeShowing;
    private static int diagnoseMode = MODE_NONE;
    private static boolean standaloneMode;
    private static boolean webRemoteRunning;
    private static boolean navigationVisible = true;
    private static boolean menuEnabled = true;
    private static boolean newSessionVisible;
    /** Whether the recent-tasks key may open the multitasking screen. */
    public static boolean multitaskingEnabled = true;
    /** Set when the user cancels the wait dialog with back. */
    public static boolean isWaitCancelled;

    public Context context;
    public final String tag = MainActivity.class.getSimpleName();
    public PreferenceHelper preferences;
    public Handler handler;
    public String logFilePath = "";
    public UpdateDownloadLogDao updateDownloadLogDao;
    public UpgradeAlarm upgradeAlarm;
    public Dialog waitDialog;
    public StateListener stateListener = this;
    /** Whether the home key returns to the home page. */
    public boolean exitOnHomeKey = true;
    /** How many dialogs are showing, kept from the "dialog_show_dismiss" broadcasts. */
    public int dialogCount;

    private FrameLayout container;
    private Class<?> currentClass;
    private final Set<Class<?>> reopenActivities = new HashSet<>();
    private MainActivityActionReceiver actionReceiver;
    private NetworkStateReceiver networkReceiver;
    private RemainingTimeChecker remainingTimeChecker;
    private HirePurchaseChecker hirePurchaseChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        context = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        container = (FrameLayout) findViewById(R.id.main_tab_container);
        preferences = PreferenceHelper.getInstance(this);
        handler = new MainHandler(this);
        updateDownloadLogDao = DbManager.getInstance(this).daoSession.updateDownloadLogDao;

        actionReceiver = new MainActivityActionReceiver(this);
        IntentFilter actions = new IntentFilter();
        for (String action : new String[]{"show_update", "show_cloud_diag", "web_remote_diag", "show_remotediag",
                "show_Setting", "show_PrintSetting", "show_golo_chatroom", "show_verication", "show_golo_message",
                "Golo_Notification", "defend_is_enable", "gps_request_from_icarzoo", "X431_DIAG_FROM_ICARZOO",
                "golo_is_enable", "uploadTBoxEport", "broadcast_no_connector", Intent.ACTION_LOCALE_CHANGED,
                Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, "queryLatestSoftsOver", "login", "show_wallet",
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS, Intent.ACTION_SHUTDOWN,
                "com.renvenix.intent.action.DIAG_APP_RECENT_TASKS", "dialog_show_dismiss"}) {
            actions.addAction(action);
        }
        registerReceiver(actionReceiver, actions);
        registerReceiver(cloudLaunchReceiver, new IntentFilter("LaunchCloudDiag"));
        networkReceiver = new NetworkStateReceiver(this);
        IntentFilter network = new IntentFilter();
        network.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        network.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        network.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, network);
        upgradeAlarm = new UpgradeAlarm(this);
        // The daily upgrade notice: a 24 h alarm, and a check at each login or serial change.
        com.renvenix.x431pro.activity.upgrade.UpgradeManager.getInstance(this);

        remainingTimeChecker = new RemainingTimeChecker(this);
        remainingTimeChecker.timer = new Timer();
        remainingTimeChecker.timer.schedule(remainingTimeChecker.task, 0, 60 * 1000L);
        if (ThemeUtils.isHirePurchase(this)) {
            hirePurchaseChecker = new HirePurchaseChecker(this, this);
            new Thread(hirePurchaseChecker).start();
        }
        if (GDApplication.isTestServer()) {
            new Thread(new MainServerUrlTask(this)).start();
        }
        showHomePage();
    }

    /**
     * A cloud diagnosis without a history record ("show_cloud_diag", MainActivityActionReceiver):
     * the package of the current serial number is diagnosed with the VIN.
     */
    private final BroadcastReceiver cloudLaunchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            showActivity(DiagnoseActivity.class, new Intent().putExtra("softPackageId",
                    intent.getStringExtra("package_id")).putExtra("vin", intent.getStringExtra("VIN")));
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("showHome", false)) {
            showHomePage();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(actionReceiver);
        unregisterReceiver(cloudLaunchReceiver);
        unregisterReceiver(networkReceiver);
        unregisterReceiver(upgradeAlarm.alarmReceiver);
        UpgradeAlarm.cancelAlarm();
        remainingTimeChecker.timer.cancel();
        if (instance == this) {
            instance = null;
            homeShowing = false;
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Activity current = getLocalActivityManager().getCurrentActivity();
        if (current != null) {
            current.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Keys go to the child on screen; back on the home page asks it too (it shows the exit dialog).
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Activity current = getLocalActivityManager().getCurrentActivity();
        if (current != null && current.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    // ---- the children ----

    /**
     * Brings the child activity cls to the front, creating it on first use. Extras in intent reach
     * an existing child through onNewIntent.
     */
    public void showActivity(Class<?> cls, Intent intent) {
        Intent start = intent == null ? new Intent() : new Intent(intent);
        start.setClass(this, cls);
        if (intent != null && intent.getExtras() != null) {
            start.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // a web remote prepared by prepareWebRemoteDiag keeps its mode
        if (cls == DiagnoseActivity.class && "RemoteDiag".equals(start.getStringExtra("diagnose_flag"))
                && diagnoseMode != MODE_WEB_REMOTE) {
            diagnoseMode = MODE_REMOTE;
        }
        homeShowing = cls == HomePageActivityNew.class;
        Window window = getLocalActivityManager().startActivity(cls.getSimpleName(), start);
        View view = window.getDecorView();
        container.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        currentClass = cls;
    }

    public void showActivity(Class<?> cls) {
        showActivity(cls, (Intent) null);
    }

    /**
     * The class given by its full name.
     */
    public void showActivity(String className) {
        try {
            showActivity(Class.forName(className), (Intent) null);
        } catch (ClassNotFoundException e) {
            Logger.printException(e);
        }
    }

    public void switchToActivity(Class<?> cls, Intent intent) {
        showActivity(cls, intent);
    }

    public void switchToActivity(String className) {
        showActivity(className);
    }

    public void switchActivity(Class<?> cls, Intent intent) {
        showActivity(cls, intent);
    }

    public void startActivityWithBundle(Class<?> cls, Bundle bundle) {
        showActivity(cls, bundle == null ? null : new Intent().putExtras(bundle));
    }

    public void startActivityWithIntent(Class<?> cls, Intent intent) {
        showActivity(cls, intent);
    }

    public void openActivity(Class<?> cls, Intent intent) {
        showActivity(cls, intent);
    }

    public void startChildActivity(Class<?> cls, Intent intent) {
        showActivity(cls, intent);
    }

    public void openInMainActivity(Class<?> cls) {
        showActivity(cls, (Intent) null);
    }

    /**
     * Shows the screen named by class name: an activity directly, a fragment inside
     * MineModelActivity, which shows the fragment named by its "fragmentName" extra.
     */
    public void showFragment(String className, Intent intent) {
        try {
            Class<?> cls = Class.forName(className);
            if (Activity.class.isAssignableFrom(cls)) {
                showActivity(cls, intent);
                return;
            }
        } catch (ClassNotFoundException e) {
            Logger.printException(e);
            return;
        }
        Intent start = intent == null ? new Intent() : new Intent(intent);
        start.putExtra("fragmentName", className);
        getLocalActivityManager().destroyActivity(MineModelActivity.class.getSimpleName(), true);
        showActivity(MineModelActivity.class, start);
    }

    public void showFragment(String className) {
        showFragment(className, (Intent) null);
    }

    public void showFragmentByName(String className) {
        showFragment(className, (Intent) null);
    }

    public void launchFragment(String className, Intent intent) {
        showFragment(className, intent);
    }

    public void showHomePage() {
        if (currentClass != null && currentClass != HomePageActivityNew.class
                && !reopenActivities.contains(currentClass) && !isDiagnoseRunning()) {
            getLocalActivityManager().destroyActivity(currentClass.getSimpleName(), true);
        }
        if (!isDiagnoseRunning()) {
            diagnoseMode = MODE_NONE;
        }
        showActivity(HomePageActivityNew.class, (Intent) null);
    }

    public void goHome() {
        showHomePage();
    }

    public void goHomeFromKey() {
        showHomePage();
    }

    /**
     * The child cls is kept alive when back takes the user home, so it reopens as it was.
     */
    public void addReopenActivity(Class<?> cls) {
        reopenActivities.add(cls);
    }

    /**
     * Back from the child cls: it is closed and the home page shows.
     */
    public void onSubActivityBack(Class<?> cls) {
        reopenActivities.remove(cls);
        showHomePage();
    }

    /**
     * A child that finishes is closed and, when it was showing, the home page shows; only the
     * home page's own finish ends the tab host.
     */
    @Override
    public void finishFromChild(Activity child) {
        if (child instanceof HomePageActivityNew) {
            super.finishFromChild(child);
            return;
        }
        reopenActivities.remove(child.getClass());
        getLocalActivityManager().destroyActivity(child.getClass().getSimpleName(), true);
        if (currentClass == child.getClass()) {
            showHomePage();
        }
    }

    /**
     * The user is signed in: the personal centre opens.
     */
    public void onLoginChecked() {
        showActivity(MineActivity.class, (Intent) null);
    }

    public void openGoloChat() {
        showActivity(IMActivity.class, (Intent) null);
        sendBroadcast(new Intent("showTabSubjectFragment"));
    }

    public void openGoloBusiness() {
        showActivity(IMActivity.class, (Intent) null);
        sendBroadcast(new Intent("showSubFragment").putExtra("isGolo", true));
    }

    /**
     * The connectors (serial numbers) are managed in the settings.
     */
    public void showConnectorPanel() {
        showActivity(SettingActivity.class, (Intent) null);
    }

    @Override
    public void onShow() {
        showConnectorPanel();
    }

    @Override
    public void onDismiss() {
        showHomePage();
    }

    /**
     * The diagnose screen shows the current state again.
     */
    public void refreshDiagnoseState() {
        showActivity(DiagnoseActivity.class, (Intent) null);
    }

    /**
     * Checks the hire-purchase stage again, e.g. after the version changed.
     */
    public void refreshHirePurchase() {
        if (hirePurchaseChecker == null) {
            hirePurchaseChecker = new HirePurchaseChecker(this, this);
        }
        new Thread(hirePurchaseChecker).start();
    }

    /**
     * A restart of the host was asked for: every child is closed and the home page is built anew.
     */
    public void handleRestart() {
        getLocalActivityManager().removeAllActivities();
        reopenActivities.clear();
        currentClass = null;
        showHomePage();
    }

    // ---- logs ----

    public void uploadSpecialFunctionLog() {
        new Thread(new MainLogUploadTask(this)).start();
    }

    public void uploadTBoxLog() {
        new Thread(new MainLogUploadTask(this)).start();
    }

    public void postHandlerMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    public void startRequest(int requestCode, boolean needResult) {
        RequestManager.getInstance(context).request(requestCode, needResult, this);
    }

    /**
     * Request 201 sends the log file found by MainLogUploadTask as feedback of this device.
     */
    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode != 201) {
            return null;
        }
        CheckableLogFile log = new CheckableLogFile();
        log.setDeviceSN(preferences.getString("serialNo", ""));
        log.setZipFilePath(logFilePath);
        return new FeedbackUploader(context).upload(log, "", "0", LanguageCode.DEFAULT, "0");
    }

    /**
     * An accepted log (codes 0 and 657) is deleted, so the next upload takes the next file.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        Logger.debug(tag, "request " + requestCode + " done: " + logFilePath);
        if (requestCode == 201 && result instanceof FeedbackUploadResult) {
            int code = ((FeedbackUploadResult) result).getCode();
            if (code == 0 || code == 657) {
                new File(logFilePath).delete();
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        Logger.debug(tag, "request " + requestCode + " failed: " + state);
    }

    // ---- the app's state, read by every screen ----

    public static boolean isHomeShowing() {
        return homeShowing;
    }

    public static boolean isDiagnoseRunning() {
        return DiagnoseManager.getInstance().isDiagnosing();
    }

    public static boolean isDiagnosing() {
        return DiagnoseManager.getInstance().isDiagnosing();
    }

    /**
     * The diagnose screen is the child on screen.
     */
    public static boolean isInDiagnose() {
        return instance != null && instance.currentClass == DiagnoseActivity.class;
    }

    public static boolean isDiagnoseMode() {
        return isInDiagnose() || isDiagnoseRunning();
    }

    public static boolean isDiagnoseConnected() {
        return isDiagnoseRunning();
    }

    public static boolean isDeviceConnected() {
        return isDiagnoseRunning();
    }

    public static boolean isRemoteDiagnose() {
        return diagnoseMode == MODE_REMOTE;
    }

    public static boolean isWebRemote() {
        return diagnoseMode == MODE_WEB_REMOTE;
    }

    public static boolean isAutoDiagnoseMode() {
        return diagnoseMode == MODE_CLOUD;
    }

    public static boolean isRemoteStatusEnabled() {
        return diagnoseMode == MODE_REMOTE || diagnoseMode == MODE_WEB_REMOTE;
    }

    public static void prepareCloudDiag() {
        diagnoseMode = MODE_CLOUD;
    }

    public static void prepareWebRemoteDiag() {
        diagnoseMode = MODE_WEB_REMOTE;
    }

    public static boolean isWebRemoteRunning() {
        return webRemoteRunning;
    }

    public static void setWebRemoteRunning(boolean running) {
        if (webRemoteRunning && !running) {
            // the session is switched off, and its diagnosis ends with it: home's tiles lead where
            // they did before it
            diagnoseMode = MODE_NONE;
            if (DiagnoseManager.getInstance().diagnoseActivity != null) {
                DiagnoseManager.getInstance().diagnoseActivity.exitRemoteDiagnose(0);
            }
        }
        webRemoteRunning = running;
    }

    public static boolean isStandaloneMode() {
        return standaloneMode;
    }

    public static void setStandaloneMode(boolean standalone) {
        standaloneMode = standalone;
    }

    /**
     * Pay-per-time ran out: diagnosis functions are limited.
     */
    public static boolean isLimitedAccess() {
        return standaloneMode;
    }

    public static boolean isRestrictedAccess() {
        return isRemoteDiagnose();
    }

    public static boolean isPrintRestricted() {
        return isRemoteDiagnose() || isWebRemote();
    }

    public static boolean isPrintUnavailable() {
        return standaloneMode;
    }

    public static boolean isImBusy() {
        return isRemoteDiagnose();
    }

    public static boolean isImConnecting() {
        return webRemoteRunning;
    }

    public static boolean isUpgradeRunning() {
        return instance != null && instance.upgradeAlarm != null && instance.upgradeAlarm.timeoutReached;
    }

    /**
     * Keys are held back while a remote session drives the screens.
     */
    public static boolean isKeyEventBlocked() {
        return isRemoteDiagnose() || !menuEnabled;
    }

    public static boolean isSmallScreen() {
        return !GDApplication.isTablet();
    }

    public static void setNewSessionVisible(boolean visible) {
        newSessionVisible = visible;
    }

    public static void setNavigationVisible(boolean visible) {
        navigationVisible = visible;
        multitaskingEnabled = visible;
    }

    public static void setMenuEnabled(boolean enabled) {
        menuEnabled = enabled;
    }

    /**
     * Messages 110 (with the test server's address) and 111 (no address) of MainServerUrlTask.
     */
    static final class MainHandler extends Handler {
        private final MainActivity activity;

        MainHandler(MainActivity activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 110:
                    activity.preferences.put("test_server_host", (String) msg.obj);
                    break;
                case 111:
                    Logger.debug(activity.tag, "no server address");
                    break;
                default:
                    break;
            }
        }
    }
}
