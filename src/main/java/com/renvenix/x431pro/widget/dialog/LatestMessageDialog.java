/*
 * Shows a message dialog whose title is set for each call and whose detail text, when tapped,
 * calls the subclass's onDetailClicked. The constructor applies the theme, the content layout, the
 * detail click listener and a fixed size from two dimension resources, all once. After that, each
 * showMessage call only swaps the title before showing.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.common.log.Logger;
import com.renvenix.x431.europro4.R;

public abstract class LatestMessageDialog extends Dialog {
	private Context context;
	private TextView titleView;
	private TextView detailView;

	public LatestMessageDialog(Context context) {
		super(context);
		this.context = context;
		Logger.debug("yhx", "LatestMessageDialog.init enter.");
		// The theme is applied before the content layout is set, so the views inflated next use
		// it.
		getContext()
				.setTheme(
						android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
		super.setContentView(R.layout.layout_latest_message);
		titleView = (TextView) findViewById(R.id.message_title);
		detailView = (TextView) findViewById(R.id.message_detail);
		detailView.setOnClickListener(new LatestMessageClickListener(this));
		// The size is set after the content, from dimension resources, so it scales with screen
		// density.
		getWindow()
				.setLayout(
						(int) this.context.getResources().getDimension(
								R.dimen.dp_300),
						(int) this.context.getResources().getDimension(
								R.dimen.dp_280));
	}

	public abstract void onDetailClicked();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.debug("yhx", "LatestMessageDialog.onCreate enter.");
		super.onCreate(savedInstanceState);

	}

	/**
	 * 显示最新消息对话框
	 * 
	 */
	public final void showMessage(String messageTitle) {
		Logger.debug("yhx", "LatestMessageDialog.show enter.messageTitle="
				+ messageTitle);
		// The title is the only content that changes per call; the detail text is never changed by
		// this class.
		titleView.setText(messageTitle);
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
