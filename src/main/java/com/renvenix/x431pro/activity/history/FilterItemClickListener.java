/*
 * Handles a pick from the filter serial list. The chosen entry of aitSerialNos becomes aitSerialNo
 * and is shown in aitSerialNoTxt; request 20742 is then issued behind a refresh dialog.
 */
package com.renvenix.x431pro.activity.history;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryRecordsBase outer;
    FilterItemClickListener(HistoryRecordsBase outer) {
        this.outer = outer;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,  int position, long id) {
        if (position >= 0) {
            try {
                String serialNo = outer.aitSerialNos.get(position);
                // Choosing the serial already shown returns without a request.
                if (serialNo.equals(outer.aitSerialNoTxt.getText().toString())) {
                    return;
                }
                outer.aitSerialNo = serialNo;
                outer.aitSerialNoTxt.setText(outer.aitSerialNo);
                outer.request(20742, true);
                LoadingDialog.show(outer.context, outer.context.getString(R.string.refresh_txt));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
