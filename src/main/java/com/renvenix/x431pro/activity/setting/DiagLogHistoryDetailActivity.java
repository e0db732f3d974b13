/*
 * Fills the detail TextViews from the DiagLogHistoryInfo passed in the intent.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.setting.adapter.FeedbackHistoryAdapter;
import com.renvenix.x431pro.module.history.model.DiagLogHistoryInfo;

/**
 * One feedback of the history (extra "diagLogHistoryInfo"): what was sent, its state and the
 * maker's answer.
 */
public class DiagLogHistoryDetailActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_onekey_feedback_history_detail);
        setTitle(R.string.feedback_history_detail);
        // The extra must hold a serialized DiagLogHistoryInfo; if it is missing, the screen closes
        // without showing anything.
        DiagLogHistoryInfo info = (DiagLogHistoryInfo) getIntent().getSerializableExtra("diagLogHistoryInfo");
        if (info == null) {
            finish();
            // finish does not stop onCreate, so the return is what keeps the setText calls below
            // from dereferencing a null info.
            return;
        }
        ((TextView) findViewById(R.id.tv_detail_serialNo)).setText(info.getSerialNo());
        ((TextView) findViewById(R.id.tv_detail_vehicle)).setText(info.getVehicleName());
        ((TextView) findViewById(R.id.tv_detail_date)).setText(info.getCreateDate());
        ((TextView) findViewById(R.id.tv_detail_state)).setText(
                FeedbackHistoryAdapter.stateText(this, info.getCurrentState()));
        ((TextView) findViewById(R.id.tv_detail_remark)).setText(info.getRemark());
        ((TextView) findViewById(R.id.tv_detail_reply)).setText(info.getReply());
    }
}
