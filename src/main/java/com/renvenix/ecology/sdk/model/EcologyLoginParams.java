package com.renvenix.ecology.sdk.model;

import java.io.Serializable;

/**
 * The sign-in the diagnostic app hands to the store (ecology) app when it starts it: the user, the
 * token, whether the pick-up screen (is_car "1") or the work orders are wanted, and the caller's
 * theme, version and package.
 */
public class EcologyLoginParams implements Serializable {
    private static final long serialVersionUID = 1L;
    private int theme;
    private String is_car;
    private String user_id;
    private String user_name;
    private String pass_word;
    private String token;
    private String user_phone;
    private String version;
    private String packageName;

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setIs_car(String is_car) {
        this.is_car = is_car;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setPass_word(String pass_word) {
        this.pass_word = pass_word;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
