package com.renvenix.x431pro.module.base;

import android.os.Bundle;

/**
 * The answer of a module's task: onResult with the data, or onError with a code.
 */
public interface Callback {
    void onError(int code);

    void onResult(Bundle data);
}
