/*
 * Pager adapter for the order screen that titles each page with the constructor's strings, in the
 * order they were passed.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.activity.diagnose.adapter.CarPagerAdapter;

import java.util.ArrayList;

public final class TitleArrayAdapter extends CarPagerAdapter {
    private String[] titles;
    final MyOrderFragment owner;

    public TitleArrayAdapter(final MyOrderFragment myOrderFragment, final ArrayList list, final String... args) {
        super(list);
        this.owner = myOrderFragment;
        this.titles = new String[0];
        this.titles = args;
    }

    @Override
    public final CharSequence getPageTitle(final int position) {
        String s;
        // Pages beyond the supplied titles get the literal "NULL TITLE". For example, with two
        // titles, position 2 shows it.
        if (position >= this.titles.length) {
            s = "NULL TITLE";
        }
        else {
            s = this.titles[position];
        }
        return s;
    }
}
