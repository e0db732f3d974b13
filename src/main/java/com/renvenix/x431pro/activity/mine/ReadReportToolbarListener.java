/*
 * Handles ReadReportFragmentNew's toolbar actions: 0 prints, 1 shares and 2 toggles full screen.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.SplitPaneActivity;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.menu.ItemActionListener;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class ReadReportToolbarListener implements ItemActionListener {
	final ReadReportFragmentNew fragment;

	ReadReportToolbarListener(ReadReportFragmentNew rrfn) {
		this.fragment = rrfn;
	}

	@Override
	public final void onItemAction(int action, View itemView) {
		switch (action) {
			case 0 : // 打印
				// A progress dialog is shown only when the default printer is not the system one.
				// Request 20013 is sent either way.
				if (!PrintUtil.isDefaultPrinterSystem(fragment.mContext)) {
					LoadingDialog.showProgress(fragment.mContext, R.string.printing_progress);
				}
				fragment.request(20013);
				break;
			case 1 : // 分享
				Intent intent2 = new Intent();
				Bundle bundle2 = new Bundle();

				// ShareActivity gets both the local file path and the remote report URL; either
				// may be null if the fragment never set it.
				bundle2.putString("FilePath", fragment.filePath);
				bundle2.putString("remoteReportURL", fragment.remoteReportUrl);

				intent2.putExtras(bundle2);
				intent2.setClass(fragment.getActivity(), ShareActivity.class);
				fragment.getActivity().startActivity(intent2);
				break;
			case 2 : // 全屏
				// The static flag is flipped before refreshPanels(), which takes no argument,
				// and the two button labels swap. Hosts that are not SplitPaneActivity change
				// nothing.
				if (SplitPaneActivity.splitScreenEnabled) {
					if (fragment.getActivity() instanceof SplitPaneActivity) {
						SplitPaneActivity.splitScreenEnabled = false;
						((SplitPaneActivity) fragment.getActivity()).refreshPanels();
						fragment.resetBottomRightViewTextByStrId(fragment.bottomRightView,
								fragment.getString(R.string.exit_full_screen), fragment.getString(R.string.full_screen));
					}
					// This break is needed: without it, control would fall into the enabling
					// branch below and switch split screen straight back on.
					break;
				}
				if (fragment.getActivity() instanceof SplitPaneActivity) {
					// splitScreenEnabled is read and written through the class name, so every
					// SplitPaneActivity sees the same value.
					SplitPaneActivity.splitScreenEnabled = true;
					((SplitPaneActivity) fragment.getActivity()).refreshPanels();
					fragment.resetBottomRightViewTextByStrId(fragment.bottomRightView,
							fragment.getString(R.string.full_screen), fragment.getString(R.string.exit_full_screen));
				}
				break;
			default :
				break;
		}
	}
}
