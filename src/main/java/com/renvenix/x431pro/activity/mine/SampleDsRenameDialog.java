/*
 * Input dialog that renames one sample file inside the sample directory. On success it updates the
 * matching list entry's name and clears every check. Invalid or duplicate names show a toast and
 * keep the dialog open. Otherwise the dialog closes after the attempt, whether or not the rename
 * worked.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Context;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.SampleDsConstants;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.InputDialog;

import java.io.File;

final class SampleDsRenameDialog extends InputDialog
{
  /**
   * Holds the current file name without suffix (the constructor stores oldName here), not a
   * directory.
   */
  final String fileDir;
  final String fileSuffix;
  /**
   * Index of the entry in the fragment's sampleFiles; it must still point at the renamed file when
   * the rename succeeds.
   */
  final int itemIndex;
  final ShowSampleDSFragment fragment;

  SampleDsRenameDialog(ShowSampleDSFragment fragment, Context context, String title, String defaultText, String suffix, String oldName, int index)
  {
      super(context, title, defaultText);
	  this.fragment=fragment;
      this.fileSuffix = suffix;
      this.fileDir = oldName;
      this.itemIndex = index;
  }

  @Override
  public final void onInputCancelled()
  {
    dismiss();
  }

  @Override
  public final void onInputConfirmed(String newName) {
    if ((StringUtils.isEmpty(newName)) || (!com.renvenix.common.utils.StringUtils.isValidFileName(newName)))
    {
      ToastUtils.show(this.fragment.mContext, this.fragment.getString(R.string.invalid_rename));
      return;
    }
    // Both paths are sampleDir + name + suffix. For example, renaming a to b first checks that
    // sampleDir + b + suffix does not exist, then renames sampleDir + a + suffix.
    File targetFile = new File(SampleDsConstants.sampleDir + newName + this.fileSuffix);
    if (targetFile.exists()) {
      ToastUtils.show(this.fragment.mContext, this.fragment.getString(R.string.duplicate_rename));
      return;
    }
    String sourcePath = SampleDsConstants.sampleDir + this.fileDir + this.fileSuffix;
    File sourceFile = new File(sourcePath);
    boolean renamed = FileUtils.renameFile(sourceFile, newName + this.fileSuffix);
    if (renamed) {
      // Only the in-memory entry's name changes; the list is not read again from disk here.
      this.fragment.sampleFiles.get(this.itemIndex).setFilename(newName);
      this.fragment.fileAdapter.uncheckAll();
      this.fragment.resetBottomRightViewTextByStrId(this.fragment.bottomLayout, this.fragment.getString(R.string.common_unselect), this.fragment.getString(R.string.common_select));
      ToastUtils.show(this.fragment.mContext, this.fragment.getResources().getString(R.string.rename_success));
    }else {
      ToastUtils.show(this.fragment.mContext, this.fragment.getResources().getString(R.string.rename_fail));
    }
    dismiss();
  }
}
