/*
 * Wraps AlertDialog.Builder so that one non-cancelable dialog per Builder is shown at a time and a
 * callback hears it appear and go. The setters only pass through to the platform builder; show
 * first dismisses any earlier dialog from this Builder, then creates a new one from the same
 * settings.
 */
package com.renvenix.diagnosemodule.wiget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The engine's message box. The callback hears when it shows and when it goes.
 */
public class DiagnoseAlertDialog {

	public interface DiagnoseAlertDialogCallback {
		void dealWithDialogShowing(Object obj);

		void dealWithDialogDismiss(Object obj);
	}

	public static class Builder {
		private final AlertDialog.Builder builder;
		private DiagnoseAlertDialogCallback callback;
		private AlertDialog dialog;

		public Builder(Context context) {
			builder = new AlertDialog.Builder(context);
			// Non-cancelable, so back presses and outside taps do not close it; only a button or
			// hide does.
			builder.setCancelable(false);
		}

		public Builder setCallback(DiagnoseAlertDialogCallback callback) {
			this.callback = callback;
			return this;
		}

		public Builder setTitle(String title) {
			builder.setTitle(title);
			return this;
		}

		public Builder setMessage(String message) {
			builder.setMessage(message);
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(text, listener);
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(text, listener);
			return this;
		}

		public void show() {
			// Dismissing the old dialog here fires its dismiss callback before the new dialog's
			// showing callback.
			hide();
			dialog = builder.create();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					if (callback != null) {
						callback.dealWithDialogDismiss(d);
					}
				}
			});
			dialog.show();
			if (callback != null) {
				callback.dealWithDialogShowing(dialog);
			}
		}

		public void hide() {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
