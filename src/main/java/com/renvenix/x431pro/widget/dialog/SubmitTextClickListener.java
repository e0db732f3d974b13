package com.renvenix.x431pro.widget.dialog;

import android.view.View;

/**
 * Click listener that submits a LimitedInputDialog's current input text by calling the dialog's
 * onSubmit with it, leaving the subclass to act on it.
 */
public final class SubmitTextClickListener implements View.OnClickListener {
    final LimitedInputDialog dialog;

    public SubmitTextClickListener(LimitedInputDialog limitedInputDialog) {
        this.dialog = limitedInputDialog;
    }

    @Override
    public final void onClick(View view) {
        LimitedInputDialog limitedInputDialog = this.dialog;
        limitedInputDialog.onSubmit(limitedInputDialog.inputEdit.getText().toString());
    }
}
