/*
 * Converts a view click into onItemAction on the wrapped listener, with the clicked view's Integer
 * tag as the position; a non-Integer tag makes the cast fail.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.menu.ItemActionListener;

final class FragmentTagClickListener implements android.view.View.OnClickListener {

    final BaseFragment fragment;
    final ItemActionListener clickListener;

    FragmentTagClickListener(BaseFragment basefragment, ItemActionListener actionlistener) {
        this.fragment = basefragment;
        this.clickListener = actionlistener;
    }

    @Override
    public final void onClick(View v) {
        clickListener.onItemAction(((Integer) v.getTag()).intValue(), v);
    }
}
