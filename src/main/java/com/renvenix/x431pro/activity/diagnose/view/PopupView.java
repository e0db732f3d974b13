package com.renvenix.x431pro.activity.diagnose.view;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * A popup shown over the diagnosis screen; close() takes it away if it is shown.
 */
public class PopupView extends PopupWindow {
    public PopupView(Context context) {
        super(context);
    }

    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }
}
