/*
 * Opens the business screen through the hosting MainActivity, but only when LoginHelper.checkLogin
 * with argument 1 passes. The activity's parent must be a MainActivity for the cast to work.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.data.LoginHelper;

final class GoloSellerClickListener implements View.OnClickListener {
    final Activity activity;
    GoloSellerClickListener(Activity activity) {
        this.activity = activity;
    }
    public final void onClick(View view) {
        if(LoginHelper.checkLogin(activity, 1)) {
            ((MainActivity)activity.getParent()).openGoloBusiness();
        }
    }
}
