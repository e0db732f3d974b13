/*
 * Web screen for one work order's detail page. open is the entry point. With a non-null activity
 * and an order that has an ID, it either first reports status 2 to the server through
 * OrderStatusCallback, which launches only on success, or launches at once. launchInUi posts
 * WorkOrderWebLauncher to the UI thread, which starts this activity with the order, preview and
 * init flags as extras. openWebPage reads those extras back and loads an EcologyWebFragment at the
 * signed URL from getUrl.
 */
package com.renvenix.x431pro.activity.ecology.workOrder;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.WebContainerActivity;
import com.renvenix.x431pro.activity.ecology.EcologyUrls;
import com.renvenix.x431pro.activity.ecology.RequestSigner;
import com.renvenix.x431pro.activity.ecology.workOrder.fragment.EcologyWebFragment;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckInitData;
import com.renvenix.x431pro.utils.FittingsUrlUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class WorkOrderWebActivity extends WebContainerActivity
{
    private boolean needInit;
    public CheckInitData orderBean;
    private boolean preview;

    @Override
    protected final String resizeLeftButtons()
    {
        return null;
    }

    /**
     * Callable from the OkHttp worker thread, because the actual start is posted with
     * runOnUiThread.
     */
    static void launchInUi(Activity activity, CheckInitData orderBean,
        boolean preview, boolean needInit)
    {
        new StringBuilder("start2---activity=").append(activity)
            .append(", orderBean=").append(orderBean);
        activity.runOnUiThread(new WorkOrderWebLauncher(activity, orderBean,
            preview, needInit));
    }

    @Override
    protected final void openWebPage()
    {
        // The keys must match the ones WorkOrderWebLauncher writes.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // The whole order object travels under the "order_id" key.
            orderBean = (CheckInitData) bundle.get("order_id");
            preview = bundle.getBoolean("is_preview");
            needInit = bundle.getBoolean("KEY_NEED_INIT");
        }
        hideHeadLayout();
        // getUrl dereferences orderBean, so the order must arrive in the extras.
        addFragmentWithBundle(EcologyWebFragment.class.getName(), EcologyWebFragment.newArguments(getUrl(), orderBean));
    }

    @Override
    protected final String getUrl()
    {
        // For example, preview true gives the order-detail base with style, order_id and
        // is_preview=1, then signed; preview false sends is_preview=0.
        return RequestSigner.buildSignedParams(FittingsUrlUtils.joinParams(new String[] {
                FittingsUrlUtils.buildUrl(EcologyUrls.ORDER_DETAIL), "style",
                "" + FittingsUrlUtils.getStyle(this), "order_id",
                orderBean.getOrder_id(), "is_preview",
                preview ? "1" : "0"
        }));
    }

    @Override
    protected final boolean needConfirmExit()
    {
        // Returning false lets the user leave without a confirmation step.
        return false;
    }

    public static void open(Activity activity, CheckInitData orderBean,
        boolean preview, boolean needUpdateOrderStatus, boolean needInit)
    {
        new StringBuilder("start---activity=").append(activity)
            .append(", orderBean=").append(orderBean)
            .append(", is_preview=").append(preview)
            .append(", needUpdateOrderStatus=").append(needUpdateOrderStatus)
            .append(", needInit=").append(needInit);

        // If any of these is missing, open returns silently, with no request and no toast.
        if ((activity != null) && (orderBean != null) && (!TextUtils.isEmpty(orderBean.getOrder_id())))
        {
            if (needUpdateOrderStatus)
            {
                // Mark the order as status 2 on the server before opening it
                final String url = RequestSigner.buildSignedParams(FittingsUrlUtils.joinParams(new String[] {
                        FittingsUrlUtils.buildUrl(EcologyUrls.UPDATE_ORDER_STATUS), "order_id",
                        orderBean.getOrder_id(), "status", "2"
                }));
                // A new client is built for each status update.
                final OkHttpClient okHttpClient = new OkHttpClient();
                Call call = okHttpClient.newCall(new Request.Builder().url(url).build());
                call.enqueue(new OrderStatusCallback(activity, orderBean, preview, needInit));
            }
            else
            {
                launchInUi(activity, orderBean, preview, needInit);
            }
        }
    }
}
