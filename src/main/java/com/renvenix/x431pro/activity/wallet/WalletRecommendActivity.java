/*
 * Opens the wallet recommendation screen: it sets the shared fragment container layout, shows
 * WalletRecommendFragment there with an empty argument bundle, and sets the title.
 */
package com.renvenix.x431pro.activity.wallet;

import android.os.Bundle;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;

/**
 * 钱包推荐: the home tile's screen, hosting WalletRecommendFragment.
 */
public class WalletRecommendActivity extends BaseTitleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		showFragment(WalletRecommendFragment.class.getName(), new Bundle());
		setTitle(R.string.wallet_recommend);
	}
}
