/*
 * Abstract dialog built around one EditText from the input layout; the constructor prefills the
 * field and sets the title, and submit passes text unchanged to the subclass's onSubmit.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.europro4.R;

/**
 * Dialog with one text field; SubmitClickListener hands its text to onSubmit.
 */
public abstract class SearchEditText extends BaseDialog {

	public EditText input;

	private View contentView;

	public SearchEditText(Context context, String title, String content) {
		super(context);
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input_limit, null);
		input = (EditText) contentView.findViewById(R.id.et_input);
		// Null or empty content leaves the field as inflated; otherwise the caret goes after the
		// last character, so "abc" puts it at 3.
		if (!TextUtils.isEmpty(content)) {
			input.setText(content);
			input.setSelection(content.length());
		}
		setTitleText(title);
	}

	@Override
	public View getContentView() {
		return contentView;
	}

	public abstract void onSubmit(String text);

	public void submit(String text) {
		onSubmit(text);
	}
}
