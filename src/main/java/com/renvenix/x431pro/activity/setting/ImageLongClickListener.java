package com.renvenix.x431pro.activity.setting;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a photo of the photo grid takes it off the feedback.
 */
final class ImageLongClickListener implements AdapterView.OnItemLongClickListener {
    private final SendDiagnosticLogActivity1 activity;

    ImageLongClickListener(SendDiagnosticLogActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= activity.imageList.size()) {
            return false;
        }
        activity.imageList.remove(position);
        activity.imageAdapter.notifyDataSetChanged();
        return true;
    }
}
