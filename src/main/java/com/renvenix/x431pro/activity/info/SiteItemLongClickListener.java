/*
 * Long-press handler that offers to delete a user-added site through a confirmation dialog.
 * ConfirmDeleteListener does the delete for the pressed position.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * 长按点击删除监听器.
 *
 */
final class SiteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final RepairInfoFragment fragment;

    SiteItemLongClickListener(RepairInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 7 are the built-in sites that loadSites always puts first, and
        // siteList.size() is the add tile. Both are consumed without a dialog.
        if (position < 8 || position == fragment.siteList.size()) {
            //默认列表，不支持修改，长按直接返回true
            return true;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(fragment.mContext, fragment.getResources()
                .getString(R.string.btn_del), fragment.getResources().getString(R.string.setting_delete_website), false);
        String positiveText = fragment.getResources().getString(R.string.btn_confirm);
        String negativeText = fragment.getResources().getString(R.string.btn_canlce);
        confirmDialog.setPositiveButton(positiveText, new ConfirmDeleteListener(this, position));
        CancelDeleteListener cancelDeleteListener = new CancelDeleteListener(this);
        confirmDialog.negativeButton.setText(negativeText);
        confirmDialog.negativeDismiss = true;
        confirmDialog.negativeButton.setVisibility(View.VISIBLE);
        confirmDialog.negativeListener = cancelDeleteListener;
        confirmDialog.setButtonStyle(2);
        confirmDialog.show();
        // Returning true consumes the long press, so no item click follows.
        return true;
    }
}
