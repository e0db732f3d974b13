package com.renvenix.x431pro.widget.dialog;

import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.x431pro.activity.diagnose.adapter.DataStreamValueAdapter;
import com.renvenix.x431pro.activity.diagnose.fragment.GraphGridFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.TextListFragment;

import java.util.ArrayList;
import java.util.Collections;

 /** 确定按钮单击监听 */
final class ConfirmClickListener implements View.OnClickListener {
	private final MaxMinDialog dialog;
	ConfirmClickListener(MaxMinDialog dialog) {
		super();
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// Both fragments may be set, and each gets the same pair.
		if (dialog.graphGridFragment != null) {
			GraphGridFragment fragment = dialog.graphGridFragment;
			double maxValue = dialog.maxValue;
			double minValue = dialog.minValue;
			// The reference lines of the combined graph take a range only with one stream on it.
			if (fragment.graphView.panel.isShowing() && fragment.graphView.items.size() == 1) {
				fragment.graphView.panel.setRange(minValue, maxValue);
			}
		}
		if (dialog.textListFragment != null) {
			TextListFragment fragment = dialog.textListFragment;
			double maxValue = dialog.maxValue;
			double minValue = dialog.minValue;
			// The selected row's range, as a sample range in the unit system shown.
			DataStreamValueAdapter adapter = fragment.listAdapter;
			if (adapter.selectedPosition >= 0 && adapter.selectedPosition < adapter.getCount()) {
				BasicSampleDataStreamBean sample = new BasicSampleDataStreamBean();
				sample.setId(((BasicDataStreamBean) adapter.getItem(adapter.selectedPosition)).getId());
				sample.setConversionLeastValue(minValue, BasicDataStreamBean.currconversionType);
				sample.setConversionMaximalValue(maxValue, BasicDataStreamBean.currconversionType);
				adapter.setSampleData(true, new ArrayList<BasicSampleDataStreamBean>(Collections.singletonList(sample)));
				adapter.notifyDataSetChanged();
			}
		}
		// Set last, after the values are applied, so MaxMinDialog.dismiss goes through.
		dialog.canDismiss = true;
	}
}
