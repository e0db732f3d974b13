/*
 * Loading dialog that shows a message with an indeterminate indicator. The constructor taking a
 * byte instead uses a second layout with a title, a subtitle and a horizontal bar. setProgress and
 * setSubtitle act only on views that this constructor or the createProgress one looked up, and
 * otherwise do nothing. show and dismiss report the visible state to ThemeUtils.setDialogShowing
 * only when that state actually changes.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;

/**
 * 加载进度提示自定义弹框类
 * 自定义进度条
 * */
public class LoadingProgressDialog extends Dialog {
	/**
	 * 进度条
	 */
	public ProgressBar progressBar;
	private TextView subtitleView;
	public LoadingProgressDialog(Context context, int message) {
		super(context);
		getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
		setContentView(R.layout.layout_dialog_loading);
		TextView messageView = (TextView) findViewById(android.R.id.message);
		// setText(int) treats message as a string resource id.
		messageView.setText(message);
		// 设置背景透明
		getWindow().getDecorView().getBackground().setAlpha(0);
	}
	
	public LoadingProgressDialog(Context context, String message) {
		super(context);
		getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
		setContentView(R.layout.layout_dialog_loading);
		TextView messageView = (TextView) findViewById(android.R.id.message);
		// An empty message keeps the text that the layout supplies.
		if (!StringUtils.isEmpty(message)) {
			messageView.setText(message);
		}
		// 设置背景透明
		getWindow().getDecorView().getBackground().setAlpha(0);
	}
	
	public LoadingProgressDialog(Context context, String title, String message) {
		super(context);
		getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
		setContentView(R.layout.layout_dialog_loading);
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
		TextView messageView = (TextView) findViewById(android.R.id.message);
		messageView.setText(message);
		// 设置背景透明
		getWindow().getDecorView().getBackground().setAlpha(0);
	}
	
	
	public LoadingProgressDialog(Context context, String title, String subtitle, byte bt) {
		super(context);
		getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
		setContentView(R.layout.layout_diaglog_loading_progress);
		
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
		
		// Kept in a field so setSubtitle can change it after construction.
		subtitleView = (TextView) findViewById(R.id.tv_show_message_new);
		subtitleView.setText(subtitle);
		// Only this constructor and the createProgress one assign progressBar; elsewhere it stays
		// null.
		progressBar = (ProgressBar) findViewById(R.id.horizontal_progress_new);
		
		// 设置背景透明
		getWindow().getDecorView().getBackground().setAlpha(0);
	}
	
	public LoadingProgressDialog(Context context, String message,boolean createProgress) {
		super(context);
		getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
		setContentView(R.layout.layout_dialog_loading);
		TextView messageView = (TextView) findViewById(android.R.id.message);
		messageView.setText(message);
		if (createProgress) {
			// Swaps the spinning indicator for the horizontal bar. The local variable below
			// shadows the field, so the field keeps the horizontal bar.
			progressBar = (ProgressBar) findViewById(R.id.horizontal_progress);
			progressBar.setVisibility(View.VISIBLE);
			ProgressBarCircularIndeterminate progressBar = (ProgressBarCircularIndeterminate) findViewById(R.id.loading_progress);
			progressBar.setVisibility(View.GONE);
		}
		// 设置背景透明
		getWindow().getDecorView().getBackground().setAlpha(0);
	}

	/**
	 * 设置进度
	 * 
	 */
	public final void setProgress(int position){
		// Values outside 0..100 are ignored rather than clamped; for example, 150 leaves the bar
		// unchanged.
		if (progressBar != null && position >= 0 && position <= 100) {
			progressBar.setProgress(position);
		}
	}

	public final void setSubtitle(String subtitle) {

		if (subtitleView != null) {
			subtitleView.setText(subtitle);
		}
	}

	@Override
	public void dismiss() {
		// Checked before super.dismiss so that only a real shown-to-hidden change is reported;
		// dismissing a hidden dialog reports nothing.
		if (isShowing()) {
			ThemeUtils.setDialogShowing(getContext(), false);
		}
		super.dismiss();
	}
	
	@Override
	public void show() {
		// Likewise, only a hidden-to-shown change sets the flag, while super.show runs either way.
		if (!isShowing())
		{
			ThemeUtils.setDialogShowing(getContext(), true);
		}
		super.show();
	}
}
