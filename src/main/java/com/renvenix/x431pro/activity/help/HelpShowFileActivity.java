/*
 * Shows one bundled help page in a WebView. A direct asset path from the extras wins and loads at
 * once. Otherwise the title and category from the extras are looked up asynchronously in the help
 * index through ProgressListener, and HelpCallback loads the matching file once the index is read.
 * A missing index, missing extras or no match shows a toast and closes the activity.
 */
package com.renvenix.x431pro.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

import java.util.Locale;

public class HelpShowFileActivity extends Activity {

	WebView webView = null;
	String helpTitle = "";
	String helpCategory = "";
	String assetPath = "";
	private ProgressListener helpLoader = null;
	private HelpCallback helpCallback = null;

	private class HelpCallback extends ProgressAsyncTaskCallback {

		@Override
		public void start() {

		}

		@Override
		public void end() {
			// A null list means the index for the current language could not be loaded.
			if (helpLoader.helpFileList == null) {
				showMissingFileError();
				return;
			}
			HelpFileInfo info = null;
			// An empty title selects the first indexed entry and adopts its title and category.
			if (!helpTitle.isEmpty()) {
				info = helpLoader.getHelpInfo(helpTitle, helpCategory);
			} else {
				info = helpLoader.helpFileList.get(0);
				helpCategory = info.category;
				helpTitle = info.title;
			}

			if (info != null) {
				loadHelpFile(info.filePath);
			} else {
				showMissingFileError();
			}
		}
	}

	public final void showMissingFileError() {
		ToastUtils.show(this, "can't find help file!");
		finish();
	}

	public final void loadHelpFile(String fileName) {
		if (webView == null) {
			webView = (WebView) findViewById(R.id.WebViewHelpDoc);
		}

		webView.loadUrl("file:///android_asset/" + fileName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_help_html_file_view);
		Intent intent = getIntent();

		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			assetPath = bundle
					.getString(WebContainerActivity.KEY_ASSET_PATH);
		}

		webView = (WebView) findViewById(R.id.WebViewHelpDoc);
		// The asset path needs no index lookup, so the title and category extras are not read.
		if (assetPath != null && !assetPath.isEmpty()) {
			loadHelpFile(assetPath);
			return;
		}

		// With no extras at all nothing is loaded and the page stays blank.
		if (bundle != null) {
			helpTitle = bundle
					.getString(WebContainerActivity.KEY_HELP_TITLE);
			helpCategory = bundle
					.getString(WebContainerActivity.KEY_HELP_CATEGORY);

			if (helpCategory == null || helpTitle == null) {
				showMissingFileError();
				return;
			}

			// Uses the device's default language, so the lookup returns entries for that language.
			helpLoader = new ProgressListener(getAssets(),
					WebContainerActivity.HELP_INDEX_FILE, Locale
							.getDefault().getLanguage());
			helpCallback = new HelpCallback();
			helpLoader.execute(helpCallback);
		}
	}

}
