/*
 * Builds a list of downloaded vehicle packages by walking the file system. For each non-empty
 * serial number read from preferences, it lists every region folder under that serial's path. Each
 * subfolder that holds a VEHICLE.INI becomes one string map. Nothing is cached or written, so each
 * call rescans the disk, and the results for the two serials are simply appended.
 */
package com.renvenix.x431pro.utils.cardata;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.fileio.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Car list of the packages already downloaded for the stored car and heavy-duty serial numbers,
 * read the way CarIconManager.saveCarIconsInRegion reads them (<serial path>/<REGION>/<PKG>/
 * VEHICLE.INI), in the seven-key shape of SoftPackageList. name_zh is the plain Chinese name from
 * VEHICLE.INI, icon the path of the package's ICONCN.PNG.
 */
public final class DownloadCarInfosProvider {

    /**
     * Region folders are scanned in this order, so it fixes the order of the result within each
     * serial. Names inside a folder come in whatever order File.list gives, which Java does not
     * specify.
     */
    private static final String[] REGIONS = {CarIconManager.AREA_ASIA, CarIconManager.AREA_CHINA,
            CarIconManager.AREA_EUROPE, CarIconManager.AREA_USA, CarIconManager.AREA_HEAVYDUTY,
            CarIconManager.AREA_RESET};

    public static List<HashMap<String, String>> getCarList(Context context) {
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        // The car serial is read first, then the heavy-duty one. An unset or empty value is
        // skipped, so with neither stored the list comes back empty, and a package present under
        // both serials appears twice.
        String[] serials = {prefs.getString("carSerialNo"), prefs.getString("heavydutySerialNo")};
        for (String serialNo : serials) {
            if (TextUtils.isEmpty(serialNo)) {
                continue;
            }
            for (String region : REGIONS) {
                File regionDir = new File(PathUtils.getSerialNoPath(context, serialNo), region);
                String[] names = regionDir.list();
                // list() returns null when the region folder is missing or is not a directory, so
                // that region adds nothing to the result.
                if (names == null) {
                    continue;
                }
                for (String name : names) {
                    String pkgPath = regionDir.getAbsolutePath() + File.separator + name;
                    File ini = new File(pkgPath, "VEHICLE.INI");
                    if (!ini.exists()) {
                        continue;
                    }
                    Map<String, Properties> info = FileUtils.readIni(ini.getAbsolutePath());
                    HashMap<String, String> item = new HashMap<String, String>();
                    item.put("softPackageId", name);
                    item.put("name", FileUtils.getIniValue(info, "Name", "English"));
                    item.put("name_zh", FileUtils.getIniValue(info, "Name", "Chinese"));
                    // The icon path is only built, not checked, so the file may not exist.
                    item.put("icon", pkgPath + File.separator + "ICONCN.PNG");
                    item.put("areaId", region);
                    item.put("sname", FileUtils.getIniValue(info, "AbbrName", "English").trim());
                    item.put("sname_zh", FileUtils.getIniValue(info, "AbbrName", "Chinese").trim());
                    list.add(item);
                }
            }
        }
        return list;
    }
}
