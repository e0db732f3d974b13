/*
 * Walks a list of upgrade items and, for each one that has a non-empty max old version and a car
 * icon record for the current serial number, deletes that record's vehicle directory. If the
 * directory held an ICON.INI file, the icon manager is refreshed once after the loop; if it did
 * not, the database record is removed as well. The list is then emptied, and message 8 goes to the
 * fragment's handler, carrying whether any record was found.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.text.TextUtils;

import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.fileio.FileUtils;

import java.io.File;
import java.util.List;

/**
 * 清除车标缓存
 */
final class ClearCacheTask implements Runnable {
    final UpgradeFragment fragment;
    final List list;

    ClearCacheTask(UpgradeFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public final void run() {
        boolean needUpdate = false;
        boolean flag = false;
        for (UpgradeSoftItem mUpgradeSoftItem : (List<UpgradeSoftItem>) list) {
            if (!TextUtils.isEmpty(mUpgradeSoftItem.getMaxOldVersion())) {

                DiagnoseMenuItem mDiagnoseGroupInfo = fragment.carIconDao.queryBySoftPackageId(fragment.serialNo,
                        mUpgradeSoftItem.getSoftPackageID());
                if (mDiagnoseGroupInfo != null) {
                    needUpdate = true;
                    Logger.debug(fragment.tag, "carIcon.getVehiclePath()=" + mDiagnoseGroupInfo.vehiclePath);
                    File iconInfo = new File(mDiagnoseGroupInfo.vehiclePath + File.separator + "ICON.INI");
                    // With ICON.INI present, only the files go and the record stays. Without it,
                    // both the directory and its database record are dropped.
                    if (iconInfo.exists()) {

                        FileUtils.deleteDir(mDiagnoseGroupInfo.vehiclePath);
                        flag = true;

                    } else {
                        FileUtils.deleteDir(mDiagnoseGroupInfo.vehiclePath);
                        // 删除数据库记录
                        fragment.carIconDao.deleteRecord(mDiagnoseGroupInfo.serialNo, mDiagnoseGroupInfo.softPackageId);
                    }
                }
            }
        }
        // The refresh happens once after the loop, not once per deleted directory.
        if (flag) {
            CarIconManager.getInstance(fragment.mContext).refresh();
        }
        // Clears the caller's list object, so whoever passed it in sees an empty list after this
        // task runs.
        list.clear();
        // needUpdate travels as the message's obj. It is true if any item matched a record,
        // whether or not ICON.INI existed.
        fragment.handler.obtainMessage(8, needUpdate).sendToTarget();
    }
}
