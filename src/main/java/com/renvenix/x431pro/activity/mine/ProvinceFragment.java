/*
 * Loads the province names from a string-array resource and shows them in a list that a search box
 * narrows. Tapping an entry saves it as the user's "country" field. provinces keeps the full list,
 * and shown is the list the adapter displays, rebuilt in place on each search. A tap stores the
 * entry in chosen and starts request REQUEST_SAVE. Its background step sends the update, and its
 * success step returns to the previous page or shows a failure toast.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.account.action.AccountAction;
import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Picks the user's country or province from a searchable list and stores it in the profile.
 */
public class ProvinceFragment extends BaseFragment {
    private static final int REQUEST_SAVE = 3201;

    private final List<String> provinces = new ArrayList<String>();
    /**
     * The adapter was built on this very list, so clearing and refilling it and then notifying the
     * adapter updates the rows.
     */
    private final List<String> shown = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private String chosen;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_arealist, container, false);
        EditText searchEdit = (EditText) view.findViewById(R.id.edit_province_search);
        ListView listView = (ListView) view.findViewById(R.id.lv_province);
        provinces.addAll(Arrays.asList(getResources().getStringArray(R.array.mine_province_array)));
        shown.addAll(provinces);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, shown);
        listView.setAdapter(adapter);
        searchEdit.addTextChangedListener(new ProvinceSearchTextWatcher(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes shown, the filtered list, so the entry is taken from it and not
                // from provinces.
                chosen = shown.get(position);
                request(REQUEST_SAVE);
            }
        });
        return view;
    }

    /** Shows the entries containing text (already lower-case). */
    final void filterProvinces(String text) {
        // Each entry is lower-cased in the default locale before matching. Empty text matches
        // every entry and so restores the full list. Example: "ha" keeps every entry that contains
        // those two letters in any case.
        shown.clear();
        for (String province : provinces) {
            if (province.toLowerCase(Locale.getDefault()).contains(text)) {
                shown.add(province);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_SAVE) {
            return new AccountAction(mContext).updateUserInfo("country", chosen);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        BaseResponse response = (BaseResponse) result;
        // Code 0 counts as saved and leaves the page. A null response or any other code keeps the
        // page and shows a toast.
        if (response != null && response.getCode() == 0) {
            getFragmentManager().popBackStack();
        } else {
            ToastUtils.show(mContext, R.string.mine_person_info_fail);
        }
    }
}
