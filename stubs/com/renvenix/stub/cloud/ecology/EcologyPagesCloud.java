package com.renvenix.stub.cloud.ecology;

import com.renvenix.stub.cloud.CloudServer;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * STAND-IN for the maker's store web pages that the work-order screens open in their web view,
 * registered on the cloud stand-in next to WorkOrderCloud (whose stores and orders they show and
 * change): the order page ("ecologyWebWorkOrder": the order's vehicle, status and checked items,
 * with start check, continue check, print and complete), the store settings page
 * ("ecologyWebStoreSetting": the signed-in user's store name, address and position, saved to the
 * store or creating it) and the pick-up page ("ecologyWebPickUp": the scanned vehicle's
 * parameters and the customer, saved as a new order of the store "to be checked"). The pages talk
 * to the app through its JavaScript object "Yuanzheng". Each page checks the "sign" the app adds
 * (MD5 of user id and token of a user signed in at the login stand-in, then a random number and
 * the time); a page with a wrong sign reports the token failure to the app.
 */
public final class EcologyPagesCloud {

    private EcologyPagesCloud() {
    }

    public static void register(final CloudServer server) {
        server.register("ecologyWebWorkOrder", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws UnsupportedEncodingException {
                if (signedUser(request) == null) {
                    return tokenFailure();
                }
                WorkOrderCloud.Order order = WorkOrderCloud.order(server, String.valueOf(request.param("order_id")));
                if (order == null) {
                    return page("Work order", "<p>Unknown order.</p>");
                }
                Map<String, Object> init = new LinkedHashMap<String, Object>(order.fields);
                StringBuilder body = new StringBuilder();
                body.append("<p>").append(esc(order.get("plate_number"))).append(" &middot; ")
                        .append(esc(order.get("car_brand"))).append(' ').append(esc(order.get("car_model")))
                        .append(' ').append(esc(order.get("year"))).append("</p><p>VIN ").append(esc(order.get("vin")))
                        .append("</p><p>Status: <span id=\"status\">").append(statusName(order.status())).append("</span></p>");
                body.append("<h2>Checked items</h2><ul>");
                for (Map<String, Object> item : order.standard.values()) {
                    body.append("<li>").append(esc(String.valueOf(item.get("inspection_sub_item")))).append(": ")
                            .append(esc(String.valueOf(item.get("result_option")))).append("</li>");
                }
                for (Map<String, Object> item : order.custom.values()) {
                    body.append("<li>").append(esc(String.valueOf(item.get("inspection_sub_item")))).append(": ")
                            .append(esc(String.valueOf(item.get("result_option")))).append("</li>");
                }
                body.append("</ul>");
                if (order.diagnosticResult != null) {
                    body.append("<p>Electronic check report: ").append(esc(String.valueOf(order.diagnosticResult.get("report_url"))))
                            .append("</p>");
                }
                if (!"1".equals(request.param("is_preview"))) {
                    if ("1".equals(order.status())) {
                        body.append("<button id=\"start\" onclick=\"Yuanzheng.startCheck(JSON.stringify(order))\">Start check</button>");
                    } else if ("2".equals(order.status())) {
                        body.append("<button id=\"continue\" onclick=\"Yuanzheng.continueCheck()\">Continue check</button>");
                    }
                    if (!"4".equals(order.status())) {
                        body.append("<button id=\"complete\" onclick=\"complete()\">Complete</button>");
                    }
                }
                body.append("<button id=\"print\" onclick=\"Yuanzheng.print('printed')\">Print</button>");
                body.append("<script>var order = ").append(json(init)).append(";")
                        .append("function printed() { document.getElementById('status').textContent += ' (printed)'; }")
                        .append("function complete() { var r = new XMLHttpRequest();")
                        .append(" r.open('GET', '/ecologyUpdateOrderStatus?order_id=' + order.order_id + '&status=4&sign=")
                        .append(esc(request.param("sign"))).append("');")
                        .append(" r.onload = function() { if (JSON.parse(r.responseText).code == 0) Yuanzheng.completed(); };")
                        .append(" r.send(); }</script>");
                return page("Work order " + order.get("order_id"), body.toString());
            }
        });
        server.register("ecologyWebStoreSetting", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws UnsupportedEncodingException {
                String userId = signedUser(request);
                if (userId == null || !userId.equals(request.param("userId"))) {
                    return tokenFailure();
                }
                Map<String, Object> store = storeOf(request.state, userId);
                String name = store == null ? "" : String.valueOf(store.get("store_name"));
                String address = store == null || store.get("address") == null ? "" : String.valueOf(store.get("address"));
                return page("Store settings", "<form method=\"post\" action=\"/ecologyWebStoreSetting/save\">"
                        + "<input type=\"hidden\" name=\"userId\" value=\"" + esc(userId) + "\"/>"
                        + "<input type=\"hidden\" name=\"sign\" value=\"" + esc(request.param("sign")) + "\"/>"
                        + "<input type=\"hidden\" id=\"x\" name=\"x\"/><input type=\"hidden\" id=\"y\" name=\"y\"/>"
                        + "<p>Store name <input id=\"store_name\" name=\"store_name\" value=\"" + esc(name) + "\"/></p>"
                        + "<p>Address <input id=\"address\" name=\"address\" value=\"" + esc(address) + "\"/></p>"
                        + "<p id=\"position\"></p><button id=\"save\" type=\"submit\">Save</button></form>"
                        + "<script>var l = JSON.parse(Yuanzheng.getLocation() || '{}');"
                        + " document.getElementById('x').value = l.x; document.getElementById('y').value = l.y;"
                        + " document.getElementById('position').textContent = 'Position ' + l.y + ', ' + l.x;</script>");
            }
        });
        server.register("ecologyWebStoreSetting/save", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws UnsupportedEncodingException {
                String userId = signedUser(request);
                String name = request.param("store_name");
                if (userId == null || !userId.equals(request.param("userId"))) {
                    return tokenFailure();
                }
                if (name == null || name.trim().isEmpty()) {
                    return page("Store settings", "<p>The store needs a name.</p>");
                }
                Map<String, Object> store = storeOf(request.state, userId);
                if (store == null) {
                    WorkOrderCloud.addStore(server, userId, name.trim());
                    store = storeOf(request.state, userId);
                }
                store.put("store_name", name.trim());
                store.put("address", request.param("address"));
                store.put("longitude", request.param("x"));
                store.put("latitude", request.param("y"));
                return page("Store settings", "<p>Saved.</p><script>Yuanzheng.onSaved();</script>");
            }
        });
        server.register("ecologyWebPickUp", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws UnsupportedEncodingException {
                String userId = signedUser(request);
                if (userId == null || !userId.equals(request.param("userId"))) {
                    return tokenFailure();
                }
                StringBuilder form = new StringBuilder("<form method=\"post\" action=\"/ecologyWebPickUp/save\">");
                for (String name : new String[]{"userId", "storeId", "softId", "sign"}) {
                    form.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                            .append(esc(request.param(name))).append("\"/>");
                }
                String[][] fields = {{"plateNum", "Plate"}, {"vin", "VIN"}, {"carBrand", "Brand"}, {"carModel", "Model"},
                        {"carYear", "Year"}, {"customer_name", "Customer"}, {"customer_tel", "Phone"}};
                for (String[] field : fields) {
                    form.append("<p>").append(field[1]).append(" <input id=\"").append(field[0]).append("\" name=\"")
                            .append(field[0]).append("\" value=\"").append(esc(request.param(field[0]))).append("\"/></p>");
                }
                form.append("<button id=\"save\" type=\"submit\">Receive vehicle</button></form>")
                        .append("<button id=\"back\" onclick=\"Yuanzheng.goToPickupPage()\">Scan again</button>");
                return page("Vehicle pick-up", form.toString());
            }
        });
        server.register("ecologyWebPickUp/save", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws UnsupportedEncodingException {
                String userId = signedUser(request);
                Map<String, Object> store = storeOf(request.state, userId);
                if (userId == null || !userId.equals(request.param("userId"))) {
                    return tokenFailure();
                }
                if (store == null || !String.valueOf(store.get("store_id")).equals(request.param("storeId"))) {
                    return page("Vehicle pick-up", "<p>The store is not yours.</p>");
                }
                if (isEmpty(request.param("plateNum")) && isEmpty(request.param("vin"))) {
                    return page("Vehicle pick-up", "<p>A plate or a VIN is needed.</p>");
                }
                Map<String, String> vehicle = new LinkedHashMap<String, String>();
                vehicle.put("plate_number", value(request.param("plateNum")));
                vehicle.put("vin", value(request.param("vin")));
                vehicle.put("car_brand", value(request.param("carBrand")));
                vehicle.put("car_model", value(request.param("carModel")));
                vehicle.put("year", value(request.param("carYear")));
                vehicle.put("soft_id", value(request.param("softId")));
                vehicle.put("customer_name", value(request.param("customer_name")));
                vehicle.put("customer_tel", value(request.param("customer_tel")));
                WorkOrderCloud.Order order = WorkOrderCloud.addOrder(server, request.param("storeId"), vehicle);
                return page("Vehicle pick-up", "<p>Order " + esc(order.get("order_id")) + " created.</p>"
                        + "<script>Yuanzheng.goToWorklistPage('" + esc(order.get("order_id")) + "');</script>");
            }
        });
    }

    private static String statusName(String status) {
        if ("1".equals(status)) {
            return "To be checked";
        } else if ("2".equals(status)) {
            return "To be diagnosed";
        } else if ("3".equals(status)) {
            return "To be repaired";
        } else if ("4".equals(status)) {
            return "Completed";
        }
        return esc(status);
    }

    /** The store the user created (WorkOrderCloud's "ecology.stores"), or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> storeOf(Map<String, Object> state, String userId) {
        Object stores = state.get("ecology.stores");
        if (userId == null || !(stores instanceof Map)) {
            return null;
        }
        for (Map<String, Object> store : ((Map<String, Map<String, Object>>) stores).values()) {
            if (userId.equals(store.get("creater"))) {
                return store;
            }
        }
        return null;
    }

    /**
     * The id of the signed-in user (login stand-in, state "login.users") whose MD5 of user id and
     * token begins the request's sign, or null.
     */
    private static String signedUser(CloudServer.Request request) {
        String sign = request.param("sign");
        Object users = request.state.get("login.users");
        if (sign == null || sign.length() < 32 || !(users instanceof Map)) {
            return null;
        }
        for (Object user : ((Map<?, ?>) users).values()) {
            String userId = field(user, "userId");
            String token = field(user, "token");
            if (token != null && md5(userId + token).equals(sign.substring(0, 32))) {
                return userId;
            }
        }
        return null;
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

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static CloudServer.Reply tokenFailure() throws UnsupportedEncodingException {
        return page("Sign-in expired", "<p>Please sign in again.</p><script>Yuanzheng.onTokenFailure();</script>");
    }

    private static CloudServer.Reply page(String title, String body) throws UnsupportedEncodingException {
        return new CloudServer.Reply(200, "text/html; charset=UTF-8", ("<html><head><meta charset=\"utf-8\"/><title>"
                + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>").getBytes("UTF-8"));
    }

    /** A JSON object of the order's fields, for the page's startCheck. */
    private static String json(Map<String, Object> fields) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append('"').append(jsonText(entry.getKey())).append("\":\"").append(jsonText(String.valueOf(entry.getValue())))
                    .append('"');
        }
        return sb.append('}').toString();
    }

    private static String jsonText(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\u003c").replace("\n", "\\n");
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String value(String text) {
        return text == null ? "" : text;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
