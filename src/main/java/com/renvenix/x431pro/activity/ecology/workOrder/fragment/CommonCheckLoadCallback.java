/*
 * Finishes loading the common check page: on either outcome it closes the loading dialog, builds
 * the system tabs and creates the custom check page; only on success does it also add a tools page
 * from the tool list held by CheckItemManager.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.os.Bundle;

import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckItemManager;
import com.renvenix.x431pro.module.base.Callback;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class CommonCheckLoadCallback implements Callback {
    /**
     * Cached wrapping fragment object.
     */
    final VehicleCommonCheckFragment fragment;

    CommonCheckLoadCallback(VehicleCommonCheckFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public final void onError(int type) {
        LoadingDialog.dismiss(fragment.mContext);
        // 生成系统选择tab页
        fragment.buildSystemPages();
        // 创建自定义检测项
        fragment.initCustomCheckPage();
        Logger.debug("work_order", "接车随车工具列表获取失败");
    }

    @Override
    public final void onResult(Bundle data) {
        LoadingDialog.dismiss(fragment.mContext);
        // 生成系统选择tab页
        fragment.buildSystemPages();
        // The tool list is read from the CheckItemManager singleton, not from the Bundle, and is
        // kept on the fragment before the page is built from it.
        fragment.toolList = CheckItemManager.getInstance().checkTools;
        fragment.addToolsPage(fragment.toolList);
        // 创建自定义检测项
        fragment.initCustomCheckPage();
    }
}
