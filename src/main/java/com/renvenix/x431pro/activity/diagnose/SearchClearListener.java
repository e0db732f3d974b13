/*
 * Clears the fragment's search state when a search field is cleared: it blanks both the in-memory
 * key and the stored "search_key" preference.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.widget.ClearListener;

/**
 * 功能：搜索清空监听类</br>
 */
final class SearchClearListener implements ClearListener {

    final CarIconFragmentForAll fragment;

      SearchClearListener(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClear() {
        fragment.searchKey = "";
        PreferenceHelper.getInstance(fragment.mContext).putString("search_key", "");
    }
}
