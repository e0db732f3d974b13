/*
 * Binding dialog that copies the user's input into fields on the owning fragment, shows a loading
 * dialog, then has the fragment send a request: code 38419 for the serial-number bind and 38420
 * for the account bind.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Context;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.AitBindingDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class BindingDialog extends AitBindingDialog {
    final AITEquipmentFragment owner;

    BindingDialog(AITEquipmentFragment fragment, Context context, boolean cancelable) {
        super(context, cancelable);
        this.owner = fragment;
    }

    @Override
    public final void onSnBind(String selectedItem, String customerName, String address) {
        // The fragment's fields are set before request is called, so the request can read the
        // values just entered.
        this.owner.selectedItem = selectedItem;
        this.owner.customerName = customerName;
        this.owner.address = address;
        LoadingDialog.show(this.owner.mContext, this.owner.mContext.getString(R.string.ait_binding_start_tip), true);
        this.owner.request(38419);
        // Only this binding dialog is dismissed here; the loading dialog shown above is a separate
        // dialog and is not closed by this call.
        dismiss();
    }

    @Override
    public final void onAccountBind(String telephone, String email) {
        // Same order as onSnBind: store the inputs, show loading, request, dismiss.
        this.owner.telephone = telephone;
        this.owner.email = email;
        LoadingDialog.show(this.owner.mContext, this.owner.mContext.getString(R.string.ait_binding_start_tip), true);
        this.owner.request(38420);
        dismiss();
    }
}
