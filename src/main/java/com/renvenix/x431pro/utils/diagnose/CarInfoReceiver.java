/*
 * Copies vehicle fields from a result Bundle into owner.diagnoseReport, adds a GPS fix, saves the
 * report, and may then start the diagnose flow. Nothing happens when there is no report or its
 * package id is "AUTOSEARCH" in any letter case. onFailed does nothing.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;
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
    public final void onResult(Bundle carInfo) {
        if (this.owner.diagnoseReport != null) {
            final DiagnoseManager owner = this.owner;
            if (owner.diagnoseReport != null && !"AUTOSEARCH".equalsIgnoreCase(owner.diagnoseReport.getPackageId())) {
                // Model, diagnostic model and year fall back to the DiagnoseInfo singleton when
                // the bundle value is empty. Both model fields fall back to getModel. The other
                // fields are copied as they are, so a missing key sets null.
                owner.diagnoseReport.setModel(TextUtils.isEmpty(carInfo.getString("market_car_model")) ? DiagnoseInfo.getInstance().getModel() : carInfo.getString("market_car_model"));
                owner.diagnoseReport.setDiag_car_mode(TextUtils.isEmpty(carInfo.getString("diag_car_model")) ? DiagnoseInfo.getInstance().getModel() : carInfo.getString("diag_car_model"));
                owner.diagnoseReport.setYear(TextUtils.isEmpty(carInfo.getString("year")) ? DiagnoseInfo.getInstance().getYear() : carInfo.getString("year"));
                owner.diagnoseReport.setDisplacement(carInfo.getString("displacement"));
                owner.diagnoseReport.setTransmission(carInfo.getString("gearBox"));
                owner.diagnoseReport.setEngine(carInfo.getString("engine"));
                owner.diagnoseReport.setCylinders(carInfo.getString("cylinders"));
                owner.diagnoseReport.setCamshaft(carInfo.getString("camshaft"));
                // A plate from the bundle fills the static LICENSEPLATE only while it is empty. An
                // existing value wins and stays for later reports.
                if (StringUtils.isEmpty(DiagnoseConstants.LICENSEPLATE)) {
                    DiagnoseConstants.LICENSEPLATE = carInfo.getString("plate");
                }
                owner.diagnoseReport.setPlate(DiagnoseConstants.LICENSEPLATE);
                owner.diagnoseReport.setCarVender(carInfo.getString("carVender"));
                // The location array is read by position (latitude, longitude, GPS type), so it
                // must hold at least three entries.
                String[] strArr = GpsLocator.getInstance(owner.context).getLocation();
                owner.diagnoseReport.setLat(strArr[0]);
                owner.diagnoseReport.setLon(strArr[1]);
                owner.diagnoseReport.setGpsType(strArr[2]);
                owner.saveReport(false);
                // The report is saved before this check. The flow starts when no diagnose is
                // current, its status is 0, or MainActivity is already in a diagnose.
                if (owner.getCurrentDiagnose() == null || owner.getCurrentDiagnose().getDiagnoseStatue() == 0 || MainActivity.isInDiagnose()) {
                    owner.startDiagnoseFlow();
                }
            }
        }
    }

    @Override
    public final void onFailed() {
        // 诊断取消回调（空实现）
    }
}
