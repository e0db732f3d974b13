/*
 * Shows the pick-up web page for a scanned vehicle. startPickUp places the user, store, software
 * id and car details into intent extras and starts this activity. When the container calls
 * openWebPage, the extras are copied into fields before getUrl is used. getUrl then adds those
 * fields and a style value as query parameters to the pick-up address and signs the result with
 * RequestSigner. The finished URL is loaded in an EcologyWebFragment with the header hidden.
 */
package com.renvenix.x431pro.activity.ecology.pickup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.activity.WebContainerActivity;
import com.renvenix.x431pro.activity.ecology.EcologyUrls;
import com.renvenix.x431pro.activity.ecology.RequestSigner;
import com.renvenix.x431pro.activity.ecology.workOrder.fragment.EcologyWebFragment;
import com.renvenix.x431pro.utils.FittingsUrlUtils;
import com.renvenix.x431pro.utils.ThemeUtils;

/**
 * 接车网页
 */
public class PickUpWebActivity extends WebContainerActivity {

    /**
     * These fields stay null until openWebPage reads them from the extras, and getUrl depends on
     * that having happened.
     */
    private String userId;
    private String storeId;
    private String softId;
    private String carBrand;
    private String carModel;
    private String carYear;
    private String plateNum;
    private String vin;

    /**
     * Each argument is stored under an extra key of the same name, which openWebPage reads back.
     */
    public static void startPickUp(Activity activity, String userId, String storeId, String softId, String carBrand, String carModel, String carYear, String plateNum, String vin) {
        new StringBuilder("PickUpWebActivity---start---activity=").append(activity)
                .append(", userId=").append(userId)
                .append(", storeId=").append(storeId)
                .append(", softId=").append(softId)
                .append(", carBrand=").append(carBrand)
                .append(", carModel=").append(carModel)
                .append(", carYear=").append(carYear)
                .append(", plateNum=").append(plateNum)
                .append(", vin=").append(vin);
        // With a null activity, nothing is started.
        if (activity != null) {
            Intent intent = createLastActivityIntent(activity);

            intent.putExtra("userId", userId);
            intent.putExtra("storeId", storeId);
            intent.putExtra("softId", softId);
            intent.putExtra("carBrand", carBrand);
            intent.putExtra("carModel", carModel);
            intent.putExtra("carYear", carYear);
            intent.putExtra("plateNum", plateNum);
            intent.putExtra("vin", vin);

            ThemeUtils.startActivity(activity,
                    PickUpWebActivity.class, intent);
        }

    }

    @Override
    protected void openWebPage() {
        // Without extras, every field stays null and getUrl passes those nulls to appendParams.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = (String) bundle.get("userId");
            storeId = (String) bundle.get("storeId");
            softId = (String) bundle.get("softId");
            carBrand = (String) bundle.get("carBrand");
            carModel = (String) bundle.get("carModel");
            carYear = (String) bundle.get("carYear");
            plateNum = (String) bundle.get("plateNum");
            vin = (String) bundle.get("vin");

        }
        // 创建子Fragment
        hideHeadLayout();
        // getUrl runs only after the fields above are assigned, so the URL carries the vehicle
        // details.
        addFragmentWithBundle(EcologyWebFragment.class.getName(), EcologyWebFragment.newArguments(getUrl(), null));
    }

    @Override
    protected String resizeLeftButtons() {
        return null;
    }

    @Override
    protected String getUrl() {

        // The inner array is the base URL followed by name and value pairs in the order shown,
        // with style turned into a String by concatenation. The outer call appends sign after all
        // of them.
        return RequestSigner.buildSignedParams(
                FittingsUrlUtils.appendParams(new String[]{FittingsUrlUtils.resolveUrl(EcologyUrls.pickUp),
                        "style", FittingsUrlUtils.getStyle(this) + "",
                        "userId", userId,
                        "storeId", storeId,
                        "softId", softId,
                        "carBrand", carBrand,
                        "carModel", carModel,
                        "carYear", carYear,
                        "plateNum", plateNum,
                        "vin", vin
                        }));
    }
}
