/*
 * Restyles the replay mode buttons of a DataStreamReplayFragment when the list tab is chosen,
 * after the base listener has handled the tab. It writes the fragment's button fields directly, so
 * the buttons must be set up before the first selection. With button backgrounds enabled, only the
 * value button gets the themed background and white text, while the other two get black text.
 * Otherwise only text colours change, and the other two take the themed check colour. The value
 * button then shows its selected icon and the others their plain ones.
 */
package com.renvenix.x431pro.activity.mine.replay;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.listener.FragmentTabListener;
import com.renvenix.x431pro.activity.diagnose.tab.TabSwitchCallback;
import com.renvenix.x431pro.activity.diagnose.tab.ValidatedTab;
import com.renvenix.x431pro.utils.ThemeUtils;

final class ListModeTabSwitch extends FragmentTabListener<ReplayListFragment> {

	ListModeTabSwitch(DataStreamReplayFragment fragment, Activity activity, Class<ReplayListFragment> clz, Bundle args,
			Runnable saveState, TabSwitchCallback tabSwitchCallback) {
		super(activity, clz, args, saveState, tabSwitchCallback);
		this.fragment = fragment;
	}

	final DataStreamReplayFragment fragment;

	@Override
	public void onTabSelected(ValidatedTab tab, FragmentTransaction ft) {
		super.onTabSelected(tab, ft);
		if (GDApplication.isButtonBackgroundStyle()) {
			fragment.valueButton.setTextColor(Color.WHITE);
			fragment.combineButton.setTextColor(Color.BLACK);
			fragment.graphButton.setTextColor(Color.BLACK);
			fragment.valueButton.setBackground(fragment.mContext.getResources().getDrawable(
							ThemeUtils.getAttrResId(fragment.mContext, R.attr.replay_bottom_button_bg)));
			// Backgrounds are cleared with null so that a highlight left by the combined tab does
			// not stay on its button.
			fragment.combineButton.setBackground(null);
			fragment.graphButton.setBackground(null);
		} else {
			fragment.valueButton.setTextColor(Color.WHITE);
			fragment.combineButton.setTextColor(
					ThemeUtils.getAttrColor(fragment.mContext, R.attr.data_stream_replay_text_color_check));
			fragment.graphButton.setTextColor(
					ThemeUtils.getAttrColor(fragment.mContext, R.attr.data_stream_replay_text_color_check));
		}
		fragment.graphButton.setImage(fragment.getResources().getDrawable(
				ThemeUtils.getAttrResId(fragment.mContext, R.attr.btn_replay_graph)));
		fragment.combineButton.setImage(fragment.getResources()
				.getDrawable(ThemeUtils.getAttrResId(fragment.mContext, R.attr.btn_replay_combine)));
		fragment.valueButton.setImage(fragment.getResources()
				.getDrawable(ThemeUtils.getAttrResId(fragment.mContext, R.attr.btn_replay_value_select)));
	}
}
