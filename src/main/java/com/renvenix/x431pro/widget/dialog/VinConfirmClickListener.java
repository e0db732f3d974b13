/*
 * Handles the VIN dialog's confirm button. It moves the entered VIN to the front of the dialog's
 * history list and saves the list serialized under vin_list. It then stores the VIN as last_vin_in
 * and finally calls the dialog's onVinSubmitted with it.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.utils.StringUtils;

import java.io.IOException;

final class VinConfirmClickListener implements View.OnClickListener {
    final VinInputDialog dialog;

    VinConfirmClickListener(VinInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String inputVin = dialog.vinEditText.getText().toString();
        // Either branch leaves the VIN first with no duplicate. For example, history [A, B] and
        // input B gives [B, A]. Empty input is stored as well.
        if (!dialog.vinHistory.contains(inputVin)) {// 集合中没有的话加入集合
            dialog.vinHistory.add(0, inputVin);
            try {
                // vin号历史记录
                PreferenceHelper.getInstance(dialog.context).setValue("vin_list", StringUtils.serialize(dialog.vinHistory));
            } catch (IOException e) {
                // A failed serialize is only logged. The in-memory list has still changed, and the
                // VIN is still saved and submitted.
                e.printStackTrace();
            }
        } else {
            // 若存在则删掉原有记录，并在最前生成一条
            dialog.vinHistory.remove(inputVin);
            dialog.vinHistory.add(0, inputVin);
            try {
                // vin号历史记录
                PreferenceHelper.getInstance(dialog.context).setValue("vin_list", StringUtils.serialize(dialog.vinHistory));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 保存最后一个VIN号
        PreferenceHelper.getInstance(dialog.context).setValue("last_vin_in", inputVin);
        dialog.onVinSubmitted(inputVin);
    }
}
