/*
 * Restores the vehicle icon background when the dialog from showIconDialog closes, undoing the
 * highlight set there. It repeats the same theme check, so only a view that was highlighted gets
 * reset.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.ThemeUtils;

final class DialogDismissIconListener implements android.content.DialogInterface.OnDismissListener {
    final ConfirmDialogHelper helper;
    final Context context;
    final View view;

    DialogDismissIconListener(ConfirmDialogHelper confirmDialogHelper, Context context, View view) {
        this.helper = confirmDialogHelper;
        this.context = context;
        this.view = view;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (ThemeUtils.isHighlightCarIcon(this.context))
            this.view.setBackgroundResource(R.drawable.select_car_icon_bg);
    }
}
