/*
 * Shows a fixed list of four point instructions through PointInstructionsAdapter. Each entry holds
 * a title, a description and an image. onActivityCreated builds the list from string and drawable
 * resources, in the order the entries are added. An empty string leaves the title or description
 * of an entry blank. The title is set only in single-pane layout, when the configuration changes.
 */
package com.renvenix.x431pro.activity.wallet;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.common.utils.DeviceUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.wallet.adapter.PointInstructionsAdapter;
import com.renvenix.x431pro.module.wallet.model.PointInstructions;

import java.util.ArrayList;
import java.util.List;
import com.renvenix.base.ui.ScreenUtils;

public class WalletPointInstructionsFragment extends BaseFragment {

	private List<PointInstructions> instructions;
	private ListView instructionListView;
	private PointInstructionsAdapter instructionAdapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		instructions = new ArrayList<PointInstructions>();
		PointInstructions instructions1 = new PointInstructions(
				getString(R.string.get_point_title_1), "",
				R.drawable.get_point_1);
		instructions.add(instructions1);
		// Both texts are empty strings, so this entry carries only its image.
		PointInstructions instructions2 = new PointInstructions("", "",
				R.drawable.get_point_2);
		instructions.add(instructions2);
		PointInstructions instructions3 = new PointInstructions(
				getString(R.string.get_point_title_2),
				getString(R.string.get_point_des_1), R.drawable.get_point_3);
		instructions.add(instructions3);
		// Carries a description and an image but no title.
		PointInstructions instructions4 = new PointInstructions("",
				getString(R.string.get_point_des_2), R.drawable.get_point_4);
		instructions.add(instructions4);
		instructionListView = (ListView) mContentView
				.findViewById(R.id.lv_point_instructions);
		// The adapter receives the finished list. Adding items later would also require notifying
		// the adapter.
		instructionAdapter = new PointInstructionsAdapter(mContext, instructions);
		instructionListView.setAdapter(instructionAdapter);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (!ScreenUtils.isDualPane(mContext)) {
			setTitle(R.string.how_get_point);
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_point_instructions,
				container, false);
	}
}
