package com.renvenix.x431pro.widget.dialog;

import android.view.View;

/**
 * Closes the owning dialog without passing the typed text to onSubmit.
 */
final class CloseDialogClickListener implements View.OnClickListener {
    final InputDialog2 dialog;

    CloseDialogClickListener(InputDialog2 inputDialog2) {
        this.dialog = inputDialog2;
    }

    @Override
    public final void onClick(View view) {
        InputDialog2 inputDialog2 = this.dialog;
        inputDialog2.inputEdit.getText().toString();
        inputDialog2.closeDialog();
    }
}
