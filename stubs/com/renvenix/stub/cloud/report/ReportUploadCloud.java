package com.renvenix.stub.cloud.report;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvenix.stub.cloud.CloudServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the maker's report-upload and print-information services (ReportAction,
 * ReportUploader): keeps the diagnosis reports devices upload ("reportUpload") and lists them back
 * by serial number ("getUploadedReports"), also as the raw JSON the overseas build posts ("import.php",
 * answered "1" when taken); keeps the workshop information each serial number
 * prints on its reports ("savePrintInfo", "getPrintInfo"); shows a report of the report cloud
 * (ReportCloud) as the page its share link opens ("reportDetail?id="). All in memory.
 */
public final class ReportUploadCloud {
    private final List<Map<String, String>> uploaded = new ArrayList<Map<String, String>>();
    private final Map<String, Map<String, String>> printInfo = new LinkedHashMap<String, Map<String, String>>();

    private ReportUploadCloud() {
    }

    /** Registers the services on the cloud server; the returned cloud holds their memory. */
    public static ReportUploadCloud register(final CloudServer server) {
        final ReportUploadCloud cloud = new ReportUploadCloud();
        server.state().put("report.uploadCloud", cloud);
        server.register("reportUpload", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return cloud.upload(request.params);
            }
        }).register("import.php", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws IOException {
                Map<String, String> params = new LinkedHashMap<String, String>();
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(request.bodyText())
                        .getAsJsonObject().entrySet()) {
                    params.put(entry.getKey(), entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString()
                            : entry.getValue().toString());
                }
                boolean taken = complete(params);
                cloud.upload(params);
                return new CloudServer.Reply(200, "text/plain", (taken ? "1" : "0").getBytes("UTF-8"));
            }
        }).register("getUploadedReports", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return cloud.listUploaded(request.param("pro_serial_no"));
            }
        }).register("savePrintInfo", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return cloud.savePrintInfo(request.params);
            }
        }).register("getPrintInfo", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return cloud.printInfo(request.param("serial_number"));
            }
        }).register("reportDetail", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws java.io.IOException {
                ReportCloud reports = (ReportCloud) server.state().get("report.cloud");
                String page = reports == null ? null : page(reports.reports(), request.param("id"));
                return page == null ? new CloudServer.Reply(404, "text/plain", "no such report".getBytes("UTF-8"))
                        : new CloudServer.Reply(200, "text/html; charset=UTF-8", page.getBytes("UTF-8"));
            }
        });
        return cloud;
    }

    /** The reports kept, oldest first, as the devices sent them. */
    public synchronized List<Map<String, String>> uploaded() {
        return new ArrayList<Map<String, String>>(uploaded);
    }

    private synchronized CloudServer.Reply upload(Map<String, String> params) {
        if (!complete(params)) {
            return CloudServer.Reply.json(status(1, "pro_serial_no and diagnosis_time are needed").toString());
        }
        Map<String, String> report = new LinkedHashMap<String, String>(params);
        report.remove("sign");
        report.put("report_id", String.valueOf(uploaded.size() + 1));
        uploaded.add(report);
        JsonObject answer = status(0, "ok");
        answer.addProperty("report_id", report.get("report_id"));
        return CloudServer.Reply.json(answer.toString());
    }

    /** A report names its device and its diagnosis time. */
    private static boolean complete(Map<String, String> params) {
        return !empty(params.get("pro_serial_no")) && !empty(params.get("diagnosis_time"));
    }

    private synchronized CloudServer.Reply listUploaded(String serialNo) {
        JsonArray data = new JsonArray();
        for (int i = uploaded.size() - 1; i >= 0; i--) {
            Map<String, String> report = uploaded.get(i);
            if (empty(serialNo) || serialNo.equals(report.get("pro_serial_no"))) {
                data.add(object(report));
            }
        }
        JsonObject answer = status(0, "ok");
        answer.add("data", data);
        return CloudServer.Reply.json(answer.toString());
    }

    private synchronized CloudServer.Reply savePrintInfo(Map<String, String> params) {
        String serialNo = params.get("serial_number");
        if (empty(serialNo) || empty(params.get("company_fullname"))) {
            return CloudServer.Reply.json(status(1, "serial_number and company_fullname are needed").toString());
        }
        Map<String, String> info = new LinkedHashMap<String, String>();
        for (String key : new String[]{"serial_number", "company_fullname", "company_address", "telephone", "email",
                "zipcode"}) {
            info.put(key, params.get(key));
        }
        printInfo.put(serialNo, info);
        return CloudServer.Reply.json(status(0, "ok").toString());
    }

    private synchronized CloudServer.Reply printInfo(String serialNo) {
        Map<String, String> info = serialNo == null ? null : printInfo.get(serialNo);
        JsonObject answer = status(info == null ? 1 : 0, info == null ? "no print information" : "ok");
        if (info != null) {
            answer.add("data", object(info));
        }
        return CloudServer.Reply.json(answer.toString());
    }

    /** A simple page of the report cloud's report number id (reportDetail?id=<id>). */
    private static String page(List<JsonObject> reports, String id) {
        int index;
        try {
            index = Integer.parseInt(id) - 1;
        } catch (NumberFormatException e) {
            return null;
        }
        if (index < 0 || index >= reports.size()) {
            return null;
        }
        JsonObject report = reports.get(index);
        StringBuilder html = new StringBuilder("<html><body><h1>Diagnosis report</h1><table>");
        for (String key : new String[]{"vehicle_series", "vin", "plate_number", "model_years", "serial_number",
                "rec_date_str", "sysnumber", "dtcnumber"}) {
            JsonElement value = report.get(key);
            html.append("<tr><td>").append(key).append("</td><td>")
                    .append(value == null || value.isJsonNull() ? "" : escape(value.getAsString())).append("</td></tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JsonObject object(Map<String, String> map) {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            object.addProperty(entry.getKey(), entry.getValue());
        }
        return object;
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static JsonObject status(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", msg);
        return answer;
    }
}
