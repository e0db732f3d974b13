/*
 * All constructor forms lead to either a plain setup or the title, message and cancelable form,
 * turning resource ids into strings with getString as they go. showMessage turns the same dialog
 * into a one-button notice and shows it. Buttons and their style come from BaseDialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.europro4.R;

/**
 * A BaseDialog with a title, a message and the buttons the caller sets. The forms with a trailing
 * byte are the same as those without it.
 */
public class ConfirmDialog extends BaseDialog {

	public ConfirmDialog(Context context) {
		super(context);
	}

	public ConfirmDialog(Context context, int messageRes) {
		super(context);
		setMessageRes(messageRes);
	}

	/**
	 * The byte only selects this overload; it is never read.
	 */
	public ConfirmDialog(Context context, int messageRes, byte b) {
		this(context, messageRes);
	}

	/**
	 * Sets the message only; no title is set.
	 */
	public ConfirmDialog(Context context, String message, byte b) {
		super(context);
		setMessage(message);
	}

	public ConfirmDialog(Context context, int titleRes, int messageRes) {
		this(context, titleRes, messageRes, true);
	}

	public ConfirmDialog(Context context, int titleRes, int messageRes, boolean cancelable) {
		// Resource ids are resolved at construction, so an unknown id throws
		// Resources.NotFoundException here.
		this(context, context.getString(titleRes), context.getString(messageRes), cancelable);
	}

	public ConfirmDialog(Context context, int titleRes, int messageRes, boolean cancelable, byte b) {
		this(context, titleRes, messageRes, cancelable);
	}

	public ConfirmDialog(Context context, int titleRes, String message, boolean cancelable, byte b) {
		this(context, context.getString(titleRes), message, cancelable);
	}

	public ConfirmDialog(Context context, String title, String message, boolean cancelable, byte b) {
		this(context, title, message, cancelable);
	}

	public ConfirmDialog(Context context, String title, String message, boolean cancelable) {
		super(context);
		setTitleText(title);
		setMessage(message);
		setCancelable(cancelable);
	}

	@Override
	public View getContentView() {
		// No custom content view is supplied; the body is only the title and message.
		return null;
	}

	/**
	 * Shows the title and message with a confirm button that closes the dialog.
	 */
	public void showMessage(String title, CharSequence message) {
		setTitleText(title);
		setMessage(message);
		setPositiveButton(R.string.btn_confirm, true, null);
		setButtonStyle(BUTTON1_STYLE);
		show();
	}

	public void showMessage(int titleRes, int messageRes) {
		showMessage(getContext().getString(titleRes), getContext().getString(messageRes));
	}

	public void showMessage(int messageRes) {
		// With only a message id, the title falls back to the app's default dialog title string.
		showMessage(getContext().getString(R.string.dialog_title_default), getContext().getString(messageRes));
	}

	/**
	 * Both buttons get the themed background.
	 */
	public void applyCustomStyle() {
		// Both button styles are applied one after the other.
		setButtonStyle(BUTTON1_STYLE);
		setButtonStyle(BUTTON2_STYLE);
	}
}
