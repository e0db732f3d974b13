/*
 * Two-choice radio dialog that returns the chosen label through onTextSelected. The private
 * constructor inflates the layout first, so the public one can look up the radio views in it.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvenix.x431.europro4.R;

/**
 * 确认框选择框，本框提供了自定义布局
 */
public abstract class SnSelectDialog extends BaseDialog{
	private View contentView = null;
	private String firstText;
	private String secondText;
	private RadioGroup radioGroup;
	RadioButton option1;
	RadioButton option2;
	String selectedText;
	private SnSelectDialog(Context context) {
		super(context);
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_sn_select, null);
	}
	
	public SnSelectDialog(Context context, String firstText, String secondText, boolean needReverse) {	
		this(context);
		this.firstText = firstText;
		this.secondText = secondText;
		radioGroup = (RadioGroup) contentView.findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new SnSelectCheckListener(this));
		option1 = (RadioButton) contentView.findViewById(R.id.btn_select_1);
		option2 = (RadioButton) contentView.findViewById(R.id.btn_select_2);
		
		// needReverse swaps the two labels. Either way the starting selectedText equals option2's
		// label: with first A, second B and reversed, option1 shows B, option2 shows A and
		// selectedText is A.
		if (needReverse) {
			option1.setText(secondText);
			option2.setText(firstText);
			selectedText = firstText;
		} else {
			option1.setText(firstText);
			option2.setText(secondText);
			selectedText = secondText;
		}
		
		this.setTitle(R.string.custom_diaglog_title);
	}
	
	@Override
	public View getContentView() {
		return contentView;
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	public abstract void onTextSelected(String selectedText);
}
