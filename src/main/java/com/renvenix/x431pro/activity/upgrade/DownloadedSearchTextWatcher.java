/*
 * Filters the downloaded list as the search text changes and moves the pager to page 0 while the
 * text is not empty. Then, 300 ms later, it has the fragment resend the upgrade count.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.text.Editable;
import android.widget.Filterable;

import com.renvenix.x431pro.activity.golo.others.SimpleTextWatcher;
import com.renvenix.x431pro.utils.StringUtils;

final class DownloadedSearchTextWatcher extends SimpleTextWatcher {
    final UpgradeFragmentForPro fragment;

    DownloadedSearchTextWatcher(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.fragment.downloadedListView.getAdapter() instanceof Filterable) {
            ((Filterable) this.fragment.downloadedListView.getAdapter()).getFilter().filter(editable.toString());
            // The page is switched only when page 0 isn't already current and the text is
            // non-empty, so clearing the text leaves the page as it is.
            if (!(this.fragment.viewPager.getCurrentItem() == 0 || StringUtils.isEmpty(editable.toString()))) {
                this.fragment.viewPager.setCurrentItem(0);
                // Focus is handed back to the search box only when it doesn't already have it.
                if (!this.fragment.searchEditText.hasFocus()) {
                    this.fragment.searchEditText.setFocusable(true);
                    this.fragment.searchEditText.setFocusableInTouchMode(true);
                    this.fragment.searchEditText.requestFocus();
                }
            }
        }
        // This runs whether or not the adapter can filter, so every edit schedules its own delayed
        // count update.
        this.fragment.handler.postDelayed(new SearchDelayRunnable(this), 300L);
    }
}
