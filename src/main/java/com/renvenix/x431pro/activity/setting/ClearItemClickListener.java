/*
 * Handles a tap on a row of OneKeyClearFragment's list. When the tapped value differs from the one
 * shown, it switches the fragment to that value, shows a loading dialog, calls request(10011,
 * false) and sets need_refresh to true in preferences.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

final class ClearItemClickListener implements AdapterView.OnItemClickListener {
    final OneKeyClearFragment fragment;
    final List items;


    ClearItemClickListener(OneKeyClearFragment fragment, List itemList) {
        this.fragment = fragment;
        items = itemList;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Negative positions are ignored. An index beyond items, or an item that is not a String,
        // throws and is only logged by the catch below.
        if (position >= 0) {
            try {

                String version = (String) items.get(position);
                // Tapping the entry already shown does nothing, so no reload starts for the same
                // value.
                if (!version.equals(fragment.currentItemView.getText().toString())) {
                    fragment.changeCurrentItem(version);
                    LoadingDialog.show(fragment.mContext, fragment.mContext.getString(R.string.refresh_txt));
                    fragment.request(10011, false);
                    PreferenceHelper.getInstance(fragment.mContext).putBoolean("need_refresh",
                            true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }    }
}
