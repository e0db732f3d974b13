/*
 * Turns a tap in the second tool row of ToolsFragmentNew into a tool code for ToolLauncher. Only
 * positions 0 to 2 launch anything.
 */
package com.renvenix.x431pro.activity.tools;

import com.renvenix.x431pro.widget.OnItemSelectListener;

final class ToolGroupTwoListener implements OnItemSelectListener {
	final ToolsFragmentNew fragment;

    ToolGroupTwoListener(ToolsFragmentNew fragment) {
    	this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(int position) {
        switch (position) {
        case 0:// 内窥镜
        	ToolLauncher.getInstance().launchTool(fragment.mContext, 524288);
            break;
        case 1:// 浏览器 
            ToolLauncher.getInstance().launchTool(fragment.mContext, 8192);
            break;
        case 2:// 点火分析
            ToolLauncher.getInstance().launchTool(fragment.mContext, 16777216);
            break;
        // Positions 3 and 4 are the two extra items ToolsFragmentNew adds to this row, so tapping
        // them does nothing.
        default:
            break;
        }
        
        return;
    }
}
