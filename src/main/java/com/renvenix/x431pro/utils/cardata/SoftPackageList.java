/*
 * Builds a fixed catalogue of twelve diagnostic software packages as a list of string maps, one
 * map per package, kept in the order they are added. Every map carries the same seven keys:
 * softPackageId, name, name_zh, icon, areaId, sname and sname_zh. Display names are looked up
 * through the supplied Context, so they follow the device's resources, while the other values are
 * literals. A new list and new maps are created on each call, so callers get their own instances
 * to change.
 */
package com.renvenix.x431pro.utils.cardata;

import android.content.Context;

import com.renvenix.x431.europro4.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车系程序集
 */
public final class SoftPackageList {

    /**
     * The context must be non-null because every entry calls getString on it. The returned list
     * always has twelve entries, and each areaId is "USA".
     */
    public static List<HashMap<String, String>> buildSoftPackageList(Context context) {
        List<HashMap<String, String>> softPackageList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> softHashMap = new HashMap<String, String>();

        // Each package gets a fresh HashMap before its keys are filled. Reusing one map would make
        // every list slot point at the same object, leaving twelve copies of the last package.
        softHashMap = new HashMap<String, String>();
        softHashMap.put("softPackageId", "DEMO");
        softHashMap.put("name", context.getString(R.string.DEMO));
        // For most packages, name_zh is a literal digit string stored as text, not a value
        // resolved through the context.
        softHashMap.put("name_zh", "2131233812");
        softHashMap.put("icon", "icon_demo");
        softHashMap.put("areaId", "USA");
        // For DEMO and EOBD2, sname and sname_zh are short literal codes rather than localized
        // names.
        softHashMap.put("sname", "A09");
        softHashMap.put("sname_zh", "09");
        softPackageList.add(softHashMap);
        softHashMap = new HashMap<String, String>();
        softHashMap.put("softPackageId", "EOBD2");
        softHashMap.put("name", context.getString(R.string.EOBD2));
        softHashMap.put("name_zh", "2131233852");
        softHashMap.put("icon", "icon_eobd2");
        softHashMap.put("areaId", "USA");
        softHashMap.put("sname", "A10");
        softHashMap.put("sname_zh", "10");

        softPackageList.add(softHashMap);
        softHashMap = new HashMap<String, String>();
        softHashMap.put("softPackageId", "AUTOSEARCH");
        softHashMap.put("name", context.getString(R.string.AUTOSEARCH));
        // AUTOSEARCH is the only entry whose name_zh comes from a string resource, and it reuses
        // the icon_demo icon.
        softHashMap.put("name_zh", context.getString(R.string.AUTOSEARCH_zh));
        softHashMap.put("icon", "icon_demo");
        softHashMap.put("areaId", "USA");
        softHashMap.put("sname", "A06");
        softHashMap.put("sname_zh", "A06");
        softPackageList.add(softHashMap);

        softHashMap = new HashMap<String, String>();
        softHashMap.put("softPackageId", "AUSTFORD");
        softHashMap.put("name", context.getString(R.string.AUSTFORD));
        softHashMap.put("name_zh", "2131233716");
        softHashMap.put("icon", "icon_ford");
        softHashMap.put("areaId", "USA");
        // From this entry on, sname repeats the localized name, while sname_zh holds a fixed
        // uppercase Latin-letter label.
        softHashMap.put("sname", context.getString(R.string.AUSTFORD));
        softHashMap.put("sname_zh", "AUSTFORD");
        softPackageList.add(softHashMap);
        softHashMap = new HashMap<String, String>();
        softHashMap.put("softPackageId", "BENZNAPA");
        softHashMap.put("name", context.getString(R.string.BENZNAPA));
        softHashMap.put("name_zh", "2131233733");
        softHashMap.put("icon", "icon_benznapa");
        softHashMap.put("areaId", "USA");
        softHashMap.put("sname", context.getString(R.string.BENZNAPA));
        softHashMap.put("sname_zh", "BENZNAPA");
        softPackageList.add(softHashMap);
        softHashMap = new HashMap<String, String>();
        softHashMap.put("softPackageId", "BXFIAT");
        softHashMap.put("name", context.getString(R.string.BXFIAT));
        softHashMap.put("name_zh", "2131233754");
        softHashMap.put("icon", "icon_fiat");
        softHashMap.put("areaId", "USA");
        softHashMap.put("sname", context.getString(R.string.BXFIAT));
        softHashMap.put("sname_zh", "BAXIFEIYATE");
        softPackageList.add(softHashMap);
        softHashMap = new HashMap<String, String>();
        softHashMap.put("softPackageId", "BXGM");
        softHashMap.put("name", context.getString(R.string.BXGM));
        softHashMap.put("name_zh", "2131233756");
        softHashMap.put("icon", "icon_bxgm");
        softHashMap.put("areaId", "USA");
        softHashMap.put("sname", context.getString(R.string.BXGM));
        softHashMap.put("sname_zh", "BAXITONGYONG");
        softPackageList.add(softHashMap);

        softHashMap = new HashMap<String, String>();
        softHashMap.put("softPackageId", "CHEVY");
        softHashMap.put("name", context.getString(R.string.CHEVY));
        softHashMap.put("name_zh", "2131233784");
        softHashMap.put("icon", "icon_chevy");
        softHashMap.put("areaId", "USA");
        softHashMap.put("sname", context.getString(R.string.CHEVY));
        softHashMap.put("sname_zh", "XUEFOLAN");
        softPackageList.add(softHashMap);
        softHashMap = new HashMap<String, String>();
        softHashMap.put("softPackageId", "CHRYSLER");
        softHashMap.put("name", context.getString(R.string.CHRYSLER));
        softHashMap.put("name_zh", "2131233788");
        softHashMap.put("icon", "icon_chrysler");
        softHashMap.put("areaId", "USA");
        softHashMap.put("sname", context.getString(R.string.CHRYSLER));
        softHashMap.put("sname_zh", "KELAISILE");
        softPackageList.add(softHashMap);

        softHashMap = new HashMap<String, String>();
        softHashMap.put("softPackageId", "GM");
        softHashMap.put("name", context.getString(R.string.GM));
        softHashMap.put("name_zh", "2131233882");
        softHashMap.put("icon", "icon_gm");
        softHashMap.put("areaId", "USA");
        softHashMap.put("sname", context.getString(R.string.GM));
        softHashMap.put("sname_zh", "TONGYONG");
        softPackageList.add(softHashMap);

        softHashMap = new HashMap<String, String>();
        softHashMap.put("softPackageId", "HOLDE_EV");
        softHashMap.put("name", context.getString(R.string.HOLDE_EV));
        softHashMap.put("name_zh", "2131233918");
        softHashMap.put("icon", "icon_holden");
        softHashMap.put("areaId", "USA");
        softHashMap.put("sname", context.getString(R.string.HOLDE_EV));
        softHashMap.put("sname_zh", "HUODUNEV");
        softPackageList.add(softHashMap);

        softHashMap = new HashMap<String, String>();
        softHashMap.put("softPackageId", "USAFORD");
        softHashMap.put("name", context.getString(R.string.USAFORD));
        softHashMap.put("name_zh", "2131234216");
        // AUSTFORD and USAFORD share icon_ford, so icon does not identify a package uniquely;
        // softPackageId does.
        softHashMap.put("icon", "icon_ford");
        softHashMap.put("areaId", "USA");
        softHashMap.put("sname", context.getString(R.string.USAFORD));
        softHashMap.put("sname_zh", "FUTE");
        softPackageList.add(softHashMap);
        // Entries stay in insertion order, so callers that want another ordering have to sort the
        // list themselves.
        return softPackageList;
    }
}
