/*
 * Stores SerialNumberEntity rows in SERIAL_NUMBER with the greenDAO mapping methods and adds
 * helpers keyed by serial number. insert(String) adds a serial number only when exists finds no
 * row, and updateAll writes a list of already stored entities back. Only serialNo, enabled and
 * current are columns. readEntity copies serialNo into serialNumber, and checked is never read or
 * written here.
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
 * DAO of SerialNumberEntity in table "SERIAL_NUMBER".
 */
public class SerialNumberDao extends AbstractDao<SerialNumberEntity, Long> {

	public static final String TABLENAME = "SERIAL_NUMBER";

	public static class Properties {
		public static final Property Id = new Property(0, Long.class, "id", true, "_id");
		public static final Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
		public static final Property Enabled = new Property(2, boolean.class, "enabled", false, "ENABLED");
		public static final Property Current = new Property(3, boolean.class, "current", false, "CURRENT");
	}

	public SerialNumberDao(DaoConfig config) {
		super(config);
	}

	public SerialNumberDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"SERIAL_NUMBER\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
				"\"SERIAL_NO\" TEXT," +
				"\"ENABLED\" INTEGER," +
				"\"CURRENT\" INTEGER);");
	}

	public static void dropTable(Database db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERIAL_NUMBER\"");
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, SerialNumberEntity entity) {
		stmt.clearBindings();
		if (entity.id != null) {
			stmt.bindLong(1, entity.id);
		}
		if (entity.serialNo != null) {
			stmt.bindString(2, entity.serialNo);
		}
		// enabled and current are booleans, always bound as 1 or 0, so neither column is NULL for
		// rows written here.
		stmt.bindLong(3, entity.enabled ? 1L : 0L);
		stmt.bindLong(4, entity.current ? 1L : 0L);
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, SerialNumberEntity entity) {
		stmt.clearBindings();
		if (entity.id != null) {
			stmt.bindLong(1, entity.id);
		}
		if (entity.serialNo != null) {
			stmt.bindString(2, entity.serialNo);
		}
		stmt.bindLong(3, entity.enabled ? 1L : 0L);
		stmt.bindLong(4, entity.current ? 1L : 0L);
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	public SerialNumberEntity readEntity(Cursor cursor, int offset) {
		SerialNumberEntity entity = new SerialNumberEntity();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, SerialNumberEntity entity, int offset) {
		entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
		entity.serialNo = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
		entity.enabled = cursor.getShort(offset + 2) != 0;
		entity.current = cursor.getShort(offset + 3) != 0;
		// serialNumber has no column; it is filled from serialNo on every read so that both fields
		// hold the same value.
		entity.serialNumber = entity.serialNo;
	}

	@Override
	protected final Long updateKeyAfterInsert(SerialNumberEntity entity, long rowId) {
		entity.id = rowId;
		return rowId;
	}

	@Override
	public Long getKey(SerialNumberEntity entity) {
		return entity == null ? null : entity.id;
	}

	@Override
	public boolean hasKey(SerialNumberEntity entity) {
		return entity.id != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	/** Adds a serial number that is not stored yet, enabled. */
	public void insert(String serialNo) {
		// An already stored serial number is skipped, so nothing is written and its row keeps its
		// existing enabled and current flags.
		if (!exists(serialNo)) {
			SerialNumberEntity entity = new SerialNumberEntity();
			entity.serialNo = serialNo;
			entity.serialNumber = serialNo;
			// A new serial number starts enabled, with current left at false.
			entity.enabled = true;
			// This call resolves to the inherited insert(SerialNumberEntity), not to this method,
			// because the argument is an entity; it also sets entity.id.
			insert(entity);
		}
	}

	public boolean exists(String serialNo) {
		// Counts rows whose SERIAL_NO equals the value; any count above zero gives true,
		// duplicates included.
		return queryBuilder().where(Properties.SerialNo.eq(serialNo)).count() > 0;
	}

	public boolean contains(String serialNo) {
		return exists(serialNo);
	}

	public void updateAll(java.util.List<SerialNumberEntity> entities) {
		// updateInTx updates each entity by its id in a single transaction, so every entity must
		// already have a stored id.
		updateInTx(entities);
	}
}
