/*
 * Click handler for the cancel button of StoreQueryCallback's no-store dialog. A click only
 * dismisses the dialog it was built with.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.view.View;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * 关闭点击监听器
 * 用于关闭对话框
 */
final class DismissClickListener implements View.OnClickListener {
    final StoreQueryCallback owner;
    final ConfirmDialog dialog;

    DismissClickListener(StoreQueryCallback callback, ConfirmDialog confirmDialog) {
        this.owner = callback;
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
