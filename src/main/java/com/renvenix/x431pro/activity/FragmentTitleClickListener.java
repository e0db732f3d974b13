/*
 * Splits title-menu selections between the fragment's two title handlers.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.menu.ItemSelectListener;

final class FragmentTitleClickListener implements ItemSelectListener {

    final BaseFragment fragment;

    FragmentTitleClickListener(BaseFragment basefragment) {
        this.fragment = basefragment;
    }

    @Override
    public final void onItemSelect(int position, View button) {
        // Position 999 marks the tag-keyed entry, whose String tag goes to
        // rightTitleClickEventPlus; any other position is passed as an index to
        // rightTitleClickEvent.
        boolean isMore = position == 999;
        if (isMore) {
            fragment.rightTitleClickEventPlus((String) button.getTag(), button);
        } else {
            fragment.rightTitleClickEvent(position, button);
        }
    }
}
