/*
 * Applies a model picked from modelList to the fragment and calls onModelChanged, but only when it
 * differs from the current model.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * The listener for handle model click
 */
final class VehiclesInfoCheckModelClickListener implements AdapterView.OnItemClickListener {
    final VehiclesInfoCheckFragment fragment;

    VehiclesInfoCheckModelClickListener(VehiclesInfoCheckFragment vehiclesInfoCheckFragment) {
        this.fragment = vehiclesInfoCheckFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        try {
            // The comparison ignores case, so picking "ABC" while model is "abc" changes nothing.
            // A null model or an index past the end of the list throws and is caught below.
            if (i >= 0 && !this.fragment.model.equalsIgnoreCase(this.fragment.modelList.get(i))) {
                this.fragment.model = this.fragment.modelList.get(i);
                this.fragment.modelText.setText(this.fragment.model);
                this.fragment.onModelChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
