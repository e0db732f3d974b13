package com.renvenix.x431pro.activity.upgrade;

import java.util.List;

/**
 * Receives the version detail ids answered to UpgradeNet.getVersionDetailIds, on the main thread.
 */
interface VersionIdsListener {
    void onSuccess(List<String> data);
}
