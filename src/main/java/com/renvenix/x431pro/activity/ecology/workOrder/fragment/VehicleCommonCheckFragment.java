/*
 * Builds a tabbed inspection screen for a work order, with one scrollable page per inspection
 * system of the shared check sheet, then a vehicle tools page, then a grid of custom check items,
 * all shown through one ViewPager. Each check item is drawn as a title and a tappable result text
 * that carries its CheckItem as a tag, and the refresh, recount and filter code later reads items
 * back through those tags. Three header areas switch the filter between all items (0), checked
 * items (1) and unchecked items (2), which hides single items and whole groups. Pages are built in
 * onCreateFragmentView only when the manager already holds a tool list. Otherwise
 * onActivityCreated starts loading the tools for the current order.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.log.Logger;
import com.renvenix.golo3.util.DisplayUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.ecology.workOrder.adapter.CheckItemAdapter;
import com.renvenix.x431pro.activity.ecology.workOrder.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckItem;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckItemInfoDialog;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckItemManager;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckSheet;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.InspectionGroup;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.InspectionItemDialog;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.InspectionSystem;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.MaintenanceTask;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.VehicleToolInfo;
import com.renvenix.x431pro.activity.ecology.workOrder.listener.ItemSelectListener;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderManager;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.FlexBoxLayout;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStripMatco;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆常规检测
 */
public class VehicleCommonCheckFragment extends BaseCommonCheckFragment implements View.OnClickListener {

	/**
	 * Default color of every result text, read in buildSystemPages and overridden by
	 * showCheckResult for items already checked.
	 */
	private int resultColor;
	private String notDetectedText;
	/**
	 * pageViews and pageTitles are parallel lists: the title at index i labels the view at index
	 * i, and both are handed to the ViewPagerAdapter in initCustomCheckPage.
	 */
	private List<View> pageViews;
	private List<String> pageTitles;
	private ViewPagerAdapter pagerAdapter;

	private CheckSheet checkSheet;

	private GridView toolGrid;
	private LinearLayout addCustomButton;
	CheckItemAdapter customItemAdapter;
	/**
	 * Taken from CheckItemManager in onCreateFragmentView; null there means no pages were built
	 * and onActivityCreated starts the tool load.
	 */
	List<VehicleToolInfo> toolList;

	private LayoutInflater inflater;
	private MyViewPager viewPager;
	private PagerSlidingTabStripMatco tabStrip;

	RelativeLayout allItemsArea;
	TextView allItemsCount;
	TextView checkedItemsCount;
	TextView checkItemsCount;
	/**
	 * Number of CheckItems across all systems, counted in buildSystemPages; it equals the size of
	 * checkSubItems.
	 */
	int totalItemCount;

	private RelativeLayout checkedItemsArea;

	private RelativeLayout checkItemsArea;

	private TextView allItemsLabel;

	private TextView checkedItemsLabel;

	private TextView checkItemsLabel;

	private View allItemsLine;

	private View checkedItemsLine;

	private View checkItemsLine;

	/**
	 * Paddings are converted from dip to pixels once, when the field is initialized.
	 */
	private int paddingSmall = DisplayUtils.dipToPx(10.0F);
	private int paddingLarge = DisplayUtils.dipToPx(20.0F);
	private int paddingHuge = DisplayUtils.dipToPx(50.0F);

	/**
	 * Filter mode: 0 shows all items, 1 only checked, 2 only unchecked; it starts at 0.
	 */
	private int currentFilter;
	private ItemSelectListener refreshListener = new CommonCheckCallback(this);
	private View.OnClickListener itemClickListener = new CommonCheckClickListener(this);
	private ViewPager.OnPageChangeListener pageChangeListener = new CommonCheckPageChangeListener(this);

	/**
	 * Set by buildSystemPages and shown by initCustomCheckPage; later recounts in
	 * updateCheckedCounts only change the labels, not these fields.
	 */
	private int checkedCount;
	private int uncheckedCount;
	/**
	 * Every CheckItem in build order, used by updateCheckedCounts to recount without walking the
	 * views.
	 */
	List<CheckItem> checkSubItems = new ArrayList<CheckItem>();

	/**
	 * One FlexBoxLayout per inspection group, so a filter change or refresh can visit every item
	 * row.
	 */
	List<FlexBoxLayout> flexLayouts = new ArrayList<FlexBoxLayout>();
	boolean dataRefreshed = false;
	InspectionItemDialog resultPicker;
	CheckItemInfoDialog customItemDialog;

	/**
	 * 创建自定义检测项page并显示
	 */
	final void initCustomCheckPage() {

		// The custom page is appended last, and the adapter built below covers only pages added so
		// far, so buildSystemPages and addToolsPage must run before this method.
		pageTitles.add(getString(R.string.ecology_custom_fault_location));
		View view = inflater.inflate(R.layout.ecology_custom_check_item, null);
		pageViews.add(view);

		customItemAdapter = new CheckItemAdapter(getActivity());
		addCustomButton = (LinearLayout) view.findViewById(R.id.btn_add_custom_check_item);
		addCustomButton.setOnClickListener(new CommonCheckButtonClickListener(this));

		toolGrid = (GridView) view.findViewById(R.id.gridview);
		toolGrid.setAdapter(customItemAdapter);
		toolGrid.setNumColumns(3);
		toolGrid.setOnItemClickListener(new CommonCheckItemClickListener(this));

		// The grid shows the manager's shared customItems list, the same list showCustomItemDialog
		// indexes into when editing.
		customItemAdapter.setItems(CheckItemManager.getInstance().customItems);

		pagerAdapter = new ViewPagerAdapter(pageViews, pageTitles, getActivity());
		tabStrip.setUnlineShow(false);
		tabStrip.setTextColor(getResources().getColor(R.color.white));
		tabStrip.setTabBackground(R.drawable.xiaos_tab_bg);

		viewPager.setAdapter(pagerAdapter);
		// The adapter is set on the pager before the strip is bound, so the strip can read the
		// titles from it.
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(pageChangeListener);
		// The counts come from the last buildSystemPages run.
		checkedItemsCount.setText("(" + checkedCount + ")");
		checkItemsCount.setText("(" + uncheckedCount + ")");
		allItemsCount.setText("(" + totalItemCount + ")");
	}

	private void setFilterMode(int filterMode) {
		currentFilter = filterMode;
		// Only the tools page carries the "tools" tag; it holds no check items, so it is hidden in
		// unchecked mode (2) and shown in modes 0 and 1.
		for (View view : pageViews) {
			String objectName = (String) view.getTag();
			if (!StringUtils.isEmpty(objectName) && "tools".equals(objectName)) {
				view.setVisibility(filterMode == 2 ? View.GONE : View.VISIBLE);
			}
		}

		// Only the underline of the active area is visible, and its label and count turn blue
		// while the other two stay black.
		allItemsLine.setVisibility(filterMode == 0 ? View.VISIBLE : View.GONE);
		checkedItemsLine.setVisibility(filterMode == 1 ? View.VISIBLE : View.GONE);
		checkItemsLine.setVisibility(filterMode == 2 ? View.VISIBLE : View.GONE);
		
		allItemsLabel.setTextColor(filterMode == 0 ? getResources().getColor(R.color.classic_blue) :
			getResources().getColor(R.color.black));
		allItemsCount.setTextColor(filterMode == 0 ? getResources().getColor(R.color.classic_blue) :
			getResources().getColor(R.color.black));
		
		checkedItemsLabel.setTextColor(filterMode == 1 ? getResources().getColor(R.color.classic_blue) :
			getResources().getColor(R.color.black));
		checkedItemsCount.setTextColor(filterMode == 1 ? getResources().getColor(R.color.classic_blue) :
			getResources().getColor(R.color.black));
		
		checkItemsLabel.setTextColor(filterMode == 2 ? getResources().getColor(R.color.classic_blue) :
			getResources().getColor(R.color.black));
		checkItemsCount.setTextColor(filterMode == 2 ? getResources().getColor(R.color.classic_blue) : 
			getResources().getColor(R.color.black));

		// Each group is re-evaluated against the new mode.
		for (FlexBoxLayout flexBoxLayout : flexLayouts) {
			updateItemVisibility(flexBoxLayout);
		}
	}

	final void showCheckResult(TextView item, CheckItem checkItem) {
		item.setText(checkItem.getResult_option());

		// The importance id is compared with string resource ids; when it matches none of the
		// three, the text keeps its previous color, which is resultColor for items built in
		// buildSystemPages.
		if (checkItem.getImportance_id() == R.string.status_normal) {
			item.setTextColor(getResources().getColor(R.color.xiaos_common_check_normal));
		} else if (checkItem.getImportance_id() == R.string.status_suggest_deal) {
			item.setTextColor(getResources().getColor(R.color.yellow_normal));
		} else if (checkItem.getImportance_id() == R.string.status_deal) {
			item.setTextColor(getResources().getColor(R.color.ecology_check_red_result));
		}
	}

	/**
	 * 弹出检测结果选择框
	 */
	void showResultPicker(TextView view) {
		if (resultPicker != null) {
			resultPicker = null;
		}
		// A new dialog is made for each tap; its callback gets the tapped text view, and the
		// dialog is bound to the CheckItem stored as that view's tag in buildSystemPages.
		resultPicker = new InspectionItemDialog(getActivity(), new FlexTextItemCallback(this, view));
		resultPicker.bindItem((CheckItem) view.getTag());
	}

	/**
	 * 弹出自定义检测项对话框，新增或编辑指定位置的项
	 */
	void showCustomItemDialog(boolean isAdd, int position) {
		// Any open dialog is dismissed first, so only one custom item dialog is on screen.
		if (customItemDialog != null) {
			customItemDialog.dismiss();
			customItemDialog = null;
		}
		customItemDialog = new CheckItemInfoDialog(getActivity(), new CommonCheckOrderListener(this));
		// Adding opens an empty dialog; editing loads the record at position, which must be a
		// valid index into customItems.
		if (isAdd) {
			customItemDialog.show();
		} else {
			customItemDialog.showRecord(CheckItemManager.getInstance().customItems.get(position));
		}
	}

	/**
	 * Relies on the layout built in buildSystemPages: each child is a LinearLayout whose child 1
	 * is the result TextView tagged with its CheckItem, and the parent is that group's
	 * LinearLayout.
	 */
	void updateItemVisibility(FlexBoxLayout layout) {
		// isChecked stays true only when every item is checked (and for an empty group);
		// checkedItemFound turns true when any item is.
		boolean isChecked = true;
		boolean checkedItemFound = false;
		for (int i = 0; i < layout.getChildCount(); i++) {
			LinearLayout item = (LinearLayout) layout.getChildAt(i);

			// Child 0 is the item title and child 1 is the result text.
			TextView result = (TextView) item.getChildAt(1);
			CheckItem subItem = (CheckItem) result.getTag();
			if (!subItem.isCheck()) {
				isChecked = false;
			} else {
				checkedItemFound = true;
			}

			// Example: with A checked and B unchecked, mode 1 shows A and hides B, and mode 2 does
			// the reverse. Other mode values leave the visibility unchanged.
			switch (currentFilter) {
			case 0:
				item.setVisibility(View.VISIBLE);
				break;
			case 1:
				item.setVisibility(subItem.isCheck() ? View.VISIBLE : View.GONE);
				break;
			case 2:
				item.setVisibility(subItem.isCheck() ? View.GONE : View.VISIBLE);
				break;
			default:
				break;
			}
		}

		// The group shows in mode 1 if it has any checked item, and in mode 2 if it has any
		// unchecked item. A fully checked group disappears in mode 2, and an empty group
		// disappears in both modes 1 and 2.
		switch (currentFilter) {
		case 0:
			((LinearLayout) layout.getParent()).setVisibility(View.VISIBLE);
			break;
		case 1:
			((LinearLayout) layout.getParent()).setVisibility(checkedItemFound ? View.VISIBLE : View.GONE);
			break;
		case 2:
			((LinearLayout) layout.getParent()).setVisibility(isChecked ? View.GONE : View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Appends one page row per tool, with the name on the left and the value on the right, then a
	 * red tips row; an empty list gives a page holding only the tips.
	 */
	void addToolsPage(List<VehicleToolInfo> list) {
		pageTitles.add(getString(R.string.ecology_vehicle_tools));
		View view;
		ScrollView scrollView = new ScrollView(getActivity());
		FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		LinearLayout allLayout = new LinearLayout(getActivity());
		allLayout.setLayoutParams(layout);
		allLayout.setOrientation(LinearLayout.VERTICAL);
		for (int index = 0; index < list.size(); index++) {
			RelativeLayout itemLayout = new RelativeLayout(getActivity());
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			itemLayout.setPadding(paddingLarge, paddingSmall, paddingLarge, paddingSmall);
			itemLayout.setLayoutParams(itemParams);
			itemLayout.setBackgroundResource(R.drawable.textview_shape_gray_xiaos);

			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params2.addRule(RelativeLayout.CENTER_VERTICAL);
			TextView name = new TextView(getActivity());
			name.setText(list.get(index).getName());
			name.setTextAppearance(getActivity(), R.style.EcologyParentButton);
			name.setLayoutParams(params2);
			itemLayout.addView(name);

			RelativeLayout.LayoutParams nameParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			nameParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			TextView value = new TextView(getActivity());
			value.setText(list.get(index).getValue());
			value.setTextAppearance(getActivity(), R.style.EcologyParentButton);
			// The value background comes from the theme attribute, so it follows the active theme.
			value.setBackgroundResource(ThemeUtils.getAttrResId(getActivity(), R.attr.title_backgroud));
			value.setTextColor(getResources().getColor(R.color.white));
			value.setPadding(paddingLarge, paddingSmall, paddingLarge, paddingSmall);
			value.setLayoutParams(nameParam);
			itemLayout.addView(value);

			allLayout.addView(itemLayout);
		}

		RelativeLayout tipsLayout = new RelativeLayout(getActivity());
		LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tipsLayout.setPadding(paddingLarge, paddingSmall, paddingLarge, paddingSmall);
		tipsLayout.setLayoutParams(tipsParams);
		tipsLayout.setBackgroundResource(R.drawable.textview_shape_gray_xiaos);

		TextView tips = new TextView(getActivity());
		tips.setText(getString(R.string.ecology_vehicle_tools_tips));
		tips.setTextAppearance(getActivity(), R.style.EcologyParentButton);
		tips.setTextColor(getResources().getColor(R.color.red));
		tipsLayout.addView(tips);
		allLayout.addView(tipsLayout);

		scrollView.addView(allLayout);
		// The tag lets setFilterMode find this page among pageViews.
		scrollView.setTag("tools");
		view = scrollView;
		pageViews.add(view);
	}

	final void buildSystemPages() {
		resultColor = getActivity().getResources().getColor(R.color.ecology_check_result);
		notDetectedText = getActivity().getString(R.string.ecology_not_detected);
		// The lists and the counters are reset, so every call counts the items from zero.
		flexLayouts.clear();
		checkSubItems.clear();
		totalItemCount = 0;
		checkedCount = 0;
		uncheckedCount = 0;

		checkSheet = CheckItemManager.getInstance().checkSheet;
		if (checkSheet == null) {
			return;
		}

		List<InspectionSystem> systems = checkSheet.getData();
		if (systems == null) {
			return;
		}

		// Each system adds one tab title and, at the end of the loop, one page, so titles and
		// views stay in step.
		for (InspectionSystem system : systems) {
			// 检测系统tab标题
			pageTitles.add(system.getSystem_title());

			View view;
			List<InspectionGroup> data = system.getData();
			ScrollView scrollView = new ScrollView(getActivity());
			FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			LinearLayout allLayout = new LinearLayout(getActivity());
			allLayout.setLayoutParams(layout);
			allLayout.setOrientation(LinearLayout.VERTICAL);

			// Each group is a vertical layout holding its title and then a FlexBoxLayout of items;
			// updateItemVisibility and refreshData rely on this nesting.
			for (int index = 0; index < data.size(); index++) {
				LinearLayout itemLayout = new LinearLayout(getActivity());
				LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				itemLayout.setPadding(paddingLarge, paddingSmall, paddingLarge, paddingSmall);
				itemLayout.setLayoutParams(itemParams);
				itemLayout.setOrientation(LinearLayout.VERTICAL);
				itemLayout.setBackgroundResource(R.drawable.textview_shape_gray_xiaos);

				// 检测组标题
				LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				TextView groupTitle = new TextView(getActivity());
				groupTitle.setText(data.get(index).getItem_title());
				groupTitle.setTextAppearance(getActivity(), R.style.EcologyParentButton);
				groupTitle.setLayoutParams(titleParams);
				itemLayout.addView(groupTitle);

				FlexBoxLayout flexBoxLayout = new FlexBoxLayout(getActivity());
				flexBoxLayout.setLayoutParams(itemParams);
				List<CheckItem> subItems = data.get(index).getData();
				// Each item is a horizontal layout with the title as child 0 and the result as
				// child 1, the result starting as the not-detected text.
				for (int pos = 0; pos < subItems.size(); pos++) {
					// 检测项标题
					CheckItem item = subItems.get(pos);
					LinearLayout subLinearLayout = new LinearLayout(getActivity());
					TextView subItemTitle = new TextView(getActivity());
					subItemTitle.setTextAppearance(getActivity(), R.style.EcologyChildButtonTitle);
					subItemTitle.setText(item.getInspection_sub_item() + getString(R.string.ecology_colon));
					subLinearLayout.addView(subItemTitle);

					// 检测项结果
					TextView checkResult = new TextView(getActivity());
					checkResult.setTextAppearance(getActivity(), R.style.EcologyChildButtonResult);
					checkResult.setText(notDetectedText);
					checkResult.setMaxLines(3);
					checkResult.setPadding(0, paddingSmall, paddingLarge, paddingSmall);
					// 添加下划线
					checkResult.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					// 抗锯齿
					checkResult.getPaint().setAntiAlias(true);
					subLinearLayout.addView(checkResult);

					// 为检测结果设置Tag和监听函数
					checkResult.setTag(item);
					// The default color is set before showCheckResult so a checked item's
					// importance color wins.
					checkResult.setTextColor(resultColor);
					checkResult.setOnClickListener(itemClickListener);

					// 如果此检测项已经过检测，显示检测结果
					if (item.isCheck()) {
						showCheckResult(checkResult, item);
						checkedCount++;
					}

					// 将检测项（标题+结果）添加到FlexBoxLayout
					flexBoxLayout.addView(subLinearLayout);

					// 更新计数
					totalItemCount++;
					checkSubItems.add(item);
				}

				flexLayouts.add(flexBoxLayout);

				itemLayout.addView(flexBoxLayout);
				allLayout.addView(itemLayout);
			}
			// Counts are running totals across systems, so the value after the last system covers
			// them all. Example: 5 items with 2 checked, then 4 with 1 checked, gives 9 - 3 = 6.
			uncheckedCount = totalItemCount - checkedCount;

			scrollView.addView(allLayout);
			view = scrollView;
			pageViews.add(view);
		}
	}

	/**
	 * 重新统计已检测和未检测项的数量
	 */
	void updateCheckedCounts() {
		// Only the checked and unchecked labels change; the total label is left to the caller, and
		// checked + unchecked always equals the size of checkSubItems.
		int checked = 0;
		int unchecked = 0;
		for (CheckItem item : checkSubItems) {
			if (item.isCheck()) {
				checked++;
				continue;
			}
			unchecked++;
		}
		checkedItemsCount.setText("(" + checked + ")");
		checkItemsCount.setText("(" + unchecked + ")");
	}

	/**
	 * 刷新所有检测项结果，并切换到全部检测项
	 */
	void refreshData() {
		Logger.debug("devtag", "\u5237\u65b0\u6570\u636e refreshData");
		// Only checked items are redrawn; unchecked results keep whatever text they show.
		for (FlexBoxLayout flexBoxLayout : flexLayouts) {
			for (int i = 0; i < flexBoxLayout.getChildCount(); i++) {
				TextView result = (TextView) ((LinearLayout) flexBoxLayout.getChildAt(i)).getChildAt(1);
				CheckItem subItem = (CheckItem) result.getTag();
				if (subItem.isCheck()) {
					showCheckResult(result, subItem);
				}
			}
		}
		// The click goes through onClick, which applies mode 0 only when another mode is active;
		// when mode 0 is already active, visibility is not recomputed here.
		allItemsArea.performClick();
		// The checked and unchecked counts are recounted from the current state of the items.
		updateCheckedCounts();
		allItemsCount.setText("(" + totalItemCount + ")");
		// Set after the redraw and recount have finished.
		dataRefreshed = true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Only when no tool list was cached is a loading dialog shown and the check tools for the
		// current order requested, with this fragment's load callback receiving the result.
		if (toolList == null) {
			LoadingDialog.show(mContext);
			new MaintenanceTask(mContext).loadCheckTools(WorkOrderManager.getInstance().orderBean.getOrder_id(),
					new CommonCheckLoadCallback(this));
		}
		// The manager's vinCallback is pointed at this fragment's refresh listener.
		WorkOrderManager.getInstance().vinCallback = refreshListener;
	}

	@Override
	public void onClick(View v) {
		// Each area switches the filter only when it differs from the current mode, so a repeated
		// tap does nothing.
		switch (v.getId()) {
		case R.id.all_check_items_area:
			if (currentFilter != 0) {
				setFilterMode(0);
			}
			break;
		case R.id.checked_items_area:
			if (currentFilter != 1) {
				setFilterMode(1);
			}
			break;
		case R.id.check_items_area:
			if (currentFilter != 2) {
				setFilterMode(2);
			}
			break;
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept for initCustomCheckPage, which inflates the custom page later.
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.fragment_common_vehicle_check, container, false);

		tabStrip = (PagerSlidingTabStripMatco) view.findViewById(R.id.table);
		viewPager = (MyViewPager) view.findViewById(R.id.viewPager);

		allItemsArea = (RelativeLayout) view.findViewById(R.id.all_check_items_area);
		allItemsArea.setOnClickListener(this);
		checkedItemsArea = (RelativeLayout) view.findViewById(R.id.checked_items_area);
		checkedItemsArea.setOnClickListener(this);
		checkItemsArea = (RelativeLayout) view.findViewById(R.id.check_items_area);
		checkItemsArea.setOnClickListener(this);

		allItemsLabel = (TextView) view.findViewById(R.id.all_check_items_count_text);
		allItemsCount = (TextView) view.findViewById(R.id.all_check_items_count);
		checkedItemsLabel = (TextView) view.findViewById(R.id.checked_items_count_text);
		checkedItemsCount = (TextView) view.findViewById(R.id.checked_items_count);
		checkItemsLabel = (TextView) view.findViewById(R.id.check_items_count_text);
		checkItemsCount = (TextView) view.findViewById(R.id.check_items_count);
		allItemsLine = view.findViewById(R.id.all_check_items_line);
		checkedItemsLine = view.findViewById(R.id.checked_items_line);
		checkItemsLine = view.findViewById(R.id.check_items_line);
		
		// New lists are made on each view creation, so pages from an earlier view are not carried
		// over.
		pageViews = new ArrayList<View>();
		pageTitles = new ArrayList<String>();

		// The build order of system pages, then tools, then custom page sets the tab order, and
		// initCustomCheckPage must come last because it attaches the adapter.
		toolList = CheckItemManager.getInstance().checkTools;
		if (toolList != null) {
			buildSystemPages();
			addToolsPage(toolList);
			initCustomCheckPage();
		}

		return view;
	}
}
