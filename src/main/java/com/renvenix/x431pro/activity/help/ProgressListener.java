package com.renvenix.x431pro.activity.help;

import android.content.res.AssetManager;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the help index of a language off the main thread (assets/help/<language>/<index>, else the
 * English one) into helpFileList, which stays null when no index can be read. Each index line is
 * "category|title|page asset path|answer"; empty lines and lines starting with '#' are skipped.
 */
public final class ProgressListener {
	private final AssetManager assets;
	private final String indexFile;
	private final String language;
	List<HelpFileInfo> helpFileList = null;

	public ProgressListener(AssetManager assets, String indexFile, String language) {
		this.assets = assets;
		this.indexFile = indexFile;
		this.language = language;
	}

	public final void execute(final ProgressAsyncTaskCallback callback) {
		new AsyncTask<Void, Void, List<HelpFileInfo>>() {
			@Override
			protected void onPreExecute() {
				callback.start();
			}

			@Override
			protected List<HelpFileInfo> doInBackground(Void... params) {
				List<HelpFileInfo> list = read("help/" + language + "/" + indexFile);
				return list != null ? list : read("help/en/" + indexFile);
			}

			@Override
			protected void onPostExecute(List<HelpFileInfo> list) {
				helpFileList = list;
				callback.end();
			}
		}.execute();
	}

	private List<HelpFileInfo> read(String path) {
		try {
			InputStream in = assets.open(path);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			List<HelpFileInfo> list = new ArrayList<HelpFileInfo>();
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] fields = line.split("\\|", 4);
				list.add(new HelpFileInfo(fields[0], fields.length > 1 ? fields[1] : "",
						fields.length > 2 ? fields[2] : "", fields.length > 3 ? fields[3] : ""));
			}
			reader.close();
			return list;
		} catch (IOException e) {
			return null;
		}
	}

	/** The entry of that title and category, or null. */
	public final HelpFileInfo getHelpInfo(String title, String category) {
		if (helpFileList != null) {
			for (HelpFileInfo info : helpFileList) {
				if (info.title.equals(title) && info.category.equals(category)) {
					return info;
				}
			}
		}
		return null;
	}

	/** The entries of a category, in index order; empty when no index was read. */
	public final ArrayList<HelpFileInfo> getCategory(String category) {
		ArrayList<HelpFileInfo> items = new ArrayList<HelpFileInfo>();
		if (helpFileList != null) {
			for (HelpFileInfo info : helpFileList) {
				if (info.category.equals(category)) {
					items.add(info);
				}
			}
		}
		return items;
	}
}
