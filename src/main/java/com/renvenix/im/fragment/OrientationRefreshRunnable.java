/*
 * In landscape, clears the friend list's selected row when the right-hand container holds a
 * fragment other than ProMessageFragment.
 */
package com.renvenix.im.fragment;

import android.app.Fragment;

import com.renvenix.x431.europro4.R;

final class OrientationRefreshRunnable implements Runnable {
    final FriendListFragment fragment;

    OrientationRefreshRunnable(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            // The value 2 is Configuration.ORIENTATION_LANDSCAPE.
            if (this.fragment.getResources().getConfiguration().orientation == 2) {
                Fragment rightFragment = this.fragment.getActivity().getFragmentManager().findFragmentById(R.id.layout_fragment_contanier_right);
                if (rightFragment != null && !(rightFragment instanceof ProMessageFragment)) {
                    // -1 matches no adapter row, so no row is shown as selected.
                    this.fragment.friendAdapter.selectedPosition = -1;
                    this.fragment.friendAdapter.notifyDataSetChanged();
                }
            }
        } catch (IllegalStateException e) {
            // getResources throws IllegalStateException when the fragment is not attached; the
            // error is only logged.
            e.printStackTrace();
        }
    }
}
