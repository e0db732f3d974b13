/*
 * Mutable pair of string ids, one per spreadsheet row, filled by DeviceUtils.loadSoftPackagePairs;
 * toString prints both.
 */
package com.renvenix.x431pro.data;

public final class SoftPackageIdPair {
    public String zySoftPackageId;
    public String tySoftPackageId;

    @Override
    public String toString() {
        return "ZyAndTyInfo{" +
                "zySoftPackageId='" + zySoftPackageId + '\'' +
                ", tySoftPackageId='" + tySoftPackageId + '\'' +
                '}';
    }
}
