/*
 * Forwards a tap on the scan icon to the dialog's abstract onScanClicked, without closing the
 * dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class VinScanClickListener implements View.OnClickListener {
    final VinInputDialog dialog;

    VinScanClickListener(VinInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onScanClicked();
    }
}
