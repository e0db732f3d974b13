/*
 * Lists the help index's "faq" questions as rows added to a LinearLayout. The question left open
 * is kept in HelpPreferences. When the fragment's activity is created, it reads the saved key and
 * starts a ProgressListener on the help index asset in the device's language. When loading ends,
 * the fragment does not touch views directly; it sends the "faq" items to QuestionHandler in a
 * message. The fields below are package-visible, so the handler and click listener can read and
 * change them.
 */
package com.renvenix.x431pro.activity.help;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.Locale;

/**
 * The common questions (category "faq" of the help index) as rows of a scrolling container, each
 * opening its answer (QuestionHandler, QuestionClickListener); the question left open is kept in
 * HelpPreferences.
 */
public class CommonQuestionAnswerFragment extends BaseFragment {
	/**
	 * Stays empty until onActivityCreated reads the saved key.
	 */
	String selectedKey = "";
	TextView selectedTitleView = null;
	TextView selectedAnswerView = null;
	LinearLayout container;
	private ProgressListener helpLoader;
	/**
	 * Holds this fragment, so messages sent to it can reach the container and the selection
	 * fields.
	 */
	private final QuestionHandler handler = new QuestionHandler(this, (byte) 0);

	/**
	 * Static, so a click listener can persist the newly opened question without a fragment
	 * reference.
	 */
	static void onSelectedKeyChanged(String key) {
		HelpPreferences.putString(WebContainerActivity.KEY_SELECTED_KEY, key);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.help_q2a_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.help_common_question_answer);
		container = (LinearLayout) mContentView.findViewById(R.id.help_q2a_container);
		selectedKey = HelpPreferences.getString(WebContainerActivity.KEY_SELECTED_KEY);
		helpLoader = new ProgressListener(getActivity().getAssets(), WebContainerActivity.HELP_INDEX_FILE,
				Locale.getDefault().getLanguage());
		helpLoader.execute(new ProgressAsyncTaskCallback() {
			@Override
			public void start() {
			}

			@Override
			public void end() {
				// Message code 2 carries the loaded items under KEY_ITEMS; the handler builds the
				// rows from this bundle.
				Message msg = handler.obtainMessage(2);
				Bundle data = new Bundle();
				data.putParcelableArrayList(WebContainerActivity.KEY_ITEMS, helpLoader.getCategory(FAQHelpFragment.CATEGORY_QUESTIONS));
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
	}
}
