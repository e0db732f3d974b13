package com.renvenix.x431pro.utils.diagnose;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.base.util.StringUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.listener.DiagnoseCallback;
import com.renvenix.x431pro.module.cloud.model.GpsLocator;

/**
 * 车辆信息接收器
 * 将车辆信息写入诊断报告并启动诊断
 */
public final class CarInfoReceiver implements DiagnoseCallback {
    final DiagnoseManager owner;

    public CarInfoReceiver(DiagnoseManager diagnoseManager) {
        this.owner = diagnoseManager;
    }

    @Override
    public final void onCarInfoReturned(Bundle carInfo) {
        if (this.owner.diagReport != null) {
            final DiagnoseManager owner = this.owner;
            // Reports whose package id is "AUTOSEARCH" (any case) are left as they are, and
            // diagnosis is not started from here.
            if (owner.diagReport != null && !"AUTOSEARCH".equalsIgnoreCase(owner.diagReport.getPackageId())) {
                // Model, diag car mode and year fall back to DiagnoseInfo when the bundle lacks
                // them. The diag car mode falls back to the model. Other fields are copied as they
                // are, nulls included.
                owner.diagReport.setModel(TextUtils.isEmpty(carInfo.getString("market_car_model")) ? DiagnoseInfo.getInstance().getModel() : carInfo.getString("market_car_model"));
                owner.diagReport.setDiag_car_mode(TextUtils.isEmpty(carInfo.getString("diag_car_model")) ? DiagnoseInfo.getInstance().getModel() : carInfo.getString("diag_car_model"));
                owner.diagReport.setYear(TextUtils.isEmpty(carInfo.getString("year")) ? DiagnoseInfo.getInstance().getYear() : carInfo.getString("year"));
                owner.diagReport.setDisplacement(carInfo.getString("displacement"));
                owner.diagReport.setTransmission(carInfo.getString("gearBox"));
                owner.diagReport.setEngine(carInfo.getString("engine"));
                owner.diagReport.setCylinders(carInfo.getString("cylinders"));
                owner.diagReport.setCamshaft(carInfo.getString("camshaft"));
                // A plate already in LICENSEPLATE wins over the bundle's plate.
                if (StringUtils.isEmpty(DiagnoseConstants.LICENSEPLATE)) {
                    DiagnoseConstants.LICENSEPLATE = carInfo.getString("plate");
                }
                owner.diagReport.setPlate(DiagnoseConstants.LICENSEPLATE);
                owner.diagReport.setCarVender(carInfo.getString("carVender"));
                // The result is read as lat, lon, gps type and must hold at least three entries.
                String[] strArr = GpsLocator.getInstance(owner.context).getLocation();
                owner.diagReport.setLat(strArr[0]);
                owner.diagReport.setLon(strArr[1]);
                owner.diagReport.setGpsType(strArr[2]);
                // Car info is saved whether or not diagnosis starts below.
                owner.saveCarInfo();
                // Starts only when the diagnose status is 0 or MainActivity reports it is in
                // diagnose.
                if (owner.diagnoseService.getDiagnoseInstance().getDiagnoseStatue() == 0 || MainActivity.isInDiagnose()) {
                    owner.startDiagnoseFlow();
                }
            }
        }
    }

    @Override
    public final void onCancel() {
        // 诊断取消回调（空实现）
    }
}
