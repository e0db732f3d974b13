/*
 * Builds one session over the SD-card database with its own DAOs for diagnostic reports, user info
 * and site collections. Each DAO receives a clone of the master's shared config, so the identity
 * scope the caller chooses belongs to this session alone. Each entity class is registered so the
 * generic session methods can route an entity to its DAO.
 */
package com.renvenix.x431pro.utils.db.dbhelper;

import com.renvenix.x431pro.module.info.DiagReport;
import com.renvenix.x431pro.utils.db.DiagReportOrHistoryDao;
import com.renvenix.x431pro.utils.db.SiteCollection;
import com.renvenix.x431pro.utils.db.SiteCollectionDao;
import com.renvenix.x431pro.utils.db.UserInfoDao;
import com.renvenix.x431pro.utils.db.UserInfoTable;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class SdCardDaoSession extends AbstractDaoSession {

    public final DiagReportOrHistoryDao diagReportOrHistoryDao;
    /**
     * Package-private; SdCardDbManager reads it directly from the same package.
     */
    final UserInfoDao userInfoDao;
    public final SiteCollectionDao siteCollectionDao;

    private final DaoConfig diagReportConfig;
        private final DaoConfig userInfoConfig;
        private final DaoConfig siteCollectionConfig;

    public SdCardDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope off the master's shared config. The map
        // must hold this class, which the SdCardDaoMaster constructor registers; otherwise get
        // returns null and clone throws.
        diagReportConfig = daoConfigMap.get(DiagReportOrHistoryDao.class).clone();
        diagReportConfig.initIdentityScope(type);

        diagReportOrHistoryDao = new DiagReportOrHistoryDao(diagReportConfig, this);
                registerDao(DiagReport.class, diagReportOrHistoryDao);
        
        userInfoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoConfig.initIdentityScope(type);

        userInfoDao = new UserInfoDao(userInfoConfig, this);
                registerDao(UserInfoTable.class, userInfoDao);
        siteCollectionConfig = daoConfigMap.get(SiteCollectionDao.class).clone();
        siteCollectionConfig.initIdentityScope(type);

        siteCollectionDao = new SiteCollectionDao(siteCollectionConfig, this);
                registerDao(SiteCollection.class, siteCollectionDao);
    }

}
