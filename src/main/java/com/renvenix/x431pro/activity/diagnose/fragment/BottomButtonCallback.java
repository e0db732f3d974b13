/*
 * Bridges the data-stream button callbacks to the fragment: buttons 3, 4 and 5 replay a click on
 * the matching bottom-right view of DataStreamShowFragment, and clearing stream data resets the
 * fragment's data stream.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.control.DataStreamButtonCallback;

class BottomButtonCallback implements DataStreamButtonCallback {
	final DataStreamShowFragment fragment;
	BottomButtonCallback(DataStreamShowFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void clickBottomButton5() {
		fragment.getBottomRightView(5).performClick();
	}

	@Override
	public void clickBottomButton4() {
		fragment.getBottomRightView(4).performClick();
	}

	@Override
	public void clickBottomButton3() {
		fragment.getBottomRightView(3).performClick();
	}

	@Override
	public void clearStreamData() {
		fragment.resetDataStream();
	}
}
