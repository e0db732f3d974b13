/*
 * Highlights the settings menu entry that matches the current state value. Each item is activated
 * only when the value equals its own code, so at most one entry is marked.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import com.renvenix.x431pro.data.ValueListener;

final class SettingVisibilityCallback implements ValueListener {

    final SettingFragmentForMacto settingFragment;

    SettingVisibilityCallback(SettingFragmentForMacto settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public final void onValueChanged(int value) {
        // The same numbers appear in the shown screens' onResume calls to
        // MineSingleton.applyState: the theme screen passes 25, which matches colorThemeItem, and
        // the Wi-Fi print screen passes 18, which matches wifiPrintSetItem. A value such as 29 or
        // 30 matches no item here and leaves every entry inactive.
        SettingFragmentForMacto.setViewActivated(settingFragment.generalItem, value == 28);
        SettingFragmentForMacto.setViewActivated(settingFragment.connectorItem, value == 2);
        SettingFragmentForMacto.setViewActivated(settingFragment.dpuLinkManagerItem, value == 4);
        SettingFragmentForMacto.setViewActivated(settingFragment.activateConnectorItem, value == 5);
        SettingFragmentForMacto.setViewActivated(settingFragment.firmwareFixItem, value == 6);
        SettingFragmentForMacto.setViewActivated(settingFragment.myOrderItem, value == 8);
        SettingFragmentForMacto.setViewActivated(settingFragment.cardStatusItem, value == 9);
        SettingFragmentForMacto.setViewActivated(settingFragment.personInfoItem, value == 10);
        SettingFragmentForMacto.setViewActivated(settingFragment.modifyPasswordItem, value == 11);
        SettingFragmentForMacto.setViewActivated(settingFragment.settingItem, value == 12);
        SettingFragmentForMacto.setViewActivated(settingFragment.onlineServiceItem, value == 13);
        SettingFragmentForMacto.setViewActivated(settingFragment.iconSizeItem, value == 24);
        SettingFragmentForMacto.setViewActivated(settingFragment.colorThemeItem, value == 25);
        SettingFragmentForMacto.setViewActivated(settingFragment.defaultPageItem, value == 26);
        // The codes are not in ascending order. For example, 18 and 17 follow 26, and 14 comes
        // after 31, so look an item up by its field name rather than by its position. Codes are
        // unique here; giving two items the same code would activate both.
        SettingFragmentForMacto.setViewActivated(settingFragment.wifiPrintSetItem, value == 18);
        SettingFragmentForMacto.setViewActivated(settingFragment.printInfoItem, value == 17);
        SettingFragmentForMacto.setViewActivated(settingFragment.favoritesItem, value == 27);
        SettingFragmentForMacto.setViewActivated(settingFragment.sampleDsItem, value == 31);
        SettingFragmentForMacto.setViewActivated(settingFragment.carIconClearItem, value == 14);
        SettingFragmentForMacto.setViewActivated(settingFragment.backupRestoreItem, value == 32);
        SettingFragmentForMacto.setViewActivated(settingFragment.vehicleVoltageItem, value == 36);
        SettingFragmentForMacto.setViewActivated(settingFragment.carsWalletItem, value == 37);
        SettingFragmentForMacto.setViewActivated(settingFragment.perfectRewardItem, value == 38);
    }

}
