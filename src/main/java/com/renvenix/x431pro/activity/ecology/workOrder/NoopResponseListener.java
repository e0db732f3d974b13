/*
 * Completion listener passed to MaintenanceTask.updateMaintenanceCycle by
 * WorkOrderManager.refreshCarInfo. It ignores both error and result, so the cycle update runs
 * fire-and-forget.
 */
package com.renvenix.x431pro.activity.ecology.workOrder;

import android.os.Bundle;

import com.renvenix.x431pro.module.base.Callback;

final class NoopResponseListener implements Callback
{
    final WorkOrderManager manager;

    NoopResponseListener(WorkOrderManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onError(int i)
    {
    }

    @Override
    public final void onResult(Bundle bundle)
    {
    }
}
