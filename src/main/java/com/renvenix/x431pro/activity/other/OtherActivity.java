/*
 * Loads the common fragment layout with the "other" title and places OtherFragment in it. In
 * embedded mode it also reports Back to the parent MainActivity.
 */
package com.renvenix.x431pro.activity.other;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

/**
 * The "other" screen: a child of the tab host that shows OtherFragment's tiles.
 */
public class OtherActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleWithLayout(Integer.valueOf(R.string.other), R.layout.layout_common_fragment, new int[0]);
        // The fragment is only added on a fresh start; after a restore the fragment manager brings
        // back the old one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            addFragmentWithBundle(OtherFragment.class.getName(), null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In embedded mode Back is reported to the parent MainActivity first; the key then still
        // goes to the base class.
        if (GDApplication.isEmbeddedMode() && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((MainActivity) getParent()).onSubActivityBack(OtherActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }
}
