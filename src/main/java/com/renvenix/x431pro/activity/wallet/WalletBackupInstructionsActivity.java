/*
 * Hosts WalletBackupInstructionsFragment in the common fragment layout with an empty argument
 * bundle, under the wallet backup instructions title.
 */
package com.renvenix.x431pro.activity.wallet;

import android.os.Bundle;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;

/**
 * 钱包备份说明
 */
public class WalletBackupInstructionsActivity extends BaseTitleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		showFragment(WalletBackupInstructionsFragment.class.getName(), new Bundle());
		setTitle(R.string.wallet_backup_instructions);
	}
}
