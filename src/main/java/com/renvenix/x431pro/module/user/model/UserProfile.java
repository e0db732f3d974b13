/*
 * Holds the signed-in account read-only. There are no setters, so the fields are filled only from
 * outside the accessors, as when the answer is parsed into UserProfileResponse, and any field left
 * unfilled reads as null. All values are plain strings with no checks.
 */
package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * The signed-in user's account: kept in the preferences under this class's name after a login.
 */
public class UserProfile extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private String user_id;
    private String user_name;
    private String nick_name;
    private String mobile;
    private String email;
    private String country;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getCountry() {
        return country;
    }
}
