/*
 * Routes taps on the history page's bottom menu to the owning HistoryRecordsBase. Id 0 toggles
 * edit mode and id 2 leaves it. Id 1 asks for confirmation through ClearHistoryDialog before the
 * selected records are deleted.
 */
package com.renvenix.x431pro.activity.history;

import android.view.View;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.menu.ItemActionListener;

final class BottomMenuClickListener implements ItemActionListener {
    final HistoryRecordsBase outer;
    BottomMenuClickListener(HistoryRecordsBase outer) {
        this.outer = outer;
    }
    @Override
    public final void onItemAction(int menuId, View menuView) {
        // Ids other than 0, 1 and 2 match no case and do nothing.
        switch (menuId) {
            case 0:// 编辑
                if (!outer.editMode) {
                    outer.enterEditMode();
                } else {
                    outer.exitEditMode();
                }
                break;
            case 2:// 取消
                outer.exitEditMode();
                break;
            case 1:// 删除
                // With nothing selected, a toast is shown and no dialog opens.
                if (!outer.hasSelection()) {
                    ToastUtils.show(outer.activity, R.string.common_unselect_any);
                    return;
                }
                String message = String.format(outer.context.getString(R.string.history_clear_history_record));
                new ClearHistoryDialog(this).showTextDialog(outer.activity, outer.context.getString(R.string.dialog_title_default), message);
        }
    }
}
