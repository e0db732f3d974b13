/*
 * Click listener that hands the current text of the SimpleInputDialog's input field, as a string,
 * to the dialog's onSubmit.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class InputSubmitClickListener implements View.OnClickListener {
    final SimpleInputDialog dialog;

    InputSubmitClickListener(SimpleInputDialog inputDialog2) {
        this.dialog = inputDialog2;
    }

    @Override
    public final void onClick(View view) {
        SimpleInputDialog inputDialog2 = this.dialog;
        inputDialog2.onSubmit(inputDialog2.inputEdit.getText().toString());
    }
}
