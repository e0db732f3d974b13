/*
 * Confirmation callback that deletes every checked sample file from disk, removes those entries
 * from the fragment's list, and then redraws and reloads the list.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.SampleDsConstants;
import com.renvenix.x431pro.utils.SampleDsFileInfo;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;

import java.util.ArrayList;

final class SampleDsDeleteTask extends ConfirmDialogHelper {
	final SampleDsBottomClickListener task;
	
	SampleDsDeleteTask(SampleDsBottomClickListener listener) {
	    task = listener;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onConfirm() {
	  ArrayList<Integer> checkedIndexes = new ArrayList<Integer>();
	  for (int i = 0; i < task.fragment.sampleFiles.size(); i++) {
		  
	    SampleDsFileInfo file = task.fragment.sampleFiles.get(i);
	    if (file.isCheck()) {
	      FileUtils.deleteFile(SampleDsConstants.sampleDir + file.getFilename() + SampleDsConstants.fileExtension);
	      // Indexes are collected here because removing entries inside this loop would shift the
	      // later indexes.
	      checkedIndexes.add(Integer.valueOf(i));
	    }
	   }
	  // Removing from the highest index down keeps the lower indexes valid. For example, checked
	  // indexes 1 and 3 remove 3 first, then 1.
	  for (int j = -1 + checkedIndexes.size(); j >= 0; j--)
		  task.fragment.sampleFiles.remove(task.fragment.sampleFiles.get(checkedIndexes.get(j).intValue()));
	   task.fragment.fileAdapter.notifyDataSetChanged();
	   task.fragment.resetBottomRightViewTextByStrId(task.fragment.bottomLayout, task.fragment.getString(R.string.common_unselect), task.fragment.getString(R.string.common_select));
	   // The list is reloaded after the in-memory removal and the label reset.
	   task.fragment.refreshFileList();
	}
}
