/*
 * Handles a pick from the serial number list. The chosen serial is stored and saved through
 * ThemeUtils. The owner then reapplies it, reacts to the change, reloads its data, shows a refresh
 * dialog and resets edit mode.
 */
package com.renvenix.x431pro.activity.history;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

final class DateItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryRecordsBase outer;
    final List dateList;
    DateItemClickListener(HistoryRecordsBase outer, List dateList) {
        this.outer = outer;
        this.dateList = dateList;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,  int position, long id) {
        if (position >= 0) {
            try {
                String serialNo = (String) dateList.get(position);
                // Picking the serial already shown in serialNoTxt returns early, so nothing is
                // reloaded.
                if (serialNo.equals(outer.serialNoTxt.getText().toString())) {
                    return;
                }
                outer.serialNo = serialNo;
                ThemeUtils.setSerialNo(outer.serialNo, outer.context, null, 0);
                outer.applySelectedSerialNo();
                outer.onSerialChanged();
                outer.reloadAfterSerialChange();
                LoadingDialog.show(outer.context, outer.context.getString(R.string.refresh_txt));
                outer.resetEditMode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
