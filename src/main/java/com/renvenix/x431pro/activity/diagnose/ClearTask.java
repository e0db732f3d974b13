package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.util.List;

/**
 * Hides (type 1) or shows again (type 0) the software ticked on the clear screen, off the main
 * thread, then reloads the icons and tells the screen it is done (message 8).
 */
final class ClearTask implements Runnable {
    final DiagnosticSoftwareClearFragment fragment;
    final int type;

    ClearTask(DiagnosticSoftwareClearFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void run() {
        List<DiagnoseMenuItem> items = fragment.softwareGroups.get(2);
        com.renvenix.x431pro.utils.cardata.CarIconManager data =
                com.renvenix.x431pro.utils.cardata.CarIconManager.getInstance(fragment.mContext);
        for (DiagnoseMenuItem item : items) {
            if (item.selected) {
                item.hideState = type;
                data.carIconDao.update(item);
                item.selected = false;
            }
        }
        fragment.softwareItems.clear();
        fragment.carIconManager.refresh();
        fragment.handler.sendEmptyMessage(8);
    }
}
