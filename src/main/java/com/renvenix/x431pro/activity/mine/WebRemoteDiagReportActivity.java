package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;

/**
 * Shows a cloud report page (extra "urlkey") on a screen of its own, through
 * WebRemoteDiagReportFragment.
 */
public class WebRemoteDiagReportActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitle(R.string.mine_tv_diagnosis_report);
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            addFragmentWithBundle(WebRemoteDiagReportFragment.class.getName(), bundle);
        }
    }
}
