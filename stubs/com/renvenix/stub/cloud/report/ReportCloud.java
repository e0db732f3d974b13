package com.renvenix.stub.cloud.report;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvenix.stub.cloud.CloudServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN for the maker's report cloud (CloudReportManager): keeps the diagnosis reports devices
 * upload and lists them by device or vehicle, newest first, with the systems of the newest one;
 * answers VIN queries (queryCarInfo by VIN, queryVinByPlate) from its VIN library, which learns
 * each vehicle from the reports and plate pictures it is sent (and from addVehicle); keeps
 * uploaded pictures and serves them under "image?name="; binds AIT collectors to users. All in
 * memory, in the server's state() under "report.*".
 */
public final class ReportCloud {
    private static final Gson GSON = new Gson();

    private final CloudServer server;
    private final List<JsonObject> reports = new ArrayList<JsonObject>();
    /** VIN library by VIN: package_id, model, year, car_brand, plate, engine ... */
    private final Map<String, JsonObject> vehicles = new LinkedHashMap<String, JsonObject>();
    private final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>();
    /** AIT collectors: serial number to "telephone\nemail" of their owner. */
    private final Map<String, String> aitContacts = new LinkedHashMap<String, String>();
    /** AIT collectors bound to each user. */
    private final Map<String, List<String>> aitBindings = new LinkedHashMap<String, List<String>>();

    private ReportCloud(CloudServer server) {
        this.server = server;
    }

    /** Registers the report services on the cloud server; the returned cloud holds their memory. */
    public static ReportCloud register(CloudServer server) {
        final ReportCloud cloud = new ReportCloud(server);
        server.state().put("report.cloud", cloud);
        server.register("getReportList", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return cloud.list(request, true);
            }
        }).register("getVehicleReports", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return cloud.list(request, false);
            }
        }).register("uploadDiagReport", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws IOException {
                return cloud.upload(request);
            }
        }).register("queryCarInfo", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                JsonObject vehicle = cloud.vehicle(request.param("vin"));
                JsonObject answer = status(vehicle == null ? 1 : 0, vehicle == null ? "unknown VIN" : "ok");
                if (vehicle != null) {
                    answer.add("data", vehicle);
                }
                return CloudServer.Reply.json(answer.toString());
            }
        }).register("queryVinByPlate", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                String vin = cloud.vinOfPlate(request.param("plate"));
                JsonObject answer = status(vin == null ? 1 : 0, vin == null ? "unknown plate" : "ok");
                if (vin != null) {
                    answer.addProperty("vin", vin);
                }
                return CloudServer.Reply.json(answer.toString());
            }
        }).register("uploadPlatePicture", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws IOException {
                return cloud.picture(request, true);
            }
        }).register("uploadImage", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws IOException {
                return cloud.picture(request, false);
            }
        }).register("image", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws IOException {
                byte[] image = cloud.image(request.param("name"));
                return image == null ? new CloudServer.Reply(404, "text/plain", "no such image".getBytes("UTF-8"))
                        : new CloudServer.Reply(200, "image/jpeg", image);
            }
        }).register("getAitSerialList", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return cloud.aitList(request.param("user_id"));
            }
        }).register("bindAitSn", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return cloud.aitBind(request.param("user_id"), request.param("serial_number"));
            }
        }).register("bindAitByContact", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return cloud.aitBindByContact(request.param("user_id"), request.param("telephone"), request.param("email"));
            }
        }).register("unbindAitSn", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return cloud.aitUnbind(request.param("user_id"), request.param("serial_number"));
            }
        }).register("getAitUserInfo", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                JsonObject user = new JsonObject();
                user.addProperty("user_name", "cc_" + request.param("user_id"));
                JsonObject answer = status(0, "ok");
                answer.add("data", user);
                return CloudServer.Reply.json(answer.toString());
            }
        });
        return cloud;
    }

    /** Puts a vehicle into the VIN library (fields as CloudVehicleInfo names them, "vin" among them). */
    public synchronized void addVehicle(Map<String, String> fields) {
        JsonObject vehicle = GSON.toJsonTree(fields).getAsJsonObject();
        learn(vehicle.get("vin").getAsString(), vehicle);
    }

    /** Makes an AIT collector known, registered under its owner's telephone and e-mail. */
    public synchronized void addAit(String serialNo, String telephone, String email) {
        aitContacts.put(serialNo, telephone + "\n" + email);
    }

    /** The reports kept, oldest first, as the devices sent them plus what the cloud added. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<JsonObject>(reports);
    }

    private synchronized CloudServer.Reply upload(CloudServer.Request request) throws IOException {
        JsonObject sent = new JsonParser().parse(request.bodyText()).getAsJsonObject();
        if (!sent.has("serial_number") || text(sent, "serial_number").isEmpty()) {
            sent.addProperty("serial_number", request.param("serialNo"));
        }
        long end = sent.has("diag_end_time") ? sent.get("diag_end_time").getAsLong() : 0;
        if (end == 0) {
            end = System.currentTimeMillis() / 1000;
        }
        JsonArray systems = sent.has("system_list") ? sent.getAsJsonArray("system_list") : new JsonArray();
        int dtcs = 0;
        for (JsonElement system : systems) {
            dtcs += system.getAsJsonObject().get("dtcnumber").getAsInt();
        }
        String id = String.valueOf(reports.size() + 1);
        JsonObject report = new JsonObject();
        report.addProperty("vin", text(sent, "vin"));
        report.addProperty("plate_number", text(sent, "plate"));
        report.addProperty("vehicle_series", text(sent, "car_series"));
        report.addProperty("model_years", text(sent, "year"));
        report.addProperty("softpackageid", text(sent, "packageId"));
        report.addProperty("serial_number", text(sent, "serial_number"));
        report.addProperty("rec_date", String.valueOf(end));
        report.addProperty("rec_date_str", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(end * 1000)));
        report.addProperty("sysnumber", systems.size());
        report.addProperty("dtcnumber", dtcs);
        report.addProperty("report_url", server.baseUrl() + "/reportDetail?id=" + id);
        report.addProperty("is_complete", 0);
        report.add("system_list", systems);
        report.addProperty("report_type", "R");
        report.add("sent", sent);
        reports.add(report);
        if (!text(sent, "vin").isEmpty()) {
            JsonObject vehicle = new JsonObject();
            vehicle.addProperty("vin", text(sent, "vin"));
            copy(sent, "plate", vehicle, "plate");
            copy(sent, "packageId", vehicle, "package_id");
            copy(sent, "model", vehicle, "model");
            copy(sent, "diag_car_mode", vehicle, "diagnose_model");
            copy(sent, "year", vehicle, "year");
            copy(sent, "car_series", vehicle, "car_brand");
            copy(sent, "carVender", vehicle, "vender");
            copy(sent, "engine", vehicle, "engine");
            copy(sent, "displacement", vehicle, "displacement");
            copy(sent, "cylinders", vehicle, "cylinders");
            copy(sent, "camshaft", vehicle, "camshaft");
            copy(sent, "transmission", vehicle, "trans");
            learn(text(sent, "vin"), vehicle);
        }
        JsonObject answer = status(0, "ok");
        JsonArray data = new JsonArray();
        data.add(shown(report));
        answer.add("data", data);
        return CloudServer.Reply.json(answer.toString());
    }

    /** The reports of a vehicle (by VIN or plate) and device, newest first; paged: one page of them. */
    private synchronized CloudServer.Reply list(CloudServer.Request request, boolean paged) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (int i = reports.size() - 1; i >= 0; i--) {
            JsonObject report = reports.get(i);
            if (ofVehicle(report, request.param("vin"), request.param("plate_number"))
                    && matches(report, "vehicle_series", request.param("vehicle_series"))
                    && matches(report, "serial_number", request.param("serial_number"))
                    && matches(report, "report_type", request.param("report_type"))) {
                found.add(report);
            }
        }
        if (paged) {
            int size = Integer.parseInt(request.param("size"));
            int from = Math.min(found.size(), (Integer.parseInt(request.param("page")) - 1) * size);
            found = found.subList(from, Math.min(found.size(), from + size));
        }
        JsonObject answer = status(0, "ok");
        JsonArray data = new JsonArray();
        for (JsonObject report : found) {
            data.add(shown(report));
        }
        answer.add("data", data);
        if (!found.isEmpty()) {
            answer.add("system_list", found.get(0).get("system_list"));
        }
        return CloudServer.Reply.json(answer.toString());
    }

    private synchronized CloudServer.Reply picture(CloudServer.Request request, boolean plate) throws IOException {
        JsonObject sent = new JsonParser().parse(request.bodyText()).getAsJsonObject();
        String name = (images.size() + 1) + "_" + text(sent, "file_name");
        images.put(name, Base64.getDecoder().decode(text(sent, "content")));
        if (plate) {
            server.state().put("report.platePicture." + text(sent, "plate"), name);
        }
        return CloudServer.Reply.json(status(0, server.baseUrl() + "/image?name=" + name).toString());
    }

    private synchronized byte[] image(String name) {
        return name == null ? null : images.get(name);
    }

    private synchronized JsonObject vehicle(String vin) {
        return vin == null ? null : vehicles.get(vin);
    }

    private synchronized String vinOfPlate(String plate) {
        if (plate == null || plate.isEmpty()) {
            return null;
        }
        String vin = null;
        for (Map.Entry<String, JsonObject> entry : vehicles.entrySet()) {
            if (plate.equalsIgnoreCase(text(entry.getValue(), "plate"))) {
                vin = entry.getKey();
            }
        }
        return vin;
    }

    private synchronized CloudServer.Reply aitList(String userId) {
        List<String> bound = aitBindings.get(userId);
        JsonObject answer = status(bound == null ? 2 : 0, bound == null ? "no collector bound" : "ok");
        JsonArray data = new JsonArray();
        if (bound != null) {
            for (String serial : bound) {
                JsonObject item = new JsonObject();
                item.addProperty("serial_number", serial);
                data.add(item);
            }
        }
        answer.add("data", data);
        return CloudServer.Reply.json(answer.toString());
    }

    private synchronized CloudServer.Reply aitBind(String userId, String serialNo) {
        if (serialNo == null || !aitContacts.containsKey(serialNo)) {
            return CloudServer.Reply.json(status(1, "unknown collector").toString());
        }
        bind(userId, serialNo);
        return CloudServer.Reply.json(status(0, "ok").toString());
    }

    private synchronized CloudServer.Reply aitBindByContact(String userId, String telephone, String email) {
        int count = 0;
        for (Map.Entry<String, String> entry : aitContacts.entrySet()) {
            String[] contact = entry.getValue().split("\n", 2);
            if ((telephone != null && !telephone.isEmpty() && telephone.equals(contact[0]))
                    || (email != null && !email.isEmpty() && email.equalsIgnoreCase(contact[1]))) {
                bind(userId, entry.getKey());
                count++;
            }
        }
        return CloudServer.Reply.json(status(count > 0 ? 0 : 1, count > 0 ? "ok" : "no collector of this contact").toString());
    }

    private synchronized CloudServer.Reply aitUnbind(String userId, String serialNo) {
        List<String> bound = aitBindings.get(userId);
        boolean removed = bound != null && bound.remove(serialNo);
        return CloudServer.Reply.json(status(removed ? 0 : 1, removed ? "ok" : "not bound").toString());
    }

    private void bind(String userId, String serialNo) {
        List<String> bound = aitBindings.get(userId);
        if (bound == null) {
            bound = new ArrayList<String>();
            aitBindings.put(userId, bound);
        }
        if (!bound.contains(serialNo)) {
            bound.add(serialNo);
        }
    }

    /** Keeps what is known of a vehicle; newer non-empty values replace older ones. */
    private void learn(String vin, JsonObject vehicle) {
        JsonObject known = vehicles.get(vin);
        if (known == null) {
            vehicles.put(vin, vehicle);
            return;
        }
        for (Map.Entry<String, JsonElement> entry : vehicle.entrySet()) {
            if (!entry.getValue().isJsonNull() && !entry.getValue().getAsString().isEmpty()) {
                known.add(entry.getKey(), entry.getValue());
            }
        }
    }

    /** A report as the lists show it: without what the device sent. */
    private static JsonObject shown(JsonObject report) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : report.entrySet()) {
            if (!entry.getKey().equals("sent") && !entry.getKey().equals("system_list")) {
                copy.add(entry.getKey(), entry.getValue());
            }
        }
        return copy;
    }

    /** A report of the vehicle of vin or plate (either one identifies it); any report when both are empty. */
    private static boolean ofVehicle(JsonObject report, String vin, String plate) {
        boolean noVin = vin == null || vin.isEmpty();
        boolean noPlate = plate == null || plate.isEmpty();
        return (noVin && noPlate) || (!noVin && vin.equalsIgnoreCase(text(report, "vin")))
                || (!noPlate && plate.equalsIgnoreCase(text(report, "plate_number")));
    }

    private static boolean matches(JsonObject report, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equalsIgnoreCase(text(report, field));
    }

    private static void copy(JsonObject from, String key, JsonObject to, String as) {
        if (!text(from, key).isEmpty()) {
            to.addProperty(as, text(from, key));
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject status(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }
}
