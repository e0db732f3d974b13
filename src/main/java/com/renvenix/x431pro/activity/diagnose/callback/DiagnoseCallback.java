package com.renvenix.x431pro.activity.diagnose.callback;

import android.os.Bundle;

/**
 * The outcome of a diagnosis query (vehicle lookup, VIN query, report task): a failure, or the
 * result's fields in a Bundle.
 */
public interface DiagnoseCallback {
    void onFailed();

    void onResult(Bundle bundle);
}
