package com.renvenix.x431pro.activity.diagnose;

/**
 * The answer to a yes/no step of the diagnosis (a login or a download the engine asks for).
 */
interface ChoiceCallback {
    void onConfirm();

    void onCancel();
}
