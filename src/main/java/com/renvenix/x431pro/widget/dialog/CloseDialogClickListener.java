/*
 * Click listener that closes the SimpleInputDialog it was built with. On each click it calls
 * closeDialog on that dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {
    final SimpleInputDialog dialog;

    CloseDialogClickListener(SimpleInputDialog inputDialog2) {
        this.dialog = inputDialog2;
    }

    @Override
    public final void onClick(View view) {
        SimpleInputDialog inputDialog2 = this.dialog;
        inputDialog2.inputEdit.getText().toString();
        inputDialog2.closeDialog();
    }
}
