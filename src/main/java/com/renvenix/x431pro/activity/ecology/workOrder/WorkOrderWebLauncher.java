/*
 * Runnable that WorkOrderWebActivity.launchInUi posts to the UI thread to start
 * WorkOrderWebActivity. It builds on WebContainerActivity's last-activity intent and adds the
 * order under "order_id" along with "is_preview" and "KEY_NEED_INIT", the keys that openWebPage
 * reads back.
 */
package com.renvenix.x431pro.activity.ecology.workOrder;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431pro.activity.WebContainerActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckInitData;
import com.renvenix.x431pro.utils.ThemeUtils;

final class WorkOrderWebLauncher implements Runnable
{
    final CheckInitData orderBean;
    final boolean needInit;
    final boolean preview;
    final Activity activity;

    WorkOrderWebLauncher(Activity activity, CheckInitData orderBean,
        boolean preview, boolean needInit)
    {
        this.activity = activity;
        this.orderBean = orderBean;
        this.preview = preview;
        this.needInit = needInit;
    }

    @Override
    public final void run()
    {
        Intent intent = WebContainerActivity.createLastActivityIntent(activity);
        // This putExtra call compiles only because CheckInitData is Serializable or Parcelable.
        intent.putExtra("order_id", orderBean);
        intent.putExtra("is_preview", preview);
        intent.putExtra("KEY_NEED_INIT", needInit);
        ThemeUtils.showActivity(activity, WorkOrderWebActivity.class, intent);
    }
}
