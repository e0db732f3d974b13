package com.renvenix.stub.cloud.wallet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvenix.stub.cloud.CloudServer;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * STAND-IN for three of the maker's services, registered on the cloud stand-in:
 * <ul>
 * <li>the points chain (wallet): the wallet address bound to each signed-in user
 * (queryUserVsAddrRelation, saveUserVsAddrRelation), the points ledger of each address with its
 * balance and month pages (balanceInquiries, getPointDetailList), and the wallet app it serves
 * (queryVisionInfo, walletApk/NAME). The caller is the login stand-in's user whose token makes the
 * request's "sign" (MD5 of the other values in key order, then the token); an unsigned call is
 * refused. Points come only from the ledger (addPoints: set-up of a run).</li>
 * <li>the parts service: the vehicles of its VIN library (addVehicle) for liyangGetCxInfoByVin and
 * getBeimaiByVin (signed with the user's token), the saving of its parts catalogue (addPart) on the
 * parts that fit the vehicle and the fault (beimaiGetPrice), and the parts requests published to
 * it (publish_fittings_req), kept with their expiry.</li>
 * <li>the shared-time account (qryMspZdAppTime): answers from its records of bought time per tool
 * serial number (state "expense.accounts": serial to long[]{bought seconds, used seconds, last
 * poll ms}); the time between polls is counted as used while time is left. A tool without a
 * record is refused (busi_code 100401); nothing here grants time.</li>
 * </ul>
 * Memory in the server's state() under "wallet.*", "parts.*" and "expense.*".
 */
public final class WalletCloud {
    /** A poll further apart than this counts as a new session, not as use in between. */
    private static final long MAX_POLL_GAP_MS = 10 * 60 * 1000L;

    private final CloudServer server;
    /** User id to wallet address. */
    private final Map<String, String> addresses = new LinkedHashMap<String, String>();
    /** Address to its ledger entries, oldest first. */
    private final Map<String, List<JsonObject>> ledger = new LinkedHashMap<String, List<JsonObject>>();
    /** VIN to vehicle: brand, model, year, autoCode, bmIds. */
    private final Map<String, JsonObject> vehicles = new LinkedHashMap<String, JsonObject>();
    /** Parts catalogue: bmId, oe, name, price, dealerPrice, fault. */
    private final List<JsonObject> parts = new ArrayList<JsonObject>();
    /** Published parts requests. */
    private final List<JsonObject> published = new ArrayList<JsonObject>();
    private final File walletApk;
    private final String walletVersion;

    private WalletCloud(CloudServer server, File walletApk, String walletVersion) {
        this.server = server;
        this.walletApk = walletApk;
        this.walletVersion = walletVersion;
    }

    /**
     * Registers the services; walletApk (may be null: no wallet app to offer) is served as the
     * wallet app of version walletVersion.
     */
    public static WalletCloud register(CloudServer server, File walletApk, String walletVersion) {
        final WalletCloud cloud = new WalletCloud(server, walletApk, walletVersion);
        server.state().put("wallet.cloud", cloud);
        server.register("queryUserVsAddrRelation", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return cloud.queryAddress(request);
            }
        }).register("saveUserVsAddrRelation", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return cloud.saveAddress(request);
            }
        }).register("balanceInquiries", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return cloud.balance(request);
            }
        }).register("getPointDetailList", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return cloud.pointDetails(request);
            }
        }).register("queryVisionInfo", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return cloud.versionInfo(request);
            }
        }).register("liyangGetCxInfoByVin", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return cloud.modelsByVin(request);
            }
        }).register("getBeimaiByVin", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return cloud.yearIds(request);
            }
        }).register("beimaiGetPrice", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws IOException {
                return cloud.price(request);
            }
        }).register("publish_fittings_req", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws IOException {
                return cloud.publish(request);
            }
        }).register("qryMspZdAppTime", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return cloud.appTime(request);
            }
        });
        if (walletApk != null) {
            server.register("walletApk/" + walletApk.getName(), new CloudServer.Endpoint() {
                @Override
                public CloudServer.Reply handle(CloudServer.Request request) throws IOException {
                    return CloudServer.Reply.bytes(Files.readAllBytes(cloud.walletApk.toPath()));
                }
            });
        }
        return cloud;
    }

    /** Books points to an address (set-up of a run): they show in its balance and details. */
    public synchronized void addPoints(String address, int amount, String desc, long timeSeconds) {
        JsonObject entry = new JsonObject();
        entry.addProperty("balance_id", UUID.randomUUID().toString());
        entry.addProperty("desc", desc);
        entry.addProperty("amount", String.valueOf(amount));
        entry.addProperty("createtime", String.valueOf(timeSeconds));
        entriesOf(address.toLowerCase(Locale.US)).add(entry);
    }

    /** Adds a vehicle to the VIN library. */
    public synchronized void addVehicle(String vin, String brand, String model, String year, String autoCode, List<String> bmIds) {
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("brand", brand);
        vehicle.addProperty("model", model);
        vehicle.addProperty("year", year);
        vehicle.addProperty("autoCode", autoCode);
        JsonArray ids = new JsonArray();
        for (String id : bmIds) {
            ids.add(id);
        }
        vehicle.add("bmIds", ids);
        vehicles.put(vin.toUpperCase(Locale.US), vehicle);
    }

    /** Adds a part to the catalogue: it fits the vehicles of bmId and the faults whose text names fault. */
    public synchronized void addPart(String bmId, String oe, String name, double price, double dealerPrice, String fault) {
        JsonObject part = new JsonObject();
        part.addProperty("bmId", bmId);
        part.addProperty("oe", oe);
        part.addProperty("name", name);
        part.addProperty("price", price);
        part.addProperty("dealerPrice", dealerPrice);
        part.addProperty("fault", fault);
        parts.add(part);
    }

    /** The parts requests published so far. */
    public synchronized List<JsonObject> published() {
        return new ArrayList<JsonObject>(published);
    }

    // ---- wallet ----

    private synchronized CloudServer.Reply queryAddress(CloudServer.Request request) {
        String userId = signedUser(request);
        if (userId == null) {
            return status(10001, "sign check failed");
        }
        JsonObject answer = statusObject(0, "ok");
        String address = addresses.get(userId);
        if (address == null) {
            answer.add("data", new JsonArray());
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("communicate_id", String.valueOf(new ArrayList<String>(addresses.keySet()).indexOf(userId) + 1));
            data.addProperty("user_id", userId);
            data.addProperty("purse_addr", address);
            answer.add("data", data);
        }
        return CloudServer.Reply.json(answer.toString());
    }

    private synchronized CloudServer.Reply saveAddress(CloudServer.Request request) {
        String userId = signedUser(request);
        if (userId == null) {
            return status(10001, "sign check failed");
        }
        String address = request.param("addr");
        if (address == null || !address.matches("0[xX][0-9a-fA-F]{40}")) {
            return status(10002, "not a wallet address");
        }
        address = address.toLowerCase(Locale.US);
        for (Map.Entry<String, String> bound : addresses.entrySet()) {
            if (bound.getValue().equals(address) && !bound.getKey().equals(userId)) {
                return status(10003, "address bound to another user");
            }
        }
        addresses.put(userId, address);
        return status(0, "ok");
    }

    private synchronized CloudServer.Reply balance(CloudServer.Request request) {
        String userId = signedUser(request);
        if (userId == null) {
            return status(10001, "sign check failed");
        }
        JsonObject answer = statusObject(0, "ok");
        String address = addresses.get(userId);
        if (address == null) {
            answer.add("data", new JsonArray());
        } else {
            long sum = 0;
            for (JsonObject entry : entriesOf(address)) {
                sum += Long.parseLong(entry.get("amount").getAsString());
            }
            answer.addProperty("data", String.valueOf(sum));
        }
        return CloudServer.Reply.json(answer.toString());
    }

    private synchronized CloudServer.Reply pointDetails(CloudServer.Request request) {
        String userId = signedUser(request);
        if (userId == null) {
            return status(10001, "sign check failed");
        }
        String month = request.param("month");
        int page = parseInt(request.param("page"), 1);
        int size = parseInt(request.param("size"), 10);
        List<JsonObject> inMonth = new ArrayList<JsonObject>();
        String address = addresses.get(userId);
        if (address != null && month != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMM", Locale.US);
            List<JsonObject> entries = entriesOf(address);
            for (int i = entries.size() - 1; i >= 0; i--) {
                JsonObject entry = entries.get(i);
                long seconds = Long.parseLong(entry.get("createtime").getAsString());
                if (month.equals(format.format(new Date(seconds * 1000)))) {
                    JsonObject copy = entry.deepCopy();
                    copy.addProperty("user_id", userId);
                    inMonth.add(copy);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(inMonth.size(), page * size); i++) {
            list.add(inMonth.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", inMonth.size());
        data.add("list", list);
        JsonObject answer = statusObject(0, "ok");
        answer.add("data", data);
        return CloudServer.Reply.json(answer.toString());
    }

    private CloudServer.Reply versionInfo(CloudServer.Request request) {
        String installed = request.param("vision_no");
        if (walletApk == null || !walletApk.isFile()) {
            return status(1, "no wallet app");
        }
        if (installed != null && compareVersions(walletVersion, installed) <= 0) {
            return status(2, "no newer wallet app");
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", server.baseUrl() + "/walletApk/" + walletApk.getName());
        data.addProperty("vision_no", walletVersion);
        data.addProperty("remark", "wallet app " + walletVersion);
        JsonObject answer = statusObject(0, "ok");
        answer.add("data", data);
        return CloudServer.Reply.json(answer.toString());
    }

    // ---- parts ----

    private synchronized CloudServer.Reply modelsByVin(CloudServer.Request request) {
        String vin = request.param("vin");
        JsonObject vehicle = vin == null ? null : vehicles.get(vin.toUpperCase(Locale.US));
        if (vehicle == null) {
            return status(-8, "no data");
        }
        JsonObject item = new JsonObject();
        item.addProperty("CJ", vehicle.get("brand").getAsString());
        item.addProperty("CX", vehicle.get("model").getAsString());
        item.addProperty("NK", vehicle.get("year").getAsString());
        JsonArray data = new JsonArray();
        data.add(item);
        JsonObject answer = statusObject(0, "ok");
        answer.add("data", data);
        return CloudServer.Reply.json(answer.toString());
    }

    private synchronized CloudServer.Reply yearIds(CloudServer.Request request) {
        String vin = request.param("vin");
        String token = tokenOf(request.state, request.param("cc"));
        String type = request.param("type");
        if (token == null || vin == null || type == null || !md5(type + vin + token).equals(request.param("sign"))) {
            return status(10001, "sign check failed");
        }
        JsonObject vehicle = vehicles.get(vin.toUpperCase(Locale.US));
        JsonObject result = new JsonObject();
        if (vehicle == null) {
            result.addProperty("code", 1);
            result.addProperty("error", true);
        } else {
            result.addProperty("code", 0);
            result.addProperty("error", false);
            result.addProperty("autoCode", vehicle.get("autoCode").getAsString());
            result.addProperty("carBrand", vehicle.get("brand").getAsString());
            result.addProperty("carModel", vehicle.get("model").getAsString());
            result.addProperty("year", vehicle.get("year").getAsString());
            result.add("bmIds", vehicle.get("bmIds").deepCopy());
        }
        JsonObject answer = statusObject(0, "ok");
        answer.add("beimaiResult", result);
        return CloudServer.Reply.json(answer.toString());
    }

    /** The saving of buying the fitting parts here rather than at the dealer. */
    private synchronized CloudServer.Reply price(CloudServer.Request request) throws IOException {
        JsonObject c = decodeParam(request.param("c"));
        JsonObject p = decodeParam(request.param("p"));
        JsonObject answer = new JsonObject();
        if (c == null || p == null || !c.has("carinfo")) {
            answer.addProperty("ret", "0");
            answer.addProperty("msg", "bad request");
            return CloudServer.Reply.json(answer.toString());
        }
        List<String> bmIds = new ArrayList<String>();
        for (JsonElement id : c.getAsJsonObject("carinfo").getAsJsonArray("bmids")) {
            bmIds.add(id.getAsString());
        }
        String memo = p.has("memo") ? p.get("memo").getAsString().toLowerCase(Locale.US) : "";
        double saving = 0;
        int count = 0;
        for (JsonObject part : parts) {
            if (bmIds.contains(part.get("bmId").getAsString())
                    && memo.contains(part.get("fault").getAsString().toLowerCase(Locale.US))) {
                saving += part.get("dealerPrice").getAsDouble() - part.get("price").getAsDouble();
                count++;
            }
        }
        if (count == 0) {
            answer.addProperty("ret", "0");
            answer.addProperty("msg", "no fitting parts");
            return CloudServer.Reply.json(answer.toString());
        }
        JsonObject result = new JsonObject();
        result.addProperty("money", Math.round(saving * 100) / 100.0);
        result.addProperty("info", count + " parts");
        result.addProperty("ret", md5(bmIds + "," + memo).substring(0, 16));
        answer.addProperty("ret", "1");
        answer.add("result", result);
        return CloudServer.Reply.json(answer.toString());
    }

    private synchronized CloudServer.Reply publish(CloudServer.Request request) throws IOException {
        JsonObject answer = new JsonObject();
        JsonObject req;
        try {
            req = JsonParser.parseString(request.bodyText()).getAsJsonObject();
        } catch (RuntimeException e) {
            req = null;
        }
        String ak = request.param("ak");
        if (ak == null || ak.isEmpty()) {
            answer.addProperty("result", 2);
            answer.addProperty("msg", "no access key");
        } else if (req == null || !req.has("contact_phone") || !req.has("accessory_list")
                || req.getAsJsonArray("accessory_list").size() == 0) {
            answer.addProperty("result", 1);
            answer.addProperty("msg", "contact phone and parts are required");
        } else {
            int days = parseInt(req.has("valid_date") ? req.get("valid_date").getAsString() : null, 1);
            req.addProperty("id", published.size() + 1);
            req.addProperty("ak", ak);
            req.addProperty("expires", System.currentTimeMillis() / 1000 + days * 86400L);
            published.add(req);
            answer.addProperty("result", 0);
            answer.addProperty("id", published.size());
        }
        return CloudServer.Reply.json(answer.toString());
    }

    // ---- shared time ----

    private CloudServer.Reply appTime(CloudServer.Request request) {
        String toolCode = request.param("toolCode");
        Map<String, long[]> accounts = accounts(request.state);
        long[] account = toolCode == null ? null : accounts.get(toolCode);
        if (account == null) {
            JsonObject answer = statusObject(1, "tool not registered for shared time");
            answer.addProperty("busi_code", 100401);
            return CloudServer.Reply.json(answer.toString());
        }
        synchronized (account) {
            long now = System.currentTimeMillis();
            long left = account[0] - account[1];
            if (account[2] > 0 && left > 0 && now - account[2] <= MAX_POLL_GAP_MS) {
                account[1] += Math.min(left, (now - account[2]) / 1000);
            }
            account[2] = now;
            JsonObject data = new JsonObject();
            data.addProperty("remainingTime", Math.max(0, account[0] - account[1]));
            data.addProperty("usedTime", account[1]);
            JsonObject answer = statusObject(0, "ok");
            answer.addProperty("busi_code", 0);
            answer.add("data", data);
            return CloudServer.Reply.json(answer.toString());
        }
    }

    // ---- helpers ----

    private List<JsonObject> entriesOf(String address) {
        List<JsonObject> entries = ledger.get(address);
        if (entries == null) {
            entries = new ArrayList<JsonObject>();
            ledger.put(address, entries);
        }
        return entries;
    }

    /**
     * The user id of the signed-in user (login stand-in) whose token makes the request's sign, or
     * null.
     */
    private static String signedUser(CloudServer.Request request) {
        String sign = request.param("sign");
        if (sign == null) {
            return null;
        }
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(request.params).entrySet()) {
            if (!"sign".equals(entry.getKey()) && entry.getValue() != null) {
                values.append(entry.getValue());
            }
        }
        for (Object user : loginUsers(request.state)) {
            String token = field(user, "token");
            if (token != null && md5(values + token).equals(sign)) {
                return field(user, "userId");
            }
        }
        return null;
    }

    private static String tokenOf(Map<String, Object> state, String userId) {
        for (Object user : loginUsers(state)) {
            if (userId != null && userId.equals(field(user, "userId"))) {
                return field(user, "token");
            }
        }
        return null;
    }

    /** The accounts of the login stand-in (state "login.users"). */
    private static Iterable<?> loginUsers(Map<String, Object> state) {
        Object users = state.get("login.users");
        return users instanceof Map ? ((Map<?, ?>) users).values() : new ArrayList<Object>();
    }

    /** Reads a field of the login stand-in's user record, which keeps them package-private. */
    private static String field(Object user, String name) {
        try {
            Field field = user.getClass().getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(user);
            return value == null ? null : value.toString();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, long[]> accounts(Map<String, Object> state) {
        synchronized (state) {
            if (!state.containsKey("expense.accounts")) {
                state.put("expense.accounts", new java.util.concurrent.ConcurrentHashMap<String, long[]>());
            }
            return (Map<String, long[]>) state.get("expense.accounts");
        }
    }

    /** c and p arrive URL-encoded once more by the app, then base64 of JSON. */
    private static JsonObject decodeParam(String value) throws UnsupportedEncodingException {
        if (value == null) {
            return null;
        }
        try {
            String base64 = value.indexOf('%') >= 0 ? URLDecoder.decode(value, "UTF-8") : value;
            return JsonParser.parseString(new String(Base64.getMimeDecoder().decode(base64), "UTF-8")).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? parseInt(x[i], 0) : 0;
            int v = i < y.length ? parseInt(y[i], 0) : 0;
            if (u != v) {
                return u < v ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static CloudServer.Reply status(int code, String message) {
        return CloudServer.Reply.json(statusObject(code, message).toString());
    }

    private static JsonObject statusObject(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }
}
