/*
 * Delayed task that marks the offline feedback list's pull-to-refresh as complete, reaching the
 * list through its owning listener's fragment.
 */
package com.renvenix.x431pro.activity.setting;

final class FeedbackRefreshRunnable implements Runnable {
   final FeedbackRefreshListener owner;

   FeedbackRefreshRunnable(FeedbackRefreshListener owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      owner.fragment.offlineListView.onRefreshComplete();
   }
}
