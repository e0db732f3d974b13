/*
 * Click listener that opens WalletBackupInstructionsActivity from WalletFragment's context.
 */
package com.renvenix.x431pro.activity.wallet;

import android.content.Intent;
import android.view.View;

/**
 * 我的钱包-首页，备份钱包口令点击监听器->进入 备份说明界面
 * */
final class WalletBackupClickListener implements View.OnClickListener {
	final WalletFragment fragment;

	WalletBackupClickListener(WalletFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// The intent carries no extras, so the new screen receives nothing from the wallet screen.
		final Intent intent = new Intent(fragment.mContext, WalletBackupInstructionsActivity.class);
		fragment.startActivity(intent);
	}
}
