/*
 * For a chosen fault code, logs an event with its title and calls requestFittings with the VIN
 * from BeimaiUtils. The result listener gets the activity, the VIN, the code's title and context,
 * and the current system id from DiagnoseInfo.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchClient;
import com.renvenix.x431pro.activity.fittingsearch.BeimaiUtils;

final class FittingSearchDtcListener implements FaultCodeCallback {
    final SpeciaFunctionFragment fragment;

    FittingSearchDtcListener(SpeciaFunctionFragment speciaFunctionFragment) {
        this.fragment = speciaFunctionFragment;
    }

    @Override
    public final void onFaultCodeSelected(BasicFaultCodeBean basicFaultCodeBean) {
        String title = basicFaultCodeBean.getTitle();
        BeimaiUtils.logEvent(this.fragment.mContext, title);
        // The fragment's activity must be a BaseTitleActivity, or the cast throws
        // ClassCastException; getVin is called once for the request and once more for the
        // listener.
        FittingSearchClient.requestFittings(BeimaiUtils.getVin(), FittingSearchClient.createResultListener((BaseTitleActivity) this.fragment.getActivity(), BeimaiUtils.getVin(), title, basicFaultCodeBean.getContext(), DiagnoseInfo.getInstance().getSysId()));
    }
}
