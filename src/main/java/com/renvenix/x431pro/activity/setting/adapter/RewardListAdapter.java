/*
 * List adapter for diagnostic software reward entries; each row shows the device serial number
 * from preferences, the software name and its dates. The showWarranty and freeUseOffset fields are
 * set from outside and decide how the dates appear. With showWarranty on, the first date is the
 * free-use end date moved back by freeUseOffset days and the second is the end date itself.
 * Otherwise only the end date appears, in the first date field.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.setting.DiagsoftRewardFragment;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public final class RewardListAdapter extends BaseAdapter {

   public boolean showWarranty = false;
   /**
    * The number of days subtracted from each item's free-use end date when showWarranty is on.
    */
   public int freeUseOffset = 0;
   private Context context;
   private LayoutInflater inflater;
   private RewardViewHolder holder;
   public List<UpgradeSoftItem> list;
   private DiagsoftRewardFragment fragment;

   @SuppressLint({"UseSparseArrays"})
   public RewardListAdapter(Context context, DiagsoftRewardFragment fragment) {
      this.context = context;
      this.fragment = fragment;
      inflater = LayoutInflater.from(this.context);
      list = new ArrayList<>();
   }

   public int getCount() {
      // A null list gives an empty view.
      return list != null ? list.size() : 0;
   }

   public Object getItem(int position) {
      // Positions at or past the end return null instead of throwing.
      return list != null && list.size() > position ? list.get(position) : null;
   }

   public long getItemId(int position) {
      return position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      UpgradeSoftItem itemModel = list.get(position);
      if (convertView == null) {
         holder = new RewardViewHolder(this);
         // Inflated with a null parent, so layout params on the row's root element are not
         // applied.
         convertView = inflater.inflate(R.layout.diagsoftreward_list_item, null);
         holder.serialNoView = (TextView) convertView.findViewById(R.id.tv_serialNo);
         holder.vehicleNameView = (TextView) convertView.findViewById(R.id.tv_vehicle_name);
         holder.warrantyDateView = (TextView) convertView.findViewById(R.id.tv_warranty_date);
         holder.feedEndDateView = (TextView) convertView.findViewById(R.id.tv_feed_end_date);
         convertView.setTag(holder);
      } else {
         holder = (RewardViewHolder) convertView.getTag();
      }
      if (itemModel != null) {
         // Read from preferences on every bind, so a changed serial shows on the next redraw.
         String serialNo = PreferenceHelper.getInstance(context).getString("serialNo", "");
         holder.serialNoView.setText(serialNo);
         holder.vehicleNameView.setText(itemModel.getSoftName());
         if (showWarranty) {
            // The offset is negated so that addDays moves the end date back, giving the warranty
            // date.
            int day = 0 - freeUseOffset;
            String infoTime = DateUtils.addDays(itemModel.getFreeUseEndTime(), day);
            holder.warrantyDateView.setText(infoTime);
            holder.feedEndDateView.setText(itemModel.getFreeUseEndTime());
         } else {
            holder.feedEndDateView.setVisibility(View.GONE);
            holder.warrantyDateView.setText(itemModel.getFreeUseEndTime());
         }
      }
      return convertView;
   }
}
