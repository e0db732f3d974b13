/*
 * Keeps one process-wide handle on the SD-card database and offers user and serial-number
 * operations over it. The first getInstance call creates the database directory if needed and
 * opens the file through SdCardOpenHelper, which runs table creation or upgrade. It then builds
 * the single session that both query methods use.
 */
package com.renvenix.x431pro.utils.db.dbhelper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.db.UserInfoDao;
import com.renvenix.x431pro.utils.db.UserInfoTable;
import com.renvenix.x431pro.utils.fileio.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.query.QueryBuilder;

public class SdCardDbManager {
	/**
	 * volatile so that the double-checked lock in getInstance publishes a fully constructed
	 * manager to other threads.
	 */
	private static volatile SdCardDbManager instance;
	private String dbDir;
	private String dbPath;
	public BaseDaoOpenHelper helper;
	public Database database;
	private SdCardDaoMaster daoMaster;
	public SdCardDaoSession daoSession;		
	private SdCardDbManager(Context context) {
		dbPath = "/prodb";
		dbDir = PathUtils.getDbDirectory();
		File dir = new File(dbDir);
		if (!dir.exists()) {
			FileUtils.createDirectory(dir);
		}
		Logger.debug("yhx","SDCardDBManager.dir.exist="+dir.exists());
		helper = new SdCardOpenHelper(context, dbDir + dbPath);
		// getWritableDatabase opens or creates the file and runs onCreate, onUpgrade or
		// onDowngrade before the session is built.
		database = new StandardDatabase(helper.getWritableDatabase());
		daoMaster = new SdCardDaoMaster(database);
		daoSession = daoMaster.createSession();
	}	
	/**
	 * Only the first call's context is used; later calls return the existing instance whatever
	 * context they pass.
	 */
	public static SdCardDbManager getInstance(Context context) {
		if (instance == null) {
			synchronized (SdCardDbManager.class) {
				if (instance == null) {
					instance = new SdCardDbManager(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * 获取该用户名下的所有serial no列表{需确保表已近存在，且给出的用户名也应该存在}
	 */
	public final List<String> getSerialNos(String user_name) {
		List<String> list = new ArrayList<String>();
		try {
			// An empty or null name, no matching rows, or any query error all yield an empty list
			// rather than null.
			if (!TextUtils.isEmpty(user_name)) {
				QueryBuilder<UserInfoTable> queryBuilder = daoSession.userInfoDao
						.queryBuilder();// 构建查询条件
				queryBuilder.where(UserInfoDao.Properties.UserName.eq(user_name));
				List<UserInfoTable> userTableList = queryBuilder
						.list();
				if (null != userTableList && !userTableList.isEmpty()) {
					for (UserInfoTable userTable : userTableList) {
						list.add(userTable.serialNo);
					}
				}
			}
		} catch (Exception e) {
			Logger.error("yhx", e);
		}
		return list;
	}
	
	public final synchronized void replaceUserInfo(String user_name,
			List<UserInfoTable> userInfoTableList) {
		Logger.debug("yhx", "insertUserAllSerialNo enter,userInfoTableList="+userInfoTableList);
		try {
			// An empty list returns early and leaves the user's existing rows in place; a null
			// list throws inside the try and is only logged.
			if (!TextUtils.isEmpty(user_name) && !userInfoTableList.isEmpty()) {
				UserInfoDao userInfoDao = daoSession
						.userInfoDao;				
				QueryBuilder<UserInfoTable> queryBuilder = userInfoDao.queryBuilder();
				queryBuilder.where(UserInfoDao.Properties.UserName
						.eq(user_name));
				List<UserInfoTable> blackList = queryBuilder
						.list();
				if (null != blackList && !blackList.isEmpty()) {
					// The delete and the insert run in separate transactions, so the method's
					// synchronized lock is what keeps two replacements on this manager from
					// interleaving.
					userInfoDao.deleteInTx(blackList);
				}
				userInfoDao.insertInTx(userInfoTableList);
			}

		} catch (Exception e) {
			Log.e("yhx", e.getMessage(), e);
		}
	}
}
