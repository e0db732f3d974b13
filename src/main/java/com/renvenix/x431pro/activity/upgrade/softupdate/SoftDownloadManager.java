/*
 * Runs one soft's whole update on a worker thread: startDownload claims the single slot
 * (downloadingSoftId), then the thread finds the soft with findLatest, streams it with download,
 * and unpacks and licenses it with install. Every event is queued on the main looper through post.
 * finish is queued last, frees the slot and calls onComplete, so onComplete always comes after the
 * soft's other events. A screen may set downloadCallback while the thread runs, because each
 * queued event picks its listener only when it runs.
 */
package com.renvenix.x431pro.activity.upgrade.softupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.ServiceKeys;
import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.framework.utils.language.LanguageCode;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431pro.activity.upgrade.install.LicenseMaker;
import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;
import com.renvenix.x431pro.activity.upgrade.listener.UpgradeListener;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.module.upgrade.action.SoftDataSource;
import com.renvenix.x431pro.module.upgrade.model.PadSoftListResponse;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.fileio.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads and installs one vehicle soft outside the upgrade centre (diagnosis, feedback and
 * upgrade-detail screens): looks up its latest version for the serial number, downloads it,
 * unpacks it with its licence and registers the version. One soft at a time; events go to the
 * listener on the main thread (result 0 = success).
 */
public final class SoftDownloadManager {
    private static SoftDownloadManager instance;
    private final Context context;
    /**
     * Every event and the final clean-up go through this one main-looper handler, so they reach
     * the screen in the order they were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The serial number whose soft is being downloaded, "" when none. */
    public String downloadingSerialNo = "";
    /** A screen that comes back while a download runs takes over its events here. */
    public DownloadCallback downloadCallback;
    /**
     * Non-empty while a soft runs; startDownload refuses new work until finish clears it on the
     * main thread.
     */
    private String downloadingSoftId = "";

    private SoftDownloadManager(Context context) {
        // Keeps the application context rather than the caller's screen, since the singleton lives
        // as long as the process.
        this.context = context.getApplicationContext();
    }

    public static synchronized SoftDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoftDownloadManager(context);
        }
        return instance;
    }

    /**
     * Compares ignoring case, so "abc" matches a running "ABC"; an empty or null id is never
     * reported as downloading.
     */
    public boolean isDownloading(String softId) {
        return !TextUtils.isEmpty(softId) && softId.equalsIgnoreCase(downloadingSoftId);
    }

    public synchronized void startDownload(final String serialNo, final String softId, final UpgradeListener listener) {
        // A second request while one runs is dropped without any event or callback.
        if (!TextUtils.isEmpty(downloadingSoftId)) {
            return;
        }
        downloadingSerialNo = serialNo;
        downloadingSoftId = softId;
        // Only a DownloadCallback is kept as downloadCallback and gets onStart; a plain
        // UpgradeListener receives just the per-package events.
        if (listener instanceof DownloadCallback) {
            downloadCallback = (DownloadCallback) listener;
            downloadCallback.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both results start at -1, so a soft that is not found, or an exception, reports
                // download failure and skips install.
                int downloadResult = -1;
                int installResult = -1;
                String zipPath = null;
                post(listener, 0, softId, 0);
                try {
                    UpgradeSoftItem item = findLatest(serialNo, softId);
                    if (item != null) {
                        zipPath = download(item, listener, softId);
                        // A null path means the HTTP status was 400 or higher, or the answer had
                        // no address.
                        downloadResult = zipPath == null ? -1 : 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                post(listener, 2, softId, downloadResult);
                // Install runs only after a successful download, on the same worker thread; its
                // result (0, -1 or -2) is posted as event 5.
                if (downloadResult == 0) {
                    post(listener, 3, softId, 0);
                    installResult = install(serialNo, softId, zipPath);
                    post(listener, 5, softId, installResult);
                }
                // Runs on every path, failure included, so the slot is always released.
                finish();
            }
        }, "SoftDownloadManager").start();
    }

    private UpgradeSoftItem findLatest(String serialNo, String softId) throws Exception {
        // The soft list is asked for in the current UI language, with the default language's id as
        // the product type.
        String lanId = LanguageUtils.getLanId(LanguageUtils.getLanguage());
        String productTypeId = LanguageUtils.getLanId(LanguageCode.DEFAULT);
        String userId = PreferenceHelper.getInstance(context).getString("user_id");
        PadSoftListResponse response = new SoftDataSource(context).queryLatestDiagSofts(userId, serialNo, lanId, productTypeId);
        // A missing answer, a non-zero code or a missing list all count as "not found" (null).
        if (response == null || response.getCode() != 0 || response.getX431PadSoftList() == null) {
            return null;
        }
        for (UpgradeSoftItem item : response.getX431PadSoftList()) {
            // Matches the package id or the soft name, either ignoring case.
            if (softId.equalsIgnoreCase(item.getSoftPackageID()) || softId.equalsIgnoreCase(item.getSoftName())) {
                // The answer carries no address: vehicle softs come from the configured download service, as in the upgrade centre.
                item.setUrl(ConfigManager.getInstance(context).getUrlByKey(PreferenceHelper.getInstance(context).get("enable_breakpointresume", false)
                        ? ServiceKeys.DIAG_SOFT_RESUME_URL : ServiceKeys.DIAG_SOFT_URL));
                return item;
            }
        }
        return null;
    }

    /** Fetches the package to the temp folder; returns its path, or null when the download fails. */
    private String download(UpgradeSoftItem item, UpgradeListener listener, String softId) throws Exception {
        String url = item.getUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ParamMap params = new ParamMap();
        params.put("versionDetailId", item.getVersionDetailId());
        params.put("serialNo", downloadingSerialNo);
        // The parameters are appended after "?" or, when the address already has a query, after
        // "&".
        URL address = new URL(url + (url.indexOf('?') >= 0 ? "&" : "?") + params.toQuery());
        HttpURLConnection conn = (HttpURLConnection) address.openConnection();
        try {
            // Codes of 400 and above give no file; lower codes are read as the package body.
            if (conn.getResponseCode() >= 400) {
                return null;
            }
            // getContentLength gives -1 when the length is unknown; the percent then stays 0.
            long total = conn.getContentLength();
            // Named after package id and version, so the same version downloaded again overwrites
            // the earlier file in the temp folder.
            File file = new File(PathUtils.getTempDir(), item.getSoftPackageID() + "_" + item.getVersionNo() + ".zip");
            InputStream in = conn.getInputStream();
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // For example, total 2,000,000 and done 1,000,000 give 50; a percent is
                        // posted only when it changes, so there are at most 101 progress events.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(listener, 1, softId, percent);
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return file.getAbsolutePath();
        } finally {
            conn.disconnect();
        }
    }

    /** Unpacks with the package's licence and registers the version; 0 when the soft is installed. */
    private int install(String serialNo, String softId, String zipPath) {
        // A one-slot array, so unzipWithLicense can hand back the path of the package's
        // LICENSE.DAT.
        String[] licensePath = {""};
        String result = FileUtils.unzipWithLicense(zipPath, PathUtils.getSerialRootPath(context, serialNo), null, licensePath);
        // Anything other than "success" means the package was not unpacked: result -1.
        if (!"success".equals(result)) {
            return -1;
        }
        // When the server does not sign the licence, the soft is not registered and the zip stays
        // in the temp folder: result -2.
        if (!new LicenseMaker(context, serialNo).autoMakeLicense(zipPath, licensePath[0])) {
            return -2;
        }
        new File(zipPath).delete();
        // The version folder is the licence path without its file name, e.g.
        // ".../V10.00/LICENSE.DAT" becomes ".../V10.00".
        String versionDir = licensePath[0].replace(File.separator + "LICENSE.DAT", "");
        CarIconManager.getInstance(context).registerCarVersion(serialNo, softId, versionDir);
        return 0;
    }

    private synchronized void finish() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final DownloadCallback callback;
                // The slot is cleared and the callback taken under the lock on the main thread, so
                // isDownloading stays true until every earlier event has been delivered.
                synchronized (SoftDownloadManager.this) {
                    downloadingSoftId = "";
                    downloadingSerialNo = "";
                    callback = downloadCallback;
                    downloadCallback = null;
                }
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /** Posts event 0 start, 1 progress, 2 download finished, 3 install start, 5 install finished. */
    private void post(final UpgradeListener given, final int event, final String softId, final int value) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // downloadCallback wins over the listener given to startDownload; with neither set
                // the event is dropped.
                UpgradeListener listener = downloadCallback != null ? downloadCallback : given;
                if (listener == null) {
                    return;
                }
                switch (event) {
                case 0:
                    listener.onStart(softId);
                    break;
                case 1:
                    listener.onProgress(softId, value);
                    break;
                case 2:
                    listener.onDownloadFinished(softId, value);
                    break;
                case 3:
                    listener.onInstallStart(softId);
                    break;
                // Any event other than 0 to 3 (here only 5) is delivered as install finished.
                default:
                    listener.onInstallFinished(softId, value);
                    break;
                }
            }
        });
    }
}
