/*
 * Builds one DAO for each table of the main database from the configs DaoMaster registered. Each
 * DAO gets its own copy of its config, set to the identity scope the session was created with.
 * Each DAO is also registered under its entity class, so session-level calls given an entity find
 * the matching DAO. The DAO fields are final and set once, in the constructor.
 */
package com.renvenix.x431pro.utils.db.dbhelper;

import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.db.CarVersion;
import com.renvenix.x431pro.utils.db.CarVersionDao;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.db.DivisionSoft;
import com.renvenix.x431pro.utils.db.DivisionSoftDao;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.SerialNumberEntity;
import com.renvenix.x431pro.utils.db.UpdateDownloadLog;
import com.renvenix.x431pro.utils.db.UpdateDownloadLogDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One DAO per entity of the main database, each with its own copy of the master's config.
 */
public final class DaoSession extends AbstractDaoSession {
	public final CarIconDao carIconDao;
	public final CarVersionDao carVersionDao;
	public final SerialNumberDao serialNumberDao;
	public final UpdateDownloadLogDao updateDownloadLogDao;
	public final DivisionSoftDao divisionDao;

	public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		// CarIconDao is registered under DiagnoseMenuItem, so that is the entity class session
		// calls use to reach it.
		carIconDao = new CarIconDao(config(daoConfigMap, CarIconDao.class, type), this);
		registerDao(DiagnoseMenuItem.class, carIconDao);
		carVersionDao = new CarVersionDao(config(daoConfigMap, CarVersionDao.class, type), this);
		registerDao(CarVersion.class, carVersionDao);
		serialNumberDao = new SerialNumberDao(config(daoConfigMap, SerialNumberDao.class, type), this);
		registerDao(SerialNumberEntity.class, serialNumberDao);
		updateDownloadLogDao = new UpdateDownloadLogDao(config(daoConfigMap, UpdateDownloadLogDao.class, type), this);
		registerDao(UpdateDownloadLog.class, updateDownloadLogDao);
		divisionDao = new DivisionSoftDao(config(daoConfigMap, DivisionSoftDao.class, type), this);
		registerDao(DivisionSoft.class, divisionDao);
	}

	private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<? extends AbstractDao<?, ?>> dao,
			IdentityScopeType type) {
		// The clone gives this session its own identity scope, so cached objects are not shared
		// between sessions. map.get returns null for a DAO class that DaoMaster did not register,
		// and clone would then throw.
		DaoConfig config = map.get(dao).clone();
		// With IdentityScopeType.Session, loads of the same key in this session return the same
		// object.
		config.initIdentityScope(type);
		return config;
	}
}
