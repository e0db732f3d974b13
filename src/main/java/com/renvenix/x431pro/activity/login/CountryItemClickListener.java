/*
 * Forwards a tap on a country row to CountrySelectActivity.selectCountry with the row's position,
 * which returns that country to the caller and closes the page.
 */
package com.renvenix.x431pro.activity.login;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped country is the chosen one.
 */
final class CountryItemClickListener implements AdapterView.OnItemClickListener {
    final CountrySelectActivity activity;

    CountryItemClickListener(CountrySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectCountry(position);
    }
}
