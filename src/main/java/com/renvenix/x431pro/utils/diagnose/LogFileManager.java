package com.renvenix.x431pro.utils.diagnose;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

/**
 * The diagnosis logs on the device, kept as <log dir>/<serial number>/<vehicle software>/<file>,
 * and the screen that sends them.
 */
public final class LogFileManager {
    private LogFileManager() {
    }

    /** Every diagnosis log, of every serial number and vehicle software, unticked. */
    public static Vector<CheckableLogFile> getAllLogFiles() {
        Vector<CheckableLogFile> logs = new Vector<CheckableLogFile>();
        File[] serials = new File(PathUtils.getDiagnoseLogDir()).listFiles();
        if (serials == null) {
            return logs;
        }
        for (File serial : serials) {
            File[] softs = serial.listFiles();
            if (!serial.isDirectory() || softs == null) {
                continue;
            }
            for (File soft : softs) {
                File[] files = soft.listFiles();
                if (!soft.isDirectory() || files == null) {
                    continue;
                }
                for (File file : files) {
                    if (!file.isFile()) {
                        continue;
                    }
                    CheckableLogFile log = new CheckableLogFile();
                    log.setFilename(file.getName());
                    log.setFullFilePath(file.getAbsolutePath());
                    log.setDeviceSN(serial.getName());
                    log.setVehicleSoftname(soft.getName());
                    log.setCreateDate(file.lastModified());
                    logs.add(log);
                }
            }
        }
        return logs;
    }

    /**
     * Opens the screen that sends the logs of a serial number's vehicle software; files, when
     * given, are the ones chosen already.
     */
    public static void showLogFiles(Context context, ArrayList<CheckableLogFile> files, boolean isDiagnosing,
            String serialNo, String softPackageId) {
        Intent intent = new Intent(context, SendDiagnosticLogActivity1.class);
        if (files != null) {
            intent.putExtra("ListFile", files);
        }
        intent.putExtra("isDiagnosing", isDiagnosing);
        intent.putExtra("serialNo", serialNo);
        intent.putExtra("softPackageId", softPackageId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
