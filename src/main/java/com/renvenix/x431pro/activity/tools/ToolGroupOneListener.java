/*
 * Turns a tap in the first tool row of ToolsFragmentNew into a tool code for ToolLauncher, using
 * that fragment's context. Positions 0 to 4 follow the order in which that row's items are added.
 */
package com.renvenix.x431pro.activity.tools;

import com.renvenix.x431pro.widget.OnItemSelectListener;

final class ToolGroupOneListener implements OnItemSelectListener {
	final ToolsFragmentNew fragment;

	ToolGroupOneListener(ToolsFragmentNew fragment) {
		this.fragment = fragment;

    }

	@Override
	public final void onItemSelected(int position) {
		switch (position) {
		case 0:// 示波器
			ToolLauncher.getInstance().launchTool(fragment.mContext, 262144);
			break;
		case 1:// 传感器
			ToolLauncher.getInstance().launchTool(fragment.mContext, 2097152);
			break;
		case 2:// 万用表
			// Evaluates to 4194304, half of the battery-test code used in case 3.
			ToolLauncher.getInstance().launchTool(fragment.mContext, 8388608 / 2);
			break;
		case 3:// 蓄电池检测
			ToolLauncher.getInstance().launchTool(fragment.mContext, 8388608);
			break;
		case 4:// 拍照
			ToolLauncher.getInstance().launchTool(fragment.mContext, 1048576);
			break;
		// Positions without a tool are ignored.
		default:
			break;
		}

		return;
	}
	
}
