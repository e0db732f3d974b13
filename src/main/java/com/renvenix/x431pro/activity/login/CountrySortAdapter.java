/*
 * Builds the list of countries once, at construction, and answers row and section lookups from it.
 * Each ISO code is named in the default locale, reduced by PinyinUtil to initials, and filed under
 * the first letter upper-cased, or under '#' when there is no letter or it is not A–Z. getView
 * shows a group's letter only above the group's first row, and getPositionForSection finds that
 * same row for the letter bar.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The countries known to the system, each as {code, name in the device language, sort letter},
 * sorted by the letter of the name (its pinyin for Chinese names), then by name.
 */
final class CountrySortAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<String[]> countries = new ArrayList<String[]>();

    CountrySortAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        for (String code : Locale.getISOCountries()) {
            String name = new Locale("", code).getDisplayCountry();
            String pinyin = PinyinUtil.toPinyinInitials(name);
            // For example, a name whose initials start with 'f' is filed under 'F'; a null or
            // empty result, or a first character such as a digit, ends up as '#' after the check
            // on the next line.
            String letter = pinyin == null || pinyin.length() == 0 ? "#" : pinyin.substring(0, 1).toUpperCase();
            countries.add(new String[]{code, name, letter.matches("[A-Z]") ? letter : "#"});
        }
        Collections.sort(countries, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                // '#' (char code 35) sorts before 'A' (65), so those rows lead the list; within a
                // letter, names use String.compareTo, which is case-sensitive and not
                // locale-aware.
                int byLetter = a[2].compareTo(b[2]);
                return byLetter != 0 ? byLetter : a[1].compareTo(b[1]);
            }
        });
    }

    /** The first position of the countries filed under the letter, or -1. */
    int getPositionForSection(int section) {
        for (int i = 0; i < countries.size(); i++) {
            // section is compared as a char code, so 'B' means 66; a linear scan finds the group's
            // first row because the sort keeps each letter's rows together.
            if (countries.get(i)[2].charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public String[] getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.country_display_item, parent, false);
        }
        String[] country = countries.get(position);
        TextView letterView = (TextView) convertView.findViewById(R.id.tv_country_letter);
        // The letter heads the first country of its group only.
        boolean first = position == 0 || !countries.get(position - 1)[2].equals(country[2]);
        letterView.setVisibility(first ? View.VISIBLE : View.GONE);
        letterView.setText(country[2]);
        ((TextView) convertView.findViewById(R.id.tv_country_name)).setText(country[1]);
        return convertView;
    }
}
