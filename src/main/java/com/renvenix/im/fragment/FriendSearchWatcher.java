/*
 * Keeps the friend search UI in step with the search box on every text change. After the views are
 * toggled, the fragment's friend list is filtered by the box's current content.
 */
package com.renvenix.im.fragment;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.activity.golo.others.SimpleTextWatcher;
import com.renvenix.x431pro.utils.StringUtils;
import android.view.View;

final class FriendSearchWatcher extends SimpleTextWatcher {
    final FriendListFragment fragment;

    FriendSearchWatcher(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text swaps the search icon for the clear icon and hides the result and key
        // views. The icons use INVISIBLE, which keeps their layout space; the views use GONE.
        if (!StringUtils.isEmpty(this.fragment.searchEditText.getText().toString())) {
            this.fragment.searchIcon.setVisibility(View.INVISIBLE);
            this.fragment.clearIcon.setVisibility(View.VISIBLE);
            this.fragment.searchResultView.setVisibility(View.GONE);
            this.fragment.searchKeyView.setVisibility(View.GONE);
        } else {
            this.fragment.clearIcon.setVisibility(View.INVISIBLE);
            this.fragment.searchIcon.setVisibility(View.VISIBLE);
            this.fragment.searchResultView.setVisibility(View.VISIBLE);
            this.fragment.searchKeyView.setVisibility(View.VISIBLE);
            // When the box is empty, the saved search key is shown again. The result list is also
            // cleared and handed to the adapter together with the fragment's filter.
            this.fragment.searchKeyView.setText(PreferenceHelper.getInstance(this.fragment.mContext).getString("searchKey"));
            this.fragment.searchResults.clear();
            this.fragment.searchAdapter.setResults(this.fragment.searchResults, this.fragment.searchFilter);
        }
        // This runs after both branches, so an empty box also filters, using an empty string.
        this.fragment.filterFriends(this.fragment.searchEditText.getText().toString());
    }
}
