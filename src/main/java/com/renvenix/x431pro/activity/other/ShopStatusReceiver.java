/*
 * Each broadcast rereads the count from the preferences, with 0 when none is stored, and puts it
 * on the fragment's top tile.
 */
package com.renvenix.x431pro.activity.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.common.prefs.PreferenceHelper;

/**
 * "notifyShopStatisticsChanged": the shop count stored under "shopStatistics" goes on the top
 * tile's badge.
 */
final class ShopStatusReceiver extends BroadcastReceiver {
    final OtherFragment fragment;

    ShopStatusReceiver(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The top tile may not be built yet when a broadcast comes in; then the count is dropped
        // until the next broadcast.
        if (fragment.topItem != null) {
            fragment.topItem.setTipNum(PreferenceHelper.getInstance(context).getInt("shopStatistics", 0));
        }
    }
}
