/*
 * Opens im.db once per process and wraps its writable connection in the greenDAO session that
 * ImManager queries.
 */
package com.renvenix.im.db;

import org.greenrobot.greendao.database.StandardDatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The IM database (im.db) with its greenDAO session.
 */
public final class ImDatabase extends SQLiteOpenHelper {
	private static final int VERSION = 1;
	private static ImDatabase instance;

	public final Context context;
	public final ImDaoSession daoSession;

	private ImDatabase(Context context) {
		super(context, "im.db", null, VERSION);
		this.context = context;
		// Opening the writable database here runs onCreate on first use, so the table exists
		// before any DAO call.
		this.daoSession = new ImDaoSession(new StandardDatabase(getWritableDatabase()));
	}

	public static synchronized ImDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new ImDatabase(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		MessageInfoDao.createTable(new StandardDatabase(db), false);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF NOT EXISTS keeps an existing table and its rows when the database is upgraded.
		MessageInfoDao.createTable(new StandardDatabase(db), true);
	}
}
