/*
 * Turns the results of one diagnosis session into a report and sends it, or stores it locally when
 * sending is not possible or fails. The function items passed in are merged into the process-wide
 * ExtraCarListProvider instance, which also holds data gathered during the session, such as fault
 * codes, data streams, messages, VIN and ODO. The report fields are then copied out of that
 * provider, and the provider is reset before the network call. Reports that are not sent, or that
 * the server rejects, are inserted into the local table that ReportSyncTask later retries.
 */
package com.renvenix.x431pro.module.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.common.log.Logger;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.common.utils.StringUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.common.NetUitl;
import com.renvenix.x431pro.utils.CarSoftInfo;
import com.renvenix.location.model.LocationInfo;
import com.renvenix.x431pro.module.report.action.ReportAction;
import com.renvenix.x431pro.module.report.db.ReportDbManager;
import com.renvenix.x431pro.module.report.model.UpLoadReportInfo;
import com.renvenix.x431pro.module.report.model.UploadReportResponse;
import com.renvenix.x431pro.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功      能: 上传报告任务
 */
public final class ReportUploadTask implements Runnable {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 功能项列表
     */
    private ArrayList<DiagnoseInfo.FuncItem> funcItems;

    /**
     * 诊断软件信息
     */
    private CarSoftInfo report;

    /**
     * 任务创建时间(秒)
     */
    private String startTime;
    /**
     * 位置信息
     */
    private LocationInfo location;

    /**
     * The creation time is taken in whole seconds and kept as a string; for example 12345678 ms
     * becomes "12345".
     */
    public ReportUploadTask(Context context, CarSoftInfo report, ArrayList<DiagnoseInfo.FuncItem> funcItems, LocationInfo location) {
        this.context = context;
        this.location = location;
        this.report = report;
        this.funcItems = funcItems;
        startTime = System.currentTimeMillis() / 1000 + "";
    }

    @Override
    public void run() {
        try {
            String userId;
            // When report upload is switched off, no report is built, and the provider is only
            // reset so that data from this session does not carry into the next one.
            if (PreferenceHelper.getInstance(context).getBoolean("is_upload_report", false)) {
                ExtraCarListProvider.getInstance().softwareName = report.getCarName();
                ExtraCarListProvider provider = ExtraCarListProvider.getInstance();
                // 功能项写入报告: 无故障码的系统与功能项按路径分组记入数据流
                if (funcItems != null && funcItems.size() > 0) {
                    HashMap<String, ArrayList<BasicDataStreamBean>> dataStreamMap = new HashMap<>();
                    for (int i = 0; i < funcItems.size(); i++) {
                        DiagnoseInfo.FuncItem item = funcItems.get(i);
                        // Appends "{name,typeName,statusName}" for every item to text the provider
                        // may already hold; with two items the text is "{a,T1,S1}{b,T2,S2}".
                        provider.funcItemText = provider.funcItemText + "{" + item.funcName + ","
                                + ExtraCarListProvider.getFuncTypeName(context, item.funcType) + ","
                                + ExtraCarListProvider.getFuncStatusName(context, item.funcStatus) + "}";
                        // Only the pair type 5 with status 4 becomes a placeholder fault-code
                        // entry, labelled in English on overseas builds and in Chinese otherwise.
                        if (item.funcType == 5 && item.funcStatus == 4) {
                            Log.i("tvk", "reportProduceTool 无故障码 path =" + item.path);
                            BasicFaultCodeBean faultCodeBean = new BasicFaultCodeBean();
                            if (CommonUtils.isOverseasVersion(context)) {
                                faultCodeBean.setId("No Fault Code");
                                faultCodeBean.setTitle("No Fault Code");
                                faultCodeBean.setStatus("No Fault Code");
                                faultCodeBean.setContext("No Fault Code");
                            } else {
                                faultCodeBean.setId("无故障码");
                                faultCodeBean.setTitle("无故障码");
                                faultCodeBean.setStatus("无故障码");
                                faultCodeBean.setContext("无故障码");
                            }
                            ArrayList<BasicFaultCodeBean> faultCodeList = new ArrayList<>();
                            faultCodeList.add(faultCodeBean);
                            // When no system id is set, a localized placeholder name is used
                            // instead; the same fallback is applied to data-stream groups below.
                            String sysId = DiagnoseInfo.getInstance().getSysId();
                            provider.addFaultCodes(faultCodeList,
                                    TextUtils.isEmpty(sysId) ? context.getString(R.string.report_null_diangnose_name) : sysId,
                                    item.path + " > " + ExtraCarListProvider.getFuncTypeName(context, item.funcType)
                                            + "( 无故障码  )");
                        }
                        // Items of type 9 or 10 are grouped by path and type name. For example,
                        // path "A" with type name "T" gives key "A > T", while an empty path gives
                        // just "T". Each item becomes one row whose value is the status name.
                        if (item.funcType == 9 || item.funcType == 10) {
                            String key = (StringUtils.isEmpty(item.path) ? "" : item.path + " > ")
                                    + ExtraCarListProvider.getFuncTypeName(context, item.funcType);
                            BasicDataStreamBean dataStreamBean = new BasicDataStreamBean();
                            dataStreamBean.setId("1");
                            dataStreamBean.setTitle(item.funcName == null ? " " : item.funcName);
                            dataStreamBean.setValue(ExtraCarListProvider.getFuncStatusName(context, item.funcStatus) == null ? ""
                                    : ExtraCarListProvider.getFuncStatusName(context, item.funcStatus));
                            dataStreamBean.setUnit("1");
                            dataStreamBean.setConversion(3);
                            ArrayList<BasicDataStreamBean> dataStreamList;
                            if (dataStreamMap.containsKey(key)) {
                                dataStreamList = dataStreamMap.get(key);
                            } else {
                                dataStreamList = new ArrayList<>();
                            }
                            dataStreamList.add(dataStreamBean);
                            // Putting the list back is needed only for a new key; for an existing
                            // key the same list is stored again.
                            dataStreamMap.put(key, dataStreamList);
                        }
                    }
                    // Each group is added as a separate data-stream block under the current system
                    // id, with its key as the block's label.
                    if (dataStreamMap.size() > 0) {
                        for (Map.Entry<String, ArrayList<BasicDataStreamBean>> entry : dataStreamMap.entrySet()) {
                            String key = entry.getKey();
                            String sysId = DiagnoseInfo.getInstance().getSysId();
                            ArrayList<BasicDataStreamBean> value = entry.getValue();
                            if (TextUtils.isEmpty(sysId)) {
                                sysId = context.getString(R.string.report_null_diangnose_name);
                            }
                            provider.addDataStreams(value, sysId, key);
                        }
                    }
                    String itemText = provider.funcItemText;
                    // The accumulated text, including anything the provider held before this run,
                    // is added as one {"item": text} object to the operation list.
                    if (!TextUtils.isEmpty(itemText)) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("item", itemText);
                            provider.operationArray.put(object);
                        } catch (JSONException e) {
                            Logger.debug("Tavin", "JSONException error！！");
                            e.printStackTrace();
                        }
                    }
                }
                //诊断软件名称,Vin码,ODO,故障码,数据流,配置,测试信息等写入报告
                if (!"RESET".equalsIgnoreCase(report.getAreaID())) {
                    ExtraCarListProvider.getInstance().carsName = report.getCarName();
                }
                ExtraCarListProvider prov = ExtraCarListProvider.getInstance();
                String serialNum = report.getSerialNum();

                UpLoadReportInfo reportInfo = null;
                // A report is built only if the provider holds data-flow, fault-code or message
                // content; function items alone that produced none of these yield no report.
                if (!(prov.dataFlow.length() > 0 || prov.faultCodes.length() > 0 || prov.messages.length() > 0)) {
                    reportInfo = null;
                } else {
                    UpLoadReportInfo uploadReport = new UpLoadReportInfo();
                    uploadReport.setTheme(prov.softwareName + context.getString(R.string.report_theme_tail));
                    uploadReport.setCars(prov.carsName);
                    uploadReport.setFault_codes(prov.buildFaultCodes(context));
                    uploadReport.setData_flow(prov.buildDataFlow());
                    String currentLanguageCode = LanguageUtils.getLanguage();
                    // Any language code other than "zh" or "cn" is sent as "en".
                    if (currentLanguageCode.equalsIgnoreCase("zh") || currentLanguageCode.equalsIgnoreCase("cn")) {
                        //中文
                        uploadReport.setLanguage("zh");
                    } else {
                        //其他语言
                        uploadReport.setLanguage("en");
                    }
                    // diagnosis_time is when this task was created, and diagnosis_start_time is
                    // whatever the provider recorded.
                    uploadReport.setDiagnosis_time(startTime);
                    uploadReport.setDiagnosis_start_time(prov.diagnosisStartTime);
                    uploadReport.setType("2");
                    uploadReport.setMessagelist(prov.messages == null ? null : prov.messages.toString());
                    uploadReport.setPro_serial_no(serialNum);
                    if (!TextUtils.isEmpty(prov.vin)) {
                        uploadReport.setVin(prov.vin);
                    }
                    if (!TextUtils.isEmpty(prov.odo)) {
                        uploadReport.setOdo(prov.odo);
                    }
                    // Latitude and longitude are sent only when a location was passed in; they are
                    // turned into strings by concatenation.
                    if (location != null) {
                        uploadReport.setTechnician_lat("" + location.getLat());
                        uploadReport.setTechnician_lon("" + location.getLon());
                    }
                    uploadReport.setConclusion(prov.conclusion);
                    uploadReport.setOperationlist(prov.operationArray == null ? null : prov.operationArray.toString());


                    if (!TextUtils.isEmpty(prov.plateNum)) {
                        uploadReport.setPlate_num(prov.plateNum);
                    }
                    if (!TextUtils.isEmpty(prov.version)) {
                        uploadReport.setVersion(prov.version);
                    }
                    if (!TextUtils.isEmpty(prov.model)) {
                        uploadReport.setModel(prov.model);
                    }
                    if (!TextUtils.isEmpty(prov.year)) {
                        uploadReport.setYear(prov.year);
                    }
                    reportInfo = uploadReport;
                }
                // The reset has to come after every provider field is copied into reportInfo,
                // because the next session starts from this cleared state.
                ExtraCarListProvider.getInstance().reset();
                userId = PreferenceHelper.getInstance(this.context).getString("user_id");
                if (reportInfo != null) {
                    // An upload is attempted only when the network is available and either the
                    // build is overseas or a user id is stored, matching the gate in
                    // ReportSyncTask.
                    if (NetUitl.isNetworkAvailable(this.context) && (CommonUtils.isOverseasVersion(this.context) || !TextUtils.isEmpty(userId))) {
                        ReportAction uploadDiagnosisReport = new ReportAction(this.context);
                        if (CommonUtils.isOverseasVersion(this.context)) {
                            // The two build variants use the same success rules as ReportSyncTask:
                            // "1" from postReport, or response code 0 from uploadReport. A success
                            // returns early and skips the local save.
                            if (ReportAction.postReport(reportInfo).equals("1"))
                                return;
                        } else {
                            UploadReportResponse uploadResponse = null;
                            try {
                                uploadResponse = uploadDiagnosisReport.uploadReport(reportInfo);
                            } catch (HttpException e) {
                                uploadResponse = null;
                            }
                            if ((uploadResponse != null) && (uploadResponse.getCode() == 0))
                                return;
                        }
                    }
                    // 上传失败或未上传时保存到本地数据库
                    String proSerialNo = reportInfo.getPro_serial_no();
                    ReportDbManager uploadReportDao = new ReportDbManager(this.context.getApplicationContext());
                    reportInfo.setReport_key(proSerialNo);
                    uploadReportDao.dao.insert(reportInfo);
                    uploadReportDao.close();
                }
            } else {
                ExtraCarListProvider.getInstance().reset();
            }
        } catch (Exception ex) {
            // Any exception is only printed. If it is thrown before the reset, the provider keeps
            // the data from this session.
            ex.printStackTrace();
        }
    }
}
