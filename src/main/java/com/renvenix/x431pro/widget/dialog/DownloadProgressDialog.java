/*
 * Download dialog whose progress bar and state text form the content view, replacing the base
 * message panel. Its setters post their work to the target view, so a background thread can call
 * them and the change runs on the UI thread. While a download runs, dismiss opens a confirmation
 * prompt instead of closing. Confirming ends in finishDownload and onFinished(true), and
 * resetState turns the prompt off.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;

public abstract class DownloadProgressDialog extends BaseDialog {

	private Context context;

	private View contentView;

	ProgressBar progressBar;

	TextView stateText;

	private boolean showSkipConfirm = true;

	ConfirmDialog confirmDialog;

	public DownloadProgressDialog(Context context) {
		super(context);
		this.context = context;

		setTitle(R.string.soft_download);
		// Inflated in the constructor, so getContentView already returns it when
		// BaseDialog.onCreate runs at first show.
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_progress_dialog, null);
		progressBar = (ProgressBar) contentView.findViewById(R.id.pb_progress_item);
		stateText = (TextView) contentView.findViewById(R.id.tv_state_item);
	}

	@Override
	public final View getContentView() {
		return contentView;
	}

	public final void setStateText(int stateRes) {
		if (stateText != null) {
			stateText.post(new SetTextRunnable(this, stateRes));
		}
	}

	public final void setProgress(int progress) {
		if (progressBar != null) {
			progressBar.post(new SetProgressRunnable(this, progress));
		}
	}


	@Override
	public void dismiss() {
		if (showSkipConfirm) {
			// A new prompt is built only when none is showing, so repeated dismiss calls do not
			// stack prompts. With the flag off, this override closes nothing; dismissSelf and
			// finishDownload reach BaseDialog.dismiss directly.
			if (confirmDialog == null || !confirmDialog.isShowing()) {
				confirmDialog = new ConfirmDialog(context, R.string.skip_apk_download, (byte) 0);
				confirmDialog.setButtonStyle(BaseDialog.BUTTON2_STYLE);
				confirmDialog.setNegativeButton(R.string.no, false, new DismissClickListener(this));
				confirmDialog.setPositiveButton(R.string.yes, true, new SkipDownloadClickListener(this));
				confirmDialog.setCancelable(false);
				confirmDialog.show();
			}
		}
	}

	public final void dismissSelf() {
		super.dismiss();

	}

	public final void dismissConfirm() {
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
	}

	public final void finishDownload() {
		// Skips this class's dismiss, so no prompt appears before onFinished is called.
		super.dismiss();
		onFinished(true);
	}


	public abstract void onFinished(boolean success);

	public final void setProgressDrawableRes(int drawableRes) {
		if (progressBar != null) {
			progressBar.post(new SetProgressDrawableRunnable(this, drawableRes));
		}
	}
	
	/**
	 * Hides the dialog's state (warning) icon; a download thread may call this.
	 */
	public final void hideStateIcon() {
		final View icon = findViewById(R.id.dialog_warnning);
		if (icon != null) {
			icon.post(new Runnable() {
				@Override
				public void run() {
					icon.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * The download is over: closing the dialog no longer asks whether to skip it.
	 */
	public final void resetState() {
		showSkipConfirm = false;
	}

	public final void setStateColor(int colorRes) {
		if (stateText != null) {
			stateText.post(new SetTextColorRunnable(this, colorRes));
		}
	}
}
