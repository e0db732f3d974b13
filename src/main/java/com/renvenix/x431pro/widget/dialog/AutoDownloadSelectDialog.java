/*
 * Two-option dialog for the auto download mode; subclasses get the chosen index through
 * onOptionSelected. It restores the saved index from preferences, and its check listener keeps
 * selectedIndex and the stored value in step.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;

/**
 * 切换更新模式提示框
 */
public abstract class AutoDownloadSelectDialog extends BaseDialog{
	private View contentView = null;
	private RadioGroup radioGroup;
	private RadioButton option1;
	private RadioButton option2;
	/**
	 * Holds 0 for the first option and 1 for the second. AutoDownloadSelectClickListener reads it.
	 */
	int selectedIndex = 0;
	Context context;
	public AutoDownloadSelectDialog(Context context) {
		super(context);
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_select_auto_download, null);
		radioGroup = (RadioGroup) contentView.findViewById(R.id.radioGroup);
		// The listener is registered before the restoring check below, so that check can run it.
		// The listener then rewrites selectedIndex and the stored value from the button id; a
		// stored 5, for example, ends as 1.
		radioGroup.setOnCheckedChangeListener(new AutoDownloadCheckListener(this));
		option1 = (RadioButton) contentView.findViewById(R.id.btn_select_1);
		option2 = (RadioButton) contentView.findViewById(R.id.btn_select_2);
		int index = PreferenceHelper.getInstance(this.context).getInt("auto_download_select", 0);
		selectedIndex = index;
		if (index == 0){
			radioGroup.check(R.id.btn_select_1);
		} else {
			radioGroup.check(R.id.btn_select_2);
		}
		this.setTitle(R.string.common_title_tips);
	}
	
	@Override
	public View getContentView() {
		return contentView;
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	public abstract void onOptionSelected(int index);
}
