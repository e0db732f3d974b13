/*
 * Click listener that closes the SimpleInputDialog and then hides the soft keyboard. The window
 * token comes from the dialog's input field, so the keyboard opened for that field is the one
 * dismissed.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardClickListener implements View.OnClickListener {
    final SimpleInputDialog dialog;

    HideKeyboardClickListener(SimpleInputDialog inputDialog2) {
        this.dialog = inputDialog2;
    }

    @Override
    public final void onClick(View view) {
        SimpleInputDialog inputDialog2 = this.dialog;
        inputDialog2.inputEdit.getText().toString();
        inputDialog2.closeDialog();
        ((InputMethodManager) inputDialog2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputDialog2.inputEdit.getWindowToken(), 0);
    }
}
