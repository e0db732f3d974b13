/*
 * Fragment for the default screen, which shows a logo, default text and a remote tip line. After
 * the activity is created it requests action requestWebTip, which doInBackground handles by
 * resolving the remote server URL off the UI thread; onSuccess then writes that value and the
 * stored "serialNo" preference into tipText. A receiver for "SHOW_WEB_TIP" is registered on
 * mContext in onActivityCreated and unregistered in onDestroyView. On Matco builds a delayed
 * msgShowTip message is posted, and onPause cancels it and hides the default text and logo.
 */
package com.renvenix.im.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.cloud.server.ServerAddressResolver;
import com.renvenix.x431pro.utils.ThemeAttrUtils;

/**
 * 默认页面的fragment
 */
public class DefaultFragment extends BaseFragment {
	/**
	 * 默认文字显示栏
	 */
	LinearLayout remoteTipLayout;
	/**
	 * 默认布局
	 */
	LinearLayout defaultLayout;
	/**
	 * 主提示UI
	 */
	TextView tipText;
	/**
	 * 主界面的logo
	 */
	ImageView logoImage;

	private ImageView tipImage;

	/**
	 * 请求返回的远程提示信息
	 */
	String remoteSerial;

	/**
	 * 默认界面的提示
	 */
	TextView defaultText;
	/**
	 * 延时处理的handler
	 */
	private Handler delayHandler;

	/**
	 * Final with a constant initializer, so it is a compile-time constant and can serve as a case
	 * label in doInBackground and onSuccess.
	 */
	private final int requestWebTip = 40993;

	private final int msgShowTip = 40994;

	/**
	 * 接收显示提示的广播
	 */
	private final BroadcastReceiver tipReceiver;

	public DefaultFragment() {
		// Built once so that the same instance is both registered and unregistered; unregistering
		// an instance that was never registered throws IllegalArgumentException.
		tipReceiver = new WebTipReceiver(this);
	}

	@Override
	public Object doInBackground(int actionCode) throws RequestException {
		switch (actionCode) {
		case requestWebTip:
			ServerAddressResolver serverAddressResolver = new ServerAddressResolver(
					mContext);
			return serverAddressResolver.getRemoteServerUrl();
		default:
			// Any other action code falls through to the base fragment's handling.
			return super.doInBackground(actionCode);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		request(requestWebTip);

		IntentFilter filter = new IntentFilter();
		filter.addAction("SHOW_WEB_TIP");
		// Must stay paired with the unregisterReceiver call in onDestroyView, or the context keeps
		// a reference to this receiver.
		mContext.registerReceiver(tipReceiver, filter);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.im_default_fragment, container, false);
		remoteTipLayout = (LinearLayout) view
				.findViewById(R.id.view_web_remote_default_tip);
		defaultLayout = (LinearLayout) view.findViewById(R.id.view_default);
		tipText = (TextView) view.findViewById(R.id.tv_web_message_tip);
		tipImage = (ImageView) view.findViewById(R.id.tv_web_message_img);
		logoImage = (ImageView) view.findViewById(R.id.default_logo);
		// Created here because onResume and onPause both use delayHandler and run after the view
		// exists.
		delayHandler = new DefaultFragmentHandler(this);
		if (GDApplication.isMatco()) {
			((RelativeLayout) view.findViewById(R.id.default_main))
					.setBackgroundResource(0);// 背景图
			logoImage.setBackgroundResource(ThemeAttrUtils.getAttrResourceId(getActivity(),
					R.attr.matco_im_default_bg));// logo图片
			// Only assigned in this branch, so on other builds defaultText stays null.
			defaultText = (TextView) view.findViewById(R.id.default_text);// 默认文字
			tipText.setTextColor(ThemeAttrUtils.getAttrColor(getActivity(),
					R.attr.setting_normal_text_color));;
			// Sends the message 50 ms from now rather than at once.
			delayHandler.sendEmptyMessageDelayed(msgShowTip, 50);
		} else {
			logoImage.setVisibility(View.VISIBLE);
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mContext.unregisterReceiver(tipReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (GDApplication.isMatco()) {
			delayHandler.removeMessages(msgShowTip);
			
			// Guards against defaultText still being null.
			if (null!=defaultText&&null!=logoImage) {
				defaultText.setVisibility(View.GONE);
				logoImage.setVisibility(View.GONE);
			}
			
		}
			
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posted on every resume, including on non-Matco builds.
		delayHandler.sendEmptyMessageDelayed(msgShowTip, 50);
	}

	@Override
	public void onSuccess(int actionCode, Object obj) {
		switch (actionCode) {

		case requestWebTip:
			// The result of getRemoteServerUrl from doInBackground, cast back to String; it fills
			// the first format argument and serialNo fills the second.
			remoteSerial = (String) obj;
			tipText.setText(mContext.getResources().getString(
					R.string.web_remote_info_message_tip, remoteSerial,
					PreferenceHelper.getInstance(mContext).get("serialNo")));
			break;

		default:
			break;
		}
	}
}
