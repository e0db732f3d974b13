/*
 * Tip shown before comparing sample data streams: on tip type 1 it saves the inverse of the
 * checkbox under "is_show_tip_comp_sample_ds", then starts the comparison. Other tip types do
 * nothing.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.TipDialog;

class SampleDsCompTipDialog extends TipDialog {
	final DataStreamShowFragment fragment;
	SampleDsCompTipDialog(DataStreamShowFragment fragment, Context context) {
		super(context, R.string.sample_ds_comp_information_content);
		this.fragment = fragment;
	}

	@Override
	public void onTipChecked(int tipType, boolean checked) {
		if (tipType == 1) {
			PreferenceHelper.getInstance(fragment.getActivity())
					.put("is_show_tip_comp_sample_ds", !checked);
			fragment.startCompareSample();
		}
	}
}
