/*
 * Parcelable creator that rebuilds a VehicleInfo through its Parcel constructor and makes
 * VehicleInfo arrays of the requested size.
 */
package com.renvenix.x431pro.module.history.model;

import android.os.Parcel;
import android.os.Parcelable.Creator;

final class VehicleInfoCreator implements Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new VehicleInfo(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new VehicleInfo[i];
    }
}
