package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.menu.HomeItemClickListener;

/**
 * The title menu while logged out (its one item: log in): the login screen, whose answer makes
 * the fragment refresh its state.
 */
final class SmallEcologyLoginStateListener implements HomeItemClickListener {
    final SmallEcologyDiagFragment fragment;

    SmallEcologyLoginStateListener(SmallEcologyDiagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelect(int index, View view) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class),
                    fragment.refreshRequestCode);
        }
    }
}
