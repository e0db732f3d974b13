/*
 * Keeps one ValueListener per domain string and pushes an integer state to all of them; the last
 * nonzero state is stored for reapplyState.
 */
package com.renvenix.x431pro.data;

import java.util.HashMap;

public class ListenerRegistry {

	private HashMap<String, ValueListener> listeners;

	public int state;

	public ListenerRegistry() {
		state = 0;
		listeners = new HashMap<String, ValueListener>();
	}

	public final void applyState(int newState) {
		if (listeners != null && !listeners.isEmpty()) {
			for (ValueListener listener : listeners.values()) {
				listener.onValueChanged(newState);
			}
		}
		// Zero is still broadcast but never stored, so reapplyState resends the last nonzero
		// value.
		if (newState != 0) {
			state = newState;
		}
	}

	/**
	 * Registering under an existing domain replaces that listener.
	 */
	public final void registerListener(ValueListener listener, String domain) {
		if (listeners != null) {
			listeners.put(domain, listener);

		}
	}

	public final void unregisterListener(String domain) {
		if (listeners != null) {
			if (domain != null) {
				if (listeners.containsKey(domain)) {
					listeners.remove(domain);
				}
			}
		}
	}

	public final void reapplyState() {
		applyState(state);
	}
}
