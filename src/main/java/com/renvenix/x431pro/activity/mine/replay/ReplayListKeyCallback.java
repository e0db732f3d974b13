/*
 * Forwards key callbacks to the ReplayListFragment. Back becomes a built key-down back event
 * passed to onKeyDown with -999 as its first argument, and item selection passes its status to
 * changeIndex.
 */
package com.renvenix.x431pro.activity.mine.replay;

import android.view.KeyEvent;

import com.renvenix.callback.KeyEventCallback;

final class ReplayListKeyCallback implements KeyEventCallback{

    final ReplayListFragment fragment;
    
    ReplayListKeyCallback(ReplayListFragment replayListFragment) {
        this.fragment=replayListFragment;
    }


    @Override
    public void onBack() {
        KeyEvent tmpEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        fragment.onKeyDown(-999, tmpEvent);
    }

    @Override
    public void onItemSelected(int status) {
        fragment.changeIndex(status);
    }

}
