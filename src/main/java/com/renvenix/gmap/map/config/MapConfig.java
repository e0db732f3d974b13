package com.renvenix.gmap.map.config;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.Arrays;

/**
 * The map and reminder switches of this edition: each is on when its name is listed in the
 * edition's flags (R.array.edition_flags, as read by GDApplication).
 */
public final class MapConfig {

    private MapConfig() {
    }

    /** Whether the flag name is listed for this edition. */
    public static boolean hasFlag(String name) {
        return GDApplication.getContext() != null && Arrays.asList(GDApplication.getContext().getResources()
                .getStringArray(R.array.edition_flags)).contains(name);
    }

    /** Whether the reminder of expiring free upgrades is off. */
    public static boolean isFreeRemindDisabled() {
        return hasFlag("isFreeRemindDisabled");
    }
}
