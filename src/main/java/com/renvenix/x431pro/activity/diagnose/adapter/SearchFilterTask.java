/*
 * Filters DiagnoseMenuItem entries by a keyword and hands the matches to the presenter by message.
 * run appends every match to the results list given at construction, without clearing it first,
 * then sends that list under code 1 through presenter.handler, so the list update runs on the
 * handler's thread rather than the one running this task.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.text.TextUtils;

import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431pro.utils.PinyinUtil;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.util.List;

final class SearchFilterTask implements Runnable {

    final CarListPresenter presenter;
    final String keyword;
    final List items;
    final List results;

    SearchFilterTask(CarListPresenter presenter, List items, String keyword, List results) {
        this.presenter = presenter;
        this.items = items;
        this.keyword = keyword;
        this.results = results;
    }

    @Override
    public final void run() {
        List<DiagnoseMenuItem> menuItems = this.items;
        for (DiagnoseMenuItem carInfo : menuItems) {
            // Language and theme are re-read for each item; outside Chinese or under the plain
            // theme, nameEn must contain the keyword, case ignored.
            if (!LanguageUtils.getLanguage().equalsIgnoreCase("zh") || ThemeUtils.isPlainTheme(this.presenter.context)) {
                if (carInfo.nameEn.toLowerCase().contains(this.keyword.toLowerCase())) {
                    this.results.add(carInfo);
                }
            } else {
                // Chinese names match on full pinyin, pinyin initials or the name itself
                String name = carInfo.getName(this.presenter.context);
                // Items whose localized name is empty never match.
                if (!TextUtils.isEmpty(name)) {
                    String pinyin = PinyinUtil.toPinyin(name);
                    String pinyinInitials = PinyinUtil.toPinyinInitials(name);
                    if (!TextUtils.isEmpty(pinyin) || !TextUtils.isEmpty(pinyinInitials)) {
                        // Initials match anywhere, not only as a prefix: for pinyin "zhongguo"
                        // with initials "zg", keyword "ZG" or "g" matches; the raw name test is
                        // case-sensitive.
                        if (pinyin.toLowerCase().contains(this.keyword.toLowerCase()) || pinyinInitials.toLowerCase().contains(this.keyword.toLowerCase()) || name.contains(this.keyword)) {
                            this.results.add(carInfo);
                        }
                    }
                }
            }
        }
        // Sent even when nothing matched, so the presenter always receives a list.
        this.presenter.handler.obtainMessage(1, this.results).sendToTarget();
    }
}
