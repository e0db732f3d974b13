/*
 * Handles the three bottom menu actions of the playback screen by position: 0 toggles select all
 * or unselect all, 1 opens the loaded report as a data stream replay, and 2 asks before deleting
 * the report. It works on DiagnosisPlaybackFragment fields that the file loader and handler fill
 * first, notably checkedCount, selectMenuAdapter, selectMenuList and allDataList. The select
 * button's label decides the mode, and the label is swapped each time so the next press does the
 * opposite.
 */
package com.renvenix.x431pro.activity.mine.replay;

import android.os.Bundle;
import android.view.View;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.im.IMActivity;
import com.renvenix.im.ImManager;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.SelectMenuAdapter;
import com.renvenix.x431pro.menu.ItemActionListener;

final class PlaybackBottomClickListener implements ItemActionListener{

    final DiagnosisPlaybackFragment fragment;
    PlaybackBottomClickListener(DiagnosisPlaybackFragment fragment) {
        this.fragment=fragment;
    }

    
    
    @Override
    public void onItemAction(int pos, View view) {
        switch (pos) {
            case 0:
                // If the label matches the unselect text (compared case-insensitively), every item
                // is unchecked, the count drops to 0 and the label returns to select. A null or
                // empty items list changes only the count and the label.
                if (fragment.getString(R.string.common_unselect).equalsIgnoreCase(
                        fragment.getBottomRightViewText(fragment.bottomMenuFragment, 0))) {
                    fragment.checkedCount = 0;
                    SelectMenuAdapter adapter = fragment.selectMenuAdapter;
                    if (adapter.items != null && adapter.items.size() > 0) {
                        for (int i = 0; i < adapter.items.size(); i++) {
                            adapter.items.get(i).setCheck(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    fragment.resetBottomRightViewTextByStrId(fragment.bottomMenuFragment, fragment.getString(R.string.common_unselect),
                            fragment.getString(R.string.common_select));
                } else {
                    // The label switches to unselect first, even when the selection is capped
                    // below.
                    fragment.resetBottomRightViewTextByStrId(fragment.bottomMenuFragment, fragment.getString(R.string.common_select),
                            fragment.getString(R.string.common_unselect));
                    // With more items than maxCheckCount, only the first maxCheckCount items are
                    // checked. For example, 30 items with a limit of 10 checks items 0 to 9 and
                    // sets checkedCount to 10.
                    if (fragment.selectMenuList.size() > fragment.maxCheckCount) {
                        fragment.checkedCount = fragment.maxCheckCount;
                        SelectMenuAdapter adapter = fragment.selectMenuAdapter;
                        int limit = fragment.maxCheckCount;
                        // 只勾选前 limit 项
                        if (adapter.items != null && adapter.items.size() > 0) {
                            for (int i = 0; i < adapter.items.size(); i++) {
                                adapter.items.get(i).setCheck(i < limit);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(fragment.mContext,
                                String.format(fragment.getString(R.string.toast_replay_datastream_check), 
                                        fragment.maxCheckCount));
                        // Returning here skips checkAll, which would otherwise check items past
                        // the limit.
                        return;
                    }
                    fragment.checkedCount = fragment.selectMenuAdapter.getCount();
                    fragment.selectMenuAdapter.checkAll();
                }
                break;

            case 1:
                // With nothing loaded, the chart list is empty and the action does nothing.
                fragment.chartDataList = fragment.changValueToListBean(fragment.allDataList);
                if (fragment.chartDataList.size() == 0) {
                    return;
                }

                Bundle tmpBundle = new Bundle();
                tmpBundle.putSerializable("DataStreamAll", fragment.chartDataList);
                // DataStreamCount is the size of the first chart entry, which the size check above
                // guarantees exists.
                tmpBundle.putInt("DataStreamCount", fragment.chartDataList.get(0).size());
                tmpBundle.putString("DataStreamShow_Type", "");
                tmpBundle.putString("ReportPath", fragment.reportPath);

                if (GDApplication.isReportTitleSupported()) {
                    final String reportTitle = fragment.getArguments().getString("report_title");
                    tmpBundle.putString("report_title", reportTitle);
                }
                
                // 在IM聊天中打开诊断报告时，需通过IMActivity切换Fragment，所以这里要区分一下
                if (fragment.openedInIm && (fragment.getActivity() instanceof IMActivity)) {
                    ((IMActivity)fragment.getActivity()).leftFragmentClass = 
                            (DataStreamReplayFragment.class.getName());
                    ImManager.getInstance(fragment.getActivity()).openFragment(
                            (DataStreamReplayFragment.class.getName()), tmpBundle);
                } else {
                    fragment.replaceFragment(DataStreamReplayFragment.class.getName(), tmpBundle);
                }
                break;

            case 2:
                // The dialog gets this listener so its confirm can reach the fragment's reportPath
                // and fragment manager.
                DeleteReportDialogListener tmpDeleteDiagListener = new DeleteReportDialogListener(this);
                tmpDeleteDiagListener.showDialogWithResId(fragment.getActivity(), R.string.dialog_title_default,
                        R.string.mine_dialog_content_delreport, true);
                break;

            default:
                break;
        }
    }

}
