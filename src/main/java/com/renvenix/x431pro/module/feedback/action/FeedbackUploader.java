/*
 * Sends diagnostic log feedback to the cloud and reads back the feedback history of a serial
 * number. upload fills a default parameter map with the log's vehicle fields and the user's remark
 * and passes it to signParams. It then posts the map with the zip through postMultipart, a
 * hand-built multipart/form-data request over HttpURLConnection. queryHistory instead posts a
 * signed map through httpManager. Both methods look up their URL with getServiceUrl under the two
 * keys and parse the JSON answer with parseJson.
 */
package com.renvenix.x431pro.module.feedback.action;

import android.content.Context;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.base.BaseApiClient;
import com.renvenix.x431pro.module.feedback.model.FeedbackHistoryResponse;
import com.renvenix.x431pro.module.feedback.model.FeedbackUploadResult;
import com.renvenix.x431pro.utils.diagnose.CheckableLogFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The cloud's feedback services: a diagnostic log's zip sent with the form that tells of it
 * (multipart/form-data, the zip as part "file"), and the list of the feedback a serial number sent.
 */
public class FeedbackUploader extends BaseApiClient {
    public static final String UPLOAD_KEY = "uploadDiagnoseLogFeedback";
    public static final String HISTORY_KEY = "queryDiagnoseLogFeedbackHistory";
    /**
     * The connect and read timeouts of postMultipart, in milliseconds: 60 seconds each.
     */
    private static final int TIMEOUT = 60000;

    public FeedbackUploader(Context context) {
        super(context);
    }

    /**
     * Sends the zip of log (its zipFilePath) with what the user said of it.
     *
     * @param remark     the user's description and contact
     * @param logType    the kind of log, "0" a diagnostic log
     * @param lang       the language of the remark
     * @param subLogType the problem type (feedbackType, e.g. "21")
     */
    public FeedbackUploadResult upload(CheckableLogFile log, String remark, String logType, String lang,
            String subLogType) throws RequestException {
        ParamMap map = getDefaultParams();
        map.put("serialNo", log.getDeviceSN());
        map.put("vehicleName", log.getVehicleSoftname());
        map.put("model", log.getModel());
        map.put("year", log.getYear());
        map.put("vin", log.getVIN());
        map.put("createDate", String.valueOf(log.getCreateDate()));
        map.put("remark", remark);
        map.put("logType", logType);
        map.put("lang", lang);
        map.put("subLogType", subLogType);
        // signParams runs after every field has been put in the map and before the request, so the
        // parts sent are the map as it stands after this call.
        signParams(map);
        File zip = new File(log.getZipFilePath());
        return parseJson(postMultipart(getServiceUrl(UPLOAD_KEY), map, zip), FeedbackUploadResult.class);
    }

    public FeedbackHistoryResponse queryHistory(String serialNo) throws RequestException {
        ParamMap map = getDefaultParams();
        map.put("serialNo", serialNo);
        return parseJson(httpManager.post(getServiceUrl(HISTORY_KEY), signParams(map)), FeedbackHistoryResponse.class);
    }

    private static String postMultipart(String url, ParamMap fields, File file) throws HttpException {
        // The boundary takes the current time in milliseconds, so it differs between requests. It
        // must not occur inside any field or inside the zip bytes, or the server would split the
        // body there.
        String boundary = "----feedback" + System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                // Each field is its own part, and a null value is sent as an empty part rather
                // than as the text "null".
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                        + "\"\r\n\r\n" + (field.getValue() == null ? "" : field.getValue()) + "\r\n").getBytes("UTF-8"));
            }
            // The zip comes after all the fields as the last part, named "file" and carrying the
            // file's own name.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/zip\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            // The closing boundary has two trailing dashes, which mark the end of the multipart
            // body.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
            int status = conn.getResponseCode();
            // Any 4xx or 5xx status becomes an HttpException that carries the status, and the
            // response body is then not read.
            if (status >= 400) {
                throw new HttpException("POST " + url + " answered " + status, status);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            InputStream body = conn.getInputStream();
            copy(body, answer);
            body.close();
            return answer.toString("UTF-8");
        } catch (IOException e) {
            // I/O failures, such as a missing zip file or a refused connection, reach the caller
            // as an HttpException.
            throw new HttpException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
