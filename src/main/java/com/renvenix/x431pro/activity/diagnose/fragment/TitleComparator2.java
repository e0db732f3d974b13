/*
 * Orders data stream beans by title with a locale-aware collator, so titles sort by language rules
 * rather than by char code.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

final class TitleComparator2 implements Comparator {
    final ModifySampleDSFragment fragment;
    RuleBasedCollator collator = null;

    public TitleComparator2(ModifySampleDSFragment modifySampleDSFragment) {
        this.fragment = modifySampleDSFragment;
        Locale locale = Locale.getDefault();
        // Any locale whose country is CN uses the Locale.CHINA collator; all others use the
        // default locale's own collator.
        if (locale.getCountry().equalsIgnoreCase("CN")) {
            this.collator = (RuleBasedCollator) Collator.getInstance(Locale.CHINA);
        } else {
            this.collator = (RuleBasedCollator) Collator.getInstance(locale);
        }
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments must be BasicDataStreamBean, or the cast throws.
        String title = ((BasicDataStreamBean) obj).getTitle();
        String title2 = ((BasicDataStreamBean) obj2).getTitle();
        return this.collator.compare(title, title2);
    }
}
