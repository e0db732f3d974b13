package com.renvenix.x431pro.activity.diagnose.callback;

/**
 * The screen behind a version list: told when the delete button of a row is tapped.
 */
public interface VersionSelectCallback {
    void onDeleteVersion(int position);
}
