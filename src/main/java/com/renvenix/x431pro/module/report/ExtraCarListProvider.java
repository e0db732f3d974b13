package com.renvenix.x431pro.module.report;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.europro4.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Collects what a diagnosis found for the report upload (ReportUploadTask): the software and
 * vehicle, the fault codes and data streams per system, the messages and operations. One instance
 * for the whole app; reset() empties it for the next diagnosis.
 */
public final class ExtraCarListProvider {
    private static ExtraCarListProvider instance;

    public String softwareName = "";
    public String carsName = "";
    public String funcItemText = "";
    public String diagnosisStartTime = "";
    public String vin = "";
    public String odo = "";
    public String conclusion = "";
    public String plateNum = "";
    public String version = "";
    public String model = "";
    public String year = "";
    /** One entry per system and path: {"system", "path", "codes": [{id, title, status, context}]}. */
    public JSONArray faultCodes = new JSONArray();
    /** One entry per system and path: {"system", "path", "items": [{id, title, value, unit}]}. */
    public JSONArray dataFlow = new JSONArray();
    public JSONArray messages = new JSONArray();
    public JSONArray operationArray = new JSONArray();

    public static synchronized ExtraCarListProvider getInstance() {
        if (instance == null) {
            instance = new ExtraCarListProvider();
        }
        return instance;
    }

    /** The name of a diagnosis function type (report_func_types); the number itself when unknown. */
    public static String getFuncTypeName(Context context, int funcType) {
        String[] names = context.getResources().getStringArray(R.array.report_func_types);
        return funcType >= 0 && funcType < names.length ? names[funcType] : String.valueOf(funcType);
    }

    /** The name of a function's outcome (report_func_status); null when unknown. */
    public static String getFuncStatusName(Context context, int funcStatus) {
        String[] names = context.getResources().getStringArray(R.array.report_func_status);
        return funcStatus >= 0 && funcStatus < names.length ? names[funcStatus] : null;
    }

    public synchronized void addFaultCodes(ArrayList<BasicFaultCodeBean> codes, String system, String path) {
        JSONArray items = new JSONArray();
        try {
            for (BasicFaultCodeBean code : codes) {
                JSONObject item = new JSONObject();
                item.put("id", code.getId());
                item.put("title", code.getTitle());
                item.put("status", code.getStatus());
                item.put("context", code.getContext());
                items.put(item);
            }
            faultCodes.put(group(system, path).put("codes", items));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public synchronized void addDataStreams(ArrayList<BasicDataStreamBean> streams, String system, String path) {
        JSONArray items = new JSONArray();
        try {
            for (BasicDataStreamBean stream : streams) {
                JSONObject item = new JSONObject();
                item.put("id", stream.getId());
                item.put("title", stream.getTitle());
                item.put("value", stream.getValue());
                item.put("unit", stream.getUnit());
                items.put(item);
            }
            dataFlow.put(group(system, path).put("items", items));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The fault codes as the upload sends them; a group without a system name gets the default name. */
    public synchronized String buildFaultCodes(Context context) {
        try {
            for (int i = 0; i < faultCodes.length(); i++) {
                JSONObject group = faultCodes.getJSONObject(i);
                if (TextUtils.isEmpty(group.optString("system"))) {
                    group.put("system", context.getString(R.string.report_null_diangnose_name));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return faultCodes.toString();
    }

    public synchronized String buildDataFlow() {
        return dataFlow.toString();
    }

    /** Empties the collected report, for the next diagnosis. */
    public synchronized void reset() {
        softwareName = "";
        carsName = "";
        funcItemText = "";
        diagnosisStartTime = "";
        vin = "";
        odo = "";
        conclusion = "";
        plateNum = "";
        version = "";
        model = "";
        year = "";
        faultCodes = new JSONArray();
        dataFlow = new JSONArray();
        messages = new JSONArray();
        operationArray = new JSONArray();
    }

    private static JSONObject group(String system, String path) throws JSONException {
        JSONObject group = new JSONObject();
        group.put("system", system);
        group.put("path", path);
        return group;
    }
}
