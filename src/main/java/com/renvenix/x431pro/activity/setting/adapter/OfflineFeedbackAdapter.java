/*
 * Adapter for the offline feedback list that mixes three row kinds in one layout: feedback
 * entries, a single empty-list message, and one upload tip after the entries. getCount and
 * getItemViewType apply the same rule. onBindViewHolder shows either the info layout or the tip
 * text, depending on the row's type. Each entry shows its vehicle type, its creation time, and a
 * display name built from its zip file name and device serial.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.diagnosemodule.diagnoselog.OfflineFeedbackItem;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class OfflineFeedbackAdapter extends BaseRecyclerAdapter {
   public OfflineFeedbackAdapter(Context context, List items) {
      super(context, items);
   }

   @Override
   public final BaseViewHolder onCreateViewHolder(ViewGroup parent) {

      View view = inflate(R.layout.item_feedback_offline_manager, parent);
      return new OfflineFeedbackViewHolder(this, view);
   }

   // 0: feedback item, 1: empty list, 2: trailing upload tips
   @Override
   public final int getItemViewType(int position) {

      // For example, with 3 items, positions 0 to 2 are type 0 and position 3 is type 2; a null or
      // empty list gives type 1 for its only row.
      return this.getItems() != null && !this.getItems().isEmpty() ? (position < this.getItems().size() ? 0 : 2) : 1;
   }

   @Override
   public final int getViewTypeCount() {
      return 3;
   }

   @Override
   public final int getCount() {

      // Adds one row for the trailing tip, or reports a single row for the empty message.
      return this.getItems() != null && !this.getItems().isEmpty() ? this.getItems().size() + 1 : 1;
   }

   @Override
   public final void onBindViewHolder(BaseViewHolder holder, int position) {

      OfflineFeedbackViewHolder viewHolder = (OfflineFeedbackViewHolder)holder;
      if (getItemViewType(position) == 1) {
         // The tip rows hide the info layout and show only the message.
         viewHolder.offlineInfoLayout.setVisibility(View.GONE);
         viewHolder.tipsView.setVisibility(View.VISIBLE);
         viewHolder.tipsView.setText(R.string.offline_empty);
      } else if (getItemViewType(position) == 2) {
         viewHolder.offlineInfoLayout.setVisibility(View.GONE);
         viewHolder.tipsView.setVisibility(View.VISIBLE);
         viewHolder.tipsView.setText(R.string.offline_upload_tips);
      } else {
         viewHolder.offlineInfoLayout.setVisibility(View.VISIBLE);
         viewHolder.tipsView.setVisibility(View.GONE);
         OfflineFeedbackItem item = (OfflineFeedbackItem)this.getItem(position);
         viewHolder.carNameView.setText(item.getVehicleType());
         // This formatter uses the device's default locale.
         SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         viewHolder.feedbackTimeView.setText(formatter.format(new Date(item.getCreateDate())));
         String filename = StringUtils.getDisplayName(item.getZipFilename(), item.getDeviceSN(), ".");
         viewHolder.filenameView.setText(filename);
      }

   }
}
