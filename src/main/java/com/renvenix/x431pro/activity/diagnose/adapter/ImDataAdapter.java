/*
 * Shows a list of BasicAITHDIMData entries, each row with a title plus a status icon and text
 * chosen from the entry's value code. The layout mode string given at construction picks the row
 * layout: "134" uses the newer layout and adds a second icon and text taken from getUseValue, and
 * any other string uses the older layout without them. Rows are recycled through an
 * ImDataViewHolder stored as the view tag, so views are looked up only when a row is first
 * inflated.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.x431.europro4.R;

import java.util.ArrayList;

/**
 * IM数据适配器
 */
public final class ImDataAdapter extends BaseAdapter {
    /**
     * Shared across calls and reassigned on every getView, so it refers to the holder of the row
     * bound last.
     */
    ImDataViewHolder holder = null;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is held as given, so changes to it show up at the next bind.
     */
    public ArrayList<BasicAITHDIMData> items;

    /**
     * 传入数据，更新item布局的模式
     * 默认133版本，134版本使用新的item布局
     */
    private String itemLayoutMode = "133";

    /**
     * @param data Data list set.
     * @param context    Context
     */
    public ImDataAdapter(ArrayList<BasicAITHDIMData> data, Context context, String itemVersion) {
        items = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
        itemLayoutMode = itemVersion;
    }

    @Override
    public final int getCount() {
        // A null list shows as an empty list instead of throwing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position, not the entry.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View current;
        if (convertView == null) {
            holder = new ImDataViewHolder(this);
            // The layout is chosen only when a row is inflated; the mode is set once in the
            // constructor, so recycled rows always match it.
            if (itemLayoutMode.equals("134")){
                current = inflater.inflate(R.layout.item_list_im_data_new, null);
            }else {
                current = inflater.inflate(R.layout.item_list_im_data, null);
            }

            holder.titleView = (TextView) current.findViewById(R.id.tv_im_title);
            holder.statusIcon = (ImageView) current.findViewById(R.id.iv_im_value);
            holder.valueView = (TextView) current.findViewById(R.id.tv_im_value);
            /**134版本*/
            if (itemLayoutMode.equals("134")){
                holder.drivingCycleIcon = (ImageView) current.findViewById(R.id.iv_im_driving_cycle_value);
                holder.drivingCycleValueView = (TextView) current.findViewById(R.id.tv_im_driving_cycle_value);
            }
            current.setTag(holder);
        } else {
            current = convertView;
            holder = (ImDataViewHolder) convertView.getTag();
        }
        String title = items.get(position).getTitle();
        holder.titleView.setText(title);
        /* 页面原始界面的图标和标签 */
        switch (items.get(position).getValue()) {
            case "1":
                holder.statusIcon.setBackgroundResource(R.drawable.im_enabled);
                holder.valueView.setText(R.string.im_value_status_1);
                break;
            case "2":
                holder.statusIcon.setBackgroundResource(R.drawable.im_enabled);
                holder.valueView.setText(R.string.im_value_status_2);
                break;
            case "3":
                holder.statusIcon.setBackgroundResource(R.drawable.im_enabled);
                holder.valueView.setText(R.string.im_value_status_3);
                break;
            case "4":
                holder.statusIcon.setBackgroundResource(R.drawable.im_completed);
                holder.valueView.setText(R.string.im_value_status_4);
                break;
            case "5":
                holder.statusIcon.setBackgroundResource(R.drawable.im_enabled);
                holder.valueView.setText(R.string.im_value_status_5);
                break;
            case "6":
                holder.statusIcon.setBackgroundResource(R.drawable.im_enabled);
                holder.valueView.setText(R.string.im_value_status_6);
                break;
            case "7":
                holder.statusIcon.setBackgroundResource(R.drawable.im_disable);
                holder.valueView.setText(R.string.im_value_status_7);
                break;
            case "8":
                holder.statusIcon.setBackgroundResource(R.drawable.im_enabled);
                holder.valueView.setText(R.string.im_value_status_8);
                break;
            case "255":
                holder.statusIcon.setBackgroundResource(R.drawable.im_unsupported);
                holder.valueView.setText(R.string.im_value_status_255);
                break;
            // Any unknown code, such as "9" or "", is shown the same way as 255.
            default:
                holder.statusIcon.setBackgroundResource(R.drawable.im_unsupported);
                holder.valueView.setText(R.string.im_value_status_255);
                break;
        }

        /* 新增的134版本的行车循环标签值说明 switch */
        if (itemLayoutMode.equals("134")){
            // Uses the same mapping as the main status, except that "0" clears both the icon and
            // the text so the column stays blank.
            switch (items.get(position).getUseValue()) {
                case "0":
                    holder.drivingCycleIcon.setBackground(null);
                    holder.drivingCycleValueView.setText("");
                    break;
                case "1":
                    holder.drivingCycleIcon.setBackgroundResource(R.drawable.im_enabled);
                    holder.drivingCycleValueView.setText(R.string.im_value_status_1);
                    break;
                case "2":
                    holder.drivingCycleIcon.setBackgroundResource(R.drawable.im_enabled);
                    holder.drivingCycleValueView.setText(R.string.im_value_status_2);
                    break;
                case "3":
                    holder.drivingCycleIcon.setBackgroundResource(R.drawable.im_enabled);
                    holder.drivingCycleValueView.setText(R.string.im_value_status_3);
                    break;
                case "4":
                    holder.drivingCycleIcon.setBackgroundResource(R.drawable.im_completed);
                    holder.drivingCycleValueView.setText(R.string.im_value_status_4);
                    break;
                case "5":
                    holder.drivingCycleIcon.setBackgroundResource(R.drawable.im_enabled);
                    holder.drivingCycleValueView.setText(R.string.im_value_status_5);
                    break;
                case "6":
                    holder.drivingCycleIcon.setBackgroundResource(R.drawable.im_enabled);
                    holder.drivingCycleValueView.setText(R.string.im_value_status_6);
                    break;
                case "7":
                    holder.drivingCycleIcon.setBackgroundResource(R.drawable.im_disable);
                    holder.drivingCycleValueView.setText(R.string.im_value_status_7);
                    break;
                case "8":
                    holder.drivingCycleIcon.setBackgroundResource(R.drawable.im_enabled);
                    holder.drivingCycleValueView.setText(R.string.im_value_status_8);
                    break;
                case "255":
                    holder.drivingCycleIcon.setBackgroundResource(R.drawable.im_unsupported);
                    holder.drivingCycleValueView.setText(R.string.im_value_status_255);
                    break;
                default:
                    holder.drivingCycleIcon.setBackgroundResource(R.drawable.im_unsupported);
                    holder.drivingCycleValueView.setText(R.string.im_value_status_255);
                    break;
            }
        }


        return current;
    }
}
