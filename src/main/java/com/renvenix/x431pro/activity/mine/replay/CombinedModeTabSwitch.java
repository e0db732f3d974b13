/*
 * Restyles the three replay mode buttons of a DataStreamReplayFragment when the combined-view tab
 * is chosen, after the base listener has handled the tab switch. It reads and writes the
 * fragment's button fields directly, so those buttons must exist before any tab is selected. Two
 * styles are handled. With button backgrounds enabled, only the combine button gets the themed
 * background and white text; otherwise only text colours change. In both styles the combine button
 * shows its selected icon and the other two show their plain ones.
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

final class CombinedModeTabSwitch extends FragmentTabListener<ReplayCombinedFragment>{

    CombinedModeTabSwitch(DataStreamReplayFragment fragment, Activity activity, Class<ReplayCombinedFragment> clz, Bundle args, Runnable saveState, TabSwitchCallback tabSwitchCallback) {
        super(activity, clz, args, saveState, tabSwitchCallback);
        this.fragment=fragment;
    }
    final DataStreamReplayFragment fragment;
	@Override
	public void onTabSelected(ValidatedTab tab,FragmentTransaction ft) {
		super.onTabSelected(tab,ft);
		if(GDApplication.isButtonBackgroundStyle()){
			fragment.valueButton.setTextColor(Color.BLACK);
			fragment.combineButton.setTextColor(Color.WHITE);
			fragment.graphButton.setTextColor(Color.BLACK);
			// Backgrounds are cleared with null so that a highlight left on a button by another
			// tab does not stay there.
			fragment.valueButton.setBackground(null);
			fragment.combineButton.setBackground(fragment.mContext.getResources().getDrawable(ThemeUtils.getAttrResId(fragment.mContext, R.attr.replay_bottom_button_bg)));
			fragment.graphButton.setBackground(null);
		}else {
			fragment.valueButton.setTextColor(ThemeUtils.getAttrColor(fragment.mContext, R.attr.data_stream_replay_text_color_check));
			fragment.combineButton.setTextColor(Color.WHITE);
			fragment.graphButton.setTextColor(ThemeUtils.getAttrColor(fragment.mContext, R.attr.data_stream_replay_text_color_check));
		}
		fragment.graphButton.setImage(fragment.getResources().getDrawable(ThemeUtils.getAttrResId(
				fragment.mContext, R.attr.btn_replay_graph)));
		fragment.combineButton.setImage(fragment.getResources().getDrawable(ThemeUtils.getAttrResId(
				fragment.mContext, R.attr.btn_replay_combine_select)));
		fragment.valueButton.setImage(fragment.getResources().getDrawable(ThemeUtils.getAttrResId(
				fragment.mContext, R.attr.btn_replay_value)));
	}
}
