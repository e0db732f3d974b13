/*
 * Opens the database of failed report uploads once per instance and builds the UpLoadReportInfoDao
 * on it. Callers use the public dao to store and query reports, use delete() to remove one, and
 * call close() when they are done. The dao must not be used after close().
 */
package com.renvenix.x431pro.module.report.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.x431pro.module.report.model.UpLoadReportInfo;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The database of the reports whose upload failed ("upload_report.db"), kept for a later retry
 * (ReportSyncTask). Open while the manager lives; close() ends it.
 */
public final class ReportDbManager {
    private static final String DB_NAME = "upload_report.db";
    private static final int DB_VERSION = 1;

    private final SQLiteDatabase database;
    public final UpLoadReportInfoDao dao;

    public ReportDbManager(Context context) {
        // getWritableDatabase creates the file on first use and then runs OpenHelper.onCreate to
        // make the table; it throws if the database cannot be opened.
        database = new OpenHelper(context).getWritableDatabase();
        DaoConfig config = new DaoConfig(new StandardDatabase(database), UpLoadReportInfoDao.class);
        // With no identity scope, loading the same row twice gives two separate objects, and a
        // change to one is not seen in the other.
        config.initIdentityScope(IdentityScopeType.None);
        dao = new UpLoadReportInfoDao(config);
    }

    public void delete(UpLoadReportInfo report) {
        dao.delete(report);
    }

    public void close() {
        database.close();
    }

    private static final class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            UpLoadReportInfoDao.createTable(new StandardDatabase(db), false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table and creates it again, so every stored report is
            // lost.
            UpLoadReportInfoDao.dropTable(new StandardDatabase(db), true);
            onCreate(db);
        }
    }
}
