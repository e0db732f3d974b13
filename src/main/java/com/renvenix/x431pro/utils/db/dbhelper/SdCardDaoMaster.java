/*
 * Sets up greenDAO for the SD-card database at schema version 6, the same number BaseDaoOpenHelper
 * passes to SQLiteOpenHelper. It hands out sessions that share the DAO configurations registered
 * in the constructor.
 */
package com.renvenix.x431pro.utils.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renvenix.x431pro.utils.db.DiagReportOrHistoryDao;
import com.renvenix.x431pro.utils.db.SiteCollectionDao;
import com.renvenix.x431pro.utils.db.UserInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * DaoMaster for the database kept on the SD card.
 */
public final class SdCardDaoMaster extends AbstractDaoMaster {
	public final SdCardDaoSession createSession() {
		return new SdCardDaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public final AbstractDaoSession newSession() {
		return createSession();
	}

	@Override
	public final AbstractDaoSession newSession(IdentityScopeType type) {
		return new SdCardDaoSession(db, type, daoConfigMap);
	}

	/**
	 * Each registered DAO class gets a DaoConfig in daoConfigMap, and every session built here
	 * clones that config.
	 */
	public SdCardDaoMaster(Database db) {
		super(db, 6);
		registerDaoClass(DiagReportOrHistoryDao.class);
		registerDaoClass(UserInfoDao.class);
		registerDaoClass(SiteCollectionDao.class);
	}
	/**
	 * BaseDaoOpenHelper.onCreate calls this with ifNotExists false on a new file; the upgrade and
	 * downgrade paths pass true so tables already present are kept.
	 */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		Log.i("msp", "CreateAllTables");
        Database database = new StandardDatabase(db);
        DiagReportOrHistoryDao.createTable(database, ifNotExists);
        UserInfoDao.createTable(database, ifNotExists);
        SiteCollectionDao.createTable(database, ifNotExists);
    }
}
