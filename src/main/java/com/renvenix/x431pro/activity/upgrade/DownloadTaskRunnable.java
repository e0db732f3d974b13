/*
 * Runs on a worker thread to finish one completed download. It finds the first entry in the
 * fragment's download list with a matching itemId, then branches on the item's type to unpack,
 * license, register or install the file at filePath. Results return through the fragment's
 * onTaskSucceeded, onTaskFailed, requestApkInstall and processNext, and through handler messages.
 * The item's state and progress fields are written directly on this thread. Archive extraction
 * reports progress through DownloadItemProgressListener, and an empty itemId or an id with no
 * match does nothing.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.DownloadItem;
import com.renvenix.x431pro.module.upgrade.model.DownloadLogInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.PreferenceUtils;
import com.renvenix.x431pro.utils.SystemUtils;
import com.renvenix.x431pro.utils.db.SoftwareVersion;
import com.renvenix.x431pro.utils.db.UpdateDownloadLog;
import com.renvenix.x431pro.utils.db.UpdateDownloadLogDao;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import message.thread.ThreadPoolManager;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

final class DownloadTaskRunnable implements Runnable {
    final DownloadFragment fragment;
    private String itemId;
    private String filePath;
    private String softPackageId;

    public DownloadTaskRunnable(DownloadFragment downloadFragment, String itemId, String filePath, String softPackageId) {
        this.fragment = downloadFragment;
        this.itemId = itemId;
        this.filePath = filePath;
        this.softPackageId = softPackageId;
    }

    @Override
    public final void run() {
        // Lowers this worker to priority 19, the lowest level Android's Process allows, so long
        // unpacking yields to other threads.
        android.os.Process.setThreadPriority(19);
        Iterator it = this.fragment.downloadList.iterator();
        while (it.hasNext()) {
            DownloadItem item = (DownloadItem) it.next();
            // Only the first match is handled, because the branch below always returns.
            if (!TextUtils.isEmpty(this.itemId) && this.itemId.equals(item.itemId)) {
                // For type 3, the archive is extracted with license handling, a license is
                // generated, older versions are pruned, and the new version is recorded.
                if (3 == item.type) {
                    String unzipPath = PathUtils.getSerialRootPath(this.fragment.mContext, this.fragment.serialNo);
                    Logger.debug(this.fragment.tag, "filePath: " + this.filePath);
                    // A one-element array serves as an out-parameter. unzipWithLicense fills slot
                    // 0 with a path whose trailing LICENSE.DAT segment is stripped further down to
                    // get the version directory.
                    String[] versionsPath = {""};
                    String result = FileUtils.unzipWithLicense(this.filePath, unzipPath, new DownloadItemProgressListener(this.fragment, item), versionsPath);
                    Logger.debug(this.fragment.tag, "filePath: " + this.filePath + " message: " + result + " versionsPath: " + versionsPath[0]);
                    if ("success".equals(result)) {
                        // A successful extraction that returns an empty path still fails the task,
                        // with state 5.
                        if (!versionsPath[0].isEmpty()) {
                            Logger.debug(this.fragment.tag, "filePath: " + this.filePath + " versionsPath: " + versionsPath[0]);
                            // The license must be created before anything is recorded or deleted.
                            // If it fails, the downloaded archive is kept and the item gets state
                            // 5.
                            boolean autoMakeLicense = this.fragment.licenseMaker.autoMakeLicense(this.filePath, versionsPath[0]);
                            Logger.debug(this.fragment.tag, "filePath: " + this.filePath + " versionsPath: " + versionsPath[0] + " succeedMakeLicense: " + autoMakeLicense);
                            if (autoMakeLicense) {
                                this.fragment.onTaskSucceeded(item);
                                FileUtils.deleteFile(this.filePath);
                                // Versions already recorded for this serial number and package are
                                // fetched before any pruning, so each can be compared with the new
                                // item.version.
                                List<SoftwareVersion> versions = this.fragment.softwareDb.queryVersions(this.fragment.serialNo, this.softPackageId);
                                Logger.debug("SoftUpdate", "isPartner=" + GDApplication.isPartnerEdition() + ",softPackageId=" + this.softPackageId);
                                // Non-partner builds, and the AUTOSEARCH package in any build,
                                // remove every recorded version whose name differs from
                                // item.version, ignoring case. For example, with V1.00 and V1.10
                                // recorded and v1.10 installed, only V1.00 goes. Partner builds
                                // remove only the versions getObsoleteVersions returns.
                                if (!GDApplication.isPartnerEdition() || "AUTOSEARCH".equalsIgnoreCase(this.softPackageId)) {
                                    if (versions != null && versions.size() > 0) {
                                        int size = versions.size();
                                        for (int i = 0; i < size; i++) {
                                            if (!versions.get(i).version.equalsIgnoreCase(item.version)) {
                                                String version = versions.get(i).version;
                                                String versionPath = this.fragment.softwarePaths.getIniDirPath(this.fragment.serialNo, this.softPackageId, version);
                                                FileUtils.deleteDirectory(versionPath);
                                                Logger.info("SoftUpdate", "delet file softPackageId =" + this.softPackageId + ", path =" + versionPath);
                                                // The version directory is deleted from disk before
                                                // its database row is removed.
                                                this.fragment.softwareDb.deleteVersion(this.fragment.serialNo, this.softPackageId, versionPath, version);
                                                // When the removed directory lies under the diagnose
                                                // library path, an exit broadcast is sent. A null or
                                                // empty library path never triggers it.
                                                if (!(DiagnoseConstants.DIAGNOSE_LIB_PATH == null || DiagnoseConstants.DIAGNOSE_LIB_PATH.equalsIgnoreCase("") || !versionPath.contains(DiagnoseConstants.DIAGNOSE_LIB_PATH))) {
                                                    this.fragment.mContext.sendBroadcast(new Intent("com.renvenix.diagnose.exit"));
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // The same pruning as above, limited to the list chosen by
                                    // getObsoleteVersions; a null or empty list leaves every
                                    // version in place.
                                    List<String> obsoleteVersions = AppUtils.getObsoleteVersions(versions, item.version);
                                    if (obsoleteVersions != null && !obsoleteVersions.isEmpty()) {
                                        for (String version : obsoleteVersions) {
                                            String versionPath = this.fragment.softwarePaths.getIniDirPath(this.fragment.serialNo, this.softPackageId, version);
                                            FileUtils.deleteDirectory(versionPath);
                                            Logger.info("SoftUpdate", "delet file softPackageId =" + this.softPackageId + ", path =" + versionPath);
                                            this.fragment.softwareDb.deleteVersion(this.fragment.serialNo, this.softPackageId, versionPath, version);
                                            if (!(DiagnoseConstants.DIAGNOSE_LIB_PATH == null || DiagnoseConstants.DIAGNOSE_LIB_PATH.equalsIgnoreCase("") || !versionPath.contains(DiagnoseConstants.DIAGNOSE_LIB_PATH))) {
                                                this.fragment.mContext.sendBroadcast(new Intent("com.renvenix.diagnose.exit"));
                                            }
                                        }
                                    }
                                }
                                // Drops the separator plus LICENSE.DAT to get the version
                                // directory; for example, root/VW/V1.10/LICENSE.DAT becomes
                                // root/VW/V1.10. String.replace removes every occurrence, not only
                                // the trailing one.
                                String licenseDir = versionsPath[0].replace(File.separator + "LICENSE.DAT", "");
                                // The conversion runs only when softCode is exactly VW,
                                // case-sensitive, and the database marks this package as a VW
                                // version.
                                if (item.softCode.equals("VW") && this.fragment.softwareDb.isVwVersion(this.fragment.serialNo, this.softPackageId)) {
                                    FileUtils.convertVwPackage(licenseDir);
                                }
                                // A failing insert is only logged here; the task was already
                                // reported as succeeded above.
                                try {
                                    Logger.debug(this.fragment.tag, "insert begin");
                                    this.fragment.softwareDb.insertVersion(this.fragment.serialNo, this.softPackageId, licenseDir);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // One timestamp goes to both preference stores. remind_update_time
                                // is reset to 0 through PreferenceUtils but set to the current
                                // time through PreferenceHelper.
                                long currentTimeMillis = System.currentTimeMillis();
                                PreferenceUtils.putLong("update_time", currentTimeMillis);
                                PreferenceUtils.putLong("remind_update_time", 0L);
                                PreferenceHelper.getInstance(this.fragment.mContext).putLong("update_time", currentTimeMillis);
                                PreferenceHelper.getInstance(this.fragment.mContext).putLong("remind_update_time", currentTimeMillis);
                                Logger.debug(this.fragment.tag, "filePath: " + this.filePath);
                            } else {
                                item.state = 5;
                                this.fragment.onTaskFailed();
                            }
                        } else {
                            Logger.error(this.fragment.tag, "getLicensePath: isEmpty!");
                            item.state = 5;
                            this.fragment.onTaskFailed();
                        }
                    } else {
                        // An extraction failure reports the failure without changing item.state,
                        // unlike the license failures above.
                        this.fragment.onTaskFailed();
                    }
                    // When log upload is enabled, this runs after every type-3 outcome, success or
                    // failure. It writes the item's mapped state into the local log row with the
                    // same downloadId.
                    if (PreferenceHelper.getInstance(this.fragment.mContext).getBoolean("enable_upload_downloadlog", false)) {
                        Logger.debug(this.fragment.tag, "filePath: " + this.filePath + " UpLoadLogTask...");
                        QueryBuilder queryBuilder = this.fragment.downloadLogDao.queryBuilder();
                        queryBuilder.where(UpdateDownloadLogDao.Properties.DownloadId.eq(item.downloadId));
                        UpdateDownloadLog downloadLog = (UpdateDownloadLog) queryBuilder.unique();
                        downloadLog.state = String.valueOf(DownloadFragment.toLogState(item.state.intValue()));
                        this.fragment.downloadLogDao.update(downloadLog);
                        if (SystemUtils.isNetworkAvailable(this.fragment.mContext)) {
                            // The stored size, duration and state are strings and are parsed to
                            // int here. The upload runs on the shared thread pool, so this worker
                            // does not wait on the network.
                            DownloadLogInfo logInfo = this.fragment.buildDownloadLog(Integer.parseInt(downloadLog.downloadedSize), Integer.parseInt(downloadLog.downloadDuration), downloadLog.downloadId, Integer.parseInt(downloadLog.state));
                            ThreadPoolManager.getInstance().execute(new DownloadLogUploadTask(logInfo, new UpgradeAction(this.fragment.mContext.getApplicationContext()), DbManager.getInstance(this.fragment.mContext).daoSession.updateDownloadLogDao));
                        }
                        Logger.debug(this.fragment.tag, "filePath: " + this.filePath + " UpLoadLogTask OK");
                    }
                } else if (1 == item.type) {
                    if (this.fragment.getActivity() != null) {
                        if (this.fragment.isSilentInstall) {
                            // State 6 and a refresh message are posted before silentInstall is
                            // called.
                            item.state = 6;
                            Message obtainMessage = this.fragment.handler.obtainMessage(9, 0, 0);
                            this.fragment.handler.sendMessage(obtainMessage);
                            int installResult = SystemUtils.silentInstall(this.fragment.mContext, this.filePath);
                            // A -2 result allows one retry: the installed package for
                            // softPackageId is uninstalled, and the install is repeated if
                            // uninstall returns 0. If uninstall returns anything else, that code
                            // becomes installResult.
                            if (-2 == installResult) {
                                String packageName = DownloadFragment.getInstalledPackage(this.softPackageId);
                                if (packageName != null) {
                                    installResult = SystemUtils.uninstall(packageName);
                                    if (installResult == 0) {
                                        installResult = SystemUtils.silentInstall(this.fragment.mContext, this.filePath);
                                    }
                                }
                            }
                            if (installResult == 0) {
                                this.fragment.onTaskSucceeded(item);
                            } else if (-2 == installResult) {
                                item.state = 5;
                                this.fragment.onTaskFailed();
                                Message obtainMessage2 = this.fragment.handler.obtainMessage(9, 0, 0);
                                this.fragment.handler.sendMessage(obtainMessage2);
                                Message obtainMessage3 = this.fragment.handler.obtainMessage(8, 0, 0);
                                this.fragment.handler.sendMessage(obtainMessage3);
                                this.fragment.waitingForUser = true;
                                // Block until the fragment clears the flag
                                while (this.fragment.waitingForUser) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            } else if (-3 == installResult) {
                                // Code -3 sets state 7, and any other non-zero code sets state 5;
                                // both report failure.
                                item.state = 7;
                                this.fragment.onTaskFailed();
                            } else {
                                item.state = 5;
                                this.fragment.onTaskFailed();
                            }
                        } else if (AppUtils.useBroadcastInstall()) {
                            // Reads package metadata from the APK file without installing it. A
                            // null result skips the installingApps entry and always leads to the
                            // broadcast route below.
                            PackageInfo packageArchiveInfo = this.fragment.appContext.getPackageManager().getPackageArchiveInfo(this.filePath, 1);
                            if (packageArchiveInfo == null) {
                                Logger.debug("ApkInstall", "PackageInfo is null");
                            } else {
                                // Maps the package name to the item's display name in the
                                // fragment's installingApps map.
                                this.fragment.installingApps.put(packageArchiveInfo.packageName, item.name);
                            }
                            item.state = 6;
                            Message obtainMessage4 = this.fragment.handler.obtainMessage(9, 0, 0);
                            this.fragment.handler.sendMessage(obtainMessage4);
                            // Neither branch here calls onTaskSucceeded or onTaskFailed. A package
                            // that can be installed directly gets state 2 and its package name
                            // stored before installApk is called.
                            if (packageArchiveInfo != null && AppUtils.canInstallDirectly(this.fragment.mContext, packageArchiveInfo.packageName)) {
                                item.state = 2;
                                item.packageName = packageArchiveInfo.packageName;
                                SystemUtils.installApk(this.fragment.mContext, this.filePath);
                            } else {
                                // When the if_uninstall_apps preference is on, an uninstall
                                // broadcast for the package goes out first, followed by a
                                // one-second pause before the install request.
                                if (PreferenceHelper.getInstance(this.fragment.getActivity()).getBoolean("if_uninstall_apps", false) && packageArchiveInfo != null) {
                                    try {
                                        Intent intent = new Intent("com.renvenix.uninstall");
                                        // Receivers in stopped apps also get the uninstall request.
                                        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                                        intent.putExtra("app", packageArchiveInfo.packageName);
                                        this.fragment.mContext.sendBroadcast(intent);
                                        Logger.info("AppUninstall", "broadcast  com.renvenix.uninstall" + packageArchiveInfo.packageName);
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e3) {
                                        e3.printStackTrace();
                                    }
                                }
                                Intent intent2 = new Intent("mia_control_installApp");
                                // The install request carries the APK as a file Uri under the
                                // apkName extra.
                                intent2.putExtra("apkName", Uri.fromFile(new File(this.filePath)));
                                this.fragment.mContext.sendBroadcast(intent2);
                            }
                        } else {
                            // With no silent or broadcast install available, the fragment is asked
                            // to install, and the queue moves on without waiting for the result.
                            this.fragment.requestApkInstall();
                            this.fragment.processNext();
                        }
                    } else {
                        this.fragment.onTaskFailed();
                    }
                } else if (2 == item.type) {
                    // Type 2 extracts into the serial-number root; the archive is deleted only on
                    // success.
                    String unzipPath = PathUtils.getSerialRootPath(this.fragment.mContext, this.fragment.serialNo);
                    if ("success".equals(FileUtils.unzip(this.filePath, unzipPath, new DownloadItemProgressListener(this.fragment, item)))) {
                        this.fragment.onTaskSucceeded(item);
                        FileUtils.deleteFile(this.filePath);
                    } else {
                        this.fragment.onTaskFailed();
                    }
                } else if (4 == item.type) {
                    // Type 4 extracts into the division root. On success the item is saved to the
                    // division table, and its version is written under key softCode in section
                    // DIV_INFO of the area's Division.ini.
                    String unzipPath = PathUtils.getDivisionRootPath(this.fragment.mContext, this.fragment.serialNo);
                    Logger.debug("SoftUpdate", "unzipPath: " + unzipPath);
                    DownloadItemProgressListener downloadProgressListener2 = new DownloadItemProgressListener(this.fragment, item);
                    String result = FileUtils.unzipDivision(this.filePath, unzipPath, downloadProgressListener2, item.softCode);
                    Logger.debug(this.fragment.tag, "filePath: " + this.filePath + " message: " + result);
                    if ("success".equals(result)) {
                        DbManager.getInstance(this.fragment.mContext).daoSession.divisionDao.save(this.fragment.mContext, this.fragment.serialNo, item);
                        FileUtils.writeIniValue(PathUtils.getDivisionDir(this.fragment.mContext, this.fragment.serialNo, item.areaDir) + File.separator + "Division.ini", "DIV_INFO", item.softCode, item.version);
                        this.fragment.onTaskSucceeded(item);
                        FileUtils.deleteFile(this.filePath);
                    } else {
                        item.state = 5;
                        this.fragment.onTaskFailed();
                    }
                } else if (5 == item.type) {
                    // Type 5 extracts into the system subfolder of the serial-number root.
                    String systemPath = PathUtils.combine(new String[]{PathUtils.getSerialRootPath(this.fragment.mContext, this.fragment.serialNo), "system"});
                    if ("success".equals(FileUtils.unzip(this.filePath, systemPath, new DownloadItemProgressListener(this.fragment, item)))) {
                        this.fragment.onTaskSucceeded(item);
                        FileUtils.deleteFile(this.filePath);
                    } else {
                        this.fragment.onTaskFailed();
                    }
                }
                // Reached for every matched item, even one whose type no branch handles, so
                // progress ends at 100 whatever the outcome.
                item.progress = 100;
                Message obtainMessage5 = this.fragment.handler.obtainMessage(9, 0, 0);
                this.fragment.handler.sendMessage(obtainMessage5);
                return;
            }
        }
    }
}
