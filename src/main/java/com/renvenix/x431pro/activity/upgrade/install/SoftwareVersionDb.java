package com.renvenix.x431pro.activity.upgrade.install;

import android.content.Context;

import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.db.CarVersion;
import com.renvenix.x431pro.utils.db.SoftwareVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed versions of the vehicle softs of a serial number, as the download screen reads
 * and changes them: kept in the car version table of CarIconManager.
 */
public final class SoftwareVersionDb {
    private final CarIconManager store;

    public SoftwareVersionDb(Context context) {
        this.store = CarIconManager.getInstance(context);
    }

    /** Each recorded version of the package once (a version recorded for several languages counts once). */
    public List<SoftwareVersion> queryVersions(String serialNo, String softPackageId) {
        List<SoftwareVersion> result = new ArrayList<SoftwareVersion>();
        List<String> seen = new ArrayList<String>();
        List<CarVersion> versions = store.findCarVersions(serialNo, softPackageId);
        if (versions != null) {
            for (CarVersion car : versions) {
                if (car.versionNo != null && !seen.contains(car.versionNo)) {
                    seen.add(car.versionNo);
                    SoftwareVersion version = new SoftwareVersion();
                    version.serialNo = serialNo;
                    version.softPackageId = softPackageId;
                    version.version = car.versionNo;
                    result.add(version);
                }
            }
        }
        return result;
    }

    /** Forgets one version whose folder (versionPath) was deleted, and refreshes the package's rows. */
    public void deleteVersion(String serialNo, String softPackageId, String versionPath, String version) {
        store.deleteCarVersion(serialNo, softPackageId, version);
        store.deleteOrUpdateCar(serialNo, softPackageId, versionPath, version);
    }

    /** Whether a VW package of this serial number is already installed, so the new one is converted to its layout. */
    public boolean isVwVersion(String serialNo, String softPackageId) {
        return !queryVersions(serialNo, softPackageId).isEmpty();
    }

    /** Records the unpacked, licensed version folder. */
    public void insertVersion(String serialNo, String softPackageId, String versionDir) {
        store.registerCarVersion(serialNo, softPackageId, versionDir);
    }
}
