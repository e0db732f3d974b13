package com.renvenix.x431pro.activity.vin;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.europro4.R;

/**
 * On-screen keyboard for a VIN field: the digits and the letters a VIN may hold (no I, O or Q),
 * upper case, and a delete key. It is laid into the content view's view_input_keyboard, and the
 * system keyboard stays hidden for the field.
 */
public final class VinInputHelper {

	static final String[] KEY_ROWS = { "1234567890", "ABCDEFGHJK", "LMNPRSTUVW", "XYZ" };

	/** Label of the delete key. */
	static final String DELETE_KEY = "\u232B";

	final EditText editText;

	public VinInputHelper(EditText editText, View contentView) {
		this.editText = editText;
		editText.setShowSoftInputOnFocus(false);
		LinearLayout keyboard = (LinearLayout) contentView.findViewById(R.id.view_input_keyboard);
		keyboard.setOrientation(LinearLayout.VERTICAL);
		Context context = contentView.getContext();
		for (int r = 0; r < KEY_ROWS.length; r++) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			String keys = KEY_ROWS[r];
			for (int i = 0; i < keys.length(); i++) {
				row.addView(makeKey(context, String.valueOf(keys.charAt(i))));
			}
			if (r == KEY_ROWS.length - 1) {
				row.addView(makeKey(context, DELETE_KEY));
			}
			keyboard.addView(row);
		}
	}

	private Button makeKey(Context context, String label) {
		Button key = new Button(context);
		key.setText(label);
		key.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		key.setOnClickListener(new VinKeyClickListener(this, label));
		return key;
	}

	/**
	 * Types the key's character at the cursor, or with the delete key removes the character
	 * before the cursor (or the selection).
	 */
	void press(String label) {
		int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
		int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
		if (DELETE_KEY.equals(label)) {
			if (start != end) {
				editText.getText().delete(start, end);
			} else if (start > 0) {
				editText.getText().delete(start - 1, start);
			}
		} else {
			editText.getText().replace(start, end, label);
		}
	}
}
