/*
 * Handles a click on one question row of CommonQuestionAnswerFragment, toggling its answer and
 * open/close icon and setting the fragment's selectedKey. It reports the new key through
 * onSelectedKeyChanged, then directly hides the answer and resets the icon of a different entry
 * that was open before. No list rebuild happens, so these view changes are the only update.
 */
package com.renvenix.x431pro.activity.help;

import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;

/** 一个title对应的处理 */
final class QuestionClickListener implements View.OnClickListener {
	final CommonQuestionAnswerFragment fragment;
	final TextView answerView;
	final TextView titleView;
	final String key;

	QuestionClickListener(CommonQuestionAnswerFragment fragment, TextView answerView, TextView titleView, String key) {
		this.fragment = fragment;
		this.answerView = answerView;
		this.titleView = titleView;
		this.key = key;
	}

	@Override
	public final void onClick(View v) {
		// A visible answer means this click closes it and clears the selection to "".
		if (answerView.isShown()) {
			fragment.selectedKey = "";
			answerView.setVisibility(View.GONE);
			titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.close_item, 0);
		} else {
			fragment.selectedKey = key;
			answerView.setVisibility(View.VISIBLE);
			titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.open_item, 0);
		}

		CommonQuestionAnswerFragment.onSelectedKeyChanged(fragment.selectedKey);

		// The first click only records this row as the open one.
		if (fragment.selectedTitleView == null)
		{
			fragment.selectedTitleView = titleView;
			fragment.selectedAnswerView = answerView;
		}
		else if (fragment.selectedTitleView != titleView)
		{
			fragment.selectedTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.close_item, 0);
			fragment.selectedAnswerView.setVisibility(View.GONE);
			fragment.selectedTitleView = titleView;
			fragment.selectedAnswerView = answerView;
		}
	}
}
