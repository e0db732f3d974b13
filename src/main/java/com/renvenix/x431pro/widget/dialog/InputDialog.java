/*
 * Inflates the input layout once in the constructor, then applies the optional input type, length
 * cap, hint and starting text. The confirm button is registered with false and cancel with true,
 * and submitInput calls dismiss itself only after the text passes its length check.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.europro4.R;
import com.renvenix.common.util.ToastUtils;

/**
 * Single-field input dialog with an optional length range (min, max; 0 means no bound). Confirm
 * passes a text within the range to onInputConfirmed; cancel calls onInputCancelled. Either
 * button closes the dialog.
 */
public abstract class InputDialog extends BaseDialog {

	public EditText inputEdit;

	private View contentView;

	/**
	 * 0 means no lower bound.
	 */
	private int minLength;

	/**
	 * Enforced while typing by the LengthFilter, so submitInput checks only the minimum.
	 */
	private int maxLength;

	public InputDialog(Context context, String title, String text) {
		this(context, title, text, 0, 0, 0, null);
	}

	public InputDialog(Context context, String title, String text, int min, int max, int inputType, String hint) {
		super(context);
		minLength = min;
		maxLength = max;
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input_limit, null);
		inputEdit = (EditText) contentView.findViewById(R.id.et_input);
		// An inputType of 0 keeps the type from the layout.
		if (inputType != 0) {
			inputEdit.setInputType(inputType);
		}
		if (max > 0) {
			// setFilters replaces any filters the layout gave the field.
			inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
		}
		if (!TextUtils.isEmpty(hint)) {
			inputEdit.setHint(hint);
		}
		if (!TextUtils.isEmpty(text)) {
			inputEdit.setText(text);
			// Puts the cursor after the starting text.
			inputEdit.setSelection(inputEdit.getText().length());
		}
		inputEdit.setOnEditorActionListener(new EnterKeyListener(this));
		setTitleText(title);
		setPositiveButton(R.string.btn_confirm, false, new InputConfirmClickListener(this));
		setNegativeButton(R.string.btn_canlce, true, new InputCancelClickListener(this));
	}

	@Override
	public View getContentView() {
		return contentView;
	}

	public void setInputMode(int inputType) {
		inputEdit.setInputType(inputType);
	}

	public abstract void onInputConfirmed(String text);

	public abstract void onInputCancelled();

	/**
	 * A text shorter than min keeps the dialog open with a hint.
	 */
	final void submitInput() {
		String text = inputEdit.getText().toString();
		// With min 4 and max 10, "abc" shows the toast and the dialog stays open; "abcd" closes it
		// and reaches onInputConfirmed.
		if (minLength > 0 && text.length() < minLength) {
			ToastUtils.show(getContext(), getContext().getString(R.string.input_length_range, minLength, maxLength));
			return;
		}
		dismiss();
		onInputConfirmed(text);
	}
}
