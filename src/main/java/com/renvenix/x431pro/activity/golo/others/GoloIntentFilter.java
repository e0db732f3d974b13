package com.renvenix.x431pro.activity.golo.others;

import android.content.IntentFilter;

/**
 * The broadcasts that switch the IM screen's panes: a chat room, friend verification, the message
 * list and the friend list.
 */
public class GoloIntentFilter extends IntentFilter {
    public GoloIntentFilter() {
        addAction("ShowMessageFragment");
        addAction("friend_verication");
        addAction("showSubFragment");
        addAction("showTabSubjectFragment");
    }
}
