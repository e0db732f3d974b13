/*
 * Updates the report pager's bottom menu from messages, and drops any message that arrives when
 * the fragment is not added. Message 0 swaps the select and unselect label according to arg1.
 * Message 1 refreshes the view and chooses which bottom entries show for the page index in obj. It
 * then sets the select label from how many items on that page are selected. Any other what value
 * is ignored.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;

final class ReportPagersHandler extends Handler{
    final ReportPagersFragment fragment;
    
    ReportPagersHandler(ReportPagersFragment fragment)
    {
    	this.fragment = fragment;
    }
    @Override
    public final void handleMessage(Message message) {
    	// The getString calls below need the fragment attached to an activity, which isAdded
    	// guards.
    	if (fragment.isAdded()) {
    	    switch (message.what) {
    	        case 0: {
    	        	Log.i("Velmar", "msg.what="+message.what);
    	            // Any nonzero arg1 means everything is selected, so the entry labelled select
    	            // becomes unselect. Zero turns it back.
    	            boolean allSelected = 0 != message.arg1;
    	            if (allSelected) {
    	            	fragment.resetBottomRightViewTextByStrId(fragment.bottomLayout, fragment.getString(R.string.common_select), fragment.getString(R.string.common_unselect));
    	            } else {
    	            	fragment.resetBottomRightViewTextByStrId(fragment.bottomLayout, fragment.getString(R.string.common_unselect), fragment.getString(R.string.common_select));
    	            }
    	            return;
    	        }
    	        case 1: {
    	        	fragment.refreshView();
    	            // obj must be a non-null Integer page index; unboxing a null would throw.
    	            int i = ((Integer)message.obj).intValue();
    	            // The filter entry shows only on page 0.
    	            if (i == 0)
    	            	fragment.resetBottomRightVisibilityByText(fragment.bottomLayout, fragment.getString(R.string.filter), true);
    	            else {
    	            	fragment.resetBottomRightVisibilityByText(fragment.bottomLayout, fragment.getString(R.string.filter), false);
    	            }
    	            // Page 1 has no selection entries. It hides select, unselect, delete and
    	            // rename, and shows more instead. Every other page shows the selection entries
    	            // and share, and hides more.
    	            if (i == 1) {
    	            	fragment.resetBottomRightVisibilityByText(fragment.bottomLayout, fragment.getString(R.string.common_select), false);
    	            	fragment.resetBottomRightVisibilityByText(fragment.bottomLayout, fragment.getString(R.string.common_unselect), false);
    	                
    	                // Boolean.parseBoolean is true only for the text true, ignoring case, so
    	                // null or any other value hides share.
    	                if (Boolean.parseBoolean(GDApplication.getShareEnabled()) == true) {
    	                	fragment.resetBottomRightVisibilityByText(fragment.bottomLayout, fragment.getString(R.string.btn_share), true);
	    	            }
    	                else {
    	                	fragment.resetBottomRightVisibilityByText(fragment.bottomLayout, fragment.getString(R.string.btn_share), false);
    	                }
    	                
    	                fragment.resetBottomRightVisibilityByText(fragment.bottomLayout, fragment.getString(R.string.btn_del), false);
    	                fragment.resetBottomRightVisibilityByText(fragment.bottomLayout, fragment.getString(R.string.btn_rename), false);
    	                fragment.resetBottomRightVisibilityByText(fragment.bottomLayout, fragment.getString(R.string.btn_more), true);
    	            }
    	            else {
    	            	fragment.resetBottomRightVisibilityByText(fragment.bottomLayout, fragment.getString(R.string.common_select), true);
    	            	fragment.resetBottomRightVisibilityByText(fragment.bottomLayout, fragment.getString(R.string.common_unselect), true);
    	            	fragment.resetBottomRightVisibilityByText(fragment.bottomLayout, fragment.getString(R.string.btn_share), true);
    	            	fragment.resetBottomRightVisibilityByText(fragment.bottomLayout, fragment.getString(R.string.btn_del), true);
    	            	fragment.resetBottomRightVisibilityByText(fragment.bottomLayout, fragment.getString(R.string.btn_rename), true);
    	            	fragment.resetBottomRightVisibilityByText(fragment.bottomLayout, fragment.getString(R.string.btn_more), false);
    	            }
    	            // Both counts stay 0 on pages other than 0 and 2, so the check below picks the
    	            // select label there.
    	            int totalCount = 0;
    	            int selectedCount = 0;
    	            if (fragment.getCurrentPage() == 0) {
    	            	selectedCount = fragment.getSelectedReports(fragment.reportList).size();
    	                totalCount = fragment.reportList.size();
    	            }
    	            else if (fragment.getCurrentPage() == 2) {
    	            	selectedCount = fragment.getSelectedRecords(fragment.reportRecordList).size();
    	                totalCount = fragment.reportRecordList.size();
    	            }
    	             // The label reads unselect only when every item is selected and there is at
    	             // least one. For example, 3 of 3 gives unselect, while 2 of 3 or 0 of 0 gives
    	             // select.
    	             if ((selectedCount != totalCount) || (totalCount == 0)) {
    	            	 fragment.resetBottomRightViewTextByStrId(fragment.bottomLayout, fragment.getString(R.string.common_unselect), fragment.getString(R.string.common_select));
    	            } else {
    	            	fragment.resetBottomRightViewTextByStrId(fragment.bottomLayout, fragment.getString(R.string.common_select), fragment.getString(R.string.common_unselect));
    	            }
    	            return;
    	        }
    	        default: {
    	            return;
    	        }
    	    }
    	  }
    }
}
