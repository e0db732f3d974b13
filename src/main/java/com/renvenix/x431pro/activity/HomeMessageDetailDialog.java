/*
 * Message dialog that keeps a title and a detail id and passes them as the "title" and "detailId"
 * extras when it starts MessageDetailActivity from its detail action.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.widget.dialog.LatestMessageDialog;

final class HomeMessageDetailDialog extends LatestMessageDialog {
    final String detailId;
    final HomeActionHelper helper;
    final String title;

    HomeMessageDetailDialog(HomeActionHelper helper, Context context, String title, String detailId) {
        super(context);
        this.helper = helper;
        this.title = title;
        this.detailId = detailId;
    }

    @Override
    public final void onDetailClicked() {
        Intent intent = new Intent(this.helper.context, MessageDetailActivity.class);
        intent.putExtra("title", this.title);
        intent.putExtra("detailId", this.detailId);
        this.helper.context.startActivity(intent);
        // This dismisses the dialog held in the helper's dialog field, not necessarily this
        // instance, so that field must refer to this dialog and must not be null.
        this.helper.dialog.dismiss();
    }
}
