/*
 * Entity carrying a user's id and a status value named bool, both kept as strings with plain
 * getters and setters.
 */
package com.renvenix.x431pro.activity.version;

import com.renvenix.x431pro.module.base.BaseEntity;

public final class UserStatusInfo extends BaseEntity {
    public final String getBool() {
        return bool;
    }

    public final String getUser_id() {
        return user_id;
    }

    public final void setBool(String bool) {
        this.bool = bool;
    }

    public final void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    String bool;
    String user_id;
}
