/*
 * Builds the toolbox's entry list from a fixed table, keeping only tools whose app package the
 * package manager can find. refreshData clears the shared list and refills it in table order.
 * getList returns that same list object, so it is empty until refreshData runs, and it changes in
 * place on every later refresh.
 */
package com.renvenix.x431pro.module.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.tools.model.ToolItem;

import java.util.ArrayList;

/**
 * The toolbox's external tools whose apps are installed on this device.
 */
public class ToolsDataManager {
    /** icon, title, package, activity class of each tool app. */
    private static final Object[][] TOOLS = {
            {R.drawable.tools_oscilloscope, R.string.tool_item_name_oscillograph, "com.renvenix.oscilloscope", "com.renvenix.oscilloscope.OscilloscopeActivity"},
            {R.drawable.tools_sensor, R.string.tool_item_name_sensor, "com.renvenix.sensor", "com.renvenix.sensor.SensorActivity"},
            {R.drawable.tools_multimeter, R.string.tool_item_name_multimeter, "com.renvenix.sensor", "com.renvenix.multimeter.MultimeterActivity"},
            {R.drawable.tools_batterycheck, R.string.tool_item_name_battery_detection, "com.renvenix.batterytest", "com.renvenix.batterytest.BatteryTestActivity"},
            {R.drawable.tools_endoscopy, R.string.tool_item_name_endoscope, "com.renvenix.uvccamera", "com.renvenix.uvccamera.UvcCameraActivity"},
            {R.drawable.tools_ignition, R.string.tool_item_name_ignitionanalysis, "com.renvenix.oscilloscope", "com.renvenix.ignition.IgnitionActivity"},
    };
    /**
     * The single list object handed out by getList. refreshData rewrites its contents rather than
     * replacing it.
     */
    private final ArrayList<ToolItem> list = new ArrayList<ToolItem>();
    private final Context context;

    public ToolsDataManager(Context context) {
        this.context = context;
    }

    /**
     * Reads again which of the tool apps are installed, through the given context's package
     * manager.
     */
    public void refreshData(Context context) {
        // Clearing first drops tools whose app was removed. Without it, every refresh would append
        // duplicates.
        list.clear();
        PackageManager pm = context.getPackageManager();
        for (Object[] tool : TOOLS) {
            try {
                // getPackageInfo throws NameNotFoundException for an app that is not installed,
                // which skips that row. Only the package is tested, not the activity class, so
                // rows sharing a package appear together. For example, if only com.renvenix.sensor
                // is installed, the list holds the sensor and multimeter entries.
                pm.getPackageInfo((String) tool[2], 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            ToolItem item = new ToolItem();
            // The casts depend on the column order: icon, title, package, class. A wrong type in a
            // row fails here with ClassCastException, and the Integer values unbox into the int
            // setters.
            item.setImageResid((Integer) tool[0]);
            item.setTitleResid((Integer) tool[1]);
            item.setPkgeName((String) tool[2]);
            item.setClsName((String) tool[3]);
            list.add(item);
        }
    }

    public ArrayList<ToolItem> getList() {
        return list;
    }
}
