/*
 * Reports one download's log record to the server through UpgradeAction. Only when the response
 * code is 0 does it delete the matching locally stored UpdateDownloadLog row, found by download
 * id. Rows that the server does not accept therefore stay in the local table.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.DownloadLogInfo;
import com.renvenix.x431pro.utils.db.UpdateDownloadLog;
import com.renvenix.x431pro.utils.db.UpdateDownloadLogDao;

import org.greenrobot.greendao.query.QueryBuilder;

public final class DownloadLogUploadTask implements Runnable {
    private UpdateDownloadLogDao dao;
    private DownloadLogInfo downloadInfo;
    private UpgradeAction reporter;

    public DownloadLogUploadTask(DownloadLogInfo downloadInfo, UpgradeAction reporter, UpdateDownloadLogDao dao) {
        this.downloadInfo = downloadInfo;
        this.reporter = reporter;
        this.dao = dao;
    }

    @Override
    public final void run() {
        BaseResponse response;
        // Any exception from the upload, including one caused by a null downloadInfo, leaves the
        // response null, so nothing is deleted.
        try {
            response = this.reporter.uploadDownloadLog(this.downloadInfo.getDownloadId(), this.downloadInfo.getState(), this.downloadInfo.getDownloadedSize(), this.downloadInfo.getDownloadDuration(), this.downloadInfo.getCurrentNetworkSpeed(), this.downloadInfo.getCurrentConfigArea());
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        try {
            if (this.downloadInfo != null && response != null && response.getCode() == 0) {
                QueryBuilder<UpdateDownloadLog> queryBuilder = this.dao.queryBuilder();
                queryBuilder.where(UpdateDownloadLogDao.Properties.DownloadId.eq(this.downloadInfo.getDownloadId()));
                // unique() returns null when no row matches; if several rows match, greenDAO
                // throws, and the outer catch swallows it.
                UpdateDownloadLog unique = queryBuilder.unique();

                if (unique != null) {
                    this.dao.delete(unique);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
