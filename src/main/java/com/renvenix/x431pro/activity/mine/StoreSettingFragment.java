/*
 * An edit form for the workshop's name, address and telephone. The fields are filled from the
 * preferences when the view is created, and the save button writes all three back and shows a
 * confirmation toast.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * The workshop's details printed on reports: name, address, telephone; kept in the preferences
 * ("store_name", "store_address", "store_phone").
 */
public class StoreSettingFragment extends BaseFragment {
    private EditText nameEdit;
    private EditText addressEdit;
    private EditText phoneEdit;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_setting, container, false);
        nameEdit = (EditText) view.findViewById(R.id.edit_store_name);
        addressEdit = (EditText) view.findViewById(R.id.edit_store_address);
        phoneEdit = (EditText) view.findViewById(R.id.edit_store_phone);
        // Declared final so that the save listener can use the same preferences instance.
        final PreferenceHelper prefs = PreferenceHelper.getInstance(getActivity());
        nameEdit.setText(prefs.getString("store_name"));
        addressEdit.setText(prefs.getString("store_address"));
        phoneEdit.setText(prefs.getString("store_phone"));
        view.findViewById(R.id.btn_store_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed before saving; a field left blank or holding only spaces is
                // stored as an empty string.
                prefs.putString("store_name", nameEdit.getText().toString().trim());
                prefs.putString("store_address", addressEdit.getText().toString().trim());
                prefs.putString("store_phone", phoneEdit.getText().toString().trim());
                // The toast is shown only after all three values have been written.
                ToastUtils.show(mContext, R.string.save_success);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_store_setting);
    }

    @Override
    public void onResume() {
        super.onResume();
        MineSingleton.getInstance().applyState(41);
    }
}
