/*
 * Background thread started by WorkOrderActivity.onCreate. It creates the folder at
 * SelectImageConfig.IMAGE_PATH, keeping that file work off the main thread.
 */
package com.renvenix.x431pro.activity.ecology.workOrder;

import com.renvenix.golo3.view.selectimg.SelectImageConfig;
import com.renvenix.x431pro.utils.fileio.FileUtils;

final class WorkOrderPreloadThread extends Thread
{
    final WorkOrderActivity activity;

    WorkOrderPreloadThread(WorkOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        FileUtils.initFolder(SelectImageConfig.IMAGE_PATH);
    }
}
