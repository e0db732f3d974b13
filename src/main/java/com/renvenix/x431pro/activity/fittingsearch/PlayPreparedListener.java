/*
 * Starts the MediaPlayer once its asynchronous preparation completes, so playback begins only
 * after the player is ready.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.media.MediaPlayer;

/**
 * 音频播放器准备完毕
 *
 */
final class PlayPreparedListener implements MediaPlayer.OnPreparedListener {

    final BeimaiWebFragment fragment;

    PlayPreparedListener(BeimaiWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
