/*
 * Positive-button handler on the no-store dialog that opens store settings with a GPS check and
 * then closes the dialog.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.view.View;

import com.renvenix.x431pro.activity.ecology.workOrder.StoreSettingActivity;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * 门店设置点击监听器
 * 用于门店设置对话框点击事件
 */
final class StoreSettingClickListener implements View.OnClickListener {
    final StoreQueryCallback owner;
    final ConfirmDialog dialog;

    StoreSettingClickListener(StoreQueryCallback callback, ConfirmDialog confirmDialog) {
        this.owner = callback;
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        // The activity comes from the owning StoreQueryCallback's field. The page is started
        // before the dialog is dismissed.
        StoreSettingActivity.startWithGpsCheck(this.owner.activity);
        this.dialog.dismiss();
    }
}
