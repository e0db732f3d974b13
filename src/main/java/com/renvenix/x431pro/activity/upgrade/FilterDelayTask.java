/*
 * Posted by SearchTextWatcher after a delay, it asks the fragment to rebuild its list view with
 * argument 0.
 */
package com.renvenix.x431pro.activity.upgrade;

final class FilterDelayTask implements Runnable {
    final SearchTextWatcher adapter;

    FilterDelayTask(SearchTextWatcher watcher) {
        adapter = watcher;
    }

    @Override
    public final void run() {
        adapter.fragment.updateListView(0);
    }
}
