/*
 * Maps DivisionSoft rows of DIVISION_SOFT (serial number, package code, version and area folder)
 * with the greenDAO methods createTable, bindValues, readEntity and updateKeyAfterInsert. It adds
 * save, which keeps a single row for each serial number and package code by deleting the matching
 * rows before inserting the new one. Column positions in Properties, createTable, bindValues and
 * readEntity have to match.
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
 * DAO of DivisionSoft in table "DIVISION_SOFT".
 */
public class DivisionSoftDao extends AbstractDao<DivisionSoft, Long> {

	public static final String TABLENAME = "DIVISION_SOFT";

	/**
	 * save's query builder matches rows through SerialNo and SoftCode here, so their column names
	 * decide which rows it replaces.
	 */
	public static class Properties {
		public static final Property Id = new Property(0, Long.class, "id", true, "_id");
		public static final Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
		public static final Property SoftCode = new Property(2, String.class, "softCode", false, "SOFT_CODE");
		public static final Property Version = new Property(3, String.class, "version", false, "VERSION");
		public static final Property AreaDir = new Property(4, String.class, "areaDir", false, "AREA_DIR");
	}

	public DivisionSoftDao(DaoConfig config) {
		super(config);
	}

	public DivisionSoftDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"DIVISION_SOFT\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
				"\"SERIAL_NO\" TEXT," +
				"\"SOFT_CODE\" TEXT," +
				"\"VERSION\" TEXT," +
				"\"AREA_DIR\" TEXT);");
	}

	public static void dropTable(Database db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIVISION_SOFT\"");
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, DivisionSoft entity) {
		// Clearing first means a null field leaves its parameter NULL; a null id is left unbound
		// so SQLite picks the row id.
		stmt.clearBindings();
		if (entity.id != null) {
			stmt.bindLong(1, entity.id);
		}
		if (entity.serialNo != null) {
			stmt.bindString(2, entity.serialNo);
		}
		if (entity.softCode != null) {
			stmt.bindString(3, entity.softCode);
		}
		if (entity.version != null) {
			stmt.bindString(4, entity.version);
		}
		if (entity.areaDir != null) {
			stmt.bindString(5, entity.areaDir);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, DivisionSoft entity) {
		// Same binding for the platform SQLiteStatement; keep it in step with the overload above.
		stmt.clearBindings();
		if (entity.id != null) {
			stmt.bindLong(1, entity.id);
		}
		if (entity.serialNo != null) {
			stmt.bindString(2, entity.serialNo);
		}
		if (entity.softCode != null) {
			stmt.bindString(3, entity.softCode);
		}
		if (entity.version != null) {
			stmt.bindString(4, entity.version);
		}
		if (entity.areaDir != null) {
			stmt.bindString(5, entity.areaDir);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	public DivisionSoft readEntity(Cursor cursor, int offset) {
		DivisionSoft entity = new DivisionSoft();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, DivisionSoft entity, int offset) {
		// Every column besides _id is nullable text, so each one is checked with isNull before it
		// is read.
		entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
		entity.serialNo = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
		entity.softCode = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
		entity.version = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
		entity.areaDir = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
	}

	@Override
	protected final Long updateKeyAfterInsert(DivisionSoft entity, long rowId) {
		// Stores the new row id in the entity, which is how save's freshly inserted DivisionSoft
		// gets its id.
		entity.id = rowId;
		return rowId;
	}

	@Override
	public Long getKey(DivisionSoft entity) {
		return entity == null ? null : entity.id;
	}

	@Override
	public boolean hasKey(DivisionSoft entity) {
		return entity.id != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	/** Records an installed division package of a serial number (replacing the same code's row). */
	public void save(android.content.Context context, String serialNo, com.renvenix.x431pro.module.upgrade.model.DownloadItem item) {
		// Finds the rows for this serial number and package code; there may be none, on the first
		// install of a code, or more than one if duplicates were stored, and the next line removes
		// all of them.
		java.util.List<DivisionSoft> old = queryBuilder().where(Properties.SerialNo.eq(serialNo), Properties.SoftCode.eq(item.softCode)).list();
		// The deletion runs in its own transaction before the insert. For example, if serial S has
		// code C at version 1.0, that row is removed and the row for version 2.0 is added with a
		// new id, not the old one.
		deleteInTx(old);
		DivisionSoft soft = new DivisionSoft();
		soft.serialNo = serialNo;
		soft.softCode = item.softCode;
		soft.version = item.version;
		soft.areaDir = item.areaDir;
		// insert binds no id, since soft.id is null, and then updateKeyAfterInsert stores the new
		// row id into soft.
		insert(soft);
	}
}
