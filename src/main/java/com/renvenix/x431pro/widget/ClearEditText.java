/*
 * Adds a tap-to-clear icon in the right compound-drawable slot of an EditText. The constructor
 * takes the icon from that slot, or a platform clear icon, and then empties the slot. Focus and
 * text changes put the icon back only while the field is focused and non-empty. A touch release
 * over the icon empties the text and calls the listener.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * EditText with a clear icon at its right end, shown while it has focus and holds text. Tapping
 * the icon empties the field and tells the ClearListener.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

	private Drawable clearIcon;

	private ClearListener clearListener;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		}
		// Bounds must be set because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
		// draws a drawable at its existing bounds.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	public void setOnClearLister(ClearListener listener) {
		clearListener = listener;
	}

	public void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		// Keeps the left, top and bottom drawables; only the right slot switches between the icon
		// and null.
		setCompoundDrawables(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
	}

	/**
	 * With true the keyboard starts the text with a capital letter.
	 */
	public void setFirstLetterCaps(boolean caps) {
		if (caps) {
			setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		} else {
			setInputType(getInputType() & ~InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit zone runs from the right edge minus the total right padding (padding, icon and
		// drawable padding) to the right edge minus the plain padding. An empty right slot means
		// the icon is hidden, so the tap goes to normal editing.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()
				&& event.getX() < getWidth() - getPaddingRight()) {
			setText("");
			if (clearListener != null) {
				clearListener.onClear();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		setClearIconVisible(hasFocus && getText().length() > 0);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		setClearIconVisible(hasFocus() && s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
