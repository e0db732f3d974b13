/*
 * Opens DTC help for a chosen fault code. Codes with an empty title, or whose context equals the
 * consult-handbook text in English or as the localized string, get an invalid-code toast instead
 * of help.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.europro4.R;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431pro.module.dataStatistics.DtcHelpActivity;
import com.renvenix.x431pro.module.dataStatistics.DtcHelpUtil;

final class DtcHelpListener implements FaultCodeCallback {
    final SpeciaFunctionFragment fragment;

    DtcHelpListener(SpeciaFunctionFragment speciaFunctionFragment) {
        this.fragment = speciaFunctionFragment;
    }

    @Override
    public final void onFaultCodeSelected(BasicFaultCodeBean basicFaultCodeBean) {
        String title = basicFaultCodeBean.getTitle();
        // The query is recorded before the checks, so rejected codes are recorded too.
        DtcHelpUtil.recordDtcQuery(this.fragment.mContext, title);
        if (title.isEmpty() || basicFaultCodeBean.getContext().equals("CONSULT HANDBOOK") || basicFaultCodeBean.getContext().equals(this.fragment.getString(R.string.diagnose_consult_handbook))) {
            ToastUtils.show(this.fragment.mContext, R.string.invalid_faultcode);
        } else {
            DtcHelpActivity.startHelp(this.fragment.getActivity(), title);
        }
    }
}
