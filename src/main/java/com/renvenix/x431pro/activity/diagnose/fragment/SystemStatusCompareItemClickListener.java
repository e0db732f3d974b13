/*
 * Handles a pick in the list of saved reports for a system-status comparison. The chosen report's
 * status list is stored on the fragment; if either list is null, or neither has an entry with
 * status 1, a no-fault-code toast appears. Otherwise both lists go into a bundle and the compare
 * fragment is opened through deleteAndAddFragment.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.adapter.CarListView;

final class SystemStatusCompareItemClickListener implements AdapterView.OnItemClickListener {
    final SystemStatusCodeCompareSelectFragment fragment;

    SystemStatusCompareItemClickListener(SystemStatusCodeCompareSelectFragment systemStatusCodeCompareSelectFragment) {
        this.fragment = systemStatusCodeCompareSelectFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The field is assigned even when the comparison is refused, so it always holds the last
        // pick.
        this.fragment.chosenSystemStatusList = this.fragment.reportList.get(i).getSystemStateBeanList();
        if (this.fragment.chosenSystemStatusList == null || this.fragment.systemStatusList == null) {
            Toast.makeText(this.fragment.mContext, this.fragment.mContext.getResources().getString(R.string.system_code_compare_no_fault_code), Toast.LENGTH_SHORT).show();
        } else if (CarListView.filterByStatus(this.fragment.chosenSystemStatusList, 1).size() == 0 && CarListView.filterByStatus(this.fragment.systemStatusList, 1).size() == 0) {
            Toast.makeText(this.fragment.mContext, this.fragment.mContext.getResources().getString(R.string.system_code_compare_no_fault_code), Toast.LENGTH_SHORT).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ChosenSystemStatus", this.fragment.chosenSystemStatusList);
            bundle.putSerializable("SystemStatus", this.fragment.systemStatusList);
            // The compare fragment reads the lists under the keys ChosenSystemStatus and
            // SystemStatus.
            this.fragment.deleteAndAddFragment(SystemStatusCodeCompareFragment.class.getName(), bundle, true);
        }
    }
}
