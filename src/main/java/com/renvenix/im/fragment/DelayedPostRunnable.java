/*
 * Posts a PostedRefreshRunnable on the fragment's handler with a 300 ms delay, and that runnable
 * then refreshes the fragment's list.
 */
package com.renvenix.im.fragment;

final class DelayedPostRunnable implements Runnable {
    final FriendListFragment fragment;

    DelayedPostRunnable(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.handler.postDelayed(new PostedRefreshRunnable(this), 300);
    }
}
