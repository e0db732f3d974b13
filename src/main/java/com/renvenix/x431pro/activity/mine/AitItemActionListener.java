/*
 * Runs the AIT page's bottom-menu actions on the fragment's own state. Position 0 checks that
 * selectedIndex points into snList, copies that collector's serial number into the fragment, and
 * shows the unbind dialog. Position 1 shows the bind dialog with the fragment's bindConfirmed
 * flag, and any other position does nothing.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.menu.ItemActionListener;

/**
 * Bottom menu of the AIT page: 0 unbinds the selected collector (after asking), 1 opens the
 * binding dialog.
 */
final class AitItemActionListener implements ItemActionListener {
    final AITEquipmentFragment fragment;

    AitItemActionListener(AITEquipmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(int position, View view) {
        switch (position) {
            case 0:
                // This catches a negative index, such as the -1 that AitItemClickListener stores
                // for a tap on the header view, and an index past the end of a list that has since
                // shrunk.
                if (fragment.selectedIndex < 0 || fragment.selectedIndex >= fragment.snList.size()) {
                    ToastUtils.show(fragment.mContext, R.string.common_unselect_any);
                    return;
                }
                fragment.serialNumber = fragment.snList.get(fragment.selectedIndex).getSerial_number();
                AITEquipmentFragment.showUnbindDialog(fragment);
                break;
            case 1:
                fragment.showBindDialog(fragment.bindConfirmed);
                break;
            default:
                break;
        }
    }
}
