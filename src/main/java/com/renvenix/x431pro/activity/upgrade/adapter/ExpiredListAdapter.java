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

/**
 * Adapter for the expired-software list. It reuses the parent's items, children, filter and
 * callbacks, and changes only how a group row is built.
 */
public final class ExpiredListAdapter extends UpgradeListAdapter {
	public ExpiredListAdapter(Context paramContext, UpgradeCallback paramUpgradeCallback) {
		super(paramContext, paramUpgradeCallback);
	}

	@Override
	public final View getGroupView(int paramInt, boolean paramBoolean, View paramView, ViewGroup paramViewGroup) {
		// The parent's getGroupCount returns 0 while items is null, so this row is only requested
		// once a list has been set.
		UpgradeSoftItem localUpgradeSoftItem = this.items.get(paramInt);

		ExpiredViewHolder localExpiredViewHolder;
		// Rows are recycled. A view is inflated and its holder stored in the tag only when there
		// is no convertView. Every field below is then rebound, because the row may still show
		// another item.
		if (paramView == null) {
			localExpiredViewHolder = new ExpiredViewHolder();

			paramView = this.inflater.inflate(GDApplication.isMatco()?R.layout.expired_list_item_matco:R.layout.expired_list_item, null);

			localExpiredViewHolder.checkBox = ((CheckBox) paramView.findViewById(R.id.cbox_item));
			if (GDApplication.isMatco()) {
				// 设置多选框背景
				localExpiredViewHolder.checkBox.setBackgroundDrawable(ThemeUtils.getCheckBoxBackground(this.context));
			}
			localExpiredViewHolder.carName = ((TextView) paramView.findViewById(R.id.tv_carname_item));
			localExpiredViewHolder.curVersion = ((TextView) paramView.findViewById(R.id.tv_curversion_item));
			localExpiredViewHolder.upgradeVersion = ((CheckBox) paramView.findViewById(R.id.tv_upgradeversion_item));
			localExpiredViewHolder.fileSize = ((TextView) paramView.findViewById(R.id.tv_filesize_item));
			localExpiredViewHolder.expiredItem = ((RelativeLayout) paramView.findViewById(R.id.iv_expired_item));
			localExpiredViewHolder.expiredImage = ((ImageView) paramView.findViewById(R.id.iv_expired_item_img));
			localExpiredViewHolder.part1 = ((LinearLayout) paramView.findViewById(R.id.upgrade_item_part1));
			localExpiredViewHolder.part2 = ((RelativeLayout) paramView.findViewById(R.id.upgrade_item_part2));
			localExpiredViewHolder.upgradeIntro = ((Button) paramView.findViewById(R.id.upgrade_intro));
			localExpiredViewHolder.softIntro = ((Button) paramView.findViewById(R.id.soft_intro));
			localExpiredViewHolder.testCarModel = ((Button) paramView.findViewById(R.id.test_car_model));
			localExpiredViewHolder.warning = ((Button) paramView.findViewById(R.id.warnning));
			localExpiredViewHolder.softInfoArea = ((LinearLayout) paramView.findViewById(R.id.soft_info_area));
			localExpiredViewHolder.linExpand = ((RelativeLayout) paramView.findViewById(R.id.lin_expand));
			localExpiredViewHolder.divisionExpand = ((ImageView) paramView.findViewById(R.id.division_expand));
			localExpiredViewHolder.upgradeMore = ((RelativeLayout) paramView.findViewById(R.id.upgrade_more));
			paramView.setTag(localExpiredViewHolder);
		} else {
			localExpiredViewHolder = (ExpiredViewHolder) paramView.getTag();
		}
		// Only optional items of type 3 get a clickable version field with a down arrow. Other
		// rows have the arrow, click and listener cleared so a recycled row does not keep them.
		if ((localUpgradeSoftItem != null) && (!localUpgradeSoftItem.isMust()) && (3 == localUpgradeSoftItem.getType())) {
			Drawable localDrawable1 = this.context.getResources() .getDrawable(GDApplication.isMatco()?R.drawable.matco_arrow_down:R.drawable.upgrade_vesion_down_selector);
			localDrawable1.setBounds(0, 0, localDrawable1.getMinimumWidth(), localDrawable1.getMinimumHeight());
			localExpiredViewHolder.upgradeVersion.setCompoundDrawables(null, null, localDrawable1, null);
			localExpiredViewHolder.upgradeVersion.setClickable(true);
			// The field starts unchecked on every bind; ExpiredArrowClickListener swaps in the up
			// arrow when it is clicked.
			localExpiredViewHolder.upgradeVersion.setChecked(false);
			localExpiredViewHolder.upgradeVersion.setOnClickListener(new ExpiredArrowClickListener(this,
					localUpgradeSoftItem, paramInt));
		} else {
			localExpiredViewHolder.upgradeVersion.setCompoundDrawables(null, null, null, null);
			localExpiredViewHolder.upgradeVersion.setClickable(false);
			localExpiredViewHolder.upgradeVersion.setChecked(false);
			localExpiredViewHolder.upgradeVersion.setOnClickListener(null);
			localExpiredViewHolder.softInfoArea.setVisibility(View.GONE);
			localExpiredViewHolder.fileSize.setCompoundDrawables(null, null, null, null);
			localExpiredViewHolder.fileSize.setClickable(false);
			localExpiredViewHolder.fileSize.setOnClickListener(null);
		}

		if (localUpgradeSoftItem != null) {
			localExpiredViewHolder.carName
					.setText(localUpgradeSoftItem.getSoftName());
			localExpiredViewHolder.curVersion
					.setText(localUpgradeSoftItem.getMaxOldVersion());
			localExpiredViewHolder.upgradeVersion.setText(localUpgradeSoftItem.getVersionNo());
			localExpiredViewHolder.fileSize.setText(ThemeUtils.formatFileSize(localUpgradeSoftItem.getFileSize()));

			localExpiredViewHolder.checkBox.setEnabled(!localUpgradeSoftItem.isMust());
			// Detach the listener before restoring the stored state, so setChecked does not fire
			// ExpiredCheckListener and call onCheckFinished during binding. It is attached again
			// below.
			localExpiredViewHolder.checkBox.setOnCheckedChangeListener(null);
			localExpiredViewHolder.checkBox.setChecked(localUpgradeSoftItem.isChecked());
			
			// Backgrounds follow the checked flag only when isMatco() is false; otherwise the
			// layout's own backgrounds stay.
			if (!GDApplication.isMatco()) {
				if (localUpgradeSoftItem.isChecked()) {
					localExpiredViewHolder.fileSize.setBackgroundResource(pressedBackground);
					localExpiredViewHolder.curVersion.setBackgroundResource(pressedBackground);
					localExpiredViewHolder.part1.setBackgroundResource(pressedBackground);
					localExpiredViewHolder.part2.setBackgroundResource(pressedBackground);
					localExpiredViewHolder.expiredItem.setBackgroundResource(pressedBackground);
				} else {
					localExpiredViewHolder.fileSize.setBackgroundResource(normalBackground);
					localExpiredViewHolder.curVersion.setBackgroundResource(normalBackground);
					localExpiredViewHolder.part1.setBackgroundResource(normalBackground);
					localExpiredViewHolder.part2.setBackgroundResource(normalBackground);
					localExpiredViewHolder.expiredItem.setBackgroundResource(normalBackground);
				}
			}

			localExpiredViewHolder.checkBox.setOnCheckedChangeListener(new ExpiredCheckListener(this,
					localUpgradeSoftItem, localExpiredViewHolder));

			if (localUpgradeSoftItem.getExpired()) {
				localExpiredViewHolder.expiredImage.setImageResource(R.drawable.expired_normal);
			} else {
				// Resource id 0 clears the image, so a recycled row does not keep the expired
				// badge.
				localExpiredViewHolder.expiredImage.setImageResource(0);
			}
			// The listener keeps the expanded flag from this bind. A click collapses a group drawn
			// expanded and expands one drawn collapsed.
			localExpiredViewHolder.linExpand.setOnClickListener(new ExpiredExpandListener(this, paramBoolean,
					paramInt));

			if (localUpgradeSoftItem.isHaveDivisions()) {
				localExpiredViewHolder.linExpand.setVisibility(View.VISIBLE);
				// Default selector, replaced when isMatco() is true by one of two variants chosen
				// by color scheme.
				int i = R.drawable.selector_expand_division;
				if (GDApplication.isMatco()) {
					if (GDApplication.isDefaultColorScheme()) {
						i = R.drawable.matco_selector_expand_division;
					} else {
						i = R.drawable.matco_selector_redgreen_expand_division;
					}
				}
				localExpiredViewHolder.divisionExpand.setImageResource(i);
			} else {
				localExpiredViewHolder.linExpand.setVisibility(View.GONE);
			}
		}
		
		// The activated state lets the selector show whether this group is expanded.
		localExpiredViewHolder.divisionExpand.setActivated(paramBoolean);

		// The "more" area appears under the same rule as the clickable version field: optional and
		// type 3.
		if ((localUpgradeSoftItem.isMust())
				|| (3 != localUpgradeSoftItem.getType()))
			localExpiredViewHolder.upgradeMore.setVisibility(View.GONE);
		else {
			localExpiredViewHolder.upgradeMore.setVisibility(View.VISIBLE);
		}
		localExpiredViewHolder.upgradeMore.setOnClickListener(new ExpiredMoreClickListener(this,
				localUpgradeSoftItem, localExpiredViewHolder));

		return paramView;
	}

}
