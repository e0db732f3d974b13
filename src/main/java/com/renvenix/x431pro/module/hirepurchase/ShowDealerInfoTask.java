package com.renvenix.x431pro.module.hirepurchase;

import android.app.Activity;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.hirepurchase.model.VenderDTO;
import com.renvenix.x431pro.module.hirepurchase.model.VenderResponse;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class ShowDealerInfoTask implements Runnable {
    final VenderResponse obj;
    final ServerFetchTask parent;

    ShowDealerInfoTask(ServerFetchTask parent, VenderResponse response) {
        this.parent = parent;
        obj = response;
    }

    @Override
    public final void run() {
        LoadingDialog.hideLoading(parent.callback.activity);
        Activity activity = parent.callback.activity;
        String content = null;
        if (activity != null && obj != null) {
            VenderDTO dto = obj.getVenderDTO();
            if (dto != null) {
                StringBuffer detailInfo = new StringBuffer();
                String vdrName = dto.getVenderName();
                String vdrAdd = dto.getAddress();
                String vdrContact = dto.getMobil();
                String vdrEmail = dto.getEmail();
                if (vdrName == null) {
                    vdrName = "";
                }
                if (vdrAdd == null) {
                    vdrAdd = "";
                }
                if (vdrContact == null) {
                    vdrContact = "";
                }
                if (vdrEmail == null) {
                    vdrEmail = "";
                }
                detailInfo
                        .append(activity
                                .getString(R.string.hire_purchase_tip_dealer_info_name))
                        .append(": ").append(vdrName).append("\n");
                detailInfo
                        .append(activity
                                .getString(R.string.hire_purchase_tip_dealer_info_address))
                        .append(": ").append(vdrAdd).append("\n");
                detailInfo
                        .append(activity
                                .getString(R.string.hire_purchase_tip_dealer_info_phone))
                        .append(": ").append(vdrContact).append("\n");
                detailInfo.append(
                        activity.getString(R.string.hire_purchase_tip_dealer_info_email))
                        .append(": ").append(vdrEmail);
                content = detailInfo.toString();
            }
        }
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.showMessage(
                activity.getString(R.string.hire_purchase_tip_dealer_info),
                (CharSequence) content);
    }
}
