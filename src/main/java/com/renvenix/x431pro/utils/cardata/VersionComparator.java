/*
 * Orders CarVersionInfo objects in ascending order by plain String comparison of getVersion().
 */
package com.renvenix.x431pro.utils.cardata;

import com.renvenix.x431pro.module.info.CarVersionInfo;

import java.util.Comparator;

public final class VersionComparator implements Comparator {
    final CarIconManager sorter;

    public VersionComparator(CarIconManager carIconManager) {
        sorter = carIconManager;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        CarVersionInfo serverSoftVersionInfo = (CarVersionInfo) obj;
        CarVersionInfo serverSoftVersionInfo1 = (CarVersionInfo) obj1;
        // The comparison goes character by character, not numerically: "V10.00" sorts before
        // "V9.00" because '1' precedes '9', unlike in NumericVersionComparator.
        return serverSoftVersionInfo.getVersion().compareTo(serverSoftVersionInfo1.getVersion());
    }
}
