/*
 * Tab guard for list mode that never refuses: each validation sets the fragment's replayMode to 0
 * and allows the switch.
 */
package com.renvenix.x431pro.activity.mine.replay;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.tab.ValidatedTab;

final class ListModeResetAction extends ValidatedTab {
	ListModeResetAction(DataStreamReplayFragment fragment, View customView) {
		super(customView);
		this.fragment = fragment;
	}

	final DataStreamReplayFragment fragment;

	@Override
	public boolean validate() {
		fragment.replayMode = 0;
		return true;
	}

}
