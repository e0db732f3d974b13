package com.renvenix.x431pro.module.info;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The names a screen shows in place of the engine's texts (titles of data streams, fault code
 * descriptions, special-function cells): engine text to shown text; null when there is none.
 */
public class DataStreamNameMap implements Serializable {
    private static final long serialVersionUID = 1L;

    private Map<String, String> map;

    public DataStreamNameMap() {
        this(new HashMap<String, String>());
    }

    public DataStreamNameMap(Map<String, String> map) {
        this.map = map;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
