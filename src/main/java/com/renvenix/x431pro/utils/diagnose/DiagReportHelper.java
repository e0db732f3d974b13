/*
 * Stores, lists and deletes DiagReport rows through SdCardDbManager's DAO. When a preference is
 * set, it can also write an XML copy next to each report file. queryReports filters rows, drops
 * and deletes rows whose PDF file is gone, and removes equal duplicates.
 * queryReportsIncludingFiles adds loose PDFs from the report directory, but only when no filter is
 * set. Database errors are logged and never thrown.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.content.Context;
import android.util.Log;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.info.DiagReport;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.db.DiagReportOrHistoryDao;
import com.renvenix.x431pro.utils.db.dbhelper.SdCardDbManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 诊断报告辅助工具类
 * 
 */
public final class DiagReportHelper {

    /** Writes the report as XML (DiagReport.toXML) to path; a failure is only logged. */
    private static void writeXml(DiagReport report, String path) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            // The inner finally closes the stream even when the write fails. FileOutputStream
            // truncates any existing file at that path.
            try {
                out.write(report.toXML().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存诊断报告
     * 
     * @param context 应用上下文
     * @param report 诊断报告实体
     * @return 插入数据库的行ID，失败或报告为空时返回-1
     */
    public static long saveReport(Context context, DiagReport report) {
        // A null report skips both the XML step and the database, and returns -1.
        if (report != null) {
            PreferenceHelper prefHelper = PreferenceHelper.getInstance(context.getApplicationContext());
            // The XML copy needs a preference that defaults to false. Its path is the report file
            // name with the suffix swapped, e.g. "/r/a.txt" becomes "/r/a.xml". Names ending in
            // neither ".pdf" nor ".txt" get no XML.
            if (prefHelper.getBoolean("is_enable_Report_save_with_xml", false)) {
                if (report.getPdfFileName().endsWith(".pdf")) {
                    writeXml(report, report.getPdfFileName().replace(".pdf", ".xml"));
                } else if (report.getPdfFileName().endsWith(".txt")) {
                    writeXml(report, report.getPdfFileName().replace(".txt", ".xml"));
                }
            }
            try {
                SdCardDbManager instance = SdCardDbManager.getInstance(context.getApplicationContext());
                // insertOrReplace overwrites a row with the same key. Its row id is returned. Any
                // exception falls through to -1.
                return instance.daoSession.diagReportOrHistoryDao.insertOrReplace(report);
            } catch (Exception sQLiteException) {
                Log.e("report_db", sQLiteException.getMessage(), sQLiteException);
            }
        }
        return -1L;
    }

    /**
     * 查询诊断报告，未设任何过滤条件时并入报告目录中未入库的PDF文件
     * 
     * @param context 应用上下文
     * @param status 报告状态，-1表示全部
     * @param name 报告名称过滤
     * @param model 车型过滤
     * @param brand 品牌过滤
     * @param serial 序列号过滤
     * @return 诊断报告列表
     */
    public static List<DiagReport> queryReportsIncludingFiles(Context context, int status, String name, String model, String brand, String serial) {
        List<DiagReport> queryReports = queryReports(context, -1, status, name, model, brand, serial);
        // Loose files are merged only for an unfiltered request: status -1 and every text filter
        // empty.
        if (status == -1 && StringUtils.isEmpty(name) && StringUtils.isEmpty(model) && StringUtils.isEmpty(brand)  && StringUtils.isEmpty(serial)) {
            ArrayList<DiagReport> arrayList = new ArrayList<>();
            // listFiles yields null when the directory is missing or unreadable. No file entries
            // are then added.
            File[] listFiles = new File(PathUtils.getReportDir()).listFiles();
            if (null != listFiles) {
                for (File file : listFiles) {
                    if (file.getName().endsWith(".pdf")) {
                        DiagReport diagReport = new DiagReport();
                        diagReport.setPdfFileName(file.getAbsolutePath());
                        // File-only entries get type 5 and the file's last-modified time for both
                        // time fields.
                        diagReport.setType(5);
                        long lastModified = file.lastModified();
                        diagReport.setStrTime(DateUtils.formatTime(lastModified));
                        diagReport.setStrReportTime(DateUtils.formatTime(lastModified));
                        diagReport.setStrcarType(context.getString(R.string.other_car_type));
                        arrayList.add(diagReport);
                    }
                }
            }
            if (!arrayList.isEmpty()) {
                for (int j = 0; j < arrayList.size(); j++) {
                    boolean found = false;
                    int i = 0;
                    while (true) {
                        if (i < queryReports.size()) {
                            // Matching compares bare file names and ignores directories. A DB
                            // report at "/a/x.pdf" hides a file "/b/x.pdf". Unmatched files are
                            // appended after the database rows, which are sorted newest first.
                            if ((new File(queryReports.get(i).getPdfFileName()).getName()).equals(new File(arrayList.get(j).getPdfFileName()).getName())) {
                                found = true;
                                break;
                            } else {
                                i++;
                            }
                        } else {
                            found = false;
                            break;
                        }
                    }
                    if (!found) {
                        queryReports.add(arrayList.get(j));
                    }
                }
            }
        }
        return queryReports;
    }

    /**
     * 查询完整诊断报告列表
     * 
     * @param context 应用上下文
     * @param type 报告类型，-1表示全部
     * @param status 报告状态，-1表示全部
     * @param name 报告名称模糊匹配
     * @param model 车型模糊匹配
     * @param brand 品牌模糊匹配
     * @param serial 序列号模糊匹配
     * @return 过滤后的诊断报告列表，去除文件不存在的记录并自动去重
     */
    public static List<DiagReport> queryReports(Context context, int type, int status, String name, String model, String brand, String serial) {
        List<DiagReport> list;
        List<DiagReport> result = new ArrayList<>();
        try {
            SdCardDbManager instance = SdCardDbManager.getInstance(context.getApplicationContext());
            // -1 widens type to {2,0,3,1} and status to {0,1,2}. An empty text filter becomes LIKE
            // "%", which in SQL still skips rows whose column is NULL. Otherwise the filter is a
            // substring match, e.g. "bmw" becomes "%bmw%".
            list = instance.daoSession.diagReportOrHistoryDao.queryBuilder().where(type == -1 ? DiagReportOrHistoryDao.Properties.Type.in(2, 0, 3, 1) : DiagReportOrHistoryDao.Properties.Type.eq(type), status == -1 ? DiagReportOrHistoryDao.Properties.Status.in(0, 1, 2) : DiagReportOrHistoryDao.Properties.Status.eq(status), StringUtils.isEmpty(name) ? DiagReportOrHistoryDao.Properties.Name.like("%") : DiagReportOrHistoryDao.Properties.Name.like("%" + name + "%"), StringUtils.isEmpty(model) ? DiagReportOrHistoryDao.Properties.Model.like("%") : DiagReportOrHistoryDao.Properties.Model.like("%" + model + "%"), StringUtils.isEmpty(brand) ? DiagReportOrHistoryDao.Properties.Brand.like("%") : DiagReportOrHistoryDao.Properties.Brand.like("%" + brand + "%"), StringUtils.isEmpty(serial) ? DiagReportOrHistoryDao.Properties.Serial.like("%") : DiagReportOrHistoryDao.Properties.Serial.like("%" + serial + "%")).orderDesc(DiagReportOrHistoryDao.Properties.CreateTime).list();
        } catch (Exception sQLiteException) {
            // A failed query returns a new empty list, never null.
            list = result;
            Logger.error("report_db", sQLiteException);
            return list;
        }
        try {
            // Walking backwards means remove(size) shifts only entries already visited. A row with
            // an empty or missing PDF is also deleted from the database as a side effect.
            for (int size = list.size() - 1; size >= 0; size--) {
                DiagReport report = list.get(size);
                String pdfFileName = report.getPdfFileName();
                if (StringUtils.isEmpty(pdfFileName) || !new File(pdfFileName).exists()) {
                    list.remove(size);
                    if (report.getId() != null) {
                        deleteReport(context, report.getId());
                    }
                }
            }
            // Each later entry that equals entry j is removed, so the first and newest copy stays.
            // The inner loop runs backwards so removals skip nothing.
            for (int j = 0; j < list.size() - 1; j++) {
                for (int size2 = list.size() - 1; size2 > j; size2--) {
                    if (list.get(size2).equals(list.get(j))) {
                        list.remove(size2);
                    }
                }
            }
            return list;
        } catch (Exception sQLiteException) {
            // An error during cleanup returns the list as far as it was cleaned.
            Logger.error("report_db", sQLiteException);
        }
        return list;
    }

    /**
     * 根据ID删除诊断报告
     * 
     * @param context 应用上下文
     * @param id 报告记录ID
     */
    public static void deleteReport(Context context, long id) {
        try {
            SdCardDbManager instance = SdCardDbManager.getInstance(context.getApplicationContext());
            // A missing key or DB error only logs. Callers get no result.
            instance.daoSession.diagReportOrHistoryDao.deleteByKey(id);
        } catch (Exception sQLiteException) {
            Log.e("report_db", sQLiteException.getMessage(), sQLiteException);
        }
    }
}
