/*
 * Callback that reports either a chosen DiagnoseMenuListener through onSelect or a cancel through
 * onCancel.
 */
package com.renvenix.x431pro.activity.info.callback;

import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuListener;

public interface InfoCallback {
    public void onSelect(DiagnoseMenuListener selectedItem);

    public void onCancel();
}
