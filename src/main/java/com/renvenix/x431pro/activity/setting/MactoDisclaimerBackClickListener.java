/*
 * Back button handler for the Macto disclaimer fragment; a click pops the top entry of that
 * fragment's back stack to leave the screen.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;

final class MactoDisclaimerBackClickListener implements View.OnClickListener {
   final DisclaimerFragmentForMacto fragment;

   MactoDisclaimerBackClickListener(DisclaimerFragmentForMacto fragment) {

      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {

      fragment.getFragmentManager().popBackStack();
   }
}
