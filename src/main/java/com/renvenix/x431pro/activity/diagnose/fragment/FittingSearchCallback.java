/*
 * Receives the result of a fitting search started from FaultCodeFragment. A failure becomes a
 * toast chosen through SearchStatusMap. A success opens FittingSearchActivity with the value from
 * BeimaiUtils.getVin(), the stored menu name and path, and the current system id.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431pro.activity.fittingsearch.BeimaiUtils;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.activity.fittingsearch.SearchListener;
import com.renvenix.x431pro.activity.fittingsearch.model.FittingSearchItem;

import java.util.List;

final class FittingSearchCallback implements SearchListener {
    final FaultCodeFragment fragment;
    final String menuId;
    final String menuName;
    final String menuPath;

    FittingSearchCallback(FaultCodeFragment fragment, String menuId, String menuName, String menuPath) {
        super();
       
        this.fragment = fragment;
        this.menuId = menuId;
        this.menuName = menuName;
        this.menuPath = menuPath;
    }

    @Override
    public final void onError(int status) {
        // The status is looked up at index status - 1, so it must run from 1 up to the table
        // length. Only mapped case 1 gets the empty-data message; every other case gets the
        // generic failure message.
        switch(SearchStatusMap.statusCases[status - 1]) {
            case 1:
                ToastUtils.show(this.fragment.mContext, this.fragment.mContext.getString(R.string.load_data_null));
                break;
            default:
                ToastUtils.show(this.fragment.mContext, this.fragment.mContext.getString(R.string.get_data_fail_2));
                break;
        }
    }

    @Override
    public final void onSuccess(List<FittingSearchItem> items) {
        BaseTitleActivity activity = (BaseTitleActivity)this.fragment.getActivity();
        // Nothing opens if the fragment is no longer attached to an activity, and items must hold
        // at least one entry.
        if(activity != null) {
            // Only the first search result is opened, for the vehicle's VIN.
            FittingSearchActivity.start(activity, BeimaiUtils.getVin(), this.menuName, this.menuPath, items.get(0), DiagnoseInfo.getInstance().getSysId());
        }

    }
}
