/*
 * Runnable that queries the reset-area car icons for the fragment's serial, online unless
 * ThemeUtils reports offline. It stores them in softwareList and then sends 1001 to the fragment's
 * handler.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;

/**
 * 复位列表加载线程
 */
final class ResetLoadTask implements Runnable {
    private final CarIconFragmentForReset resetFragment;

    ResetLoadTask(CarIconFragmentForReset resetFragment) {
        this.resetFragment = resetFragment;
    }

    @Override
    public void run() {
        resetFragment.softwareList = resetFragment.softwareManager
                .findCarIcons(CarIconManager.AREA_RESET,
                        resetFragment.serialNo,
                        !ThemeUtils.isOffline(resetFragment.mContext));
        // The message is sent after the field is written, so the handler displays the new list.
        resetFragment.handler.sendEmptyMessage(1001);
    }
}
