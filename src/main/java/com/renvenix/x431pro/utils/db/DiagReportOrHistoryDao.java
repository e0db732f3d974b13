/*
 * Maps DiagReport objects to rows of DIAG_REPORT_OR_HISTORY_INFO with the greenDAO pattern.
 * createTable defines fifteen columns, and the two bindValues overloads copy an entity into
 * statement parameters 1 to 15. readEntity copies a cursor row back from offsets 0 to 14, and
 * updateKeyAfterInsert stores the assigned row id. For each column, the Property ordinal, its
 * place in createTable, its readEntity offset and its bind index minus one must stay equal.
 */
package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.x431pro.module.info.DiagReport;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of DiagReport in table "DIAG_REPORT_OR_HISTORY_INFO".
 */
public class DiagReportOrHistoryDao extends AbstractDao<DiagReport, Long> {

	public static final String TABLENAME = "DIAG_REPORT_OR_HISTORY_INFO";

	public static class Properties {
		public static final Property Id = new Property(0, Long.class, "id", true, "_id");
		public static final Property Type = new Property(1, int.class, "type", false, "TYPE");
		public static final Property Status = new Property(2, int.class, "status", false, "STATUS");
		public static final Property Name = new Property(3, String.class, "name", false, "NAME");
		public static final Property Model = new Property(4, String.class, "model", false, "MODEL");
		public static final Property Brand = new Property(5, String.class, "brand", false, "BRAND");
		public static final Property Serial = new Property(6, String.class, "serial", false, "SERIAL");
		public static final Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
		public static final Property PdfFileName = new Property(8, String.class, "pdfFileName", false, "PDF_FILE_NAME");
		public static final Property PdfText = new Property(9, String.class, "pdfText", false, "PDF_TEXT");
		public static final Property StrReportTime = new Property(10, String.class, "strReportTime", false, "STR_REPORT_TIME");
		public static final Property StrTime = new Property(11, String.class, "strTime", false, "STR_TIME");
		public static final Property StrcarType = new Property(12, String.class, "strcarType", false, "STRCAR_TYPE");
		public static final Property Title = new Property(13, String.class, "title", false, "TITLE");
		/**
		 * Unlike the other columns, this column is named exactly like the field,
		 * strRemoteReportURL, in mixed case; SQL written by hand must use that spelling, while
		 * queries through this Property get it from here.
		 */
		public static final Property StrRemoteReportURL = new Property(14, String.class, "strRemoteReportURL", false, "strRemoteReportURL");
	}

	public DiagReportOrHistoryDao(DaoConfig config) {
		super(config);
	}

	public DiagReportOrHistoryDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// With ifNotExists false, calling this on a database that already has the table fails in
		// SQLite instead of being skipped.
		db.execSQL("CREATE TABLE " + constraint + "\"DIAG_REPORT_OR_HISTORY_INFO\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
				"\"TYPE\" INTEGER," +
				"\"STATUS\" INTEGER," +
				"\"NAME\" TEXT," +
				"\"MODEL\" TEXT," +
				"\"BRAND\" TEXT," +
				"\"SERIAL\" TEXT," +
				"\"CREATE_TIME\" INTEGER," +
				"\"PDF_FILE_NAME\" TEXT," +
				"\"PDF_TEXT\" TEXT," +
				"\"STR_REPORT_TIME\" TEXT," +
				"\"STR_TIME\" TEXT," +
				"\"STRCAR_TYPE\" TEXT," +
				"\"TITLE\" TEXT," +
				"\"strRemoteReportURL\" TEXT);");
	}

	public static void dropTable(Database db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIAG_REPORT_OR_HISTORY_INFO\"");
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, DiagReport entity) {
		// After clearing, any null String field is left unbound and written as NULL, not as the
		// previous report's value.
		stmt.clearBindings();
		if (entity.id != null) {
			stmt.bindLong(1, entity.id);
		}
		// type and status are int fields and are always bound, so a row written here never has
		// NULL in TYPE or STATUS.
		stmt.bindLong(2, entity.type);
		stmt.bindLong(3, entity.status);
		if (entity.name != null) {
			stmt.bindString(4, entity.name);
		}
		if (entity.model != null) {
			stmt.bindString(5, entity.model);
		}
		if (entity.brand != null) {
			stmt.bindString(6, entity.brand);
		}
		if (entity.serial != null) {
			stmt.bindString(7, entity.serial);
		}
		// createTime is a long and always bound as a 64-bit integer, so the full value is kept in
		// the INTEGER column.
		stmt.bindLong(8, entity.createTime);
		if (entity.pdfFileName != null) {
			stmt.bindString(9, entity.pdfFileName);
		}
		if (entity.pdfText != null) {
			stmt.bindString(10, entity.pdfText);
		}
		if (entity.strReportTime != null) {
			stmt.bindString(11, entity.strReportTime);
		}
		if (entity.strTime != null) {
			stmt.bindString(12, entity.strTime);
		}
		if (entity.strcarType != null) {
			stmt.bindString(13, entity.strcarType);
		}
		if (entity.title != null) {
			stmt.bindString(14, entity.title);
		}
		if (entity.strRemoteReportURL != null) {
			stmt.bindString(15, entity.strRemoteReportURL);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, DiagReport entity) {
		// Mirrors the DatabaseStatement overload for the platform SQLiteStatement; both must bind
		// the same indexes in the same way.
		stmt.clearBindings();
		if (entity.id != null) {
			stmt.bindLong(1, entity.id);
		}
		stmt.bindLong(2, entity.type);
		stmt.bindLong(3, entity.status);
		if (entity.name != null) {
			stmt.bindString(4, entity.name);
		}
		if (entity.model != null) {
			stmt.bindString(5, entity.model);
		}
		if (entity.brand != null) {
			stmt.bindString(6, entity.brand);
		}
		if (entity.serial != null) {
			stmt.bindString(7, entity.serial);
		}
		stmt.bindLong(8, entity.createTime);
		if (entity.pdfFileName != null) {
			stmt.bindString(9, entity.pdfFileName);
		}
		if (entity.pdfText != null) {
			stmt.bindString(10, entity.pdfText);
		}
		if (entity.strReportTime != null) {
			stmt.bindString(11, entity.strReportTime);
		}
		if (entity.strTime != null) {
			stmt.bindString(12, entity.strTime);
		}
		if (entity.strcarType != null) {
			stmt.bindString(13, entity.strcarType);
		}
		if (entity.title != null) {
			stmt.bindString(14, entity.title);
		}
		if (entity.strRemoteReportURL != null) {
			stmt.bindString(15, entity.strRemoteReportURL);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is the first column of the entity's block; a NULL _id gives a null key.
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	public DiagReport readEntity(Cursor cursor, int offset) {
		// Creates an empty DiagReport and fills every field through the overload below.
		DiagReport entity = new DiagReport();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, DiagReport entity, int offset) {
		entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
		// The int and long columns are read without an isNull check; this matches bindValues,
		// which always binds them.
		entity.type = cursor.getInt(offset + 1);
		entity.status = cursor.getInt(offset + 2);
		entity.name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
		entity.model = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
		entity.brand = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
		entity.serial = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
		entity.createTime = cursor.getLong(offset + 7);
		entity.pdfFileName = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
		entity.pdfText = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
		entity.strReportTime = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
		entity.strTime = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
		entity.strcarType = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
		entity.title = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
		// offset + 14 is the last of the fifteen columns, so a new column would take offset + 15,
		// bind index 16 and Property ordinal 15.
		entity.strRemoteReportURL = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
	}

	@Override
	protected final Long updateKeyAfterInsert(DiagReport entity, long rowId) {
		// The row id from the insert becomes the entity's id, so hasKey then returns true and
		// later updates address this row.
		entity.id = rowId;
		return rowId;
	}

	@Override
	public Long getKey(DiagReport entity) {
		// A null entity yields a null key instead of an exception.
		return entity == null ? null : entity.id;
	}

	@Override
	public boolean hasKey(DiagReport entity) {
		return entity.id != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// true lets the DAO write the key back into the entity after an insert.
		return true;
	}
}
