/*
 * Saves the DataStreamReplayFragment's view state into its saveBundle, with the keys chosen by
 * replayType.
 */
package com.renvenix.x431pro.activity.mine.replay;

import com.renvenix.x431.europro4.R;

final class SaveStateRunnable implements Runnable{
	public SaveStateRunnable(DataStreamReplayFragment fragment) {
		super();
		this.fragment=fragment;
		selectAllFlag=false;
	}
	final DataStreamReplayFragment fragment;

	private boolean selectAllFlag;
	@Override
	public void run() {
		// Type 1 stores limit settings, counts and the two lists that splitDataList derives from
		// dataStreamAll; splitDataList runs first so the saved lists match the current data.
		if (1 == fragment.replayType) {
			fragment.saveBundle.putBoolean("Limit", fragment.limit);
			fragment.saveBundle.putInt("FirstMin", fragment.firstMin);
			fragment.saveBundle.putInt("FirstMax", fragment.firstMax);
			fragment.saveBundle.putInt("FirstCount", fragment.firstCount);
			fragment.saveBundle.putInt("SecondCount", fragment.secondCount);
			fragment.splitDataList(fragment.dataStreamAll);
			fragment.saveBundle.putSerializable("FirstDataList", fragment.firstDataList);
			fragment.saveBundle.putSerializable("SecondDataList", fragment.secondDataList);
		} else {
			fragment.saveBundle.putString("DataStreamMask", fragment.dataStreamMask);
			fragment.saveBundle.putString("DataStreamShow_Type", fragment.showType);
			fragment.saveBundle.putInt("DataStreamCount", fragment.dataStreamCount);
			fragment.resetBottomRightVisibilityByText(fragment.bottomMenuFragment, 
					fragment.getString(R.string.btn_selectall), selectAllFlag);
		}
	}
}
