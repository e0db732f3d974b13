/*
 * Applies the sort chosen from the long-press menu to the fragment's group-2 list. Index 0 sorts
 * by localized name using the activity, and index 1 sorts by region. Both sort the list in place
 * and then notify the adapter to redraw.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.data.IndexListener;
import com.renvenix.x431pro.data.StorageHelper;

import java.util.List;

final class ClearOptionListener implements IndexListener {
  final DiagnosticSoftwareClearFragment fragment;
  
  ClearOptionListener(DiagnosticSoftwareClearFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void onIndexChanged(int index) {
    switch (index) {
      default:
        return;
      case 0:
        StorageHelper.sortByLocalizedName((List)this.fragment.softwareGroups.get(2), this.fragment.getActivity());
        this.fragment.adapter.notifyDataSetChanged();
        return;
      case 1:
        break;
    } 
    StorageHelper.sortByRegion((List)this.fragment.softwareGroups.get(2));
    this.fragment.adapter.notifyDataSetChanged();
  }
}
