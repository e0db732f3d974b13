package com.renvenix.stub.cloud.mine;

import com.google.gson.Gson;
import com.renvenix.stub.cloud.CloudServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the maker's personal-centre services, registered on the cloud stand-in:
 * <ul>
 * <li>the app messages (SOAP service sysAppMessagePushService: queryAppMessagePushs,
 * getTheNewsAppMsgPush), from the messages published with publishMessage, and the message page
 * (mess_push?appMsgId=...) with that message's title and text, 404 for an unknown id;</li>
 * <li>the account of a user signed in at the login stand-in (user_id and token):
 * user/getEmailInfo, user/modifyPassword (checks the old password), user/updateUserInfo
 * (mobile, email, country);</li>
 * <li>orders and payment, signed with the user's token: queryOrderList and deleteOrder (unpaid
 * orders only) of the orders set up with addOrder; querySoftPrice and queryProductUpgrade from
 * setPrice and setSubscription; queryCardConsumeRecord. Payment is billing: getPayPalUrl gives no
 * payment page and pinCardCharge refuses every card, so nothing becomes paid here; only a test's
 * own markPaid call does.</li>
 * </ul>
 * Memory in the server's state() under "mine.*".
 */
public final class MineCloud {
    private static final Gson GSON = new Gson();

    private MineCloud() {
    }

    public static void register(CloudServer server) {
        server.register("sysAppMessagePushService", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws IOException {
                return soapMessages(request);
            }
        }).register("mess_push", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws IOException {
                return messagePage(request);
            }
        }).register("user/getEmailInfo", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                Object user = signedIn(request);
                if (user == null) {
                    return answer(1010, "Not logged in", null);
                }
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                String email = field(user, "email");
                data.put("email", email == null ? "" : email);
                data.put("is_bind_email", email == null || email.isEmpty() ? 0 : 1);
                return answer(0, "ok", data);
            }
        }).register("user/modifyPassword", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                Object user = signedIn(request);
                if (user == null) {
                    return answer(1010, "Not logged in", null);
                }
                String oldPassword = request.param("oldPassword");
                String newPassword = request.param("newPassword");
                if (oldPassword == null || !oldPassword.equals(field(user, "password"))) {
                    return answer(1011, "The old password is wrong", null);
                }
                if (newPassword == null || newPassword.length() < 6) {
                    return answer(1012, "The new password is too short", null);
                }
                setField(user, "password", newPassword);
                return answer(0, "ok", null);
            }
        }).register("user/updateUserInfo", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                Object user = signedIn(request);
                if (user == null) {
                    return answer(1010, "Not logged in", null);
                }
                String name = request.param("field");
                if (!"mobile".equals(name) && !"email".equals(name) && !"country".equals(name)) {
                    return answer(1013, "This field cannot be changed", null);
                }
                setField(user, name, request.param("value"));
                return answer(0, "ok", null);
            }
        }).register("queryOrderList", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                if (signedUser(request) == null) {
                    return answer(10001, "sign check failed", null);
                }
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> order : orders(request.state)) {
                    if (order.get("serialno").equals(request.param("serialNo"))) {
                        list.add(order);
                    }
                }
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                map.put("code", 0);
                map.put("message", "ok");
                map.put("orderList", list);
                return CloudServer.Reply.json(GSON.toJson(map));
            }
        }).register("deleteOrder", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                if (signedUser(request) == null) {
                    return answer(10001, "sign check failed", null);
                }
                for (Iterator<Map<String, Object>> it = orders(request.state).iterator(); it.hasNext(); ) {
                    Map<String, Object> order = it.next();
                    if (String.valueOf(order.get("orderid")).equals(request.param("orderId"))) {
                        if (((Integer) order.get("status")) != 0) {
                            return answer(2002, "A paid order cannot be deleted", null);
                        }
                        orders(request.state).remove(order);
                        return answer(0, "ok", null);
                    }
                }
                return answer(2001, "No such order", null);
            }
        }).register("getPayPalUrl", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                // Billing: no payment page is offered here, so nothing is paid.
                return answer(2003, "Payment is not available", null);
            }
        }).register("pinCardCharge", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                if (signedUser(request) == null) {
                    return answer(10001, "sign check failed", null);
                }
                // Billing: no card is accepted here.
                return answer(2004, "The card is not valid", null);
            }
        }).register("querySoftPrice", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                Object price = request.state.get("mine.price." + request.param("serialNo"));
                return price == null ? answer(1004019, "No price is set", null) : answer(0, "ok", price);
            }
        }).register("queryProductUpgrade", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                String serialNo = request.param("serialNo");
                Object endTime = request.state.get("mine.subscription." + serialNo);
                if (endTime == null) {
                    return answer(2005, "No subscription", null);
                }
                Map<String, Object> info = new LinkedHashMap<String, Object>();
                info.put("serialNo", serialNo);
                info.put("freeEndTime", endTime);
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                map.put("code", 0);
                map.put("message", "ok");
                map.put("productUpgradeInfo", info);
                return CloudServer.Reply.json(GSON.toJson(map));
            }
        }).register("queryCardConsumeRecord", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                // No card is ever accepted here, so no connector has card uses.
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                map.put("code", 0);
                map.put("message", "ok");
                map.put("cardConsumeRecordList", new ArrayList<Object>());
                return CloudServer.Reply.json(GSON.toJson(map));
            }
        });
    }

    /** Publishes a message to every app. */
    public static void publishMessage(CloudServer server, String title, String content) {
        Map<String, Object> message = new LinkedHashMap<String, Object>();
        message.put("appMsgId", String.valueOf(messages(server.state()).size() + 1));
        message.put("messageTitle", title);
        message.put("messageContent", content);
        message.put("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        messages(server.state()).add(message);
    }

    /** Sets up an unpaid order of a connector; returns its id. */
    public static int addOrder(CloudServer server, String serialNo, String name, double price, String currency) {
        Map<String, Object> order = new LinkedHashMap<String, Object>();
        int id = orders(server.state()).size() + 1000;
        order.put("orderid", id);
        order.put("orderno", "NO" + id);
        order.put("ordername", name);
        order.put("serialno", serialNo);
        order.put("price", price);
        order.put("currency", currency);
        order.put("ordertime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        order.put("status", 0);
        orders(server.state()).add(order);
        return id;
    }

    /** A test's own call: marks an order paid. */
    public static void markPaid(CloudServer server, int orderId) {
        for (Map<String, Object> order : orders(server.state())) {
            if (((Integer) order.get("orderid")) == orderId) {
                order.put("status", 1);
            }
        }
    }

    public static void setPrice(CloudServer server, String serialNo, String softName, double price, String currency) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("softConfName", softName);
        info.put("price", price);
        info.put("currencyName", currency);
        server.state().put("mine.price." + serialNo, info);
    }

    public static void setSubscription(CloudServer server, String serialNo, String freeEndTime) {
        server.state().put("mine.subscription." + serialNo, freeEndTime);
    }

    private static final Pattern OPERATION = Pattern.compile("<(?:\\w+:)?Body[^>]*>\\s*<(?:\\w+:)?(\\w+)");

    private static CloudServer.Reply soapMessages(CloudServer.Request request) throws IOException {
        Matcher matcher = OPERATION.matcher(request.bodyText());
        String operation = matcher.find() ? matcher.group(1) : "";
        List<Map<String, Object>> all = messages(request.state);
        List<Map<String, Object>> list = "getTheNewsAppMsgPush".equals(operation) && !all.isEmpty()
                ? all.subList(all.size() - 1, all.size()) : all;
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>")
                .append("<ns:").append(operation).append("Response xmlns:ns=\"http://ws.stub/\"><return>")
                .append("<code>0</code><message>ok</message>");
        for (Map<String, Object> message : list) {
            xml.append("<sysAppMessageDtoList>");
            for (Map.Entry<String, Object> entry : message.entrySet()) {
                xml.append('<').append(entry.getKey()).append('>').append(escape(String.valueOf(entry.getValue())))
                        .append("</").append(entry.getKey()).append('>');
            }
            xml.append("</sysAppMessageDtoList>");
        }
        xml.append("</return></ns:").append(operation).append("Response></soap:Body></soap:Envelope>");
        return new CloudServer.Reply(200, "text/xml; charset=UTF-8", xml.toString().getBytes("UTF-8"));
    }

    /** The page of the message of the request's appMsgId: its title and text. */
    private static CloudServer.Reply messagePage(CloudServer.Request request) throws IOException {
        for (Map<String, Object> message : messages(request.state)) {
            if (message.get("appMsgId").equals(request.param("appMsgId"))) {
                String title = escape(String.valueOf(message.get("messageTitle")));
                String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h1>"
                        + title + "</h1><p>" + escape(String.valueOf(message.get("messageContent"))) + "</p></body></html>";
                return new CloudServer.Reply(200, "text/html; charset=UTF-8", html.getBytes("UTF-8"));
            }
        }
        return new CloudServer.Reply(404, "text/plain", ("no message " + request.param("appMsgId")).getBytes("UTF-8"));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> messages(Map<String, Object> state) {
        synchronized (state) {
            if (!state.containsKey("mine.messages")) {
                state.put("mine.messages", new CopyOnWriteArrayList<Map<String, Object>>());
            }
            return (List<Map<String, Object>>) state.get("mine.messages");
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> orders(Map<String, Object> state) {
        synchronized (state) {
            if (!state.containsKey("mine.orders")) {
                state.put("mine.orders", new CopyOnWriteArrayList<Map<String, Object>>());
            }
            return (List<Map<String, Object>>) state.get("mine.orders");
        }
    }

    /** The login stand-in's user of user_id whose token the request carries. */
    private static Object signedIn(CloudServer.Request request) {
        for (Object user : loginUsers(request.state)) {
            if (request.param("user_id") != null && request.param("user_id").equals(field(user, "userId"))) {
                String token = field(user, "token");
                return token != null && token.equals(request.param("token")) ? user : null;
            }
        }
        return null;
    }

    /** The user whose token makes the request's "sign" (MD5 of the other values in key order, then the token). */
    private static Object signedUser(CloudServer.Request request) {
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
                return user;
            }
        }
        return null;
    }

    private static Iterable<?> loginUsers(Map<String, Object> state) {
        Object users = state.get("login.users");
        return users instanceof Map ? ((Map<?, ?>) users).values() : new ArrayList<Object>();
    }

    /** The login stand-in keeps its user fields package-private. */
    private static String field(Object user, String name) {
        try {
            Field field = user.getClass().getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(user);
            return value == null ? null : value.toString();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static void setField(Object user, String name, String value) {
        try {
            Field field = user.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(user, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static CloudServer.Reply answer(int code, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("code", code);
        map.put("message", message);
        if (data != null) {
            map.put("data", data);
        }
        return CloudServer.Reply.json(GSON.toJson(map));
    }
}
