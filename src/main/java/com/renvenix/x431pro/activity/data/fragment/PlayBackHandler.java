/*
 * Updates the playback fragment's bottom-right select button on the creating thread's looper.
 * Message 0 passes the select and unselect labels in one order when arg1 is 0 and in the opposite
 * order otherwise. Messages that arrive while the fragment is not added are ignored, so getString
 * is never called on a detached fragment.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.europro4.R;

final class PlayBackHandler extends Handler {

    final PlayBackFragment fragment;

    PlayBackHandler(PlayBackFragment playBackFragment) {
        fragment = playBackFragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (fragment.isAdded()) {
            switch (message.what) {
                case 0:
                    if (message.arg1 == 0) {
                        fragment.resetBottomRightViewTextByStrId(fragment.bottomLayout,
                                fragment.getString(R.string.common_unselect),
                                fragment.getString(R.string.common_select));
                    } else {
                        fragment.resetBottomRightViewTextByStrId(fragment.bottomLayout,
                                fragment.getString(R.string.common_select),
                                fragment.getString(R.string.common_unselect));
                    }
                    break;
            }
        }
    }
}
