/*
 * Dialog for entering a maximum and a minimum for whichever of its graph or text-list fragment the
 * caller assigns. Edits pass through DecimalInputFilter. The two text watchers parse the boxes
 * into maxValue and minValue, track maxValid and minValid, and enable confirm only when both parse
 * and max is not below min. Confirm applies the pair to each fragment that is set.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.fragment.GraphGridFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.TextListFragment;

/**
 * 设置最大最小值弹框
 * */
public final class MaxMinDialog extends BaseDialog {
	/**
	 * 弹框视图实例
	 */
	private View contentView = null;
	/**
	 * 最大值编辑框
	 */
	EditText maxEdit;
	/**
	 * 最小值编辑框
	 */
	EditText minEdit;
	/**
	 * 最大值
	 */
	double maxValue;
	/**
	 * 最小值
	 */
	double minValue;
	/**
	 * 最大值是否合法
	 */
	boolean maxValid = false;
	/** 最小值是否合法 */
	boolean minValid = false;
	/**
	 * 确定按钮
	 */
	Button confirmButton;
	/**
	 * 文本数据列表碎片
	 */
	public TextListFragment textListFragment = null;
	/**
	 * 图形数据列表碎片
	 */
	public GraphGridFragment graphGridFragment = null;
	/**
	 * 是否可以隐藏
	 */
	boolean canDismiss = false;

	/**
	 * 小数正则
	 */
	String numberPattern = "^([1-9]\\d{0,6}|(-|-[1-9]\\d{0,6})|-?0)(\\.|\\.\\d{0,2})?$";
	Context context;
	public MaxMinDialog(Context context) {
		super(context);
		this.context = context;
		setTitle(R.string.btn_set_max_min);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.setting_max_min_value, null);
		maxEdit = (EditText) contentView.findViewById(R.id.edit_setMaxValue);
		minEdit = (EditText) contentView.findViewById(R.id.edit_setMinValue);
		maxEdit.addTextChangedListener(new MaxTextWatcher(this));
		maxEdit.setFilters(filters);
		minEdit.setFilters(filters);
		minEdit.addTextChangedListener(new MinTextWatcher(this));
		setPositiveButton(R.string.common_confirm, true,
				new ConfirmClickListener(this));
		setNegativeButton(R.string.common_cancel, true,
				new CancelClickListener(this));
		confirmButton = (Button) findViewById(R.id.button1);
		confirmButton.setEnabled(false);
	}

	@Override
	public View getContentView() {
		return contentView;
	}

	/**
	 * 设置最大值
	 * 
	 * @param maxValue
	 *            最大值
	 */
	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
		// setText fires MaxTextWatcher, which reparses the text and updates maxValid and the
		// button. For example, setMaxValue(10) followed by setMinValue(2) leaves confirm enabled.
		maxEdit.setText(String.valueOf(maxValue));
		// 将光标移到末尾
		maxEdit.setSelection(maxEdit.getText().length());
	}

	/**
	 * 设置最小值
	 * 
	 * @param minValue
	 *            最小值
	 */
	public void setMinValue(double minValue) {
		this.minValue = minValue;
		minEdit.setText(String.valueOf(minValue));
		// 将光标移到末尾
		minEdit.setSelection(minEdit.getText().length());
	}

	/**
	 * Field initializers run before the constructor body, so this array is ready when the
	 * constructor installs it. Accepted text has up to seven integer digits with no leading zero,
	 * an optional minus sign and up to two decimals. '-' and '12.' pass as partial input, while
	 * '012' and '1.234' do not.
	 */
	private InputFilter[] filters = { new DecimalInputFilter(this) };

	/**
	 * 为了阻止dialog自动隐藏
	 */
	@Override
	public void dismiss() {
		// canDismiss is set by the confirm and cancel listeners and by onKeyDown, and nothing in
		// these classes clears it again.
		if (canDismiss) {
			super.dismiss();
		}
	}

	/**
	 * 按键时允许关闭弹框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key counts, not just back.
		canDismiss = true;
		return super.onKeyDown(keyCode, event);
	}
}
