/*
 * Forwards a tap on the message detail text to the owning dialog's abstract onDetailClicked.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class LatestMessageClickListener implements View.OnClickListener {
    final LatestMessageDialog dialog;

    LatestMessageClickListener(LatestMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onDetailClicked();
    }
}
