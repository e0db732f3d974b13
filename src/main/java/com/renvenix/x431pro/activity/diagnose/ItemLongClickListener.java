/*
 * Long-pressing any grid item except the first opens a pop-up menu with alphabetical and by-region
 * sort options, and the choice goes to the fragment's resultListener. Returning true consumes the
 * event, including at position 0, so no normal click follows.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.data.StorageHelper;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final DiagnosticSoftwareClearFragment fragment;
  
  ItemLongClickListener(DiagnosticSoftwareClearFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    if (position != 0)
      StorageHelper.showPopMenu(this.fragment.getActivity(), new int[] { R.string.alphabetically_clear, R.string.sort_by_region_clear }, this.fragment.resultListener); 
    return true;
  }
}
