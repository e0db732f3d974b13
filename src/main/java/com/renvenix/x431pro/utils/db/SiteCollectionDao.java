/*
 * Maps SiteCollection objects to rows of the SITE_COLLECTION table for greenDAO. The static
 * methods create and drop the table, the bind methods copy an object's fields into a statement,
 * and the read methods fill an object from a cursor row. Column positions are shared by
 * Properties, the CREATE statement, the bind indexes (ordinal plus one) and the cursor offsets, so
 * all four must change together. The key is the auto-incremented _id, which is written back into
 * the object after an insert.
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
 * DAO of SiteCollection in table "SITE_COLLECTION".
 */
public class SiteCollectionDao extends AbstractDao<SiteCollection, Long> {

	public static final String TABLENAME = "SITE_COLLECTION";

	/**
	 * Each Property's ordinal is its column position in the table and in query cursors. Id is the
	 * one primary-key property and maps to the _id column.
	 */
	public static class Properties {
		public static final Property Id = new Property(0, Long.class, "id", true, "_id");
		public static final Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
		public static final Property SiteName = new Property(2, String.class, "siteName", false, "SITE_NAME");
		public static final Property SiteURL = new Property(3, String.class, "siteURL", false, "SITE_URL");
		public static final Property PictureURL = new Property(4, String.class, "pictureURL", false, "PICTURE_URL");
		/**
		 * Both flags are Java booleans held in INTEGER columns as 0 or 1.
		 */
		public static final Property HasPicture = new Property(5, boolean.class, "hasPicture", false, "HAS_PICTURE");
		public static final Property IsDefault = new Property(6, boolean.class, "isDefault", false, "IS_DEFAULT");
	}

	public SiteCollectionDao(DaoConfig config) {
		super(config);
	}

	public SiteCollectionDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true, an existing table is kept along with its rows. With false, SQLite
		// raises an error if the table is already there.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"SITE_COLLECTION\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
				"\"SERIAL_NO\" TEXT," +
				"\"SITE_NAME\" TEXT," +
				"\"SITE_URL\" TEXT," +
				"\"PICTURE_URL\" TEXT," +
				"\"HAS_PICTURE\" INTEGER," +
				"\"IS_DEFAULT\" INTEGER);");
	}

	public static void dropTable(Database db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SITE_COLLECTION\"");
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, SiteCollection entity) {
		// Bindings are cleared first so that a null field leaves its parameter NULL rather than
		// keeping the previous entity's value on a reused statement. A null id therefore lets
		// SQLite choose the next _id.
		stmt.clearBindings();
		if (entity.id != null) {
			stmt.bindLong(1, entity.id);
		}
		if (entity.serialNo != null) {
			stmt.bindString(2, entity.serialNo);
		}
		if (entity.siteName != null) {
			stmt.bindString(3, entity.siteName);
		}
		if (entity.siteURL != null) {
			stmt.bindString(4, entity.siteURL);
		}
		if (entity.pictureURL != null) {
			stmt.bindString(5, entity.pictureURL);
		}
		// The flags are always bound, true as 1 and false as 0, so rows written here never hold
		// NULL in these two columns.
		stmt.bindLong(6, entity.hasPicture ? 1L : 0L);
		stmt.bindLong(7, entity.isDefault ? 1L : 0L);
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, SiteCollection entity) {
		stmt.clearBindings();
		if (entity.id != null) {
			stmt.bindLong(1, entity.id);
		}
		if (entity.serialNo != null) {
			stmt.bindString(2, entity.serialNo);
		}
		if (entity.siteName != null) {
			stmt.bindString(3, entity.siteName);
		}
		if (entity.siteURL != null) {
			stmt.bindString(4, entity.siteURL);
		}
		if (entity.pictureURL != null) {
			stmt.bindString(5, entity.pictureURL);
		}
		stmt.bindLong(6, entity.hasPicture ? 1L : 0L);
		stmt.bindLong(7, entity.isDefault ? 1L : 0L);
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	public SiteCollection readEntity(Cursor cursor, int offset) {
		SiteCollection entity = new SiteCollection();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, SiteCollection entity, int offset) {
		// offset is the cursor index of the _id column, and the other columns follow it in
		// Properties order. For example, with offset 2 the site URL is read from column 2 + 3 = 5.
		entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
		entity.serialNo = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
		entity.siteName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
		entity.siteURL = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
		entity.pictureURL = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
		// This is read without a null check, and any nonzero value counts as true.
		entity.hasPicture = cursor.getShort(offset + 5) != 0;
		entity.isDefault = cursor.getShort(offset + 6) != 0;
	}

	@Override
	protected final Long updateKeyAfterInsert(SiteCollection entity, long rowId) {
		// Stores the row ID that SQLite assigned, so the object carries its key from the insert
		// onward.
		entity.id = rowId;
		return rowId;
	}

	@Override
	public Long getKey(SiteCollection entity) {
		// Returns null both for a null entity and for an entity that has not been inserted yet.
		return entity == null ? null : entity.id;
	}

	@Override
	public boolean hasKey(SiteCollection entity) {
		// Dereferences its argument, so the entity must not be null. False means the object has no
		// row ID yet.
		return entity.id != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
}
