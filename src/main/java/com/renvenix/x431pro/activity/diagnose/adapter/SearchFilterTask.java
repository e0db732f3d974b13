package com.renvenix.x431pro.activity.diagnose.adapter;

import android.text.TextUtils;

import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431pro.utils.PinyinUtil;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.util.List;

/**
 * Filters items by keyword into results, then posts that same list with what 1 to the presenter's
 * handler.
 */
final class SearchFilterTask implements Runnable {

    final CarListPresenter presenter;
    final String keyword;
    final List items;
    final List results;

    SearchFilterTask(CarListPresenter presenter, List list, String str, List list2) {
        this.presenter = presenter;
        this.items = list;
        this.keyword = str;
        this.results = list2;
    }

    @Override
    public final void run() {
        List<DiagnoseMenuItem> list = this.items;
        String str = this.keyword;
        List list2 = this.results;
        for (DiagnoseMenuItem carInfo : list) {
            // Outside Chinese, or with the plain theme, only a case-insensitive substring match on
            // the English name counts.
            if (!LanguageUtils.getLanguage().equalsIgnoreCase("zh") || ThemeUtils.isPlainTheme(this.presenter.context)) {
                if (carInfo.nameEn.toLowerCase().contains(str.toLowerCase())) {
                    list2.add(carInfo);
                }
            } else {
                // Chinese names match on full pinyin, pinyin initials or the name itself
                String name = carInfo.getName(this.presenter.context);
                // Items with an empty name, or a name giving no pinyin at all, are never added.
                if (!TextUtils.isEmpty(name)) {
                    String toPinyin = PinyinUtil.toPinyin(name);
                    String toPinyinInitials = PinyinUtil.toPinyinInitials(name);
                    if (!TextUtils.isEmpty(toPinyin) || !TextUtils.isEmpty(toPinyinInitials)) {
                        // Both pinyin forms are matched ignoring case, but the raw name is matched
                        // case-sensitively.
                        if (toPinyin.toLowerCase().contains(str.toLowerCase()) || toPinyinInitials.toLowerCase().contains(str.toLowerCase()) || name.contains(str)) {
                            list2.add(carInfo);
                        }
                    }
                }
            }
        }
        // Results are added to the given list without clearing it first, so a reused list keeps
        // its earlier matches.
        this.presenter.handler.obtainMessage(1, this.results).sendToTarget();
    }
}
