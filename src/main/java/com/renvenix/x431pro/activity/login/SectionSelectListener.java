/*
 * Scrolls CountrySelectActivity's country list to the first entry for the letter picked on the
 * index bar, using only the first character of the given string. Nothing happens while sortAdapter
 * is null or when getPositionForSection returns -1.
 */
package com.renvenix.x431pro.activity.login;

/**
 * 选中的字母监听
 *
 */
final class SectionSelectListener implements com.renvenix.x431pro.widget.sortlistview.OnLetterChangedListener {

    final CountrySelectActivity activity;

    SectionSelectListener(CountrySelectActivity countrySelectActivity) {
        activity = countrySelectActivity;
    }

    @Override
    public void onLetterChanged(String s) {
        if (activity.sortAdapter != null) {
            // 该字母首次出现的位置
            int position = activity.sortAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                activity.countryListView.setSelection(position);
            }
        }
    }
}
