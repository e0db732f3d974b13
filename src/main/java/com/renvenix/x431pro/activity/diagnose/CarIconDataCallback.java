/*
 * Takes grouped menu items after a load and rebuilds the fragment's grid from the group with key
 * 2. When the fragment's ready flag is set, it first resets selection state: the refresh count,
 * the chosen-items map, each group-2 item's selected flag and the hide, unhide and delete-mode
 * buttons. It then sizes the grid columns from a stored preference and hands group 2 to the
 * adapter. Finally it clears ready, so later loads skip the reset, and closes the loading dialog.
 * The method is synchronized, so overlapping deliveries run one after another.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.util.SparseArray;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconListener;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.Iterator;
import java.util.List;

final class CarIconDataCallback implements CarIconListener {
  final DiagnosticSoftwareClearFragment fragment;
  
  CarIconDataCallback(DiagnosticSoftwareClearFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final synchronized void onDataLoaded(SparseArray<List<DiagnoseMenuItem>> groups) {
    // A fragment no longer added to its activity is skipped entirely, including the dismissal of
    // the loading dialog.
    if (this.fragment.isAdded()) {
      this.fragment.softwareGroups = groups;
      // A null result becomes an empty SparseArray, so the later get(2) calls return null instead
      // of throwing.
      if (this.fragment.softwareGroups == null)
        this.fragment.softwareGroups = new SparseArray(); 
      if (this.fragment.ready) {
        DiagnosticSoftwareClearFragment.resetRefreshCount(this.fragment);
        this.fragment.softwareItems.clear();
        if (this.fragment.softwareGroups != null && this.fragment.softwareGroups.get(2) != null) {
          // Only group 2 is unselected, the same group the adapter is given below.
          Iterator<DiagnoseMenuItem> iterator = ((List)this.fragment.softwareGroups.get(2)).iterator();
          while (iterator.hasNext())
            iterator.next().selected = false; 
        } 
        this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.hide), false);
        this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.unhide), false);
        this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.btn_delmode), false);
      } 
      int i = 0;
      if (GDApplication.isMatco()) {
        if (GDApplication.isLargeScreen()) {
          // On large screens the stored size is both the grid's and the adapter's column count, so
          // the default 6 gives 6 and 6. Elsewhere the adapter gets the size plus one and the grid
          // two less than that, so 6 gives 7 and 5.
          i = PreferenceHelper.getInstance(this.fragment.mContext).getInt("matco_icon_size", 6);
          this.fragment.gridView.setNumColumns(i);
        } else {
          i = PreferenceHelper.getInstance(this.fragment.mContext).getInt("matco_icon_size", 6) + 1;
          this.fragment.gridView.setNumColumns(i - 2);
        } 
        this.fragment.adapter.setIconColumns(i);
      } 
      this.fragment.updateLayout();
      if (this.fragment.softwareGroups != null)
        this.fragment.adapter.setData((List)this.fragment.softwareGroups.get(2)); 
      this.fragment.ready = false;
      LoadingDialog.dismissLoading(this.fragment.mContext);
    } 
  }
}
