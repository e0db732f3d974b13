/*
 * Holds one process-wide ListenerRegistry instance, created lazily on the first getInstance call.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.data.ListenerRegistry;

public class MineSingleton extends ListenerRegistry {
    private static volatile MineSingleton instance;

    static {
        MineSingleton.instance = null;
    }

    public static MineSingleton getInstance() {
        // Double-checked locking uses the volatile field and a second null check inside the lock,
        // so two threads cannot each create an instance.
        if (MineSingleton.instance == null) {
            synchronized (MineSingleton.class) {
                if (MineSingleton.instance == null) {
                    MineSingleton.instance = new MineSingleton();
                }
            }
        }
        return MineSingleton.instance;
    }
}
