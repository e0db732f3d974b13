package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuListener;
import com.renvenix.x431pro.activity.info.callback.InfoCallback;
import com.renvenix.x431pro.utils.ThemeUtils;

/**
 * The repair information screen of the home page: the European menu (RepairInfoActivityEuroFragment)
 * in the European version, else the general one (RepairInfoActivityFragment). A page shown here that
 * takes keys first (InfoEuroFragment) registers through InfoCallback.
 */
public class RepairInfoActivity extends BaseTitleActivity implements InfoCallback {
	private DiagnoseMenuListener menuListener;

	public static void start(Activity activity) {
		ThemeUtils.startActivity(activity, RepairInfoActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		if (savedInstanceState == null) {
			addFragmentWithBundle(ThemeUtils.isEuropeanVersion(this) ? RepairInfoActivityEuroFragment.class.getName()
					: RepairInfoActivityFragment.class.getName(), null);
		}
	}

	@Override
	public void onSelect(DiagnoseMenuListener selectedItem) {
		menuListener = selectedItem;
	}

	@Override
	public void onCancel() {
		menuListener = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (menuListener != null && menuListener.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
