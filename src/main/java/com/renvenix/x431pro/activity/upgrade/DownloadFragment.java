/*
 * Runs the upgrade download queue. Items taken from MemoryCache are reset to waiting. processNext
 * then picks the first waiting item, and startDownload queues one request on the shared
 * FileDownloader. DownloadController's callbacks either pass the saved file to a single-thread
 * executor or mark the item failed, and every path comes back to processNext. Item states,
 * currentItem and installingApps are shared between the main thread, the downloader callbacks and
 * the worker, while screen updates go out as DownloadHandler messages on the main looper.
 * onActivityCreated must build the handler, executor and controller before its first processNext
 * call.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.common.MemoryCache;
import com.renvenix.framework.network.download.DownloadRequest;
import com.renvenix.framework.network.download.FileDownloader;
import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.adapter.DownloadListAdapter;
import com.renvenix.x431pro.activity.upgrade.install.InstallHelper;
import com.renvenix.x431pro.activity.upgrade.install.LicenseMaker;
import com.renvenix.x431pro.activity.upgrade.install.SoftwareVersionDb;
import com.renvenix.x431pro.module.upgrade.model.DownloadItem;
import com.renvenix.x431pro.module.upgrade.model.DownloadLogInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.SystemUtils;
import com.renvenix.x431pro.utils.db.UpdateDownloadLog;
import com.renvenix.x431pro.utils.db.UpdateDownloadLogDao;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Downloads the items checked in the upgrade centre (MemoryCache "downloadList"), one at a time,
 * and installs each by its type (DownloadTaskRunnable), showing progress and state per item.
 * Item states: 0 waiting, 1 downloading, 2 handed to the package installer, 3 installed,
 * 5 failed, 6 unpacking or installing, 7 no space left.
 */
public class DownloadFragment extends BaseFragment {
    final String tag = DownloadFragment.class.getSimpleName();

    /**
     * When a cached list exists, this field is replaced by that very list object, so the item
     * objects are shared with whoever cached them. If none exists the list stays empty, and
     * processNext ends the run at once.
     */
    List<DownloadItem> downloadList = new ArrayList<DownloadItem>();
    String serialNo;
    Context appContext;
    LicenseMaker licenseMaker;
    SoftwareVersionDb softwareDb;
    PathUtils softwarePaths;
    UpdateDownloadLogDao downloadLogDao;
    /** Apps are installed through the package manager's command line, without asking the user. */
    boolean isSilentInstall;
    /** Set while a worker waits for the user to answer the retry dialog. */
    volatile boolean waitingForUser;
    /** Package name to soft name of the apps handed to the installer, until the system reports them added. */
    final Map<String, String> installingApps = new HashMap<String, String>();
    /**
     * Has a single thread, so unpack and install tasks run one after another, off the main thread.
     */
    ThreadPoolExecutor downloadExecutor;
    public FileDownloader downloader;
    DownloadController downloadController;
    /** The file the last finished download was saved to. */
    String apkPath;
    /**
     * Stays null until onActivityCreated; processNext checks for that before posting the
     * end-of-run message.
     */
    Handler handler;

    /**
     * True only when the arguments carry AUTO_DOWNLOAD under the AUTO_DOWNLOAD key.
     */
    private boolean autoDownload;
    /**
     * Set as each item starts; updateDownloadLog turns the gap since then into whole seconds.
     */
    private long downloadStartTime;
    private DownloadListAdapter listAdapter;
    private DownloadCancelDialog cancelDialog;
    private DownloadRetryDialog retryDialog;
    private BroadcastReceiver packageReceiver;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.download_fragment, container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.upgrade_download_txt);
        appContext = mContext.getApplicationContext();
        serialNo = PreferenceHelper.getInstance(mContext).get("savedUpgradeSerialNo");
        licenseMaker = new LicenseMaker(mContext, serialNo);
        softwareDb = new SoftwareVersionDb(mContext);
        softwarePaths = new PathUtils(mContext);
        downloadLogDao = DbManager.getInstance(mContext).daoSession.updateDownloadLogDao;
        isSilentInstall = InstallHelper.canSilentInstall();
        Bundle bundle = getArguments();
        autoDownload = bundle != null && "AUTO_DOWNLOAD".equals(bundle.getString("AUTO_DOWNLOAD"));
        Object cached = MemoryCache.getInstance().get("downloadList");
        if (cached instanceof List) {
            downloadList = (List<DownloadItem>) cached;
        }
        // Every item restarts at state 0, so one that failed or was installed before is downloaded
        // again. A missing itemId gets a random UUID, giving the worker an id to refer to.
        for (DownloadItem item : downloadList) {
            if (TextUtils.isEmpty(item.itemId)) {
                item.itemId = UUID.randomUUID().toString();
            }
            item.state = 0;
            item.progress = 0;
        }
        // Built before processNext runs, because startDownload posts to it straight away.
        handler = new DownloadHandler(this);
        listAdapter = new DownloadListAdapter(mContext, downloadList);
        ListView listView = (ListView) mContentView.findViewById(R.id.download_list);
        listView.setAdapter(listAdapter);
        initBottomView(new String[0], R.string.btn_canlce);

        packageReceiver = new PackageAddedReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // PACKAGE_ADDED broadcasts carry a package: data Uri, and a filter without this scheme
        // would match none of them.
        filter.addDataScheme("package");
        mContext.registerReceiver(packageReceiver, filter);

        // The cast holds because newFixedThreadPool returns a ThreadPoolExecutor.
        downloadExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        downloader = FileDownloader.getInstance();
        downloadController = new DownloadController(this);
        // The downloader is a shared instance with one listener field; this screen claims it here,
        // and cancelDownloads and onDestroyView clear it again.
        downloader.listener = downloadController;
        processNext();
    }

    @Override
    public void rightBottomClickEvent(int id, View v) {
        super.rightBottomClickEvent(id, v);
        // Button 0 is the only bottom button; it reads cancel during the run and confirm after
        // message 10.
        if (id == 0) {
            askCancel();
        }
    }

    /** Back while items are still going asks first; when all are done it just leaves. */
    final void askCancel() {
        // A null currentItem means nothing is downloading or installing, so there is nothing to
        // confirm.
        if (downloadController.currentItem == null) {
            leave();
            return;
        }
        cancelDialog = new DownloadCancelDialog(this, mContext);
        cancelDialog.setTitle(R.string.tab_menu_upgrade);
        cancelDialog.setMessage(getString(R.string.download_cancel_tip));
        cancelDialog.setPositiveButton(R.string.btn_confirm, true, new CancelDownloadClickListener(this));
        cancelDialog.setNegativeButton(R.string.btn_canlce, true, null);
        cancelDialog.show();
    }

    /** Stops the download, lets the install under way end, then leaves (message 10 with arg1 1). */
    final void cancelDownloads() {
        downloader.listener = null;
        downloader.stop();
        // Clearing the list leaves processNext nothing to start. shutdown then refuses new tasks,
        // while a task already submitted may still run to its end.
        downloadList.clear();
        downloadExecutor.shutdown();
        LoadingDialog.show(mContext, getString(R.string.common_loading_tips));
        new ExecutorWaitThread(this).start();
    }

    /** The retry or cancel dialog closed: a worker waiting for the user goes on. */
    final void onDialogDismissed() {
        waitingForUser = false;
        cancelDialog = null;
        retryDialog = null;
    }

    final void showRetryDialog() {
        // When the screen is not visible no dialog is shown, and the waiting worker is released at
        // once, as if the user had answered.
        if (!isVisible()) {
            waitingForUser = false;
            return;
        }
        retryDialog = new DownloadRetryDialog(this, mContext);
        retryDialog.setTitle(R.string.tab_menu_upgrade);
        retryDialog.setMessage(getString(R.string.install_conflict_tip));
        retryDialog.setPositiveButton(R.string.btn_confirm, true, null);
        retryDialog.show();
    }

    /** Starts the next waiting item; with none left the run is over. */
    final synchronized void processNext() {
        // The scan starts from the head every time, so items run in list order; an item whose
        // state is null is never started.
        for (DownloadItem item : downloadList) {
            if (item.state != null && item.state.intValue() == 0) {
                startDownload(item);
                return;
            }
        }
        downloadController.currentItem = null;
        if (handler != null) {
            // arg1 passes autoDownload along: 1 makes the handler leave the screen, while 0 turns
            // the cancel button into confirm.
            handler.sendMessage(handler.obtainMessage(10, autoDownload ? 1 : 0, 0));
        }
    }

    private void startDownload(DownloadItem item) {
        // Set before the request is queued, so the controller's callbacks find the item they
        // belong to.
        downloadController.currentItem = item;
        item.state = 1;
        item.progress = 0;
        downloadStartTime = System.currentTimeMillis();
        // An existing downloadId is kept; only an item without one gets a new UUID.
        if (TextUtils.isEmpty(item.downloadId)) {
            item.downloadId = UUID.randomUUID().toString();
        }
        // The log row starts with size and duration 0, and its state comes from toLogState(1),
        // which is 0.
        if (PreferenceHelper.getInstance(mContext).getBoolean("enable_upload_downloadlog", false)) {
            UpdateDownloadLog log = new UpdateDownloadLog();
            log.downloadId = item.downloadId;
            log.downloadedSize = "0";
            log.downloadDuration = "0";
            log.state = String.valueOf(toLogState(item.state.intValue()));
            downloadLogDao.insert(log);
        }
        handler.sendMessage(handler.obtainMessage(9, 0, 0));
        ParamMap params = new ParamMap();
        params.put("versionDetailId", item.versionDetailId);
        params.put("serialNo", serialNo);
        DownloadRequest request = new DownloadRequest();
        request.context = mContext;
        request.params = params;
        request.url = item.url;
        // For example, softCode ABC with version V1.00 gives ABC_V1.00.apk when type is 1; every
        // other type gets .zip.
        request.fileName = item.softCode + "_" + item.version + (item.type == 1 ? ".apk" : ".zip");
        request.savePath = PathUtils.getTempDir();
        request.breakpointResume = PreferenceHelper.getInstance(mContext).get("enable_breakpointresume", false);
        downloader.addRequest(request);
        downloader.start();
    }

    /** Stores the size and time of the finished download in the item's log row. */
    final void updateDownloadLog(DownloadItem item, long size) {
        if (!PreferenceHelper.getInstance(mContext).getBoolean("enable_upload_downloadlog", false)) {
            return;
        }
        // Finds the row that startDownload inserted under the same downloadId. If logging was
        // switched on after the item started, there is no row and nothing is stored.
        QueryBuilder<UpdateDownloadLog> queryBuilder = downloadLogDao.queryBuilder();
        queryBuilder.where(UpdateDownloadLogDao.Properties.DownloadId.eq(item.downloadId));
        UpdateDownloadLog log = queryBuilder.unique();
        if (log != null) {
            log.downloadedSize = String.valueOf(size);
            // For example, 95,400 ms gives 95 seconds; integer division drops the fraction, so a
            // download under one second logs 0.
            log.downloadDuration = String.valueOf((System.currentTimeMillis() - downloadStartTime) / 1000L);
            log.state = String.valueOf(toLogState(item.state.intValue()));
            downloadLogDao.update(log);
        }
    }

    final void onTaskSucceeded(DownloadItem item) {
        item.state = 3;
        item.progress = 100;
        handler.sendMessage(handler.obtainMessage(9, 0, 0));
        processNext();
    }

    final void onTaskFailed() {
        DownloadItem item = downloadController.currentItem;
        // A no-space item keeps state 7 rather than being relabelled as failed.
        if (item != null && (item.state == null || item.state.intValue() != 7)) {
            item.state = 5;
        }
        handler.sendMessage(handler.obtainMessage(9, 0, 0));
        processNext();
    }

    /** Asks the system installer to install the app package just downloaded. */
    final void requestApkInstall() {
        DownloadItem item = downloadController.currentItem;
        if (item != null) {
            item.state = 2;
        }
        // apkPath is the file of the last successful download, set by DownloadController before
        // the task was submitted.
        SystemUtils.installApk(mContext, apkPath);
    }

    /** The system reported an app added: the item handed to the installer for it is installed. */
    final void onPackageAdded(String packageName) {
        // The entry is removed whether or not an item matches. The loop stops at the first item
        // matching by package name or mapped soft name, and that item completes only if it is at
        // state 2 or 6.
        String name = installingApps.remove(packageName);
        for (DownloadItem item : downloadList) {
            if (packageName.equals(item.packageName) || (name != null && name.equals(item.name))) {
                if (item.state != null && (item.state.intValue() == 2 || item.state.intValue() == 6)) {
                    item.packageName = packageName;
                    onTaskSucceeded(item);
                }
                return;
            }
        }
    }

    final void refreshList() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /** Back to the upgrade centre, whose list is then refreshed to show what was installed. */
    final void leave() {
        LoadingDialog.dismiss(mContext);
        // Without a fragment manager only the loading dialog is dismissed.
        if (getFragmentManager() == null) {
            return;
        }
        // The upgrade fragment is found by its class-name tag. The refresh loading dialog is shown
        // only when it is found, and otherwise nothing is refreshed.
        Fragment upgrade = getFragmentManager().findFragmentByTag(UpgradeFragmentForPro.class.getName());
        getFragmentManager().popBackStack();
        if (upgrade instanceof UpgradeFragmentForPro) {
            LoadingDialog.show(mContext, getString(R.string.refresh_txt));
            ((UpgradeFragmentForPro) upgrade).requestUpgradeRefresh();
        }
    }

    DownloadLogInfo buildDownloadLog(int downloadedSize, int downloadDuration, String downloadId, int state) {
        DownloadLogInfo info = new DownloadLogInfo();
        info.setDownloadId(downloadId);
        info.setState(state);
        info.setDownloadedSize(downloadedSize);
        info.setDownloadDuration(downloadDuration);
        // Kilobytes per second over the whole download.
        info.setCurrentNetworkSpeed(String.valueOf(downloadDuration > 0 ? downloadedSize / 1024 / downloadDuration : downloadedSize / 1024));
        info.setCurrentConfigArea(Locale.getDefault().getCountry());
        return info;
    }

    /** The download log's state of an item state: 1 installed, 2 no space, 0 failed. */
    static int toLogState(int state) {
        // For example, toLogState(3) is 1 and toLogState(7) is 2, while 1, 5 and every other state
        // give 0.
        if (state == 3) {
            return 1;
        }
        return state == 7 ? 2 : 0;
    }

    /** The installed app that a public package replaces, for an uninstall before a conflicting install. */
    static String getInstalledPackage(String softPackageId) {
        if (softPackageId == null) {
            return null;
        }
        // All comparisons ignore case, and the three fixed ids are tested first because two of
        // them also end in APP.
        if (softPackageId.equalsIgnoreCase("DiagBaseService_App")) {
            return "com.renvenix.DiagBaseService";
        }
        if (softPackageId.equalsIgnoreCase("VIN_RECOGNITION_APP")) {
            return "com.renvenix.x431pro.scanner.vin";
        }
        if (softPackageId.equalsIgnoreCase("DPULinkManagerServices")) {
            return "com.renvenix.dpulinkmanager";
        }
        // Any other id ending in APP maps to this application's own package, for example xyz_app;
        // ids that match nothing give null.
        if (softPackageId.toUpperCase(Locale.US).endsWith("APP")) {
            return GDApplication.getAppContext().getPackageName();
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back is consumed here, so it always goes through askCancel instead of popping the screen
        // directly.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            askCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        // Nulled after unregistering, because unregistering the same receiver a second time throws
        // IllegalArgumentException.
        if (packageReceiver != null) {
            mContext.unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
        // The shared downloader is stopped only while it still points at this screen's controller;
        // after cancelDownloads it no longer does.
        if (downloader != null && downloader.listener == downloadController) {
            downloader.listener = null;
            downloader.stop();
        }
        if (downloadExecutor != null) {
            downloadExecutor.shutdown();
        }
        // Releases any worker still waiting on the retry dialog, since that dialog can no longer
        // be answered.
        waitingForUser = false;
        super.onDestroyView();
    }
}
