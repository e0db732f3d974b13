package com.renvenix.x431pro.module.hirepurchase;

import java.util.TimerTask;

final class ClickCountResetTask extends TimerTask {
    @Override
    public final void run() {
        BackdoorLock.clickCount = 0;
        HirePurchaseUtils.trace();
    }
}
