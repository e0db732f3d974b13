/*
 * Pull-to-refresh handler for the offline feedback list: when entries exist it calls the
 * fragment's request with 150, otherwise it only ends the refresh.
 */
package com.renvenix.x431pro.activity.setting;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListener;

final class FeedbackRefreshListener implements PullToRefreshListener<ListView> {
   final FeedbackOfflineManagerFragment fragment;

   FeedbackRefreshListener(FeedbackOfflineManagerFragment fragment) {

      this.fragment = fragment;
   }

   @Override
   public final void onRefresh() {
      if (fragment.feedbackItems != null && !fragment.feedbackItems.isEmpty()) {
         fragment.request(150);
      } else {
         // A null or empty list lands here, and FeedbackRefreshRunnable marks the refresh complete
         // one second later.
         fragment.offlineListView.postDelayed(new FeedbackRefreshRunnable(this), 1000L);
      }

   }
}
