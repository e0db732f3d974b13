package com.renvenix.x431pro.module.hirepurchase;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class TipDialog extends ConfirmDialog {
    TipDialog(Context context) {
        super(context);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        HirePurchaseTips.lastTitle = null;
        HirePurchaseTips.lastMessage = null;
    }
}
