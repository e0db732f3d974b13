/*
 * Builds the question and answer rows of CommonQuestionAnswerFragment on the main thread from a
 * message with what equal to 2 that carries HelpFileInfo items under KEY_ITEMS. Each entry becomes
 * a vertical block with a numbered header, a title and an answer that starts hidden, and it is
 * appended to the fragment's container. The entry whose number matches the fragment's selectedKey
 * opens expanded and becomes the fragment's remembered selection, and a QuestionClickListener on
 * each row handles later toggles.
 */
package com.renvenix.x431pro.activity.help;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;

import java.util.ArrayList;

// 问题，答案处理
@SuppressLint("HandlerLeak")
final class QuestionHandler extends Handler 
{
	final CommonQuestionAnswerFragment fragment;
	
	private QuestionHandler(CommonQuestionAnswerFragment fragment){this.fragment = fragment;}

	// Package-visible entry point for the fragment
	QuestionHandler(CommonQuestionAnswerFragment fragment, byte unused){this(fragment);}

	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		// Other message codes are ignored.
		if (msg.what == 2)
		{
			ArrayList<Parcelable> items = msg.getData().getParcelableArrayList(WebContainerActivity.KEY_ITEMS);
			CommonQuestionAnswerFragment fg = fragment;
			for (int i = 0; i < items.size(); i++)
			{
				Activity activity = fg.getActivity();
				// Checked on every pass, so if the fragment loses its activity partway through,
				// the rest of the entries are not added.
				if (activity == null)
				{
					return;
				}


				LinearLayout layout = new LinearLayout(activity.getBaseContext());
				layout.setOrientation(LinearLayout.VERTICAL);

				LayoutInflater li = fg.getActivity().getLayoutInflater();								
				TextView answerView = (TextView) li.inflate(R.layout.help_q2a_answer_item, null);

				answerView.setText(((HelpFileInfo) items.get(i)).content);
				answerView.setVisibility(View.GONE);

				View items_layout = li
						.inflate(R.layout.help_q2a_menu_item, null);

				LinearLayout item = (LinearLayout) items_layout
						.findViewById(R.id.module_q2_a_item);

				TextView header = (TextView) items_layout
						.findViewById(R.id.module_q2_a_item_header);
				// Keys here are plain numbers such as "3", with no trailing dot, and must match
				// the form saved in selectedKey.
				String s = "" + (i + 1);
				header.setText(s);

				TextView titleView = (TextView) items_layout
						.findViewById(R.id.module_q2_a_item_title);
				titleView.setText(((HelpFileInfo) items.get(i)).title);
				
				// This restores the open entry after the rows are rebuilt, for example when
				// selectedKey is "2" the second answer is shown.
				if (s.equals(fg.selectedKey)) {
					fg.selectedTitleView = titleView;
					fg.selectedAnswerView = answerView;
					answerView.setVisibility(View.VISIBLE);
					titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.open_item, 0);
				} else {
					answerView.setVisibility(View.GONE);
					titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.close_item, 0);
				}

				item.setOnClickListener(new QuestionClickListener(fg, answerView, titleView, s));

				layout.addView(items_layout);
				layout.addView(answerView);
				// Each entry is appended to the existing children, so a second message adds
				// another full set of rows.
				fg.container.addView(layout);
			}
		}
	}
}
