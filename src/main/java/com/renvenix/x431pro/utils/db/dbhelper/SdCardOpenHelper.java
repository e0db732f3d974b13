/*
 * Opens the SD-card database and handles version changes without dropping data: both upgrade and
 * downgrade create only the tables that are missing. On upgrade it also reads the report table's
 * column names and adds the remote report URL column when it is absent, so older files gain it in
 * place.
 */
package com.renvenix.x431pro.utils.db.dbhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvenix.common.log.Logger;
import com.renvenix.gmap.common.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public final class SdCardOpenHelper extends BaseDaoOpenHelper {
	private Context context;
	public SdCardOpenHelper(Context context, String name) {
		super(context, name);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
		Logger.info("greenDAO", "SDCardDaoMaster new Creating tables for schema version 6");
	}
	
	/**
	 * Overriding this replaces SQLiteOpenHelper's default, which throws when the file is newer
	 * than this helper's version, so the file can still be opened.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.debug("greenDAO", "SDCardDaoMaster download schema from version " + oldVersion + " to " + newVersion);
		SdCardDaoMaster.createAllTables(db,true);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.info("greenDAO", "SDCardDaoMaster Upgrading schema from version " +
                oldVersion + " to " + newVersion + " by dropping all tables");
		SdCardDaoMaster.createAllTables(db,true);
		
		final String TABLE_NAME = "DIAG_REPORT_OR_HISTORY_INFO";
		List<String> columns = getColumnNames(db,TABLE_NAME);
		Logger.info("wxt", "alterTable->columns:"+columns);
		// The check runs on each upgrade, so a table that already has the column is left
		// unchanged.
		if (columns != null && !columns.contains("strRemoteReportURL")) {
			String addColumn = "strRemoteReportURL";
			db.execSQL("ALTER TABLE '" + TABLE_NAME + "' ADD COLUMN '" + addColumn + "' TEXT DEFAULT '" + "" + "';");
			Logger.info("wxt", "add columns "+addColumn);
		}
	}
	
	private static List<String> getColumnNames(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        try {
            // limit 0 returns no rows, but the cursor still reports the table's column names.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 0", null);
            if (cursor != null && cursor.getColumnCount() > 0) {                
                String[] cursorColumns = cursor.getColumnNames();
                List<String> columns = ArrayUtils.toList(cursorColumns);
                if (columns != null) {
                    return columns;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Any failure, including a missing table, ends here with an empty list rather than null.
        return new ArrayList<String>();
}
}
