/*
 * Runnable, posted with a delay by NetworkStateReceiver, that asks the shared GpsLocator for a new
 * location using the main activity's context.
 */
package com.renvenix.x431pro.activity;

import com.renvenix.x431pro.module.cloud.model.GpsLocator;

final class CloudRefreshTask implements Runnable {
	final NetworkStateReceiver receiver;
	
	CloudRefreshTask(NetworkStateReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		GpsLocator.getInstance(receiver.mainActivity.context).requestLocation(
				true);
	}

}
