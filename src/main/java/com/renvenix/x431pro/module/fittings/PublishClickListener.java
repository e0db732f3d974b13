/*
 * Handles the dialog's publish button. It checks the contact name and phone, maps the chosen
 * validity period, and gathers the VIN, fault code, module, location and part list into one JSON
 * object. It then POSTs that object asynchronously with OkHttp. The outcome reaches a
 * ReleaseResultHandler through ReleaseResponseCallback, or reaches it directly through onError
 * when building the JSON throws. It reads fields that ReleaseFittingsDialog exposes at package
 * level, so it relies on that dialog's onCreate having bound its views first.
 */
package com.renvenix.x431pro.module.fittings;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.data.ServiceUrls;
import com.renvenix.location.model.LocationInfo;
import com.renvenix.x431pro.utils.FittingsUrlUtils;
import com.renvenix.x431pro.utils.LocationUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PublishClickListener implements View.OnClickListener {
    final ReleaseFittingsDialog dialog;

    PublishClickListener(ReleaseFittingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Text is trimmed first, so input made only of spaces counts as empty and stops the
        // publish with a toast.
        String contactName = dialog.nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(contactName)) {
            ToastUtils.show(dialog.getContext(), R.string.please_input_name);
            return;
        }
        String contactPhone = dialog.phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(contactPhone)) {
            ToastUtils.show(dialog.getContext(), R.string.please_input_phone);
            return;
        }
        // Defaults to one day: if no button or an unknown id is checked, the switch leaves "1";
        // picking rb_30_days sends "30".
        String validDate = "1";
        switch (dialog.validDateGroup.getCheckedRadioButtonId()) {
            case R.id.rb_1_day:
                validDate = "1";
                break;
            case R.id.rb_2_days:
                validDate = "2";
                break;
            case R.id.rb_7_days:
                validDate = "7";
                break;
            case R.id.rb_30_days:
                validDate = "30";
                break;
        }
        // Without vehicle info from the diagnose session the VIN is the empty string, which later
        // keeps the vin key out of the JSON.
        String vin = DiagnoseManager.getInstance().vehicleInfo == null ? "" : DiagnoseManager.getInstance().vehicleInfo.getVin();

        // Dismissed by ReleaseResultHandler on both success and error, or below when nothing is sent.
        LoadingDialog.show(dialog.getContext(), null, false);

        Activity activity = dialog.getBaseActivity();
        String fault_code = dialog.faultCode;
        String module = dialog.module;
        List<FittingsPart> list = dialog.fittings;
        // A new handler is created on each click, and it is bound to this dialog so it can close
        // it and show toasts.
        ReleaseListener callback = new ReleaseResultHandler(dialog);

        new StringBuilder("release---vin=")
                .append(vin)
                .append(", fault_code=")
                .append(fault_code)
                .append(", module=")
                .append(module)
                .append(", contact_name=")
                .append(contactName)
                .append(", contact_phone=")
                .append(contactPhone)
                .append(", valid_date=")
                .append(validDate)
                .append(", list=")
                .append(list)
                .append(", callback=")
                .append(callback);

        // Nothing is sent without a host activity or at least one part; the loading dialog is
        // closed here because no callback will run.
        if (activity == null || list == null || list.size() == 0) {
            LoadingDialog.dismiss(dialog.getContext());
            return;
        }
        if (TextUtils.isEmpty(contactPhone)) {
            return;
        }

        // The publish endpoint is built from its service URL key and joined by FittingsUrlUtils
        // with two fixed strings.
        String url = FittingsUrlUtils.joinUrl(new String[]{FittingsUrlUtils.buildUrl(ServiceUrls.publishFittingsUrl), "ak", "test"});

        try {
            JSONObject json = new JSONObject();
            // Optional fields are added only when non-empty, while module, both coordinates and
            // contact_phone are always present; a null module is sent as an empty string.
            if (!TextUtils.isEmpty(vin)) json.put("vin", vin);
            if (!TextUtils.isEmpty(fault_code)) json.put("fault_code", fault_code);
            if (!TextUtils.isEmpty(contactName)) json.put("contact_name", contactName);
            if (!TextUtils.isEmpty(validDate)) json.put("valid_date", validDate);
            json.put("module", module == null ? "" : module);
            // Without a location fix both coordinates are sent as the string "0"; otherwise the
            // numbers are turned into strings.
            LocationInfo locationInfo = LocationUtils.getLocation(activity);
            json.put("longitude", locationInfo == null ? "0" : locationInfo.getLon() + "");
            json.put("latitude", locationInfo == null ? "0" : locationInfo.getLat() + "");
            json.put("contact_phone", contactPhone);

            JSONArray array1 = new JSONArray();
            json.put("accessory_list", array1);
            // Each part becomes one accessory entry holding a single picture and a single price,
            // each wrapped in a one-element array; price_name is always empty.
            for (FittingsPart part : list) {
                JSONObject obj1 = new JSONObject();
                // Arrays and objects are attached before they are filled; org.json keeps the same
                // instances, so the later puts still show up in the output.
                array1.put(obj1);
                obj1.put("acc_code", part.getOe());
                obj1.put("acc_name", part.getSname());
                obj1.put("acc_count", part.getCount());
                JSONArray array2 = new JSONArray();
                obj1.put("pic_list", array2);
                JSONObject obj2 = new JSONObject();
                array2.put(obj2);
                obj2.put("pic_name", part.getIcon());
                obj2.put("pic_url", part.getIcon());
                JSONArray array3 = new JSONArray();
                obj1.put("price_list", array3);
                JSONObject obj3 = new JSONObject();
                array3.put(obj3);
                obj3.put("price_name", "");
                obj3.put("price_value", part.getPrice());
            }
            String content = json.toString();
            MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(jsonType, content);
            // enqueue runs the call off the UI thread; ReleaseResponseCallback gets the activity
            // so it can post the result back to the UI thread.
            new OkHttpClient().newCall(new Request.Builder().url(url).method("POST", body).build()).enqueue(new ReleaseResponseCallback(activity, callback));
        } catch (JSONException e) {
            e.printStackTrace();
            new StringBuilder("onFailure---").append(e.getMessage());
            // A JSON error reports through the same handler, which closes the loading dialog and
            // shows the failure toast.
            callback.onError(e.getMessage());
        }
    }
}
