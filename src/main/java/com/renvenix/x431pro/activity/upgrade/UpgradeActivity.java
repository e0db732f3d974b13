package com.renvenix.x431pro.activity.upgrade;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

/**
 * The upgrade centre screen (a tab of MainActivity): hosts UpgradeFragmentForPro under its class
 * name, which the download screen and the auto-upgrade alarm look it up by.
 */
public class UpgradeActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleWithLayout(Integer.valueOf(R.string.tab_menu_upgrade), R.layout.layout_common_fragment, new int[0]);
        if (savedInstanceState == null) {
            addFragmentWithBundle(UpgradeFragmentForPro.class.getName(), getIntent().getExtras());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (GDApplication.isEmbeddedMode() && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((MainActivity) getParent()).onSubActivityBack(UpgradeActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }
}
