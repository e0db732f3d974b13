/*
 * Switches WalletFragment between creating a wallet address and binding one as the radio selection
 * changes. It swaps which input area is visible and relabels the check button.
 */
package com.renvenix.x431pro.activity.wallet;

import android.view.View;
import android.widget.RadioGroup;

import com.renvenix.x431.europro4.R;

/**
 * 我的钱包-首页，切换 创建、导入
 * */
final class WalletModeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final WalletFragment fragment;

	WalletModeCheckListener(WalletFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The create choice shows the create layout, hides the address input and sets
		// create_wallet_address. The bind choice reverses the visibility and sets confirm. Any
		// other id changes nothing.
		switch (checkedId) {
			case R.id.rb_create_wallet_address:
				fragment.createAddressLayout.setVisibility(View.VISIBLE);
				fragment.addressInput.setVisibility(View.GONE);
				fragment.checkAddressView.setText(R.string.create_wallet_address);
				break;
			case R.id.rb_bind_wallet_address:
				fragment.createAddressLayout.setVisibility(View.GONE);
				fragment.addressInput.setVisibility(View.VISIBLE);
				fragment.checkAddressView.setText(R.string.confirm);
				break;
		}
	}
}
