package com.renvenix.x431pro.activity.wallet.adapter;

import android.widget.TextView;

/**
 * Keeps the report info, reward and amount views of one reward row for reuse.
 */
final class RewardViewHolder {
    TextView reportInfoView;
    TextView rewardView;
    TextView amountView;
    final RewardAdapter adapter;

    RewardViewHolder(RewardAdapter rewardAdapter)
    {
        adapter = rewardAdapter;
    }
}
