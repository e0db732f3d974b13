package com.renvenix.x431pro.activity.diagnose.caricon;

import android.util.SparseArray;

import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.util.List;

/**
 * Receives the car icon groups that CarIconManager loads, keyed by tab type (see CarIconManager).
 */
public interface CarIconListener {
    void onDataLoaded(SparseArray<List<DiagnoseMenuItem>> groups);
}
