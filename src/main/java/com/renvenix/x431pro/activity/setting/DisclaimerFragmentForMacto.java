/*
 * Shows the disclaimer text with the app name and a return button, looking up its views inside its
 * own inflated layout. On resume it updates the title menu, calls MineSingleton.applyState(30),
 * pads the content view on both sides and, in single pane, sets the title and hides the rl_title
 * bar. Configuration changes redo the title-bar choice and the padding.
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
import com.renvenix.x431pro.activity.mine.MineSingleton;
import com.renvenix.x431pro.utils.ThemeUtils;

/**
 * 免责申明界面fragment
 */
public class DisclaimerFragmentForMacto extends BaseFragment {
	/**
	 * Kept so onResume can find views inside this fragment's layout rather than the activity.
	 */
	protected View rootView;
	private String content;
	private TextView contentView;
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
		// Padding is reapplied because padding_left_multi_fragment can resolve differently under
		// the new configuration.
		if (mContentView != null) {
			int padding = (int) getResources().getDimension(R.dimen.padding_left_multi_fragment);
			mContentView.setPadding(padding, 0, padding, 0);
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.setting_disclaimer_matco, container, false);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
		// When the menu is hidden, the home button just set is replaced by an entry with resource
		// id 0.
		if(ThemeUtils.isMenuHidden()){
			resetTitleRightMenu(new int[] { 0 });
		}
		MineSingleton.getInstance().applyState(30);
		contentView = (TextView) rootView.findViewById(R.id.tv_content);
		returnButton = (TextView) rootView
				.findViewById(R.id.tv_return_page);
		// 返回上一页
		returnButton.setOnClickListener(new MactoDisclaimerBackClickListener(this));
		if (mContentView != null) {
			int padding = (int) getResources().getDimension(R.dimen.padding_left_multi_fragment);
			mContentView.setPadding(padding, 0, padding, 0);
		}
		content = getString(R.string.statement_content_txt,
				getString(R.string.app_name));
		contentView.setText(content);
		titleBar = rootView.findViewById(R.id.rl_title);
		// Single pane only: the title goes to the shared title area and the layout's own bar is
		// hidden.
		if (!ScreenUtils.isDualPane(mContext)) {
			setTitle(R.string.statement_title_txt);
			titleBar.setVisibility(View.GONE);
		}
	}
}
