/*
 * Abstract dialog that shows a message with a checkbox that starts checked; tapping the tip text
 * also toggles the box. Each positive, negative or third button click runs the base handler and
 * then passes the button id and the box state to onTipChecked, which subclasses implement. Those
 * click methods are final, so subclasses cannot skip the report. The constructor taking only a
 * message id uses the default tips title, is not cancelable and shows the not-show-again text.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;

public abstract class TipDialog extends BaseDialog {
	/**
	 * 弹框视图实例
	 */
	private View contentView = null;
	/**
	 * 复选框
	 */
	private CheckBox checkBox = null;

	private TextView messageView2;
	private TextView tipView;
	/**
	 * 不再提示
	 */
	public TipDialog(Context context, int messageId) {
		this(context, R.string.common_title_tips, messageId, false);
		//弹框隐藏后下次不再提示
		tipView.setText(R.string.not_show_again);
	}
	public TipDialog(Context context, int titleId, int messageId) {
		// Cancelable, unlike the constructor that takes only a message id.
		this(context, titleId, messageId, true);
	}
	private TipDialog(Context context, int titleId, int messageId,boolean touchCancel) {
		super(context);
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_tip, null);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		messageView2 = (TextView) contentView.findViewById(R.id.tv_message);
		tipView = (TextView) contentView.findViewById(R.id.tv_tip);
		// onClick below receives these taps.
		tipView.setOnClickListener(this);
		checkBox = (CheckBox) contentView.findViewById(R.id.cb_tip);
		checkBox.setChecked(true);
		setTitle(titleId);
		messageView2.setText(messageId);
		// Dialog.setCancelable(false) stops both the back key and outside touches from closing it.
		setCancelable(touchCancel);
	}
	private TipDialog(Context context,String title,String message){
		super(context);
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_tip, null);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		messageView2 = (TextView) contentView.findViewById(R.id.tv_message);
		tipView = (TextView) contentView.findViewById(R.id.tv_tip);
		tipView.setOnClickListener(this);
		checkBox = (CheckBox) contentView.findViewById(R.id.cb_tip);
		checkBox.setChecked(true);
		setTitleText(title);
		setCancelable(true);
		messageView2.setText(message);
		messageView2.setText(message);
	}
	public TipDialog(Context context, String title, String message, byte flag) {
		this(context, title, message);
	}

	@Override
	public final View getContentView() {
		return contentView;
	}

	@Override
	public final void onPositiveClick(View v, int id) {
		super.onPositiveClick(v, id);
		// Base handling runs first, then the checkbox state is reported with the button id.
		onTipChecked(id, checkBox.isChecked());
	}

	/**
	 * 设置内容左对齐
	 */
	public final void alignMessageLeft() {
		messageView2.setGravity(Gravity.LEFT);
	}

	@Override
	public final void onNegativeClick(View v, int id) {
		super.onNegativeClick(v, id);
		onTipChecked(id, checkBox.isChecked());
	}

	@Override
	public final void onThirdClick(View v, int id) {
		super.onThirdClick(v, id);
		onTipChecked(id, checkBox.isChecked());
	}

	public abstract void onTipChecked(int buttonId, boolean checked);

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Other clicks go only to the base handler, while taps on the tip text also flip the
		// checkbox.
		if (v.getId() == R.id.tv_tip) {
			checkBox.toggle();
		}
	}
}
