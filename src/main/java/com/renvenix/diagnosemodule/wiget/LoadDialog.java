/*
 * Keeps one static progress dialog tied to the context that made it; show reuses it for that
 * context and replaces it for any other.
 */
package com.renvenix.diagnosemodule.wiget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The engine's "please wait" dialog, one per context.
 */
public class LoadDialog {

	private static ProgressDialog dialog;
	private static Context owner;

	public static void show(Context context, String message) {
		if (dialog != null && owner == context) {
			dialog.setMessage(message);
			if (!dialog.isShowing()) {
				dialog.show();
			}
			return;
		}
		// Closes a dialog left by an earlier context; dismiss acts only when given the owner, so
		// another context cannot close it.
		dismiss(owner);
		owner = context;
		dialog = new ProgressDialog(context);
		dialog.setCancelable(false);
		dialog.setMessage(message);
		dialog.show();
	}

	public static void dismiss(Context context) {
		if (dialog != null && owner == context) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
			owner = null;
		}
	}
}
