/*
 * Toggles the selection of a group-2 item when it is tapped and keeps the hide, unhide and
 * delete-mode buttons in step with what is chosen. The fragment holds the shared state, which
 * changes together here: softwareItems maps a package id to its chosen item, refreshCount counts
 * selections, and each item carries a selected flag. With one item chosen, its hide flag decides
 * the buttons; with more, refreshBottomMenuState decides; with none, all three are disabled. The
 * adapter is notified at the end so the check marks redraw.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.util.List;

final class ItemSelectClickListener implements AdapterView.OnItemClickListener {
  final DiagnosticSoftwareClearFragment fragment;
  
  ItemSelectClickListener(DiagnosticSoftwareClearFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // A check view at visibility 8 (View.GONE), or no loaded groups, ends the tap without changing
    // anything.
    if (((ImageView)view.findViewById(R.id.caricon_check)).getVisibility() == 8 || this.fragment.softwareGroups == null)
      return; 
    DiagnoseMenuItem diagnoseMenuItem = this.fragment.softwareGroups.get(2).get(position);
    if (((List)this.fragment.softwareGroups.get(2)).size() > position) {
      if (diagnoseMenuItem.selected) {
        // When deselecting, the count, the flag and the map entry are all undone before the
        // buttons are recomputed from the remaining size.
        this.fragment.refreshCount--;
        diagnoseMenuItem.selected = false;
        this.fragment.softwareItems.remove(diagnoseMenuItem.softPackageId);
        if (this.fragment.softwareItems.size() == 0) {
          this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.hide), false);
          this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.unhide), false);
          this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.btn_delmode), false);
        } else if (this.fragment.softwareItems.size() > 1) {
          DiagnosticSoftwareClearFragment.refreshBottomMenuState(this.fragment);
        } else if (this.fragment.softwareItems.size() == 1) {
          // A hide flag of 1 enables unhide and delete mode and disables hide. A null or other
          // flag enables hide and delete mode and disables unhide.
          if (diagnoseMenuItem.getHideFlag() != null && diagnoseMenuItem.getHideFlag().intValue() == 1) {
            this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.hide), false);
            this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.unhide), true);
            this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.btn_delmode), true);
          } else {
            this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.hide), true);
            this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.unhide), false);
            this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.btn_delmode), true);
          } 
        } 
      } else {
        // When selecting, the item goes into the map first so the size checks below already count
        // it; the first pick gives size 1 and uses that item's hide flag.
        this.fragment.softwareItems.put(diagnoseMenuItem.softPackageId, diagnoseMenuItem);
        if (this.fragment.softwareItems.size() == 1) {
          if (diagnoseMenuItem.getHideFlag() != null && diagnoseMenuItem.getHideFlag().intValue() == 1) {
            this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.hide), false);
            this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.unhide), true);
            this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.btn_delmode), true);
          } else {
            this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.hide), true);
            this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.unhide), false);
            this.fragment.resetBottomRightEnableByText(this.fragment.bottomLayout, this.fragment.getString(R.string.btn_delmode), true);
          } 
        } else if (this.fragment.softwareItems.size() > 1) {
          DiagnosticSoftwareClearFragment.refreshBottomMenuState(this.fragment);
        } 
        this.fragment.refreshCount++;
        diagnoseMenuItem.selected = true;
      }  
      // Both branches end here, so the check marks redraw after each tap.
      this.fragment.adapter.notifyDataSetChanged();
    }
  }
}
