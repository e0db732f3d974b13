/*
 * Click handler that leaves the disclaimer screen by popping the top entry off the fragment's
 * fragment manager back stack.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;

final class DisclaimerBackClickListener implements View.OnClickListener {
   final DisclaimerFragment fragment;

   DisclaimerBackClickListener(DisclaimerFragment fragment) {

      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {

      fragment.getFragmentManager().popBackStack();
   }
}
