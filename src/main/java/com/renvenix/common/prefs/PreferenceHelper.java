/*
 * Reads and writes typed values in one private SharedPreferences file named by PREFS_NAME. The get
 * and put overloads and setValue only forward to the typed getX and putX methods. Every write ends
 * with apply, which updates the in-memory values at once and writes to disk in the background.
 * Objects go through serialize and deserialize as one-line Base64 text, and getObject reads them
 * under the class's full name.
 */
package com.renvenix.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's settings store over one SharedPreferences file. Objects are kept as Base64 of their
 * Java serialization, stored under their class name.
 */
public class PreferenceHelper {
    public static final String PREFS_NAME = "settings";
    private static final String KEY_SELECTED_INDEX = "selected_index";
    private static PreferenceHelper instance;
    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        // The application context is used so the static instance holds no reference to the first
        // caller's activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first call builds the instance; later calls return that instance and ignore their
     * context.
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public String get(String key) {
        return getString(key);
    }

    public String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return getLong(key, defValue);
    }

    public String getString(String key) {
        // Defaults to the empty string, so a missing key and a stored empty value read the same.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /** The device's serial number (setting "serialNo"), or defValue when none is stored. */
    public String getSerialNo(String defValue) {
        return prefs.getString("serialNo", defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public void setValue(String key, String value) {
        putString(key, value);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** The object stored under the class's name, or null. */
    public Object getObject(Class<?> cls) {
        try {
            // A null default sends a missing key to deserialize, which returns null. Decode and
            // class errors are caught and also give null, so a null result does not tell which
            // case occurred.
            return deserialize(getString(cls.getName(), null));
        } catch (Exception e) {
            return null;
        }
    }

    public int getSelectedIndex() {
        // Returns 0 when no index has been stored.
        return getInt(KEY_SELECTED_INDEX, 0);
    }

    public void setSelectedIndex(int index) {
        putInt(KEY_SELECTED_INDEX, index);
    }

    /** The selected index of the instance made last by getInstance. */
    public static int getMode() {
        return instance.getSelectedIndex();
    }

    public static String serialize(Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(object);
        // Closing flushes the object stream's buffered bytes into the array before toByteArray
        // reads it.
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static Object deserialize(String text) throws IOException, ClassNotFoundException {
        // Null or empty text means nothing is stored, and null is returned before any decoding.
        if (text == null || text.length() == 0) {
            return null;
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
