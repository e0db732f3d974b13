package com.renvenix.x431pro.module.feedback.db;

import android.content.Context;
import android.database.Cursor;

import com.renvenix.x431pro.module.history.model.DiagLogHistoryInfo;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;

import org.greenrobot.greendao.database.Database;

import java.util.List;

/**
 * The read marks of the feedback history (table FEEDBACK_HISTORY of the app's database): for each
 * feedback, the state the user last saw.
 */
public class DiagLogHistoryDao {
    private final Database db;

    public DiagLogHistoryDao(Context context) {
        db = DbManager.getInstance(context).daoSession.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS \"FEEDBACK_HISTORY\" (\"ID\" TEXT PRIMARY KEY NOT NULL,"
                + "\"SERIAL_NO\" TEXT,\"READED\" INTEGER NOT NULL DEFAULT 0);");
    }

    /** Stores the state the user saw of info. */
    public void update(DiagLogHistoryInfo info) {
        db.execSQL("INSERT OR REPLACE INTO FEEDBACK_HISTORY (ID, SERIAL_NO, READED) VALUES (?, ?, ?)",
                new Object[] { info.getId(), info.getSerialNo(), info.getReaded() });
    }

    /** Gives each feedback the read mark stored for it; one not seen before is stored as it came. */
    public void applyReadMarks(List<DiagLogHistoryInfo> list) {
        for (DiagLogHistoryInfo info : list) {
            Cursor cursor = db.rawQuery("SELECT READED FROM FEEDBACK_HISTORY WHERE ID = ?", new String[] { info.getId() });
            try {
                if (cursor.moveToFirst()) {
                    info.setReaded(cursor.getInt(0));
                    continue;
                }
            } finally {
                cursor.close();
            }
            update(info);
        }
    }
}
