package com.renvenix.x431pro.module.factoryChannel;

import java.util.TimerTask;

/**
 * Counts the attempts from zero again when the next one did not follow within two seconds.
 */
final class ResetAttemptsTask extends TimerTask {
    @Override
    public final void run() {
        FactoryChannelGate.attemptCount = 0;
    }
}
