package com.renvenix.common.file;

import java.io.File;

/**
 * Chooses the files a walk over a directory keeps.
 */
public interface FileAcceptor {
    boolean accept(File file);
}
