package com.renvenix.x431pro.activity.mine;

import android.view.View;

import com.renvenix.x431pro.menu.ItemActionListener;

/**
 * Forwards the position of a tapped report item to the fragment through onBottomAction.
 */
final class ReportItemClickListener implements ItemActionListener {
	final ReportPagersFragment fragment;
	
	ReportItemClickListener(ReportPagersFragment fragment)
	{
	    this.fragment = fragment;
	}

	@Override
	public final void onItemAction(int position, View view) {
	    fragment.onBottomAction(position);
	}
}
