/*
 * Forwards page selection from a ViewPager to the feedback activity so both of its tab rows follow
 * the selected page; scroll events are ignored.
 */
package com.renvenix.x431pro.activity.setting;

import android.support.v4.view.ViewPager;

final class FeedbackPageChangeListener implements ViewPager.OnPageChangeListener {
   final FeedbackActivity activity;

   FeedbackPageChangeListener(FeedbackActivity activity) {
      
      this.activity = activity;
   }

   @Override
   public final void onPageSelected(int position) {

      activity.updateTabs(position);
      // Runs after updateTabs with the same index, so both tab rows track one page.
      activity.updateTopTabs(position);
   }

   @Override
   public final void onPageScrolled(int position, float offset, int offsetPixels) {}

   @Override
   public final void onPageScrollStateChanged(int state) {}
}
