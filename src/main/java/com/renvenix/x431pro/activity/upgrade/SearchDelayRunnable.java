package com.renvenix.x431pro.activity.upgrade;

/**
 * Delayed step that refreshes the upgrade count after a search change.
 */
final class SearchDelayRunnable implements Runnable {
    final SearchTextWatcher2 watcher;

    SearchDelayRunnable(SearchTextWatcher2 searchTextWatcher2) {
        this.watcher = searchTextWatcher2;
    }

    @Override
    public final void run() {
        this.watcher.fragment.sendUpgradeCountMessage(0);
    }
}
