/*
 * Mirrors the checked radio button into the dialog's selectedIndex and saves it under
 * auto_download_select at once. The choice is stored even if the confirm action never runs.
 */
package com.renvenix.x431pro.widget.dialog;

import android.widget.RadioGroup;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;

/**
 * Check listener for auto download
 */
final class AutoDownloadCheckListener implements RadioGroup.OnCheckedChangeListener {
    final AutoDownloadSelectDialog dialog;

    AutoDownloadCheckListener(AutoDownloadSelectDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the two option ids are handled. Any other checkedId, such as -1 when the group is
		// cleared, changes nothing.
		switch (checkedId) {
		case R.id.btn_select_1:
			dialog.selectedIndex = 0;
			PreferenceHelper.getInstance(dialog.context).putInt("auto_download_select", 0);
			break;
		case R.id.btn_select_2:
			dialog.selectedIndex = 1;
			PreferenceHelper.getInstance(dialog.context).putInt("auto_download_select", 1);
			break;
		}
	}
}
