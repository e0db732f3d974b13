package com.renvenix.x431pro.activity.help;

/**
 * Told when a ProgressListener starts reading the help index and when it has ended (on the main
 * thread both).
 */
public abstract class ProgressAsyncTaskCallback {
	public abstract void start();

	public abstract void end();
}
