/*
 * Maps UpdateDownloadLog objects to the UPDATE_DOWNLOAD_LOG table for greenDAO. createTable and
 * dropTable manage the table, bindValues copies the five fields into statement parameters 1 to 5,
 * and readEntity copies cursor columns back in the same order. The order of Properties, CREATE
 * columns, bind indexes and cursor offsets is one contract that must change together. The _id key
 * is auto-incremented and stored back into the object once it is inserted.
 */
package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of UpdateDownloadLog in table "UPDATE_DOWNLOAD_LOG".
 */
public class UpdateDownloadLogDao extends AbstractDao<UpdateDownloadLog, Long> {

	public static final String TABLENAME = "UPDATE_DOWNLOAD_LOG";

	/**
	 * Each ordinal is the property's column position. Id alone is the primary key, stored as _id.
	 */
	public static class Properties {
		public static final Property Id = new Property(0, Long.class, "id", true, "_id");
		public static final Property DownloadId = new Property(1, String.class, "downloadId", false, "DOWNLOAD_ID");
		public static final Property DownloadedSize = new Property(2, String.class, "downloadedSize", false, "DOWNLOADED_SIZE");
		/**
		 * Size and duration are Java strings stored as TEXT, so SQLite compares them as text. For
		 * example, "10" sorts before "9".
		 */
		public static final Property DownloadDuration = new Property(3, String.class, "downloadDuration", false, "DOWNLOAD_DURATION");
		public static final Property State = new Property(4, String.class, "state", false, "STATE");
	}

	public UpdateDownloadLogDao(DaoConfig config) {
		super(config);
	}

	public UpdateDownloadLogDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(Database db, boolean ifNotExists) {
		// true keeps an existing table and its rows. false makes SQLite fail if the table already
		// exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"UPDATE_DOWNLOAD_LOG\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
				"\"DOWNLOAD_ID\" TEXT," +
				"\"DOWNLOADED_SIZE\" TEXT," +
				"\"DOWNLOAD_DURATION\" TEXT," +
				"\"STATE\" TEXT);");
	}

	public static void dropTable(Database db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPDATE_DOWNLOAD_LOG\"");
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, UpdateDownloadLog entity) {
		// Clearing first makes every null field bind as NULL instead of a value left from an
		// earlier entity. A null id lets SQLite assign the next _id.
		stmt.clearBindings();
		if (entity.id != null) {
			stmt.bindLong(1, entity.id);
		}
		if (entity.downloadId != null) {
			stmt.bindString(2, entity.downloadId);
		}
		if (entity.downloadedSize != null) {
			stmt.bindString(3, entity.downloadedSize);
		}
		if (entity.downloadDuration != null) {
			stmt.bindString(4, entity.downloadDuration);
		}
		if (entity.state != null) {
			// A null state is written as NULL and read back as null by readEntity.
			stmt.bindString(5, entity.state);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, UpdateDownloadLog entity) {
		stmt.clearBindings();
		if (entity.id != null) {
			stmt.bindLong(1, entity.id);
		}
		if (entity.downloadId != null) {
			stmt.bindString(2, entity.downloadId);
		}
		if (entity.downloadedSize != null) {
			stmt.bindString(3, entity.downloadedSize);
		}
		if (entity.downloadDuration != null) {
			stmt.bindString(4, entity.downloadDuration);
		}
		if (entity.state != null) {
			stmt.bindString(5, entity.state);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	public UpdateDownloadLog readEntity(Cursor cursor, int offset) {
		UpdateDownloadLog entity = new UpdateDownloadLog();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, UpdateDownloadLog entity, int offset) {
		// Each column is read relative to offset, the cursor index of _id. With offset 0 the state
		// is read from column 4.
		entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
		entity.downloadId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
		entity.downloadedSize = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
		entity.downloadDuration = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
		entity.state = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
	}

	@Override
	protected final Long updateKeyAfterInsert(UpdateDownloadLog entity, long rowId) {
		// Copies the new row ID into the object so that later updates and deletes can find its
		// row.
		entity.id = rowId;
		return rowId;
	}

	@Override
	public Long getKey(UpdateDownloadLog entity) {
		// Returns null for a null entity or for one with no row yet.
		return entity == null ? null : entity.id;
	}

	@Override
	public boolean hasKey(UpdateDownloadLog entity) {
		// Needs a non-null entity. True only once the object has a row ID.
		return entity.id != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
}
