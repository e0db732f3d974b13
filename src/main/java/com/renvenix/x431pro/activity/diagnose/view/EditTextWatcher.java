package com.renvenix.x431pro.activity.diagnose.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells its listener the text of an edit box after each change, with the type of value the box
 * holds (the sample limits: 1 minimum, 2 maximum).
 */
public class EditTextWatcher implements TextWatcher {
    private final OnWatcherListener listener;
    private final int type;

    public EditTextWatcher(OnWatcherListener listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        listener.changedCallBack(s.toString(), type);
    }

    public interface OnWatcherListener {
        void changedCallBack(String text, int type);
    }
}
