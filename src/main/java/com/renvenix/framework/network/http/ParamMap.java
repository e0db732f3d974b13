package com.renvenix.framework.network.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in the order they were put, written as a form or URL query.
 */
public class ParamMap extends LinkedHashMap<String, String> {
    private static final long serialVersionUID = 1L;

    public ParamMap() {
    }

    public ParamMap(String key, String value) {
        put(key, value);
    }

    /** key=value pairs joined with '&', each part URL-encoded in UTF-8. */
    public String toQuery() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                if (entry.getValue() != null) {
                    sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
