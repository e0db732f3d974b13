package com.renvenix.x431pro.activity.setting.util;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.setting.PhotoSelectActivity;
import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;
import com.renvenix.x431pro.module.photo.model.Photo;

import java.util.List;

/**
 * What the diagnostic-log screens share: the send screen now open and the photos it attaches,
 * which the photo picker (PhotoSelectActivity) fills.
 */
public final class DiagnosticLogHolder {
    /** The send screen now open, null when none. */
    public static SendDiagnosticLogActivity1 currentActivity;
    /** How many photos may be attached. */
    public static int maxImageCount = 5;
    /** The photos attached; the picker replaces its content with the photos chosen. */
    public static List<Photo> selectedImages;

    private DiagnosticLogHolder() {
    }

    /** Opens the photo picker on images, the photos attached now. */
    public static void selectImages(Context context, List<Photo> images) {
        selectedImages = images;
        context.startActivity(new Intent(context, PhotoSelectActivity.class));
    }
}
