package com.renvenix.x431pro.activity;

import android.os.Bundle;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.mine.MyLatestMessageFragment;

/**
 * Shows the pushed message given by the "detailId" extra, under the "title" extra.
 */
public class MessageDetailActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            setTitleText(extras.getString("title"));
        }
        showFragment(MyLatestMessageFragment.class.getName(), extras);
    }
}
