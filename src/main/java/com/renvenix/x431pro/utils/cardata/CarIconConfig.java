/*
 * Wraps CarIconManager in one process-wide instance, created on first use from the application
 * context. deleteSoftware finds the package's directory, deletes it when present, and then has
 * CarIconManager remove that package's entries.
 */
package com.renvenix.x431pro.utils.cardata;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.fileio.FileUtils;

import java.io.File;

/**
 * Removes installed vehicle software of one serial number: the package directory on disk and its
 * car icon and version rows.
 */
public class CarIconConfig {
    private static CarIconConfig instance;
    private final CarIconManager carIconManager;

    private CarIconConfig(Context context) {
        carIconManager = CarIconManager.getInstance(context);
    }

    public static synchronized CarIconConfig getInstance(Context context) {
        if (instance == null) {
            instance = new CarIconConfig(context.getApplicationContext());
        }
        return instance;
    }

    public void deleteSoftware(String serialNo, String softPackageId) {
        String path = carIconManager.findCarIconPath(serialNo, softPackageId);
        // A null, empty or absent path skips only the disk delete; removeTheCar below still runs.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            FileUtils.deleteDirectory(path);
        }
        carIconManager.removeTheCar(serialNo, softPackageId);
    }
}
