/*
 * Maps UserInfoTable objects, each a user name paired with a serial number, to rows of the
 * USER_INFO table for greenDAO. Static methods create and drop the table. The bind methods write
 * the fields into statement parameters, and readEntity fills an object from a cursor row. Both
 * directions follow the column order of Properties. The _id key is auto-incremented and written
 * back after an insert.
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
 * DAO of UserInfoTable in table "USER_INFO".
 */
public class UserInfoDao extends AbstractDao<UserInfoTable, Long> {

	public static final String TABLENAME = "USER_INFO";

	/**
	 * Ordinals give the column positions. Id is the only primary key and maps to _id.
	 */
	public static class Properties {
		public static final Property Id = new Property(0, Long.class, "id", true, "_id");
		public static final Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
		public static final Property SerialNo = new Property(2, String.class, "serialNo", false, "SERIAL_NO");
	}

	public UserInfoDao(DaoConfig config) {
		super(config);
	}

	public UserInfoDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true, an existing table and its rows are kept. With false, an existing
		// table makes SQLite fail.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
				"\"USER_NAME\" TEXT," +
				"\"SERIAL_NO\" TEXT);");
	}

	public static void dropTable(Database db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"");
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, UserInfoTable entity) {
		// Bindings are cleared first, so a null id, name or serial number is written as NULL
		// rather than as a value left on the reused statement.
		stmt.clearBindings();
		if (entity.id != null) {
			stmt.bindLong(1, entity.id);
		}
		if (entity.userName != null) {
			stmt.bindString(2, entity.userName);
		}
		if (entity.serialNo != null) {
			stmt.bindString(3, entity.serialNo);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, UserInfoTable entity) {
		stmt.clearBindings();
		if (entity.id != null) {
			stmt.bindLong(1, entity.id);
		}
		if (entity.userName != null) {
			stmt.bindString(2, entity.userName);
		}
		if (entity.serialNo != null) {
			stmt.bindString(3, entity.serialNo);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	public UserInfoTable readEntity(Cursor cursor, int offset) {
		UserInfoTable entity = new UserInfoTable();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, UserInfoTable entity, int offset) {
		// offset points at _id in the cursor. With offset 3, the user name comes from column 4 and
		// the serial number from column 5.
		entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
		entity.userName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
		entity.serialNo = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
	}

	@Override
	protected final Long updateKeyAfterInsert(UserInfoTable entity, long rowId) {
		// Stores the new row ID in the object so that it is recognised as already saved.
		entity.id = rowId;
		return rowId;
	}

	@Override
	public Long getKey(UserInfoTable entity) {
		// Null for a null entity, and null for an entity that has not been inserted yet.
		return entity == null ? null : entity.id;
	}

	@Override
	public boolean hasKey(UserInfoTable entity) {
		// Requires a non-null entity.
		return entity.id != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
}
