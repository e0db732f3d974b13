package com.renvenix.x431pro.utils;

/** Told that an action has taken place. */
public interface ActionCallback {
	void onEvent();
}
