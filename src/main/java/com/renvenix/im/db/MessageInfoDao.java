/*
 * Maps MessageInfo to the MESSAGE_INFO table for greenDAO. createTable defines the columns, bind
 * writes an entity into an insert or update statement, and readEntity rebuilds an entity from a
 * cursor row. Columns follow the ordinals in Properties in both directions, booleans are stored as
 * 0 or 1, and inserts write the row id back into the entity as its key.
 */
package com.renvenix.im.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.im.model.MessageInfo;

/**
 * greenDAO access to table MESSAGE_INFO.
 */
public class MessageInfoDao extends AbstractDao<MessageInfo, Long> {
	public static final String TABLENAME = "MESSAGE_INFO";

	public static class Properties {
		/**
		 * Each ordinal is the column's offset in a cursor row and one less than its statement
		 * index.
		 */
		public static final Property Id = new Property(0, Long.class, "id", true, "_id");
		public static final Property OtherUserId = new Property(1, String.class, "otherUserId", false, "OTHER_USER_ID");
		public static final Property OtherUserName = new Property(2, String.class, "otherUserName", false, "OTHER_USER_NAME");
		public static final Property Outgoing = new Property(3, boolean.class, "outgoing", false, "OUTGOING");
		public static final Property Type = new Property(4, int.class, "type", false, "TYPE");
		public static final Property Content = new Property(5, String.class, "content", false, "CONTENT");
		public static final Property Time = new Property(6, long.class, "time", false, "TIME");
		public static final Property Status = new Property(7, int.class, "status", false, "STATUS");
		public static final Property Read = new Property(8, boolean.class, "read", false, "READ");
	}

	public MessageInfoDao(DaoConfig config, ImDaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(Database db, boolean ifNotExists) {
		// Only _id can be generated. The five NOT NULL columns need a value in every insert, and
		// bind always sets them.
		db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"MESSAGE_INFO\" ("
				+ "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"OTHER_USER_ID\" TEXT,\"OTHER_USER_NAME\" TEXT,"
				+ "\"OUTGOING\" INTEGER NOT NULL,\"TYPE\" INTEGER NOT NULL,\"CONTENT\" TEXT,\"TIME\" INTEGER NOT NULL,"
				+ "\"STATUS\" INTEGER NOT NULL,\"READ\" INTEGER NOT NULL);");
	}

	private static void bind(Binder stmt, MessageInfo entity) {
		// Clearing first leaves every field skipped below as NULL, not a value left over from an
		// earlier entity.
		stmt.clear();
		// A null id leaves _id NULL, so SQLite assigns the next row id. Example: an entity with id
		// null, otherUserId u1, outgoing false and read true binds 2 = u1, 4 = 0 and 9 = 1, and
		// leaves 1 NULL.
		if (entity.getId() != null) {
			stmt.bindLong(1, entity.getId());
		}
		if (entity.getOtherUserId() != null) {
			stmt.bindString(2, entity.getOtherUserId());
		}
		if (entity.getOtherUserName() != null) {
			stmt.bindString(3, entity.getOtherUserName());
		}
		stmt.bindLong(4, entity.isOutgoing() ? 1L : 0L);
		stmt.bindLong(5, entity.getType());
		if (entity.getContent() != null) {
			stmt.bindString(6, entity.getContent());
		}
		stmt.bindLong(7, entity.getTime());
		stmt.bindLong(8, entity.getStatus());
		stmt.bindLong(9, entity.isRead() ? 1L : 0L);
	}

	/** The part both statement kinds share. */
	private interface Binder {
		void clear();

		void bindLong(int index, long value);

		void bindString(int index, String value);
	}

	@Override
	protected final void bindValues(final DatabaseStatement stmt, MessageInfo entity) {
		// The adapter passes each call straight to the statement, so both bindValues overloads
		// share bind's column layout.
		bind(new Binder() {
			public void clear() {
				stmt.clearBindings();
			}

			public void bindLong(int index, long value) {
				stmt.bindLong(index, value);
			}

			public void bindString(int index, String value) {
				stmt.bindString(index, value);
			}
		}, entity);
	}

	@Override
	protected final void bindValues(final SQLiteStatement stmt, MessageInfo entity) {
		bind(new Binder() {
			public void clear() {
				stmt.clearBindings();
			}

			public void bindLong(int index, long value) {
				stmt.bindLong(index, value);
			}

			public void bindString(int index, String value) {
				stmt.bindString(index, value);
			}
		}, entity);
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is the first column at offset; a NULL id reads as null.
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	public MessageInfo readEntity(Cursor cursor, int offset) {
		MessageInfo entity = new MessageInfo();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, MessageInfo entity, int offset) {
		entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
		entity.setOtherUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setOtherUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		// Any non-zero value reads as true.
		entity.setOutgoing(cursor.getShort(offset + 3) != 0);
		entity.setType(cursor.getInt(offset + 4));
		entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setTime(cursor.getLong(offset + 6));
		entity.setStatus(cursor.getInt(offset + 7));
		entity.setRead(cursor.getShort(offset + 8) != 0);
	}

	@Override
	protected final Long updateKeyAfterInsert(MessageInfo entity, long rowId) {
		// Writes the new row id back so the entity can later be updated by key, as the updateInTx
		// call in markRead does.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(MessageInfo entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	public boolean hasKey(MessageInfo entity) {
		// An entity without an id is treated as not yet stored.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
}
