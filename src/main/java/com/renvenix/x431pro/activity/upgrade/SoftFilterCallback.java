/*
 * Applies a new choice of common softs. The id string is written to the common-soft file for the
 * current serial and kept on the fragment, and the tip area shows only when nothing is chosen. The
 * downloadable list is then rebuilt from clonedSoftList with the chosen softs of type 3, and
 * bottom buttons 1 to 3 are set from the list size and hasSelection.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.upgrade.softupdate.SoftUpgradeHelper;
import com.renvenix.x431pro.module.upgrade.model.DivisionSoftItem;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.SelectionListener;
import android.view.View;

final class SoftFilterCallback implements SelectionListener {
    final UpgradeFragmentForPro fragment;

    SoftFilterCallback(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override
    public final void onSelected(String softIds) {
        SoftUpgradeHelper.writeCommonSoftFile(softIds, this.fragment.serialNo);
        this.fragment.selectedSoftIds = softIds;
        if (StringUtils.isEmpty(this.fragment.selectedSoftIds)) {
            this.fragment.commonSoftTipsArea.setVisibility(View.VISIBLE);
        } else {
            this.fragment.commonSoftTipsArea.setVisibility(View.GONE);
        }
        // The list is emptied and redrawn first, so old items disappear even when clonedSoftList
        // is null and nothing is rebuilt.
        this.fragment.upgradableSoftList.clear();
        this.fragment.downloadableAdapter.notifyDataSetChanged();
        if (this.fragment.clonedSoftList != null) {
            // Holds the list's monitor while iterating, so code synchronized on the same list
            // waits until the rebuild is done.
            synchronized (this.fragment.clonedSoftList) {
                // Reset before the loop; it becomes true only from checks found below.
                this.fragment.hasSelection = false;
                // Keep only the softs whose id is in the comma separated selection
                for (UpgradeSoftItem soft : this.fragment.clonedSoftList) {
                    // Ids are matched with a comma on each side, so the string needs leading and
                    // trailing commas. With ",12,34,", id 12 matches ",12," but id 1 does not, and
                    // a null selection keeps nothing.
                    if (!(this.fragment.selectedSoftIds == null || !this.fragment.selectedSoftIds.contains("," + soft.getSoftPackageID() + ","))) {
                        // Chosen ids that aren't type 3 are still left out.
                        if (soft.getType() == 3) {
                            this.fragment.upgradableSoftList.add(soft);
                            // A checked mandatory soft doesn't count as a user selection.
                            if (soft.isChecked() && !soft.isMust()) {
                                this.fragment.hasSelection = true;
                            }
                            // Checked divisions count even when their parent soft is mandatory or
                            // unchecked.
                            if (soft.isHaveDivisions()) {
                                for (DivisionSoftItem division : soft.getCarDivisionSoftDtoList()) {
                                    if (division.isChecked()) {
                                        this.fragment.hasSelection = true;
                                    }
                                }
                            }
                        }
                    }
                }
                this.fragment.downloadableAdapter.setItems(this.fragment.upgradableSoftList);
                this.fragment.downloadableAdapter.notifyDataSetChanged();
                // With items, button 1 shows unselect or select according to hasSelection, buttons
                // 1 and 3 are enabled, and button 2 ends up following hasSelection.
                if (this.fragment.upgradableSoftList.size() > 0) {
                    if (this.fragment.hasSelection) {
                        this.fragment.resetBottomRightEnable(2, true);
                        this.fragment.setBottomRightCheck(1, true);
                        this.fragment.resetBottomRightViewText(1, this.fragment.getString(R.string.common_unselect));
                    } else {
                        this.fragment.resetBottomRightEnable(2, false);
                        this.fragment.setBottomRightCheck(1, false);
                        this.fragment.resetBottomRightViewText(1, this.fragment.getString(R.string.common_select));
                    }
                    this.fragment.resetBottomRightEnable(1, true);
                    this.fragment.resetBottomRightEnable(3, true);
                    this.fragment.resetBottomRightEnable(2, this.fragment.hasSelection);
                    return;
                }
                // With an empty list, button 1 is unchecked, its background is reset from the
                // theme and it is labelled select, and buttons 1, 2 and 3 are all disabled.
                this.fragment.setBottomRightCheck(1, false);
                this.fragment.getBottomRightView(1).setBackgroundDrawable(ThemeUtils.getCheckButtonBackground(this.fragment.mContext));
                this.fragment.resetBottomRightEnable(1, false);
                this.fragment.resetBottomRightEnable(3, false);
                this.fragment.resetBottomRightViewText(1, this.fragment.getString(R.string.common_select));
                this.fragment.resetBottomRightEnable(2, false);
            }
        }
    }
}
