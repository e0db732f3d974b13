/*
 * Opens a drop-down list of items for a text field in the multi-input fragment. Each click hides
 * the open popups, swaps a new SpinnerPopup into the fragment's spinnerPopups map under this
 * field, and shows its list below the field or above it. Picking a row writes that item into the
 * field through SpinnerItemClickListener.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.SpinnerPopup;

import java.util.List;

final class SpinnerPopupClickListener implements View.OnClickListener {
    final MulitInputFragment fragment;
    final TextView textView;
    final List items;

    SpinnerPopupClickListener(MulitInputFragment mulitInputFragment, TextView textView, List list) {
        this.fragment = mulitInputFragment;
        this.textView = textView;
        this.items = list;
    }

    @Override
    public final void onClick(View view) {
        // Every popup in the map is hidden first, so only the new list is left showing.
        for (TextView textView : this.fragment.spinnerPopups.keySet()) {
            this.fragment.spinnerPopups.get(textView).hide();
        }
        // The field's old popup is removed from the map; the put that follows would replace it
        // anyway.
        if (this.fragment.spinnerPopups.containsKey(this.textView)) {
            this.fragment.spinnerPopups.remove(this.textView);
        }
        SpinnerPopup spinnerPopup = new SpinnerPopup(this.fragment.context);
        this.fragment.spinnerPopups.put(this.textView, spinnerPopup);
        // The list takes the field's current width, which is 0 if the field has not been laid out
        // yet.
        spinnerPopup.listWidth = this.textView.getWidth();
        spinnerPopup.itemClickListener = new SpinnerItemClickListener(this);
        View anchor = this.textView;
        List list = this.items;
        // With a null list nothing is shown, though the new popup stays in the map.
        if (anchor != null && list != null) {
            spinnerPopup.listView.setAdapter(new ArrayAdapter(spinnerPopup.context, R.layout.simple_spinner_item, list));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(spinnerPopup.listWidth, spinnerPopup.listHeight);
            spinnerPopup.listView.setLayoutParams(layoutParams);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Not enough room below the anchor: show the list above it
            if (spinnerPopup.context.getResources().getDisplayMetrics().heightPixels - location[1] < spinnerPopup.listHeight + 50) {
                // Example: with heightPixels 1920, field top at 1700 and listHeight 400, 220 is
                // less than 450, so the list is placed at y 1300.
                spinnerPopup.popupWindow.showAtLocation(anchor, 0, location[0], location[1] - spinnerPopup.listHeight);
            } else {
                spinnerPopup.popupWindow.showAsDropDown(anchor);
            }
        }
    }
}
