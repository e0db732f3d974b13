/*
 * Entry activity for reports that starts with a ReportPagersFragment. Back presses first go to a
 * fragment's registered KeyDownListener. Next they pop the fragment back stack, and only when it
 * is empty do they fall through to the default handling.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.mine.ReportPagersFragment;
import com.renvenix.x431pro.data.KeyDownListener;
import com.renvenix.x431pro.data.KeyListenerSetter;

/**
 * 报告入口页
 *
 */
public class ReportsActivityForRed extends BaseTitleActivity implements
		KeyListenerSetter {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout);
		//初始创建fragment
		if (null == savedInstanceState) {
			// Only on a fresh start; on re-creation the fragment manager restores the fragment,
			// and adding it again would stack a duplicate.
			addFragmentWithBundle(ReportPagersFragment.class.getName(), null);
		}
	}

	private KeyDownListener keyHandler = null;

	@Override
	public final void setKeyDownListener(KeyDownListener listener) {
		keyHandler = listener;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyHandler != null) {
			if (keyHandler.onKeyDown(keyCode, event)) {
				return true;
			}
		}
		// Only the ACTION_DOWN of back pops an entry, one per press. With an empty stack the
		// default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()== KeyEvent.ACTION_DOWN &&  getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
