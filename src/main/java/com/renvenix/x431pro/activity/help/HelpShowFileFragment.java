/*
 * Shows one bundled help page in a WebView inside a fragment, with the same steps as
 * HelpShowFileActivity but with no error message. An asset path given through setBundle loads
 * directly. Otherwise the title and category arguments are looked up in the help index through
 * ProgressListener, and HelpFragmentCallback loads the match after the asynchronous read. Failures
 * leave the view blank.
 */
package com.renvenix.x431pro.activity.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.Locale;

public class HelpShowFileFragment extends BaseFragment {
	WebView webView = null;
	String helpTitle = "";
	String helpCategory = "";
	String assetPath = "";
	private ProgressListener helpLoader = null;
	private HelpFragmentCallback helpCallback = null;

	private class HelpFragmentCallback extends ProgressAsyncTaskCallback {
		@Override
		public void start() {

		}

		@Override
		public void end() {
			// A missing index or a failed title lookup just leaves the page empty, since the
			// fragment cannot close the activity as the activity version does.
			if (helpLoader.helpFileList == null) {
				return;
			}
			HelpFileInfo info = null;
			// An empty title takes the first indexed entry and records its title and category.
			if (!helpTitle.isEmpty()) {
				info = helpLoader.getHelpInfo(helpTitle, helpCategory);
			} else {
				info = helpLoader.helpFileList.get(0);
				helpCategory = info.category;
				helpTitle = info.title;
			}

			if (info != null) {
				loadHelpFile(info.filePath);
			}
		}
	}

	public final void loadHelpFile(String fileName) {
		if (webView == null) {
			// Looks the view up through the activity, so it is found only after this fragment's
			// layout is attached.
			webView = (WebView) getActivity().findViewById(
					R.id.WebViewHelpDoc);
		}
		webView.loadUrl("file:///android_asset/" + fileName);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.tab_menu_help);
		webView = (WebView) getActivity().findViewById(R.id.WebViewHelpDoc);
		// assetPath comes from setBundle, which has to run before this point for the direct load
		// to happen.
		if (assetPath != null && !assetPath.isEmpty()) {
			loadHelpFile(assetPath);
			return;
		}
		Bundle bundle = getArguments();
		if (bundle != null) {
			helpTitle = bundle.getString(WebContainerActivity.KEY_HELP_TITLE);
			helpCategory = bundle
					.getString(WebContainerActivity.KEY_HELP_CATEGORY);

			// Both the title and the category are needed for the index lookup, so a missing one
			// stops here.
			if (helpCategory == null || helpTitle == null) {
				return;
			}

			helpLoader = new ProgressListener(getActivity().getAssets(),
					WebContainerActivity.HELP_INDEX_FILE,
					Locale.getDefault().getLanguage());
			helpCallback = new HelpFragmentCallback();
			helpLoader.execute(helpCallback);
		}

	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.show_help_html_file_view, container,
				false);
	}

	@Override
	public void setBundle(Bundle bundle) {
		super.setBundle(bundle);
		// Only the asset path is taken here; the title and category are read from getArguments
		// later.
		assetPath = bundle.getString(WebContainerActivity.KEY_ASSET_PATH);
	}

}
