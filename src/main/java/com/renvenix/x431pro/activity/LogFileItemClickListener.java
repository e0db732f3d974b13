/*
 * Subclasses ImListener without overriding anything and only holds the owning MainActivity.
 */
package com.renvenix.x431pro.activity;

import com.renvenix.im.listener.ImListener;

final class LogFileItemClickListener extends ImListener {
    final MainActivity activity;

    LogFileItemClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
