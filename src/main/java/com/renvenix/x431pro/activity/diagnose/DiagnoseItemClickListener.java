/*
 * Handles a tap in the diagnose menu list. It closes the menu dialog if one exists and makes the
 * tapped item's serial number the activity's selected serial. It then saves that serial through
 * DiagnoseManager and shows it in a message.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

/**
 * 诊断菜单项点击
 */
final class DiagnoseItemClickListener implements AdapterView.OnItemClickListener {
    private final DiagnoseActivity activity;

    DiagnoseItemClickListener(DiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (activity.menuDialog != null) {
            activity.menuDialog.dismiss();
        }
        // The adapter must supply DiagnoseMenuItem objects, because any other item type fails this
        // cast.
        DiagnoseMenuItem item = (DiagnoseMenuItem) parent
                .getItemAtPosition(position);
        activity.selectedSerial = item.serialNo;
        DiagnoseManager.getInstance().saveSerial(
                activity.appContext, activity.selectedSerial);
        ThemeUtils.showMessage(activity, item.serialNo,
                activity.selectedSerial);
    }
}
