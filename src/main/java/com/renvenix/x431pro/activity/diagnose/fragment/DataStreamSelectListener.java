/*
 * Graph-selection callback for GraphGridFragment. It maps a chosen row to a stream index, then
 * either rebuilds the single-item graph or adds a point to the shared graph view and reports
 * whether the stream has a unit.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431pro.activity.diagnose.base.GraphDataCallback;
import com.renvenix.x431pro.module.datastream.DataStreamConfig;

import java.util.List;

final class DataStreamSelectListener implements GraphDataCallback {
	final GraphGridFragment fragment;
	
    DataStreamSelectListener(GraphGridFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onDataSelected(int offset, int index, List<BasicDataStreamBean> list) {
        // An index past the end of selectedIndexes is ignored and nothing changes.
        if(index <= fragment.selectedIndexes.size() - 1) {
            int value = fragment.selectedIndexes.get(index).intValue();
            // On model "900" the offset is dropped unless the diagnose service is recording. For
            // example, selectedIndexes [4, 9] with index 1 and offset 20 gives 29, or 9 when the
            // offset is dropped.
            if(fragment.modelType.equals("900") && !fragment.diagnoseCallback.getDiagnoseService().isDatastreamRecord()) {
                offset = 0;
            }

            value += offset;
            // In single-select mode the selected list is cut down to this one entry before the
            // graph is rebuilt.
            if(fragment.singleSelect) {
                fragment.singleSelectedList.clear();
                fragment.singleSelectedList.add(fragment.selectedIndexes.get(index));
                fragment.refreshSingleGraph();
                fragment.reloadGraphData();
            }
            else {
                // Only the first bean's unit is read, so the list must not be empty; a blank or
                // whitespace-only unit counts as no unit.
                BasicDataStreamBean bean = list.get(0);
                String unit = bean.getUnit().trim();
                boolean hasUnit = !unit.isEmpty();
                fragment.graphView.addPoint(value, DataStreamConfig.getByIndex(index), hasUnit);
                fragment.graphView.setSingleMode(fragment.enabledFlag.compareToIgnoreCase("1") == 0);
                fragment.refreshUnits();
                int type = DataStreamShowFragment.TYPE_NO_UNIT;
                if(hasUnit) {
                    type = DataStreamShowFragment.TYPE_HAS_UNIT;
                }

                if(fragment.statusListener != null) {
                    fragment.statusListener.notifyStatus(type, null);
                }

                fragment.graphView.setData(list, fragment.graphMode, fragment.graphStyle);
                fragment.graphView.refresh();
                GraphGridFragment.clearPending();
            }
        }
    }
}
