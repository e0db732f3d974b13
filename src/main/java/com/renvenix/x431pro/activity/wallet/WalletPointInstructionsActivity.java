/*
 * Hosts WalletPointInstructionsFragment in the common fragment layout, with an empty argument
 * bundle and the how-to-get-points title.
 */
package com.renvenix.x431pro.activity.wallet;

import android.os.Bundle;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;

public class WalletPointInstructionsActivity extends BaseTitleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		Bundle bundle = new Bundle();
		showFragment(WalletPointInstructionsFragment.class.getName(), bundle);
		setTitle(R.string.how_get_point);
	}
}
