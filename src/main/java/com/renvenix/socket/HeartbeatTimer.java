/*
 * Schedules HeartbeatRunnable for one controller on a single-thread scheduler, created on the
 * first start and reused by later starts. start and stop are synchronized, so a restart cancels
 * the old task before scheduling the next.
 */
package com.renvenix.socket;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs the owner's sendHeartbeat at a fixed period; start restarts the period.
 */
final class HeartbeatTimer {
	private final BaseSocketController owner;
	private final long period;
	private ScheduledExecutorService scheduler;
	private ScheduledFuture<?> future;

	HeartbeatTimer(BaseSocketController owner, long period) {
		this.owner = owner;
		this.period = period;
	}

	synchronized void start() {
		stop();
		if (scheduler == null) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
		}
		future = scheduler.scheduleAtFixedRate(new HeartbeatRunnable(owner), period, period, TimeUnit.MILLISECONDS);
	}

	synchronized void stop() {
		if (future != null) {
			// cancel(false) lets a heartbeat that is already running finish.
			future.cancel(false);
			future = null;
		}
	}
}
