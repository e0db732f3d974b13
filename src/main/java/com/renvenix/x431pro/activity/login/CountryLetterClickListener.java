/*
 * Reads the text of the tapped letter view and hands it to an OnLetterChangedListener; the cast
 * requires the clicked view to be a TextView, as the letter bar built in CountrySelectActivity is.
 */
package com.renvenix.x431pro.activity.login;

import android.view.View;
import android.widget.TextView;

import com.renvenix.x431pro.widget.sortlistview.OnLetterChangedListener;

/**
 * A tapped letter of the index passes its text on.
 */
final class CountryLetterClickListener implements View.OnClickListener {
    final OnLetterChangedListener listener;

    CountryLetterClickListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onLetterChanged(((TextView) v).getText().toString());
    }
}
