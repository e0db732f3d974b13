package com.renvenix.x431pro.activity.golo.listener;

/**
 * Told which user was picked: the shown name, the user id, and whether it was selected.
 */
public interface UserSelectListener {
    void onUserSelected(String name, String userId, boolean selected);
}
