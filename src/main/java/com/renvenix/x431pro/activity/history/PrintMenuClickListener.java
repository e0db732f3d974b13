/*
 * Routes HistoricalRecordsFragment's print menu. Action 0 issues request 20013, with a progress
 * dialog unless the system default printer is used. Action 1 opens the stored vehicle info.
 */
package com.renvenix.x431pro.activity.history;

import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.menu.ItemActionListener;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class PrintMenuClickListener implements ItemActionListener {
    final HistoricalRecordsFragment outer;
    PrintMenuClickListener(HistoricalRecordsFragment outer) {
        this.outer = outer;
    }
    @Override
    public final void onItemAction(int position, View view) {
        // without print support the first menu entry opens the vehicle info
        int action1 = !ThemeUtils.isPrintable(outer.mContext) && position == 0 ? 1 : position;
        // Position 0 becomes action 1 when the theme cannot print; position 1 stays 1 either way,
        // and other positions do nothing.
        switch (action1) {
            case 0:
                if (!PrintUtil.isDefaultPrinterSystem(outer.mContext)) {
                    LoadingDialog.show(outer.mContext, R.string.printing_progress);
                }
                outer.request(20013);
                break;
            case 1:
                VehicleInfo info = outer.vehicleInfo;
                // Without a stored vehicleInfo, the tap is ignored.
                if (info != null) {
                    ThemeUtils.openVehicleInfo(outer.getActivity(), info, false);
                }
                break;
            default:
                break;
        }
    }

}
