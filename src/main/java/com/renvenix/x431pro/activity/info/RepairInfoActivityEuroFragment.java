package com.renvenix.x431pro.activity.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * The European repair information menu: repair data (InfoActivity), Euro information
 * (InfoEuroFragment) and the repair sites (RepairInfoFragment).
 */
public class RepairInfoActivityEuroFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_repair_info_menu, container, false);
		view.findViewById(R.id.btn_repair_data).setOnClickListener(new EuroInfoActivityClickListener(this));
		view.findViewById(R.id.btn_euro_info).setOnClickListener(new InfoEuroClickListener(this));
		view.findViewById(R.id.btn_repair_sites).setOnClickListener(this);
		view.findViewById(R.id.btn_fitting_search).setVisibility(View.GONE);
		view.findViewById(R.id.btn_cy_info).setVisibility(View.GONE);
		view.findViewById(R.id.btn_cy_orders).setVisibility(View.GONE);
		view.findViewById(R.id.btn_repair_guide).setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.home_maintance_text);
		// Back from a page with its own title buttons (InfoEuroFragment's Home): the menu has none.
		resetTitleRightMenu();
	}

	/** The repair sites. */
	@Override
	public void onClick(View v) {
		replaceFragment(RepairInfoFragment.class.getName(), 1);
	}
}
