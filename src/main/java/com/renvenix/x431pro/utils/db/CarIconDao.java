/*
 * Maps DiagnoseMenuItem objects to rows of the CAR_ICON SQLite table for greenDAO. The Properties
 * ordinals, the CREATE TABLE column order, the 1-based bind indexes and the 0-based cursor offsets
 * all follow one sequence: column n is ordinal n, bind index n+1 and cursor offset+n. Writes pass
 * through one of the two bindValues overloads and reads through readEntity. After an insert, the
 * generated row id flows back into the entity. Beyond the base DAO it adds one query, which counts
 * the rows for a serial number.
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
 * DAO of DiagnoseMenuItem in table "CAR_ICON". One row per vehicle package and serial number.
 */
public class CarIconDao extends AbstractDao<DiagnoseMenuItem, Long> {

	public static final String TABLENAME = "CAR_ICON";

	/**
	 * Each entry gives the ordinal, Java type, field name, primary-key flag and column name of one
	 * column; queries such as isSerialNoRefreshed build their WHERE clauses from these.
	 */
	public static class Properties {
		/**
		 * This is the only primary key; a null id on insert lets SQLite's AUTOINCREMENT pick the
		 * value.
		 */
		public static final Property Id = new Property(0, Long.class, "id", true, "_id");
		public static final Property SoftPackageId = new Property(1, String.class, "softPackageId", false, "SOFT_PACKAGE_ID");
		public static final Property SerialNo = new Property(2, String.class, "serialNo", false, "SERIAL_NO");
		public static final Property AreaId = new Property(3, String.class, "areaId", false, "AREA_ID");
		public static final Property Name = new Property(4, String.class, "name", false, "NAME");
		public static final Property NameZh = new Property(5, String.class, "nameZh", false, "NAME_ZH");
		public static final Property ShortName = new Property(6, String.class, "shortName", false, "SHORT_NAME");
		public static final Property ShortNameZh = new Property(7, String.class, "shortNameZh", false, "SHORT_NAME_ZH");
		public static final Property IconPath = new Property(8, String.class, "iconPath", false, "ICON_PATH");
		public static final Property Path = new Property(9, String.class, "path", false, "PATH");
		public static final Property Versions = new Property(10, String.class, "versions", false, "VERSIONS");
		public static final Property MaxVersion = new Property(11, String.class, "maxVersion", false, "MAX_VERSION");
		public static final Property Languages = new Property(12, String.class, "languages", false, "LANGUAGES");
		public static final Property MergeInfo = new Property(13, String.class, "mergeInfo", false, "MERGE_INFO");
		/**
		 * Downloaded and OnlineSupported are primitive booleans stored as INTEGER 0 or 1, and
		 * SortOrder is a primitive int, so these three are written on every insert; the Integer
		 * columns may stay NULL.
		 */
		public static final Property Downloaded = new Property(14, boolean.class, "downloaded", false, "DOWNLOADED");
		public static final Property OnlineSupported = new Property(15, boolean.class, "onlineSupported", false, "ONLINE_SUPPORTED");
		public static final Property HideState = new Property(16, Integer.class, "hideState", false, "HIDE_STATE");
		public static final Property Sales = new Property(17, Integer.class, "sales", false, "SALES");
		public static final Property Priority = new Property(18, Integer.class, "priority", false, "PRIORITY");
		public static final Property SortOrder = new Property(19, int.class, "sortOrder", false, "SORT_ORDER");
	}

	public CarIconDao(DaoConfig config) {
		super(config);
	}

	public CarIconDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * No UNIQUE constraint covers package, area or serial, so the table accepts duplicate rows,
	 * and callers such as InitCarIconTask must avoid them themselves. With ifNotExists true, an
	 * existing table is left as it is, even if its columns differ.
	 */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"CAR_ICON\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
				"\"SOFT_PACKAGE_ID\" TEXT," +
				"\"SERIAL_NO\" TEXT," +
				"\"AREA_ID\" TEXT," +
				"\"NAME\" TEXT," +
				"\"NAME_ZH\" TEXT," +
				"\"SHORT_NAME\" TEXT," +
				"\"SHORT_NAME_ZH\" TEXT," +
				"\"ICON_PATH\" TEXT," +
				"\"PATH\" TEXT," +
				"\"VERSIONS\" TEXT," +
				"\"MAX_VERSION\" TEXT," +
				"\"LANGUAGES\" TEXT," +
				"\"MERGE_INFO\" TEXT," +
				"\"DOWNLOADED\" INTEGER," +
				"\"ONLINE_SUPPORTED\" INTEGER," +
				"\"HIDE_STATE\" INTEGER," +
				"\"SALES\" INTEGER," +
				"\"PRIORITY\" INTEGER," +
				"\"SORT_ORDER\" INTEGER);");
	}

	public static void dropTable(Database db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_ICON\"");
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, DiagnoseMenuItem entity) {
		// The statement is reused between rows, so the old values must be cleared. A null field
		// below is then left unbound, which SQLite stores as NULL rather than as the previous
		// row's value.
		stmt.clearBindings();
		entity.fillAliases(); // rows kept in the identity scope are not read again
		// A null id leaves parameter 1 unbound, so the INTEGER PRIMARY KEY gets a new value; an id
		// that is set is written as is.
		if (entity.id != null) {
			stmt.bindLong(1, entity.id);
		}
		if (entity.softPackageId != null) {
			stmt.bindString(2, entity.softPackageId);
		}
		if (entity.serialNo != null) {
			stmt.bindString(3, entity.serialNo);
		}
		if (entity.areaId != null) {
			stmt.bindString(4, entity.areaId);
		}
		if (entity.name != null) {
			stmt.bindString(5, entity.name);
		}
		if (entity.nameZh != null) {
			stmt.bindString(6, entity.nameZh);
		}
		if (entity.shortName != null) {
			stmt.bindString(7, entity.shortName);
		}
		if (entity.shortNameZh != null) {
			stmt.bindString(8, entity.shortNameZh);
		}
		if (entity.iconPath != null) {
			stmt.bindString(9, entity.iconPath);
		}
		if (entity.path != null) {
			stmt.bindString(10, entity.path);
		}
		if (entity.versions != null) {
			stmt.bindString(11, entity.versions);
		}
		if (entity.maxVersion != null) {
			stmt.bindString(12, entity.maxVersion);
		}
		if (entity.languages != null) {
			stmt.bindString(13, entity.languages);
		}
		if (entity.mergeInfo != null) {
			stmt.bindString(14, entity.mergeInfo);
		}
		// Booleans are always bound, as 1 for true and 0 for false.
		stmt.bindLong(15, entity.downloaded ? 1L : 0L);
		stmt.bindLong(16, entity.onlineSupported ? 1L : 0L);
		if (entity.hideState != null) {
			stmt.bindLong(17, entity.hideState);
		}
		if (entity.sales != null) {
			stmt.bindLong(18, entity.sales);
		}
		if (entity.priority != null) {
			stmt.bindLong(19, entity.priority);
		}
		// sortOrder is a primitive int and is always bound; rows built with sortOrder 0, as
		// InitCarIconTask builds them, store 0.
		stmt.bindLong(20, entity.sortOrder);
	}

	/**
	 * This does the same binding as the overload above, for the platform SQLiteStatement, so a
	 * column change has to be made in both.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, DiagnoseMenuItem entity) {
		stmt.clearBindings();
		entity.fillAliases(); // rows kept in the identity scope are not read again
		if (entity.id != null) {
			stmt.bindLong(1, entity.id);
		}
		if (entity.softPackageId != null) {
			stmt.bindString(2, entity.softPackageId);
		}
		if (entity.serialNo != null) {
			stmt.bindString(3, entity.serialNo);
		}
		if (entity.areaId != null) {
			stmt.bindString(4, entity.areaId);
		}
		if (entity.name != null) {
			stmt.bindString(5, entity.name);
		}
		if (entity.nameZh != null) {
			stmt.bindString(6, entity.nameZh);
		}
		if (entity.shortName != null) {
			stmt.bindString(7, entity.shortName);
		}
		if (entity.shortNameZh != null) {
			stmt.bindString(8, entity.shortNameZh);
		}
		if (entity.iconPath != null) {
			stmt.bindString(9, entity.iconPath);
		}
		if (entity.path != null) {
			stmt.bindString(10, entity.path);
		}
		if (entity.versions != null) {
			stmt.bindString(11, entity.versions);
		}
		if (entity.maxVersion != null) {
			stmt.bindString(12, entity.maxVersion);
		}
		if (entity.languages != null) {
			stmt.bindString(13, entity.languages);
		}
		if (entity.mergeInfo != null) {
			stmt.bindString(14, entity.mergeInfo);
		}
		stmt.bindLong(15, entity.downloaded ? 1L : 0L);
		stmt.bindLong(16, entity.onlineSupported ? 1L : 0L);
		if (entity.hideState != null) {
			stmt.bindLong(17, entity.hideState);
		}
		if (entity.sales != null) {
			stmt.bindLong(18, entity.sales);
		}
		if (entity.priority != null) {
			stmt.bindLong(19, entity.priority);
		}
		stmt.bindLong(20, entity.sortOrder);
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is the column at the given offset, and it reads as null when that column is
		// NULL.
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	public DiagnoseMenuItem readEntity(Cursor cursor, int offset) {
		DiagnoseMenuItem entity = new DiagnoseMenuItem();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, DiagnoseMenuItem entity, int offset) {
		// Each offset + n matches Properties ordinal n, so reordering columns means changing this
		// list, the binds and createTable together. For example, NAME is ordinal 4, bound at index
		// 5 and read at offset + 4.
		entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
		entity.softPackageId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
		entity.serialNo = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
		entity.areaId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
		entity.name = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
		entity.nameZh = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
		entity.shortName = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
		entity.shortNameZh = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
		entity.iconPath = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
		entity.path = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
		entity.versions = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
		entity.maxVersion = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
		entity.languages = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
		entity.mergeInfo = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
		// Any nonzero stored value reads as true.
		entity.downloaded = cursor.getShort(offset + 14) != 0;
		entity.onlineSupported = cursor.getShort(offset + 15) != 0;
		entity.hideState = cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16);
		entity.sales = cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17);
		entity.priority = cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18);
		entity.sortOrder = cursor.getInt(offset + 19);
		// This runs after every column is set, matching the call made before binding in
		// bindValues.
		entity.fillAliases();
	}

	@Override
	protected final Long updateKeyAfterInsert(DiagnoseMenuItem entity, long rowId) {
		// Copies the row id SQLite assigned into the entity, so later updates and deletes of this
		// object target that row.
		entity.id = rowId;
		return rowId;
	}

	@Override
	public Long getKey(DiagnoseMenuItem entity) {
		// A null entity yields a null key instead of throwing.
		return entity == null ? null : entity.id;
	}

	@Override
	public boolean hasKey(DiagnoseMenuItem entity) {
		// This expects a non-null entity; unlike getKey, it does not check for null.
		return entity.id != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// Returning true lets greenDAO write generated ids back through updateKeyAfterInsert, also
		// for batch inserts such as insertInTx.
		return true;
	}

	/** Whether the car list of this serial number has been built (it has rows). */
	public boolean isSerialNoRefreshed(String serialNo) {
		// Counts the rows whose SERIAL_NO equals the argument and reports whether any exist. Rows
		// inserted by InitCarIconTask carry an empty serial number, so once that task has run, a
		// call with an empty string returns true.
		return queryBuilder().where(Properties.SerialNo.eq(serialNo)).count() > 0;
	}
}
