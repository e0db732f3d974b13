/*
 * Turns a diagnosis report into JSON and sends it to a report service in two ways. The static
 * uploadReport saves one JSON form of the report to a file in the DATA folder under the root path.
 * It then posts a second, larger form from buildReportJson as raw text to the importUrl address
 * through sendPost, and uploadPdfJson posts caller-built JSON the same way. The instance method
 * fetchReport instead fills the inherited params map, posts it through the inherited httpManager
 * and parses the reply into an UploadReportResponse.
 */
package com.renvenix.x431pro.module.report.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.framework.network.ServiceKeys;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.base.BaseApiClient;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.module.report.model.UpLoadReportInfo;
import com.renvenix.x431pro.module.report.model.UploadReportResponse;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static methods need no instance; they reach configuration through GDApplication.getContext()
 * rather than through the Context given to the constructor.
 */
public final class ReportUploader extends BaseApiClient {
    public ReportUploader(Context context) {
        super(context);
    }

    /**
     * 上传诊断报告
     *
     * @param diagnosisReport
     * @return 上传结果jsonstring
     * @throws com.renvenix.framework.network.http.RequestException
     */
    public static String uploadReport(UpLoadReportInfo diagnosisReport) throws RequestException {
        // The posted body is built here and differs from the saved copy below: it adds
        // diagnosis_path, customer, tester, remark, repair_type and mileage, and names the data
        // flow key datastream instead of data_flow.
        String jsonStr = buildReportJson(diagnosisReport);
        JSONObject jsonstring = new JSONObject();
        Log.i("devlog", "1");

        // Any exception from a put is swallowed, so a failure keeps the keys set so far and the
        // file is still written. With org.json, putting a null value removes the key, so fields
        // whose getter returns null are left out.
        try {
            jsonstring.put("language", diagnosisReport.getLanguage());
            jsonstring.put("type", diagnosisReport.getType());
            jsonstring.put("technician_lon", diagnosisReport.getTechnician_lon());
            jsonstring.put("technician_lat", diagnosisReport.getTechnician_lat());
            jsonstring.put("car_lon", diagnosisReport.getCar_lon());
            jsonstring.put("car_lat", diagnosisReport.getCar_lat());
            jsonstring.put("diagnosis_time", diagnosisReport.getDiagnosis_time());
            jsonstring.put("diagnosis_start_time", diagnosisReport.getDiagnosis_start_time());
            jsonstring.put("fault_codes", diagnosisReport.getFault_codes());
            jsonstring.put("conclusion", diagnosisReport.getConclusion());
            jsonstring.put("messagelist", diagnosisReport.getMessagelist());
            jsonstring.put("pro_serial_no", diagnosisReport.getPro_serial_no());

            // TextUtils.isEmpty is true for both null and "", so each optional key from here on is
            // added only when its value has text.
            if (null != (diagnosisReport.getVin()) && !TextUtils.isEmpty(diagnosisReport.getVin())) {
                jsonstring.put("vin", diagnosisReport.getVin());
            }

            if (!TextUtils.isEmpty(diagnosisReport.getData_flow())) {
                jsonstring.put("data_flow", diagnosisReport.getData_flow());
            }

            if (!TextUtils.isEmpty(diagnosisReport.getSerial_no())) {
                jsonstring.put("serial_no", diagnosisReport.getSerial_no());
            }

            if (!TextUtils.isEmpty(diagnosisReport.getGoloId())) {
                jsonstring.put("diagnostic_user_id", diagnosisReport.getGoloId());
            }

            if (!TextUtils.isEmpty(diagnosisReport.getTheme())) {
                jsonstring.put("theme", diagnosisReport.getTheme());
            }

            if (!TextUtils.isEmpty(diagnosisReport.getCars())) {
                jsonstring.put("cars", diagnosisReport.getCars());
            }
        } catch (Exception e) {
        }

        String jsonString = jsonstring.toString();
        Log.i("devlog", "jsonString=" + jsonString);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String onlineString = PathUtils.joinPaths(new String[]{PathUtils.getRootPath(), "DATA"});
        // diagnosis_time must be a decimal string of epoch seconds; times 1000 it becomes
        // milliseconds for the formatter. A null or non-numeric value throws NumberFormatException
        // out of this method before anything is saved or sent. For cars "A1" the name is DATA/A1_
        // followed by the local time as yyyy-MM-dd HH-mm-ss; a null cars gives a name starting
        // null_.
        String file_path = onlineString + "/" + diagnosisReport.getCars() + "_" + sdf.format(Long.parseLong(diagnosisReport.getDiagnosis_time()) * 1000);
        File file = new File(file_path);
        // Deleting first means a report with the same cars value and the same second replaces the
        // earlier file.
        if (file.exists()) {
            file.delete();
        }

        // File errors are only printed, so a failed save does not stop the upload below.
        // createNewFile does not create parent folders, so the DATA folder must already exist.
        try {
            file.createNewFile();
            byte[] jsonByte = jsonString.getBytes("utf-8");
            Log.i("devlog", "3=fileExist");
            OutputStream outputStream = new FileOutputStream(file);
            // The inner finally closes the stream even when the write fails.
            try {
                outputStream.write(jsonByte);
            } finally {
                outputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("devlog", "jsonStr=" + jsonStr);
        // Only importUrl can raise RequestException here; a failed request comes back from
        // sendPost as an empty string, so callers must treat "" as failure.
        String result = sendPost(importUrl(), jsonStr);

        Log.i("devlog", "upload result =" + result);
        return result;
    }

    /** The import service under the cloud address of the service configuration, as fetchReport's. */
    private static String importUrl() throws RequestException {
        // The URL is looked up again on every call, so a configuration change takes effect on the
        // next upload.
        return ConfigManager.getInstance(GDApplication.getContext()).getUrlByKey("import.php");
    }

    /**
     * Posts jsonStr unchanged to the same import URL as uploadReport, with no local copy, so the
     * caller must supply the complete JSON body.
     */
    public static String uploadPdfJson(String jsonStr) throws RequestException {
        Log.i("devlog", "before save pdf jsonStr=" + jsonStr);
        String result = sendPost(importUrl(), jsonStr);
        Log.i("devlog", "before save pdf upload result =" + result);
        return result;
    }

    /**
     * 向指定 URL 发送POST方法的请求
     *
     * @param url   发送请求的 URL
     * @param param 请求参数
     * @return 所代表远程资源的响应结果
     */
    private static String sendPost(String url, String param) {
        // Writes param as the raw request body, not as form-encoded pairs, and reads back the
        // whole reply.
        PrintWriter out = null;
        BufferedReader in = null;
        // Starting from "" means any failure returns "", or whatever was read before it. Failures
        // include a bad URL, an unreachable host, or a 4xx or 5xx status that makes getInputStream
        // throw.
        String result = "";
        try {
            URL realUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            // setDoOutput must be set before connect, or getOutputStream cannot be used to send a
            // body.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.connect();
            // PrintWriter encodes the body with the platform default charset.
            out = new PrintWriter(conn.getOutputStream());
            out.print(param);
            // The flush pushes the body out before getInputStream, which completes the request and
            // waits for the reply.
            out.flush();
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                // readLine drops line breaks, so a multi-line reply is joined into one line; a
                // JSON reply parses the same either way.
                result += line;
            }
        } catch (Exception e) {
            System.out.println("发送 POST 请求出现异常！" + e);
            e.printStackTrace();
        }
        // 使用finally块来关闭输出流、输入流
        finally {
            // Both streams are closed on every path, after success or after a caught exception.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        Log.i("devlog", "sendPost result=" + result);
        return result;
    }

    /**
     * Builds the body that uploadReport posts; mileage comes from getOdo and datastream from
     * getData_flow. A JSONException is printed and the keys added so far are kept, so the result
     * is a JSON object string, at worst "{}".
     */
    private static String buildReportJson(UpLoadReportInfo diagnosisReport) {
        JSONObject jsonstring = new JSONObject();
        try {

            jsonstring.put("language", diagnosisReport.getLanguage());
            jsonstring.put("type", diagnosisReport.getType());
            jsonstring.put("technician_lon", diagnosisReport.getTechnician_lon());
            jsonstring.put("technician_lat", diagnosisReport.getTechnician_lat());
            jsonstring.put("car_lon", diagnosisReport.getCar_lon());
            jsonstring.put("car_lat", diagnosisReport.getCar_lat());
            jsonstring.put("diagnosis_time", diagnosisReport.getDiagnosis_time());
            jsonstring.put("diagnosis_start_time", diagnosisReport.getDiagnosis_start_time());
            jsonstring.put("fault_codes", diagnosisReport.getFault_codes());
            jsonstring.put("conclusion", diagnosisReport.getConclusion());
            jsonstring.put("messagelist", diagnosisReport.getMessagelist());
            jsonstring.put("pro_serial_no", diagnosisReport.getPro_serial_no());
            // These five keys are set here without checks and set again below only when
            // diagnosis_path has text; org.json drops any key whose value is null.
            jsonstring.put("diagnosis_path", diagnosisReport.getDiagnosis_path());
            jsonstring.put("customer", diagnosisReport.getReport_customer());
            jsonstring.put("tester", diagnosisReport.getReport_tester());
            jsonstring.put("remark", diagnosisReport.getReport_remark());
            jsonstring.put("repair_type", diagnosisReport.getRepair_type());

            if (!TextUtils.isEmpty(diagnosisReport.getVin())) {
                jsonstring.put("vin", diagnosisReport.getVin());
            }

            if (!TextUtils.isEmpty(diagnosisReport.getOdo())) {
                jsonstring.put("mileage", diagnosisReport.getOdo());
            }

            if (!TextUtils.isEmpty(diagnosisReport.getData_flow())) {
                jsonstring.put("datastream", diagnosisReport.getData_flow());
            }

            if (!TextUtils.isEmpty(diagnosisReport.getSerial_no())) {
                jsonstring.put("serial_no", diagnosisReport.getSerial_no());
            }

            if (!TextUtils.isEmpty(diagnosisReport.getGoloId())) {
                jsonstring.put("diagnostic_user_id", diagnosisReport.getGoloId());
            }

            if (!TextUtils.isEmpty(diagnosisReport.getTheme())) {
                jsonstring.put("theme", diagnosisReport.getTheme());
            }

            if (!TextUtils.isEmpty(diagnosisReport.getCars())) {
                jsonstring.put("cars", diagnosisReport.getCars());
            }

            if (!TextUtils.isEmpty(diagnosisReport.getDiagnosis_path())) {
                jsonstring.put("diagnosis_path", diagnosisReport.getDiagnosis_path());
            }

            if (!TextUtils.isEmpty(diagnosisReport.getDiagnosis_path())) {
                jsonstring.put("customer", diagnosisReport.getReport_customer());
            }

            if (!TextUtils.isEmpty(diagnosisReport.getDiagnosis_path())) {
                jsonstring.put("tester", diagnosisReport.getReport_tester());
            }

            if (!TextUtils.isEmpty(diagnosisReport.getDiagnosis_path())) {
                jsonstring.put("remark", diagnosisReport.getReport_remark());
            }

            if (!TextUtils.isEmpty(diagnosisReport.getDiagnosis_path())) {
                jsonstring.put("repair_type", diagnosisReport.getRepair_type());
            }

        } catch (JSONException except
                ) {
            except.printStackTrace();
        }
        return jsonstring.toString();
    }

    /**
     * 提交诊断报告信息到服务端
     *
     * @param diagnosisReport
     * @return UploadReportResponse object；
     * @throws RequestException
     */
    public final UploadReportResponse fetchReport(UpLoadReportInfo diagnosisReport)
            throws RequestException {
        // reqUrl comes from the REPORT_UPLOAD service key through the base client, not from
        // ConfigManager as importUrl does.
        String reqUrl = super.getServiceUrl(ServiceKeys.REPORT_UPLOAD);
        // Fresh default params on each call keep fields from an earlier report out of this one.
        // The map is an inherited field shared by the instance, so calls on one instance must not
        // overlap.
        super.params = super.getDefaultParams();
        super.params.put("language", diagnosisReport.getLanguage());
        super.params.put("type", diagnosisReport.getType());
        super.params.put("technician_lon", diagnosisReport.getTechnician_lon());
        super.params.put("technician_lat", diagnosisReport.getTechnician_lat());
        super.params.put("car_lon", diagnosisReport.getCar_lon());
        super.params.put("car_lat", diagnosisReport.getCar_lat());
        super.params.put("diagnosis_time", diagnosisReport.getDiagnosis_time());
        super.params.put("diagnosis_start_time", diagnosisReport.getDiagnosis_start_time());
        super.params.put("fault_codes", diagnosisReport.getFault_codes());
        super.params.put("conclusion", diagnosisReport.getConclusion());
        super.params.put("messagelist", diagnosisReport.getMessagelist());
        super.params.put("pro_serial_no", diagnosisReport.getPro_serial_no());
        if (null != (diagnosisReport.getVin()) && !TextUtils.isEmpty(diagnosisReport.getVin())) {
            super.params.put("vin", diagnosisReport.getVin());
        }
        if (!TextUtils.isEmpty(diagnosisReport.getData_flow())) {
            super.params.put("data_flow", diagnosisReport.getData_flow());
        }
        if (!TextUtils.isEmpty(diagnosisReport.getSerial_no())) {
            super.params.put("serial_no", diagnosisReport.getSerial_no());
        }
        if (!TextUtils.isEmpty(diagnosisReport.getGoloId())) {
            super.params.put("diagnostic_user_id", diagnosisReport.getGoloId());
        }
        if (!TextUtils.isEmpty(diagnosisReport.getTheme())) {
            super.params.put("theme", diagnosisReport.getTheme());
        }
        if (!TextUtils.isEmpty(diagnosisReport.getCars())) {
            super.params.put("cars", diagnosisReport.getCars());
        }
        if (!TextUtils.isEmpty(diagnosisReport.getOdo())) {
            super.params.put("mileage", diagnosisReport.getOdo());
        }
        if (!TextUtils.isEmpty(diagnosisReport.getVersion())) {
            super.params.put("version", diagnosisReport.getVersion());
        }
        if (!TextUtils.isEmpty(diagnosisReport.getPlate_num())) {
            super.params.put("plate_num", diagnosisReport.getPlate_num());
        }
        // operation_list is sent without an emptiness check, unlike the optional fields around it.
        super.params.put("operation_list", diagnosisReport.getOperationlist());
        if (!TextUtils.isEmpty(diagnosisReport.getModel())) {
            super.params.put("models", diagnosisReport.getModel());
        }
        if (!TextUtils.isEmpty(diagnosisReport.getYear())) {
            super.params.put("model_year", diagnosisReport.getYear());
        }
        // Customer, tester, remark and repair type are sent only when diagnosis_path passes this
        // StringUtils check, whatever their own values.
        if (!StringUtils.isEmpty(diagnosisReport.getDiagnosis_path())) {
            super.params.put("diagnosis_path", diagnosisReport.getDiagnosis_path());
        }
        if (!StringUtils.isEmpty(diagnosisReport.getDiagnosis_path())) {
            super.params.put("customer", diagnosisReport.getReport_customer());
        }
        if (!StringUtils.isEmpty(diagnosisReport.getDiagnosis_path())) {
            super.params.put("tester", diagnosisReport.getReport_tester());
        }
        if (!StringUtils.isEmpty(diagnosisReport.getDiagnosis_path())) {
            super.params.put("remark", diagnosisReport.getReport_remark());
        }
        if (!StringUtils.isEmpty(diagnosisReport.getDiagnosis_path())) {
            super.params.put("repair_type", diagnosisReport.getRepair_type());
        }
        // The same params map is passed both to buildUrl and as the post body. A null or empty
        // reply returns null rather than throwing, so callers must check for null.
        String responseJSON = super.httpManager.post(super.buildUrl(reqUrl, super.params), super.params);
        return !TextUtils.isEmpty(responseJSON) ? super.parseJson(responseJSON,
                UploadReportResponse.class) : null;
    }

}
