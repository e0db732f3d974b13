/*
 * Adapts ItemActionListener callbacks to the fragment's rightBottomClickEvent, passing the
 * position and the button unchanged.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.menu.ItemActionListener;

final class FragmentBottomClickListener implements ItemActionListener {

    final BaseFragment fragment;

    FragmentBottomClickListener(BaseFragment basefragment) {
        this.fragment = basefragment;
    }

    @Override
    public final void onItemAction(int position, View button) {
        fragment.rightBottomClickEvent(position, button);
    }
}
