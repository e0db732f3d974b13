/*
 * Posted by the search text watcher after each edit. It reaches the fragment through that watcher
 * and calls sendUpgradeCountMessage with 0.
 */
package com.renvenix.x431pro.activity.upgrade;

final class SearchDelayRunnable implements Runnable {
    final DownloadedSearchTextWatcher watcher;

    SearchDelayRunnable(DownloadedSearchTextWatcher searchTextWatcher2) {
        this.watcher = searchTextWatcher2;
    }

    @Override
    public final void run() {
        this.watcher.fragment.sendUpgradeCountMessage(0);
    }
}
