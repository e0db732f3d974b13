/*
 * Shows a title and a message passed in the start intent, in one of two modes chosen by the isExit
 * extra. By default a single confirm button closes the screen. In exit mode the confirm button is
 * hidden, exit and continue-pay buttons appear, and the back key is swallowed so the user must
 * pick one of them. Both exit-mode buttons open QueryRemainingTimeActivity and close this screen;
 * exit first sends a diagnose-exit broadcast.
 */
package com.renvenix.x431pro.activity.shareMaintenance;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvenix.common.log.Logger;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.StringUtils;

public class MessageActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleView;
	private TextView messageView;
	private TextView confirmButton;
	private TextView exitButton, continuePayButton;
	private String title, message;
	private boolean isExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		// Views are bound here on each start, also after a rotation. onNewIntent rebinds them when
		// a running instance receives a new intent.
		parseIntent(getIntent());
		setupViews();
	}

	/**
	 * Missing extras leave title and message null and isExit false, which selects the single
	 * confirm button.
	 */
	private void parseIntent(Intent intent) {
		title = intent.getStringExtra("strTitle");
		message = intent.getStringExtra("strMessage");
		isExit = intent.getBooleanExtra("isExit", false);
		Logger.debug("msp", "strTitle: "+title + "  strMessage:  "+message + " isExit: "+isExit);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		parseIntent(intent);
		setupViews();
	}

	private void setupViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		messageView = (TextView) findViewById(R.id.tv_message);
		confirmButton = (TextView) findViewById(R.id.tv_confirm);
		confirmButton.setOnClickListener(this);
		exitButton = (TextView) findViewById(R.id.tv_exit);
		exitButton.setOnClickListener(this);
		continuePayButton = (TextView) findViewById(R.id.tv_continue_pay);
		continuePayButton.setOnClickListener(this);

		if (!StringUtils.isEmpty(title))
			titleView.setText(title);
		if (!StringUtils.isEmpty(message))
			messageView.setText(message);
		if (isExit) {
			confirmButton.setVisibility(View.GONE);
			exitButton.setVisibility(View.VISIBLE);
			continuePayButton.setVisibility(View.VISIBLE);
		} else {
			confirmButton.setVisibility(View.VISIBLE);
			exitButton.setVisibility(View.GONE);
			continuePayButton.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_confirm:
				finish();
				break;
			case R.id.tv_exit:
				// Sends the diagnose-exit broadcast with isNeedPlaySound set to false before
				// moving on to the remaining-time screen.
				Intent i =new Intent("com.renvenix.diagnose.exit");
				i.putExtra("isNeedPlaySound",false);
				context.sendBroadcast(i);

				Intent it = new Intent(context, QueryRemainingTimeActivity.class);
				startActivity(it);
				finish();
				break;
			case R.id.tv_continue_pay:
				Intent intent = new Intent(context, QueryRemainingTimeActivity.class);
				startActivity(intent);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 拦截返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& isExit) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
