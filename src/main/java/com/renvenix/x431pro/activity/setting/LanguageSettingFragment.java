/*
 * Lists the languages from a string array and stores the chosen row index in the "cust_lang"
 * preference, with a default of 0. When a different row is chosen, the locale is read before and
 * after the index is stored. The app is relaunched only if the language code changed.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.Locale;

public class LanguageSettingFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView languageList;
    private LanguageAdapter languageAdapter;

    String[] languageNames;
    /**
     * Row index into languageNames. It is replaced by the stored value in onActivityCreated.
     */
    int selectedIndex = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.setting_language_set_txt);

        languageList = (ListView) getActivity().findViewById(R.id.languages_list);
        languageList.setOnItemClickListener(this);

        languageNames = mContext.getResources().getStringArray(R.array.languages);
        languageAdapter = new LanguageAdapter(this, (byte) 0);
        languageList.setAdapter(languageAdapter);
        selectedIndex = PreferenceHelper.getInstance(mContext).getInt("cust_lang", 0);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_language, container, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicking the row that is already selected does nothing.
        if (selectedIndex != position) {
            Locale beforeLocale = LanguageUtils.getLocale(getActivity());

            selectedIndex = position;
            // The index is saved before afterLocale is read, so the comparison sees the locale as
            // it is after the change.
            PreferenceHelper.getInstance(mContext).putInt("cust_lang", selectedIndex);
            languageAdapter.notifyDataSetChanged();


            Locale afterLocale = LanguageUtils.getLocale(getActivity());
            // restart the app so that the new language takes effect
            if (!beforeLocale.getLanguage().equals(afterLocale.getLanguage())) {
                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
                Log.i("devuser", "yuyanshezhei  = " + intent.getComponent().toString());
                startActivity(intent);
                // The launch intent is started first, then the current process is ended. The app
                // comes back as a fresh process started by that intent.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }
}
