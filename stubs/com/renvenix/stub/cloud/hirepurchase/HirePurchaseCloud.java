package com.renvenix.stub.cloud.hirepurchase;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvenix.stub.cloud.CloudServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the maker's hire-purchase services, registered on the cloud stand-in:
 * <ul>
 * <li>productVenderStage (form post of serialNo): the payment stage of the serial as its records
 * hold it (setStage: pState, the payment dates yyyy-MM-dd), with the server's clock in currMillis;
 * a serial without a record is refused with 100408 (no such serial), one that is not all digits
 * with 100407 (bad format).</li>
 * <li>getVenderInfo (SOAP getVender, serialNo Base64-encoded as the app sends it): the dealer the
 * serial was sold by (setDealer); code 1 without a dealer on record.</li>
 * </ul>
 * The server's clock is the JVM's clock moved by setClockOffset (to play a device clock that is
 * off). Nothing here grants a stage: a serial is only as its records say.
 */
public final class HirePurchaseCloud {
    private final Map<String, JsonObject> stages = new LinkedHashMap<String, JsonObject>();
    private final Map<String, JsonObject> dealers = new LinkedHashMap<String, JsonObject>();
    private volatile long clockOffset;

    private HirePurchaseCloud() {
    }

    public static HirePurchaseCloud register(CloudServer server) {
        final HirePurchaseCloud cloud = new HirePurchaseCloud();
        server.state().put("hirepurchase.cloud", cloud);
        server.register("productVenderStage", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                return CloudServer.Reply.json(cloud.stage(request.param("serialNo")).toString());
            }
        });
        server.register("getVenderInfo", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws IOException {
                return cloud.vender(request.bodyText());
            }
        });
        return cloud;
    }

    /** The record of a serial: its state (0 paying, 1 overdue, 4 locked ...) and payment dates. */
    public synchronized void setStage(String serialNo, int pState, List<String> stageDates) {
        JsonObject record = new JsonObject();
        record.addProperty("pState", pState);
        JsonArray dates = new JsonArray();
        for (String date : stageDates) {
            dates.add(date);
        }
        record.add("stageDateList", dates);
        stages.put(serialNo, record);
    }

    public synchronized void setDealer(String serialNo, String name, String address, String mobile, String email) {
        JsonObject dealer = new JsonObject();
        dealer.addProperty("venderName", name);
        dealer.addProperty("address", address);
        dealer.addProperty("mobil", mobile);
        dealer.addProperty("email", email);
        dealers.put(serialNo, dealer);
    }

    public void setClockOffset(long offsetMillis) {
        clockOffset = offsetMillis;
    }

    private synchronized JsonObject stage(String serialNo) {
        JsonObject reply = new JsonObject();
        JsonObject record = serialNo == null ? null : stages.get(serialNo);
        if (serialNo == null || !serialNo.matches("[0-9]+")) {
            reply.addProperty("code", 100407);
            reply.addProperty("message", "bad serial number format");
        } else if (record == null) {
            reply.addProperty("code", 100408);
            reply.addProperty("message", "no such serial number");
        } else {
            reply.addProperty("code", 0);
            reply.addProperty("message", "");
            reply.addProperty("serialNo", serialNo);
            reply.addProperty("pState", record.get("pState").getAsInt());
            reply.addProperty("currMillis", System.currentTimeMillis() + clockOffset);
            reply.add("stageDateList", record.get("stageDateList"));
        }
        return reply;
    }

    private synchronized CloudServer.Reply vender(String body) {
        Matcher matcher = Pattern.compile("<(?:\\w+:)?serialNo[^>]*>([^<]*)<").matcher(body);
        String serialNo = null;
        if (matcher.find()) {
            serialNo = new String(Base64.getDecoder().decode(matcher.group(1).trim()), StandardCharsets.UTF_8);
        }
        JsonObject dealer = serialNo == null ? null : dealers.get(serialNo);
        StringBuilder result = new StringBuilder();
        if (dealer == null) {
            result.append("<code>1</code><msg>no dealer on record</msg>");
        } else {
            result.append("<code>0</code><msg></msg><VenderDTO>");
            for (Map.Entry<String, com.google.gson.JsonElement> field : dealer.entrySet()) {
                result.append('<').append(field.getKey()).append('>').append(escape(field.getValue().getAsString()))
                        .append("</").append(field.getKey()).append('>');
            }
            result.append("</VenderDTO>");
        }
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<ns:getVenderResponse xmlns:ns=\"http://www.renvenix.com/\"><return>" + result
                + "</return></ns:getVenderResponse></soap:Body></soap:Envelope>";
        return new CloudServer.Reply(200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
