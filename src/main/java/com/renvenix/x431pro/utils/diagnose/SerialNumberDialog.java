package com.renvenix.x431pro.utils.diagnose;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseReadyCallback;
import com.renvenix.x431pro.widget.dialog.SnSelectDialog;

/**
 * 序列号选择对话框
 * 用于选择或修改设备序列号
 */
final class SerialNumberDialog extends SnSelectDialog {
    final DiagnoseManager owner;
    final String previousSerial;
    final DiagnoseReadyCallback callback;

    SerialNumberDialog(DiagnoseManager owner, Context context, String title,
            String message, boolean isEditable, String previousSerial,
            DiagnoseReadyCallback callback) {
        super(context, title, message, isEditable);
        this.owner = owner;
        this.previousSerial = previousSerial;
        this.callback = callback;
    }

    @Override
    public final void onTextSelected(String serialNumber) {
        // "serialNo" is written only when the choice differs from previousSerial. A null selection
        // throws. onReady runs either way when a callback is set.
        if (!serialNumber.equals(this.previousSerial)) {
            PreferenceHelper.getInstance(this.owner.context).putString("serialNo", serialNumber);
        }
        if (this.callback != null) {
            this.callback.onReady();
        }
    }
}
