package com.renvenix.x431pro.widget.dialog;

import android.view.View;

/**
 * Click listener bound to a LimitedInputDialog that reads its input text on click; it neither
 * submits nor closes the dialog.
 */
public final class ReadTextClickListener implements View.OnClickListener {
    final LimitedInputDialog dialog;

    public ReadTextClickListener(LimitedInputDialog limitedInputDialog) {
        this.dialog = limitedInputDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.inputEdit.getText().toString();
    }
}
