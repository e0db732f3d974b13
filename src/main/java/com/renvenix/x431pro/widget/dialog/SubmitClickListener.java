/*
 * On click, submits the text of a SearchEditText's input box through its submit method, then hides
 * the soft keyboard using that box's window token. Submit runs first, so the keyboard hides only
 * after it returns.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class SubmitClickListener implements View.OnClickListener {
    final SearchEditText editText;

    public SubmitClickListener(final SearchEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        this.editText.submit(this.editText.input.getText().toString());
        // 点击搜索后隐藏键盘
        ((InputMethodManager) this.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.editText.input.getWindowToken(), 0);
    }
}
