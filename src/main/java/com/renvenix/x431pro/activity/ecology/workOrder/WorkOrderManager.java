/*
 * Process-wide shared state for the current work order. It holds the order being worked on, the
 * host activity and context, the listeners and the mode/step pair, and WorkOrderActivity and
 * VinQueryCallback read and write it directly. queryVin starts a vehicle lookup whose
 * VinQueryCallback writes results back into orderBean and may call refreshCarInfo. refreshCarInfo
 * then notifies finishCallback and recomputes the maintenance cycle.
 */
package com.renvenix.x431pro.activity.ecology.workOrder;

import android.content.Context;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckInitData;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.ElectronicInfo;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.MaintenanceTask;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.StoreInfo;
import com.renvenix.x431pro.activity.ecology.workOrder.listener.ItemSelectListener;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

public final class WorkOrderManager
{
    private static WorkOrderManager instance;
    public WorkOrderActivity activity;
    public CheckInitData orderBean;
    public String pendingMessage = "";
    public Context context;
    public ItemSelectListener finishCallback;
    public StoreInfo storeInfo;
    public ItemSelectListener vinCallback;
    public int mode = 2;
    public int step = 0;
    public ElectronicInfo carInfoSource;

    /**
     * Created lazily on the first call, and the same instance is returned afterwards.
     */
    public static WorkOrderManager getInstance()
    {
        if(instance == null)
            instance = new WorkOrderManager();
        return instance;
    }

    // Fills in the order's VIN if it has none, then looks the vehicle up by VIN
    public final void queryVin(Context context, final String vin, final String softwareId, final DiagnoseCallback diagnoseCallback)
    {
        // An empty VIN returns without starting a lookup, so diagnoseCallback never fires.
        if (!StringUtils.isEmpty(vin))
        {
            String plateNumber = "";
            if (orderBean != null)
            {
                // A VIN already on the order is kept, and the scanned one is stored only when the
                // order has none.
                if (StringUtils.isEmpty(orderBean.getVin()))
                {
                    orderBean.setVin(vin);
                }
                // The plate stays "" when there is no current order.
                plateNumber = orderBean.getPlate_number();
            }
            DiagnoseManager.getInstance().queryCarInfo(context, vin, plateNumber, false,
                new VinQueryCallback(this, diagnoseCallback, vin, softwareId));
        }
    }

    public final boolean isStepReady()
    {
        // True only for mode 1 and step 2. The defaults (mode 2, step 0) give false until both are
        // set.
        return mode == 1 && step == 2;
    }

    public final void refreshCarInfo()
    {
        if (finishCallback != null)
            finishCallback.onItemSelected(1);
        // Dereferences orderBean, so refreshCarInfo requires a current order. It also passes
        // context on, which WorkOrderActivity sets.
        new MaintenanceTask(context).updateMaintenanceCycle(
            orderBean.getCar_brand(),
            orderBean.getCar_model(),
            orderBean.getYear(),
            new NoopResponseListener(this));
    }
}
