/*
 * Collects a vehicle VIN on an on-screen keyboard and hands it on to the recommendation code
 * screen. The keyboard view starts hidden. Touch listeners built with this fragment are attached
 * to the VIN field and to the whole content view, and inputCallback shows the keyboard while
 * touchHandler hides it. The create button trims, upper-cases and validates the VIN. A valid VIN
 * goes, with the device serial number and the stored user_id setting, into a bundle that opens
 * WalletRecommendCodeFragment.
 */
package com.renvenix.x431pro.activity.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.vin.VinInputHelper;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;

/**
 * 钱包推荐: the VIN of the customer's vehicle is typed on the VIN keyboard, then
 * WalletRecommendCodeFragment shows the recommendation QR code of VIN, serial number and user.
 */
public class WalletRecommendFragment extends BaseFragment implements View.OnClickListener {

	/** Told when the VIN field is touched. */
	interface InputCallback {
		void onInputTouched();
	}

	/** Told when the screen outside the VIN field is touched. */
	interface TouchHandler {
		void onViewTouched();
	}

	EditText inputEdit;
	private View keyboardView;

	/**
	 * Reads keyboardView, which is set only in onActivityCreated, so it must not run before that.
	 */
	final InputCallback inputCallback = new InputCallback() {
		@Override
		public void onInputTouched() {
			keyboardView.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Hides the keyboard again when the screen outside the VIN field is touched.
	 */
	final TouchHandler touchHandler = new TouchHandler() {
		@Override
		public void onViewTouched() {
			keyboardView.setVisibility(View.GONE);
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
		inputEdit = (EditText) mContentView.findViewById(R.id.et_vin);
		keyboardView = mContentView.findViewById(R.id.view_input_keyboard);
		new VinInputHelper(inputEdit, mContentView);
		// Hidden at first, so the keyboard appears only once the VIN field is touched.
		keyboardView.setVisibility(View.GONE);
		inputEdit.setOnTouchListener(new WalletRecommendTouchListener(this));
		mContentView.setOnTouchListener(new RecommendTouchListener(this));
		mContentView.findViewById(R.id.btn_create_recommend_code).setOnClickListener(this);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_layout_wallet_recommend, container, false);
	}

	@Override
	public void onClick(View v) {
		// The VIN is normalised before it is checked and stored, so " abc " becomes "ABC".
		String vin = inputEdit.getText().toString().trim().toUpperCase();
		// On an invalid VIN, a toast is shown and the screen stays put with its input kept.
		if (!StringUtils.isValidVin(vin)) {
			ToastUtils.show(mContext, R.string.input_right_vin);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("strVin", vin);
		bundle.putString("strSerial", ThemeUtils.getSerialNo(mContext));
		bundle.putString("strUserId", PreferenceHelper.getInstance(mContext).getString("user_id"));
		replaceFragment(WalletRecommendCodeFragment.class.getName(), bundle, true);
	}
}
