/*
 * Click handler that puts DataStreamShowFragment's recording buttons back to their idle state. It
 * enables slots 7 and 1 and both sample buttons, gives slot 7 its record label again, and calls
 * updateBottomButtons last.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.x431.europro4.R;

final class RecordResetClickListener implements View.OnClickListener {
    final DataStreamShowFragment fragment;

    RecordResetClickListener(DataStreamShowFragment fragment) {

        this.fragment = fragment;
    }

    public final void onClick(View view) {
        fragment.resetBottomRightEnable(7, true);
        fragment.resetBottomRightEnable(1, true);
        fragment.resetBottomRightViewText(7, fragment.getString(R.string.btn_record));
        fragment.resetBottomRightEnableByText(fragment.getString(R.string.title_sample_ds), true);
        fragment.resetBottomRightEnableByText(fragment.getString(R.string.title_select_sample_ds), true);
        fragment.updateBottomButtons();
    }
}
