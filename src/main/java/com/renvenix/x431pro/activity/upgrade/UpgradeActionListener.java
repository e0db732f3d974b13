/*
 * Implements UpgradeCallback for the upgrade fragment. It keeps the select-all button in step with
 * the items' checked state, records a version chosen from a picker and asks for a refresh, and
 * opens the document popup for an item. The popup's click handler is an IntroItemClickListener,
 * which reaches back through this listener to the fragment.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.SpinnerPopup;

/**
 * 软件更新项动作监听
 */
final class UpgradeActionListener implements UpgradeCallback {
    final UpgradeFragment fragment;

    UpgradeActionListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 检查升级项是否全选，并更新全选按钮状态
     */
    @Override
    public final void onCheckFinished() {
        fragment.checkAllSelected();
        // Both branches enable button 1. Only its checked state and, unless button text is hidden,
        // its label differ: checked with the unselect label when every item is chosen, unchecked
        // with the select label otherwise.
        if (fragment.isAllChecked) {
            //全选
            fragment.resetBottomRightEnable(1, true);
            fragment.setBottomRightCheck(1, true);
            if (!GDApplication.isButtonTextHidden()) {
                fragment.resetBottomRightViewText(1, fragment.getString(R.string.common_unselect));
            }
        } else {
            //不全选
            fragment.resetBottomRightEnable(1, true);
            fragment.setBottomRightCheck(1, false);
            if (!GDApplication.isButtonTextHidden()) {
                fragment.resetBottomRightViewText(1, fragment.getString(R.string.common_select));
            }
        }
    }

    /**
     * 选定之后记录所选值并发起刷新请求
     *
     * @param v       View View对象
     * @param value   String 选定的值
     * @param Orderid int  选定的序号
     */
    @Override
    public final void onItemSelected(View v, String value, int Orderid) {
        // The version, anchor view and order id are stored on the fragment before request 2201 is
        // made.
        fragment.selectedVersion = value;
        fragment.anchorView = v;
        fragment.selectedOrderId = Orderid;
        LoadingDialog.show(fragment.mContext, fragment.mContext.getString(R.string.refresh_txt));
        fragment.request(2201);
    }

    /**
     * 弹出软件说明列表窗显示
     *
     * @param item 选定的升级包软件项
     * @param v    View 弹出dialog的锚点对象
     */
    @Override
    public final void onPopupShown(final UpgradeSoftItem item, View v) {
        fragment.anchorView = v;
        // Cleared first so that repeated openings don't pile up entries. The three labels are
        // added in the order that matches IntroItemClickListener's indices 0, 1 and 2.
        fragment.introItems.clear();
        fragment.introItems.add(fragment.getString(R.string.upgrade_intro));
        fragment.introItems.add(fragment.getString(R.string.text_softwareintroduction));
        fragment.introItems.add(fragment.getString(R.string.text_attentions));
        // A new popup is built on every call and bound to this item through its click listener.
        fragment.introPopup = new SpinnerPopup(fragment.mContext);
        fragment.introPopup.itemClickListener = new IntroItemClickListener(this, item);
        // Shown only when the fragment manager's back stack is empty; otherwise the popup is
        // created but never displayed.
        if (fragment.getFragmentManager().getBackStackEntryCount() == 0) {
            fragment.introPopup.showWithOptions(fragment.anchorView, fragment.introItems, new boolean[0]);
        }
    }
}
