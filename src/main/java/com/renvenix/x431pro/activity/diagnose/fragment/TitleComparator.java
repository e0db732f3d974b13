/*
 * Comparator that orders BasicDataStreamBean objects by title with a locale-aware collator, so
 * titles sort by language rules rather than by character code.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

final class TitleComparator implements Comparator{
	final DataStreamShowFragment fragment;
	
    RuleBasedCollator collator;

    public TitleComparator(DataStreamShowFragment fragment) {
        super();
        this.fragment = fragment;
        this.collator = null;
        Locale locale = Locale.getDefault();
        // A device country of CN selects the China collator; any other country uses the default
        // locale's collator.
        if(locale.getCountry().equalsIgnoreCase("CN")) {
            this.collator = (RuleBasedCollator)Collator.getInstance(Locale.CHINA);
            return;
        }

        this.collator = (RuleBasedCollator)Collator.getInstance(locale);
    }

    @SuppressWarnings("static-access")
    public final int compare(Object first, Object second) {
        // Both arguments must be BasicDataStreamBean, or the cast throws ClassCastException.
        first = ((BasicDataStreamBean)first).getTitle();
        second   = ((BasicDataStreamBean)second).getTitle();
        return this.collator.compare(((String)first), ((String)second));
    }
}
