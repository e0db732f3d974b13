package com.renvenix.golo3.view.selectimg;

import android.os.Environment;

/**
 * Where picked and taken pictures are kept: IMAGE_DIR (ending with a separator) is the folder that
 * relative picture paths are joined to; IMAGE_PATH is the same folder.
 */
public final class SelectImageConfig {
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/renvenix/images/";
    public static final String IMAGE_PATH = IMAGE_DIR;

    private SelectImageConfig() {
    }
}
