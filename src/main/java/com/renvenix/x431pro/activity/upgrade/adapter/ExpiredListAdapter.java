/*
 * Renders group rows for expired software, overriding only getGroupView. Child division rows, the
 * item list, the background ids and the ExpandableListView all come from UpgradeListAdapter. Each
 * row's views are looked up once and cached in an ExpiredViewHolder on the view's tag. Every bind
 * then resets the state a recycled row may carry from an earlier item and attaches fresh listeners
 * bound to this item and position. Checkbox changes, arrow taps, expand taps and "more" taps all
 * end in the shared UpgradeCallback.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.UpgradeCallback;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.ThemeUtils;

public final class ExpiredListAdapter extends UpgradeListAdapter {
	public ExpiredListAdapter(Context context, UpgradeCallback actionHandler) {
		super(context, actionHandler);
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Reads items without a null check. Group rows are only requested when getGroupCount is
		// above 0, which needs items to be set.
		UpgradeSoftItem item = this.items.get(groupPosition);

		ExpiredViewHolder holder;
		if (convertView == null) {
			holder = new ExpiredViewHolder();

			convertView = this.inflater.inflate(GDApplication.isMatco()?R.layout.expired_list_item_matco:R.layout.expired_list_item, null);

			holder.checkBox = ((CheckBox) convertView.findViewById(R.id.cbox_item));
			if (GDApplication.isMatco()) {
				// 设置多选框背景
				holder.checkBox.setBackgroundDrawable(ThemeUtils.getCheckBoxBackground(this.context));
			}
			holder.carName = ((TextView) convertView.findViewById(R.id.tv_carname_item));
			holder.curVersion = ((TextView) convertView.findViewById(R.id.tv_curversion_item));
			holder.upgradeVersion = ((CheckBox) convertView.findViewById(R.id.tv_upgradeversion_item));
			holder.fileSize = ((TextView) convertView.findViewById(R.id.tv_filesize_item));
			holder.expiredItem = ((RelativeLayout) convertView.findViewById(R.id.iv_expired_item));
			holder.expiredImage = ((ImageView) convertView.findViewById(R.id.iv_expired_item_img));
			holder.part1 = ((LinearLayout) convertView.findViewById(R.id.upgrade_item_part1));
			holder.part2 = ((RelativeLayout) convertView.findViewById(R.id.upgrade_item_part2));
			holder.upgradeIntro = ((Button) convertView.findViewById(R.id.upgrade_intro));
			holder.softIntro = ((Button) convertView.findViewById(R.id.soft_intro));
			holder.testCarModel = ((Button) convertView.findViewById(R.id.test_car_model));
			holder.warning = ((Button) convertView.findViewById(R.id.warnning));
			holder.softInfoArea = ((LinearLayout) convertView.findViewById(R.id.soft_info_area));
			holder.linExpand = ((RelativeLayout) convertView.findViewById(R.id.lin_expand));
			holder.divisionExpand = ((ImageView) convertView.findViewById(R.id.division_expand));
			holder.upgradeMore = ((RelativeLayout) convertView.findViewById(R.id.upgrade_more));
			convertView.setTag(holder);
		} else {
			holder = (ExpiredViewHolder) convertView.getTag();
		}
		// Only a non-must item whose type equals 3 gets a tappable version box with a down arrow.
		// For example, a type 3 item with isMust false shows the arrow, while the same item with
		// isMust true takes the else branch.
		if ((item != null) && (!item.isMust()) && (3 == item.getType())) {
			Drawable arrowDrawable = this.context.getResources() .getDrawable(GDApplication.isMatco()?R.drawable.matco_arrow_down:R.drawable.upgrade_vesion_down_selector);
			arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
			holder.upgradeVersion.setCompoundDrawables(null, null, arrowDrawable, null);
			holder.upgradeVersion.setClickable(true);
			holder.upgradeVersion.setChecked(false);
			holder.upgradeVersion.setOnClickListener(new ExpiredArrowClickListener(this,
					item, groupPosition));
		} else {
			// Resets every property set in the branch above, plus the info area and file size
			// click state, since a recycled row may still hold another item's arrow and listeners.
			holder.upgradeVersion.setCompoundDrawables(null, null, null, null);
			holder.upgradeVersion.setClickable(false);
			holder.upgradeVersion.setChecked(false);
			holder.upgradeVersion.setOnClickListener(null);
			holder.softInfoArea.setVisibility(View.GONE);
			holder.fileSize.setCompoundDrawables(null, null, null, null);
			holder.fileSize.setClickable(false);
			holder.fileSize.setOnClickListener(null);
		}

		if (item != null) {
			holder.carName
					.setText(item.getSoftName());
			holder.curVersion
					.setText(item.getMaxOldVersion());
			holder.upgradeVersion.setText(item.getVersionNo());
			holder.fileSize.setText(ThemeUtils.formatFileSize(item.getFileSize()));

			holder.checkBox.setEnabled(!item.isMust());
			// Removes the old listener before setChecked. Otherwise restoring this item's state
			// would fire the previous item's listener and write into the wrong item.
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setChecked(item.isChecked());
			
			// Checked rows get the pressed background on five views and unchecked rows the normal
			// one. The isMatco() layouts keep their own backgrounds.
			if (!GDApplication.isMatco()) {
				if (item.isChecked()) {
					holder.fileSize.setBackgroundResource(pressedBackground);
					holder.curVersion.setBackgroundResource(pressedBackground);
					holder.part1.setBackgroundResource(pressedBackground);
					holder.part2.setBackgroundResource(pressedBackground);
					holder.expiredItem.setBackgroundResource(pressedBackground);
				} else {
					holder.fileSize.setBackgroundResource(normalBackground);
					holder.curVersion.setBackgroundResource(normalBackground);
					holder.part1.setBackgroundResource(normalBackground);
					holder.part2.setBackgroundResource(normalBackground);
					holder.expiredItem.setBackgroundResource(normalBackground);
				}
			}

			// Attached only after setChecked, so the bind itself reports no change.
			holder.checkBox.setOnCheckedChangeListener(new ExpiredCheckListener(this,
					item, holder));

			if (item.getExpired()) {
				holder.expiredImage.setImageResource(R.drawable.expired_normal);
			} else {
				// Resource id 0 clears the image, so a recycled row does not keep the expired
				// mark.
				holder.expiredImage.setImageResource(0);
			}
			holder.linExpand.setOnClickListener(new ExpiredExpandListener(this, isExpanded,
					groupPosition));

			// The expand area shows only for items with divisions. Its selector is one of three
			// drawables, chosen by isMatco() and isDefaultColorScheme().
			if (item.isHaveDivisions()) {
				holder.linExpand.setVisibility(View.VISIBLE);
				int expandSelector = R.drawable.selector_expand_division;
				if (GDApplication.isMatco()) {
					if (GDApplication.isDefaultColorScheme()) {
						expandSelector = R.drawable.matco_selector_expand_division;
					} else {
						expandSelector = R.drawable.matco_selector_redgreen_expand_division;
					}
				}
				holder.divisionExpand.setImageResource(expandSelector);
			} else {
				holder.linExpand.setVisibility(View.GONE);
			}
		}
		
		// Mirrors the group's expanded state onto the arrow image as its activated state. This
		// runs even when the expand area is hidden.
		holder.divisionExpand.setActivated(isExpanded);

		// Uses the same test as the arrow branch, so for a non-null item the "more" area is
		// visible exactly when the version box is tappable.
		if ((item.isMust())
				|| (3 != item.getType()))
			holder.upgradeMore.setVisibility(View.GONE);
		else {
			holder.upgradeMore.setVisibility(View.VISIBLE);
		}
		// A new listener is attached on every bind, even when the area is hidden, so it always
		// carries this row's item.
		holder.upgradeMore.setOnClickListener(new ExpiredMoreClickListener(this,
				item, holder));

		return convertView;
	}

}
