/*
 * Receives one selected fault code as a BasicFaultCodeBean.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

interface FaultCodeCallback {
    void onFaultCodeSelected(BasicFaultCodeBean basicFaultCodeBean);
}
