/*
 * Opens the main database through greenDAO at schema version 1. It creates five tables through
 * their DAOs and registers the same five DAO classes. It hands out sessions that share its
 * database and DAO configs. OpenHelper connects this to Android's SQLiteOpenHelper, so the tables
 * are built when the file is first opened.
 */
package com.renvenix.x431pro.utils.db.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.db.CarVersionDao;
import com.renvenix.x431pro.utils.db.DivisionSoftDao;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.UpdateDownloadLogDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The app's main database (schema 1): car icons and versions, serial numbers, download logs and
 * division packages.
 */
public final class DaoMaster extends AbstractDaoMaster {
	public static final int SCHEMA_VERSION = 1;

	/**
	 * The DAO classes listed here and in the constructor must match. A session looks up a config
	 * for every DAO it builds.
	 */
	public static void createAllTables(Database db, boolean ifNotExists) {
		CarIconDao.createTable(db, ifNotExists);
		CarVersionDao.createTable(db, ifNotExists);
		SerialNumberDao.createTable(db, ifNotExists);
		UpdateDownloadLogDao.createTable(db, ifNotExists);
		DivisionSoftDao.createTable(db, ifNotExists);
	}

	public DaoMaster(Database db) {
		// registerDaoClass puts each DAO's table and property config into daoConfigMap, which
		// newSession passes on.
		super(db, SCHEMA_VERSION);
		registerDaoClass(CarIconDao.class);
		registerDaoClass(CarVersionDao.class);
		registerDaoClass(SerialNumberDao.class);
		registerDaoClass(UpdateDownloadLogDao.class);
		registerDaoClass(DivisionSoftDao.class);
	}

	@Override
	public DaoSession newSession() {
		// The default session keeps one in-memory object per key for each DAO.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

	/** Creates the tables on first use; an upgrade creates the ones that are missing. */
	public static class OpenHelper extends SQLiteOpenHelper {
		public OpenHelper(Context context, String name) {
			// Passing SCHEMA_VERSION makes Android call onUpgrade when a file with a lower version
			// is opened.
			super(context, name, null, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createAllTables(new StandardDatabase(db), false);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// With IF NOT EXISTS, tables that are already present keep their rows and columns, and
			// only missing tables are added.
			createAllTables(new StandardDatabase(db), true);
		}
	}
}
