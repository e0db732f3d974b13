package com.renvenix.stub.cloud.device;

import com.renvenix.stub.cloud.CloudServer;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for the maker's device service, registered on the cloud stand-in: the settings the cloud
 * hands down to a serial number ("getRemoteConfig", a JSON object, "{}" when none are kept) and its
 * blacklist ("checkBlacklist": 403 for a blocked serial number, else 200).
 * State in state(): "device.settings" (serial number to JSON), "device.blacklist" (serial numbers).
 */
public final class DeviceCloud {
    private DeviceCloud() {
    }

    public static void register(CloudServer server) {
        final Map<String, String> settings = new ConcurrentHashMap<String, String>();
        final Set<String> blacklist = ConcurrentHashMap.newKeySet();
        server.state().put("device.settings", settings);
        server.state().put("device.blacklist", blacklist);
        server.register("getRemoteConfig", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws IOException {
                String json = settings.get(String.valueOf(request.param("serialNo")));
                return CloudServer.Reply.json(json == null ? "{}" : json);
            }
        });
        server.register("checkBlacklist", new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) throws IOException {
                boolean blocked = blacklist.contains(String.valueOf(request.param("serialNo")));
                return new CloudServer.Reply(blocked ? 403 : 200, "text/plain", new byte[0]);
            }
        });
    }

    /** Settings kept for a serial number (what an operator would set in the cloud). */
    @SuppressWarnings("unchecked")
    public static void putSettings(CloudServer server, String serialNo, String json) {
        ((Map<String, String>) server.state().get("device.settings")).put(serialNo, json);
    }

    /** Blocks a serial number. */
    @SuppressWarnings("unchecked")
    public static void block(CloudServer server, String serialNo) {
        ((Set<String>) server.state().get("device.blacklist")).add(serialNo);
    }
}
