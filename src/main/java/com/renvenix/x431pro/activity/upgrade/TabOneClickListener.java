/*
 * When the first tab is clicked, switches the upgrade pager to page 0 and checks the network, then
 * recounts the upgradable softs and sends the count message with 0.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;

import com.renvenix.x431pro.utils.NetworkUtils;

final class TabOneClickListener implements View.OnClickListener {
    final UpgradeFragmentForPro fragment;

    TabOneClickListener(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.fragment.viewPager.getChildAt(0).requestFocus();
            this.fragment.viewPager.setCurrentItem(0);
            NetworkUtils.checkNetwork(this.fragment.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the count is refreshed even if the page switch or the
        // network check throws.
        this.fragment.countUpgradeSoft();
        this.fragment.sendUpgradeCountMessage(0);
    }
}
