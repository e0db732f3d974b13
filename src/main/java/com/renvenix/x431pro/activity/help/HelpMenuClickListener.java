/*
 * Handles a click on one adapter row: it toggles that answer and its arrow icon, sets the
 * adapter's selectedKey and stores it through HelpPreferences. It then updates the adapter's
 * remembered open entry, hiding the answer of another entry that was open. It finishes with
 * notifyDataSetChanged, which makes the adapter rebuild its views from selectedKey.
 */
package com.renvenix.x431pro.activity.help;

import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;

final class HelpMenuClickListener implements View.OnClickListener {
	final HelpMenuAdapter adapter;
	final TextView answerView;
	final TextView titleView;
	final String key;

	HelpMenuClickListener(HelpMenuAdapter adapter, TextView answerView, TextView titleView, String key) {
		this.adapter = adapter;
		this.answerView = answerView;
		this.titleView = titleView;
		this.key = key;
	}

	@Override
	public final void onClick(View v) {
		// A shown answer means this click collapses it, so no key stays selected.
		if (answerView.isShown()) {
			adapter.selectedKey = "";
			answerView.setVisibility(View.GONE);
			if(GDApplication.useWhiteIcons()){
				titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_white, 0);
			}else{
				titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_top, 0);
			}
		} else {
			adapter.selectedKey = key;
			answerView.setVisibility(View.VISIBLE);
			if(GDApplication.useWhiteIcons()){
				titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_white, 0);
			}else{
				titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
			}
		}

		// The stored value is "" after a collapse, so no entry is reopened from it.
		HelpPreferences.putString(WebContainerActivity.KEY_SELECTED_KEY, adapter.selectedKey);

		// The first click only records this row; a click on a different row hides the answer that
		// was open before.
		if (adapter.selectedTitleView == null)
		{
			adapter.selectedTitleView = titleView;
			adapter.selectedAnswerView = answerView;
		}
		else if (adapter.selectedTitleView != titleView)
		{
			if(GDApplication.useWhiteIcons()){
				adapter.selectedTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_white, 0);
			}else{
				adapter.selectedTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
			}
			
			adapter.selectedAnswerView.setVisibility(View.GONE);
			adapter.selectedTitleView = titleView;
			adapter.selectedAnswerView = answerView;
		}
		// The rebuild in getView replaces these views and sets every icon and visibility again
		// from selectedKey.
		adapter.notifyDataSetChanged();
	}
}
