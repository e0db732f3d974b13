/*
 * Wraps the caller's DiagnoseCallback around the vehicle lookup that WorkOrderManager.queryVin
 * starts. It syncs the shared manager's current order with the answer before handing the answer
 * on. On failure it writes a VIN history record built from the order and notifies the finish
 * listener. On success it copies non-empty, differing vehicle fields from the result into the
 * order, and refreshes dependent data once if anything changed. Each method calls the wrapped
 * callback last, when it is non-null.
 */
package com.renvenix.x431pro.activity.ecology.workOrder;

import android.os.Bundle;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;
import com.renvenix.x431pro.module.cloud.model.CloudVehicleInfo;
import com.renvenix.x431pro.module.history.manager.HistoryRecordManager;

final class VinQueryCallback implements DiagnoseCallback
{
    final DiagnoseCallback callback;
    final WorkOrderManager manager;
    final String softwareId;
    final String vin;

    VinQueryCallback(WorkOrderManager manager, DiagnoseCallback callback,
        String vin, String softwareId)
    {
        this.manager = manager;
        this.callback = callback;
        this.vin = vin;
        this.softwareId = softwareId;
    }

    @Override
    public final void onFailed()
    {
        // With no current order, no VIN record is written, but the listeners below still fire.
        if (manager.orderBean != null)
        {
            CloudVehicleInfo cloudVehicleInfo = new CloudVehicleInfo();
            cloudVehicleInfo.setVin(vin);
            // This is a substring test, not equality. For example, an order soft_id of "AB_V2"
            // contains a scanned "AB" and takes the matching branch.
            if (!manager.orderBean.getSoft_id().contains(softwareId))
            {
                Logger.warn("jdoe","力洋查询失败，但是autosearch读取的软件包ID:" + softwareId + " 与工单的软件包ID:" + manager.orderBean.getSoft_id() + "不一致");
                // On a mismatch only the scanned package ID is recorded, and model, year and brand
                // stay unset.
                cloudVehicleInfo.setPackage_id(softwareId);
            }else{
                // On a match the record takes the order's own model, year and brand.
                cloudVehicleInfo.setModel(manager.orderBean.getCar_model());
                cloudVehicleInfo.setYear(manager.orderBean.getYear());
                cloudVehicleInfo.setCar_brand(manager.orderBean.getCar_brand());
            }
            cloudVehicleInfo.setPlate(manager.orderBean.getPlate_number());
            Logger.warn("jdoe","查询车辆信息失败，根据用户提供的车型年款更新VIN库：" +
                                                cloudVehicleInfo.getVin()+
                                                " packageid:" + cloudVehicleInfo.getPackage_id()+
                                                "  model:"+ cloudVehicleInfo.getModel()+
                                                "  year"+ cloudVehicleInfo.getYear()+
                                                " plate:" + cloudVehicleInfo.getPlate() +
                                                " brand:" + cloudVehicleInfo.getCar_brand());
            // Uses manager.context, which WorkOrderActivity.onDestroy swaps to the application
            // context, so a failure arriving after the screen closed still has a context.
            HistoryRecordManager.getInstance(manager.context).updateVinRecord(cloudVehicleInfo);
        }
        if (manager.finishCallback != null)
            manager.finishCallback.onItemSelected(1);
        if (callback != null)
            callback.onFailed();
    }

    @Override
    public final void onResult(Bundle bundle)
    {
        // Set when any of the four fields below is overwritten.
        boolean flag = false;
        if (manager.orderBean != null)
        {
            String autoCode = bundle.getString("autoCode");
            String carBrand = bundle.getString("carBrand");
            String marketCarModel = bundle.getString("market_car_model");
            String year = bundle.getString("year");
            // A field is overwritten only when the returned value is non-empty and differs. For
            // example, an order year of "2018" and a returned "2019" becomes "2019" and sets the
            // flag, while a returned "" leaves it alone.
            if (!StringUtils.isEmpty(autoCode) && !manager.orderBean.getSoft_id().equals(autoCode))
            {
                Logger.info("jdoe","小S项目，将工单的packageid:" + manager.orderBean.getSoft_id() + " 改为力洋返回的："+autoCode);
                manager.orderBean.setSoft_id(autoCode);
                flag = true;
            }
            if(!StringUtils.isEmpty(marketCarModel) && !manager.orderBean.getCar_model().equals(marketCarModel)){
                Logger.info("jdoe","小S项目，将工单的Car_model:" + manager.orderBean.getCar_model() + " 改为力洋返回的："+marketCarModel);
                manager.orderBean.setCar_model(marketCarModel);
                flag = true;
            }
            if(!StringUtils.isEmpty(year) && !manager.orderBean.getYear().equals(year)){
                Logger.info("jdoe","小S项目，将工单的year:" + manager.orderBean.getYear() + " 改为力洋返回的："+year);
                manager.orderBean.setYear(year);
                flag = true;
            }
            if (!StringUtils.isEmpty(carBrand) && !manager.orderBean.getCar_brand().equals(carBrand))
            {
                Logger.info("jdoe","小S项目，m_Brand:" + manager.orderBean.getCar_brand() + " 改为力洋返回的："+carBrand);
                manager.orderBean.setCar_brand(carBrand);
                flag = true;
            }
            if (flag)
            {
                // Runs once after all four checks rather than once per field. It notifies
                // finishCallback and recomputes the maintenance cycle from the updated brand,
                // model and year.
                manager.refreshCarInfo();
            }
        }
        // The bundle is forwarded whether or not an order exists or anything changed.
        if (callback != null)
            callback.onResult(bundle);
    }
}
