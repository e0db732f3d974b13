/*
 * Runnable that starts a connection through the ConnectionManager singleton with the owner
 * activity's context, passing false and null as the other arguments.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.physics.ConnectionManager;

/**
 * 连接
 */
final class ConnectRunnable implements Runnable {
    private final DiagnoseOwner owner;

    ConnectRunnable(DiagnoseOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ConnectionManager.getInstance().connect(owner.activity.activityContext, false, null);
    }
}
