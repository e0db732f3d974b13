package com.renvenix.x431pro.widget;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.activity.tools.ToolLauncher;

/**
 * The gift badge of a home tile: opens the wallet (ToolLauncher code 536870912, as the wallet
 * tile does) and hides the badge.
 */
public final class GiftClickListener implements View.OnClickListener {
	final HomePageItem item;
	final Context context;

	public GiftClickListener(HomePageItem item, Context context) {
		this.item = item;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		item.tipNum.setVisibility(View.GONE);
		ToolLauncher.getInstance().launchTool(context, 536870912);
	}
}
