/*
 * Maps CarVersion objects to rows of the CAR_VERSION table for greenDAO's AbstractDao, which calls
 * these methods. createTable builds the table, and bindValues fills a compiled insert or update
 * statement from an entity. readKey and readEntity turn a cursor row back into a key or an entity,
 * and updateKeyAfterInsert writes the row id SQLite assigns back into the entity. Column positions
 * must agree in four places: the Property ordinals, the column order in createTable, the offsets
 * in readEntity, and the bind indexes (each one higher).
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
 * DAO of CarVersion in table "CAR_VERSION".
 */
public class CarVersionDao extends AbstractDao<CarVersion, Long> {

	public static final String TABLENAME = "CAR_VERSION";

	/**
	 * Each Property gives the column position, the Java type, the field name, whether it is the
	 * primary key, and the column name; queries built with where(...) take their SQL column names
	 * from here.
	 */
	public static class Properties {
		public static final Property Id = new Property(0, Long.class, "id", true, "_id");
		public static final Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
		public static final Property SoftPackageId = new Property(2, String.class, "softPackageId", false, "SOFT_PACKAGE_ID");
		public static final Property VersionNo = new Property(3, String.class, "versionNo", false, "VERSION_NO");
		public static final Property Languages = new Property(4, String.class, "languages", false, "LANGUAGES");
		public static final Property Available = new Property(5, boolean.class, "available", false, "AVAILABLE");
	}

	public CarVersionDao(DaoConfig config) {
		super(config);
	}

	public CarVersionDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no id bound gets a new row
		// id from SQLite, and ids of deleted rows are not handed out again.
		db.execSQL("CREATE TABLE " + constraint + "\"CAR_VERSION\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
				"\"SERIAL_NO\" TEXT," +
				"\"SOFT_PACKAGE_ID\" TEXT," +
				"\"VERSION_NO\" TEXT," +
				"\"LANGUAGES\" TEXT," +
				"\"AVAILABLE\" INTEGER);");
	}

	public static void dropTable(Database db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_VERSION\"");
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, CarVersion entity) {
		// Compiled statements are reused from one entity to the next, so old bindings are cleared
		// first; a field skipped below is then written as SQL NULL rather than keeping the
		// previous entity's value.
		stmt.clearBindings();
		if (entity.id != null) {
			stmt.bindLong(1, entity.id);
		}
		if (entity.serialNo != null) {
			stmt.bindString(2, entity.serialNo);
		}
		if (entity.softPackageId != null) {
			stmt.bindString(3, entity.softPackageId);
		}
		if (entity.versionNo != null) {
			stmt.bindString(4, entity.versionNo);
		}
		if (entity.languages != null) {
			stmt.bindString(5, entity.languages);
		}
		// The boolean is always bound, as INTEGER 1 or 0, and readEntity turns any non-zero value
		// back into true.
		stmt.bindLong(6, entity.available ? 1L : 0L);
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, CarVersion entity) {
		// Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; the
		// two must be changed together.
		stmt.clearBindings();
		if (entity.id != null) {
			stmt.bindLong(1, entity.id);
		}
		if (entity.serialNo != null) {
			stmt.bindString(2, entity.serialNo);
		}
		if (entity.softPackageId != null) {
			stmt.bindString(3, entity.softPackageId);
		}
		if (entity.versionNo != null) {
			stmt.bindString(4, entity.versionNo);
		}
		if (entity.languages != null) {
			stmt.bindString(5, entity.languages);
		}
		stmt.bindLong(6, entity.available ? 1L : 0L);
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	public CarVersion readEntity(Cursor cursor, int offset) {
		CarVersion entity = new CarVersion();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, CarVersion entity, int offset) {
		// offset is where this entity's columns start in the cursor row; each nullable column is
		// checked with isNull so that NULL stays null instead of becoming 0 or text.
		entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
		entity.serialNo = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
		entity.softPackageId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
		entity.versionNo = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
		entity.languages = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
		entity.available = cursor.getShort(offset + 5) != 0;
	}

	@Override
	protected final Long updateKeyAfterInsert(CarVersion entity, long rowId) {
		// Called with the new row id after an insert, so a later update or delete of this same
		// object finds its row.
		entity.id = rowId;
		return rowId;
	}

	@Override
	public Long getKey(CarVersion entity) {
		return entity == null ? null : entity.id;
	}

	@Override
	public boolean hasKey(CarVersion entity) {
		return entity.id != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// Returning true lets the DAO write the key back into the entity after an insert.
		return true;
	}
}
