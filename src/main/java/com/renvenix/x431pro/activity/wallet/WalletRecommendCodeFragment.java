/*
 * Displays a recommendation QR code for a device. The serial number, user id and VIN come from the
 * fragment's bundle. The serial number and VIN are shown as text, and all three are passed to
 * ThemeUtils.createRecommendCode to build the bitmap.
 */
package com.renvenix.x431pro.activity.wallet;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.ThemeUtils;

public class WalletRecommendCodeFragment extends BaseFragment {
	private TextView serialNoView;
	private String serialNo;
	private String userId;
	private String vin;
	private TextView vinView;
	private ImageView qrCodeView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
		vinView = (TextView) mContentView.findViewById(R.id.tv_vin);
		qrCodeView = (ImageView) mContentView
				.findViewById(R.id.iv_recommend_code);
		serialNoView = (TextView) mContentView.findViewById(R.id.tv_serial_no);
		// Tries getBundle first and falls back to getArguments. One of them must be non-null,
		// because the getString calls below would throw on a null bundle.
		Bundle bundle = getBundle();
		if (bundle == null) {
			bundle = getArguments();
		}
		// Reads the keys strSerial, strUserId and strVin. A missing key gives null text.
		serialNo = bundle.getString("strSerial");
		userId = bundle.getString("strUserId");
		vin = bundle.getString("strVin");
		vinView.setText(vin);
		serialNoView.setText(serialNo);
		Bitmap bitmap = ThemeUtils.createRecommendCode(mContext, vin, serialNo,
				userId);
		// A null bitmap leaves the image view as the layout defines it.
		if (bitmap != null) {
			qrCodeView.setImageBitmap(bitmap);
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_layout_wallet_recommend_code,
				container, false);
	}
}
