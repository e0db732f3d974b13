/*
 * Sorts data stream beans by title with a locale-aware collator, so titles follow that locale's
 * collation rules rather than raw character codes.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

final class TitleComparator implements Comparator {
    final ModifySampleDSFragmentForSetting owner;
    RuleBasedCollator collator;

    public TitleComparator(final ModifySampleDSFragmentForSetting modify) {
        super();
        this.owner = modify;
        this.collator = null;
        final Locale locale = Locale.getDefault();
        // A default locale whose country is CN uses the Chinese collator; any other country uses
        // the default locale's own rules.
        if (locale.getCountry().equalsIgnoreCase("CN")) {
            this.collator = (RuleBasedCollator)Collator.getInstance(Locale.CHINA);
        }
        else {
            this.collator = (RuleBasedCollator)Collator.getInstance(locale);
        }
    }

    @Override
    public final int compare(final Object arg0, final Object arg1) {
        final BasicDataStreamBean d1 = (BasicDataStreamBean)arg0;
        final BasicDataStreamBean d2 = (BasicDataStreamBean)arg1;
        return this.collator.compare(d1.getTitle(), d2.getTitle());
    }
}
