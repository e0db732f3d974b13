package com.renvenix.x431pro.activity.pay.task;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * A request whose answer may change once the user acts elsewhere (e.g. pays an order): show()
 * asks with the tip whether to ask the server again (onRefresh) or to go on to the page where the
 * user acts (onFetch).
 */
public abstract class BaseRequestTask {
	protected final Context context;
	private final String tip;

	public BaseRequestTask(Context context, String tip) {
		this.context = context;
		this.tip = tip;
	}

	public abstract void onFetch();

	public abstract void onRefresh();

	public final void show() {
		ConfirmDialog dialog = new ConfirmDialog(context, tip, (byte) 0);
		dialog.setPositiveButton(R.string.pull_to_refresh_refreshing_label, true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		dialog.setNegativeButton(R.string.btn_confirm, true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFetch();
			}
		});
		dialog.show();
	}
}
