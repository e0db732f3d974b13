/*
 * Hosts a web page and exposes methods that the page calls through the JavaScript bridge. WebView
 * runs these bridge methods on its own background thread, so each one that touches the UI only
 * stores state or posts a runnable to the activity with runOnUiThread. Several of them act only
 * when the hosting activity is one particular type. Init data travels from newArguments through
 * the fragment arguments into onCreate and is used once the page reports ready. A print request
 * saves the page's callback name, which onResume later invokes once.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebFragment;
import com.renvenix.x431pro.activity.WebContainerActivity;
import com.renvenix.x431pro.activity.ecology.pickup.PickUpWebActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.StoreSettingActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderWebActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckInitData;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.location.model.LocationInfo;
import com.renvenix.x431pro.utils.LocationUtils;
import com.renvenix.x431pro.utils.PropertyUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTML5界面父类
 */
public class EcologyWebFragment extends NormalWebFragment {
    private CheckInitData initData;
    private String callbackName;

    /**
     * Stores the init data under the same key that onCreate reads it back with.
     */
    public static Bundle newArguments(String url, CheckInitData obj) {
        Bundle args = NormalWebFragment.buildUrlArgs(url);
        args.putSerializable("BUNDLE_KEY_INIT_DATA", obj);
        return args;
    }
    
    @JavascriptInterface
    public void print(String callbackName) {
        // Kept until the next onResume, which calls this JavaScript function and then clears it.
        this.callbackName = callbackName;
    	Activity activity = getActivity();
        // A detached fragment has no activity, so the request is dropped.
        if (activity != null) {
            activity.runOnUiThread(new EcologyWebPrintRunnable(this, activity));
        }
    }
    
    @JavascriptInterface
    public void onSaved(){
    	Activity activity = getActivity();
    	// Any other host activity ignores the call.
    	if(activity instanceof StoreSettingActivity){
    		((StoreSettingActivity)activity).runOnUiThread(new EcologyWebSaveReportRunnable(this,(StoreSettingActivity)activity));
    	}
    }
    
    //Token校验失败
    @JavascriptInterface
    public void onTokenFailure(){
    	Activity activity = getActivity();
    	if(activity instanceof WebContainerActivity){
    		((WebContainerActivity)activity).runOnUiThread(new ErrorTipRunnable(this,(WebContainerActivity)activity));
    	}
    }
    

    @Override
    public void onResume() {
        super.onResume();
        // Calling and then nulling makes each print request fire its callback once; a later resume
        // without a new print does nothing.
        if (!TextUtils.isEmpty(callbackName)) {
            new StringBuilder("callJsMethod---printCallbackName=").append(callbackName);
            callJavaScript(callbackName, null, null);
            callbackName = null;
        }
    }

    @Override
    public final void onWebReady() {
        new StringBuilder("onPageFinished---").append(initData);
        // Null when no arguments were given, in which case no work order is opened.
        if (initData != null) {
            WorkOrderListFragment.openWorkOrder(initData);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            initData = (CheckInitData) bundle.getSerializable("BUNDLE_KEY_INIT_DATA");
        }
    }

    @JavascriptInterface
    public void startCheck(String json) {
        // When the login check fails, the JSON is not parsed and nothing is posted.
        if (LoginHelper.checkLogin(mContext, 1)) {
            CheckInitData obj = new Gson().fromJson(json, CheckInitData.class);
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new EcologyWebContinueRunnable(this, obj, activity));
            }
        }
    }

    @JavascriptInterface
    public String getLocation() {
        String result = null;
        try {
            LocationInfo locationInfo = LocationUtils.getLastLocation(mContext);
            JSONObject object = new JSONObject();
            // Longitude goes under x and latitude under y; if building the JSON fails, null is
            // returned to the page.
            object.put("x", locationInfo.getLon());
            object.put("y", locationInfo.getLat());
            result = object.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    @JavascriptInterface
    public void goToPickupPage() {
        Activity activity = getActivity();
        if (activity instanceof PickUpWebActivity) {
            ((PickUpWebActivity) activity).runOnUiThread(new EcologyWebFinishRunnable(this, (PickUpWebActivity) activity));
        }
    }

    @JavascriptInterface
    public void goToWorklistPage(String url) {
        if (!LoginHelper.checkLogin(mContext, 1)) {
            return;
        }
        Activity activity = getActivity();
        if (activity instanceof PickUpWebActivity) {
            ((PickUpWebActivity) activity).runOnUiThread(new EcologyWebRefreshRunnable(this, (PickUpWebActivity) activity));
        }
    }

    @JavascriptInterface
    public String supportPrint() {
        // Returns 1 unless the property is exactly the text false; any other value, null included,
        // counts as supported.
        return !"false".equals(PropertyUtils.getValue(GDApplication.getAppContext(), "supportPrint")) ? "1" : "0";
    }

    @JavascriptInterface
    public void continueCheck() {
        Activity activity = getActivity();
        if (activity instanceof WorkOrderWebActivity) {
            ((WorkOrderWebActivity) activity).runOnUiThread(new ContinueCheckRunnable(this, (WorkOrderWebActivity) activity));
        }
    }

    @JavascriptInterface
    public void completed() {
        Activity activity = getActivity();
        // Unlike continueCheck, this runs for any host activity.
        if (activity != null) {
            activity.runOnUiThread(new CompletedRunnable(this, activity));
        }
    }
}
