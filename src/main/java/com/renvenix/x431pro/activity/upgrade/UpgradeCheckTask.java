package com.renvenix.x431pro.activity.upgrade;

/**
 * UpgradeCheckTask starts an upgrade check
 */
final class UpgradeCheckTask implements Runnable {
    
    /**
     * Constructor
     */
    UpgradeCheckTask(UpgradeManager manager) {
        super();
        owner = manager;
    }

    @Override
    public final void run() {
        // Only forwards to checkUpgrade, so a check can be posted to a Handler.
        owner.checkUpgrade();
    }
    
    /**
     * owner represents the upgrade manager
     */
    final UpgradeManager owner;
}
