/*
 * Helpers for the app's input dialogs. editIn searches the dialog window's view tree depth first
 * and returns the first EditText, or null when there is none. confirm clicks the button1 view,
 * then idles through UiWait so the work the click posts runs before the caller checks anything.
 */
package com.renvenix.x431pro.activity.mine;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.setting.UiWait;

/** Finds the fields of the app's input dialogs. */
final class AppViews {
	private AppViews() {
	}

	static EditText editIn(Dialog dialog) {
		return find(dialog.getWindow().getDecorView());
	}

	/** Presses the dialog's confirm button. */
	static void confirm(Dialog dialog) {
		dialog.findViewById(R.id.button1).performClick();
		UiWait.idle();
	}

	private static EditText find(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
