/*
 * Acts on the fragment's sampleFiles, whose per-file check flags hold the selection. It counts the
 * checked files first, then branches on the tapped position. Delete waits for the confirmation
 * dialog of SampleDsDeleteTask, and the one-file action opens the fragment's rename dialog.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.menu.ItemActionListener;

/**
 * Bottom menu for the sample data stream list: 0 toggles select all, 1 deletes, 2 needs exactly
 * one checked file, and 3 resets the selection before calling reloadList.
 */
final class SampleDsBottomClickListener implements ItemActionListener {
	final ShowSampleDSFragment fragment;
	
	SampleDsBottomClickListener(ShowSampleDSFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemAction(int position, View view) {
	  // Count the checked sample files
	  SampleDsFileAdapter countAdapter = fragment.fileAdapter;
	  int checkedCount;
	  // A null or empty list counts as 0 checked.
	  if ((countAdapter.fragment.sampleFiles != null) && (countAdapter.fragment.sampleFiles.size() > 0)) {
		  checkedCount = 0;
		  for (int n = 0; n < countAdapter.fragment.sampleFiles.size(); n++) {
			  if (countAdapter.fragment.sampleFiles.get(n).isCheck()) {
				  checkedCount++;
			  }
		  }
	  } else {
		  checkedCount = 0;
	  }
	  switch (position) {
	    case 0: {
	    	// The text of bottom entry 0 is compared with the unselect label, ignoring case. If it
	    	// reads unselect, every file is unchecked, selectedCount drops to 0 and the label
	    	// returns to select.
	    	if(fragment.getString(R.string.common_unselect).equalsIgnoreCase(fragment.getBottomRightViewText(fragment.bottomLayout, 0))) {
	    		fragment.selectedCount = 0;
	            fragment.fileAdapter.uncheckAll();
	    	    fragment.resetBottomRightViewTextByStrId(fragment.bottomLayout, fragment.getString(R.string.common_unselect), fragment.getString(R.string.common_select));
	          } else if(fragment.sampleFiles.size() > fragment.maxSelectCount) {
	        	        fragment.selectedCount = fragment.maxSelectCount;
	        	        SampleDsFileAdapter limitedAdapter = fragment.fileAdapter;
	        	        int limit = fragment.maxSelectCount;
	        	        if ((limitedAdapter.fragment.sampleFiles != null) && (limitedAdapter.fragment.sampleFiles.size() > 0)) {
	        	        	for(int n = 0; n < limit; n++) {
	        	        		limitedAdapter.fragment.sampleFiles.get(n).setCheck(true);
	        	        	}
	        	        	limitedAdapter.notifyDataSetChanged();
	        	        }
	        	        fragment.resetBottomRightViewTextByStrId(fragment.bottomLayout, fragment.getString(R.string.common_select), fragment.getString(R.string.common_unselect));
	          } else if(fragment.sampleFiles.size() > 0) {
	                  SampleDsFileAdapter allAdapter = fragment.fileAdapter;
	                  if ((allAdapter.fragment.sampleFiles != null) && (allAdapter.fragment.sampleFiles.size() > 0)) {
	                	  for(int m = 0; m < allAdapter.fragment.sampleFiles.size(); m++) {
	                          allAdapter.fragment.sampleFiles.get(m).setCheck(true);
	                      }
	                      allAdapter.notifyDataSetChanged();
	                  }
	                  fragment.resetBottomRightViewTextByStrId(fragment.bottomLayout, fragment.getString(R.string.common_select), fragment.getString(R.string.common_unselect));
	          } else {
	                  fragment.resetBottomRightViewTextByStrId(fragment.bottomLayout, fragment.getString(R.string.common_unselect), fragment.getString(R.string.common_select));
	          }
	      break;
	    }
	    case 1: {
	    	 if(checkedCount == 0) {
	    		 ToastUtils.show(fragment.getActivity(), R.string.common_unselect_any);
	         } else {
	        	 // Files are removed only in SampleDsDeleteTask.onConfirm, after the user
	        	 // confirms.
	        	 new SampleDsDeleteTask(this).showDialogWithResId(fragment.getActivity(), R.string.dialog_title_default, R.string.is_del_message, true);
	         }
	    	break;
	      }
	    case 2: {
	      if (checkedCount == 0) {
	    	  ToastUtils.show(fragment.getActivity(), R.string.common_unselect_any);
	      } else
	      {
	        // More than one checked file shows a toast and returns without opening the rename
	        // dialog.
	        if (checkedCount > 1) {
	        	ToastUtils.show(fragment.getActivity(), R.string.toast_need_only_one_report);
	         return;
	        }
	       fragment.showRenameDialog();
	     }
	   }break;
	    case 3: {
	    	fragment.resetSelection();
	    	fragment.reloadList();
	    	break;
	    
	    }
	    default:
	      break;
	  }
	}
}
