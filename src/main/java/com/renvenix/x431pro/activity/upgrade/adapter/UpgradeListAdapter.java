/*
 * Feeds an ExpandableListView with upgrade items as groups and each item's division list as
 * children, and supports filtering through a lazily created UpgradeFilter. Group and child rows
 * are inflated once, their views are cached in holders on the view tags, and each call rebinds
 * them, resetting state a recycled row may keep. Small listener classes carry the item and
 * position of the row they were bound with and report through the shared UpgradeCallback. Expand
 * taps do nothing until setExpandableListView is called.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.UpgradeCallback;
import com.renvenix.x431pro.module.upgrade.model.DivisionSoftItem;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.List;

public class UpgradeListAdapter extends BaseExpandableListAdapter implements Filterable {
	/**
	 * Guards the item fields inside setItems and getItems.
	 */
	protected final Object lock = new Object();
	protected Context context;
	protected UpgradeCallback actionHandler;
	protected LayoutInflater inflater;
	/**
	 * Resource ids resolved from theme attributes in the constructor, used for unchecked and
	 * checked row backgrounds.
	 */
	protected int normalBackground;
	protected int pressedBackground;
	/**
	 * items is what the list shows; originalItems keeps the list last passed to setItems.
	 */
	protected List<UpgradeSoftItem> items;
	protected List<UpgradeSoftItem> originalItems;
	protected UpgradeFilter filter;
	/**
	 * Null until setExpandableListView is called, and while null the expand listeners do nothing.
	 */
	protected ExpandableListView expandableListView;

	public UpgradeListAdapter(Context context, UpgradeCallback actionHandler) {
		this.context = context;
		this.actionHandler = actionHandler;
		this.inflater = LayoutInflater.from(this.context);
		this.normalBackground = ThemeUtils.getAttrResourceId(this.context,
				R.attr.common_dimensional_backgroud_normal);
		this.pressedBackground = ThemeUtils.getAttrResourceId(this.context,
				R.attr.common_dimensional_backgroud_pressed);
	}

	/**
	 * Returns the live list reference held by the adapter.
	 */
	public final List<UpgradeSoftItem> getItems() {
		synchronized (this.lock) {
			return this.items;
		}
	}

	public final void setExpandableListView(
			ExpandableListView expandableListView) {
		this.expandableListView = expandableListView;
	}

	/**
	 * Applies the pressed or the normal background id to fileSizeBg, curVersion, part1 and part2
	 * of one group row.
	 */
	public final void setItemBackground(UpgradeViewHolder holder, boolean pressed) {
		if (pressed) {
				holder.fileSizeBg.setBackgroundResource(this.pressedBackground);
				holder.curVersion.setBackgroundResource(this.pressedBackground);
				holder.part1.setBackgroundResource(this.pressedBackground);
				holder.part2.setBackgroundResource(this.pressedBackground);
		} else {
			holder.fileSizeBg.setBackgroundResource(this.normalBackground);
			holder.curVersion.setBackgroundResource(this.normalBackground);
			holder.part1.setBackgroundResource(this.normalBackground);
				holder.part2
				.setBackgroundResource(this.normalBackground);
		}
	}

	public final void setItems(List<UpgradeSoftItem> items) {
		synchronized (this.lock) {
			// Both fields point at the same list, so element changes show through either one.
			this.items = items;
			originalItems = items;
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (this.items != null) {
			List<DivisionSoftItem> divisions = this.items
					.get(groupPosition).getCarDivisionSoftDtoList();
			if (divisions != null) {
				return divisions.get(childPosition);
			}
		}
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		DivisionViewHolder holder;
		if (convertView == null) {
				// Child rows use a division layout chosen by isMatco(), and the holder is built
				// and tagged once per inflated view.
				convertView = this.inflater.inflate(GDApplication.isMatco()?R.layout.division_list_item_matco:R.layout.division_list_item, null);

			holder = new DivisionViewHolder();
			holder.checkBox = ((CheckBox) convertView.findViewById(R.id.cbox_item));
			holder.carName = ((TextView) convertView.findViewById(R.id.tv_carname_item));
			holder.curVersion = ((TextView) convertView.findViewById(R.id.tv_curversion_item));
			holder.upgradeVersion = ((TextView) convertView.findViewById(R.id.tv_upgradeversion_item));
			holder.softDes = (Button) convertView.findViewById(R.id.division_softDes);
			if (GDApplication.isMatco()) {
				// 设置多选框背景
				holder.checkBox.setBackgroundDrawable(ThemeUtils.getCheckBoxBackground(this.context));
			}
			convertView.setTag(holder);
		} else {
			holder = (DivisionViewHolder) convertView.getTag();
		}

		List<DivisionSoftItem> divisionList = items.get(groupPosition).getCarDivisionSoftDtoList();
		// With no divisions nothing is bound. getChildrenCount reports 0 in that case, so the list
		// does not ask for such a row.
		if ((divisionList != null) && (!divisionList.isEmpty())) {
			DivisionSoftItem divisionSoftItem = divisionList.get(childPosition);
			if (divisionSoftItem != null) {
				holder.carName.setText(divisionSoftItem.getSpfNameDesc());
				StringBuffer sb = new StringBuffer();
				sb.append(context.getString(R.string.cur_version_txt)).append(": ");
				// A null or empty old version is replaced by the personal_infomation_none string
				// after the "current version: " prefix.
				if ((divisionSoftItem.getMaxOldVersion() == null) || (divisionSoftItem.getMaxOldVersion().isEmpty())) {
					sb.append(context.getString(R.string.personal_infomation_none));
				} else {
					sb.append(divisionSoftItem.getMaxOldVersion());
				}
				holder.curVersion.setText(sb.toString());
				// Builds the tip string, then a literal "V", then getvNum(). For example, a vNum
				// of 2.1 gives the tip followed by "V2.1".
				holder.upgradeVersion.setText(new StringBuilder().append(context.getString(R.string.division_latest_version_tip)).append("V").append(divisionSoftItem.getvNum()).toString());

				// Must divisions show their stored checked state but cannot be toggled.
				holder.checkBox.setEnabled(!divisionSoftItem.isMust());

				// Clearing the listener before setChecked keeps a recycled row's old
				// DivisionCheckListener from writing this state into another division and firing
				// onCheckFinished.
				holder.checkBox.setOnCheckedChangeListener(null);
				holder.checkBox.setChecked(divisionSoftItem.isChecked());
				holder.checkBox.setOnCheckedChangeListener(new DivisionCheckListener(this, divisionSoftItem));
				// Each bind sets a new description listener for this division.
				holder.softDes.setOnClickListener(new DivisionSoftDesClickListener(this, divisionSoftItem));
			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 for a null or empty item list, and for a group whose division list is null.
		if ((this.items != null) && (!this.items.isEmpty())) {
			List<DivisionSoftItem> divisionSoftItems = this.items
					.get(groupPosition).getCarDivisionSoftDtoList();
			if (divisionSoftItems != null) {
				return divisionSoftItems.size();
			}
		}
		return 0;
	}

	@Override
	public Filter getFilter() {
		// Created on the first request and reused afterwards.
		if (this.filter == null) {
			this.filter = new UpgradeFilter(this, (byte) 0);
		}
		return this.filter;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (this.items != null) {
			return items.get(groupPosition);
		}
		return null;
	}

	@Override
	public int getGroupCount() {
		// Returns 0 when items is null, so an adapter without setItems shows no rows.
		if (this.items != null) {
			return this.items.size();
		}
		return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		UpgradeSoftItem softItem = this.items.get(groupPosition);
		UpgradeViewHolder upgradeViewHolder;
		if (convertView == null) {
			upgradeViewHolder = new UpgradeViewHolder(this);

				// The isMatco() build picks the throttle layout when isThrottle() is true and its
				// own layout otherwise. Every other build uses upgrade_list_item.
				convertView = this.inflater.inflate(
						(GDApplication.isMatco() ? (GDApplication.isThrottle() ? R.layout.upgrade_list_item_throttle : R.layout.upgrade_list_item_matco) : R.layout.upgrade_list_item), null);

			upgradeViewHolder.checkBox = ((CheckBox) convertView.findViewById(R.id.cbox_item));
			upgradeViewHolder.carName = ((TextView) convertView.findViewById(R.id.tv_carname_item));
			upgradeViewHolder.curVersion = ((TextView) convertView.findViewById(R.id.tv_curversion_item));
			upgradeViewHolder.upgradeVersion = ((CheckBox) convertView.findViewById(R.id.tv_upgradeversion_item));
			upgradeViewHolder.fileSize = ((TextView) convertView.findViewById(R.id.tv_filesize_item));
			upgradeViewHolder.fileSizeBg = ((RelativeLayout) convertView.findViewById(R.id.tv_filesize_item_bg));
			upgradeViewHolder.softInfoArea = ((LinearLayout) convertView.findViewById(R.id.soft_info_area));
			upgradeViewHolder.softUpgradeInfo = ((TextView) convertView.findViewById(R.id.soft_upgrade_info));
			upgradeViewHolder.upgradeIntro = ((Button) convertView.findViewById(R.id.upgrade_intro));
			upgradeViewHolder.softIntro = ((Button) convertView.findViewById(R.id.soft_intro));
			upgradeViewHolder.testCarModel = ((Button) convertView.findViewById(R.id.test_car_model));
			upgradeViewHolder.warning = ((Button) convertView.findViewById(R.id.warnning));
			upgradeViewHolder.part1 = ((LinearLayout) convertView.findViewById(R.id.upgrade_item_part1));
			upgradeViewHolder.part2 = ((RelativeLayout) convertView.findViewById(R.id.upgrade_item_part2));
			upgradeViewHolder.upgradeArrow = ((ImageView) convertView.findViewById(R.id.upgrade_arrow));
			upgradeViewHolder.upgradeMore = ((RelativeLayout) convertView.findViewById(R.id.upgrade_more));
			if (GDApplication.isMatco()) {
				// 设置多选框背景
				upgradeViewHolder.checkBox.setBackgroundDrawable(ThemeUtils.getCheckBoxBackground(this.context));
			}
			convertView.setTag(upgradeViewHolder);
		} else {
			upgradeViewHolder = (UpgradeViewHolder) convertView.getTag();
		}

		// Only a non-must item with type 3 gets the down arrow, a tappable version box, and a
		// part2 proxy that forwards taps to the box. For example, type 3 with isMust false
		// qualifies, while type 2 does not.
		if ((softItem != null) && (!softItem.isMust()) && (3 == softItem.getType())) {
			Drawable arrowDrawable = this.context.getResources().getDrawable(GDApplication.isMatco()?R.drawable.matco_arrow_down:R.drawable.upgrade_vesion_down_selector);
			arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
			upgradeViewHolder.upgradeVersion.setCompoundDrawables(null, null, arrowDrawable, null);
			upgradeViewHolder.upgradeVersion.setClickable(true);
			upgradeViewHolder.upgradeVersion.setChecked(false);
			upgradeViewHolder.part2.setOnClickListener(new UpgradeProxyClickListener(this, upgradeViewHolder));
			upgradeViewHolder.upgradeVersion.setOnClickListener(new UpgradeArrowClickListener(this, softItem, groupPosition));
		} else {
			// Resets the box because a recycled row may carry the arrow and listener of an earlier
			// item.
			upgradeViewHolder.upgradeVersion.setCompoundDrawables(null, null, null, null);
			upgradeViewHolder.upgradeVersion.setClickable(false);
			upgradeViewHolder.upgradeVersion.setChecked(false);
			upgradeViewHolder.upgradeVersion.setOnClickListener(null);
		}

		if (softItem != null) {
			upgradeViewHolder.carName.setText(ThemeUtils.getDisplaySoftName(this.context, softItem.getSoftName()));
			upgradeViewHolder.curVersion.setText(softItem.getMaxOldVersion());
			upgradeViewHolder.upgradeVersion.setText(softItem.getVersionNo());
			upgradeViewHolder.fileSize.setText(ThemeUtils.formatFileSize(softItem.getFileSize()));

			// Removes the old listener first, so restoring this item's checked state does not fire
			// a listener bound to another item.
			upgradeViewHolder.checkBox.setOnCheckedChangeListener(null);
			upgradeViewHolder.checkBox.setChecked(softItem.isChecked());

			if (softItem.isMust()) {
				upgradeViewHolder.checkBox.setEnabled(false);
			} else {
				upgradeViewHolder.checkBox.setEnabled(true);

				// Attaches a listener only if the item has an old version, or if
				// NetworkUtils.isPatchPackage is false for its package id. For a patch package
				// with an empty old version, the box stays enabled, but toggling it updates
				// neither the item nor the callback.
				if ((!TextUtils.isEmpty(softItem.getMaxOldVersion())) || (!NetworkUtils.isPatchPackage(softItem.getSoftPackageID()))) {
					upgradeViewHolder.checkBox.setOnCheckedChangeListener(new UpgradeCheckListener(this, softItem));
				}
			}

			// Same rule as the arrow: the "more" area is visible only for non-must items of type
			// 3.
			if ((softItem.isMust()) || (3 != softItem.getType())) {
				upgradeViewHolder.upgradeMore.setVisibility(View.GONE);
			} else {
				upgradeViewHolder.upgradeMore.setVisibility(View.VISIBLE);
			}

			// 设置item背景
				if (!GDApplication.isMatco()) {
					// Outside isMatco(), the row background follows the checked state.
					setItemBackground(upgradeViewHolder, softItem.isChecked());
				} else if (!GDApplication.isThrottle()) {
						// In the isMatco() build without isThrottle(), this hides the file size
						// area and strips the version box again. That undoes the arrow set up
						// above, even for type 3 items.
						upgradeViewHolder.fileSizeBg.setVisibility(View.GONE);
						upgradeViewHolder.upgradeVersion.setCompoundDrawables(null, null, null, null);
						upgradeViewHolder.upgradeVersion.setClickable(false);
						upgradeViewHolder.upgradeVersion.setChecked(false);
						upgradeViewHolder.upgradeVersion.setOnClickListener(null);
				}

			// Shows the expand arrow only for items with divisions. UpgradeExpandListener checks
			// this visibility before toggling.
			if (softItem.isHaveDivisions()) {
				upgradeViewHolder.upgradeArrow.setVisibility(View.VISIBLE);
				int arrowResId = R.drawable.selector_expand_division;
				if (GDApplication.isMatco()) {
					if (GDApplication.isDefaultColorScheme()) {
						arrowResId = R.drawable.matco_selector_expand_division;
					} else {
						arrowResId = R.drawable.matco_selector_redgreen_expand_division;
					}
				}
				upgradeViewHolder.upgradeArrow.setImageResource(arrowResId);
			} else {
				upgradeViewHolder.upgradeArrow.setVisibility(View.GONE);
			}

			// Each bind installs a fresh expand listener with the current isExpanded, keeping its
			// captured state in step with the list.
			upgradeViewHolder.fileSizeBg.setOnClickListener(new UpgradeExpandListener(this, upgradeViewHolder, isExpanded, groupPosition));
		}
		
		// Runs even when softItem is null, mirroring the expanded state onto the arrow's activated
		// state.
		upgradeViewHolder.upgradeArrow.setActivated(isExpanded);

		// Attached even when the area is hidden, and the listener keeps this bind's item and
		// holder.
		upgradeViewHolder.upgradeMore.setOnClickListener(new UpgradeMoreClickListener(this, softItem, upgradeViewHolder));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
