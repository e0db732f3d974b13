/*
 * Click handler for the activate button of the no-connector dialog; it makes the receiver's main
 * activity show ConnectorActivateFragment by class name.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.mine.ConnectorActivateFragment;

final class ConnectorActivateClickListener implements View.OnClickListener{
	
	final MainActivityActionReceiver receiver;
	
	ConnectorActivateClickListener(MainActivityActionReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onClick(View v) {
		receiver.mainActivity.showFragmentByName(ConnectorActivateFragment.class.getName());
	}

}
