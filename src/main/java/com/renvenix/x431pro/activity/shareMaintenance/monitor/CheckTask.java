/*
 * Timer task that asks its RemainingTimeChecker's request manager to run request 1008600, with the
 * checker as listener.
 */
package com.renvenix.x431pro.activity.shareMaintenance.monitor;

import java.util.TimerTask;

final class CheckTask extends TimerTask {
	final RemainingTimeChecker owner;
	CheckTask(RemainingTimeChecker rem) {
		owner = rem;
	}
   @Override
	public void run() {
		owner.requestManager.request(1008600, false, owner);
	}
}
