/*
 * When the second tab is clicked, switches the upgrade pager to page 1 and checks the network,
 * then recounts the upgradable softs and sends the count message with 0.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;

import com.renvenix.x431pro.utils.NetworkUtils;

final class TabTwoClickListener implements View.OnClickListener {
    final UpgradeFragmentForPro fragment;

    TabTwoClickListener(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.fragment.viewPager.getChildAt(1).requestFocus();
            this.fragment.viewPager.setCurrentItem(1);
            NetworkUtils.checkNetwork(this.fragment.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Running after the try means the count updates even when focusing page 1's view or the
        // network check fails.
        this.fragment.countUpgradeSoft();
        this.fragment.sendUpgradeCountMessage(0);
    }
}
