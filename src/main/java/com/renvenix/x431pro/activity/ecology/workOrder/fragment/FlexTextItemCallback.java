/*
 * Reacts to a tag chosen in a flex layout on the common check page: it shows the chosen text,
 * recounts checked items while the fragment's data is not refreshed, and updates the visibility of
 * items in the enclosing layout; a chosen position sets the text colour.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.widget.TextView;

import com.renvenix.x431pro.activity.ecology.workOrder.listener.ActionListener;
import com.renvenix.x431pro.widget.FlexBoxLayout;

/**
 * 标签点击事件回调.
 */
final class FlexTextItemCallback implements ActionListener {
    /**
     * Cached wrapping fragment object.
     */
    final VehicleCommonCheckFragment fragment;

    /**
     * 显示标签文字的视图.
     */
    final TextView textView;

    FlexTextItemCallback(VehicleCommonCheckFragment _fragment, TextView _textView) {
        fragment = _fragment;
        textView = _textView;
    }

    @Override
    public final void onTextSelected(String flexText) {
        textView.setText(flexText);

        // The counts are recounted only while the data has not been refreshed.
        if (!fragment.dataRefreshed) {
            fragment.updateCheckedCounts();
        }

        // The TextView's grandparent must be a FlexBoxLayout, or this cast throws.
        fragment.updateItemVisibility((FlexBoxLayout)textView.getParent().getParent());
    }

    @Override
    public final void onPositionSelected(int position) {
        // 标签选中时更改TextColor
        textView.setTextColor(position);
    }
}
