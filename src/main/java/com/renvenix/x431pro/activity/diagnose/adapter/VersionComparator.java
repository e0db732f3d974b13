/*
 * Orders CarVersionInfo objects by numeric version, highest first; SoftVersionAdapter uses it to
 * sort its list.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import com.renvenix.x431pro.module.info.CarVersionInfo;

import java.util.Comparator;

final class VersionComparator implements Comparator<Object> {
    VersionComparator(SoftVersionAdapter adapter){
        this.owner = adapter;
    }
    public int compare(Object versin1, Object versin2) {
        CarVersionInfo ver1 = (CarVersionInfo) versin1;
        CarVersionInfo ver2 = (CarVersionInfo) versin2;
        // Every "V" is stripped before parsing, so "V10.25" becomes 10.25; because the comparison
        // is reversed, sorting "V9.8" and "V10.25" puts V10.25 first.
        double version1Num = Double.parseDouble(ver1.getVersion().replace(
                "V", ""));
        double version2Num = Double.parseDouble(ver2.getVersion().replace(
                "V", ""));
        return Double.compare(version2Num, version1Num);
    }

    final SoftVersionAdapter owner;
}
