/*
 * Hosts a settings variant as a split pane: SettingFragmentForMacto in the head pane, and either
 * GeneralFragmentForMacto or the class named by "fragmentName" in the content pane. It forwards
 * file-chooser results as events and lets closeMenu move a single-pane screen to the content. Back
 * is handled as pane navigation, and swiping is enabled only while the activity is resumed.
 */
package com.renvenix.x431pro.activity.setting;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.base.ui.ScreenUtils;
import com.renvenix.golo3.event.EventManager;
import com.renvenix.golo3.service.FileChooserService;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SplitPaneActivity;
import com.renvenix.x431pro.activity.mine.MineSingleton;
import com.renvenix.x431pro.activity.setting.fragment.GeneralFragmentForMacto;
import com.renvenix.x431pro.activity.setting.fragment.SettingFragmentForMacto;
import com.renvenix.x431pro.utils.StringUtils;

public class SettingActivityForMacto extends SplitPaneActivity {

	private RelativeLayout settingMultiLayout;

	@Override
	public final String resizeLeftButtons() {
		return getString(R.string.tab_menu_setting);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request 10001, a returned URI is fired as event 2452 to FileChooserService
		// listeners; a result with no data under this code is dropped and never reaches super.
		if (requestCode == 10001) {
			if (null != data && null != data.getData()) {
				EventManager.getInstance(FileChooserService.class).fireEvent(2452, new Object[] { data.getData() });
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API 18 and above, the process VM policy is replaced by one built from a fresh
		// builder.
		if (Build.VERSION.SDK_INT >= 18) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			builder.detectFileUriExposure();
		}
		// Looked up only for the multi-setting layout; the field stays null otherwise.
		if (GDApplication.isMultiSettingLayout()) {
			settingMultiLayout = (RelativeLayout) findViewById(R.id.ll_setting_multi);
		}
		if (savedInstanceState == null) {
			String tag = SettingFragmentForMacto.class.getName();
			Fragment fragment = Fragment.instantiate(activityContext, tag);
			getFragmentManager().beginTransaction().add(R.id.layout_fragment_head, fragment, tag).commit();

			String cTag = GeneralFragmentForMacto.class.getName();

			if (getIntent() != null && !StringUtils.isEmpty(getIntent().getStringExtra("fragmentName"))) {
				cTag = getIntent().getStringExtra("fragmentName");
			}
			addFragmentWithBundle(cTag, null);
		}
		// On a single-pane screen, the "showRight" extra opens straight on the content pane
		// instead of the menu.
		if (!ScreenUtils.isDualPane(activityContext)) {
			if (getIntent() != null && getIntent().getBooleanExtra("showRight", false)) {
				togglePanels(false, true);
			} else {
				togglePanels(true, false);
			}
		}
	}

	/**
	 * On a single-pane screen the menu gives way to the page a row opened.
	 */
	public final void closeMenu() {
		if (!ScreenUtils.isDualPane(activityContext)) {
			togglePanels(false, true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 弹出的对话框处理事件
		if (progressDialog != null && progressDialog.onKeyDown(keyCode, event)) {
			return true;
		}

		// While sSuppressTitle is set, every back event, down or up, is consumed with a toast, so
		// back cannot leave the screen.
		if (BaseTitleActivity.sSuppressTitle && keyCode == KeyEvent.KEYCODE_BACK) {
			NToast.shortToast(activityContext, R.string.downloadbin_exit_hit);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
				return true;
			}
			// On a single pane with the head hidden, back restores the menu and title, and calls
			// onConfigurationChanged with an empty Configuration on the head fragment.
			if (!ScreenUtils.isDualPane(activityContext)) {
				if (headView != null && headView.getVisibility() == View.GONE) {
					togglePanels(true, false);
					setTitle(R.string.tab_menu_setting);
					Fragment fragment = getFragmentManager().findFragmentById(
							R.id.layout_fragment_head);
					if (fragment != null) {
						fragment.onConfigurationChanged(new Configuration());
					}

					if (!ScreenUtils.isDualPane(activityContext)) {
						MineSingleton.getInstance().applyState(0);
					}
					return true;
				}
			}

			// Any other back press gets the base activity's handling.
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Swiping is off while paused and turned back on in onResume.
		setSwipeEnabled(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setSwipeEnabled(true);
	}
}
