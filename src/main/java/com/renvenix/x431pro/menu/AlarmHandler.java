/*
 * Handles message 1001, which AlarmReceiver posts when the upgrade wait ends, by trying to start
 * or surface the software upgrade. It first marks the owning UpgradeAlarm as timed out and cancels
 * its alarm. Then, only when a network is available and its type equals 1, it looks for the
 * UpgradeActivity hosted by the MainActivity's local activity manager. If that activity exists and
 * its upgrade fragment holds a software list, it either starts an automatic download or brings the
 * upgrade screen forward. If the activity does not exist yet, it creates it and switches back.
 */
package com.renvenix.x431pro.menu;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renvenix.x431pro.activity.upgrade.DownloadFragment;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragmentForPro;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;

final class AlarmHandler extends Handler {

    /**
     * Alarm whose flags, activity and static AlarmManager the handler reads and changes.
     */
    final UpgradeAlarm owner;

    AlarmHandler(UpgradeAlarm owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message mes) {
        switch (mes.what) {
            /**
             * 升级
             */
            case 1001:
                // Set before any check, so it reads true even when no upgrade action follows
                // because the network or a lookup fails.
                owner.timeoutReached = true;

                // Stops further deliveries so the timeout is acted on once; cancelAlarm is static
                // and acts on the alarm intent shared by all UpgradeAlarm instances.
                UpgradeAlarm.cancelAlarm();
                Log.e("startUpgrade-------------------", "startUpgrade");

                UpgradeAlarm alarm = owner;

                if (NetworkUtils.isNetworkAvailable(alarm.activity))
                    if (NetworkUtils.getNetworkType(alarm.activity) == 1) {
                        // The upgrade screen is looked up by its simple class name; null means it
                        // has not been started in the local activity manager yet.
                        Activity acti = alarm.activity.getLocalActivityManager().getActivity(
                                UpgradeActivity.class.getSimpleName());
                        if (acti != null) {

                            // Fragments are found by their full class name as tag, so they must
                            // have been added under that tag for these lookups to succeed.
                            UpgradeFragmentForPro softFragment = (UpgradeFragmentForPro) acti.getFragmentManager()
                                    .findFragmentByTag(UpgradeFragmentForPro.class.getName());

                            if (softFragment != null) {

                                if (softFragment.softList != null) {

                                    Log.e("startUpgrade-------------------", "getListDownloaded != null");
                                    DownloadFragment downloadFragment = (DownloadFragment) acti
                                            .getFragmentManager().findFragmentByTag(DownloadFragment.class.getName());
                                    // 全选下载即时更新
                                    if (downloadFragment == null) {
                                        Log.e("startUpgrade-------------------", "downloadFragment == null");
                                        // Only items whose version number is newer than their
                                        // highest old version are checked; the others keep their
                                        // state before the automatic download runs.
                                        for (UpgradeSoftItem info : softFragment.softList) {
                                            if (StringUtils.isNewerVersion(info.getVersionNo(), info.getMaxOldVersion())) {
                                                info.setChecked(true);
                                            }
                                        }
                                        softFragment.startAutoDownload();

                                    } else {
                                        // True when a downloader exists and holds a current task,
                                        // meaning a download is under way; in that case nothing is
                                        // done.
                                        boolean isDownloadDone = downloadFragment.downloader != null
                                                && downloadFragment.downloader.currentTask != null;

                                        boolean isDownload = false;
                                        if (downloadFragment != null && isDownloadDone) {
                                            isDownload = true;
                                        }

                                        if (!isDownload) {

                                            Activity al = alarm.activity.getLocalActivityManager().getCurrentActivity();

                                            // Opens and shows the upgrade screen; the extra switch
                                            // runs only when the upgrade screen was already the
                                            // current activity.
                                            alarm.activity.openInMainActivity(UpgradeActivity.class);

                                            alarm.activity.showActivity(UpgradeActivity.class, null);
                                            if (al instanceof UpgradeActivity) {
                                                alarm.activity.switchActivity(UpgradeActivity.class, null);
                                            }
                                            Log.e("startUpgrade-------------------", "onBackPressed");
                                        }
                                    }
                                }
                            }
                        } else {
                            // With no upgrade screen yet, showing it creates it, and the switch
                            // then returns to the class of the activity that was current before.
                            Activity al = alarm.activity.getLocalActivityManager().getCurrentActivity();

                            alarm.activity.showActivity(UpgradeActivity.class, null);
                            alarm.activity.switchActivity(al.getClass(), null);
                        }

                    }
                break;
        }
    }
}
