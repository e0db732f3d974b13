package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The one loading dialog of the app: a LoadingProgressDialog opened and closed through statics. At most
 * one is open at a time; a new show replaces the open one. The other static names that callers
 * use all lead to show and dismiss.
 */
public class LoadingDialog extends LoadingProgressDialog {

	private static LoadingDialog current;

	private final Context owner;

	private LoadingDialog(Context context, String message) {
		super(context, message);
		this.owner = context;
	}

	public static void show(Context context) {
		show(context, (String) null, false);
	}

	public static void show(Context context, int messageRes) {
		show(context, context.getString(messageRes), false);
	}

	public static void show(Context context, String message) {
		show(context, message, false);
	}

	/**
	 * A cancel listener makes the dialog cancelable and is told when the user cancels it.
	 */
	public static void show(Context context, String message, DialogInterface.OnCancelListener listener) {
		show(context, message, true);
		if (current != null) {
			current.setOnCancelListener(listener);
		}
	}

	/**
	 * Nothing is shown for a finishing activity. A null or empty message keeps the layout's text.
	 */
	public static synchronized void show(Context context, String message, boolean cancelable) {
		if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
			return;
		}
		dismiss(context);
		current = new LoadingDialog(context, message);
		current.setCancelable(cancelable);
		current.setCanceledOnTouchOutside(false);
		current.show();
	}

	/**
	 * Closes the open loading dialog, whichever screen opened it, unless that screen is gone.
	 */
	public static synchronized void dismiss(Context context) {
		if (current == null) {
			return;
		}
		LoadingDialog dialog = current;
		current = null;
		if (dialog.isShowing() && !(dialog.owner instanceof Activity && ((Activity) dialog.owner).isDestroyed())) {
			dialog.dismiss();
		}
	}

	public static void showLoading(Context context) { show(context); }
	public static void showLoading(Context context, int messageRes) { show(context, messageRes); }
	public static void showLoading(Context context, String message) { show(context, message); }
	public static void showLoading(Context context, String message, boolean cancelable) { show(context, message, cancelable); }
	public static void showDialog(Context context) { show(context); }
	public static void showDialog(Context context, String message, boolean cancelable) { show(context, message, cancelable); }
	public static void showMessage(Context context, String message) { show(context, message); }
	public static void showWithMessage(Context context, String message) { show(context, message); }
	public static void showLoadingText(Context context, String message) { show(context, message); }
	public static void showProgress(Context context, int messageRes) { show(context, messageRes); }
	public static void attach(Context context) { show(context); }
	public static void dismissLoading(Context context) { dismiss(context); }
	public static void dismissDialog(Context context) { dismiss(context); }
	public static void hide(Context context) { dismiss(context); }
	public static void hideDialog(Context context) { dismiss(context); }
	public static void hideLoading(Context context) { dismiss(context); }
	public static void close(Context context) { dismiss(context); }
	public static void closeDialog(Context context) { dismiss(context); }
}
