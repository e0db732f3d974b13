package com.renvenix.golo3.event;

/**
 * Receives the events that an EventManager fires.
 */
public interface OnItemChangeListener {
    void onCallbackEvent(Object sender, int eventId, Object... args);
}
