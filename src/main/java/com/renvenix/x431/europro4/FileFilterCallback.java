/*
 * Adapts WelcomeActivity.acceptFile to the FileAcceptor interface, so each accept decision is
 * passed unchanged to the activity.
 */
package com.renvenix.x431.europro4;

import java.io.File;

import com.renvenix.common.file.FileAcceptor;

final class FileFilterCallback implements FileAcceptor {
    final WelcomeActivity activity;

    FileFilterCallback(WelcomeActivity welcomeActivity) {
        activity = welcomeActivity;
    }

    @Override
    public final boolean accept(File file) {
        return activity.acceptFile(file);
    }
}
