/*
 * Callbacks from the software upgrade screen: a popup opened for an item, an item picked with its
 * apply code and version id, and the check finished.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;

import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;

/**
 * 软件升级界面回调
 *
 */
public interface UpgradeCallback {
    void onPopupShown(UpgradeSoftItem upgradeSoftItem, View view);

    /**
     * Item选中操作
     */
    void onItemSelected(View rootview, String applyCode, int version_id);

    /**
     * 检测完成
     */
    void onCheckFinished();
}
