/*
 * Reacts to each edit of the search text. It filters the list adapter when the adapter supports
 * filtering, then schedules a FilterDelayTask that rebuilds the list 300 ms later.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.text.Editable;
import android.widget.Filterable;

import com.renvenix.x431pro.activity.golo.others.SimpleTextWatcher;

final class SearchTextWatcher extends SimpleTextWatcher {
    final UpgradeFragment fragment;

    SearchTextWatcher(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable tmpStr) {
        // 当输入框内容改变时,手动调用adapter.getFilter().filter(value);方法对列表进行过滤
        if (fragment.softListView.getAdapter() instanceof Filterable) {
            ((Filterable) fragment.softListView.getAdapter()).getFilter().filter(tmpStr.toString());
        }
        // Filter.filter works asynchronously, so the list rebuild is posted 300 ms later rather
        // than run at once.
        fragment.handler.postDelayed(new FilterDelayTask(this), 300L);
    }
}
