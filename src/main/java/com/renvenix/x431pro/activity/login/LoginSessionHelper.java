package com.renvenix.x431pro.activity.login;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.activity.GDApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The accounts that logged in on this device, each with its last password (empty once the
 * password was reset), kept in the preference "login_sessions".
 */
public final class LoginSessionHelper {
    private static final String KEY_SESSIONS = "login_sessions";
    private final PreferenceHelper prefs = PreferenceHelper.getInstance(GDApplication.getContext());

    /** User name to saved password. */
    public HashMap<String, String> loadSessionInfo() {
        HashMap<String, String> sessions = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject(prefs.getString(KEY_SESSIONS, "{}"));
            Iterator<String> names = json.keys();
            while (names.hasNext()) {
                String name = names.next();
                sessions.put(name, json.optString(name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sessions;
    }

    public void saveSession(String userName, String password) {
        HashMap<String, String> sessions = loadSessionInfo();
        sessions.put(userName, password);
        prefs.putString(KEY_SESSIONS, new JSONObject(sessions).toString());
    }

    /** Forgets the saved password of the account after a reset; the name stays. */
    public void clearPassword(String userName) {
        HashMap<String, String> sessions = loadSessionInfo();
        if (sessions.containsKey(userName)) {
            sessions.put(userName, "");
            prefs.putString(KEY_SESSIONS, new JSONObject(sessions).toString());
        }
    }
}
