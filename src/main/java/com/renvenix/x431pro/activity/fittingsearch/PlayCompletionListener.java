/*
 * When audio playback finishes, notifies the web page by calling the JavaScript function
 * beimai.playstop through the fragment, with both extra arguments null.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.media.MediaPlayer;

/**
 * 音频播放完毕
 *
 */
final class PlayCompletionListener implements MediaPlayer.OnCompletionListener {

    final BeimaiWebFragment fragment;

    PlayCompletionListener(BeimaiWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        this.fragment.callJavaScript("beimai.playstop", null,
                null);
    }
}
