/*
 * Takes the page value reported through MineSingleton and sets the activated state of seventeen
 * MineFragment rows. Each row is compared against its own distinct value, so at most one row ends
 * up activated, and a value with no row, such as 0, clears them all. The values match those the
 * pages report in onResume: 4 for link manager, 5 for activation, 6 for firmware fix, and 9 for
 * card status.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.data.ValueListener;

/**
 * Marks the row of the page shown in the detail pane: each value reported through MineSingleton
 * activates the one row of that page and clears the others (0 clears all).
 */
final class MineNewsListener implements ValueListener {
    final MineFragment fragment;

    MineNewsListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(int value) {
        // Every row is set on each call, not only the new and old ones, so no earlier activation
        // can be left behind.
        MineFragment.setViewActivated(fragment.newsView, value == 7);
        MineFragment.setViewActivated(fragment.reportView, value == 1);
        MineFragment.setViewActivated(fragment.connectorView, value == 2);
        MineFragment.setViewActivated(fragment.dpuLinkManagerView, value == 4);
        MineFragment.setViewActivated(fragment.activateConnectorView, value == 5);
        MineFragment.setViewActivated(fragment.firmwareFixView, value == 6);
        MineFragment.setViewActivated(fragment.myOrderView, value == 8);
        MineFragment.setViewActivated(fragment.cardStatusView, value == 9);
        MineFragment.setViewActivated(fragment.vehicleVoltageView, value == 36);
        MineFragment.setViewActivated(fragment.personInfoView, value == 10);
        MineFragment.setViewActivated(fragment.modifyPasswordView, value == 11);
        MineFragment.setViewActivated(fragment.sampleDsView, value == 31);
        MineFragment.setViewActivated(fragment.aitEquipmentView, value == 40);
        MineFragment.setViewActivated(fragment.storeSettingView, value == 41);
        MineFragment.setViewActivated(fragment.statisticsView, value == 42);
        MineFragment.setViewActivated(fragment.carsWalletView, value == 37);
        MineFragment.setViewActivated(fragment.perfectRewardView, value == 38);
    }
}
