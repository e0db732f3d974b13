package com.renvenix.x431pro.utils.cardata;

import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Run inside a transaction by CarIconManager.initCarIcons: copies every entry of carDataGroups
 * into a car icon row with no serial number, not downloaded. An entry whose package id and area
 * are already queued is skipped, as rows are looked up by package, area and serial later.
 */
final class InitCarIconTask implements Runnable {
    final CarIconManager manager;

    InitCarIconTask(CarIconManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        List<DiagnoseMenuItem> rows = new ArrayList<DiagnoseMenuItem>();
        Set<String> keys = new HashSet<String>();
        for (List<HashMap<String, String>> group : manager.carDataGroups) {
            for (HashMap<String, String> entry : group) {
                if (!keys.add(entry.get("softPackageId") + "/" + entry.get("areaId"))) {
                    continue;
                }
                DiagnoseMenuItem item = new DiagnoseMenuItem();
                item.softPackageId = entry.get("softPackageId");
                item.name = entry.get("name");
                item.nameZh = entry.get("name_zh");
                item.iconPath = entry.get("icon");
                item.areaId = entry.get("areaId");
                item.shortName = entry.get("sname");
                item.shortNameZh = entry.get("sname_zh");
                item.serialNo = "";
                item.downloaded = false;
                item.sortOrder = 0;
                rows.add(item);
            }
        }
        manager.carIconDao.insertInTx(rows);
    }
}
