/*
 * Redraws the fragment's equipment screen from the fragment's own fields, so it must run on the UI
 * thread like any code touching views. When bindConfirmed is set, it hands snList to the adapter
 * and shows the serial number list with a delete and a binding entry in the bottom menu. Otherwise
 * it shows only the binding tip.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.mine.adapter.AitSnAdapter;

final class AitEquipmentRefreshRunnable implements Runnable {
	final AITEquipmentFragment fragment;
	
	AitEquipmentRefreshRunnable(AITEquipmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.bindConfirmed) {
			AitSnAdapter equipmentAdapter = fragment.adapter;
			// The adapter now holds the same list object as the fragment, not a copy.
			equipmentAdapter.dataList = fragment.snList;
			equipmentAdapter.notifyDataSetChanged();
			fragment.serialNumberView.setVisibility(View.VISIBLE);
			 fragment.bindingTipView.setVisibility(View.GONE);
			 fragment.loadingTipView.setVisibility(View.GONE);
			 fragment.resetBottomRightMenuByFragment(fragment.bottomLayout, fragment.itemActionListener, R.string.btn_del, R.string.ait_binding);
			  // An empty list keeps the delete entry but disables it and shows the empty tip. For
			  // example, size 0 leaves delete disabled and size 3 enables it.
			  if (fragment.snList.size() == 0) {
				  fragment.noAitTipView.setVisibility(View.VISIBLE);
				  fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.mContext.getString(R.string.btn_del), false);
			  } else {
				  fragment.noAitTipView.setVisibility(View.GONE);
				  fragment.resetBottomRightEnableByText(fragment.bottomLayout, fragment.mContext.getString(R.string.btn_del), true);
			  }
		}else{
			fragment.bindingTipView.setVisibility(View.VISIBLE);
			fragment.serialNumberView.setVisibility(View.GONE);
			fragment.loadingTipView.setVisibility(View.GONE);
			// The unbound state hides the whole bottom menu.
			fragment.bottomLayout.setVisibility(View.GONE);
		  }
}
}
