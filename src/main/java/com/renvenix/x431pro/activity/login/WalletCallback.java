package com.renvenix.x431pro.activity.login;

import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.menu.ItemSelectListener;

/**
 * The wallet page's title-bar items: each skips the wallet, as the skip link does.
 */
final class WalletCallback implements ItemSelectListener {
    final RegistWalletActivity activity;

    WalletCallback(RegistWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(int index, View view) {
        activity.findViewById(R.id.tv_skip).performClick();
    }
}
