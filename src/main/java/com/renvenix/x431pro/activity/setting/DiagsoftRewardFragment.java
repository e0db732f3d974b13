/*
 * Shows, in a list, the software packages that carry a free-use end date. onActivityCreated binds
 * an empty RewardListAdapter and issues request 1. doInBackground queries the cloud with the user
 * id and serial number stored in preferences. onSuccess refills adapter.list from the answer.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.utils.language.LanguageCode;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.adapter.RewardListAdapter;
import com.renvenix.x431pro.module.upgrade.action.SoftDataSource;
import com.renvenix.x431pro.module.upgrade.model.PadSoftListResponse;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;

/**
 * The vehicle software rewarded to the connector, each with the end of its free use, from the
 * cloud's list of the serial number's software.
 */
public class DiagsoftRewardFragment extends BaseFragment {
    private RewardListAdapter adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diagsoft_reward, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.diagsoft_reward_title);
        adapter = new RewardListAdapter(mContext, this);
        ((ListView) mContentView.findViewById(R.id.lv_reward)).setAdapter(adapter);
        // This is the only request code, so neither doInBackground nor onSuccess checks it.
        request(1);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        PreferenceHelper prefs = PreferenceHelper.getInstance(mContext);
        // Passes both the id of the current language and the id of the default language along with
        // the user id and serial number from preferences.
        return new SoftDataSource(mContext).queryLatestDiagSofts(prefs.getString("user_id"), prefs.getString("serialNo"),
                LanguageUtils.getLanId(LanguageUtils.getLanguage()), LanguageUtils.getLanId(LanguageCode.DEFAULT));
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        PadSoftListResponse response = (PadSoftListResponse) result;
        // The list is cleared first, so a repeated request replaces the rows rather than adding to
        // them. A null answer, a nonzero code or a missing list leaves the page empty.
        adapter.list.clear();
        if (response != null && response.getCode() == 0 && response.getX431PadSoftList() != null) {
            for (UpgradeSoftItem item : response.getX431PadSoftList()) {
                // Only items with a free-use end time count as rewards: of five packages where two
                // carry a date, two rows are shown.
                if (!TextUtils.isEmpty(item.getFreeUseEndTime())) {
                    adapter.list.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
