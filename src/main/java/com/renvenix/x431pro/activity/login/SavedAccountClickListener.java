package com.renvenix.x431pro.activity.login;

import android.view.View;
import android.widget.AdapterView;

/**
 * An account picked from those offered under the user name fills in its saved password.
 */
final class SavedAccountClickListener implements AdapterView.OnItemClickListener {
    final LoginActivity activity;

    SavedAccountClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.fillSavedPassword();
    }
}
