/*
 * Shows the merchant registration terms and policies page: one message text, a confirm button
 * relabelled from string resources whose clicks go to MerchantTermsClickListener, and a back key
 * that closes the page.
 */
package com.renvenix.x431pro.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;

/**
 * 注册商家：条款和政策页面
 */
public class RegistMerchantTermsAndPoliciesActivity extends BaseTitleActivity {
    private TextView messageView;
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_registmerchant_regist_policies);
        messageView = (TextView) findViewById(R.id.dialog_message);
        confirmButton = (Button) findViewById(R.id.button1);
        confirmButton.setText(R.string.statement_btn_txt);
        messageView.setText(R.string.terms_and_policies);
        setTitle(R.string.terms_and_policies_tittle);
        confirmButton.setOnClickListener(new MerchantTermsClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event closes the page. Every other key event, including back's
        // up event, returns false without calling the superclass, so it is reported as not handled
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return false;
    }
}
