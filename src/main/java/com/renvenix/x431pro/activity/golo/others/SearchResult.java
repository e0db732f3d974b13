package com.renvenix.x431pro.activity.golo.others;

/**
 * One user found by the friend search: id, the name shown, and whether the user is already a
 * friend.
 */
public class SearchResult {
    private final String userID;
    private final String name;
    private final boolean friend;

    public SearchResult(String userID, String name, boolean friend) {
        this.userID = userID;
        this.name = name;
        this.friend = friend;
    }

    public String getUserID() {
        return userID;
    }

    public String getName() {
        return name;
    }

    public boolean isFriend() {
        return friend;
    }
}
