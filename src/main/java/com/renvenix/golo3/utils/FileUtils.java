package com.renvenix.golo3.utils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * File look-ups.
 */
public final class FileUtils {
    private static FileUtils instance;

    private FileUtils() {
    }

    public static synchronized FileUtils getInstance() {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    /** The file at path; fails when there is no such file. */
    public static File getFile(String path) throws FileNotFoundException {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        return file;
    }
}
