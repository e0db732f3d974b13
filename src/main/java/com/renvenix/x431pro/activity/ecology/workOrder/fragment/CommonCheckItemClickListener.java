/*
 * Forwards a list-row tap to the common-check fragment's custom-item dialog with the flag false
 * and the tapped position. This differs from the button listener, which always sends true and 0.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.view.View;
import android.widget.AdapterView;

final class CommonCheckItemClickListener implements AdapterView.OnItemClickListener {
    final VehicleCommonCheckFragment fragment;

    CommonCheckItemClickListener(VehicleCommonCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is passed unchanged, with no one-row offset, unlike the work-order list row
        // listeners.
        fragment.showCustomItemDialog(false, position);
    }
}
