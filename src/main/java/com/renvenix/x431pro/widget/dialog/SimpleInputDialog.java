/*
 * Abstract single-field input dialog: the field is prefilled with the caret at its end, confirm is
 * wired to InputSubmitClickListener and cancel to HideKeyboardClickListener, and onSubmit and
 * closeDialog each dismiss the dialog before calling the subclass's onConfirm or onCancel.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.europro4.R;

/**
 * Single-field input dialog. Confirm closes it and passes the text to onConfirm; cancel closes it
 * and calls onCancel.
 */
public abstract class SimpleInputDialog extends BaseDialog {

	public EditText inputEdit;

	private View contentView;

	public SimpleInputDialog(Context context, String title, String text) {
		super(context);
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input_limit, null);
		inputEdit = (EditText) contentView.findViewById(R.id.et_input);
		if (!TextUtils.isEmpty(text)) {
			inputEdit.setText(text);
			inputEdit.setSelection(text.length());
		}
		setTitleText(title);
		setPositiveButton(R.string.btn_confirm, false, new InputSubmitClickListener(this));
		setNegativeButton(R.string.btn_canlce, false, new HideKeyboardClickListener(this));
	}

	@Override
	public View getContentView() {
		return contentView;
	}

	public abstract void onConfirm(String text);

	public abstract void onCancel();

	/**
	 * Dismissing first means onConfirm runs with this dialog already going away, so it can open
	 * another dialog in its place.
	 */
	public void onSubmit(String text) {
		dismiss();
		onConfirm(text);
	}

	/**
	 * Same order as onSubmit: dismiss, then the cancel hook.
	 */
	public void closeDialog() {
		dismiss();
		onCancel();
	}

	public void showDialog() {
		show();
	}
}
