package com.renvenix.im.fragment;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.activity.golo.others.SimpleTextWatcher;
import com.renvenix.x431pro.utils.StringUtils;

final class FriendSearchWatcher extends SimpleTextWatcher {
    final FriendListFragment fragment;

    FriendSearchWatcher(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text swaps the search icon for the clear icon and hides the result and key
        // views. The icons use INVISIBLE (4), which keeps their layout space; the views use GONE
        // (8).
        if (!StringUtils.isEmpty(this.fragment.searchEditText.getText().toString())) {
            this.fragment.searchIcon.setVisibility(4);
            this.fragment.clearIcon.setVisibility(0);
            this.fragment.searchResultView.setVisibility(8);
            this.fragment.searchKeyView.setVisibility(8);
        } else {
            // Empty text shows the stored searchKey and passes an emptied result list to the
            // adapter.
            this.fragment.clearIcon.setVisibility(4);
            this.fragment.searchIcon.setVisibility(0);
            this.fragment.searchResultView.setVisibility(0);
            this.fragment.searchKeyView.setVisibility(0);
            this.fragment.searchKeyView.setText(PreferenceHelper.getInstance(this.fragment.mContext).getString("searchKey"));
            this.fragment.searchResults.clear();
            this.fragment.searchAdapter.setResults(this.fragment.searchResults, this.fragment.searchFilter);
        }
        // Runs for both branches, including when the text is empty.
        this.fragment.filterFriends(this.fragment.searchEditText.getText().toString());
    }
}
