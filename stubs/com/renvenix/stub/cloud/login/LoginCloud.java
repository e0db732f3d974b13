package com.renvenix.stub.cloud.login;

import com.google.gson.Gson;
import com.renvenix.stub.cloud.CloudServer;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for the maker's sign-in service (accounts, login tokens, verification codes, password
 * reset, connector activation), registered on the cloud stand-in under the keys "user/...". It
 * keeps the registered users; a login answers a fresh token only for a known user with the right
 * password and refuses otherwise. Verification codes are random, generated per contact and kept
 * in the server's record (verifyCode() reads it; the phone or e-mail they would go to is not
 * reached). Connectors that can be activated are those added with addConnector().
 * State in state(): "login.users" (name to User), "login.codes" (contact to code),
 * "login.connectors" (serial number to activation code).
 */
public final class LoginCloud {
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A registered account. */
    public static final class User {
        final String userId;
        final String userName;
        String password;
        String mobile;
        String email;
        String country;
        String token;
        final List<String> serialNos = new ArrayList<String>();

        User(String userId, String userName, String password) {
            this.userId = userId;
            this.userName = userName;
            this.password = password;
        }

        Map<String, Object> profile() {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("user_id", userId);
            map.put("user_name", userName);
            map.put("nick_name", userName);
            map.put("mobile", mobile);
            map.put("email", email);
            map.put("country", country);
            return map;
        }
    }

    private LoginCloud() {
    }

    /** Registers the sign-in services on the cloud server. */
    public static void register(CloudServer server) {
        server.register("user/login", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                User user = users(request.state).get(String.valueOf(request.param("username")));
                if (user == null) {
                    return answer(1001, "Unknown user", null);
                }
                boolean passed = "1".equals(request.param("loginType"))
                        ? takeCode(request.state, contactOf(user), request.param("verifyCode"))
                        : user.password.equals(request.param("password"));
                if (!passed) {
                    return answer(1002, "Wrong password", null);
                }
                user.token = UUID.randomUUID().toString().replace("-", "");
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("token", user.token);
                data.put("user_id", user.userId);
                data.put("user", user.profile());
                data.put("serialNos", user.serialNos);
                return answer(0, "ok", data);
            }
        });
        server.register("user/getUserInfo", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                User user = signedIn(request);
                return user == null ? answer(1010, "Not logged in", null) : answer(0, "ok", user.profile());
            }
        });
        server.register("user/queryUserBySerial", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                User user = ownerOf(request.state, request.param("serialNo"));
                return user == null ? answer(1003, "No account for this serial number", null) : answer(0, "ok", user.profile());
            }
        });
        server.register("user/sendVerifyCode", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                String contact = request.param("contact");
                if (contact == null || contact.isEmpty()) {
                    return answer(1004, "No contact", null);
                }
                String code = String.format("%04d", RANDOM.nextInt(10000));
                codes(request.state).put(contact, code);
                System.out.println("LoginCloud: verification code for " + contact + ": " + code);
                return answer(0, "ok", null);
            }
        });
        server.register("user/checkVerifyCode", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                String code = codes(request.state).get(String.valueOf(request.param("contact")));
                return code != null && code.equals(request.param("verifyCode")) ? answer(0, "ok", null)
                        : answer(1004, "Wrong verification code", null);
            }
        });
        server.register("user/register", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                String name = request.param("username");
                String password = request.param("password");
                String contact = request.param("contact");
                if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
                    return answer(1008, "User name and password are required", null);
                }
                Map<String, User> users = users(request.state);
                synchronized (users) {
                    if (users.containsKey(name)) {
                        return answer(1005, "The user name is taken", null);
                    }
                    if (!takeCode(request.state, contact, request.param("verifyCode"))) {
                        return answer(1004, "Wrong verification code", null);
                    }
                    User user = addUser(request.state, name, password, contact);
                    user.country = request.param("country");
                }
                return answer(0, "ok", null);
            }
        });
        server.register("user/resetPassword", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                User user = ownerOf(request.state, request.param("serialNo"));
                String contact = request.param("contact");
                if (user == null || contact == null || !(contact.equals(user.mobile) || contact.equals(user.email))) {
                    return answer(1003, "No account for this serial number and contact", null);
                }
                String password = request.param("password");
                if (password == null || password.isEmpty()) {
                    return answer(1008, "The password is required", null);
                }
                if (!takeCode(request.state, contact, request.param("verifyCode"))) {
                    return answer(1004, "Wrong verification code", null);
                }
                user.password = password;
                user.token = null;
                return answer(0, "ok", null);
            }
        });
        server.register("user/bindSerialNo", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                User user = signedIn(request);
                if (user == null) {
                    return answer(1010, "Not logged in", null);
                }
                String serialNo = request.param("serialNo");
                String code = connectors(request.state).get(String.valueOf(serialNo));
                if (code == null || !code.equals(request.param("activationCode"))) {
                    return answer(1006, "Unknown serial number or wrong activation code", null);
                }
                User owner = ownerOf(request.state, serialNo);
                if (owner != null && owner != user) {
                    return answer(1007, "The connector belongs to another account", null);
                }
                if (owner == null) {
                    user.serialNos.add(serialNo);
                }
                return answer(0, "ok", null);
            }
        });
    }

    /** Adds an account directly (set-up of a run): contact is a phone number or an e-mail. */
    public static void addUser(CloudServer server, String userName, String password, String contact) {
        addUser(server.state(), userName, password, contact);
    }

    /** Makes a connector known: it can be activated with its activation code. */
    public static void addConnector(CloudServer server, String serialNo, String activationCode) {
        connectors(server.state()).put(serialNo, activationCode);
    }

    /** The verification code last sent to the contact and not yet used, or null. */
    public static String verifyCode(CloudServer server, String contact) {
        return codes(server.state()).get(contact);
    }

    private static User addUser(Map<String, Object> state, String userName, String password, String contact) {
        Map<String, User> users = users(state);
        User user = new User(String.valueOf(100000 + users.size() + 1), userName, password);
        if (contact != null && contact.indexOf('@') >= 0) {
            user.email = contact;
        } else {
            user.mobile = contact;
        }
        users.put(userName, user);
        return user;
    }

    /** A correct code is used up. */
    private static boolean takeCode(Map<String, Object> state, String contact, String code) {
        return contact != null && code != null && codes(state).remove(contact, code);
    }

    private static String contactOf(User user) {
        return user.mobile != null ? user.mobile : user.email;
    }

    private static User signedIn(CloudServer.Request request) {
        String userId = request.param("user_id");
        String token = request.param("token");
        for (User user : users(request.state).values()) {
            if (user.userId.equals(userId)) {
                return token != null && token.equals(user.token) ? user : null;
            }
        }
        return null;
    }

    private static User ownerOf(Map<String, Object> state, String serialNo) {
        for (User user : users(state).values()) {
            if (user.serialNos.contains(serialNo)) {
                return user;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, User> users(Map<String, Object> state) {
        synchronized (state) {
            if (!state.containsKey("login.users")) {
                state.put("login.users", new ConcurrentHashMap<String, User>());
            }
            return (Map<String, User>) state.get("login.users");
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> codes(Map<String, Object> state) {
        synchronized (state) {
            if (!state.containsKey("login.codes")) {
                state.put("login.codes", new ConcurrentHashMap<String, String>());
            }
            return (Map<String, String>) state.get("login.codes");
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> connectors(Map<String, Object> state) {
        synchronized (state) {
            if (!state.containsKey("login.connectors")) {
                state.put("login.connectors", new ConcurrentHashMap<String, String>());
            }
            return (Map<String, String>) state.get("login.connectors");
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
