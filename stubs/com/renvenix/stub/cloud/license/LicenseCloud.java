package com.renvenix.stub.cloud.license;

import com.google.gson.JsonObject;
import com.renvenix.stub.cloud.CloudServer;

/**
 * STAND-IN for the maker's subscription-licence server, registered on the cloud stand-in:
 * getAccessCode (the account a serial signs in with) and getLicense (the licence of a serial with
 * its subscribe token). It always refuses (code 100401): no access code and no licence is ever
 * granted here, so the licence check stays in force.
 */
public final class LicenseCloud {
    private LicenseCloud() {
    }

    public static void register(CloudServer server) {
        CloudServer.Endpoint refuse = new CloudServer.Endpoint() {
            @Override
            public CloudServer.Reply handle(CloudServer.Request request) {
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 100401);
                reply.addProperty("message", "no subscription for serial " + request.param("serialNo"));
                return CloudServer.Reply.json(reply.toString());
            }
        };
        server.register("getAccessCode", refuse);
        server.register("getLicense", refuse);
    }
}
