/*
 * Creates the IM database's single DAO and registers it for MessageInfo entities. The DAO has no
 * identity scope, so each query builds fresh MessageInfo objects instead of reusing cached ones.
 */
package com.renvenix.im.db;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.renvenix.im.model.MessageInfo;

/**
 * greenDAO session of the IM database.
 */
public class ImDaoSession extends AbstractDaoSession {
	public final MessageInfoDao messageInfoDao;

	public ImDaoSession(Database db) {
		super(db);
		DaoConfig config = new DaoConfig(db, MessageInfoDao.class);
		config.initIdentityScope(IdentityScopeType.None);
		messageInfoDao = new MessageInfoDao(config, this);
		registerDao(MessageInfo.class, messageInfoDao);
	}
}
