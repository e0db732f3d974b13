package com.renvenix.x431pro.activity.setting;

import android.support.v4.view.cx;

final class FeedbackPageChangeListener implements cx {
   final FeedbackActivity activity;

   FeedbackPageChangeListener(FeedbackActivity activity) {
      
      this.activity = activity;
   }

   @Override
   public final void a(int position) {

      // The tab state is updated before the page is shown; the other two callbacks do nothing.
      activity.updateTabState(position);
      activity.showPage(position);
   }

   @Override
   public final void a(int position, float offset, int offsetPixels) {}

   @Override
   public final void b(int state) {}
}
