/*
 * A public comparator that orders CarVersion records by versionNo through
 * CarIconManager.compareVersionNames, giving the same order as SoftKeyComparator. The result
 * depends only on the two records.
 */
package com.renvenix.x431pro.utils.cardata;

import com.renvenix.x431pro.utils.db.CarVersion;

import java.util.Comparator;

public final class SoftKeySorter implements Comparator {
    final CarIconManager sorter;

    public SoftKeySorter(CarIconManager carIconManager) {
        sorter = carIconManager;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        // Both casts require CarVersion elements; mixed lists fail with ClassCastException.
        CarVersion carInfo = (CarVersion) obj;
        CarVersion carInfo1 = (CarVersion) obj1;
        // The arguments are swapped, so versionNo sorts descending: "V10.00" comes before "V9.00".
        return CarIconManager.compareVersionNames(carInfo1.versionNo, carInfo.versionNo);
    }
}
