/*
 * Tab guard for graph mode. It allows the switch only when the fragment's dataStreamMask contains
 * a "1", and in that case sets replayMode to 2; otherwise it shows a toast asking for one item and
 * refuses.
 */
package com.renvenix.x431pro.activity.mine.replay;

import android.view.View;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.tab.ValidatedTab;

final class GraphModeCheckAction extends ValidatedTab {

    GraphModeCheckAction(DataStreamReplayFragment fragment, View customView) {
        super(customView);
        this.fragment=fragment;
    }
    final DataStreamReplayFragment fragment;
	@Override
	public boolean validate() {
		boolean flag = false;
		if(fragment.dataStreamMask.contains("1")){
			flag=true;
			fragment.replayMode=2;
		}else {
			ToastUtils.show(fragment.getActivity(), R.string.toast_need_one_item);
			flag=false;
		}
		return flag;
	}
}
