/*
 * Orders CarVersion objects highest first by versionNo, read as a decimal after every V is
 * removed. For example, V10.20 and V10.5 become 10.2 and 10.5, so V10.5 sorts first. A non-numeric
 * value throws.
 */
package com.renvenix.x431pro.activity.setting;

import com.renvenix.x431pro.utils.db.CarVersion;

import java.util.Comparator;

final class VersionComparator implements Comparator {

    final Object owner;

    VersionComparator(Object owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object cv1, Object cv2) {
        CarVersion v1 = (CarVersion) cv1;
        CarVersion v2 = (CarVersion) cv2;
        double v1I = Double.parseDouble(v1.versionNo.replace("V", ""));
        double v2I = Double.parseDouble(v2.versionNo.replace(
                "V", ""));
        // newest version first
        return Double.compare(v2I, v1I);
    }

}
