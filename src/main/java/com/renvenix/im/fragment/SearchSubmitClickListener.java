/*
 * Submits the fragment's search on click, the same call SearchEditorActionListener makes for the
 * keyboard's Send, Done or Enter action.
 */
package com.renvenix.im.fragment;

import android.view.View;

final class SearchSubmitClickListener implements View.OnClickListener {
    final FriendListFragment fragment;

    SearchSubmitClickListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.submitSearch();
    }
}
