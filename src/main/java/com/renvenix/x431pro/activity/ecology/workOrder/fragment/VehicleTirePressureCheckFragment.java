/*
 * Shows the tire pressure check screen by inflating its layout without attaching it to the
 * container. No views are looked up, and no listeners or data are wired.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * 轮胎气压检测界面
 */
public class VehicleTirePressureCheckFragment extends BaseFragment{
	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.fragment_tire_pressure_check, container, false);

		return fragmentView;
	}
}
