/*
 * Runs the playback fragment's reactions to loader and item messages. Message 0 moves the progress
 * bar, 1 builds the bottom menu and item list once loading ends, 2 and 5 show error or size
 * dialogs, 3 shows a missing-file toast, and 4 relabels the select button. It installs the adapter
 * and item callback that later taps go through.
 */
package com.renvenix.x431pro.activity.mine.replay;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.adapter.SelectMenuAdapter;

final class PlaybackHandler extends Handler{
	
	final DiagnosisPlaybackFragment fragment;

	PlaybackHandler(DiagnosisPlaybackFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
			case 0:
				fragment.progressBar.setProgress(msg.arg1);
				break;

			case 1:
				if (fragment.getActivity() == null) {
					break;
				}

				// The menu starts as unselect only when checkedCount equals the item count, so 0
				// checked of 0 items also gives unselect. The three buttons are then enabled.
				if (fragment.checkedCount == fragment.selectMenuList.size()) {
					fragment.resetBottomRightMenuByFragment(fragment.bottomMenuFragment, fragment.bottomClickListener, 
							R.string.common_unselect, R.string.btn_confirm);
				} else {
					fragment.resetBottomRightMenuByFragment(fragment.bottomMenuFragment, fragment.bottomClickListener, 
							R.string.common_select, R.string.btn_confirm);
				}
				fragment.resetBottomRightEnableByText(fragment.bottomMenuFragment,
						fragment.getString(R.string.common_select), true);
				fragment.resetBottomRightEnableByText(fragment.bottomMenuFragment,
						fragment.getString(R.string.common_unselect), true);
				fragment.resetBottomRightEnableByText(fragment.bottomMenuFragment,
						fragment.getString(R.string.btn_confirm), true);

				fragment.loadingView.setVisibility(View.GONE);
				fragment.progressBar.setVisibility(View.GONE);

				// Without a menu list or an activity, no adapter is built, but the loading views
				// are already hidden.
				if (fragment.selectMenuList == null) {
					break;
				}

				if (fragment.getActivity() == null) {
					break;
				}

				fragment.selectMenuAdapter = new SelectMenuAdapter(fragment.selectMenuList, "RePlayDataStream", fragment.getActivity(), true, false, 0, "replaydatastream");
				fragment.selectMenuAdapter.indented = true;
				fragment.selectMenuAdapter.editable = true;
				fragment.selectMenuAdapter.listener = new PlaybackItemCheckCallback(this);
				fragment.listView.setAdapter(fragment.selectMenuAdapter);

				// A replay tag value of 1 hides the list and opens the data stream replay
				// directly.
				if (1 == fragment.replayTag.mValue) {
					fragment.listView.setVisibility(View.GONE);
					fragment.openReplayDataStream();
				}
				break;

			case 2:
				PlaybackReportErrorDialogListener tmpDialogListener = new PlaybackReportErrorDialogListener(this);
				tmpDialogListener.showDialogWithResId(fragment.getActivity(), R.string.dialog_title_default,
						R.string.mine_reportfile_error, true);
				break;

			case 3:
				ToastUtils.showLong(fragment.mContext, R.string.mine_file_not_exist);
				break;

			case 4:
				// An arg1 of 1 means every item is checked and turns select into unselect; 0 turns
				// it back.
				if (msg.arg1 == 0) {
					fragment.resetBottomRightViewTextByStrId(fragment.bottomMenuFragment, fragment.getString(R.string.common_unselect),
							fragment.getString(R.string.common_select));
				} else {
					fragment.resetBottomRightViewTextByStrId(fragment.bottomMenuFragment, fragment.getString(R.string.common_select),
							fragment.getString(R.string.common_unselect));
				}
				break;

			case 5:
				PlaybackReportTooLargeDialogListener tmpTooLargeDiagListener = new PlaybackReportTooLargeDialogListener(this);
				tmpTooLargeDiagListener.showDialogWithResId(fragment.getActivity(), R.string.dialog_title_default,
						R.string.mine_reportfile_large, false);
				break;

			default:
				break;
		}
	}
	
}
