/*
 * Orders diagnose menu items for StorageHelper.sortByLocalizedName. Items go first by priority,
 * highest first, then by name, and the app language chooses how names are compared.
 */
package com.renvenix.x431pro.data;

import android.content.Context;

import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431pro.utils.PinyinUtil;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.util.Comparator;

final class LocalizedNameComparator implements Comparator {
    final Context context;

    LocalizedNameComparator(Context context) {
        this.context = context;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        DiagnoseMenuItem diagnoseMenuItem1 = (DiagnoseMenuItem) obj;
        DiagnoseMenuItem diagnoseMenuItem2 = (DiagnoseMenuItem) obj1;
        // A null priority counts as "0". Priorities compare as their String forms, with priority2
        // first so the order is descending: priorities 2 and 1 give "1".compareTo("2") = -1, which
        // puts the priority-2 item first.
        String priority1 = diagnoseMenuItem1.getPriority() != null ? String.valueOf(diagnoseMenuItem1.getPriority())
                : "0";
        String priority2 = diagnoseMenuItem2.getPriority() != null ? String.valueOf(diagnoseMenuItem2.getPriority())
                : "0";
        int result = priority2.compareTo(priority1);
        if (result == 0) {
            String language = LanguageUtils.getLanguage();
            // For Chinese, each localized name is replaced by PinyinUtil.toPinyinInitials, or by
            // the plain name field when the localized name is empty, and the two results are
            // compared as text. Any other language compares englishName directly.
            if (language.equalsIgnoreCase("zh")) {
                String name1 = diagnoseMenuItem1.getLocalizedName(context);
                String name2 = diagnoseMenuItem2.getLocalizedName(context);
                if (StringUtils.isEmpty(name1)) {
                    name1 = diagnoseMenuItem1.name;
                } else {
                    name1 = PinyinUtil.toPinyinInitials(name1);
                }
                if (StringUtils.isEmpty(name2)) {
                    name2 = diagnoseMenuItem2.name;
                } else {
                    name2 = PinyinUtil.toPinyinInitials(name2);
                }
                result = name1.compareTo(name2);
            } else
                result = diagnoseMenuItem1.englishName.compareTo(diagnoseMenuItem2.englishName);
        }
        return result;
    }
}
