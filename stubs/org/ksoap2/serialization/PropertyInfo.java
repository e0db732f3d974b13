package org.ksoap2.serialization;

/**
 * STAND-IN for ksoap2-android's PropertyInfo: the name, type and value of one property of a
 * SoapObject.
 */
public class PropertyInfo {
    private String name;
    private Object type;
    private Object value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
