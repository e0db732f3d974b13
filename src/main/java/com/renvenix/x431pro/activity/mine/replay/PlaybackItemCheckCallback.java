/*
 * Handles taps on data stream items unless the replay tag value is 1. It toggles the item, keeps
 * checkedCount in step, and undoes any check past maxCheckCount. It then sends message 4 with arg1
 * set to 1 only when every item is checked.
 */
package com.renvenix.x431pro.activity.mine.replay;

import android.os.Message;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.adapter.SelectMenuItemListener;

final class PlaybackItemCheckCallback implements SelectMenuItemListener{
	PlaybackItemCheckCallback(PlaybackHandler parent) {
		this.outerHandler=parent;
	}
	final PlaybackHandler outerHandler;
	@Override
	public void onItemClicked(int item) {
		if (1 != outerHandler.fragment.replayTag.mValue) {
			boolean checked = outerHandler.fragment.selectMenuAdapter.toggleItem(item);
			// For example, with a limit of 10 and 10 checked, one more check makes 11, so the
			// toast shows, the item is unchecked and the count returns to 10.
			outerHandler.fragment.checkedCount =outerHandler.fragment.checkedCount+( checked? 1 : -1);
			if(outerHandler.fragment.checkedCount>outerHandler.fragment.maxCheckCount){
				ToastUtils.show(outerHandler.fragment.mContext,
						String.format(outerHandler.fragment.getString(R.string.toast_replay_datastream_check),
								outerHandler.fragment.maxCheckCount));
				outerHandler.fragment.selectMenuAdapter.uncheckItem(item);
				outerHandler.fragment.checkedCount--;
			}
			Message translation=new Message();
			translation.what = 4;
			if(outerHandler.fragment.selectMenuList.size()==outerHandler.fragment.selectMenuAdapter.countChecked()){
				translation.arg1=1;
			}else{
				translation.arg1=0;
			}
			outerHandler.fragment.handler.sendMessage(translation);
		}

	}

}
