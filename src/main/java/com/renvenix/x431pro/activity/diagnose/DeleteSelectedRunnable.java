/*
 * Background task, started by the clear menu, that deletes each selected item in the fragment's
 * group 2. For each one it removes the files at the item's path and the config entries for the
 * item and any sub-packages, then clears its selected flag. Afterwards it empties the chosen-items
 * map and asks the car icon manager to reload. It then posts message 8, so the handler closes the
 * loading dialog on its own thread.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.fileio.FileUtils;

import java.util.Iterator;
import java.util.List;

final class DeleteSelectedRunnable implements Runnable {
  final ClearMenuActionListener listener;
  
  DeleteSelectedRunnable(ClearMenuActionListener listener) {
    this.listener = listener;
  }
  
  @Override
  public final void run() {
    for (int i = 0; i < ((List)this.listener.fragment.softwareGroups.get(2)).size(); i++) {
      DiagnoseMenuItem diagnoseMenuItem = this.listener.fragment.softwareGroups.get(2).get(i);
      if (diagnoseMenuItem.selected) {
        // Sub-packages are listed from the item's path before FileUtils.delete removes it. Each
        // sub-package's config entry is then removed along with the item's own.
        List<String> list = ThemeUtils.listSubPackages(diagnoseMenuItem.path);
        if (!list.isEmpty()) {
          Iterator<String> iterator = list.iterator();
          while (iterator.hasNext())
            this.listener.fragment.config.deleteSoftware(diagnoseMenuItem.serialNo, iterator.next()); 
          FileUtils.delete(diagnoseMenuItem.path);
          this.listener.fragment.config.deleteSoftware(diagnoseMenuItem.serialNo, diagnoseMenuItem.softPackageId);
        } else {
          FileUtils.delete(diagnoseMenuItem.path);
          this.listener.fragment.config.deleteSoftware(diagnoseMenuItem.serialNo, diagnoseMenuItem.softPackageId);
        } 
        diagnoseMenuItem.selected = false;
      } 
    } 
    this.listener.fragment.softwareItems.clear();
    this.listener.fragment.carIconManager.refresh();
    this.listener.fragment.handler.sendEmptyMessage(8);
  }
}
