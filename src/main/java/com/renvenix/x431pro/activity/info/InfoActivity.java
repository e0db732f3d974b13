/*
 * Web container for the diagnosis-and-repair page. startInfo opens it only from a
 * BaseTitleActivity or a MainActivity, passing the caller through createLastActivityIntent. getUrl
 * appends a style parameter to the service URL. onPause ends page tracking and marks the page
 * inactive. onResume marks it active and sets a right menu when the home menu is enabled.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.WebContainerActivity;
import com.renvenix.x431pro.data.ServiceUrls;
import com.renvenix.x431pro.utils.FittingsUrlUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.analytics.PageTracker;

public class InfoActivity extends WebContainerActivity {
	
	public static void startInfo(Activity activity) {
		// Any other activity type makes this call a silent no-op.
		if (activity instanceof BaseTitleActivity || activity instanceof MainActivity) {
			ThemeUtils.startActivity(activity, InfoActivity.class, createLastActivityIntent(activity));
		}
	}
	@Override
	protected final String getUrl() {
		return FittingsUrlUtils.buildUrl(new String[] {FittingsUrlUtils.getUrl(ServiceUrls.diagnosisRepairUrl),
				"style", FittingsUrlUtils.getStyle(this) + ""});
	}
	@Override
	protected final String resizeLeftButtons() {
		return getString(R.string.home_maintance_text);
	}
	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPageEnd(this, "InfoActivity");
		setPageActive(false);
	}
	@Override
	protected void onResume() {
		super.onResume();
		setPageActive(true);
		if(GDApplication.isHomeMenuEnabled()) {
			this.setRightMenu(new int[]{0});
		}
	}
	
}
