package com.renvenix.framework.network.soap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Turns a web-service answer (a SoapObject) into JSON text for Gson: each property becomes a member
 * under its name, nested objects become objects, text stays text; a name that occurs more than once
 * becomes an array, as do the list columns named by the caller.
 */
public final class SoapJsonParser {
    private static SoapJsonParser instance;

    private SoapJsonParser() {
    }

    public static synchronized SoapJsonParser getInstance() {
        if (instance == null) {
            instance = new SoapJsonParser();
        }
        return instance;
    }

    public String parse(SoapObject soapObject) {
        return toJson(soapObject, new HashSet<String>()).toString();
    }

    /**
     * As parse(soapObject), but the properties named in columns, and those the bean type declares as
     * lists or arrays, are arrays even when they occur once.
     */
    public String parse(SoapObject soapObject, Class<?> type, String[] columns) {
        Set<String> arrays = new HashSet<String>(Arrays.asList(columns));
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType().isArray() || Collection.class.isAssignableFrom(field.getType())) {
                    arrays.add(field.getName());
                }
            }
        }
        return toJson(soapObject, arrays).toString();
    }

    private JsonObject toJson(SoapObject soapObject, Set<String> arrays) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < soapObject.getPropertyCount(); i++) {
            PropertyInfo info = soapObject.getPropertyInfo(i);
            String name = info.getName();
            JsonElement value = toJson(info.getValue(), arrays);
            JsonElement present = json.get(name);
            if (present == null) {
                if (arrays.contains(name)) {
                    JsonArray array = new JsonArray();
                    array.add(value);
                    json.add(name, array);
                } else {
                    json.add(name, value);
                }
            } else if (present.isJsonArray()) {
                present.getAsJsonArray().add(value);
            } else {
                JsonArray array = new JsonArray();
                array.add(present);
                array.add(value);
                json.add(name, array);
            }
        }
        return json;
    }

    private JsonElement toJson(Object value, Set<String> arrays) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof SoapObject) {
            return toJson((SoapObject) value, arrays);
        }
        return new JsonPrimitive(value.toString());
    }
}
