package com.renvenix.golo3.utils;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The app's recent tasks: each task leaves a snapshot picture in the folder
 * getRecentTasksDir(context); the multitasking screen shows them, newest first.
 */
public final class AppUtils {
    private static AppUtils instance;

    private AppUtils() {
    }

    public static synchronized AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    public static File getRecentTasksDir(Context context) {
        return new File(context.getFilesDir(), "recent_tasks");
    }

    /** The paths of the task snapshots, newest first, joined with ","; "" when there are none. */
    public static String getRecentTasks(Context context) {
        File[] files = getRecentTasksDir(context).listFiles();
        if (files == null) {
            return "";
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        StringBuilder paths = new StringBuilder();
        for (File file : files) {
            if (file.isFile()) {
                if (paths.length() > 0) {
                    paths.append(',');
                }
                paths.append(file.getAbsolutePath());
            }
        }
        return paths.toString();
    }
}
