package com.renvenix.x431pro.activity.upgrade;

import java.util.List;

/**
 * VersionIdsCallback receives the version detail ids and asks for the upgrade notice
 */
final class VersionIdsCallback implements VersionIdsListener {

    /**
     * Constructor
     */
    VersionIdsCallback(UpgradeManager manager) {
        super();
        this.owner = manager;
    }
    
    @Override
    public final void onSuccess(List<String> data) {
         new StringBuilder("UpgradeUtil.Net.getVersionDetailIds---onSuccess---versionDetailIds=")
                .append(data == null ? null : data.toString());
        // Stored even when null or empty; UpgradeNoticeHandler reads it to build the notice URL.
        owner.versionDetailIds = data;

        // A notice is requested only when ids exist, the remind interval for the current status
        // has passed, and no notice dialog is showing.
        if (data != null && !data.isEmpty()) {
            boolean isRemind = UpgradeManager.isRemind(owner);
            if (isRemind && (owner.upgradeDialog == null || (owner.upgradeDialog != null && !owner.upgradeDialog.isShowing()))) {
                owner.handler.obtainMessage(1).sendToTarget();
            }
        }
    }

    /**
     * owner represents the upgrade manager
     */
    final UpgradeManager owner;
}
