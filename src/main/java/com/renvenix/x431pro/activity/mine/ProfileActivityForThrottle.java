package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;

import com.renvenix.x431.europro4.R;

/**
 * The personal centre of the throttle edition: its own menu (ProfileFragmentForThrottle) in the
 * head pane and the chosen page beside it.
 */
public class ProfileActivityForThrottle extends com.renvenix.x431pro.activity.SplitPaneActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.layout_fragment_head,
                    android.app.Fragment.instantiate(this, ProfileFragmentForThrottle.class.getName()),
                    ProfileFragmentForThrottle.class.getName()).commit();
            addFragmentWithBundle(PersonInformationFragment.class.getName(), null);
        }
    }

    @Override
    public final String resizeLeftButtons() {
        return getString(R.string.personal_center);
    }
}
