/*
 * Shows the help menu once a ProgressListener has read the help index in the background. The index
 * entries of category "manual" come first as page rows, followed by fixed rows that each stand for
 * an action of HelpModelActivity. The pages and actions lists follow the adapter's row order, so
 * onItemClick can map a tapped position back to its source. Positions below the page count open
 * HelpShowFileActivity with that entry's title and category, and the rest open HelpModelActivity
 * with the matching action.
 */
package com.renvenix.x431pro.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The help menu: the help pages of the index (category "manual"), opened in
 * HelpShowFileActivity, then the help screens of HelpModelActivity by their actions.
 */
public class HelpFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	static final String CATEGORY_PAGES = "manual";

	private ListView listView;
	/**
	 * Rows 0 to pages.size()-1 come from pages and the later rows come from actions, in the same
	 * order their titles were added.
	 */
	private final List<HelpFileInfo> pages = new ArrayList<HelpFileInfo>();
	private final List<String> actions = new ArrayList<String>();
	private ProgressListener helpLoader;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.help_list_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.tab_menu_help);
		listView = (ListView) mContentView.findViewById(R.id.help_list);
		listView.setOnItemClickListener(this);
		// The default locale's language picks the index folder, e.g. "de" reads
		// help/de/help_index.txt.
		helpLoader = new ProgressListener(getActivity().getAssets(), WebContainerActivity.HELP_INDEX_FILE,
				Locale.getDefault().getLanguage());
		helpLoader.execute(new ProgressAsyncTaskCallback() {
			@Override
			public void start() {
			}

			@Override
			public void end() {
				// The read ends later on the main thread, and a detached fragment has no context
				// for getString, so the menu is built only while the fragment is added.
				if (isAdded()) {
					showMenu();
				}
			}
		});
	}

	private void showMenu() {
		List<String> titles = new ArrayList<String>();
		pages.clear();
		pages.addAll(helpLoader.getCategory(CATEGORY_PAGES));
		for (HelpFileInfo page : pages) {
			titles.add(page.title);
		}
		actions.clear();
		addAction(titles, "NORMAL_ANSWER", R.string.help_common_question_answer);
		addAction(titles, "OPERATION_SKILL", R.string.help_operation_skill);
		addAction(titles, "REPORT", R.string.car_diagnose_report);
		if (ThemeUtils.hasTrainingVideo()) {
			addAction(titles, "OPERATION_VIDEO", R.string.help_training_video);
		}
		listView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, titles));
	}

	private void addAction(List<String> titles, String action, int titleId) {
		actions.add(action);
		titles.add(getString(titleId));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// With 3 pages, position 4 is the second action, OPERATION_SKILL.
		if (position < pages.size()) {
			intent.setClass(mContext, HelpShowFileActivity.class);
			intent.putExtra(WebContainerActivity.KEY_HELP_TITLE, pages.get(position).title);
			intent.putExtra(WebContainerActivity.KEY_HELP_CATEGORY, pages.get(position).category);
		} else {
			intent.setClass(mContext, HelpModelActivity.class);
			intent.setAction(actions.get(position - pages.size()));
		}
		startActivity(intent);
	}
}
