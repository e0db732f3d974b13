/*
 * Debounces the search box. The first text change sets searchPending and posts searchRunnable one
 * second later, and further changes post nothing while that flag stays set.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.text.Editable;

import com.renvenix.x431pro.activity.golo.others.SimpleTextWatcher;

/**
 * 搜索框的文字监听器，带延迟搜索
 */
final class SearchTextWatcher extends SimpleTextWatcher {
    private final CarIconFragmentForAll fragment;

    SearchTextWatcher(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: typing three letters within one second posts only one run.
        if (!fragment.searchPending) {
            fragment.searchPending = true;
            fragment.searchHandler.postDelayed(fragment.searchRunnable, 1000);
        }
    }
}
