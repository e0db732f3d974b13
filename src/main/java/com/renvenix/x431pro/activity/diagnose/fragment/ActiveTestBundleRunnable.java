/*
 * Writes the fragment's active test type, data stream mask, value list and button list into its
 * copyBundle, along with a fixed show type. The values are read from the fragment when run()
 * executes, not when this runnable is built.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

/**
 * Puts the active test data into the copy bundle.
 */
final class ActiveTestBundleRunnable implements Runnable {
    final ActiveTestFragment fragment;
    private boolean started;

    public ActiveTestBundleRunnable(ActiveTestFragment activeTestFragment) {
        this.fragment = activeTestFragment;
        this.started = true;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.copyBundle.putString("DataStreamShow_Type", "ActiveTest");
        this.fragment.copyBundle.putString("ActiveTestType", this.fragment.activeTestType);
        this.fragment.copyBundle.putString("DataStreamMask", this.fragment.dataStreamMask);
        this.fragment.copyBundle.putSerializable("ActiveValueList", this.fragment.valueList);
        this.fragment.copyBundle.putSerializable("ActiveButtonList", this.fragment.buttonList);
    }
}
