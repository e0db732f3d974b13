package com.renvenix.x431pro.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;

/**
 * Progress of a file copy: a status title, the file being copied, the count done, a bar with its
 * percentage, and a confirm button that the copier shows when it ends.
 */
public class CopyProgressDialog extends Dialog {

	public TextView titleText;

	public TextView fileNameText;

	public TextView countText;

	public ProgressBar progressBar;

	public Button confirmButton;

	private TextView percentText;

	public CopyProgressDialog(Context context) {
		super(context);
		setContentView(R.layout.layout_dialog_copy_progress);
		setCanceledOnTouchOutside(false);
		titleText = (TextView) findViewById(R.id.tv_copy_title);
		fileNameText = (TextView) findViewById(R.id.tv_copy_file);
		countText = (TextView) findViewById(R.id.tv_copy_count);
		progressBar = (ProgressBar) findViewById(R.id.pb_copy);
		percentText = (TextView) findViewById(R.id.tv_copy_percent);
		confirmButton = (Button) findViewById(R.id.btn_copy_confirm);
		confirmButton.setOnClickListener(new CopyConfirmClickListener(this));
	}

	public TextView getPercentText() {
		return percentText;
	}
}
