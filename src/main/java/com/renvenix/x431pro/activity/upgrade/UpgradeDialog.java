/*
 * Abstract base for upgrade dialogs. Subclasses supply onConfirm and onCancel, getContentView is
 * fixed to return null, and touches outside the dialog don't cancel it.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.BaseDialog;

public abstract class UpgradeDialog extends BaseDialog {

    public UpgradeDialog(Context context) {
        super(context);
    }

    @Override
    public final View getContentView() {
        return null;
    }

    public abstract void onConfirm();

    public abstract void onCancel();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setCanceledOnTouchOutside(false);
    }

}
