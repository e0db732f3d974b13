/*
 * Handles a store-info query for an order. It always dismisses the activity's LoadingDialog first.
 * On success it opens a pickup or work-order page with the result as extras. On failure it shows a
 * network toast or a dialog leading to store settings. The dialog's two button listeners reach
 * back to this object.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.ecology.pickup.PickUpActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;
import com.renvenix.x431pro.module.base.Callback;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 门店查询回调
 * 用于处理门店信息查询结果
 */
public final class StoreQueryCallback implements Callback {
    final DiagnoseManager owner;
    final Activity activity;
    final String orderType;

    public StoreQueryCallback(DiagnoseManager diagnoseManager, Activity activity, String orderType) {
        this.owner = diagnoseManager;
        this.activity = activity;
        this.orderType = orderType;
    }

    @Override
    public final void onError(int errorCode) {
        LoadingDialog.dismiss(this.activity);
        // errorCode 1 shows only the network toast, with no dialog. Every other code logs and
        // shows the confirm dialog.
        if (errorCode == 1) {
            ToastUtils.show(this.activity, this.activity.getString(R.string.network));
            return;
        }
        Logger.error("store_query", "门店查询信息失败");
        ConfirmDialog confirmDialog = new ConfirmDialog(this.activity, R.string.dialog_title_default, R.string.ecology_no_store_tip, true, (byte) 0);
        // The settings button opens the store setting page, and cancel only dismisses. Both
        // listeners hold this callback and the dialog, so each can close it.
        confirmDialog.setPositiveButton(R.string.ecology_goto_set, false, new StoreSettingClickListener(this, confirmDialog));
        confirmDialog.setNegativeButton(R.string.cancel, false, new DismissClickListener(this, confirmDialog));
        confirmDialog.show();
    }

    @Override
    public final void onResult(Bundle shopInfo) {
        LoadingDialog.dismiss(this.activity);
        Intent shopIntent = new Intent();
        // Every key of shopInfo is copied into the Intent extras for the started page.
        shopIntent.putExtras(shopInfo);
        // Only the string "1" picks PickUpActivity. Any other value, null included, opens
        // WorkOrderActivity.
        if ("1".equals(this.orderType)) {
            ThemeUtils.startActivity(this.activity, PickUpActivity.class, shopIntent);
        } else {
            ThemeUtils.startActivity(this.activity, WorkOrderActivity.class, shopIntent);
        }
    }
}
