/*
 * Loads a diagnosis report through the native JniX431FileTest reader and turns it into per-sample
 * lists of data stream beans. It writes every result straight into DiagnosisPlaybackFragment
 * fields such as the reader, handle, counts, names, units, values, allDataList and selectMenuList,
 * which the fragment's handler later reads. The outcome is reported as handler messages: 0 for
 * progress, 1 for a finished load, 2 for a read error, 3 for a missing file and 5 for a file of 2
 * MiB or more.
 */
package com.renvenix.x431pro.activity.mine.replay;

import android.os.Message;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.mycar.jni.JniX431FileTest;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.io.File;
import java.util.ArrayList;

final class FileLoadRunnable implements Runnable {
	final DiagnosisPlaybackFragment fragment;

	FileLoadRunnable(DiagnosisPlaybackFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// A fragment detached from its activity has nothing to load into, so the run stops before
		// touching any shared state.
		if (fragment.getActivity() == null) {
			return;
		}
		ArrayList<BasicDataStreamBean> tmpList = new ArrayList<BasicDataStreamBean>();
		File tmpFile = new File(fragment.reportPath);
		// Old rows are cleared so that a new run does not append to the previous report;
		// selectMenuList must already exist at this point.
		if (fragment.allDataList != null) {
			fragment.allDataList.clear();
		}

		fragment.selectMenuList.clear();
		// Tracks whether the native file is open, so the catch block closes it only after openFile
		// succeeded and before the normal close has run.
		boolean fileOpen = false;
		try {
			if (tmpFile.exists()) {
				if (ThemeUtils.getFileSize(tmpFile) < 2097152L) {
					fragment.fileReader = new JniX431FileTest();
					fragment.jniInstance = fragment.fileReader.init();
					fragment.fileHandle = fragment.fileReader.openFile(fragment.reportPath, fragment.jniInstance);
					// A zero handle sends only message 2 and ends the load.
					if (0 == fragment.fileHandle) {
						fragment.handler.obtainMessage(2).sendToTarget();
						return;
					} else {
						fileOpen = true;
						// The header is read in a fixed order: the group id comes from the handle,
						// then the item count, column count, names, units and first item count are
						// each read by group id.
						fragment.groupId = fragment.fileReader.readGroupId(fragment.fileHandle);
						fragment.groupItemCount = fragment.fileReader.readGroupItemCount(fragment.groupId);
						fragment.columnCount = fragment.fileReader.readGroupItemColCount(fragment.groupId);
						fragment.dsNames = fragment.fileReader.readDsNames(fragment.groupId,
								fragment.columnCount);
						fragment.dsUnits = fragment.fileReader.readDsunitstrs(fragment.groupId,
								fragment.columnCount);
						fragment.firstItemCount = fragment.fileReader.readDsDataFirstItemCount(
								fragment.groupId);
						// Ranges and types are read only when the file carries a replay tag with
						// value 1. Because hasDataStreamTag is static, it stays set for later
						// fragments too.
						if (fragment.fileReader.readTag(fragment.fileHandle, fragment.replayTag)) {
							if (1 == fragment.replayTag
									.mValue) {
								
								DiagnosisPlaybackFragment.hasDataStreamTag = true;
								
								float[][] tmprange = fragment.fileReader.readDSRange(
										fragment.groupId, fragment.columnCount);
								fragment.dsRanges = tmprange;
								fragment.dsTypes = fragment.fileReader.readDSType(fragment.groupId,
										fragment.columnCount);
								
								if (fragment.dsTypes == null) {
									ToastUtils.show(fragment.mContext,
											"Get datastrem type failed!");
								}
							}
						}
					}
					// With a first item count of zero no rows are read, and the run goes straight
					// to closing the file and sending message 1.
					if (0 != fragment.firstItemCount) {
						// The progress maximum is columns times items; for example, 4 columns and
						// 50 items give 200.
						int temp = fragment.columnCount * fragment.groupItemCount;
						fragment.progressBar.setMax(temp);
						fragment.dsValues = fragment.fileReader.readDsDataFirstItemData(
								fragment.groupId, fragment.columnCount,
								fragment.firstItemCount);
						// The first sample builds one bean per name and one unchecked menu entry
						// numbered by its column index. Null names, units or values become empty
						// strings in the beans.
						for (int i = 0; i < fragment.dsNames.length; i++) {
							BasicDataStreamBean tmpBean = new BasicDataStreamBean();
							tmpBean.setTitle(fragment.dsNames[i] == null ? ""
									: fragment.dsNames[i]);
							tmpBean.setUnit(fragment.dsUnits[i] == null ? ""
									: fragment.dsUnits[i]);
							tmpBean.setValue(fragment.dsValues[i] == null ? ""
									: fragment.dsValues[i]);
							tmpBean.doConversion();
							tmpList.add(tmpBean);

							BasicSelectMenuBean selectMenuBean = new BasicSelectMenuBean();
							selectMenuBean.setCheck(false);
							selectMenuBean.setNum(i);
							selectMenuBean.setTitle(fragment.dsNames[i]);
							fragment.selectMenuList.add(selectMenuBean);
						}
						fragment.allDataList.add(tmpList);

						// Progress starts at 1 and rises by one per value, so with 4 columns, 50
						// items and 4 values per read, the last message carries 200, equal to the
						// maximum.
						int progress = 1;
						// Reads groupItemCount more samples after the first, so allDataList ends
						// with groupItemCount + 1 lists.
						for (int i = 0; i < fragment.groupItemCount; i++) {
							fragment.dsValues = fragment.fileReader.readDsDataNextItemData(
									fragment.groupId,
									fragment.columnCount, fragment.firstItemCount);
							ArrayList<BasicDataStreamBean> TempList = new ArrayList<BasicDataStreamBean>();
							for (int j = 0; j < fragment.dsValues.length; j++) {
								BasicDataStreamBean tmpBean = new BasicDataStreamBean();
								tmpBean.setTitle(fragment.dsNames[j] == null ? ""
										: fragment.dsNames[j]);
								tmpBean.setUnit(fragment.dsUnits[j] == null ? ""
										: fragment.dsUnits[j]);
								tmpBean.setValue(fragment.dsValues[j] == null ? ""
										: fragment.dsValues[j]);
								tmpBean.doConversion();
								TempList.add(tmpBean);
								Message message = new Message();
								message.what = 0;
								message.arg1 = progress;
								fragment.handler.dispatchMessage(message);
								progress++;
							}
							fragment.allDataList.add(TempList);
						}
					}
					// The flag is cleared before closing so that an exception from here on does
					// not close the file a second time.
					fileOpen = false;
					fragment.fileReader.readEndCloseFile(fragment.fileHandle, fragment.jniInstance);
					fragment.handler.sendEmptyMessage(1);
				} else {
					// 文件大于2MB，提示用户生成的报告文件过大
					fragment.handler.obtainMessage(5).sendToTarget();
				}
			} else {
				fragment.handler.obtainMessage(3).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			fragment.handler.obtainMessage(2).sendToTarget();
			if (fileOpen) {
				fragment.fileReader.readEndCloseFile(fragment.fileHandle, fragment.jniInstance);
			}
		}
	}
}
