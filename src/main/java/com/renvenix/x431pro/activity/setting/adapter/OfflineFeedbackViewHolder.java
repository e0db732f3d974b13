/*
 * Holds the views of one offline feedback row, found once from the row layout: vehicle name,
 * feedback time, file name and state texts, the tip text, and the info layout that
 * OfflineFeedbackAdapter swaps with the tip text for message rows.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;

public final class OfflineFeedbackViewHolder extends BaseViewHolder {

   public TextView carNameView;
   public TextView feedbackTimeView;
   public TextView filenameView;
   public TextView stateView;
   public TextView tipsView;
   public LinearLayout offlineInfoLayout;

   /**
    * The owning adapter, passed in by onCreateViewHolder.
    */
   final OfflineFeedbackAdapter adapter;

   public OfflineFeedbackViewHolder(OfflineFeedbackAdapter adapter, View itemView) {
      
      super(itemView);
      this.adapter = adapter;
      carNameView = (TextView) itemView.findViewById(R.id.tv_car_name);
      feedbackTimeView = (TextView) itemView.findViewById(R.id.tv_feedback_time);
      filenameView = (TextView) itemView.findViewById(R.id.tv_filename);
      stateView = (TextView) itemView.findViewById(R.id.tv_state);
      tipsView = (TextView) itemView.findViewById(R.id.tv_tips);
      offlineInfoLayout = (LinearLayout) itemView.findViewById(R.id.layout_offline_info);
   }
}
