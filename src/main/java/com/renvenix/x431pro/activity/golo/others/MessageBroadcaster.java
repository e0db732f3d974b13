package com.renvenix.x431pro.activity.golo.others;

import com.renvenix.im.ImManager;
import com.renvenix.x431pro.activity.GDApplication;

/**
 * Tells the IM listeners of an event (ImManager's event types, e.g. 40021 friends changed).
 */
public final class MessageBroadcaster {
    private MessageBroadcaster() {
    }

    public static void sendMessage(int type) {
        ImManager.getInstance(GDApplication.getContext()).notifyEvent(type);
    }
}
