/*
 * Shows the disclaimer text, formatted with the app name, and a button that returns to the
 * previous page. onResume finds its views through the hosting activity and, in a single-pane
 * layout, sets the title and hides the rl_title bar. onConfigurationChanged repeats that choice
 * and shows the bar again in dual pane.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.base.ui.ScreenUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * 免责申明界面fragment
 */
public class DisclaimerFragment extends BaseFragment {
	private TextView contentView;
	private String statementText;
	private TextView returnButton;
	private View titleBar;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (!ScreenUtils.isDualPane(mContext)) {
			setTitle(R.string.statement_title_txt);
			titleBar.setVisibility(View.GONE);
		} else {
			titleBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.setting_disclaimer, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
		// Views are looked up through the activity, not this fragment's own inflated layout.
		contentView = (TextView) getActivity().findViewById(R.id.tv_content);
		returnButton = (TextView) getActivity().findViewById(
				R.id.tv_return_page);
		// 返回上一页
		returnButton.setOnClickListener(new DisclaimerBackClickListener(this));
		// The app name is passed as the format argument of statement_content_txt.
		statementText = getString(R.string.statement_content_txt,
				getString(R.string.app_name));
		contentView.setText(statementText);
		titleBar = getActivity().findViewById(R.id.rl_title);
		if (!ScreenUtils.isDualPane(mContext)) {
			setTitle(R.string.statement_title_txt);
			titleBar.setVisibility(View.GONE);
		}
	}
}
