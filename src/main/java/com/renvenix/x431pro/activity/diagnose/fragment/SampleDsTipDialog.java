/*
 * Tip for sample data streams: on tip type 1 it saves the inverse of the checkbox under
 * "is_show_tip_sample_ds", so a ticked box stores false. Other tip types are ignored.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.TipDialog;

class SampleDsTipDialog extends TipDialog {
	final DataStreamShowFragment fragment;
	SampleDsTipDialog(DataStreamShowFragment fragment, Context context) {
		super(context, R.string.sample_ds_information_content);
		this.fragment = fragment;
	}

	@Override
	public void onTipChecked(int tipType, boolean checked) {
		if (tipType == 1) {
			PreferenceHelper.getInstance(fragment.getActivity()).put(
					"is_show_tip_sample_ds", !checked);
		}
	}
}
