package com.renvenix.stub.cloud.feedback;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvenix.stub.cloud.CloudServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * STAND-IN for the maker's diagnostic-log feedback services (FeedbackUploader): keeps the logs
 * devices send ("uploadDiagnoseLogFeedback", a zip as part "file" of a multipart form with the
 * log's details) and lists them back by serial number ("queryDiagnoseLogFeedbackHistory").
 * Answers 0 for a new log, 657 for a log of that serial number and file name received already,
 * 656 for a file that is not a zip with entries, 658 without a serial number. reply() gives a
 * feedback the maker's answer (its state becomes 2). All in memory.
 */
public final class FeedbackCloud {
    private final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

    private FeedbackCloud() {
    }

    /** Registers the services on the cloud server; the returned cloud holds their memory. */
    public static FeedbackCloud register(CloudServer server) {
        final FeedbackCloud cloud = new FeedbackCloud();
        server.state().put("feedback.cloud", cloud);
        server.register("uploadDiagnoseLogFeedback", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws IOException {
                return cloud.upload(request.body);
            }
        }).register("queryDiagnoseLogFeedbackHistory", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return cloud.history(request.param("serialNo"));
            }
        });
        return cloud;
    }

    /** The feedback kept, oldest first: the form's fields with id, fileName, state and reply. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<Map<String, String>>(feedback);
    }

    /** The zip kept for the feedback id. */
    public synchronized byte[] file(String id) {
        return files.get(id);
    }

    /** The maker answers the feedback id; false when there is none. */
    public synchronized boolean reply(String id, String text) {
        for (Map<String, String> item : feedback) {
            if (item.get("id").equals(id)) {
                item.put("reply", text);
                item.put("currentState", "2");
                return true;
            }
        }
        return false;
    }

    private synchronized CloudServer.Reply upload(byte[] body) throws IOException {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        byte[][] file = new byte[1][];
        parseMultipart(body, fields, file);
        String serialNo = fields.get("serialNo");
        if (serialNo == null || serialNo.isEmpty()) {
            return reply(658, "no serial number");
        }
        if (file[0] == null || !isZip(file[0])) {
            return reply(656, "the file is not a zip");
        }
        for (Map<String, String> item : feedback) {
            if (serialNo.equals(item.get("serialNo")) && fields.get("fileName").equals(item.get("fileName"))) {
                return reply(657, "received already");
            }
        }
        Map<String, String> item = new LinkedHashMap<String, String>(fields);
        item.remove("sign");
        item.put("id", String.valueOf(feedback.size() + 1));
        item.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        item.put("currentState", "0");
        item.put("reply", "");
        feedback.add(item);
        files.put(item.get("id"), file[0]);
        return reply(0, "ok");
    }

    private synchronized CloudServer.Reply history(String serialNo) {
        JsonArray data = new JsonArray();
        for (int i = feedback.size() - 1; i >= 0; i--) {
            Map<String, String> item = feedback.get(i);
            if (serialNo != null && serialNo.equals(item.get("serialNo"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", item.get("id"));
                row.addProperty("serialNo", item.get("serialNo"));
                row.addProperty("vehicleName", item.get("vehicleName"));
                row.addProperty("createDate", item.get("createDate"));
                row.addProperty("subLogType", item.get("subLogType"));
                row.addProperty("remark", item.get("remark"));
                row.addProperty("reply", item.get("reply"));
                row.addProperty("currentState", Integer.parseInt(item.get("currentState")));
                data.add(row);
            }
        }
        JsonObject answer = status(0, "ok");
        answer.add("data", data);
        return CloudServer.Reply.json(answer.toString());
    }

    /**
     * Reads a multipart/form-data body (the boundary is its first line): text parts into fields,
     * the part with a file name into file[0] and its name into fields "fileName".
     */
    private static void parseMultipart(byte[] body, Map<String, String> fields, byte[][] file)
            throws UnsupportedEncodingException {
        String raw = new String(body, "ISO-8859-1");
        int lineEnd = raw.indexOf("\r\n");
        if (!raw.startsWith("--") || lineEnd < 0) {
            return;
        }
        String delimiter = "\r\n" + raw.substring(0, lineEnd);
        int start = lineEnd + 2;
        while (true) {
            int end = raw.indexOf(delimiter, start);
            if (end < 0) {
                return;
            }
            String part = raw.substring(start, end);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                String value = part.substring(headerEnd + 4);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    file[0] = value.getBytes("ISO-8859-1");
                    fields.put("fileName", fileName);
                } else if (name != null) {
                    fields.put(name, new String(value.getBytes("ISO-8859-1"), "UTF-8"));
                }
            }
            start = end + delimiter.length() + 2;
        }
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int at = headers.indexOf(key);
        if (at < 0) {
            key = ";" + name + "=\"";
            at = headers.indexOf(key);
        }
        if (at < 0) {
            return null;
        }
        int from = at + key.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static boolean isZip(byte[] data) {
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data));
        try {
            ZipEntry entry = zip.getNextEntry();
            zip.close();
            return entry != null;
        } catch (IOException e) {
            return false;
        }
    }

    private static CloudServer.Reply reply(int code, String message) {
        return CloudServer.Reply.json(status(code, message).toString());
    }

    private static JsonObject status(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", msg);
        return answer;
    }
}
