package com.renvenix.x431pro.logic;

/**
 * The last state of the remote diagnosis that DiagnoseHandler recorded. State 3 means the session
 * was stopped; the next start asks once whether a stop was requested.
 */
public final class RemoteStatusRecorder {
	public static final int STATE_STOPPED = 3;
	private static int state;

	private RemoteStatusRecorder() {
	}

	public static synchronized void record(int newState) {
		state = newState;
	}

	/** True once after a stop was recorded. */
	public static synchronized boolean isStopRequested() {
		boolean stop = state == STATE_STOPPED;
		state = 0;
		return stop;
	}
}
