/*
 * Keeps one pending packet and resends it on a daemon timer thread until ack clears it; track
 * starts the timer on its first call, and destroy stops it so a later track starts a new one.
 */
package com.renvenix.socket.packet;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Resends the last tracked frame until the server acknowledges it; after maxRetries resends the
 * owner is told through the callback.
 */
public class SendChecker {
	public interface Owner {
		void resend(Packet packet);

		void onRetryExhausted();
	}

	public volatile boolean active = false;
	private final Owner owner;
	private final long interval;
	private final int maxRetries;
	private Timer timer;
	private Packet pending;
	private int retries;

	public SendChecker(Owner owner, long interval, int maxRetries) {
		this.owner = owner;
		this.interval = interval;
		this.maxRetries = maxRetries;
	}

	public synchronized void track(Packet packet) {
		pending = packet;
		retries = 0;
		// A later track only replaces the packet and restarts the count; the running timer keeps
		// its schedule.
		if (timer == null) {
			timer = new Timer("SendChecker", true);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					check();
				}
			}, interval, interval);
			active = true;
		}
	}

	public synchronized void ack() {
		pending = null;
		retries = 0;
	}

	synchronized void check() {
		if (pending == null) {
			return;
		}
		// With maxRetries 3, ticks one to three resend and the fourth drops the packet and calls
		// onRetryExhausted.
		if (retries >= maxRetries) {
			pending = null;
			owner.onRetryExhausted();
			return;
		}
		retries++;
		owner.resend(pending);
	}

	public synchronized void destroy() {
		active = false;
		pending = null;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
