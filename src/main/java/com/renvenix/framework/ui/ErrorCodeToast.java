package com.renvenix.framework.ui;

import android.content.Context;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

/**
 * Toasts the message for a print result code: 0 is success and shows nothing, 4095 asks to
 * connect the printer, any other code is a failure.
 */
public final class ErrorCodeToast {
    public static final int PRINTER_NOT_CONNECTED = 4095;

    private ErrorCodeToast() {
    }

    public static void show(Context context, int code) {
        if (code == 0) {
            return;
        }
        ToastUtils.show(context, code == PRINTER_NOT_CONNECTED ? R.string.print_connect_printer : R.string.print_error_fail);
    }
}
