/*
 * Turns search outcomes into UI on a diagnostic screen: errors become toasts chosen by status
 * code, and a successful list opens FittingSearchActivity with the VIN, fault code, description,
 * first item and device serial number. The fault code and description are checked only at success
 * time, so an empty one produces a toast instead of opening the screen.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.text.TextUtils;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.fittingsearch.model.FittingSearchItem;

import java.util.List;

final class SearchResultHandler implements SearchListener {
    final String code;

    final BaseTitleActivity activity;

    final String memo;

    final String vin;

    final String sn;

    SearchResultHandler(String code, BaseTitleActivity activity, String memo, String vin, String sn) {
        this.code = code;
        this.activity = activity;
        this.memo = memo;
        this.vin = vin;
        this.sn = sn;
    }

    @Override
    public final void onError(int errorCode) {
        // VinIsEmpty and NoData get their own messages; IOException, NotSuccessful and any unknown
        // code fall through to the generic fetch-failed text.
        switch (errorCode) {
            case SearchStatus.VinIsEmpty:
                ToastUtils.show(activity, activity.getString(R.string.can_not_get_data) +
                        ", " + activity.getString(R.string.vin_is_empty));
                break;
            case SearchStatus.NoData:
                ToastUtils.show(activity, activity.getString(R.string.load_data_null));
                break;
            default:
                ToastUtils.show(activity, activity.getString(R.string.get_data_fail_2));
                break;
        }
    }

    @Override
    public final void onSuccess(List<FittingSearchItem> items) {
        // Checked before memo, so when both are empty only the code-is-empty toast appears.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(activity, activity.getString(R.string.get_data_fail_2) + ", " +
                    activity.getString(R.string.code_is_empty));
            return;
        }

        if (TextUtils.isEmpty(memo)) {
            ToastUtils.show(activity, activity.getString(R.string.get_data_fail_2) + ", " +
                    activity.getString(R.string.memo_is_empty));
            return;
        }

        // Only the first item is passed on; items must hold at least one element, or get(0) throws
        // IndexOutOfBoundsException.
        FittingSearchActivity.start(activity, vin, code, memo, items.get(0), sn);
    }
}
