package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.x431pro.widget.button.ButtonClickListener;

/**
 * A button of a screen's button row: tells the row's listener its position.
 */
final class ButtonRowClickListener implements View.OnClickListener {
    private final ButtonClickListener listener;
    private final int position;

    ButtonRowClickListener(ButtonClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onItemSelected(position);
    }
}
