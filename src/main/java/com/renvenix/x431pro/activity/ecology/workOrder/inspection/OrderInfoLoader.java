/*
 * Runs on the manager's handler after CheckItemLoader and starts three separate requests for the
 * current work order, each on its own MaintenanceTask. They load the order's checked items, update
 * the maintenance cycle for its brand, model and year, and load check tools for pendingMessage.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderManager;

final class OrderInfoLoader implements Runnable {
    final CheckItemLoader owner;

    OrderInfoLoader(CheckItemLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CheckItemManager manager = owner.owner;
        // orderBean must be set before this runs, because its fields are read without a check.
        CheckInitData bean = WorkOrderManager.getInstance().orderBean;

        MaintenanceTask maintenanceTask = new MaintenanceTask(manager.context);
        // Only this request has a callback that acts on the result, through InitCallback; the
        // other two ignore theirs.
        maintenanceTask.loadCheckedItems(bean.getOrder_id(), new InitCallback(manager));
        
        maintenanceTask = new MaintenanceTask(manager.context);
        maintenanceTask.updateMaintenanceCycle(bean.getCar_brand(), bean.getCar_model(), bean.getYear(),
        		new NoOpCallbackOne(manager));
        
        maintenanceTask = new MaintenanceTask(manager.context);
        maintenanceTask.loadCheckTools(WorkOrderManager.getInstance().pendingMessage,
        		new NoOpCallbackTwo(manager));
    }
}
