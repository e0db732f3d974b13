/*
 * Click handler for the reward button of one row; it hands the row position it was built with to
 * the adapter's fragment, and does nothing while no fragment is set.
 */
package com.renvenix.x431pro.activity.wallet.adapter;

import android.view.View;

/**
 * @Package: com.renvenix.x431pro.activity.wallet.adapter
 */
final class RewardClickListener implements View.OnClickListener {
    final RewardAdapter adapter;
    final int position;

    RewardClickListener(RewardAdapter rewardAdapter, int position) {
        this.adapter = rewardAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if(adapter.fragment != null) {
            adapter.fragment.openReportDetail(position);
        }
    }
}
