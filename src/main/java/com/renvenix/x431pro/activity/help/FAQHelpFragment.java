/*
 * Lists the help index's "faq" questions in a ListView through HelpMenuAdapter. The adapter is
 * attached empty, with the saved selected key already set. A ProgressListener then loads the help
 * index asset in the device's language. When loading ends, the "faq" category is put into the
 * adapter and the list is refreshed. The question left open is shared with
 * CommonQuestionAnswerFragment through the same HelpPreferences key.
 */
package com.renvenix.x431pro.activity.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.Locale;

/**
 * The common questions (category "faq" of the help index) as one list row of questions, each
 * opening its answer (HelpMenuAdapter); the question left open is kept in HelpPreferences.
 */
public class FAQHelpFragment extends BaseFragment {
	/**
	 * Also used by CommonQuestionAnswerFragment, so both screens read the same category.
	 */
	static final String CATEGORY_QUESTIONS = "faq";

	private HelpMenuAdapter adapter;
	private ProgressListener helpLoader;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.help_list_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.help_common_question_answer);
		adapter = new HelpMenuAdapter(getActivity(), getActivity().getAssets(), getActivity().getLayoutInflater());
		// Set before any items arrive, so the saved question can be matched as soon as the rows
		// are drawn.
		adapter.selectedKey = HelpPreferences.getString(WebContainerActivity.KEY_SELECTED_KEY);
		final ListView listView = (ListView) mContentView.findViewById(R.id.help_list);
		listView.setAdapter(adapter);
		helpLoader = new ProgressListener(getActivity().getAssets(), WebContainerActivity.HELP_INDEX_FILE,
				Locale.getDefault().getLanguage());
		helpLoader.execute(new ProgressAsyncTaskCallback() {
			@Override
			public void start() {
			}

			@Override
			public void end() {
				adapter.setItems(helpLoader.getCategory(CATEGORY_QUESTIONS));
				// Required after setItems, because the ListView redraws only when the adapter
				// reports a change.
				adapter.notifyDataSetChanged();
			}
		});
	}
}
