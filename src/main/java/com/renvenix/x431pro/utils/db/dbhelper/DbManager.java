/*
 * Lazily builds, once per process, one session over x431pro.db, which every later caller shares.
 */
package com.renvenix.x431pro.utils.db.dbhelper;

import android.content.Context;

import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Singleton owning one session over the app's main database "x431pro.db".
 */
public final class DbManager {
	private static DbManager instance;
	public final DaoSession daoSession;

	private DbManager(Context context) {
		// Uses the application context so the caller's activity is not held. getWritableDatabase
		// creates or upgrades the file on the calling thread.
		DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), "x431pro.db");
		daoSession = new DaoMaster(new StandardDatabase(helper.getWritableDatabase())).newSession();
	}

	/**
	 * synchronized so that concurrent first calls build only one instance. The context passed to
	 * later calls is ignored.
	 */
	public static synchronized DbManager getInstance(Context context) {
		if (instance == null) {
			instance = new DbManager(context);
		}
		return instance;
	}
}
