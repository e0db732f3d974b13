/*
 * Text watcher for a LimitedInputDialog. It stores each new text in the dialog's lastText field
 * and shows the text_over_limit toast when that text is 10 or more characters long. It only warns
 * and never shortens the text.
 */
package com.renvenix.x431pro.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

final class LengthLimitWatcher implements TextWatcher {
    final LimitedInputDialog dialog;

    LengthLimitWatcher(LimitedInputDialog limitedInputDialog) {
        this.dialog = limitedInputDialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // onTextChanged runs before afterTextChanged, so lastText already holds the new text here.
        // Typing the tenth character shows the toast, and so does every later edit while the
        // length stays at 10 or more.
        if (this.dialog.lastText.length() >= 10) {
            ToastUtils.show(this.dialog.getContext(), R.string.text_over_limit);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        this.dialog.lastText = text;
    }
}
