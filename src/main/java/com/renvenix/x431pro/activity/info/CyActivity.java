/*
 * Web screen for repair information. startCyInfo builds a URL from the cyInfo service address and
 * query values, then launches this activity with that URL and the caller's class. onCreate reads
 * both back and shows the URL in a NormalWebFragment. Leaving the screen asks for confirmation.
 */
package com.renvenix.x431pro.activity.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.ExitConfirmActivity;
import com.renvenix.x431pro.activity.NormalWebFragment;
import com.renvenix.x431pro.data.ServiceUrls;
import com.renvenix.x431pro.utils.FittingsUrlUtils;
import com.renvenix.x431pro.utils.ThemeUtils;

public class CyActivity extends ExitConfirmActivity {

	public static void startCyInfo(BaseTitleActivity mBaseTitleActivity, String phone, String sn, String launchToken, String askurl) {
		// The device identifier comes from the telephony service. When that returns null, it falls
		// back to the secure ANDROID_ID setting.
		String ma = ((TelephonyManager)mBaseTitleActivity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		if (ma == null) {
			ma = Settings.Secure.getString(mBaseTitleActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		
		Intent intent = new Intent();
		// The base URL comes first, followed by alternating names and values for buildUrl.
		intent.putExtra("intent_extra_key_url", FittingsUrlUtils.buildUrl(new String[] {FittingsUrlUtils.getUrl(ServiceUrls.cyInfoUrl), 
				"ma", ma, 
				"phone", phone, 
				"serialNo", sn,
				"launchToken", launchToken,
				"askurl", askurl
		}));
		// The caller's class travels as a Serializable extra and is restored into
		// lastActivityClass in onCreate.
		intent.putExtra("intent_extra_key_last_activity_class", mBaseTitleActivity.getClass());
		ThemeUtils.startActivity(mBaseTitleActivity, CyActivity.class, intent);
	}
	
	@Override
	protected final String resizeLeftButtons() {
		return getString(R.string.launch_repair_infomation);
	}

	@Override
	protected final boolean needConfirmExit() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If there is no intent or no URL extra, url stays null and the fragment is created with a
		// null URL.
		String url = null;
		Intent data = this.getIntent();
		if (data != null) {
			url = data.getStringExtra("intent_extra_key_url");
			// Unchecked cast: a missing extra leaves lastActivityClass null.
			lastActivityClass = (Class<? extends BaseTitleActivity>) data.getSerializableExtra("intent_extra_key_last_activity_class");
		}
		this.addFragmentWithBundle(NormalWebFragment.class.getName(), NormalWebFragment.createUrlArgs(url));
	}
}
