/*
 * Builds the tools screen in code inside the activity's container view. There are three rows: five
 * tool tiles in row one, three tool tiles plus two extra items in row two, and an empty spacer
 * row. Each tile row is bound through HomePageItemFactory to a listener that turns tile positions
 * into tool codes. Tile order in each list must match the position cases in ToolGroupOneListener
 * and ToolGroupTwoListener. The tool list is also loaded through ToolsDataManager before the rows
 * are built.
 */
package com.renvenix.x431pro.activity.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.module.tools.ToolsDataManager;
import com.renvenix.x431pro.module.tools.model.ToolItem;
import com.renvenix.x431pro.widget.HomePageItem;
import com.renvenix.x431pro.widget.HomePageItemFactory;

import java.util.ArrayList;
import java.util.List;

public class ToolsFragmentNew extends BaseFragment {
	private LinearLayout toolsRowOne, toolsRowTwo, toolsRowSpacer, container;
	private List<HomePageItem> toolsItemsOne, toolsItemsTwo;
	private ToolsDataManager toolsManager = null;
	private ArrayList<ToolItem> toolList;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//加载工具
		toolsManager = new ToolsDataManager(getActivity().getBaseContext());
		// Data is refreshed before getList, so toolList holds the refreshed entries.
		toolsManager.refreshData(getActivity().getBaseContext());
		toolList = toolsManager.getList();
		
		resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
		// Searched in the activity's whole view tree, which this fragment's view is already part
		// of by onActivityCreated.
		container = (LinearLayout) getActivity().findViewById(R.id.container);
		// One params object is shared by all three rows: match parent in both directions with
		// weight 1, so each row gets an equal weight.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		toolsRowOne = new LinearLayout(mContext);
		toolsRowOne.setLayoutParams(params);
		toolsItemsOne = new ArrayList<HomePageItem>();
		// Each tile has weight 1 and a margin from the home_page_item_margin_value dimension. The
		// add order sets its position: oscilloscope 0, sensor 1, multimeter 2, battery 3,
		// photograph 4.
		toolsItemsOne.add(new HomePageItem((BaseTitleActivity) getActivity()).setIcon(R.drawable.tools_oscilloscope_normal)
				.setTitle(R.string.tool_item_name_oscillograph).setWeight(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
		toolsItemsOne.add(new HomePageItem((BaseTitleActivity) getActivity()).setIcon(R.drawable.tools_sensor_normal)
				.setTitle(R.string.tool_item_name_sensor).setWeight(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
		toolsItemsOne.add(new HomePageItem((BaseTitleActivity) getActivity()).setIcon(R.drawable.tools_multimeter_normal)
				.setTitle(R.string.tool_item_name_multimeter).setWeight(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
		toolsItemsOne.add(new HomePageItem((BaseTitleActivity) getActivity()).setIcon(R.drawable.tools_batterycheck_normal)
				.setTitle(R.string.tool_item_name_battery_detection).setWeight(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
		toolsItemsOne.add(new HomePageItem((BaseTitleActivity) getActivity()).setIcon(R.drawable.tools_photograph_normal)
				.setTitle(R.string.tool_item_name_photograph).setWeight(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));

		// Taps in this row go to ToolGroupOneListener with the item's position in toolsItemsOne.
		HomePageItemFactory.bindItems((BaseTitleActivity) getActivity(), toolsItemsOne, toolsRowOne,
				new ToolGroupOneListener(this));

		toolsRowTwo = new LinearLayout(mContext);
		toolsRowTwo.setLayoutParams(params);
		toolsItemsTwo = new ArrayList<HomePageItem>();
		// Positions in this row are endoscope 0, browser 1 and ignition analysis 2.
		toolsItemsTwo.add(new HomePageItem((BaseTitleActivity) getActivity()).setIcon(R.drawable.tools_endoscopy_normal)
				.setTitle(R.string.tool_item_name_endoscope).setWeight(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
		toolsItemsTwo.add(new HomePageItem((BaseTitleActivity) getActivity()).setIcon(R.drawable.tools_browser_normal)
				.setTitle(R.string.tool_item_name_browser).setWeight(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
		toolsItemsTwo.add(new HomePageItem((BaseTitleActivity) getActivity()).setIcon(R.drawable.tools_ignition_normal)
				.setTitle(R.string.tool_item_name_ignitionanalysis).setWeight(1.0f, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
		// Two items built with the boolean constructor, without icon or title, bring this row to
		// five entries like row one. ToolGroupTwoListener has no case for their positions 3 and 4.
		toolsItemsTwo.add(new HomePageItem((BaseTitleActivity) getActivity(), true));
		toolsItemsTwo.add(new HomePageItem((BaseTitleActivity) getActivity(), true));

		HomePageItemFactory.bindItems((BaseTitleActivity) getActivity(), toolsItemsTwo, toolsRowTwo,
				new ToolGroupTwoListener(this));

		toolsRowSpacer = new LinearLayout(mContext);
		// The spacer gets weight sum 5 but no children, so it only takes up its share of the
		// container.
		toolsRowSpacer.setWeightSum(5);
		toolsRowSpacer.setLayoutParams(params);

		// The order of addView sets the order of the rows on screen.
		container.addView(toolsRowOne);
		container.addView(toolsRowTwo);
		container.addView(toolsRowSpacer);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Only the view is inflated here; the rows are built and added later, in
		// onActivityCreated.
		return inflater.inflate(R.layout.home_page_activity, container, false);
	}

	@Override
	public void rightTitleClickEvent(int buttonId, View view) {
		// No button is handled here; every click goes to the base fragment.
		super.rightTitleClickEvent(buttonId, view);
	}

}
