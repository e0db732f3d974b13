/*
 * OkHttp callback for the order status update sent by WorkOrderWebActivity.open. Only an HTTP
 * success whose JSON body has code 0 opens the order detail page. Every other outcome (HTTP error,
 * non-zero code, unparsable body or network failure) ends with the failure toast. Both methods run
 * on an OkHttp worker thread, so all UI work is posted through runOnUiThread.
 */
package com.renvenix.x431pro.activity.ecology.workOrder;

import android.app.Activity;

import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckInitData;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONObject;

final class OrderStatusCallback implements Callback
{
    final Activity activity;
    final CheckInitData orderBean;
    final boolean preview;
    final boolean needInit;

    OrderStatusCallback(Activity activity, CheckInitData orderBean,
        boolean preview, boolean needInit)
    {
        this.activity = activity;
        this.orderBean = orderBean;
        this.preview = preview;
        this.needInit = needInit;
    }

    @Override
    public final void onResponse(Call call, Response response)
        throws IOException
    {
        try
        {
            if (response.isSuccessful())
            {
                JSONObject jsonObject = new JSONObject(response.body().string());
                // For example, a body of {"code":0} launches the page, while
                // {"code":5,"msg":"..."} falls through to the toast.
                if (jsonObject.getInt("code") == 0)
                {
                    // This call posts the launch to the UI thread itself, so it can be made from
                    // this worker thread.
                    WorkOrderWebActivity.launchInUi(activity, orderBean,
                        preview, needInit);
                    return;
                }
                else
                    new StringBuilder("updateOrderStatus---fail---").append(jsonObject.getString("msg"));
            }
            else
                new StringBuilder("updateOrderStatus---fail---").append(response.message());
        } catch (Exception exception)
        {
            exception.printStackTrace();
            new StringBuilder("updateOrderStatus---fail---").append(exception.getMessage());
        } finally
        {
            // Runs on every path, including after the early return, so the response body is always
            // closed.
            response.close();
        }
        // Reached only when the launch branch did not return.
        activity.runOnUiThread(new OrderStatusFailToast(activity));
    }

    @Override
    public final void onFailure(Call call, IOException ioexception)
    {
        new StringBuilder("updateOrderStatus---fail---").append(ioexception.getMessage());
        activity.runOnUiThread(new OrderStatusFailToast(activity));
    }
}
