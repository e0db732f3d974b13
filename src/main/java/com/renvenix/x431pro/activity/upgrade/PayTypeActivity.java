/*
 * Shows the payment method screen by hosting PayTypeFragment in the shared fragment layout. The
 * launching intent's extras are passed on unchanged, and the back area of the title bar is hidden
 * when the application asks for it.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.PayTypeFragment;

/**
 * 支付方式页面
 *
 */
public class PayTypeActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitleContent(R.string.mine_pay);
        if (GDApplication.shouldHideTitleBack()){
            titleLeftLayout.setVisibility(View.GONE);
        }
        // getExtras returns null when the intent carries no extras, and then the fragment gets a
        // null bundle.
        Bundle bundle = getIntent().getExtras();
        addFragmentWithBundle(PayTypeFragment.class.getName(),bundle);
    }
}
