/*
 * Orders diagnose menu items for StorageHelper.sortByRegion: by priority, highest first, and on
 * equal priority by a fixed region rank, highest first.
 */
package com.renvenix.x431pro.data;

import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.util.Comparator;

final class RegionComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj1) {
        DiagnoseMenuItem menu1 = (DiagnoseMenuItem) obj;
        DiagnoseMenuItem menu2 = (DiagnoseMenuItem) obj1;
        // Null priorities count as "0", and priorities compare as strings in descending order, the
        // same rule LocalizedNameComparator uses.
        String priority1 = menu1.getPriority() != null ? String.valueOf(menu1.getPriority()) : "0";
        String priority2 = menu2.getPriority() != null ? String.valueOf(menu2.getPriority()) : "0";
        int result = priority2.compareTo(priority1);
        if (result == 0) {
            // Region ranks are ASIA 5, CHINA 4, EUROPE 3, USA 2, HEAVYDUTY 1, and 0 for null or
            // any other text. Matching is case-sensitive, so "usa" ranks 0.
            String region1;
            String region2;
            if (menu1.region != null) {
                switch (menu1.region) {
                    case "CHINA":
                        region1 = "4";
                        break;
                    case "USA":
                        region1 = "2";
                        break;
                    case "EUROPE":
                        region1 = "3";
                        break;
                    case "ASIA":
                        region1 = "5";
                        break;
                    case "HEAVYDUTY":
                        region1 = "1";
                        break;
                    default:
                        region1 = "0";
                }
            } else region1 = "0";
            // The second item goes through the same mapping as the first, so both ranks come from
            // one table.
            if (menu2.region != null) {
                switch (menu2.region) {
                    case "CHINA":
                        region2 = "4";
                        break;
                    case "USA":
                        region2 = "2";
                        break;
                    case "EUROPE":
                        region2 = "3";
                        break;
                    case "ASIA":
                        region2 = "5";
                        break;
                    case "HEAVYDUTY":
                        region2 = "1";
                        break;
                    default:
                        region2 = "0";
                }
            } else region2 = "0";
            // The operands are reversed, so higher ranks sort first. An ASIA item against a USA
            // item gives "2".compareTo("5") < 0, so ASIA comes first. The final order is ASIA,
            // CHINA, EUROPE, USA, HEAVYDUTY, then the rest.
            result = region2.compareTo(region1);
        }
        return result;
    }
}
