/*
 * Web screen for the store settings page. startWithGpsCheck is the entry point: it checks the GPS
 * provider and either launches at once or shows the GPS prompt, whose refuse button still
 * launches. Once started, openWebPage loads an EcologyWebFragment at the signed URL built by
 * getUrl.
 */
package com.renvenix.x431pro.activity.ecology.workOrder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.WebContainerActivity;
import com.renvenix.x431pro.activity.ecology.EcologyUrls;
import com.renvenix.x431pro.activity.ecology.RequestSigner;
import com.renvenix.x431pro.activity.ecology.workOrder.fragment.EcologyWebFragment;
import com.renvenix.x431pro.utils.FittingsUrlUtils;
import com.renvenix.x431pro.utils.ThemeUtils;

public class StoreSettingActivity extends WebContainerActivity
{
    static void launch(Activity activity)
    {
        // Title-style screens and the main screen open it through ThemeUtils with the
        // last-activity intent. Any other activity starts it with a plain intent.
        if ((activity instanceof BaseTitleActivity) || (activity instanceof MainActivity))
        {
            ThemeUtils.openActivity(activity, StoreSettingActivity.class, WebContainerActivity.createLastActivityIntent(activity));
        }
        else
        {
            activity.startActivity(new Intent(activity, StoreSettingActivity.class));
        }
    }

    @Override protected final String resizeLeftButtons()
    {
        // Supplies the store settings label to the container.
        return getString(R.string.mine_smalleco_store_setting);
    }

    public static void startWithGpsCheck(Activity activity)
    {
        // A null activity does nothing, and no prompt is shown.
        if (activity != null)
        {
            // Starts as false, so a missing LocationManager counts as GPS off and leads to the
            // prompt.
            boolean isGpsEnabled = false;
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null)
            {
                isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
            if (isGpsEnabled)
            {
                launch(activity);
            }
            else
            {
                new GpsSettingsDialogCallback(activity).showDialogWithButtons(activity, R.string.gps_cant_use, R.string.btn_confirm, R.string.text_refuse, true);
            }
        }
    }

    @Override protected final void openWebPage()
    {
        addFragmentWithBundle(EcologyWebFragment.class.getName(), EcologyWebFragment.newArguments(getUrl(), null));
    }

    @Override
    protected final String getUrl()
    {
        // The URL is the store-setting base URL plus a style parameter and the saved user_id
        // preference, all passed through the signer. For example, style 2 gives base, style=2 and
        // userId=<saved id> before signing.
        return RequestSigner.buildSignedParams(FittingsUrlUtils.joinParams(new String[] {
                FittingsUrlUtils.buildUrl(EcologyUrls.STORE_SETTING), "style",
                "" + FittingsUrlUtils.getStyle(this), "userId",
                PreferenceHelper.getInstance(this).getString("user_id")
        }));
    }
}
