/*
 * Retries diagnosis reports that were saved locally because an earlier upload did not succeed. It
 * runs only when a user id is stored or the build is the overseas variant, and only for rows whose
 * pro_serial_no matches the stored serial number. Each row is sent through the route for the
 * variant and deleted once the server accepts it. Rows that fail stay in the table for the next
 * run, and the database is always closed at the end.
 */
package com.renvenix.x431pro.module.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.report.action.ReportAction;
import com.renvenix.x431pro.module.report.db.ReportDbManager;
import com.renvenix.x431pro.module.report.db.UpLoadReportInfoDao;
import com.renvenix.x431pro.module.report.model.UpLoadReportInfo;
import com.renvenix.x431pro.module.report.model.UploadReportResponse;
import com.renvenix.x431pro.utils.CommonUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 功      能: 上传本地保存的报告
 */
public final class ReportSyncTask implements Runnable {
    private Context context;
    private ReportAction reportApi;
    private ReportDbManager reportDb;

    /**
     * The API client gets the caller's context, while the database manager gets the application
     * context.
     */
    public ReportSyncTask(Context context) {
        this.context = context;
        this.reportApi = new ReportAction(this.context);
        this.reportDb = new ReportDbManager(this.context.getApplicationContext());
    }

    @Override
    public void run() {
        try {
            Log.i("Tavin", "开始 upLoadSaveReport");
            // If neither condition holds, nothing is queried, but the finally block still closes
            // the database.
            if (!TextUtils.isEmpty(PreferenceHelper.getInstance(this.context).getString("user_id")) || CommonUtils.isOverseasVersion(this.context)) {
                String serialNo = PreferenceHelper.getInstance(this.context).getString("serialNo");
                if (!TextUtils.isEmpty(serialNo)) {
                    QueryBuilder<UpLoadReportInfo> qb = reportDb.dao.queryBuilder();
                    // Only reports whose pro_serial_no matches the stored "serialNo" preference
                    // are retried.
                    qb.where(UpLoadReportInfoDao.Properties.Pro_serial_no.eq(serialNo));
                    List<UpLoadReportInfo> uploadReportInfoList = qb.list();
                    UploadReportResponse response = null;
                    if ((uploadReportInfoList == null) || (uploadReportInfoList.size() <= 0)) {
                        // Nothing to upload; the database is closed below.
                    } else {
                        for (UpLoadReportInfo uploadReportInfo : uploadReportInfoList) {
                            // Domestic builds treat response code 0 as success; an HttpException
                            // is turned into null, so the row is kept.
                            if (!CommonUtils.isOverseasVersion(this.context)) {
                                try {
                                    response = reportApi.uploadReport(uploadReportInfo);
                                } catch (HttpException e) {
                                    response = null;
                                }
                                if ((response != null) && (response.getCode() == 0))
                                    reportDb.delete(uploadReportInfo);
                            } else {
                                // Overseas builds count only the string "1" from postReport as
                                // success; any other result leaves the row in the table.
                                if (ReportAction.postReport(uploadReportInfo).equals("1"))
                                    reportDb.delete(uploadReportInfo);
                            }
                        }
                        uploadReportInfoList.clear();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on every path, including the skipped ones and the one where an exception was
            // caught.
            reportDb.close();
        }
    }
}
