package com.renvenix.x431pro.utils.db.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.common.log.Logger;

/**
 * OpenHelper for the database on the SD card; creates all tables when the database is first created.
 */
public abstract class BaseDaoOpenHelper extends SQLiteOpenHelper {
	
	public BaseDaoOpenHelper(Context context, String name) {
		// Version 6; raising it makes SQLiteOpenHelper call onUpgrade on the next open.
		super(context, name, null, 6);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.info("greenDAO", "SDCardDaoMaster Creating tables for schema version 6");
		// ifNotExists false: onCreate runs only on a new file, where no table can exist yet.
		SdCardDaoMaster.createAllTables(db, false);
	}
}
