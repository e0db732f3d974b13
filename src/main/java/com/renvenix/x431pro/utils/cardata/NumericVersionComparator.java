/*
 * Sorts CarVersionInfo objects newest first by reading each version string as a decimal number.
 */
package com.renvenix.x431pro.utils.cardata;

import com.renvenix.x431pro.module.info.CarVersionInfo;

import java.util.Comparator;

public final class NumericVersionComparator implements Comparator {
    final CarIconManager sorter;

    public NumericVersionComparator(CarIconManager carIconManager) {
        sorter = carIconManager;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        CarVersionInfo carVersionInfo = (CarVersionInfo) obj;
        CarVersionInfo serverSoftVersionInfo1 = (CarVersionInfo) obj1;
        // Every "V" is removed before parsing, so "V10.00" gives 10.0 and "V9.5" gives 9.5. Text
        // that still is not a plain number, such as "1.2.3", throws NumberFormatException.
        double double1 = Double.parseDouble(carVersionInfo.getVersion().replace("V", ""));
        double double2 = Double.parseDouble(serverSoftVersionInfo1.getVersion().replace("V", ""));
        // The arguments are swapped for descending order. "V1.10" and "V1.1" both parse to 1.1 and
        // compare equal.
        return Double.compare(double2, double1);
    }
}
