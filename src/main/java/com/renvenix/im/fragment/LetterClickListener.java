package com.renvenix.im.fragment;

import android.view.View;
import android.widget.TextView;

import com.renvenix.x431pro.widget.sortlistview.OnLetterChangedListener;

/**
 * A letter of the index bar passes its letter on.
 */
final class LetterClickListener implements View.OnClickListener {
	final OnLetterChangedListener listener;

	LetterClickListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		listener.onLetterChanged(((TextView) v).getText().toString());
	}
}
