/*
 * Holds the recording buffer size, computed once from AudioRecord when the class loads.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.media.AudioRecord;

final class AudioConfig {
    /**
     * 录音缓存大小，为最小缓存的两倍
     */
    public static final int bufferSize = 2 * AudioRecord.getMinBufferSize(16000, 16, 2);

}
