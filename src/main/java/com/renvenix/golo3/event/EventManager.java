/*
 * Delivers integer events to the listeners registered for them, one manager per key class. A
 * listener gives its event ids once; fireEvent picks the listeners whose ids include the event and
 * posts their calls to the main thread. Registration and picking share one lock, so the calling
 * thread can be any.
 */
package com.renvenix.golo3.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One event bus per key class: listeners register for event ids and fireEvent delivers the event
 * to them on the main thread.
 */
public final class EventManager {
    /**
     * Kept for the life of the process; each key class gets its own manager, made on first
     * request.
     */
    private static final Map<Class<?>, EventManager> managers = new HashMap<Class<?>, EventManager>();
    private final Map<OnItemChangeListener, int[]> listeners = new HashMap<OnItemChangeListener, int[]>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private EventManager() {
    }

    public static synchronized EventManager getInstance(Class<?> key) {
        EventManager manager = managers.get(key);
        if (manager == null) {
            manager = new EventManager();
            managers.put(key, manager);
        }
        return manager;
    }

    public synchronized void register(OnItemChangeListener listener, int... eventIds) {
        // Registering the same listener again replaces its ids rather than adding to them.
        listeners.put(listener, eventIds);
    }

    public synchronized void unregister(OnItemChangeListener listener) {
        listeners.remove(listener);
    }

    public void fireEvent(final int eventId, final Object... args) {
        // Matching listeners are copied under the lock and called later, so one unregistered after
        // this call still gets this event.
        final List<OnItemChangeListener> targets = new ArrayList<OnItemChangeListener>();
        synchronized (this) {
            for (Map.Entry<OnItemChangeListener, int[]> entry : listeners.entrySet()) {
                for (int id : entry.getValue()) {
                    if (id == eventId) {
                        targets.add(entry.getKey());
                        break;
                    }
                }
            }
        }
        // Posted even when no listener matches; delivery is asynchronous even when fired from the
        // main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnItemChangeListener listener : targets) {
                    listener.onCallbackEvent(EventManager.this, eventId, args);
                }
            }
        });
    }
}
