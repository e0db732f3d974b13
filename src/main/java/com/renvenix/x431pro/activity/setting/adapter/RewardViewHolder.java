/*
 * Plain holder for the four text views of one reward row, filled in by RewardListAdapter and
 * stored as the row view's tag.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.widget.TextView;

public final class RewardViewHolder {
   public TextView serialNoView;
   public TextView vehicleNameView;
   public TextView warrantyDateView;
   public TextView feedEndDateView;
   final RewardListAdapter adapter;

   public RewardViewHolder(RewardListAdapter adapter) {
    
      this.adapter = adapter;
   }
}
