/*
 * Leaves the guide: it starts MainActivity and then finishes the guide activity, so back does not
 * return to it.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.view.View;

final class GuideStartClickListener implements android.view.View.OnClickListener {

    final GuideActivity activity;

    GuideStartClickListener(GuideActivity guideactivity) {
        this.activity = guideactivity;
    }

    @Override
    public final void onClick(View v) {
        Intent main = new Intent(activity, com.renvenix.x431pro.activity.MainActivity.class);
        activity.startActivity(main);
        // Exit Guide
        activity.finish();
    }
}
