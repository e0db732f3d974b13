/*
 * Tip dialog showing the repair information instruction. It reacts only to checkbox 1: it stores
 * the checked state as the "show_cy_infomation_tips" preference, queries the order list, then
 * closes.
 */
package com.renvenix.x431pro.activity.info;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.TipDialog;

final class TipsCheckDialog extends TipDialog {
        final RepairInfoActivityFragment fragment;
        final Context context;

        TipsCheckDialog(RepairInfoActivityFragment fragment, Context dialogContext, Context context) {
            super(dialogContext, R.string.common_title_tips, R.string.repair_infomation_instruction);
            this.fragment = fragment;
            this.context = context;
        }

        @Override
        public void onTipChecked(int witchCheckBox, boolean isChecked) {
            if (witchCheckBox == 1) {
                // A checked box saves "1", so CyTipsClickListener shows this tip again next time;
                // an unchecked box saves "0", so later clicks query directly.
                PreferenceHelper.getInstance(context).putString("show_cy_infomation_tips", (isChecked) ? "1" : "0");
                fragment.queryOrderList(false);
                dismiss();
            }
        }
    }
