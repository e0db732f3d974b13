/*
 * Shows every ISO country in a list ordered by CountrySortAdapter, and builds an A–Z letter bar
 * beside it at runtime. A tapped row goes through CountryItemClickListener to selectCountry, which
 * puts the row's code and name into the result intent and finishes. A tapped letter goes through
 * CountryLetterClickListener to a single shared SectionSelectListener.
 */
package com.renvenix.x431pro.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;

/**
 * 选择国家: the countries sorted by name, with a letter index beside them; the chosen one goes
 * back to the caller as "country_code" and "country_name".
 */
public class CountrySelectActivity extends BaseTitleActivity {
    ListView countryListView;
    CountrySortAdapter sortAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_countrylist);
        setTitle(R.string.country_select_title);
        countryListView = (ListView) findViewById(R.id.lv_country);
        sortAdapter = new CountrySortAdapter(this);
        countryListView.setAdapter(sortAdapter);
        countryListView.setOnItemClickListener(new CountryItemClickListener(this));

        LinearLayout letterBar = (LinearLayout) findViewById(R.id.ll_country_letters);
        SectionSelectListener letterListener = new SectionSelectListener(this);
        // Twenty-six letter views are added, each with height 0 and weight 1, so in a vertical bar
        // they split its height equally; all of them share one SectionSelectListener.
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            TextView letterView = new TextView(this);
            letterView.setText(String.valueOf(letter));
            letterView.setGravity(Gravity.CENTER);
            letterView.setOnClickListener(new CountryLetterClickListener(letterListener));
            letterBar.addView(letterView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1));
        }
    }

    void selectCountry(int position) {
        // The adapter's item is {code, name, letter}, so indexes 0 and 1 give the two extras;
        // setResult comes before finish so that the caller receives the result.
        String[] country = sortAdapter.getItem(position);
        Intent data = new Intent();
        data.putExtra("country_code", country[0]);
        data.putExtra("country_name", country[1]);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
