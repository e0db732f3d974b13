package com.renvenix.x431pro.data;

import android.content.Context;

import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;

/**
 * The start-up work of the welcome screen: makes the app's folders and opens its database, so the
 * screens after it find both.
 */
public final class CodeInitializer {
	private CodeInitializer() {
	}

	public static void init(Context context) {
		PathUtils.getDataPath();
		PathUtils.getConfigDir();
		PathUtils.getDbDirectory();
		PathUtils.getReportDir();
		PathUtils.getDownloadDir();
		DbManager.getInstance(context);
	}
}
