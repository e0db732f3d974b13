/*
 * Hosts WalletRewardFragment in the common fragment layout with an empty bundle and sets the
 * screen title to prefect_reward.
 */
package com.renvenix.x431pro.activity.wallet;

import android.os.Bundle;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;

public class WalletRewardActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        this.showFragment(WalletRewardFragment.class.getName(), new Bundle());
        setTitle(R.string.prefect_reward);
    }
}
