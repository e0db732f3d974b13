/*
 * Holds the cloud's answer to a login, read from its JSON: the outer response carries a nested
 * Data object with the session token, the user id, the user profile and the account's serial
 * numbers. No setters exist, so other code can only read these values.
 */
package com.renvenix.x431pro.module.login.model;

import com.renvenix.x431pro.module.base.BaseEntity;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.user.model.UserProfile;

import java.util.List;

/**
 * The cloud's answer to a login: the session token, the user and the serial numbers bound to the
 * account.
 */
public class TokenResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null unless the answer carries a data object.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data extends BaseEntity {
        private static final long serialVersionUID = 1L;
        private String token;
        private String user_id;
        private UserProfile user;
        private List<String> serialNos;

        public String getToken() {
            return token;
        }

        public String getUser_id() {
            return user_id;
        }

        public UserProfile getUser() {
            return user;
        }

        public List<String> getSerialNos() {
            return serialNos;
        }
    }
}
